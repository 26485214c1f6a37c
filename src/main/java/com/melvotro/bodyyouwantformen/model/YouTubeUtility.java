/*
 * Steps a video format id one place down a fixed quality chain per call.
 */
package com.melvotro.bodyyouwantformen.model;

public class YouTubeUtility {

    /**
     * Supported format ids, best first: 720p MP4, 360p MP4, 240p 3GP, 144p 3GP.
     */
    private static final int[] FALLBACK_CHAIN = {22, 18, 36, 17};

    /**
     * The next lower supported format id; the same id at the end of the chain or for an id that is
     * not in it.
     */
    public static int getSupportedFallbackId(int pOldId) {
        // The loop stops one short of the end, so the last id is never matched: 18 matches at i=1
        // and gives 36, while 17 falls through and gives 17.
        for (int i = 0; i < FALLBACK_CHAIN.length - 1; i++) {
            if (FALLBACK_CHAIN[i] == pOldId) {
                return FALLBACK_CHAIN[i + 1];
            }
        }
        return pOldId;
    }
}

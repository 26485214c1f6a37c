/*
 * Parses one comma-separated entry of the stream map: the constructor splits it into name=value
 * pairs and keeps the value of the url pair for getUrl.
 */
package com.melvotro.bodyyouwantformen.model;

/**
 * One entry of url_encoded_fmt_stream_map: form pairs such as url=...&itag=...&type=....
 */
public class VideoStream {

    protected String mUrl;

    /**
     * Keeps the url value as it stands; the caller decodes it.
     */
    public VideoStream(String pStreamStr) {
        // "url=http%3A%2F%2Fh%2Fa&itag=18" gives mUrl "http%3A%2F%2Fh%2Fa". A later url pair
        // overwrites an earlier one, and with no url pair mUrl stays null. A raw = inside the
        // value would cut it at that point.
        String[] lArgs = pStreamStr.split("&");
        for (String lArg : lArgs) {
            String[] lArgValStrArr = lArg.split("=");
            if (lArgValStrArr.length >= 2 && lArgValStrArr[0].equals("url")) {
                mUrl = lArgValStrArr[1];
            }
        }
    }

    public String getUrl() {
        return mUrl;
    }
}

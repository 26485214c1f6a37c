/*
 * Stand-in for the Flurry analytics SDK's FlurryAgent. The served SDK no longer has
 * onStartSession(Context, String), so this only logs the analytics session's start and end.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    /**
     * The API key is ignored and only a log line is written; the real FlurryAgent starts a session
     * reported to Flurry.
     */
    public static void onStartSession(Context context, String apiKey) {
        Log.i(TAG, "session started for " + context.getClass().getSimpleName());
    }

    public static void onEndSession(Context context) {
        Log.i(TAG, "session ended for " + context.getClass().getSimpleName());
    }
}

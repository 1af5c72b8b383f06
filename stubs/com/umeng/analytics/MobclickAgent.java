/*
 * Stand-in for Umeng's analytics agent: each call logs what it was given under the tag
 * "MobclickAgent" in place of sending it.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    /** The activity paused. */
    public static void a(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }

    /** The activity resumed. */
    public static void b(Context context) {
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    /** A custom event with its label. */
    public static void a(Context context, String eventId, String label) {
        Log.d(TAG, "event " + eventId + " " + label);
    }
}

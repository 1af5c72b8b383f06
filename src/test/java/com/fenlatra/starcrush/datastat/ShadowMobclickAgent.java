package com.fenlatra.starcrush.datastat;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test helper: logs under the tag "MobclickAgent" what reaches Umeng's agent, in place of its
 * own work, which needs an app key and runs on its own threads.
 */
@Implements(MobclickAgent.class)
public class ShadowMobclickAgent
{
    @Implementation
    protected static void onPause(Context context)
    {
        Log.d("MobclickAgent", "pause " + context.getClass().getSimpleName());
    }

    @Implementation
    protected static void onResume(Context context)
    {
        Log.d("MobclickAgent", "resume " + context.getClass().getSimpleName());
    }

    @Implementation
    protected static void onEvent(Context context, String eventId, String label)
    {
        Log.d("MobclickAgent", "event " + eventId + " " + label);
    }
}

/*
 * Forwards app lifecycle calls and custom events to Umeng's MobclickAgent, but only while bStat is
 * true.
 */
package com.fenlatra.starcrush.datastat;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class DataStatSDK
{
    /**
     * Read on every call, so clearing it stops reporting at once without any other teardown.
     */
    public static boolean bStat = true;
    public static boolean bSupportLog = true;//是否支持输出log信息
    public static void init(Context app)
    {
        setExceptionsReport();
    }

    public static void onResume(Activity activity)
    {
        if(bStat)
           MobclickAgent.onResume(activity);
    }

    public static void onPause(Activity activity)
    {
        if(bStat)
            MobclickAgent.onPause(activity);
    }
    //自定义事件
    public static void onEvent(Context ctx,String key, String value)
    {
        if(bStat)
            MobclickAgent.onEvent(ctx,key, value);
    }
    public static void setExceptionsReport()
    {
    }
}

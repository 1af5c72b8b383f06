/*
 * Holds paired test and release identifiers for the ad service: an app id, plus a placement id for
 * each of banner, interstitial, splash and native. The test and release placement ids are equal
 * for every format; only the app id pair differs.
 */
package com.fenlatra.starcrush.adsdk;

public final class Constants
{

    /**
     * 小米广告 APP id
     */
    public static final String APP_ID_TEST = "100";
    public static final String APP_ID_RELEASE = "YOUR_APP_ID";

    /**
     * 小米广告 横幅广告posId
     */
    public static final String BANNER_POS_ID_TEST = "328";
    public static final String BANNER_POS_ID_RELEASE = "328";
    
    /**
     * 小米广告  插屏广告posId
     */
    public static final String INTERSTITIAL_POS_ID_TEST = "329";
    public static final String INTERSTITIAL_POS_ID_RELEASE = "329";
    
    /**
     * 小米广告  启动广告posId
     */
    public static final String SPLASH_POS_ID_TEST = "331";
    public static final String SPLASH_POS_ID_RELEASE = "331";
    
    /**
     * 小米广告  原生广告posId
     */
    public static final String NATIVE_POS_ID_TEST = "332";
    public static final String NATIVE_POS_ID_RELEASE = "332";
}

/*
 * Wraps Xiaomi mediation ads behind AdSDK.IAdSDK as one lazily created instance. initSDK starts
 * mediation once with APPID. showBanner2 loads a banner into a bottom FrameLayout added to the
 * activity. showCP2 and showRewardVideo clear that banner, load a full-screen ad and show it as
 * soon as it loads. They then report the outcome to an AdSDK.OnClickADListener through the shared
 * hasClickAD flag. The show flags combine in-memory values with values stored by AdSDK, and
 * onDestroy releases only the banner object.
 */
package com.fenlatra.starcrush.adsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.fenlatra.starcrush.Local_SDK;
import com.fenlatra.starcrush.R;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.banner.MMAdBanner;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

public class MiAdSDK implements AdSDK.IAdSDK
{
    private static String TAG = "MiAdSDK";
    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static MiAdSDK instance;
    /**
     * 小米广告初始化参数
     */
    public static String APPID = "YOUR_MI_APP_ID";
    /**
     * Each position id is read only when its ad object is first built, so changing it later has no
     * effect on an object that already exists.
     */
    public static String REWARD_VIDEO_ID = "YOUR_REWARD_VIDEO_POSITION_ID";
    public static String BANNER_POSITION_ID = "YOUR_BANNER_POSITION_ID";
    public static String CP_POSITION_ID = "YOUR_CP_POSITION_ID";

    /**
     * All three start true, so the isShow checks pass until a setter clears them.
     */
    private boolean isShowSplash = true;
    private boolean isShowCP = true;
    private boolean isShowBanner = true;
    private boolean isPlayGame = false;



    public static MiAdSDK getInstance()
    {
        if (instance == null)
        {
            instance = new MiAdSDK();
        }
        return instance;
    }

    /**
     * Static, so it can run before getInstance; it passes APPID and the app_name string with debug
     * and staging off. A success is only logged, and a failure code is dropped.
     */
    public static void initSDK(Context context)
    {
        MiMoNewSdk.init(context, APPID, context.getString(R.string.app_name),
                new MIMOAdSdkConfig.Builder()
                        .setDebug(false)
                        .setStaging(false)
                        .build(), new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                        MLog.d(TAG, "mediation config init success");
                    }

                    @Override
                    public void onFailed(int code) {
                    }
                });
    }


    @Override
    public void showSplash(Activity context, Handler h) {
        if(!isShowSplash) {
        }
    }


    /**
     * Created by the first showBanner2 call and attached to that call's activity; later calls
     * reuse it even when given another activity.
     */
    FrameLayout bannerContainer = null;
    FrameLayout nativeContainer = null;
    RelativeLayout adContainer = null;
    /**
     * True if the in-memory flag is set or the value stored through AdSDK allows it. For example,
     * after setShowBanner(ctx, false), the result depends only on AdSDK.getShowBanner(ctx).
     */
    public boolean isShowBanner(Context ctx)
    {
        return isShowBanner || AdSDK.getShowBanner(ctx);
    }

    public boolean isShowCP(Context ctx)
    {
        return  isShowCP || AdSDK.getShowCP(ctx);
    }

    public boolean isShowSplash() {
        return isShowSplash;
    }


    MMAdBanner mAdBanner;
    @Override
    public void showBanner(Activity activity)
    {
        showBanner2(activity);
    }

    public void showBanner2(final Activity activity)
    {
        if(bannerContainer == null)
        {
            // Full width, 170 pixels tall and pinned to the bottom of the activity's content;
            // addContentView adds it over the existing layout instead of replacing it.
            bannerContainer = new FrameLayout(activity);
            FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 170, Gravity.BOTTOM);
            activity.addContentView(bannerContainer,fp);
        }
        // Clears the previous banner before each load, so repeated calls do not stack banners.
        bannerContainer.removeAllViews();

        try {
            if (mAdBanner == null) {
                // Built with the application context on the first call and after onDestroy, so
                // onCreate runs once for each banner object.
                mAdBanner = new MMAdBanner(activity.getApplication(),BANNER_POSITION_ID);
                mAdBanner.onCreate();
            }

            // A new config is built per call, asking for a 640x320 image shown in a 600x90 view
            // inside bannerContainer.
            final MMAdConfig adConfig = new MMAdConfig();
            adConfig.supportDeeplink = true;
            adConfig.imageWidth = 640;
            adConfig.imageHeight = 320;
            adConfig.viewWidth = 600;
            adConfig.viewHeight = 90;
            adConfig.setBannerContainer(bannerContainer);
            adConfig.setBannerActivity(activity);
            // Every callback only logs, so the caller gets no signal on success or error.
            mAdBanner.loadAndShow(adConfig, new MMAdBanner.BannerAdInteractionListener() {
                @Override
                public void onAdLoad() {
                    Log.e(TAG,"onAdLoad");
                }

                @Override
                public void onAdShow() {
                    Log.e(TAG,"onAdShow");
                }

                @Override
                public void onAdClicked() {
                    Log.e(TAG,"onAdClicked");

                }

                @Override
                public void onAdDismissed() {
                            Log.e(TAG,"onAdDismissed");
                }

                @Override
                public void onError(MMAdError errorInfo) {
                    Log.e(TAG,"onError"+errorInfo.errorMessage);
                }
            });
        }catch (Exception e){
            Log.e(TAG,"showBanner",e);
        }
    }


    MMAdFullScreenInterstitial mVerFullScreenInterstitialAd;
    public void showCP2(final Activity activity,final AdSDK.OnClickADListener adClickListener)
    {
        // Hides any banner before the interstitial; nothing here shows it again afterwards.
        if(bannerContainer != null && bannerContainer.getChildCount()>0)
        {
            bannerContainer.removeAllViews();
        }
        // Built once and reused for every later interstitial; onDestroy does not release it.
        if(mVerFullScreenInterstitialAd == null)
        {
            mVerFullScreenInterstitialAd = new MMAdFullScreenInterstitial(activity.getApplication(),CP_POSITION_ID);
            mVerFullScreenInterstitialAd.onCreate();
        }
        final MMAdConfig config = new MMAdConfig();
        config.supportDeeplink = true;
        config.setInsertActivity(activity);
        // The ad is shown as soon as it loads. On close the listener gets onSuc if hasClickAD is
        // true, or onFail if it is false. A load error also gives onFail. A null listener, as
        // passed by showCP(Activity), gets neither.
        mVerFullScreenInterstitialAd.load(config, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd verFullScreenInterstitialAd) {
                verFullScreenInterstitialAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                    @Override
                    public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
                        Log.d(TAG, "onAdVideoComplete");
                    }

                    @Override
                    public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
                        Log.d(TAG, "onAdVideoSkipped");
                        hasClickAD = false;
                    }

                    @Override
                    public void onAdRenderFail(MMFullScreenInterstitialAd ad, int errCode, String errMsg) {
                        Log.d(TAG, "onAdRenderFail");
                        hasClickAD = false;
                    }
                    @Override
                    public void onAdShown(MMFullScreenInterstitialAd ad) {
                        Log.d(TAG, "onAdShown");
                        // Reset when shown, so a click from an earlier ad cannot count for this
                        // one.
                        hasClickAD = false;
                    }
                    @Override
                    public void onAdClicked(MMFullScreenInterstitialAd ad) {
                        Log.d(TAG, "onAdClick");
                        hasClickAD = true;
                    }
                    @Override
                    public void onAdClosed(MMFullScreenInterstitialAd ad) {
                        Log.d(TAG, "onAdClosed");
                        if(hasClickAD==false)
                        {
                            if(adClickListener != null)
                               adClickListener.onFail();
                        }
                        else if(adClickListener != null)
                        {
                            adClickListener.onSuc();
                        }
                    }
                });
                // Shown from inside the load callback, so it appears as soon as loading finishes.
                verFullScreenInterstitialAd.showAd(activity);
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError errorInfo) {
                Log.d(TAG, "onFullScreenInterstitialAdLoadError:"+errorInfo.errorMessage+"-"+errorInfo.errorCode );

                // Clears the flag so a later close is not reported as a click.
                hasClickAD = false;
                if(adClickListener != null)
                    adClickListener.onFail();
            }
        });
    }

    @Override
    public void showVideo()
    {
    }

    /**
     * On close this reports onSuc if the ad was clicked, completed, skipped or rewarded after it
     * was shown. It reports onFail if none of these happened or an error came last, and at once
     * if the video fails to load.
     */
    public void showRewardVideo(final Activity activity, final AdSDK.OnClickADListener adClickListener)
    {
        // Same banner clearing as showCP2, done before the video loads.
        if(bannerContainer != null && bannerContainer.getChildCount()>0)
        {
            bannerContainer.removeAllViews();
        }
        // Built once from REWARD_VIDEO_ID and reused; onDestroy does not release it.
        if(mAdRewardVideo == null)
        {
            mAdRewardVideo = new MMAdRewardVideo(activity.getApplication(),REWARD_VIDEO_ID);
            mAdRewardVideo.onCreate();
        }
        // Asks for 1080x1920 images and one reward, with a fixed user id sent for every player.
        final MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageWidth = 1080; //视频拉取的图片宽度
        adConfig.imageHeight = 1920; //视频拉取的图片高度
        adConfig.rewardCount = 1;
        adConfig.rewardName = "钻石";
        adConfig.userId = "name";
        adConfig.setRewardVideoActivity(activity);
        mAdRewardVideo.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
                ad.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                    @Override
                    public void onAdShown(MMRewardVideoAd ad) {
                        // Reset when shown. For example, shown, then skipped, then closed gives
                        // onSuc, while shown then closed gives onFail.
                        hasClickAD = false;
                    }

                    @Override
                    public void onAdClicked(MMRewardVideoAd ad) {
                        hasClickAD = true;
                    }

                    @Override
                    public void onAdClosed(MMRewardVideoAd ad) {
                        Log.d(TAG,"onAdClose");
                        if(hasClickAD==false)
                        {
                            if(adClickListener != null)
                                adClickListener.onFail();
                        }
                        else if(adClickListener != null)
                        {
                            adClickListener.onSuc();
                        }
                    }

                    @Override
                    public void onAdVideoComplete(MMRewardVideoAd ad) {
                        hasClickAD = true;
                    }

                    @Override
                    public void onAdVideoSkipped(MMRewardVideoAd ad) {
                        hasClickAD = true;
                    }

                    @Override
                    public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {

                        hasClickAD = true;

                    }

                    @Override
                    public void onAdError(MMRewardVideoAd ad, MMAdError errorInfo) {
                        Log.d(TAG,"onAdError"+errorInfo.errorMessage);
                        // An error clears the flag, so a close right after it gives onFail unless
                        // a completion, skip, click or reward comes in between.
                        hasClickAD = false;
                    }
                });
                ad.showAd(activity);
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError errorInfo) {
                // Unlike the interstitial, a load error here leaves hasClickAD as it was.
                if(adClickListener != null)
                    adClickListener.onFail();
            }
        });
    }



    MMAdRewardVideo mAdRewardVideo;
    /**
     * Shared by the interstitial and reward video flows, and read when an ad closes. Each ad
     * resets it when shown. The interstitial sets it to true only on a click. A skip, a render
     * failure or a load error sets it to false.
     */
    boolean hasClickAD = false;
    @Override
    public void showCP(Activity activity) {
        // Passes a null listener, so the outcome of the ad is not reported.
        showCP2(activity,null);
    }

    public void showCP(Activity activity,final AdSDK.OnClickADListener adClickListener)
    {
        showCP2(activity,adClickListener);
    }

    @Override
    public void showNative(Activity activity)
    {
        showNative128and72(activity);
    }

    public void showNative128and72(final Activity activity)
    {
    }


    /**
     * Setting true also stores the current version code through AdSDK. Setting false changes only
     * the in-memory flag, so isShowCP can still return true from the stored value.
     */
    public void setShowCP(Context context,boolean bShow)
    {
        isShowCP = bShow;
        if(bShow== true)
            AdSDK.setShowCP(context,Local_SDK.getVersionCode(context));
    }
    /**
     * Same rule as setShowCP: only true is stored through AdSDK.
     */
    public void setShowBanner(Context context,boolean bShow)
    {
        isShowBanner = bShow;
        if(bShow== true)
           AdSDK.setShowBanner(context,Local_SDK.getVersionCode(context));
    }

    /**
     * Only true is stored; false changes just the field that isShowSplash returns.
     */
    public void setShowSplash(Context context,boolean isShowSplash) {
        this.isShowSplash = isShowSplash;
        if(isShowSplash== true)
           AdSDK.setShowSplash(context,Local_SDK.getVersionCode(context));
    }


    /**
     * Destroys and clears the banner, so the next showBanner2 builds and creates a new one;
     * bannerContainer stays attached.
     */
    public  void onDestroy()
    {
        if(mAdBanner!=null)
        {
            mAdBanner.destroy();
            mAdBanner = null;
        }
    }

}

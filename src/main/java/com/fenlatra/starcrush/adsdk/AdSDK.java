/*
 * Decides whether banner and interstitial ads show and passes show requests to MiAdSDK. init loads
 * on/off flags saved in default shared preferences. When the network is up, it also downloads a
 * JSON config in the background. onPostExecute then updates the live flags, saves each flag as a
 * version number, and makes random draws for ad channel, pay type and interstitial rate. A saved
 * flag is on only while its stored version is at least the app's version code, so a config tagged
 * for an older build turns that ad off after an update.
 */
package com.fenlatra.starcrush.adsdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.fenlatra.starcrush.Local_SDK;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class AdSDK
{

    /**
     * Activity given to init, which every MiAdSDK call uses, so init must run before any show
     * method.
     */
    private static Activity context;
    private static AdSDK instance;

    /**
     * 广告渠道
     * none 不展示
     * default: 默认解释为mi
     * mi:小米
     * gdt:广点通
     */
    private static final int AD_CHANNEL_DEFAULT = 0;
    /**
     * Channel codes compared with the config's "channel" value, and the chosen one is stored in
     * mChannelType.
     */
    private static final int AD_CHANNEL_GDT = 1;
    private static final int AD_CHANNEL_MI = 2;
    private static final int AD_CHANNEL_NONE = -1;
    
    /**
     * Pay types chosen from the config's "pay" and "payrate" keys.
     */
    public static final int PAY_TYPE_DEFAULT = 0;
    public static final int PAY_TYPE_MSG = 1;

    /**
     * 广告类型
     */
    private static final int AD_TYPE_BANNER = 0;
    private static final int AD_TYPE_CP = 1;
    private static final int AD_TYPE_SPLASH = 2;
    private static final int AD_TYPE_NATIVE = 3;
    /**
     * Values accepted by showAD and showADReward. AD_TYPE_SPLASH has no case there and falls to
     * default.
     */
    private static final int AD_TYPE_VIDEO = 4;


    /**
     * 云文件参数
     * "splash"：启动页广告开关开/关
     * "banner"：横幅广告开关开/关
     * "cp"：提示插页广告开关 开/关
     */
    private boolean mShowBanner = true;
    private boolean mShowCP = true;
    private boolean mShowSplash = false;

    /**
     * 广告渠道开关
     */
    private int mChannelType = AD_CHANNEL_MI;
    public int mPayType = PAY_TYPE_DEFAULT;
    /**
     * Percentage chance that toShowCP shows an interstitial while mShowCP is on. The default of 100
     * always shows it.
     */
    public int mCpRate = 100;
    
    
    String gdt_ad = "https://ads.example/share_file/upload_image/xiaomiestar/ad/gdt_mi.txt";

    /**
     * Creates the single instance on first use, and every static show method goes through it.
     */
    public static AdSDK getInstance()
    {
        if (instance == null)
        {
            instance = new AdSDK();
        }
        return instance;
    }

    /**
     * Each flag is true only when its saved version is at least the app version code.
     */
    private void initAD(Context context)
    {
        mShowBanner = getShowBanner(context);
        mShowCP = getShowCP(context);
        mShowSplash = getShowSplash(context);
    }

    /**
     * Splash and any unknown type reach default and show nothing.
     */
    public static void showAD(int type)
    {
        switch (type)
        {
        case AD_TYPE_BANNER:
            showBanner();
            break;
        case AD_TYPE_CP:
            showCP();
            break;
        case AD_TYPE_NATIVE:
            showNative();
            break;
        case AD_TYPE_VIDEO:
            showVideo();
            break;

        default:
            break;
        }
    }

    /**
     * Same mapping as showAD, except the interstitial case passes listener along; other types
     * ignore it.
     */
    public static void showADReward(OnClickADListener listener, int type)
    {
        switch (type)
        {
        case AD_TYPE_BANNER:
            showBanner();
            break;
        case AD_TYPE_CP:
            showCPReward(listener);
            break;
        case AD_TYPE_NATIVE:
            showNative();
            break;
        case AD_TYPE_VIDEO:
            showVideo();
            break;

        default:
            break;
        }
    }

    /**
     * 显示横幅广告
     */
    public static void showBanner()
    {
        AdSDK.getInstance().toShowBanner();
    }
    /**
     * 显示原生广告
     */
    public static void showNative()
    {

    }
    /**
     * 显示视频广告
     */
    public static void showVideo()
    {

    }
    /**
     * 展示启动广告
     */
    public static void showSplash(Activity mainAct, Handler mHandler)
    {

    }
    /**
     * 展示提示广告
     */
    public static void showCP()
    {
        AdSDK.getInstance().toShowCP();
    }
    
    public static void showCPReward(OnClickADListener listener)
    {
        AdSDK.getInstance().toShowCPReward(listener);
    }

    /**
     * Flags come from preferences first, so shows follow the last saved config even when offline
     * or when the download fails.
     */
    public void init(Activity context)
    {
        AdSDK.context = context;
        // 根据sharePreferrence中版本号信息判断广告显示开关
        initAD(AdSDK.context);
        if (Local_SDK.isNetworkAvailable(context))
        {
            new AdAsynTask().execute(gdt_ad);
        }
    }
    
    /**
     * Runs the config download off the UI thread. onPostExecute then writes the outer AdSDK fields
     * on the UI thread.
     */
    public class AdAsynTask extends AsyncTask<String, Integer, String>
    {
        
        String result = "";
        

        @Override
        protected String doInBackground(String... params)
        {
            ByteArrayOutputStream output = null;
            InputStream inStream = null;
            try
            {
                URL url = new URL(params[0]);
                HttpURLConnection connection = (HttpURLConnection)url.openConnection();
                // Only a 15 s connect timeout is set. The body is read in 1 KB chunks and decoded
                // as UTF-8.
                connection.setConnectTimeout(15000);
                inStream = connection.getInputStream();
                output = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = inStream.read(buffer)) != -1)
                {
                    output.write(buffer, 0, len);
                }
                result = new String(output.toByteArray(), "utf-8");
            }
            catch (Exception e)
            {
            }
            finally
            {
                try
                {
                    if (output != null)
                        output.close();
                    if (inStream != null)
                        inStream.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            // Any failure is swallowed and result stays empty, so onPostExecute applies nothing
            // and the preference flags stay in force.
            return result;
        }

        @Override
        protected void onPostExecute(String result)
        {
            if (!TextUtils.isEmpty(result))
            {
                try
                {
                    JSONObject obj = new JSONObject(result);
                    // A missing "ver" reads as 0, and missing booleans below read as false.
                    int version = obj.optInt("ver");
                    // 自立启动广告
                    mShowSplash = obj.optBoolean("splash");
                    // A disabled flag is saved as 0 and an enabled one as ver, and getShowSplash
                    // later compares that with the version code. Example: ver 15 with version code
                    // 15 shows the ad on the next launch, but version code 16 does not.
                    setShowSplash(context, mShowSplash ? version : 0);
                    // 横幅广告
                    mShowBanner = obj.optBoolean("banner");
                    setShowBanner(context, mShowBanner ? version : 0);
                    // 提示插屏广告
                    mShowCP = obj.optBoolean("cp");
                    setShowCP(context, mShowCP ? version : 0);
                    // channelType is the fallback: config value 1 falls back to 2, and any other
                    // value falls back to 1.
                    int type = obj.optInt("channel");
                    int channelType;
                    if (type == AD_CHANNEL_GDT)
                    {
                        channelType = AD_CHANNEL_MI;
                    }
                    else
                    {
                        channelType = AD_CHANNEL_GDT;
                    }

                    // rate is a percentage scaled to 0–1000 and compared with a draw in 0–999.
                    // Example: rate 30 gives 300, so the configured channel wins for draws 0–299,
                    // about 30% of the time, and the fallback wins otherwise.
                    int temp = obj.optInt("rate");
                    temp = temp * 10;
                    double randomResult = Math.random();
                    int resultNumber = (int)(randomResult * 1000);
                    if (resultNumber < temp)
                    {
                        mChannelType = type;
                    }
                    else
                    {
                        mChannelType = channelType;
                    }
                    
                    // Same draw for pay type: pay 1 falls back to 0 and anything else to 1, with
                    // payrate as the percent chance of keeping pay.
                    type = obj.optInt("pay");
                    int payType;
                    if (type == PAY_TYPE_MSG)
                    {
                        payType = PAY_TYPE_DEFAULT;
                    }
                    else
                    {
                        payType = PAY_TYPE_MSG;
                    }
                    
                    temp = obj.optInt("payrate");
                    temp = temp * 10;
                    randomResult = Math.random();
                    resultNumber = (int)(randomResult * 1000);
                    if (resultNumber < temp)
                    {
                        mPayType = type;
                    }
                    else
                    {
                        mPayType = payType;
                    }
                    // A missing "cprate" reads as 0, after which getCpDisplay never returns true.
                    mCpRate = obj.optInt("cprate");
                }
                catch (JSONException e)
                {
                    // On a parse error, fields assigned before the failing key keep their new
                    // values and the rest keep their old ones.
                    e.printStackTrace();
                }
            }

        }

    }

    public static void setShowBanner(Context context, int version)
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = preferences.edit();
        // commit writes synchronously; setShowCP and setShowSplash follow the same pattern under
        // "cp" and "splash".
        editor.putInt("banner", version).commit();
    }

    public static boolean getShowBanner(Context context)
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key reads as 0, so the flag is on only once a stored version reaches the
        // version code.
        int old = preferences.getInt("banner", 0);
        return old >= Local_SDK.getVersionCode(context);
    }

    public static void setShowCP(Context context, int version)
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = preferences.edit();
        editor.putInt("cp", version).commit();
    }

    public static boolean getShowCP(Context context)
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int old = preferences.getInt("cp", 0);
        return old >= Local_SDK.getVersionCode(context);
    }

    public static void setShowSplash(Context context, int version)
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = preferences.edit();
        editor.putInt("splash", version).commit();
    }

    public static boolean getShowSplash(Context context)
    {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int old = preferences.getInt("splash", 0);
        return old >= Local_SDK.getVersionCode(context);
    }

    public static void initSDK(Context context)
    {
        // 初始化SDK
        MiAdSDK.initSDK(context);

    }

    public static boolean getNative()
    {
        return false;
    }
    
    /**
     * Draws 0–999 and compares it with mCpRate × 10. Example: 100 gives 1000, so every draw
     * passes; 25 gives 250, so about a quarter pass; 0 never passes.
     */
    public boolean getCpDisplay()
    {
        int temp = mCpRate;
        temp = temp * 10;
        double randomResult = Math.random();
        int resultNumber = (int)(randomResult * 1000);
        if (resultNumber < temp)
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    public void toShowBanner()
    {
        if (!mShowBanner)
        {
            return;
        }

           MiAdSDK.getInstance().showBanner(context);
        
    }

    public void toShowCP()
    {
        
        // Needs both the switch and a passing draw. Because of short-circuit evaluation, the draw
        // runs only when mShowCP is true.
        if (!mShowCP || !getCpDisplay())
        {
            return;
        }

            MiAdSDK.getInstance().showCP(context);


    }
    
    /**
     * Unlike toShowCP, this path ignores mShowCP and the rate draw.
     */
    public void toShowCPReward(final OnClickADListener listener)
    {
        MiAdSDK.getInstance().showCP(context, listener);
    }
    

    /**
     * Passed through to MiAdSDK for the reward interstitial, so its callbacks come from there.
     */
    public interface OnClickADListener
    {
        public void onSuc();

        public void onFail();
    }

    interface IAdSDK
    {

        /**
         * 展示横幅广告
         */
        public void showBanner(Activity act);

        /**
         * 展示启动广告
         */
        public void showSplash(Activity act, Handler mHandler);

        /**
         * 展示提示广告
         */
        public void showCP(Activity act);

        /**
         * 展示原生广告
         */
        public void showNative(Activity act);

        /**
         * 展示视频广告
         */
        public void showVideo();
    }

}

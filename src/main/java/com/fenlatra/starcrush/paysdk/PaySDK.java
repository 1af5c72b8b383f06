/*
 * Static entry points that Lua calls for purchases, forwarding the work to MiSDK and formatting
 * results for Lua. init must run first: it stores the activity that payResult uses and passes it
 * on to MiSDK. payment forwards only when AdSDK reports the default pay type; otherwise nothing
 * runs and no callback fires. getPayDesc and getPayPrice map two-digit item keys to a label and a
 * price.
 */
package com.fenlatra.starcrush.paysdk;

import android.app.Application;
import android.widget.Toast;

import com.fenlatra.starcrush.adsdk.AdSDK;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class PaySDK {
    static Cocos2dxActivity mContext;

    public static int chargeid = 1046;
    public static String appId = "YOUR_PAY_APP_ID";
    public static String channelId = "yyb";

    public static void init(Cocos2dxActivity activity){
        mContext = activity;

        MiSDK.getInstance().init(activity);
    }
    /**
     * The Application is passed on as the Context for MiCommplatform initialisation.
     */
    public static void initSDK(Application application) {
        MiSDK.getInstance().initSDK(application);
    }
    public static void doPay(String price, String itemid, int handler) {
        return;
    }

    /**
     * With any other AdSDK pay type the Lua function is neither called nor released.
     */
    public static void payment(final String paycode,final String orderid,final int luaFunction){
        if(AdSDK.getInstance().mPayType==AdSDK.PAY_TYPE_DEFAULT){
            MiSDK.getInstance().payment( paycode, orderid, luaFunction);
        }



    }

    /**
     * resultCode 1 counts as success and gives "0,itemId"; any other code gives "2,itemId", so
     * code 0 with item "03" sends "2,03". A toast is shown on the UI thread, then the GL thread
     * calls Lua and releases the handle.
     */
    public static void payResult(final int resultCode, final String itemId, final int luaFunction) {
        mContext.runOnUiThread(new Runnable() {
            public void run() {
                String title =  "获取道具失败！";
                String ret = "";
                if (resultCode == 1) {
                    ret = "0";
                    title =  "获取道具成功！";
                } else {
                    ret = "2";
                }
                Toast.makeText(mContext, title, Toast.LENGTH_SHORT).show();
                ret = ret+","+itemId;
                // ret is reassigned above, so the inner Runnable needs this final copy.
                final String s = ret;
                mContext.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunction, s);
                        Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunction);
                    }
                });
            }
        });
    }

    // 根据key返回计费点描述，未知key原样返回
    public static String getPayDesc(String key) {
        // key must be non-null, because key.equals throws on null.
        String name = key;
        if (key.equals("01")) {
            name = "钻石2个";
        }else if(key.equals("02")){
            name = "钻石15个";
        }else if(key.equals("03")){
            name = "钻石25个";
        }else if(key.equals("04")){
            name = "钻石50个";
        }else if(key.equals("05")){
            name = "钻石100个";
        } else if(key.equals("06")){
            name = "超值大礼包";
        }else if(key.equals("07")){
            name = "酷炫超值大礼包";
        }else if(key.equals("08")){
            name = "新人礼包";
        }else if(key.equals("09")){
            name = "超级红包";
        }
        return name;

    }
    /**
     * Keys "01" to "07" and "09" have fixed prices, and any other key, including "08", yields 1;
     * key must be non-null.
     */
    public static int getPayPrice(String key) {

        int price = 1;
        if (key.equals("01")) {
            price = 200;
        }else if(key.equals("02")){
            price = 800;
        }else if(key.equals("03")){
            price = 1000;
        }else if(key.equals("04")){
            price = 2000;
        }else if(key.equals("05")){
            price = 3000;
        } else if(key.equals("06")){
            price = 600;
        }else if(key.equals("07")){
            price = 900;
        }else if(key.equals("09")){
            price = 2100;
        }
        return price;

    }

}

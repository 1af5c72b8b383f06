/*
 * Bridges purchase requests from a Cocos2d-x game to the MiCommplatform and HyDJ payment SDKs and
 * reports each outcome to a Lua callback. Callers run init first to store the activity in the
 * static context that the other methods use, and initSDK to register the app with MiCommplatform.
 * payment logs in on demand and caches the account, then toPayment starts a unified pay whose
 * result goes through mHandler to paySuc or payFailed. payment1 instead shows a dialog that offers
 * two HyDJ repeat-purchase routes. Every result is sent to Lua as "0,orderid" or "1,orderid" on
 * the GL thread, and the Lua handle is then released.
 */
package com.fenlatra.starcrush.paysdk;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.hy.dj.HyDJ;
import com.xiaomi.hy.dj.PayResultCallback;
import com.xiaomi.hy.dj.purchase.RepeatPurchase;

import java.util.List;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Used as a shared instance obtained through getInstance; PaySDK reaches it only that way.
 */
public class MiSDK {

    /**
     * Stays null until getInstance is first called.
     */
    public static MiSDK instance;
    /**
     * Set by init and read by every payment path, so init must run before payment, toPayment,
     * payment1 or any result callback.
     */
    public static Cocos2dxActivity context;
    // what == 0: payment succeeded, what == 1: payment failed
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if(msg.what==0){
                paySuc((String)msg.obj,msg.arg1);
            }else if(msg.what==1){
                payFailed((String)msg.obj,msg.arg1);
            }
        };
    };
    /**
     * APP_ID and APP_KEY are copied into MiAppInfo by initSDK, so they must hold their final
     * values before initSDK runs.
     */
    public static String APP_ID = "YOUR_MI_APP_ID";
    public static String APP_KEY = "YOUR_MI_APP_KEY";
    public static String APP_SECRET = "YOUR_MI_APP_SECRET";
    /**
     * Null until the first successful login in payment; once set, later payments skip the login
     * step.
     */
    public MiAccountInfo accountInfo;
    public MiSDK() {
    }


    /**
     * The init listener only logs; no state here records whether init finished.
     */
    public void initSDK( Context context) {
        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId(APP_ID);
        appInfo.setAppKey(APP_KEY);
        MiCommplatform.Init(context, appInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> sdks, int status) {
                Log.i("Demo", "Init success");
            }

            @Override
            public void onMiSplashEnd() {

            }
        });
    }


    /**
     * Creates the instance on the first call and returns the same object afterwards.
     */
    public static MiSDK getInstance(){
        if(instance==null){
            instance = new MiSDK();
        }
        return instance;
    }
    public void init(Cocos2dxActivity app){
        context= app;
    }

    public void onResume(Activity activity) {
    }

    public void onPause() {
    }


    /**
     * Shows a failure toast, then calls the Lua function on the GL thread and releases it, so the
     * handle must not be used again; for orderid "A7" Lua receives "1,A7".
     */
    private void payFailed(String orderid,int luaFunction){
        final String ret = "1,"+orderid;
        Toast.makeText(context, "购买失败", Toast.LENGTH_SHORT).show();
        context.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunction,ret);
                Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunction);
            }
        });
    }
    /**
     * Mirrors payFailed with the prefix "0", so orderid "A7" reaches Lua as "0,A7", and the handle
     * is released afterwards.
     */
    private void paySuc(final String orderid, final int luaFunction) {
        final String ret = "0,"+orderid;
        Toast.makeText(context, "购买成功", Toast.LENGTH_SHORT).show();
        context.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunction,ret);
                Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunction);
            }
        });
    }

    /**
     * Runs on the UI thread; with a cached account it pays at once, otherwise it logs in first.
     * When the login error is -18006 only a toast is shown, and no result is sent to Lua.
     */
    public void payment(final String paycode,final String orderid,final int luaFunction){

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(accountInfo!=null){
                    toPayment(paycode, orderid, luaFunction);
                }else{
                    MiCommplatform.getInstance().miLogin(context, new OnLoginProcessListener() {
                        @Override
                        public void finishLoginProcess(int err, MiAccountInfo accountInfo) {
                            if(err==0){
                                // The qualifier is needed because the listener parameter shadows
                                // the field; this line stores the account so that later payments
                                // skip login.
                                MiSDK.this.accountInfo = accountInfo;
                                toPayment(paycode, orderid, luaFunction);
                            }else{
                                // -18006: login already in progress
                                if(-18006 == err){
                                    Toast.makeText(context, "正在执行中,不要重复操作", Toast.LENGTH_SHORT).show();
                                }else{
                                    Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
                                    payFailed(orderid,luaFunction);
                                }
                            }
                        }
                    });
                }

            }
        });




    }

    /**
     * The product code is "m" plus paycode, so "05" becomes "m05". A fresh random UUID becomes the
     * CP order id, so the caller's orderid only travels back to Lua through the message. The count
     * is fixed at 1.
     */
    public void toPayment(final String paycode,final String orderid,final int luaFunction){
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String code = "m"+paycode;
                final MiBuyInfo buyInfo = new MiBuyInfo();
                buyInfo.setCpOrderId(UUID.randomUUID().toString());
                buyInfo.setProductCode(code);
                buyInfo.setCount(1);
                MiCommplatform.getInstance().miUniPay(context, buyInfo, new OnPayProcessListener() {
                    @Override
                    public void finishPayProcess(int code) {
                        Message msg;
                        // Any nonzero SDK code counts as failure (what 1) and zero as success
                        // (what 0), which selects the branch in mHandler.
                        if(code!=0){
                           msg = new Message();
                            msg.what=1;
                        }else{
                            msg = new Message();
                            msg.what=0;
                        }
                        msg.arg1 = luaFunction;
                        msg.obj = orderid;
                        mHandler.sendMessage(msg);
                    }



                });
            }
        });

    }
    /**
     * Any dialog choice other than the two pay types reports failure at once. The HyDJ callbacks
     * call paySuc and payFailed directly instead of going through mHandler.
     */
    public void payment1(final String paycode,final String orderid,final int luaFunction){

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CustomDialog.create(context , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(CustomDialog.PAY_TYPE_ALIPAY==which||CustomDialog.PAY_TYPE_WEPAY==which){
                            String code = "m"+paycode;
                            PayResultCallback callback = new PayResultCallback(){

                                @Override
                                public void onError(int errorCode, String errorMessage) {
                                    payFailed(orderid,luaFunction);
                                }

                                @Override
                                public void onSuccess(String result) {
                                    paySuc(orderid,luaFunction);
                                }
                            };
                            if(CustomDialog.PAY_TYPE_ALIPAY==which){
                                aliRepeat(context, code, callback);
                            }else if(CustomDialog.PAY_TYPE_WEPAY==which){
                                wxRepeat(context, code, callback);
                            }
                        }else{
                            payFailed(orderid,luaFunction);
                        }



                    }
                }).show();

            }

        });


    }

    /**
     * Uses the current time in milliseconds as a decimal string for the CP order id, for example
     * 12345 becomes "12345", and charges chargeCode through the HyDJ wxPay route.
     */
    void wxRepeat(Activity a, String chargeCode,PayResultCallback callback) {
        RepeatPurchase pay = new RepeatPurchase();
        pay.setCpOrderId("" + System.currentTimeMillis());
        pay.setChargeCode(chargeCode);
        HyDJ.getInstance().wxPay(a, pay, callback);
    }

    /**
     * Same as wxRepeat, but charges through the HyDJ aliPay route.
     */
    void aliRepeat(Activity a, String chargeCode,PayResultCallback callback) {
        RepeatPurchase pay = new RepeatPurchase();
        pay.setCpOrderId("" + System.currentTimeMillis());
        pay.setChargeCode(chargeCode);
        HyDJ.getInstance().aliPay(a, pay, callback);
    }
}

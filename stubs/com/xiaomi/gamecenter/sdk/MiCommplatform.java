/*
 * Stand-in for the Xiaomi game center (sign-in and billing), which is not rebuilt here: Init
 * reports that it finished, a login answers logged in, and a payment always answers unpaid.
 * Each call logs under the tag "MiCommplatform".
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;

public class MiCommplatform {
    private static final String TAG = "MiCommplatform";
    /** The code of a payment that was not made. */
    public static final int PAY_UNPAID = -1;

    protected static MiCommplatform instance;

    public static MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        Log.d(TAG, "Init " + appInfo.getAppId());
        listener.finishInitProcess(new ArrayList<String>(), 0);
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        Log.d(TAG, "miLogin");
        listener.finishLoginProcess(0, new MiAccountInfo());
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        Log.d(TAG, "miUniPay " + buyInfo.getProductCode() + " x" + buyInfo.getCount() + ": unpaid");
        listener.finishPayProcess(PAY_UNPAID);
    }

    public void onMainActivityCreate(Activity activity) {
        Log.d(TAG, "onMainActivityCreate");
    }

    public void onMainActivityDestory() {
        Log.d(TAG, "onMainActivityDestory");
    }
}

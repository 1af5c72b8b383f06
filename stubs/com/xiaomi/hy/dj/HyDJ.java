/*
 * Stand-in for Xiaomi direct pay (WeChat Pay and Alipay), a billing service not rebuilt here:
 * every payment answers unpaid through PayResultCallback.onError, and logs under the tag "HyDJ".
 */
package com.xiaomi.hy.dj;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.hy.dj.purchase.RepeatPurchase;

public class HyDJ {
    private static final String TAG = "HyDJ";
    /** The code of a payment that was not made. */
    public static final int PAY_UNPAID = -1;
    private static HyDJ instance;

    public static HyDJ getInstance() {
        if (instance == null) {
            instance = new HyDJ();
        }
        return instance;
    }

    public void wxPay(Activity activity, RepeatPurchase purchase, PayResultCallback callback) {
        unpaid("wxPay", purchase, callback);
    }

    public void aliPay(Activity activity, RepeatPurchase purchase, PayResultCallback callback) {
        unpaid("aliPay", purchase, callback);
    }

    private void unpaid(String method, RepeatPurchase purchase, PayResultCallback callback) {
        Log.d(TAG, method + " " + purchase.getChargeCode() + ": unpaid");
        callback.onError(PAY_UNPAID, "unpaid");
    }
}

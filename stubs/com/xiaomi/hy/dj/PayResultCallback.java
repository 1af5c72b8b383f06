/* Stand-in for Xiaomi direct pay's result callback. */
package com.xiaomi.hy.dj;

public interface PayResultCallback {
    void onError(int code, String message);

    void onSuccess(String orderId);
}

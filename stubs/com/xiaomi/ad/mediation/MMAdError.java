/* Stand-in for the Xiaomi ad mediation's error report. */
package com.xiaomi.ad.mediation;

public class MMAdError {
    public int errorCode;
    public String errorMessage;
}

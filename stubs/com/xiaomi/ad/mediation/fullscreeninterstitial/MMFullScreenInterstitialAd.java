/*
 * Stand-in for a loaded Xiaomi interstitial: showAd opens a dialog holding a plain placeholder
 * (see PlaceholderAd) and reports onAdShown, onAdClicked and onAdClosed.
 */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.graphics.Color;

import com.xiaomi.ad.mediation.PlaceholderAd;

public class MMFullScreenInterstitialAd {
    private FullScreenInterstitialAdInteractionListener listener;

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        PlaceholderAd.show(activity, Color.rgb(240, 140, 20),
                () -> listener.onAdShown(this),
                () -> listener.onAdClicked(this),
                () -> listener.onAdClosed(this));
    }

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int errorCode, String errorMessage);

        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);
    }
}

/*
 * Stand-in for the Xiaomi ad mediation's banner: a plain solid placeholder view put into the
 * given container, then onAdLoad and onAdShow. destroy takes it out again.
 */
package com.xiaomi.ad.mediation.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdBanner {
    private final Context context;
    private View placeholder;

    /**
     * positionId is ignored in this stub; the Xiaomi banner uses it to pick the ad slot it
     * requests.
     */
    public MMAdBanner(Context context, String positionId) {
        this.context = context;
    }

    public void onCreate() {
    }

    public void loadAndShow(MMAdConfig config, BannerAdInteractionListener listener) {
        placeholder = new View(context);
        placeholder.setBackgroundColor(Color.rgb(30, 110, 220));
        config.getBannerContainer().addView(placeholder, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdLoad();
        listener.onAdShow();
    }

    public void destroy() {
        if (placeholder != null && placeholder.getParent() != null) {
            ((ViewGroup) placeholder.getParent()).removeView(placeholder);
        }
    }

    public interface BannerAdInteractionListener {
        void onAdLoad();

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onError(MMAdError error);
    }
}

/*
 * Stand-in for a loaded Xiaomi reward video: showAd opens a dialog holding a plain placeholder
 * (see PlaceholderAd) and reports onAdShown, onAdClicked and onAdClosed.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.graphics.Color;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.PlaceholderAd;

/**
 * No path calls onAdVideoComplete, onAdReward, onAdVideoSkipped or onAdError, so a listener
 * waiting for a reward gets none.
 */
public class MMRewardVideoAd {
    private RewardVideoAdInteractionListener listener;

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        PlaceholderAd.show(activity, Color.rgb(40, 170, 80),
                () -> listener.onAdShown(this),
                () -> listener.onAdClicked(this),
                () -> listener.onAdClosed(this));
    }

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdError(MMRewardVideoAd ad, MMAdError error);
    }
}

/* Stand-in for the Xiaomi ad mediation's reward of a watched video. */
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}

/* Stand-in for Google Mobile Ads: the reward of a watched video (the app reads nothing of it). */
package com.google.android.gms.ads.reward;

public class RewardItem {
}

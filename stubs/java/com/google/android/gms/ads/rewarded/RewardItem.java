// Stand-in for Google Mobile Ads, which no registry serves: offline, it hands placeholder ads.
package com.google.android.gms.ads.rewarded;

/**
 * Empty here; the real item gives a reward type and amount.
 */
public class RewardItem {
}

// Plain stand-in for the ad service, which is not rebuilt here (no ad ever loads).
package com.google.android.gms.ads.reward;

public interface RewardItem {
}

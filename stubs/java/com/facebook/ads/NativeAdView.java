// Plain stand-in for the ad service, which is not rebuilt here (no ad ever loads).
package com.facebook.ads;

public class NativeAdView {

    public enum Type {
        HEIGHT_120
    }
}

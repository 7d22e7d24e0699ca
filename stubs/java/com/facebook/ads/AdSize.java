// Plain stand-in for the ad service, which is not rebuilt here (no ad ever loads).
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}

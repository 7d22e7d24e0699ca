/*
 * Shared, changeable ad and app settings read by the activities: ad unit ids for banner,
 * interstitial, native and rewarded ads, this app's package name, a privacy-policy address, and
 * isActive_adMob. The fields are not final, so code can replace them at runtime before any screen
 * reads them.
 */
package glorious.dpvideo.status;

public class Glorious_Const {

    /*for Main*/
    public static String FB_BANNER_PUB_ID = "";
    public static String FB_INTRESTITIAL_AD_PUB_ID_1 = "";
    public static String FB_INTRESTITIAL_AD_PUB_ID_2 = "";

    public static String FB_NATIVE_PUB_ID_1 = "";
    public static String FB_NATIVE_PUB_ID_2 = "";
    public static String REWARD_VIDEO = "";


    public static String AD_MOB_NATIVE_PUB_ID_1 = "";
    public static String AD_MOB_NATIVE_PUB_ID_2 = "";

    public static String AD_MOB_INTRESTITIAL_AD_PUB_ID_1 = "";
    public static String AD_MOB_INTRESTITIAL_AD_PUB_ID_2 = "";
    public static String AD_MOB_BANNER_AD_PUB_ID = "";

    /**
     * Sent as the packagename form field when fetching the exit-screen ad list.
     */
    public static String APP_PACKAGE = "glorious.dpvideo.status";
    public static String PRIVACY_POLICY = "http://apps.example/2017/11/privacy-policy.html";

    /**
     * AdActivityLast checks this flag before loading its interstitial.
     */
    public static boolean isActive_adMob = true;
}

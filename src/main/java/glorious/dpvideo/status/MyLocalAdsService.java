/*
 * Holds the app entries for the exit screen's grid in one static list that lasts as long as the
 * process. Each AdData is a plain name, package and icon value, and the list itself is read and
 * replaced through static methods on the same class.
 */
package glorious.dpvideo.status;

import java.util.ArrayList;

/**
 * Keeps the cross-promotion list that the exit screen fetched, for the rest of the process.
 */
public class MyLocalAdsService {

    public static class AdData {

        /**
         * The list is static, so entries stored while one exit screen is open are still there when
         * the next one opens; ExitTest resets it with an empty list before counting what a screen
         * loads.
         */
        private static ArrayList<AdData> arrAdDataExit = new ArrayList<>();

        private String app_name;
        private String package_name;
        private String app_icon;

        /**
         * Returns the live list, not a copy, so a caller that adds to it changes what every later
         * reader sees.
         */
        public static ArrayList<AdData> getArrAdDataExit() {
            return arrAdDataExit;
        }

        /**
         * Swaps in the given list object, so later changes the caller makes to that list show
         * through.
         */
        public static void setArrAdDataExit(ArrayList<AdData> arrAdDataExit) {
            AdData.arrAdDataExit = arrAdDataExit;
        }

        public String getApp_name() {
            return app_name;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public String getPackage_name() {
            return package_name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        public String getApp_icon() {
            return app_icon;
        }

        public void setApp_icon(String app_icon) {
            this.app_icon = app_icon;
        }
    }
}

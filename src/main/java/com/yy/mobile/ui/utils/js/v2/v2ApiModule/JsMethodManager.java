/*
 * Holds two static name lists: registeredMethods, which starts empty and is filled at runtime, and
 * a fixed set of web-page methods that UiModule hands to its delegate instead of handling itself.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule;

import java.util.ArrayList;
import java.util.List;

public class JsMethodManager {
    public static List<String> registeredMethods = new ArrayList<>();
    public static List<String> webPageMethods = new ArrayList<String>() {
        {
            add("showCommonWebDialogStyle");
            add("dismissCommonWebDialog");
            add("dismissHWWebDialog");
            add("closeHalfWindow");
            add("dismissFightPkRulesDialog");
            add("showHalfWindowBanner");
            add("quitLivingByExposureCard");
            add("onBasicPrivilegeDidChanged");
            add("onBannerClick");
        }
    };

    /**
     * Plain list lookup, linear in the list size; a duplicate entry changes nothing.
     */
    public static boolean isRegisteredMethod(String methodName) {
        return registeredMethods.contains(methodName);
    }

    public static boolean isWebPageMethod(String methodName) {
        return webPageMethods.contains(methodName);
    }
}

/*
 * Static helpers that forward share reporting to the BaseShareComponentApi obtained from
 * CoreApiManager on each call. They cover count-based success and type reports, detail variants
 * keyed by product name and type, and Swan variants that add an exchange id. Nothing is stored
 * here, and each method is a single pass-through.
 */
package com.yy.mobile.ui.mobilelive;

import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseShareComponentApi;

public class BaseShareComponentConfig {
    public static void reportShareSuccess(String medium, int sharnumbers) {
        CoreApiManager.getInstance().getApi(BaseShareComponentApi.class).shareSuccessStatic(medium, sharnumbers);
    }

    public static void reportShareType(String medium, int sharnumbers) {
        CoreApiManager.getInstance().getApi(BaseShareComponentApi.class).shareTypeStatic(medium, sharnumbers);
    }

    /**
     * Overload of shareSuccessStatic that takes product name and type strings instead of a share
     * count.
     */
    public static void reportShareSuccessDetail(String medium, String productName, String productType) {
        CoreApiManager.getInstance().getApi(BaseShareComponentApi.class).shareSuccessStatic(medium, productName, productType);
    }
    public static void reportShareTypeDetail(String medium, String productName, String productType) {
        CoreApiManager.getInstance().getApi(BaseShareComponentApi.class).shareTypeStatic(medium, productName, productType);
    }
    public static void reportSwanShareSuccess(String medium, int sharnumbers, String exchangeid) {
        CoreApiManager.getInstance().getApi(BaseShareComponentApi.class).shareSwanSuccessTypeStatic(medium, sharnumbers, exchangeid);
    }
    /**
     * Same as reportSwanShareSuccess but sent to shareSwanTypeStatic.
     */
    public static void reportSwanShareType(String medium, int sharnumbers, String exchangeid) {
        CoreApiManager.getInstance().getApi(BaseShareComponentApi.class).shareSwanTypeStatic(medium, sharnumbers, exchangeid);
    }
}

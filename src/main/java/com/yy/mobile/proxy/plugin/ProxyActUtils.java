/*
 * Looks up classes at runtime from their fully qualified names, so callers get Class objects for
 * screens that this code never references at compile time. Each getter reads its name field at
 * call time and passes it to loadClass. When the class cannot be found, loadClass returns null
 * instead of throwing, so callers must check every result for null before use, for example before
 * building an Intent. The name fields are public and not final, so assigning one before its getter
 * runs changes which class gets loaded.
 */
package com.yy.mobile.proxy.plugin;

/**
 * @Description: 反射activity
 */
public class ProxyActUtils {

    /**
     * Each string must be an exact binary class name. A typo shows up only at runtime, as a null
     * from the matching getter and a printed stack trace.
     */
    public static String LIVE_TEMPLATE_ACTIVITY = "com.duowan.mobile.basemedia.watchlive.activity.LiveTemplateActivity";
    public static String RECHARGE_ACTIVITY = "com.yy.mobile.ui.pay.RechargeActivity";
    public static String RECHARGE_HELPER_ACTIVITY = "com.yy.mobile.ui.pay.rechargehelper.RechargeHelperActivity";

    public static String PAY_WEBVIEW_ACTIVITY = "com.yy.mobile.ui.pay.YYPayWebviewActivity";

    public static String SUGGEST_ACTIVITY = "com.yy.mobile.plugin.ycloud.suggest.ui.SuggestActivity";
    public static String JS_SUPPORT_WEB_ACTIVITY = "com.yy.mobile.ui.common.JsSupportWebAcitivity";
    public static String SIGN_DETAILS_ACTIVITY = "com.yy.mobile.ui.channel.SignDetailsActivity";


    public static String PICTURE_TAKER_ACTIVITY = "com.yy.mobile.ui.profile.takephoto.PictureTakerActivity";
    public static String YY_SELECTOR_ACTIVITY = "com.yy.mobile.ui.widget.photoselecter.YYSelectorActivity";
    public static String PREVIEW_IMAGE_ACTIVITY = "com.yy.mobile.ui.widget.photoselecter.PreviewImageActivity";
    public static String ALBUM_SELECTOR_ACTIVITY = "com.yy.mobile.ui.widget.photoselecter.AlbumSelectorActivity";
    public static String BRIDGE_ACTIVITY = "com.yanzhenjie.permission.bridge.BridgeActivity";
    public static String PHOTO_UPLOAD_PREVIEW_ACTIVITY = "com.yy.mobile.ui.gallery.PhotoUploadPreviewActivity";

    public static String MOBILE_LIVE_ACTIVITY = "com.yy.mobile.plugin.pluginmobilelive.MobileLiveActivity";
    public static String MOBILE_LIVE_LEAVE_ACTIVITY = "com.yy.mobile.plugin.pluginmobilelive.leave.MobileLiveLeaveActivity";
    public static String REAL_NAME_AUTH_ACTIVITY = "com.yy.mobile.plugin.pluginmobilelive.certify.RealNameAuthActivity";

    public static String PHOTO_PICK_ACTIVITY = "com.yy.mobile.ui.widget.photopicker.PhotoPickActivity";

    public static String ENV_SETTING_ACTIVITY = "com.yy.mobile.ui.setting.EnvSettingActivity";






    public static String NEW_SETTING_FEATURE_ACTIVITY = "com.duowan.kindsActivity.NewSettingFeatureActivity";
    public static String SEARCH_RESULT_ACTIVITY = "com.duowan.kindsActivity.SearchResultActivity";



    /****************************   充值相关   ****************************/
    public static Class<?> getRechargeClass() {
        return loadClass(RECHARGE_ACTIVITY);
    }

    public static Class<?> getRechargeHelperClass() {
        return loadClass(RECHARGE_HELPER_ACTIVITY);
    }


    /****************************   拍照选图相关   ****************************/
    public static Class<?> getPictureTakerClass() {
        return loadClass(PICTURE_TAKER_ACTIVITY);
    }

    public static Class<?> getYYSelectorClass() {
        return loadClass(YY_SELECTOR_ACTIVITY);
    }

    public static Class<?> getPreviewImageClass() {
        return loadClass(PREVIEW_IMAGE_ACTIVITY);
    }

    public static Class<?> getAlbumSelectorClass() {
        return loadClass(ALBUM_SELECTOR_ACTIVITY);
    }

    public static Class<?> getBridgeClass() {
        return loadClass(BRIDGE_ACTIVITY);
    }

    public static Class<?> getPhotoUploadPreviewClass() {
        return loadClass(PHOTO_UPLOAD_PREVIEW_ACTIVITY);
    }


    /****************************   直播相关   ****************************/
    public static Class<?> getMobileLiveClass() {
        return loadClass(MOBILE_LIVE_ACTIVITY);
    }

    public static Class<?> getLiveTemplateClass() {
        return loadClass(LIVE_TEMPLATE_ACTIVITY);
    }

    public static Class<?> getMobileLiveLeaveClass() {
        return loadClass(MOBILE_LIVE_LEAVE_ACTIVITY);
    }

    public static Class<?> getRealNameAuthClass() {
        return loadClass(REAL_NAME_AUTH_ACTIVITY);
    }

    /****************************   选择图片相关   ****************************/
    public static Class<?> getPhotoPickClass() {
        return loadClass(PHOTO_PICK_ACTIVITY);
    }

    public static Class<?> getEnvSettingClass() {
        return loadClass(ENV_SETTING_ACTIVITY);
    }



    public static Class<?> getSuggestClass() {
        return loadClass(SUGGEST_ACTIVITY);
    }

    public static Class<?> getJsSupportWebClass() {
        return loadClass(JS_SUPPORT_WEB_ACTIVITY);
    }

    public static Class<?> getSignDetailsClass() {
        return loadClass(SIGN_DETAILS_ACTIVITY);
    }


    public static Class<?> getTloveAutoRenewalResultClass() {
        // Unlike the other getters, this one writes its class name inline instead of keeping it in
        // a field, so outside code cannot change it. Its catch-and-return-null handling matches
        // loadClass.
        Class<?> clazz = null;
        try {
            clazz =  Class.forName("com.yy.mobile.ui.shortcutRecharge.TloveAutoRenewalResultActivity");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return clazz;
    }

    public static Class<?> getPayWebviewClass() {
        return loadClass(PAY_WEBVIEW_ACTIVITY);
    }


    /****************************   其他   ****************************/

    //加载类
    public static Class<?> loadClass(String className) {
        // Class.forName with one argument uses the caller's class loader and also initializes the
        // class, which runs its static initializers on first load. Errors raised during that step,
        // such as initialization failures, are not ClassNotFoundException, so they are not caught
        // here and reach the caller.
        Class<?> clazz = null;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class is reported only by printing the trace. clazz stays null and is
            // returned.
            e.printStackTrace();
        }
        return clazz;
    }
}

/*
 * Holds the extra keys, request codes and option values used to open the photo page, plus two
 * helpers. hasInvalidChar scans a string through isValidChar against the XML 1.0 character ranges.
 * takePhoto resolves an Activity from the arguments, checks it is usable, then hands the storage
 * permission request a Runnable that routes to /Media/TakePhoto with the method, style, picture
 * count and size limits. The page is opened for a result, so callers match the reply by the
 * requestCode they passed in.
 */
package com.yy.mobile.plugin.ycloud.suggest;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.yy.mobile.policy.dialog.IPerConstantKt;
import com.yy.mobile.util.activity.ActUtils;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;

public class SuggestConstant {
    public static final String TAG = "SuggestConstant";

    public static final String KEY_PORTRAIT_CLIP = "portrait_clip_key";

    public static final String KEY_TAKE_PHOTO_METHOD = "take_photo_method_key";

    public static final String KEY_PARAMS_PREVIEW_PHOTOS = "params_preview_photos";
    public static final String KEY_PARAMS_PREVIEW_POSITION = "params_preview_position";
    public static final String KEY_PARAMS_PICTURE_MAX_SIZE = "params_picture_max_size";
    public static final String KEY_RESULT_PREVIEW_PHOTOS = "result_preview_photos";
    public static final String KEY_ACT_STYLE = "act_style_key";
    public static final String KEY_PARAMS_PICTURE_AMOUNT = "params_picture_amount";


    /**
     * Selected-photo key holds a String list; takePhoto sends it only when a list is given.
     */
    public static final String KEY_PARAMS_WITH_BACK_NAV = "params_with_back_nav";
    public static final String KEY_ACT_EXTRA_SELECTED = "act_extra_key_selected"; //已选图片

    public static final int REQUEST_CODE_1 = 3000;
    public static final int REQUEST_CODE_2 = 2010;
    public static final int REQUEST_CODE_3 = 2011;

    public interface Method {
        public static final int METHOD_TYPE_0 = 0x0;
        public static final int METHOD_TYPE_1 = 0x1;
        public static final int METHOD_TYPE_2 = 0x2;
        public static final int METHOD_TYPE_3 = 0x3;
    }

    public interface Style {
        public static final int STYLE_1 = 0x1;
        public static final int STYLE_2 = 0x2;
        public static final int STYLE_3 = 0x3;

        public static final int STYLE_4 = 0x4;

        public static final int STYLE_5 = 0x5;
    }

    /**
     * 判断是否字符串中包含特殊字符串
     */
    public static boolean hasInvalidChar(String str) {
        // Stops at the first rejected char and returns true; an empty string has nothing to reject
        // and yields false, while a null string throws when length() is called.
        for (int i = 0, size = str.length(); i < size; i++) {
            // 尝试依次获取字符，如果不符合xml 1.0规范的即返回true
            if (!isValidChar(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts tab, line feed, carriage return and the listed printable ranges; for example 0x41
     * ('A') and 0x4E2D pass, while 0x1 and 0xFFFE fall outside every range and fail.
     */
    public static boolean isValidChar(char ch) {
        return (ch == 0x9)
                || (ch == 0xA)
                || (ch == 0xD)
                || ((ch >= 0x20) && (ch <= 0xD7FF))
                || ((ch >= 0xE000) && (ch <= 0xFFFD))
                || ((ch >= 0x10000) && (ch <= 0x10FFFF));
    }

    /**
     * 拍照或者相册选取图片
     */
    public static void takePhoto(Activity act, Fragment fragment, final int requestCode, final int method,
                                 final int style, final ArrayList<String> selectedList, final int pictureAmount
            , final int pictureMaxSize) {

        // A null act falls back to the fragment's host Activity, so act and fragment cannot both
        // be null without a NullPointerException; a fragment that is not attached gives null,
        // which the validity check below must then reject.
        if (act == null) {
            act = fragment.getActivity();
        }
        // Returning early here means neither the permission request nor the route runs, and the
        // caller gets no result for requestCode.
        if (!ActUtils.INSTANCE.isContextValid(act)) {
            MLog.warn(TAG, "Cannot takePhoto cause activity is null");
            return;
        }
        // Copied to a final local so the anonymous Runnable can capture it, since act is
        // reassigned above.
        final Activity activity = act;
        IPerConstantKt.requestStoragePermissionWithStats(act, new Runnable() {
            @Override
            public void run() {
                // The four int extras are always sent; the already-selected photo list is added
                // below only when non-null.
                Postcard postcard = ARouter.getInstance().build("/Media/TakePhoto")
                        .withInt(KEY_TAKE_PHOTO_METHOD, method)//拍照样式
                        .withInt(KEY_ACT_STYLE, style)//拍照样式
                        .withInt(KEY_PARAMS_PICTURE_AMOUNT, pictureAmount)//可多选的图片张数
                        .withInt(KEY_PARAMS_PICTURE_MAX_SIZE, pictureMaxSize);//单张图片的最大体积
                if (selectedList != null) {
                    postcard.withStringArrayList(KEY_ACT_EXTRA_SELECTED, selectedList);//已选图片
                }
                // Navigating with requestCode opens the page for a result, so the reply comes back
                // to this Activity under that code.
                postcard.navigation(activity, requestCode);
            }
        }, null, null);
    }

}

package com.yy.mobile.ui.utils;

import android.graphics.drawable.Drawable;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.log.MLog;

/**
 *  get Drawable safely utility
 */
public class SafeDrawableUtils {

    public static final String TAG = "SafeDrawableUtils";

    /**
     * get Drawable safely
     *
     * @param resId should be R.xxx in main module scope
     * @return null if get drawable error.
     */
    public static Drawable getDrawableSafely(int resId) {
        // 0 is never a valid Android resource ID, so it returns null without logging.
        if (resId == 0)
            return null;
        // Any exception is logged and turned into null, so callers must handle a null drawable.
        try {
            return BasicConfig.getInstance().getAppContext().getResources().getDrawable(resId);
        } catch (Exception e) {
            MLog.errorWithThrowableTag(TAG, "get drawable res = " + resId, e);
            return null;
        }
    }
}

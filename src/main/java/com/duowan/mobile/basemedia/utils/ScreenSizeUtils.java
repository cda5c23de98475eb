/*
 * Computes pixel sizes of the display and of an activity's content area, for sizing full-screen
 * video and layouts. Each size is taken from the content view or root view when it has been laid
 * out, and from display metrics or ResolutionUtils otherwise. In portrait the content width is the
 * short side of the real display, and the content height is the content view's long side, raised
 * to at least the screen height. In landscape these use the content view's long and short sides.
 * Immersive mode, a bottom margin on the fit-windows parent and a remote flag adjust the results,
 * and cachedHeightDiff is computed once and then shared by every caller.
 */
package com.duowan.mobile.basemedia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.FitWindowsLinearLayout;

import com.example.configcenter.Publess;
import com.yy.immersion.ImmersionBar;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSize;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;

import java.lang.reflect.Method;

public class ScreenSizeUtils {

    public static final String TAG = "ScreenSizeUtils";

    /**
     * Passes a null orientation, so the context's current configuration decides which branch is
     * used.
     */
    public static int getActivityContentWidth(Context context) {
        return getActivityContentWidth(context, null);
    }

    /**
     * The returned size keeps its default field values when rootView or context is null. With
     * isWidth, the width comes from the root view and the height is the full display height.
     * Otherwise the height comes from the root view and the width is the display width.
     */
    public static MediaVideoViewSize getFullScreenSize(Activity context, boolean isWidth, View rootView) {
        MediaVideoViewSize size = new MediaVideoViewSize();
        if (rootView == null || context == null) {
            MLog.error(TAG, "getFullScreenSize : rootView = " + rootView + ", context = " + context);
            return size;
        }

        int layoutViewHeight = 0;
        int screenWidth = 0;
        if (isWidth) {
            screenWidth = rootView.getWidth();
            // A view that has not been laid out yet reports 0, so the display width is used
            // instead.
            if (screenWidth == 0) {
                screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            }
            layoutViewHeight = context.getResources().getDisplayMetrics().heightPixels;
        } else {
            layoutViewHeight = rootView.getHeight();
            // When the root view is not laid out yet, the height is estimated as the display
            // height minus the status bar height.
            if (layoutViewHeight == 0) {
                int height = context.getResources().getDisplayMetrics().heightPixels;
                int resourceId = 0;
                try {
                    // getIdentifier returns 0 when the platform has no such resource, and the
                    // fixed 25dp estimate below then applies.
                    resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                } catch (Throwable e) {
                    MLog.errorWithThrowable(TAG, e);
                }
                int result;
                if (resourceId > 0) {
                    result = context.getResources().getDimensionPixelSize(resourceId);
                } else {
                    result = DensityUtil.dpToPx(context, 25.0f);
                }
                // Example: a display height of 2340 with a 75 px status bar gives a
                // layoutViewHeight of 2265.
                layoutViewHeight = height - result;
            }

            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        }

        size.videoHeight = layoutViewHeight;
        size.screenWidth = screenWidth;
        MLog.info(TAG, "getFullScreenSize : layoutViewHeight = " + layoutViewHeight + ", screenWidth = " + screenWidth);
        return size;
    }

    /**
     * Returns -1 for any context that is not an Activity. In portrait it returns the short side of
     * the real display metrics, which include system decorations, read through reflection; for
     * 1080x2340 that gives 1080. In any other orientation it returns the long side of the content
     * view. Any exception on the way falls back to ResolutionUtils.getScreenWidth.
     */
    public static int getActivityContentWidth(Context context, Integer orientation) {
        int screenWidth = -1;
        if (context instanceof Activity) {
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            try {
                if (orientation == null) {
                    orientation = context.getResources().getConfiguration().orientation;
                }
                // orientation is non-null here, so the unboxing comparison cannot throw.
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    Method m = Class.forName("android.view.Display").getMethod("getRealMetrics", DisplayMetrics.class);
                    m.invoke(display, dm);
                    screenWidth = Math.min(dm.heightPixels, dm.widthPixels);
                    MLog.infoFormat(TAG, "getActivityContentWidth dm.heightPixels == %d dm.widthPixels == %d", dm.heightPixels, dm.widthPixels);
                } else {
                    // If the content view has not been laid out, both of its sizes are 0 and the
                    // result is 0. A missing view throws and takes the fallback in the catch
                    // block.
                    View contentView = ((Activity) context).findViewById(android.R.id.content);
                    int screenW = context.getResources().getDisplayMetrics().widthPixels;
                    int contentW = contentView.getWidth();
                    int contentH = contentView.getHeight();
                    // Taking the max gives the long side whichever way the view reports it, e.g.
                    // 2340x1080 gives 2340.
                    screenWidth = Math.max(contentW, contentH);
                    MLog.infoFormat(TAG, "getActivityContentWidth, width: %d, screenW: %d, contentW: %d", screenWidth, screenW, contentW);
                }
            } catch (Exception e) {
                MLog.error(TAG, e.getLocalizedMessage());
                screenWidth = ResolutionUtils.getScreenWidth(context);
            }
        }
        else {
            MLog.error(TAG, "getActivityContentWidth failed, context is not activity, return -1");
        }

        return screenWidth;
    }

    /**
     * Returns the real display width, including decorations, through reflection. On any reflection
     * failure it uses the ResolutionUtils width.
     */
    public static int getRealScreenWidth(Activity act) {
        Display display = act.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        try {
            Class<?> forName = Class.forName("android.view.Display");
            Method method = forName.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            MLog.info(TAG, "curr window widthPixels = " + dm.widthPixels);
            return dm.widthPixels;

        } catch (Exception e) {
            MLog.error(TAG, e.getLocalizedMessage());
            return ResolutionUtils.getScreenWidth(act);
        }
    }

    /**
     * Gets the navigation bar height.
     *
     * @param context the context
     * @return the navigation bar height
     */
    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int result = 0;
        // The result is 0 unless the platform defines this dimension and ScreenUtil reports a
        // navigation bar.
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0 && hasNavigationBar(context)) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Has navigation bar boolean.
     *
     * @param context the context
     * @return the boolean
     */
    public static boolean hasNavigationBar(Context context) {
        return ScreenUtil.isNavigationBarAvailable(context);
    }

    public static int getActivityContentHeight(Context context) {
        return getActivityContentHeight(context, null);
    }

    /**
     * Returns the full physical height on API 17 and above. Older versions only have getMetrics,
     * which gives the application area. Without a window service it uses the ResolutionUtils
     * height.
     */
    public static int getRealScreenHeight(Context context){
        WindowManager windowManager=(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        if(windowManager==null){
            return ResolutionUtils.getScreenHeight(context);
        }
        Display d=windowManager.getDefaultDisplay();
        DisplayMetrics dm=new DisplayMetrics();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // 屏幕实际的大小，包括装饰元素比如状态条和虚拟按键
            d.getRealMetrics(dm);
        } else {
            d.getMetrics(dm);
        }
        return dm.heightPixels;
    }

    /**
     * -1 marks a value not computed yet. Once set, it keeps the first result, even if the
     * orientation or window later changes.
     */
    public static int cachedHeightDiff = -1;

    public static int getCachedHeightDiff(Context context) {
        if (cachedHeightDiff == -1) {
            // Example: a real height of 2400 and a ResolutionUtils height of 2280 cache a
            // difference of 120.
            cachedHeightDiff = getRealScreenHeight(context) - ResolutionUtils.getScreenHeight(context);
        }
        return cachedHeightDiff;
    }

    /**
     * 判断fitWindow的父布局是否有底部margin
     */
    public static boolean hasBottomMargin(Activity activity){
        int bottomMargin = 0;
        // With no matching parent, bottomMargin stays 0 and the result is false.
        ViewGroup fitViewParent = getFitWindowsParent(activity);
        if(fitViewParent!=null){
            // This requires the parent's layout params to be MarginLayoutParams, or the cast
            // throws.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) fitViewParent.getLayoutParams();
            bottomMargin = layoutParams.bottomMargin;
        }
        return bottomMargin != 0;
    }

    /**
     * Returns -1 for a context that is not an Activity, and the ResolutionUtils height when
     * resources are null. In other cases it starts from the ResolutionUtils height as
     * screenHeight, picks a candidate from the content view by orientation, and keeps the
     * candidate only when it is positive.
     */
    public static int getActivityContentHeight(Context context, Integer orientation) {
        int screenHeight = -1;
        MLog.infoFormat(TAG, "getActivityContentHeight context: %s, orientation: %s", context, orientation);
        if (context != null && context.getResources() == null) {
            screenHeight = ResolutionUtils.getScreenHeight(context);
            MLog.infoFormat(TAG, "getActivityContentHeight: resource = null, result height = %d", screenHeight);
            return screenHeight;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            View contentView = activity.findViewById(android.R.id.content);
            screenHeight = ResolutionUtils.getScreenHeight(context);
            // A missing content view counts as 0x0. Portrait then rises to screenHeight, and other
            // orientations fall through to screenHeight.
            int contentW = contentView == null ? 0 : contentView.getWidth();
            int contentH = contentView == null ? 0 : contentView.getHeight();
            MLog.info(TAG, "getActivityContentHeight screenH=" + screenHeight + ",contentH=" + contentH);
            if (orientation == null) {
                // The foreground activity's orientation takes precedence over that of the passed
                // context.
                Activity topActivity = YYActivityManager.INSTANCE.getCurrentActivity();
                if (topActivity != null) {
                    orientation = topActivity.getResources().getConfiguration().orientation;
                } else {
                    orientation = context.getResources().getConfiguration().orientation;
                }
            }
            int resultHeight;
            if ( orientation == Configuration.ORIENTATION_PORTRAIT) {
                //步骤1 确认分辨率
                String extraLog = "";
                resultHeight = Math.max(contentW, contentH);

                //步骤2 校正分辨率
                if(ImmersionBar.g()){
                     if(hasBottomMargin(activity)){
                        int navBarHeight=getNavigationBarHeight(context);
                        screenHeight=getRealScreenHeight(context)-navBarHeight;
                        extraLog = "immersive ScreenHeight: " + screenHeight + ",and nav bar: "+navBarHeight;
                    }else{
                        screenHeight=getRealScreenHeight(context);
                        extraLog = "immersive ScreenHeight: " + screenHeight;
                    }
                }
                // A square content view, or one whose width is its long side, gives a candidate
                // from the wrong orientation. Example: 1080x1080 with screenHeight 2340 becomes
                // 2340.
                if ((contentW == contentH || contentW == resultHeight) && resultHeight < screenHeight) {
                    extraLog += "fix height from contentWH to screenH";
                    resultHeight = screenHeight;
                }
                // After this check a portrait result is never below screenHeight. Example: a
                // contentH of 2200 and a screenHeight of 2340 give 2340.
                if (resultHeight < screenHeight) {
                    extraLog += "fix height: " + resultHeight + " to screenH: " + screenHeight + " ";
                    resultHeight = screenHeight;
                }

                MLog.infoFormat(TAG, "getActivityContentHeight from R.id.content: orientation = portrait, result height = %d, " +
                        "contentW: %d, contentH: %d, screenH: %d, extraLog: %s", resultHeight, contentW, contentH, screenHeight, extraLog);

            } else {
                // Example: content of 2340x1080 gives 1080. An unlaid view gives 0, which the
                // check below replaces with screenHeight.
                resultHeight = Math.min(contentW, contentH);
                MLog.infoFormat(TAG, "getActivityContentHeight from R.id.content: orientation = horizontal, result height = %d, " +
                        "contentW: %d, contentH: %d, screenH: %d", resultHeight, contentW, contentH, screenHeight);
            }

            // A candidate of 0 or less keeps screenHeight, which is either the ResolutionUtils
            // value or the immersive value.
            if (resultHeight <= 0) {
                MLog.infoFormat(TAG, "getActivityContentHeight: try to get height again, result height = %d", screenHeight);
            } else {
                screenHeight = resultHeight;
            }
        } else {
            MLog.error(TAG, "getActivityContentHeight failed, context is not activity, return -1");
        }

        return screenHeight;
    }

    public static boolean isSpecialDevice() {
        String deviceName = Build.MODEL.toLowerCase().trim();
        MLog.info(TAG, "the phone is=" + deviceName);
        // The model is lowercased and trimmed, so the two hard-coded substrings match regardless
        // of case.
        boolean isLocalSpecial = deviceName.contains("v1986a") || deviceName.contains("ele-al00");
        // isBlack is 0 unless the configuration delivered another value, and only 1 marks the
        // device.
        int cloudSpecial = Publess.of(ScreenSizeUtilsImmersiveData.class).getData().isBlack;
        MLog.info(TAG, "the phone isSpecialDevice=" + cloudSpecial + " isLocalSpecial=" + isLocalSpecial);
        return cloudSpecial == 1 || isLocalSpecial;
    }

    /**
     * 用于避免横屏下用竖屏的windows宽高赋值，或竖屏时赋横屏的windows宽高赋值
     */
    public static int getCurrentOrientation(Context context, int height, int width){
        int configOrientaion = Configuration.ORIENTATION_PORTRAIT;
        if (height>width){
            configOrientaion = Configuration.ORIENTATION_PORTRAIT;
        }else{
            configOrientaion = Configuration.ORIENTATION_LANDSCAPE;
        }

        // context.getResources() 可能为空
        if (context.getResources() == null) {
            return configOrientaion;
        }

        int orientation = context.getResources().getConfiguration().orientation;
        if(configOrientaion != orientation){
            int width1 = ResolutionUtils.getScreenWidth(context);
            int height1 = ResolutionUtils.getScreenHeight(context);
            MLog.infoFormat(TAG, "getCurrentOrientation height = %d, width = %d, screenHeight = %d, screenWidth = %d, sysOrientation: %d, orientation: %d",
                    height, width, height1, width1, orientation, configOrientaion);
            if ((height == height1 ) || (width == width1)){
                configOrientaion = orientation;
                return configOrientaion;
            }else{
                return  configOrientaion;
            }
        }
        return orientation;
    }

    /**
     * Walks up from the content view and returns the first ancestor that is a LinearLayout but not
     * a FitWindowsLinearLayout. It returns null if it reaches a direct child of the decor view
     * first, if there is no activity or window, or on any exception.
     */
    public static ViewGroup getFitWindowsParent(Activity activity){
        if (activity == null) {
            return null;
        }
        ViewGroup fitParentView = null;
        try{
            Window window = activity.getWindow();
            if(window != null){
                ViewGroup board = (ViewGroup) window.getDecorView();
                View content = activity.findViewById(android.R.id.content);
                while (content != null){
                    // Stopping at the decor view's direct child keeps the search inside the
                    // window's own hierarchy.
                    if(content.getParent() == board){
                        break;
                    }
                    //继续向上获取
                    if(content.getParent() instanceof ViewGroup){
                        ViewGroup parent = (ViewGroup) content.getParent();
                        if(parent instanceof LinearLayout
                                && !(parent instanceof FitWindowsLinearLayout)){
                            fitParentView = parent;
                            break;
                        }
                    }
                    content = (View)content.getParent();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return fitParentView;
    }
}

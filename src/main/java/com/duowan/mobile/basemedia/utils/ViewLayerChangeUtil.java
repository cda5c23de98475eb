/*
 * Moves a View from its current parent into another container, keeping its size and, unless layout
 * params are given, its on-screen spot. moveViewToContainer captures window location and size
 * before detaching, and getTitleBarHeight turns the window y into an offset below the content
 * area.
 */
package com.duowan.mobile.basemedia.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;

import com.yy.mobile.util.log.MLog;

/**
 * ViewLayerChangeUtil
 *
 */

public class ViewLayerChangeUtil {
    public static final String TAG = "ViewLayerChangeUtil";


    /**
     * A null target does nothing; a parentless view is added with default params, ignoring lp; a
     * view already in container stays.
     */
    public static void moveViewToContainer(View target, ViewGroup container, ViewGroup.LayoutParams lp) {
        MLog.infoTagged( TAG, "moveViewToOtherContainer: target:%s, container:%s", target, container);
        if (target == null) {
            return;
        }

        if (target.getParent() == null) {
            MLog.info( TAG,"moveViewToOtherContainer: add directly");
            container.addView(target);
            return;
        }

        if (target.getParent() == container) {
            MLog.info( TAG,"moveViewToOtherContainer: same container, do not move");
            return;
        }

        ViewParent parent = target.getParent();

        // Location, size and title-bar height are captured before removeView so they describe the
        // view where it was shown.
        int[] location = new int[2];
        target.getLocationInWindow(location);

        int titleBarHeight = getTitleBarHeight(target.getContext());

        if (parent instanceof ViewGroup) {
            int targetWidth = target.getWidth();
            int targetHeight = target.getHeight();
            ((ViewGroup)parent).removeView(target);
            MLog.info( TAG,"moveViewToOtherContainer: remove target");


            if (lp == null) {
                // Example: view at window (0, 300), content top 75 gives topMargin 225; this
                // restores the old spot only if the container starts at the content area's
                // top-left and honours margins.
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(targetWidth, targetHeight);
                params.leftMargin = location[0];
                params.topMargin = location[1] - titleBarHeight;
                container.addView(target, params);
                MLog.infoTagged( TAG,"moveViewToOtherContainer: add finish, l:%d, t:%d, w:%d, h:%d",
                        params.leftMargin, params.topMargin, targetWidth, targetHeight);
            } else {
                container.addView(target, lp);
                MLog.infoTagged( TAG,"moveViewToOtherContainer: add finish, w:%d, h:%d",
                        targetWidth, targetHeight);
            }


        } else {
            // A non-ViewGroup parent can't remove the view, so nothing moves.
            MLog.info( TAG,"moveViewToOtherContainer: parent not ViewGroup");
        }
    }


    /**
     * Returns the content view's top offset in its parent, or 0 for a non-Activity context, no
     * window, no content view or any exception.
     */
    public  static int getTitleBarHeight(Context context){
        try {
            if (context instanceof Activity && ((Activity) context).getWindow() != null) {
                View contentView = ((Activity) context).getWindow().findViewById(Window.ID_ANDROID_CONTENT);
                if (contentView != null) {
                    int contentViewTop = contentView.getTop();
                    MLog.infoTagged(TAG,"getTitleBarHeight: %d",contentViewTop);
                    return contentViewTop;
                } else {
                    MLog.error(TAG, "getTitleBarHeight: find no contentView?");
                    return 0;
                }
            }
        }catch (Throwable t) {
            MLog.errorWithThrowableTag(TAG,"getTitleBarHeight t:",t);
        }
return 0;
    }

}

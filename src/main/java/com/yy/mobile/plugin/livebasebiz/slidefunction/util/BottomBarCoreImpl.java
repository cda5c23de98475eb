/*
 * Holds one visibility flag for the bottom bar, starting as true: setShowing logs the new value
 * and stores it, and isShowing returns it.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.util;

import com.yy.mobile.livebizwrapper.slidefunction.core.IBottomBarCore;
import com.yy.mobile.util.log.MLog;

public class BottomBarCoreImpl implements IBottomBarCore {
    public static final String LOG_TAG = "BottomBarCoreImpl";
    public boolean fullScreenButtonVisible = true;

    @Override
    public void setShowing(boolean visible) {
        MLog.info(LOG_TAG, "setFullScreenButtonVisible: " + visible);
        fullScreenButtonVisible = visible;
    }

    @Override
    public boolean isShowing() {
        return fullScreenButtonVisible;
    }
}

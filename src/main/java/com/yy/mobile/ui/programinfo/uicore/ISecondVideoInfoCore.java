/*
 * Contract for a core that holds the second video's info state: whether it is shown, whether UI
 * location changes are enabled, and the last orientation and layout params set.
 */
package com.yy.mobile.ui.programinfo.uicore;

import android.widget.RelativeLayout;

import com.garvato.core.IBaseCore;

public interface ISecondVideoInfoCore extends IBaseCore {

    boolean isVideoInfoShown();

    boolean isUiLocationEnabled();

    /**
     * 设置布局调整UI
     */
    void setMeasureLocation(boolean isLandscape, RelativeLayout.LayoutParams layoutParams);

    RelativeLayout.LayoutParams getLayoutParams();

    boolean isLandscape();

    void setVideoInfoShown(boolean videoInfoShown);

    /**
     * leaveChanel就reset
     */
    void setUiLocationEnabled(boolean uiLocationEnabled);

}

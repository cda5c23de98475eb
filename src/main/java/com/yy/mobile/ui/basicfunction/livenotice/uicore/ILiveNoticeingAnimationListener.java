/*
 * Callback fired when a live-notice animation finishes.
 */
package com.yy.mobile.ui.basicfunction.livenotice.uicore;

public interface ILiveNoticeingAnimationListener {
    void onAnimationEnd();
}

/*
 * Single no-argument callback for a full-screen click on an implementing view.
 */
package com.yy.mobile.liveapi.touch.itouchview;

public interface FullScreenClickView {
    void onFullScreenClick();
}

package com.yy.mobile.ui.webview.delegate;

import org.json.JSONObject;

/**
 * UI changes requested through the delegate. Most calls receive their arguments as a JSONObject.
 */
public interface UIDelegate {
    void onDownloadFile(IDownLoadFileInfo iDownLoadFileInfo);

    void onHideAction(JSONObject args);

    void onReset();

    void onSetBackButton(JSONObject args);

    void onSetOrientation(JSONObject args);
   //设置是否全屏
    void setFullscreen(Boolean isFullscreen);

    void onSetTitle(JSONObject args);

    void onShowAction(JSONObject args);

    /**
     * Plays the animation a page asks for. Hosts that have none to play leave the request unanswered.
     */
    default void playAnimation(JSONObject args) {
    }
}

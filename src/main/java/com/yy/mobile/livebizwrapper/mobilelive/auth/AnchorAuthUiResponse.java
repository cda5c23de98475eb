/*
 * Turns an anchor authorization result into a UI reaction. onAuthResult logs the code and
 * dispatches to one abstract handler chosen by authResultCode, and subclasses decide what each
 * handler shows. release is left to subclasses for dropping their UI references.
 */
package com.yy.mobile.livebizwrapper.mobilelive.auth;

import com.yy.mobile.livebasebiz.mobilelive.AnchorAuthResult;
import com.yy.mobile.util.log.MLog;

/**
 * 这是一个关于提供主播权限判定主要逻辑的类，具体业务的时候可尝试实现这些类
 * 以满足特定业务要求
 */
public abstract class AnchorAuthUiResponse {
    public static final String TAG = "AnchorAuthUiResponse";

    public abstract void showRealNameForbidden(AnchorAuthResult result);

    public abstract void handleNoDialog(AnchorAuthResult result);

    public abstract void showChannelIdError(AnchorAuthResult result);

    public abstract void showFeedbackError(AnchorAuthResult result);

    public abstract void showErrorMessage(AnchorAuthResult result);

    public abstract void showRealNameFailed(AnchorAuthResult result);

    public abstract void showUnderageForbidden(AnchorAuthResult result);

    public abstract void showBindPhoneTip(AnchorAuthResult result);

    public abstract void showSendMessageTimeout(AnchorAuthResult result);

    public abstract void showDefaultError(AnchorAuthResult result);

    public abstract void showChannelError(AnchorAuthResult result);

    /**
     * 输入onAuthResult 获取结果，会显示不同的Dialog 。
     */
    public void onAuthResult(AnchorAuthResult result) {
        // A null result is ignored, so this dispatcher never passes null to a handler.
        if (result == null) {
            return;
        }
        MLog.info(TAG, "onAuthResult resultcode:" + result.authResultCode);

        // Code 0 shows nothing, and codes 104024, 104028 and 104029 share showFeedbackError. Any
        // code not listed, for example 5, falls through to showDefaultError.
        switch (result.authResultCode) {
            case 0:
                break;
            case 104024:
            case 104028:
            case 104029:
                showFeedbackError(result);
                break;
            case 104001:
                showRealNameFailed(result);
                break;
            case 104002:
                showRealNameForbidden(result);
                break;
            case 4:
                showErrorMessage(result);
                break;
            case 104016:
                showBindPhoneTip(result);
                break;
            case 111:
                showUnderageForbidden(result);
                break;
            // Code 112 still reaches a handler, so a subclass can react without showing a dialog.
            case 112://No Dialog
                handleNoDialog(result);
                break;
            case 100:
                showSendMessageTimeout(result);
                break;
            default:
                showDefaultError(result);
                break;
        }
    }

    /**
     * 释放资源
     */
    public abstract void release();


}

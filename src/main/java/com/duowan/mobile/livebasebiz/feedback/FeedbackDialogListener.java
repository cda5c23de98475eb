/*
 * Callback that a feedback dialog invokes when its contact-service link is clicked.
 */
package com.duowan.mobile.livebasebiz.feedback;

/**
 * 联系客服界面
 */
public interface FeedbackDialogListener {

    public void onContactServer();

}

package com.baidu.aihome.flutter.feedback;

/**
 * moudle config for feedback
 */
public interface IFeedbackConfig {
    /**
     * Setup hook alongside the same two calls that IFeedbackService offers.
     */
    void initConfig();

    /**
     * startFeedBack(): start FeedBack page
     */
    boolean startFeedBack(String pageUrl, String cuid, String userId, String userName);

    /**
     * checkNewMessage(): check whether has new message for feedback
     */
    void checkNewMessage();
}

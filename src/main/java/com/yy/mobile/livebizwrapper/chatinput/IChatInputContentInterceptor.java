/*
 * Lets a scene adjust the chat input popup before it is built: its starting text, whether the
 * emotion button shows, and its visibility flag.
 */
package com.yy.mobile.livebizwrapper.chatinput;

public interface IChatInputContentInterceptor {

    /**
     * 控制输入框默认内容
     */
    String getDefaultContent(String content);

    /**
     * 控制是否显示表情符号按钮
     */
    boolean isEmotionButtonShown();

    /**
     * ShowChatPresenter passes its isSettingMode flag here and gives the result to the popup
     * factory as two of its arguments.
     */
    boolean checkVisible(boolean showing);
}

/*
 * Declares what a live plugin uses to drive the chat input popup: show it on a FragmentManager
 * with a tag and URL, in a full or a base variant; hide it; ask whether it shows or may send; set
 * its placeholder; refresh it; and get plugin parameters for a channel key.
 */
package com.yy.mobile.livebizwrapper.chatinput;

import androidx.fragment.app.FragmentManager;

import java.util.HashMap;

public interface IChatBridgeToLivePluginCore {

    /**
     * 隐藏聊天输入框
     */
    void dismissChatInput();

    /**
     * 聊天输入框是否正在显示
     */
    boolean isChatInputShowing();

    /**
     * 显示聊天输入框
     */
    void showChatInput(FragmentManager fragmentManager, String tag, String url);

    /**
     * 显示基础聊天框，不带营收的那个
     */
    void showBaseChatInput(FragmentManager fragmentManager, String tag, String url);

    /**
     * 设置输入框的 placeholder
     */
    void setPlaceholder(String content);

    /**
     * 刷新聊天输入框的状态
     */
    void refreshChatInput();

    /***
     * 设置是否可以点击输入框
     */
    void setChatInputVisible(boolean isEnabled);

    /***
     * 判断是否可以点击输入框
     */
    boolean isSendEnabled();


    HashMap<String, Object> getPluginParams(String channelKey);
}

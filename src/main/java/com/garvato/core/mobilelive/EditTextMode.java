package com.garvato.core.mobilelive;

/**
 * 输入框输入模式
 */
public enum EditTextMode {
    EDIT_CHAT_INPUT,  // 聊天输入
    EDIT_GIFT_NUM_MODE, // 礼物自定义
    /**
     * Renaming any constant breaks valueOf lookups and code that uses the name.
     */
    UNKNOW_MODE

}

/*
 * Constants for switching the gift function on or off, or leaving it unknown.
 */
package com.garvato.core.mobilelive;

public enum GiftFunctionOnOrOffMode {
    GIFT_FUNCTION_MODE_ON, // 打开
    GIFT_FUNCTION_MODE_OFF,// 关闭
    GIFT_FUNCTION_MODE_UNKNOW
}

/*
 * Constants for switching the gift animation function on or off, or leaving it unknown.
 */
package com.garvato.core.mobilelive;

public enum GiftAnimationFunctionOnOrOffMode {
    GIFT_ANIMATION_FUNCTION_MODE_ON, // 打开
    GIFT_ANIMATION_FUNCTION_MODE_OFF,// 关闭
    GiftAnimationFunctionOnOrOffMode,
    GIFT_ANIMATION_FUNCTION_MODE_UNKNOW
}

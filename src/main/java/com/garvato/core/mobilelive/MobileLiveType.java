/*
 * Enumerates the kinds of live broadcast, with NOT_LIVING as a separate value after them.
 */
package com.garvato.core.mobilelive;

public enum MobileLiveType {
    MOBILE_LIVE_TYPE_NORMAL,    // 普通直播
    MOBILE_LIVE_TYPE_LIAN_MAI,  // 连麦直播
    MOBILE_LIVE_TYPE_LUN_MAI,   // 轮麦直播
    MOBILE_LIVE_TYPE_MSHOW,     // MShow直播

    NOT_LIVING
}

/*
 * Shared constants for the inactive-exposure feature: time spans in milliseconds, storage key
 * strings, type codes and request parameter names. The repository here reads only KEY_RULE_ID and
 * KEY_INACTIVE_TYPE, as query parameter names.
 */
package com.yy.mobile.exposure

object InactiveConstant {

    const val ONE_MINUTE_MILLIS = 60000L

    /**
     * 180000 is 3 × 60000, so this equals three ONE_MINUTE_MILLIS; both are Long.
     */
    const val THREE_MINUTES_MILLIS = 180000L

    /**
     * Unlike the minute values this one is an Int, so mixing it with a Long widens the result to
     * Long.
     */
    const val TEN_SECONDS_MILLIS = 10000

    // 低粘性时长
    const val KEY_LOW_STICK_TIME = "inactive_exposure_low_stick_time"

    // 上次休眠曝光弹窗弹出时间
    const val KEY_SHOW_DIALOG_TIME = "inactive_exposure_show_dialog_time"

    // 休眠曝光进房间计数
    const val KEY_JOIN_CHANNEL_COUNT = "inactive_exposure_join_channel_count"

    // 休眠曝光弹窗展示计数
    const val KEY_DIALOG_SHOWED_COUNT = "inactive_exposure_dialog_showed_count"

    //入口时机关闭时间
    const val KEY_ENTRY_CLOSE_TIME = "inactive_exposure_entry_close_time"

    const val TYPE_ONE = "1"
    const val TYPE_TWO = "2"

    // 一秒时间的多少毫秒
    const val ONE_SECOND_MILLIS = 1000

    // 0没有休眠时长
    const val NO_CONDITION = 0

    const val CODE_M = 77 + 42

    const val CODE_N = 78 + 44

    const val KEY_INACTIVE_TYPE = "inactiveType"
    const val KEY_RULE_ID = "ruleId"
    const val KEY_INACTIVE_INDEX = "inactive_index"
    const val KEY_MATERIAL_ID = "materialId"
}

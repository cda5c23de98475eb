/*
 * Groups four string key constants, each prefixed sp_, for callers to look up stored values by.
 */
package com.yy.mobile.abtest.guideenterchannel

object GuideEnterChannelConstant {
    const val KEY_JUMP_NEAR_ALREADY_COUNT = "sp_jump_near_already_count"
    const val KEY_HAVE_ENTER_CHANNEL = "sp_have_enter_channel"
    const val KEY_WINDOW_ALREADY_SHOW_COUNT_OUT = "sp_window_already_show_count_out"
    const val KEY_HAVE_INTERACTION = "sp_have_interaction"
}

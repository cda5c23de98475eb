/*
 * Holds the key names for the call config, the hot-dot flag and its timestamp; @JvmField exposes
 * each one to Java as a plain static field.
 */
package com.yy.mobile.abtest.GameBlack

object GameBlackCallConstant {

    @JvmField
    val configKey = "sp_game_black_call_config"

    @JvmField
    val hotDotKey = "sp_game_black_call_hot_dot"

    @JvmField
    val hotDotTimestampKey = "sp_game_black_call_hot_dot_timestamp"

}

/*
 * Keeps the treasure box show flag, which stays 0 until parseIsShow stores and logs a value.
 */
package com.yy.config

import com.yy.mobile.util.log.MLog

/**
 * 开关接口的json
 */
class TreasureBoxConfigData {

    var isShow: Int = 0

    fun parseIsShow(isShow: Int) {
        this.isShow = isShow
        MLog.debug("TreasureBoxConfigData", "isShow -> $isShow")
    }
}

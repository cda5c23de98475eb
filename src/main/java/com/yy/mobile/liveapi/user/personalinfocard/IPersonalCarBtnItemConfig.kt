/*
 * Describes a personal card button: its label, per-user visibility, and a default color taken from
 * app resources.
 */
package com.yy.mobile.liveapi.user.personalinfocard

import com.yy.mobile.config.BasicConfig
import com.yy.union.builtin.R

interface IPersonalCarBtnItemConfig {
    val text: String
    fun isVisible(uid: Long): Boolean
    fun getDefaultColor(): Int {
        return BasicConfig.getInstance().appContext.resources.getColor(R.color.live_common_color_1)
    }
}

/*
 * StatusView implements this to display link state with an optional avatar.
 */
package com.yy.newuserlink.ui

interface IStatusCtrl {
    /**
     * 显示连麦当前信息
     */
    fun update(status: STATUS, avatarUrl: String = "")
}

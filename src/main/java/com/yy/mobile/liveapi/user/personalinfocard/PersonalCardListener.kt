/*
 * Base class of hooks into the personal info card's display, layout, buttons and dismissal. Every
 * hook has a body, so a subclass overrides only what it needs. Button text passes through
 * unchanged by default, and each boolean query defaults to false: the card is not hidden, clicks
 * are not consumed, and reporting or following is not allowed.
 */
package com.yy.mobile.liveapi.user.personalinfocard

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment

/**
 * 个人信息卡监听器
 */
abstract class PersonalCardListener {
    open fun onCardShown(uid: Long, personalCard: DialogFragment) {
    }

    open fun shouldHideCard(uid: Long): Boolean{
        return false
    }
    open fun onCardLayoutReady(uid: Long, personalCard: DialogFragment, centerLayout: ViewGroup, bottomLayout: LinearLayout) {
    }

    open fun setViewVisibilityCallback(viewVisibility: IViewVisibility) {
    }

    /**
     * @return false 表示事件没有消费，需要走默认逻辑
     */
    open fun onButtonClicked(uid: Long, btn: OrignBtn, view: View): Boolean {
        return false
    }

    open fun modifyButtonText(btn: OrignBtn, originalTxt: String): String {
        return originalTxt
    }

    /**
     * Returning false by default means reporting is not allowed unless a subclass overrides this.
     */
    open fun isReportAllowed(uid: Long): Boolean {
        return false
    }

    open fun isFollowAllowed(uid: Long) :Boolean {
        return false
    }

    /**
     * @return true 表示头像点击已消费，名片不再处理
     */
    open fun onHeadClicked(uid: Long): Boolean {
        return false
    }

    /**
     * @return true 表示资料入口点击已消费，名片不打开资料页
     */
    open fun onArchivesClicked(uid: Long): Boolean {
        return false
    }

    open fun onCardDismiss(uid: Long, personalCard: DialogFragment) {
    }
}

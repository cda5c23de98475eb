/*
 * Describes the bubble for a followed anchor who is live: live status, shown and pending flags,
 * state codes and levels, building the bubble view and its avatar and marquee parts, and a subject
 * for live-state changes. Every member has a default body, so implementers override only what they
 * support; with no overrides the anchor reads as not live, setters do nothing, and view and
 * subject getters return null.
 */
package com.yy.mobile.livebizwrapper.guideview.followguide

import android.view.View
import android.widget.FrameLayout

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi
import com.yy.mobile.image.CircleCompatImageView
import com.yy.mobile.ui.marquee.MarqueeLayout
import com.yy.mobile.ui.widget.MarqueeTextView

import io.reactivex.subjects.BehaviorSubject

/**
 * 关注直播中主播气泡相关
 */
@FlavorDiffApi
interface IFollowAnchorIsLivingCore {

    /**
     * 当前主播是否在开播中
     */
    fun isAnchorLiving(): Boolean = false

    /**
     * 通知上层当前主播开始开播,或者直播间信息有默认时，判断主播正在开播
     */
    fun onLivingStart() {

    }

    /**
     * 设置当前主播 Uid
     */
    fun setAnchorUid(uid: Long) {

    }

    /**
     * 正在直播提示UI是否显示在界面
     */
    fun isLivingShown(): Boolean = false

    /**
     * 正在直播提示获取状态
     */
    fun getLivingStateCode(): Int = 5

    /**
     * 正在直播提示设置状态
     */
    fun setLivingShown(isShown: Boolean) {

    }

    /**
     * 关注直播中是否待显示
     */
    fun isLivingPending(): Boolean = false

    /**
     * 关注直播中默认档位(初始档位)
     */
    fun getLivingLevel(): Int = 2

    /**
     * 关注直播中默认档位（-1表示默认档位还未设置为兜底档位）
     */
    fun getLivingDefaultCode(): Int = -1

    /**
     * Callers must handle null, which the default returns, meaning there is no bubble view for
     * this orientation.
     */
    fun createLivingView(isHorizontal: Boolean): View? { return null }

    fun getAvatarView(view: View): CircleCompatImageView? { return null }

    /**
     * The triple holds the FrameLayout, MarqueeLayout and MarqueeTextView in that order; the
     * triple and each element may be null.
     */
    fun getMarqueeViews(view: View): Triple<FrameLayout?, MarqueeLayout?, MarqueeTextView?>? { return null }
    /**
     * 直播间主播切换
     */
    fun onAnchorChanged(uid: Long) {

    }

    /**
     * 返回监听开播关播状态的 Subject
     */
    fun getLivingStateSubject(): BehaviorSubject<Boolean>? { return null }

}

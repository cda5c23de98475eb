/*
 * Sets out what a home follow tab must provide. It covers whether the tab can be selected, click
 * and tab-switch hooks, pause/stop/reset/refresh, tips, and filtering of the live-nav list.
 * isEnabled and isLoginRequired default to false, and notifyCenterTabClick defaults to doing
 * nothing. buildSpannableText and showTips are shared implementations, so implementers get the
 * same tip text and five-second tip timing unless they override them.
 */
package com.yy.mobile.ui.home

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup

import com.yy.mobile.abtest.HomeTabHostClick
import com.yy.mobile.plugin.homeapi.core.IHomeCore
import com.yy.mobile.plugin.homeapi.tab.HomeTabInfo
import com.yy.mobile.plugin.homepage.core.IHomePageDartsApi
import com.yy.mobile.ui.widget.TipsLayout
import com.garvato.core.live.livenav.LiveNavInfo

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

interface IFollowTab {

    //是否可以选中
    fun isSelected(): Boolean

    fun onHomeTabClick(
        type: HomeTabHostClick,
        selectorPos: Int,
        mTabDataInfos: List<HomeTabInfo?>,
        info: HomeTabInfo?
    )

    //是否支持
    fun isEnabled(): Boolean = false

    //是否需要登录
     fun isLoginRequired(): Boolean = false

    //tab切换
    fun onTabChanged(lastSelectedIndex: Int)

    fun onPause()

    fun onStop()

    fun reset()

    fun refresh()

    //中间tab被点击：默认无需处理
    fun notifyCenterTabClick() {}

    //提示文本的构建
    fun buildSpannableText(text: String, prefix: String, suffix: String):SpannableStringBuilder {
        // With prefix "A", text "12" and suffix "B", the result is "A12B". White spans 0..4 and
        // the #ffdd00 span covers 1..3, so only the text part gets the second color.
        val ssb = SpannableStringBuilder(prefix + text + suffix);
        val colorSpan = ForegroundColorSpan(Color.WHITE);
        val colorSpan2 =
            ForegroundColorSpan(Color.parseColor("#ffdd00"));
        // EXCLUSIVE_EXCLUSIVE keeps characters inserted at either span edge outside the span.
        ssb.setSpan(colorSpan, 0, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(
            colorSpan2,
            prefix.length,
            prefix.length + text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return ssb
    }

    //显示5s后隐藏的提示框
    fun showTips(builder:SpannableStringBuilder,mTipsLayout: TipsLayout, parent: ViewGroup){

        // The home core may be missing. The safe calls then skip both padding changes, but the tip
        // is still shown and hidden.
        val homeCore = IHomePageDartsApi.getDartsNullable(IHomeCore::class.java)
        homeCore?.setTopPadding(1)
        mTipsLayout.showTips(parent, builder)
        // Emits once after 5000 ms. observeOn moves the hide and padding reset onto the main
        // thread, because they touch views.
        Flowable.timer(5000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Long> {
                override fun accept(t: Long) {
                    mTipsLayout.hideTips()
                    homeCore?.setTopPadding(0)
                }
            })
    }

    fun showDelayedTips(ssb:SpannableStringBuilder,mTipsLayout: TipsLayout, view: ViewGroup)

    fun hideTips(ssb:SpannableStringBuilder,mTipsLayout: TipsLayout, view: ViewGroup)

    /**
     * Accepts a null list but must always return a non-null mutable list.
     */
    fun filterLiveNav(liveNavs: MutableList<LiveNavInfo>?): MutableList<LiveNavInfo>

    companion object {

        const val subscribeTag = "subscribe"
    }
}

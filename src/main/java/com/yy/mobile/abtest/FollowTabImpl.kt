/*
 * A FollowTab variant that forwards tab clicks to the host and sends statistic events through the
 * statistics core on tab change, refresh, reset and stop. It also strips subscribe-type entries
 * from the live navigation list. isSelected always returns true, and delayed tips are shown at
 * once. onPause and hideTips do nothing.
 */
package com.yy.mobile.abtest

import android.text.SpannableStringBuilder
import android.view.ViewGroup
import com.yy.mobile.plugin.homeapi.tab.HomeTabInfo
import com.yy.mobile.plugin.homepage.core.IHomePageDartsApi
import com.yy.mobile.ui.home.FollowTab
import com.yy.mobile.ui.widget.TipsLayout
import com.garvato.core.live.livenav.LiveNavInfo
import com.garvato.core.statistic.IBaseHiidoStatisticCore

class FollowTabImpl : FollowTab() {

    override fun onHomeTabClick(mainActivity: HomeTabHostClick, position: Int, homeTabInfos: List<HomeTabInfo?>, tabInfo: HomeTabInfo?) {
        mainActivity.onTabClick(position, tabInfo)
        // Only position 2 triggers the extra onTabChanged report, and only after the host has
        // handled the click. A click at any other position reports nothing from this method.
        if (position == 2) {
            onTabChanged(position)
        }
    }

    override fun onTabChanged(position: Int) {
        //按tab位置上报AB测试统计
        when (position) {
            // Positions outside 0 to 3 fall through the when and report nothing. For example,
            // position 2 sends 55027 with 0007.
            0 -> IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java).reportSimpleStatistic("55027", "0008")
            1 -> {
                IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java).reportSimpleStatistic("55027", "0009")
            }
            2 -> IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java).reportSimpleStatistic("55027", "0007")
            3 -> IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java).reportSimpleStatistic("55027", "0011")
        }
    }

    override fun refresh() {
        // This is the only report that uses event id 55017 instead of 55027.
        IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java).reportSimpleStatistic("55017", "0010")
    }

    override fun isSelected(): Boolean {
        return true
    }

    override fun showDelayedTips(builder: SpannableStringBuilder, mTipsLayout: TipsLayout, parent: ViewGroup) {
        showTips(builder, mTipsLayout, parent)
    }

    override fun reset() {
        IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java).reportSimpleStatistic("55027", "0018")
    }

    override fun onStop() {
        IHomePageDartsApi.getDartsNullable(IBaseHiidoStatisticCore::class.java).reportSimpleStatistic("55027", "0017")
    }

    //过滤掉订阅tab
    override fun filterLiveNav(liveNavs: MutableList<LiveNavInfo>?): MutableList<LiveNavInfo> {
        // A null input yields a new empty list instead of null. A non-null input is never
        // modified: the kept entries are copied into a fresh list.
        val liveNavInfos = liveNavs ?: return ArrayList()
        var i = 0
        val newList = ArrayList<LiveNavInfo>()
        while (i < liveNavInfos.size) {
            // Any entry whose biz is not exactly subscribe is kept, including one whose biz is
            // null. For example, hot, subscribe, game becomes hot, game.
            if ("subscribe" != liveNavInfos[i].biz) {
                newList.add(liveNavInfos[i])
            }
            ++i
        }

        return newList
    }

    override fun onPause() {

    }

    override fun hideTips(builder: SpannableStringBuilder, mTipsLayout: TipsLayout, parent: ViewGroup) {

    }
}

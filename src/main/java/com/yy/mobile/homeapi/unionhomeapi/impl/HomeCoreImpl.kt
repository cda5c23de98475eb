/*
 * Implements the home core interface with fixed results. Every getter returns 0, false, null or a
 * new empty list, and every setter, add, remove and clear ignores its arguments. No value is kept,
 * so setTopPadding(10) followed by getTopPadding still returns 0, and removeDoubleItem always
 * reports false.
 */
package com.yy.mobile.homeapi.unionhomeapi.impl

import android.text.SpannableStringBuilder
import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.plugin.homeapi.core.IHomeCore
import com.garvato.core.live.livedata.DoubleItemInfo

class HomeCoreImpl : DartsTransfer(), IHomeCore {
    override fun getDoubleItems(key: String?): List<DoubleItemInfo> {
        // A new ArrayList is built on each call for any key, including null.
        return ArrayList()
    }

    override fun getTopPadding(): Int {
        return 0
    }

    override fun setTopPadding(topPadding: Int) {
    }

    override fun getBottomPadding(): Int {
        return 0
    }

    override fun setBottomPadding(bottomPadding: Int) {
    }

    override fun isLoading(): Boolean {
        return false
    }

    override fun getCurrentPosition(): Int {
        return 0
    }

    override fun getMaxPosition(): Int {
        return 0
    }

    override fun setSwipeEnabled(enabled: Boolean) {
    }

    override fun setMaxPosition(pageCount: Int) {
    }

    override fun setCurrentPosition(currentPosition: Int) {
    }

    override fun getTitleSpannable(): SpannableStringBuilder? {
        return null
    }

    override fun setTitleSpannable(titleSpannable: SpannableStringBuilder?) {
    }

    override fun addDoubleItem(doubleItem: String?, info: DoubleItemInfo?) {
    }

    override fun removeDoubleItem(doubleItem: String?, info: DoubleItemInfo?): Boolean {
        return false
    }

    override fun clearDoubleItems(doubleItem: String?) {
    }
}

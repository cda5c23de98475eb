package com.yy.mobile.ui.gift.gifttab.view

import androidx.fragment.app.Fragment
import com.yy.android.sniper.api.event.EventCompat
import com.garvato.core.gift.GiftConfigItemBase

/**
 * 通用引导View
 */
interface IGiftCommonGuideView : EventCompat {
    /**
     * 绑定Fragment
     */
    fun attachFragment(fragment: Fragment)

    /**
     * 显示特效礼物
     * @param item 特效礼物
     */
    fun showGift(item: GiftConfigItemBase)

    /**
     * 初始化
     */
    fun onCreate()

    /**
     * 释放资源
     */
    fun onDestroy()
}

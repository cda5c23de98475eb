package com.duowan.mobile.basemedia.watchlive.newslide.intf

import androidx.fragment.app.FragmentActivity
import com.yy.minlib.livetemplate.newslide.ISlideCtrl

/**
 * 宿主通用能力的定义
 */
interface IHostAbility {
    /**
     * 获取当前Activity上下文
     */
    fun getActivity():FragmentActivity?

    /**
     * 获取滑动容器接口对象实例
     */
    fun getSlideCtrl():ISlideCtrl
}

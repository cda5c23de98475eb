package com.duowan.mobile.basemedia.watchlive.newslide.intf

import android.view.View
import com.yy.minlib.livetemplate.entity.IBaseItemModel

/**
 * The global switch comes with every update call and is not stored here.
 */
interface IMarkingView {
    /**
     * 获取榜单对应的视图对象
     */
    fun getView(): View

    /**
     * 刷新榜单图信息
     *
     * @param enable 全局开关是否启用
     * @param infoBean 当前直播间信息
     */
    fun updateMarking(enable: Boolean, infoBean: IBaseItemModel.BaseModelMode?)
}

/*
 * Contract for a live room view: it follows the activity lifecycle through IAtyLifeCycle, exposes
 * its built view and its player view, and switches which channel is played.
 */
package com.yy.minlib.livetemplate

import android.view.View
import com.yy.minlib.livetemplate.entity.IBaseItemModel
import com.yy.minlib.livetemplate.video.MinVideoView
import com.yy.mobile.mvp.IAtyLifeCycle

interface ILiveView : IAtyLifeCycle {
    var minVideoView: MinVideoView?

    /**
     * 获取已创建的View，可能为null。
     */
    val liveView: View?

    /**
     * 切换播放器，切换到Data.
     */
    fun changeChannel(data: IBaseItemModel)
}

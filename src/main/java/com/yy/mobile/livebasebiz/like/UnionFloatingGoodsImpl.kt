package com.yy.mobile.livebasebiz.like

import com.duowan.mobile.main.kinds.Kinds
import com.yy.mobile.livebasebiz.IFloatingGoodsDiversity
import com.yy.mobile.livebasebiz.touch.BDEntLikeComponent
import com.yy.mobile.livebasemedia.abtest.VideoTouchAbtest
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent

/**
 * Union flavor of the floating goods slot: the like (floating goods) component, only while the
 * video-touch test shows floating goods.
 */
class UnionFloatingGoodsImpl : IFloatingGoodsDiversity {

    override fun getComponent(): IComponent? {
        return if (Kinds.of(VideoTouchAbtest::class.java).isEnabled()) BDEntLikeComponent() else null
    }
}

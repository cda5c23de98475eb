/*
 * Logs the requested slide state and posts it as an EnableChannelSlideEvent on the default RxBus,
 * so any subscriber to that event can apply the enable or disable.
 */
package com.yy.mobile.plugin.livebasebiz.touch

import com.duowan.mobile.basemedia.api.slidechannel.IChannelSlideArchCtrl
import com.duowan.mobile.basemedia.watchlive.newslide.event.EnableChannelSlideEvent
import com.yy.mobile.RxBus
import com.yy.mobile.util.DontProguardClass
import com.yy.mobile.util.log.MLog

@DontProguardClass
class ChannelSlideArchCtrlImp: IChannelSlideArchCtrl {


    override fun enableSlide(enable: Boolean) {
        MLog.info("ChannelSlideArchCtrlImp", "enable=$enable")
        RxBus.getDefault().post(EnableChannelSlideEvent(enable))
    }
}

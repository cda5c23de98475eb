/*
 * Hosts the hour-rank effect player as a live-room module. On creation it builds a
 * HourRankVideoController, attaches it to the module's activity and creates it in a layout slot
 * from the module context, then forwards disposal and orientation changes to it.
 */
package com.yy.live.module.hourrank

import com.duowan.mobile.livebasebiz.utils.AbstractViewController
import com.yy.live.basic.ELBasicModule
import com.yy.live.basic.module.management.ELModuleContext
import com.garvato.core.ICoreManagerBase
import com.garvato.core.hourrank.IHourRankCore

class HourRankModule : ELBasicModule<AbstractViewController>() {
    private var videoController: HourRankVideoController? = null

    override fun onCreate(bundle: ELModuleContext?, who: String?) {
        super.onCreate(bundle, who)
        // The controller exists only after onCreate, so the null-safe calls in onDispose and
        // onOrientationChanged do nothing before that.
        videoController = HourRankVideoController().apply {
            attach(this@HourRankModule.activity)
            create(bundle?.bundle, bundle?.allocateLayout(this@HourRankModule))
        }
        ICoreManagerBase.getCore(IHourRankCore::class.java)
    }

    override fun onDispose() {
        super.onDispose()
        videoController?.destroy()
    }


    override fun onOrientationChanged(isLandscape: Boolean) {
        videoController?.orientationChanged(isLandscape)
    }
}

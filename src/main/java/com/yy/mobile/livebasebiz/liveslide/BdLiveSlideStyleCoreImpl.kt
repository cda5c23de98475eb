/*
 * Decides which slide focus list fragment the live room uses and supplies reporting extras.
 * isEnabled checks the current build flavor. createFragment uses it to choose the BD component,
 * with its template set to the component's root, or the base LiveSlideFocusListComponent.
 * getExtras collects the session id, room id and entry source.
 */
package com.yy.mobile.livebasebiz.liveslide

import androidx.fragment.app.Fragment

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.annotation.HAOKAN
import com.teldafen.mobile.spdt.annotation.LITE
import com.teldafen.mobile.spdt.annotation.MOBILEBAI
import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.minlib.ath.channel.AthChannel
import com.yy.minlib.ath.channel.ChannelHelper
import com.yy.minlib.statistics.audience.IUnionAudienceReport
import com.yy.mobile.channel.IChannelInfo
import com.yy.mobile.livebasebiz.IBdLiveSlideStyleCore
import com.yy.mobile.plugin.livebasebiz.slidefocus.view.LiveSlideFocusListComponent
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent
import com.yy.mobile.util.log.MLog
import com.garvato.core.ICoreManagerBase

class BdLiveSlideStyleCoreImpl: DartsTransfer(), IBdLiveSlideStyleCore {
    override fun createFragment(iComponent: IComponent): Fragment {
        // Only the BD component receives setTemplate; the base component is created without a
        // template.
        return if (isEnabled()) {
            BDLiveSlideFocusListComponent().apply {
                setTemplate(iComponent.root)

            }
        } else {
            LiveSlideFocusListComponent()
        }.apply {
            // Logs whichever fragment was chosen.
            MLog.info("IBdLiveSlideStyleCore", "replaceInner $this")
        }
    }

    override fun isEnabled(): Boolean {
        // True only for the HAOKAN, MOBILEBAI and LITE flavors; all others use the base component.
        val flavor = Spdt.currentFlavor
        return flavor is HAOKAN || flavor is MOBILEBAI || flavor is LITE
    }

    override fun getExtras(): Map<String, String> {
        // A missing session id or entry source becomes "", so every key is always present in the
        // map.
        return mapOf(
            "data_vid" to  (ICoreManagerBase.getCore(IUnionAudienceReport::class.java).getSessionId() ?: ""),
            "data_room_id" to ICoreManagerBase.getCore(IChannelInfo::class.java).roomId,
            "entry_source" to (ChannelHelper.getEnterChannelSource(AthChannel.getSid(), AthChannel.getSsid()) ?: "")
        )
    }
}

/*
 * Implements the noble-seat callbacks with UI actions. Noble and seat updates open a personal info
 * card for the user, and a channel message becomes a contribution marquee posted on the plugin
 * bus. Refresh shows the empty contribution list pop-up, and a link status is mapped to an icon
 * resource. The card and pop-up use the fragmentManager and activity held by the base class, which
 * bind forwards to super unchanged.
 */
package com.yy.mobile.ui.nobleSeat

import android.app.Activity
import androidx.fragment.app.FragmentManager
import com.duowan.mobile.entlive.PluginBus
import com.duowan.mobile.livebasebiz.event.IPublicChatBroadcastClient_appendRevenueMessage_EventArgs
import com.duowan.mobile.livebasebiz.event.MarqueePriority
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder
import com.yy.mobile.livebizwrapper.nobleseat.INobleSeatBizHolder
import com.yy.mobile.ui.marquee.manager.MarqueeConfig
import com.yy.mobile.ui.nobleSeat.ui.NobodyInCTBListPopComponent
import com.yy.mobile.ui.startask.TaskChannelMessage
import com.yy.mobile.ui.utils.EntIdentityIconSet
import com.garvato.core.CoreFactory
import com.garvato.core.channel.ChannelMessage
import com.garvato.core.statistic.IHiidoStatisticCore

class NobleSeatBizHolder : INobleSeatBizHolder() {

    override fun bind(activity: Activity?, fragmentManager: FragmentManager?) {
        super.bind(activity, fragmentManager)
    }

    override fun onNobleUpdate(uid: Long, nickname: String) {
        // showNobel(true) selects the noble view of the card, which is hosted by the inherited
        // fragmentManager.
        PersonalInfoCardBuilder(uid)
                .showNobel(true).setName(nickname)
                .withFragmentManager(fragmentManager).show()
    }

    override fun onSeatChanged(uid: Long, nickname: String) {
        // Builds the same card as onNobleUpdate, but in seat mode instead of noble mode.
        PersonalInfoCardBuilder(uid)
                .seatMode(true).setName(nickname)
                .withFragmentManager(fragmentManager).show()
    }

    override fun handleChannelMessage(message: ChannelMessage): Boolean {
        // Posts the sender of the message as a contribution marquee
        message?.let {
            // Copies the sender's uid, nickname and noble level into a new TaskChannelMessage
            // typed as a contribution, with time set to 4_000.
            val msg = TaskChannelMessage().apply {
                this.uid = it.uid
                this.nickname = it.nickname
                this.nobleLevel = it.nobleLevel
                this.type = MarqueeConfig.MessageType.Contribution
                this.time = 4_000
            }
            // Broadcasts the message on the plugin bus as a revenue message with contribution
            // priority; the bus receivers decide how it is shown.
            PluginBus.INSTANCE.get().post(IPublicChatBroadcastClient_appendRevenueMessage_EventArgs(msg, MarqueePriority.CONTRIBUTION))
        }
        // Reports the message as handled whatever its content.
        return true
    }

    override fun refresh() {
        // Shows the empty contribution list pop-up and reports the event
        activity?.let {
            NobodyInCTBListPopComponent().show(it.supportFragmentManager, "NobodyInCTBListPopComponent")
            // Reports the event under the current login uid with fixed event codes.
            CoreFactory.getCore(IHiidoStatisticCore::class.java).reportEvent(LoginUtil.getCurrentUid(), "51010", "0033")
        }
    }

    override fun getSeatStatus(linkStatus: Int): Int {
        // The returned Int is the icon resource for linkStatus, not a status code.
        return EntIdentityIconSet.getIconResource(linkStatus)
    }

}

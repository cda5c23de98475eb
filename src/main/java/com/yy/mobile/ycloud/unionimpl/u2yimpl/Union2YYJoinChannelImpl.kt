/*
 * Opens a live channel from a union join request. It drops joins that come too soon after the last
 * accepted one and prepares fake data when the template's plugin is not loaded. It then opens the
 * channel with extras and afterwards records the room id and close schema. Cancelling posts a
 * cancel event and then notifies CancelJoinChannelManager.
 */
package com.yy.mobile.ycloud.unionimpl.u2yimpl

import android.content.Context
import android.net.Uri
import com.yy.minlib.UnionPluginLoadHelper
import com.yy.minlib.channel.CancelJoinChannelManager
import com.yy.minlib.newfake.FakeDataManagerProxy
import com.yy.minlib.newtp.slice.SandwichSliceManager
import com.yy.mobile.RxBus
import com.yy.mobile.channel.IChannelInfo
import com.yy.mobile.deversityapi.ICloseSchemaManagerDiversity
import com.yy.mobile.internal.union2yy.Union2YYJoinChannelAction
import com.yy.mobile.internal.union2yy.UnionJoinChannelIntent
import com.yy.mobile.plugin.homepage.ui.utils.ChannelUtils
import com.yy.mobile.plugin.main.events.CancelJoinLastChannelEvent
import com.yy.mobile.util.log.MLog
import com.garvato.core.ICoreManagerBase
import com.garvato.core.live.livedata.HomeToLiveInfo

open class Union2YYJoinChannelImpl : Union2YYJoinChannelAction {

    /**
     * Time of the last accepted join in milliseconds. A value of 0 means no join yet, so the first
     * call is never debounced.
     */
    private var lastJoinTime = 0L

    private companion object {
        private const val TAG = "Union2YYJoinChannelImpl"
    }

    override fun cancelJoinChannel() {
        MLog.info(TAG, "cancelJoinChannel")
        RxBus.getDefault().post(CancelJoinLastChannelEvent())
        CancelJoinChannelManager.cancelJoinChannelFromYYLib()
    }

    override fun joinChannel(context: Context, intent: UnionJoinChannelIntent) {
        // ignore repeated joins within 200 ms
        if (lastJoinTime != 0L && System.currentTimeMillis() - lastJoinTime < 200) {
            MLog.info(TAG, "进频道太快了~~")
            return
        }
        lastJoinTime = System.currentTimeMillis()
        MLog.info(TAG, "sid:${intent.sid}, templateId:${intent.templateId}, streamInfo:${intent.streamInfo} " +
                ", entry = ${intent.entry},roomId = ${intent.roomdId},  extendInfo ${intent.extendInfo}")
        if (!UnionPluginLoadHelper.isPluginLoadedFor(intent.templateId, intent.sid)) {
            FakeDataManagerProxy.joinChannel(intent.sid, intent.ssid, intent.templateId, intent.streamInfo)
        }
        // The caller's extras map is written to directly, so that same map carries the entry
        // source into the channel extras.
        val map = intent.extendInfo as HashMap<String, String>
        map["ENTER_CHANNEL_SOURCE"] = intent.entry
        SandwichSliceManager.onJoinChannel()
        ChannelUtils.openChannelWithExtras(context, HomeToLiveInfo.Builder(intent.sid, intent.ssid).setLineId(intent.anchorUid)
                .setExtraId(try {
                    intent.templateId.toLong()
                } catch (e: Exception) {
                    0L
                })
                .setIcon(intent.thumb)
                .setTag(intent.streamInfo).build(), map)
        val IChannelInfoCore = ICoreManagerBase.getCore(IChannelInfo::class.java)
        IChannelInfoCore?.roomId = intent.roomdId
        ICoreManagerBase.getCore(ICloseSchemaManagerDiversity::class.java).setCloseSchema(Uri.decode(intent.extendInfo?.get("extSchema")))
    }
}

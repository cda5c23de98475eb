/*
 * Carries out a join-channel request described by a UnionJoinChannelIntent, and forwards
 * cancellation to CancelJoinChannelManager. joinChannel drops a call that arrives within 200 ms of
 * the last accepted one. It then builds the join parameters and extra-info map and sets room id
 * and close schema on optional services. Unless the launch-mode A/B test is hit, it joins through
 * ChannelHelper, AthChannel and FakeDataManagerProxy. Whether or not the test is hit, the slice
 * manager is notified, the live template screen is opened, a calling MixLiveActivity is finished
 * and plugins are initialised.
 */
package com.yy.minlib.u2yimpl

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.duowan.mobile.basemedia.api.IMinLibLaunchModeAbTest
import com.duowan.mobile.basemedia.watchlive.activity.LiveTemplateActivity
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.minlib.ath.channel.AthChannel
import com.yy.minlib.ath.channel.ChannelHelper
import com.yy.minlib.channel.CancelJoinChannelManager
import com.yy.minlib.channel.auth.HttpChannelProcessor
import com.yy.minlib.entity.UnionJoinChannelData
import com.yy.minlib.newfake.FakeDataManagerProxy
import com.yy.minlib.newtp.slice.SandwichSliceManager
import com.yy.minlib.statistics.core.MiniLibBasicLiveCoreStatistic
import com.yy.minlib.user.MinLibBridgeCore
import com.yy.minlib.utils.runOnUiThreadDelay
import com.yy.mobile.channel.IChannelInfo
import com.yy.mobile.deversityapi.ICloseSchemaManagerDiversity
import com.yy.mobile.internal.union2yy.Union2YYJoinChannelAction
import com.yy.mobile.internal.union2yy.UnionJoinChannelIntent
import com.yy.mobile.small.SmallProxy
import com.yy.mobile.util.log.MLog
import tv.athena.live.api.entity.JoinChannelParam

open class MinLibU2YYJoinChannelImpl : Union2YYJoinChannelAction {
    private val TAG = "MinLibU2YYJoinChannelImpl"
        private var lastJoinTime = 0L
    private val targetActivityName = "MixLiveActivity"
    override fun cancelJoinChannel() {
        MLog.info(TAG, "cancelJoinChannel called")
        CancelJoinChannelManager.cancelJoinChannelFromMinLib()
    }

    override fun joinChannel(context: Context, intent: UnionJoinChannelIntent) {
        // The template id is set before the throttle check, so even a dropped call updates it.
        HttpChannelProcessor.setTemplateId(intent.templateId)
        // Example: the last accepted join was at 10,000 ms and a new call comes at 10,150 ms. 150
        // < 200, so it returns and lastJoinTime stays 10,000.
        if (lastJoinTime != 0L && (System.currentTimeMillis() - lastJoinTime) < 200) {
            MLog.info(TAG, "进频道太快了~~")
            return
        }
        lastJoinTime = System.currentTimeMillis()
        val extraInfo = LinkedHashMap<String, String>()
        MLog.info(
                TAG,
                "joinChannel sid:${intent.sid}, ssid:${intent.ssid}, templateId:${intent.templateId}, streamInfo:${intent.streamInfo}, extendInfo  ${intent.extendInfo}"
        )
        // A null streamInfo is passed as an empty string.
        val param = JoinChannelParam(MinLibBridgeCore.getUid(), intent.sid, intent.ssid, intent.streamInfo ?: "")
        DartsApi.getDartsNullable(IChannelInfo::class.java)?.apply {
            roomId = intent.roomdId
        }
        DartsApi.getDartsNullable(ICloseSchemaManagerDiversity::class.java)?.apply {
            setCloseSchema(Uri.decode(intent.extendInfo?.get("extSchema")))
        }
        // extraInfo is filled only when extendInfo is non-null; otherwise it stays empty, and
        // neither the stream info nor the entry source is added.
        intent.extendInfo?.run {
            extraInfo.putAll(this)
            intent.streamInfo?.let {
                if (it.isNotBlank()){
                    extraInfo.put("channel_stream_info", it)
                }

            }
            extraInfo.put("ENTER_CHANNEL_SOURCE", intent.entry)
        }
        if (DartsApi.getDartsNullable(IMinLibLaunchModeAbTest::class.java)?.isHit() == true) {
            MLog.info(TAG, "abtest isHit don't joinChannel")
        }else{
            ChannelHelper.joinChannel(
                    intent.sid,
                    intent.ssid,
                    intent.templateId,
                    extraInfo,
                    "entrance"
            )
            MiniLibBasicLiveCoreStatistic.start()
            AthChannel.joinChannel(param)
            FakeDataManagerProxy.joinChannel(intent.sid, intent.ssid, intent.templateId, intent.streamInfo)
        }
        SandwichSliceManager.onJoinChannel()
        val info = UnionJoinChannelData(intent)
        LiveTemplateActivity.joinChannel(context, info)
        // Only an Activity whose simple class name is exactly MixLiveActivity is finished, 300 ms
        // later on the UI thread, after the template screen has been started.
        if (context is Activity && context.javaClass.simpleName == targetActivityName) {
            runOnUiThreadDelay({
                MLog.info(TAG, "finish LiveListActivity.")
                context.finish()
            }, 300)
        }
        SmallProxy.initPlugins({ boolean ->
            MLog.info(TAG, "joinChannel loadDelayPlugins:$boolean")
        }, false)
        MLog.info(TAG, "joinChannel called end")
    }

}

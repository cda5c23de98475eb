/*
 * Builds fake marquee messages and posts them on event buses so that the marquee display can be
 * triggered by hand. showRandomMessage picks one of five builders. Three builders wrap a channel
 * message in IPublicChatBroadcastClient_appendRevenueMessage_EventArgs with a MarqueePriority and
 * post it on PluginBus. The other two put an extend map in
 * ITrueLoveClient_onQueryMobPushRsp_EventArgs and post it on RxBus, where the map's "type" value
 * tells the two apart. No state is kept, so each call stands alone and the calls can come in any
 * order.
 */
package com.yy.live.module.commontip

import android.annotation.SuppressLint
import com.duowan.mobile.entlive.PluginBus
import com.duowan.mobile.livebasebiz.event.IPublicChatBroadcastClient_appendRevenueMessage_EventArgs
import com.duowan.mobile.livebasebiz.event.MarqueePriority
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryMobPushRsp_EventArgs
import com.yy.mobile.ui.marquee.manager.MarqueeConfig
import com.yy.mobile.ui.startask.TaskChannelMessage
import com.garvato.core.CoreFactory
import com.garvato.core.businesstranport.ITrueLoveCore
import com.garvato.core.channel.ChannelMessage
import com.garvato.core.truelove.TrueLoveImpl

class MarqueeTest {
    companion object {
        fun showRandomMessage() {
            // rangeTo(5) is inclusive, so random() returns 1 through 5 with equal chance and every
            // branch can run; adding a sixth builder also means widening this range.
            when (1.rangeTo(5).random()) {
                1 -> showContributionMessage()

                2 -> showGuardMessage()

                3 -> showTrueLoveMessage()

                4 -> showScoreMessage()

                5 -> showDuanweiMessage()
            }
        }

        /***
         * 显示一条贡献榜消息
         */
        fun showContributionMessage() {
            // The sample carries a nickname, uid, sid, noble level and a time of 4000; only type
            // and the priority passed below choose how it is treated.
            val testChannelMessage = TaskChannelMessage()
            testChannelMessage.nickname = "测试用户"
            testChannelMessage.uid = 2523662826L
            testChannelMessage.nobleLevel = 1
            testChannelMessage.type = MarqueeConfig.MessageType.Contribution
            testChannelMessage.time = 4000
            testChannelMessage.sid = 1354518088

            // The priority travels beside the message, so the same message posted with another
            // MarqueePriority would be queued differently by whoever listens on PluginBus.
            val busEventArgs = IPublicChatBroadcastClient_appendRevenueMessage_EventArgs(testChannelMessage, MarqueePriority.CONTRIBUTION)
            PluginBus.INSTANCE.get().post(busEventArgs)
        }

        /***
         * 显示一条守护类型的消息
         */
        fun showGuardMessage() {
            val testChannelMessage = TaskChannelMessage()
            testChannelMessage.type = MarqueeConfig.MessageType.Guard;
            testChannelMessage.uid = 2523662826L;
            testChannelMessage.level = 3;
            testChannelMessage.time = 4000

            testChannelMessage.nickname = "测试用户"
            testChannelMessage.sid = 1354518088

            // extendInfo can start out null, and writing keys into a null map would throw, so an
            // empty HashMap is put in first.
            if (testChannelMessage.extendInfo == null) {
                testChannelMessage.extendInfo = HashMap()
            }

            val extendInfo = testChannelMessage.extendInfo

            // Only "type" and "nick" hold values here; the other keys are set to empty strings so
            // that they are present but blank.
            extendInfo["type"] = "99"
            extendInfo["months"] = ""
            extendInfo["nick"] = "测试用户"
            extendInfo["grade"] = ""
            extendInfo["url"] = ""
            extendInfo["iconUrl"] = ""
            extendInfo["url1"] = ""
            extendInfo["text"] = ""

            // Guard messages are posted with the COMSUME_TASK priority, not a guard-specific one.
            val busEventArgs = IPublicChatBroadcastClient_appendRevenueMessage_EventArgs(testChannelMessage, MarqueePriority.COMSUME_TASK)
            PluginBus.INSTANCE.get().post(busEventArgs)
        }

        /***
         * 显示一条加入【珍爱团】的消息
         */
        @Suppress("INVISIBLE_MEMBER")
        @SuppressLint("PrivateApi")
        fun showTrueLoveMessage() {
            // The result is cast to TrueLoveImpl at the invoke below, so if a different
            // ITrueLoveCore implementation is registered, that cast throws ClassCastException.
            val trueLoveCore = CoreFactory.getCore(ITrueLoveCore::class.java)
            // Reflection reaches a non-public builder on TrueLoveImpl; Long::class.java and the
            // other Kotlin classes resolve to primitive types, so the lookup throws
            // NoSuchMethodException if that signature changes.
            val setQueryMobPushRspMethod = TrueLoveImpl::class.java.getDeclaredMethod("setTureLoveOpenChannelMessage", Long::class.java
                    , String::class.java, String::class.java, Int::class.java, Boolean::class.java)
            // Without this, invoke would be refused by the access check, because the method is not
            // public.
            setQueryMobPushRspMethod.isAccessible = true
            // The value that is returned is cast to ChannelMessage, so the reflected method must
            // keep returning that type.
            val trueLoveOpenChannelMessage = setQueryMobPushRspMethod.invoke(trueLoveCore as TrueLoveImpl, 1702090295, "测试用户", "珍爱团", 2, true) as ChannelMessage
            val busEventArgs = IPublicChatBroadcastClient_appendRevenueMessage_EventArgs(trueLoveOpenChannelMessage, MarqueePriority.TRUE_LOVE)
            PluginBus.INSTANCE.get().post(busEventArgs)
        }

        /***
         * 显示一条增加了100点积分的消息
         */
        fun showScoreMessage() {
            // This map is posted as it stands, with "type" set to "2" and the score given as a
            // string, not a number.
            val extend = HashMap<String, String>()
            extend["type"] = "2"
            extend["score"] = "100"

            // The two ids are fixed test values; the same pair is used by showDuanweiMessage.
            val busEventArgs = ITrueLoveClient_onQueryMobPushRsp_EventArgs(2523662826L, 1538324096L, extend)
            RxBus.getDefault().post(busEventArgs)
        }

        /***
         * 显示一条段位提升的消息
         */
        fun showDuanweiMessage() {
            // Here "type" is "3", and every level field is a numeric string.
            val extend = HashMap<String, String>()
            extend["type"] = "3"
            extend["level"] = "3"
            extend["prevlevel"] = "2"
            extend["bglevel"] = "2"
            extend["show_duanwei_level"] = "2"

            val busEventArgs = ITrueLoveClient_onQueryMobPushRsp_EventArgs(2523662826L, 1538324096L, extend)
            RxBus.getDefault().post(busEventArgs)
        }

    }
}

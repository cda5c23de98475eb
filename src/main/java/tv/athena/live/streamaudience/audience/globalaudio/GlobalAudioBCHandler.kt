/*
 * Tracks subscriptions to global cross-channel mixed audio streams and filters the broadcasts that
 * announce them. subAudio and unsubAudio first validate the sub info and require an engine. They
 * call addSubscribe or removeSubscribe only when the stream's sid differs from the engine's
 * current room id, then push an audio-subscribe parameter JSON and keep stoppedUids in step.
 * shouldHandleGlobalAudioBC keeps separate per-AudioSubInfo revision maps for register and
 * unregister broadcasts, so repeated or stale versions are dropped. queryGlobalAudioBC launches a
 * query operation and reports through QueryGlobalAudioCallback, and clear resets all three stores.
 */
package tv.athena.live.streamaudience.audience.globalaudio

import tv.athena.live.streamaudience.audience.services.OpQueryGlobalAudio
import tv.athena.live.streamaudience.model.GlobalAudioBCData
import tv.athena.live.streamaudience.model.GlobalAudioBCData.AudioSubInfo
import tv.athena.live.streambase.log.YLKLog
import tv.athena.live.streambase.model.Channel
import tv.athena.live.streambase.protocol.nano.StreamAudioBc2CThunder
import tv.athena.live.streambase.services.LaunchCompletionWrapper
import tv.athena.live.streambase.services.Service
import tv.athena.live.streambase.services.base.LaunchFailure
import tv.athena.live.streambase.services.core.Unpack
import tv.athena.live.streambase.services.retrystrategies.RetryStrategy
import tv.athena.live.streambase.services.utils.FP
import tv.athena.live.streambase.thunder.ThunderCompat
import tv.athena.live.streambase.thunder.ThunderManager

/**
 * 处理 全局异频混音流 的 广播数据.
 */
class GlobalAudioBCHandler {

    companion object {
        const val TAG = "gab==GlobalAudioBCHandler"
    }

    // 注册 全局异频流 的版本号
    private val registerRevisions = mutableMapOf<AudioSubInfo, Long>()

    // 退订 全局异频流 的版本号
    private val unregisterRevisions = mutableMapOf<AudioSubInfo, Long>()

    // 已退订的 uid
    private val stoppedUids = mutableSetOf<String>()

    /**
     * Compares the engine's current room id with info.sid. A null room id counts as a different
     * channel, so callers then still go through the engine's add or remove subscribe call.
     */
    private fun isSameChannelStream(info: AudioSubInfo): Boolean {
        val doubleCheck = ThunderManager.getInstance().getRoomId()
        if (doubleCheck == null) {
            YLKLog.info(TAG, "sameChannelStream: null currentRoomId:%s, subInfo:%s", doubleCheck, info)
            return false
        }
        return (doubleCheck == info.sid)
    }

    /**
     * 订阅 异频混音流, 包括调用引擎方法和通知通道消息给服务器
     */
    fun subAudio(info: AudioSubInfo?) {
        if (info == null || FP.empty(info.uid) || FP.empty(info.sid)) {
            YLKLog.error(TAG, "subAudio: invalid subInfo:$info")
            return
        }
        val engine = ThunderManager.getInstance().getEngine()
        if (engine == null) {
            YLKLog.error(TAG, "subAudio: null engine")
            return
        }
        // A stream in the current room needs no extra engine subscription, so res1 is reported as
        // 0 without calling the engine; otherwise res1 is whatever addSubscribe returns.
        val res1 = if (isSameChannelStream(info)) {
            0
        } else {
            engine.addSubscribe(info.sid, info.uid)
        }
        // The parameter is sent whatever res1 was, and both results are only logged, so a failed
        // engine call does not stop the uid from leaving stoppedUids.
        val res2 = ThunderManager.getInstance().setParameters(ThunderCompat.makeAudioSubscribeJson(true, info.uid))
        stoppedUids.remove(info.uid)

        YLKLog.info(TAG, "subAudio: res1:$res1, res2:$res2, subInfo:$info")
    }

    /**
     * 退订 异频混音流, 包括调用引擎方法和通知通道消息给服务器
     */
    fun unsubAudio(info: AudioSubInfo?) {
        if (info == null || FP.empty(info.uid) || FP.empty(info.sid)) {
            YLKLog.error(TAG, "unSubAudio: invalid subInfo:$info")
            return
        }
        val engine = ThunderManager.getInstance().getEngine()
        if (engine == null) {
            YLKLog.error(TAG, "unSubAudio: null engine")
            return
        }
        val res1: Int = if (isSameChannelStream(info)) {
            0
        } else {
            engine.removeSubscribe(info.sid, info.uid)
        }
        val res2 = ThunderManager.getInstance().setParameters(ThunderCompat.makeAudioSubscribeJson(false, info.uid))
        // The set collapses repeated unsubscribes of the same uid into one entry, and it keeps the
        // uid until a later subAudio or clear removes it.
        stoppedUids.add(info.uid)

        YLKLog.info(TAG, "unSubAudio: res1:$res1, res2:$res2, subInfo:$info")
    }

    /**
     * 检查 通道扩展消息 广播的数据，是否可以处理.
     * 只有版本号比同类(注册/退订)上次处理的新时才处理.
     */
    fun shouldHandleGlobalAudioBC(data: GlobalAudioBCData): Boolean {
        val dataRevision = data.bcVersion
        var lastRevision: Long? = null
        // For example, a register broadcast for info A with bcVersion 5 against an empty map is
        // handled and stores 5. A second register at 5 is rejected, and one at 6 is handled. The
        // unregister map is independent, so an unregister for A at version 3 is still handled
        // after that.
        val handle: Boolean = if (data.register) {
            lastRevision = registerRevisions[data.audioSubInfo]
            if (lastRevision == null || dataRevision > lastRevision) {
                registerRevisions[data.audioSubInfo] = dataRevision // 更新最新的注册版本号
                true
            } else {
                false
            }
        } else {
            lastRevision = unregisterRevisions[data.audioSubInfo]
            if (lastRevision == null || dataRevision > lastRevision) {
                unregisterRevisions[data.audioSubInfo] = dataRevision // 更新最新的退订版本号
                true
            } else {
                false
            }
        }
        if (handle) {
            YLKLog.info(TAG, "shouldHandleGlobalAudioBC: handle:$handle,lrv:${lastRevision}, register:${data.register}, info:$data")
        } else {
            YLKLog.info(TAG, "NO-HANDLE-shouldHandleGlobalAudioBC: handle:$handle,lrv:${lastRevision}, register:${data.register}, info:$data")
        }
        return handle
    }

    /**
     * 恢复 被stop 的 全局异频音频流.
     */
    private fun recoverStoppedUid() {
        // Each uid left in stoppedUids gets stopRemoteAudioStream(uid, false). The set itself is
        // not emptied here.
        val engine = ThunderManager.getInstance().getEngine()
        if (engine == null) {
            YLKLog.error(TAG, "recoverStoppedUid: null engine")
            return
        }
        stoppedUids.forEach { uid ->
            YLKLog.info(TAG, "recoverStoppedUid: $uid")
            engine.stopRemoteAudioStream(uid, false)
        }
    }

    /**
     * 查询 的 全局异频音频流.
     */
    fun queryGlobalAudioBC(uid: Long, channel: Channel, callback: QueryGlobalAudioCallback?) {
        YLKLog.info(TAG, "qryGlobalAudioBC: uid:$uid, channel:$channel")
        val op = OpQueryGlobalAudio(uid, channel, object : OpQueryGlobalAudio.Completion {
            override fun onResult(result: Int, msg: String?, globalAudioList: List<GlobalAudioBCData>?) {
                YLKLog.info(TAG, "qryGlobalAudioBC: result:$result, msg:$msg, list:$globalAudioList")
                // Only result 0 counts as success. The list is passed on as received and may still
                // be null; any other result reports false with a null list.
                if (result == 0) {
                    callback?.onResult(true, globalAudioList)
                } else {
                    callback?.onResult(false, null)
                }
            }
        })
        // The callback receives data only through the op's Completion. onLaunchSuccess below just
        // logs, while onLaunchFailed reports false.
        Service.getInstance().launch(op, object : LaunchCompletionWrapper<StreamAudioBc2CThunder.PQueryTidAllAudioRsp>() {
            override fun getMessageClass(): Class<StreamAudioBc2CThunder.PQueryTidAllAudioRsp> {
                return StreamAudioBc2CThunder.PQueryTidAllAudioRsp::class.java
            }

            override fun onLaunchFailed(failure: LaunchFailure, attachment: String?) {
                super.onLaunchFailed(failure, attachment)
                YLKLog.info(TAG, "qryGlobalAudioBC: onLaunchFailed:$failure, msg:$attachment")
                callback?.onResult(false, null)
            }

            override fun onLaunchSuccess(result: Int, responseNumber: Int, unpack: Unpack) {
                super.onLaunchSuccess(result, responseNumber, unpack)
                YLKLog.info(TAG, "qryGlobalAudioBC: onLaunchSuccess:$result, responseNumber:$responseNumber")
            }
        }, RetryStrategy(1, 5000))
    }

    /**
     * With the revision maps emptied, the next broadcast for any sub info is accepted whatever its
     * version.
     */
    fun clear() {
        YLKLog.info(TAG, "clear: ")
        registerRevisions.clear()
        unregisterRevisions.clear()
        stoppedUids.clear()
    }

    /**
     * 查询全局异频流的回调
     */
    interface QueryGlobalAudioCallback {
        /**
         * 查询结果回调
         * @param isOK true: 查询成功, false: 查询失败
         * @param list 查询到的流,失败为空
         */
        fun onResult(isOK: Boolean, list: List<GlobalAudioBCData>?)
    }
}

/*
 * Implements the completion-rate statistic interface by forwarding every event call except getTag
 * to a CompletionRateStatisticInner, each wrapped in a Runnable and posted to a Handler on the
 * shared QoS handler thread obtained through DartsApi. Because all forwarded calls run on that one
 * looper, the inner object receives them one at a time, in posting order, and needs no locking of
 * its own. The handler is created once, in the constructor. If the QoS thread service is
 * unavailable, handler stays null and every event is silently dropped.
 */
package com.yy.minlib.statistics

import android.os.Handler
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.mobile.framework.unionapi.ICommonHandlerThread
import com.yy.mobile.util.log.MLog

class UnionCompletionRateStatisticImpl : ICompletionRateStatistic {
    /**
     * Receives every forwarded event on the QoS thread; only getTag reaches it from the caller's
     * thread.
     */
    private var inner: CompletionRateStatisticInner = CompletionRateStatisticInner()

    /**
     * Bound to the QoS thread's looper. It stays null when the DartsApi service is absent, which
     * turns post into a no-op.
     */
    private var handler: Handler? = null

    init {
        MLog.info("CompletionRateV2", "init UnionCompletionRateStatisticImpl")
        // Runs only here, at construction, with no later retry, so a missing service disables
        // reporting for this instance's whole lifetime.
        initQosHandler()
    }

    override fun liveVideoLoaded(plugin: String, selectedLiveRoomRid: Long) {
        post {
            inner.liveVideoLoaded(plugin, selectedLiveRoomRid)
        }
    }

    override fun publicChatLoaded(plugin: String, selectedLiveRoomRid: Long) {
        post {
            inner.publicChatLoaded(plugin, selectedLiveRoomRid)
        }
    }

    override fun initPlugin(pkgName: String, selectedLiveRoomRid: Long) {
        post {
            inner.initPlugin(pkgName, selectedLiveRoomRid)
        }
    }

    override fun userOnlineLoaded(plugin: String, selectedLiveRoomRid: Long) {
        post {
            inner.userOnlineLoaded(plugin, selectedLiveRoomRid)
        }
    }

    override fun inputMsgLoaded(plugin: String, selectedLiveRoomRid: Long) {
        post {
            inner.inputMsgLoaded(plugin, selectedLiveRoomRid)
        }
    }

    override fun loadPluginEnd(pkgName: String, bResult: Boolean, code: Int?, selectedLiveRoomRid: Long) {
        post {
            inner.loadPluginEnd(pkgName, bResult, code, selectedLiveRoomRid)
        }
    }

    override fun loadPlugin(pkgName: String, selectedLiveRoomRid: Long) {
        post {
            inner.loadPlugin(pkgName, selectedLiveRoomRid)
        }
    }

    override fun installPlugin(pkgName: String, selectedLiveRoomRid: Long) {
        post {
            inner.installPlugin(pkgName, selectedLiveRoomRid)
        }
    }

    override fun installPluginEnd(pkgName: String, bResult: Boolean, code: Int?, selectedLiveRoomRid: Long) {
        post {
            inner.installPluginEnd(pkgName, bResult, code, selectedLiveRoomRid)
        }
    }

    override fun anchorInfoLoaded(plugin: String, selectedLiveRoomRid: Long) {
        post {
            inner.anchorInfoLoaded(plugin, selectedLiveRoomRid)
        }
    }

    /**
     * Not posted: it reads the inner tag directly on the caller's thread, so it can run while
     * queued events are still pending.
     */
    override fun getTag(): String {
        return inner.getTag()
    }

    override fun updateTemplateId(sid: Long, ssid: Long, templateId: Long) {
        post {
            inner.updateTemplateId(sid, ssid, templateId)
        }
    }

    override fun initPluginEnd(pkgName: String, success: Boolean, selectedLiveRoomRid: Long) {
        post {
            inner.initPluginEnd(pkgName, success, selectedLiveRoomRid)
        }
    }

    override fun downloadPlugin(pkgName: String, selectedLiveRoomRid: Long) {
        post {
            inner.downloadPlugin(pkgName, selectedLiveRoomRid)
        }
    }

    override fun downloadPluginEnd(
        pkgName: String,
        success: Boolean,
        versionCode: Int?,
        selectedLiveRoomRid: Long,
    ) {
        post {
            inner.downloadPluginEnd(pkgName, success, versionCode, selectedLiveRoomRid)
        }
    }

    override fun joinChannel(
        sid: Long,
        ssid: Long,
        source: String?,
        plugin: String,
        extendInfo: Map<String, String>?,
        selectedLiveRoomRid: Long,
    ) {
        post {
            inner.joinChannel(sid, ssid, source, plugin, extendInfo, selectedLiveRoomRid)
        }
    }

    override fun joinChannelEnd(
        sid: Long,
        ssid: Long,
        source: String?,
        success: Boolean,
        errorCode: Int?,
        plugin: String,
        selectedLiveRoomRid: Long,
    ) {
        post {
            inner.joinChannelEnd(sid, ssid, source, success, errorCode, plugin, selectedLiveRoomRid)
        }
    }

    override fun customizeTagInfo(tag: String, token: String?, selectedLiveRoomRid: Long) {
        post {
            inner.customizeTagInfo(tag, token, selectedLiveRoomRid)
        }
    }

    /**
     * This overload takes a non-null extendInfo map; both customizeTagInfo overloads are forwarded
     * unchanged.
     */
    override fun customizeTagInfo(
        tag: String,
        extendInfo: Map<String, Any>,
        token: String?,
        selectedLiveRoomRid: Long,
    ) {
        post {
            inner.customizeTagInfo(tag, extendInfo, token, selectedLiveRoomRid)
        }
    }

    override fun completionTag(tag: String, plugin: String, extendInfo: Map<String, Any>?, selectedLiveRoomRid: Long) {
        post {
            inner.completionTag(tag, plugin, extendInfo, selectedLiveRoomRid)
        }
    }

    override fun leaveRoom(sid: Long, ssid: Long, isOut: Boolean, plugin: String, selectedLiveRoomRid: Long) {
        post {
            inner.leaveRoom(sid, ssid, isOut, plugin, selectedLiveRoomRid)
        }
    }

    private fun initQosHandler() {
        // The guard keeps a repeated call from replacing a handler that already exists.
        if (handler != null) {
            return
        }
        // Returns early, leaving handler null, when either the service or its thread is missing.
        val qosHT = DartsApi.getDartsNullable(ICommonHandlerThread::class.java)?.getQosHandlerThread() ?: return
        // The shared thread may not have been started yet, and its looper is needed below.
        // Thread.start throws if the thread was already started, so any exception is only logged
        // and execution goes on to read the looper.
        if (!qosHT.isAlive) {
            try {
                qosHT.start()
                MLog.info("CompletionRateV2", "qosThread: start....")
            } catch (e: Exception) {
                MLog.errorWithThrowable("CompletionRateV2", e)
            }
        }
        // Every posted event runs on this looper's thread, in the order it was posted.
        handler = Handler(qosHT.looper)
    }

    private fun post(r: Runnable) {
        // Drops the runnable when handler is null. The boolean result of Handler.post is ignored,
        // so events rejected by a quit looper are lost as well.
        handler?.post(r)
    }
}

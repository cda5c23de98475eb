/*
 * Adapts IAthLogin onto the login module of the protocol manager singleton. Each public watcher is
 * translated through WatcherMapper, and the login module is called only when the mapping returns a
 * non-null inner watcher. Requests are unwrapped by ProtoReqConverter before sending. Every watch
 * call also attaches one internal watcher that logs each raw login event.
 */
package tv.athena.live.signalimpl.login

import com.yy.mobile.YYHandlerMgr
import com.bratevik.base.IWatcher
import com.bratevik.base.ProtoEvent
import com.bratevik.outlet.IProtoMgr

import tv.athena.live.signalapi.entity.AthProtoReq
import tv.athena.live.signalapi.login.IAthLogin
import tv.athena.live.signalapi.utils.AthLogUtil
import tv.athena.live.signalapi.watcher.IAthWatcher
import tv.athena.live.signalimpl.utils.ProtoReqConverter
import tv.athena.live.signalimpl.utils.WatcherMapper

/**
 * 该类用于实现IAthLogin的内容
 */
class AthLoginImpl : IAthLogin {
        @JvmField
        val TAG = "sgl_AthLoginImpl"

        /**
         * It is attached only from watch and never revoked by revoke, so it stays on the login
         * module once any watcher has been added.
         */
        private val eventLogWatcher = object : IWatcher {
                override fun onEvent(event: ProtoEvent?) {
                        AthLogUtil.info(TAG, "onEvent: $event")
                }
        }

        override fun revoke(w: IAthWatcher) {
                AthLogUtil.info(TAG, "--revoke, w:$w")
                // If WatcherMapper returns null, nothing is removed from the login module.
                WatcherMapper.revoke(w)?.let {
                        AthLogUtil.info(TAG, "--revoke inner, it:$it")
                        IProtoMgr.instance().login.revoke(it)
                }
        }

        override fun sendRequest(req: AthProtoReq): Int {
                // Converts the public request into the lower layer's request type; the conversion
                // result is logged only when it is null.
                val reqApi = ProtoReqConverter.unWrap(req)
                if (reqApi == null) {
                        AthLogUtil.info(TAG, "--sendRequest failed, req:$req")
                }

                return IProtoMgr.instance().login.sendRequest(reqApi)
        }

        override fun watch(w: IAthWatcher) {
                AthLogUtil.info(TAG, "--watch, w:$w")
                WatcherMapper.watch(w, null)?.let {
                        AthLogUtil.info(TAG, "--watch inner, it:$it")
                        IProtoMgr.instance().login.watch(it)
                }
                // Revokes before re-adding, so each watch call re-registers the logging watcher
                // rather than simply adding it again.
                IProtoMgr.instance().login.revoke(eventLogWatcher)
                IProtoMgr.instance().login.watch(eventLogWatcher)
        }

        override fun watchYYHandlerMgr() {
                AthLogUtil.info(TAG, "--watchYYHandlerMgr")
                // Registers the handler manager singleton directly, bypassing WatcherMapper.
                // Because revoke takes an IAthWatcher, it cannot detach this registration.
                IProtoMgr.instance().login.watch(YYHandlerMgr.getInstance())
        }
}

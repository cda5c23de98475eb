/*
 * Adapts the IAthReport calls onto the report channel of the IProtoMgr singleton. Requests are
 * unwrapped by ProtoReqConverter before they are sent. Watchers pass through WatcherMapper, so the
 * channel is given the mapped object rather than the IAthWatcher itself.
 */
package tv.athena.live.signalimpl.report

import com.yy.mobile.YYHandlerMgr
import com.bratevik.outlet.IProtoMgr

import tv.athena.live.signalapi.entity.AthProtoReq
import tv.athena.live.signalapi.report.IAthReport
import tv.athena.live.signalapi.utils.AthLogUtil
import tv.athena.live.signalapi.watcher.IAthWatcher
import tv.athena.live.signalimpl.utils.ProtoReqConverter
import tv.athena.live.signalimpl.utils.WatcherMapper

class AthReportImpl : IAthReport {
    val TAG = "sgl_AthReportImpl"

    override fun revoke(w: IAthWatcher?) {
        AthLogUtil.info(TAG, "--revoke, w:$w")
        // The report channel is revoked only when WatcherMapper returns a non-null result;
        // otherwise the call is just logged.
        WatcherMapper.revoke(w)?.let {
            AthLogUtil.info(TAG, "--revoke inner, it:$it")
            IProtoMgr.instance().report.revoke(it)
        }
    }

    override fun sendRequest(req: AthProtoReq?): Int {
        val pr = ProtoReqConverter.unWrap(req)
        // The elvis only logs a null unwrap result; the possibly null value is still forwarded,
        // and the channel's return code is returned unchanged.
        pr ?: AthLogUtil.info(TAG, "--sendRequest failed, req:$req")
        return IProtoMgr.instance().report.sendRequest(pr)
    }

    override fun watch(w: IAthWatcher?) {
        AthLogUtil.info(TAG, "--watch, w:$w")
        // No ValueSetter is given here, so WatcherMapper gets no factory for an inner watcher, and
        // the channel is watched only if it returns one.
        WatcherMapper.watch(w, null)?.let {
            AthLogUtil.info(TAG, "--watch inner, it:$it")
            IProtoMgr.instance().report.watch(it)
        }
    }

    override fun watchYYHandlerMgr() {
        AthLogUtil.info(TAG, "--watchYYHandlerMgr")
        // The YYHandlerMgr singleton is registered directly, without going through WatcherMapper.
        IProtoMgr.instance().report.watch(YYHandlerMgr.getInstance())
    }
}

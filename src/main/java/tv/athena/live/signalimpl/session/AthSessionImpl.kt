/*
 * Adapts IAthSession onto the session channel of the IProtoMgr singleton and forwards join, leave,
 * subscription and request calls directly. Watchers are recorded in athWatcherSet under the
 * instance lock. They are also mapped through WatcherMapper to ISessWatcher objects, which convert
 * each ProtoEvent with ProtoEventConverter before passing it on. Leave clears the whole set, while
 * revoke removes one entry.
 */
package tv.athena.live.signalimpl.session

import android.util.SparseArray

import com.yy.mobile.YYHandlerMgr
import com.bratevik.base.ISessWatcher
import com.bratevik.base.IWatcher
import com.bratevik.base.ProtoEvent
import com.bratevik.outlet.IProtoMgr

import java.util.HashSet

import tv.athena.live.signalapi.entity.AthProtoReq
import tv.athena.live.signalapi.sess.IAthSession
import tv.athena.live.signalapi.utils.AthLogUtil
import tv.athena.live.signalapi.watcher.IAthSessWatcher
import tv.athena.live.signalimpl.utils.ProtoEventConverter
import tv.athena.live.signalimpl.utils.ProtoReqConverter
import tv.athena.live.signalimpl.utils.WatcherMapper

class AthSessionImpl : IAthSession {
    val TAG = "sgl_AthSessionImpl"
    /**
     * Guarded by synchronized(this). Because it is a HashSet, watching the same watcher twice
     * keeps a single entry.
     */
    val athWatcherSet = HashSet<IAthSessWatcher>()

    override fun cancelSubApps(appIds: IntArray?, bAll: Boolean?) {
        AthLogUtil.info(TAG, "--cancelSubApps, appIds:$appIds bAll:$bAll")
        IProtoMgr.instance().sess.cancelSubApps(appIds, bAll)
    }

    override fun getSid(): Long {
        AthLogUtil.info(TAG, "--getSid")
        return IProtoMgr.instance().sess.sid
    }

    override fun getSubSid(): Long {
        return IProtoMgr.instance().sess.subSid
    }

    override fun hasActiveSess(): Boolean {
        return IProtoMgr.instance().sess.hasActiveSess()
    }

    /**
     * The three join overloads add appJoinType and then businessId in turn, and each returns the
     * channel's result unchanged.
     */
    override fun join(sid: Long, subSid: Long, props: SparseArray<ByteArray>?, appctx: ByteArray?): Int {
        AthLogUtil.info(TAG, "--join 1, sid:$sid subSid:$subSid")
        return IProtoMgr.instance().sess.join(sid, subSid, props, appctx)
    }

    override fun join(sid: Long, subSid: Long, props: SparseArray<ByteArray>?, appJoinType: Int, appctx: ByteArray?): Int {
        AthLogUtil.info(TAG, "--join 2, sid:$sid subSid:$subSid")
        return IProtoMgr.instance().sess.join(sid, subSid, props, appJoinType, appctx)
    }

    override fun join(sid: Long, subSid: Long, props: SparseArray<ByteArray>?,
                      appJoinType: Int, businessId: Int, appctx: ByteArray?): Int {
        AthLogUtil.info(TAG, "--join 3, sid:$sid subSid:$subSid businessId:$businessId")
        return IProtoMgr.instance().sess.join(sid, subSid, props, appJoinType, businessId, appctx)
    }

    override fun leave() {
        AthLogUtil.info(TAG, "--leave")
        IProtoMgr.instance().sess.leave()
        // The set is cleared only after the channel's leave returns. Clearing it calls no revoke
        // on the channel, so mappings held by WatcherMapper are left as they are.
        synchronized(this) {
            athWatcherSet.clear()
        }
    }

    override fun revoke(w: IAthSessWatcher?) {
        AthLogUtil.info(TAG, "--revoke, w:$w")
        if (w != null) {
            synchronized(this) {
                athWatcherSet.remove(w)
            }
        }
        WatcherMapper.revoke(w)?.let {
            AthLogUtil.info(TAG, "--revoke inner, it:$it")
            // The session channel's revoke takes an ISessWatcher, so any other IWatcher returned
            // by WatcherMapper is skipped.
            if (it is ISessWatcher) {
                IProtoMgr.instance().sess.revoke(it as ISessWatcher?)
            }
        }

    }

    override fun sendRequest(req: AthProtoReq?): Int {
        val pr = ProtoReqConverter.unWrap(req)
        // A null unwrap result is only logged and is still passed to the session channel.
        pr ?: AthLogUtil.info(TAG, "--sendRequest failed, req:$req")
        return IProtoMgr.instance().sess.sendRequest(pr)
    }

    override fun subscribeApp(appIds: IntArray?) {
        AthLogUtil.info(TAG, "--subscribeApp, appIds:$appIds")
        IProtoMgr.instance().sess.subscribeApp(appIds)
    }

    override fun watch(w: IAthSessWatcher?) {
        AthLogUtil.info(TAG, "--watch, w:$w")
        if (w != null) {
            synchronized(this) {
                athWatcherSet.add(w)
            }
        }
        // Each read of value builds a new ISessWatcher that captures w. The mapped object
        // therefore depends on when WatcherMapper reads it.
        WatcherMapper.watch(w, object : WatcherMapper.ValueSetter {
            override val value: IWatcher get() {
                return object : ISessWatcher {
                    override fun onEvent(event: ProtoEvent?) {
                        val ae = ProtoEventConverter.wrap(event)
                        // Events that ProtoEventConverter turns into null are dropped and never
                        // reach w.
                        ae?.let { w?.onEvent(it) }
                    }
                }
            }
        })?.let {
            AthLogUtil.info(TAG, "--watch inner, it:$it")
            // The result is cast to ISessWatcher? without an is check, so a mapped value of
            // another IWatcher type would throw ClassCastException here.
            IProtoMgr.instance().sess.watch(it as ISessWatcher?)
        }
    }

    override fun watchYYHandlerMgr() {
        AthLogUtil.info(TAG, "--watchYYHandlerMgr")
        // The YYHandlerMgr singleton is watched directly. It is neither mapped nor added to
        // athWatcherSet, so leave's clear does not affect it.
        IProtoMgr.instance().sess.watch(YYHandlerMgr.getInstance())
    }
}

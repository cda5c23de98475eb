/*
 * Connects IAthQosReport watcher registration to the QoS report module of the protocol manager.
 * Each IAthWatcher is converted through WatcherMapper, and the module is called only when the
 * mapping returns a non-null inner watcher. Unlike the login adapter, it adds no logging watcher
 * of its own.
 */
package tv.athena.live.signalimpl.qosreport

import com.bratevik.outlet.IProtoMgr

import tv.athena.live.signalapi.qosreport.IAthQosReport
import tv.athena.live.signalapi.utils.AthLogUtil
import tv.athena.live.signalapi.watcher.IAthWatcher
import tv.athena.live.signalimpl.utils.WatcherMapper

/**
 * 该类用于实现AthQosReport接口。
 */
public class AthQosReportImpl : IAthQosReport {
        @JvmField
        val TAG = "sgl_AthQosReportImpl"
        override fun revoke(w: IAthWatcher) {
                AthLogUtil.info(TAG, "--revoke, w:$w")
                // A watcher that the mapper returns null for is left untouched in the QoS module.
                WatcherMapper.revoke(w)?.let {
                        AthLogUtil.info(TAG, "--revoke inner, it:$it")
                        IProtoMgr.instance().qosReport.revoke(it)
                }
        }

        override fun watch(w: IAthWatcher) {
                AthLogUtil.info(TAG, "--watch, w:$w")
                // Passes null as the second argument, as the login adapter does.
                WatcherMapper.watch(w, null)?.let {
                        AthLogUtil.info(TAG, "--watch, inner:$it")
                        IProtoMgr.instance().qosReport.watch(it)
                }
        }
        }

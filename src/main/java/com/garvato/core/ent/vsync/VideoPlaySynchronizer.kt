/*
 * Connects the base synchronizer to two event buses: video pts events fill a per-uid map read by
 * findDelayInfo, and play-delay events go to updateDelayInfo, which stores the delay and fires
 * queued messages whose expiry has passed. Events are handled only between attach and detach.
 * Times are milliseconds from System.nanoTime, so they can be compared only within the running
 * process.
 */
package com.garvato.core.ent.vsync

import com.duowan.mobile.entlive.PluginBus
import com.yy.mobile.RxBus
import com.yy.mobile.sdkwrapper.valrelin.media.event.VideoPlayDelayInfoEventArgs
import com.yy.mobile.util.log.MLog
import com.garvato.core.media.event.VideoPtsEventArgs
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap

/**
 * Enable to fire message while video play delay information input by [VideoPlayDelayInfoEventArgs].
 */
class VideoPlaySynchronizer : Synchronizer() {

    private var subscription: Disposable? = null
    // Current pts by uid
    private val ptsByUid = ConcurrentHashMap<Long, Long>()

    /**
     * Detach from RxBus
     */
    override fun detach() {
        MLog.info(TAG, "Detach from RxBus")
        // The disposed subscription stays in the field until the next attach replaces it.
        subscription?.let { if (!it.isDisposed) it.dispose() }
        super.detach()
    }

    override fun onReset() {
        super.onReset()
        // After clearAll, findDelayInfo returns null for every uid until new pts events arrive.
        ptsByUid.clear()
    }

    /**
     * Attach to RxBus
     */
    override fun attach() {
        MLog.info(TAG, "Attach to RxBus")
        doAttach()
        super.attach()
    }

    /**
     * Current time in milliseconds, plus the delay of [info] when [reference] is positive
     */
    override fun computeTime(info: VideoDelayInfo, reference: Long) =
            System.nanoTime() / 1_000_000 + if (reference > 0L) info.delay else 0L

    /**
     * The returned delay field holds the latest pts value, not the delay stored by
     * updateDelayInfo.
     */
    override fun findDelayInfo(uid: Long) = ptsByUid[uid]?.let { VideoDelayInfo(uid, it) }

    private fun doAttach() {
        subscription = createSubscription()
    }

    private fun createSubscription(): Disposable {
        val flowable1 = RxBus.getDefault().register(VideoPtsEventArgs::class.java)
        val flowable2 = PluginBus.INSTANCE.get().register(VideoPlayDelayInfoEventArgs::class.java)
        // Both buses' events are handled on a computation thread, so message callbacks fired by
        // updateDelayInfo run there too.
        return Observable.merge(flowable1, flowable2)
                .observeOn(Schedulers.computation())
                .subscribe(
                        { args ->
                            when (args) {
                                is VideoPtsEventArgs -> ptsByUid[args.basePts] = args.currentPts
                                is VideoPlayDelayInfoEventArgs -> updateDelayInfo(VideoDelayInfo(args.uid, args.delay.toLong()))
                            }
                        },
                        { err ->
                            MLog.errorWithThrowableTag(TAG, "Receive video play delay info error", err)
                            // An error ends the merged stream, so a fresh subscription replaces
                            // it.
                            doAttach()
                        }
                )
    }

    companion object {
        const val TAG = "VideoPlaySynchronizer"
    }

}

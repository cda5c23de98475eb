/*
 * Forwards every LightLivePlayer call to a delegate player, which is created by reflection from a
 * class registered through setDelegate. The companion holds that class and a BehaviorSubject that
 * emits true on each registration, so observers can tell when a delegate is available. create must
 * run after setDelegate, otherwise it returns null. Each forward goes through player?.run, so a
 * null delegate turns the call into a no-op that returns null. Every call except setPlayerConfig
 * is logged under TAG.
 */
package com.yy.mobile.liveplayer

import android.content.Context
import android.view.View
import com.yy.mobile.barrage.BarrageMessage
import com.yy.mobile.ui.basicgunview.danmuopengl.DanmakuGLTextureView
import com.yy.mobile.util.log.MLog
import io.reactivex.subjects.BehaviorSubject
import kotlin.jvm.JvmStatic

/**
 * The private constructor means instances come only from create, each wrapping its own freshly
 * instantiated delegate.
 */
class LightLivePlayerProxy private constructor(private val player: LightLivePlayer?) :
    LightLivePlayer {
    override fun getDanmuView(): DanmakuGLTextureView? {
        MLog.info(TAG, "getDanmuView")
        return player?.run {
            if (player == null) {
                MLog.error(TAG, "LivePlayer is not ready!!")
                null
            } else {
                player.getDanmuView()
            }
        }
    }

    override fun pause() {
        MLog.info(TAG, "pause")
        player?.run {
            if (player == null) {
                MLog.error(TAG, "LivePlayer is not ready!!")
            } else {
                // Inside run the receiver is the delegate, so this resolves to the delegate's
                // pause rather than recursing into this proxy's pause; the same holds for release
                // and resume below.
                pause()
            }
        }
    }

    override fun release() {
        MLog.info(TAG, "release")
        player?.run {
            if (player == null) {
                MLog.error(TAG, "LivePlayer is not ready!!")
            } else {
                release()
            }
        }
    }

    override fun resume() {
        MLog.info(TAG, "resume")
        player?.run {
            if (player == null) {
                MLog.error(TAG, "LivePlayer is not ready!!")
            } else {
                resume()
            }
        }
    }

    /**
     * These overloads route through the proxy's own nine-argument play, so the call is logged once
     * there. They default needShowDanmu to false and danmuLine to 1.
     */
    override fun play(
        uid: Long,
        topSid: Long,
        subSid: Long,
        tpl: Long,
        aid: Long,
        videoStreamJson: String,
        needAudio: Boolean
    ) = this.play(uid, topSid, subSid, tpl, aid, videoStreamJson, needAudio, false)

    override fun play(
        uid: Long,
        topSid: Long,
        subSid: Long,
        tpl: Long,
        aid: Long,
        videoStreamJson: String,
        needAudio: Boolean,
        needShowDanmu: Boolean
    ) = this.play(uid, topSid, subSid, tpl, aid, videoStreamJson, needAudio, needShowDanmu, 1)

    /**
     * Runs [function] on [t] only when the delegate player exists, otherwise logs and returns null.
     */
    private fun <T, R> dispatch(t: T, function: (T.() -> R)): R? {
        if (player == null) {
            MLog.error(TAG, "LivePlayer is not ready!!")
            return null
        }
        // function runs with t as its receiver, so unqualified calls in the caller's lambda reach
        // the delegate and not this proxy.
        return function.invoke(t)
    }

    override fun play(
        uid: Long,
        topSid: Long,
        subSid: Long,
        tpl: Long,
        aid: Long,
        videoStreamJson: String,
        needAudio: Boolean,
        needShowDanmu: Boolean,
        danmuLine: Int
    ) {
        MLog.info(
            TAG,
            "play topSid: $topSid, subSid:$subSid, uid:$uid, aid:$aid,videoStreamJson:$videoStreamJson, " +
                    "needAudio:$needAudio needShowDanmu:$needShowDanmu danmuLines:$danmuLine"
        )
        player?.run {
            // this is the delegate passed in by run, so play inside the lambda is the delegate's
            // play; R is Unit here and the result is dropped.
            dispatch(this) {
                play(
                    uid,
                    topSid,
                    subSid,
                    tpl,
                    aid,
                    videoStreamJson,
                    needAudio,
                    needShowDanmu,
                    danmuLine
                )
            }
        }
    }

    override fun setPlayerConfig(config: PlayerConfig) {
        player?.run {
            dispatch(this) {
                setPlayerConfig(config)
            }
        }
    }

    override fun getVideoView(context: Context): View? {
        MLog.info(TAG, "getVideoView")
        return player?.run {
            dispatch(this) {
                getVideoView(context)
            }
        }
    }

    override fun setPlayStatusListener(listener: (status: LightLivePlayer.PlayStatus) -> Unit) {
        MLog.info(TAG, "setPlayStatusListener")
        player?.run {
            dispatch(this) {
                setPlayStatusListener(listener)
            }
        }
    }

    override fun getDanmuList(): List<BarrageMessage>? {
        MLog.info(TAG, "getDanmuList")
        return player?.run {
            dispatch(this) {
                getDanmuList()
            }
        }
    }

    /**
     * Returns null when there is no delegate, so callers must treat null as distinct from false.
     */
    override fun needRePlay(uid: Long, topSid: Long): Boolean? {
        MLog.info(TAG, "needRePlay")
        return player?.run {
            dispatch(this) {
                needRePlay(uid, topSid)
            }
        }
    }

    companion object {

        /**
         * BehaviorSubject replays its latest value, so a subscriber that joins after setDelegate
         * immediately receives true; before any registration, subscribers receive nothing.
         */
        val delegateSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()

        const val TAG = "LightLivePlayerProxy"

        /**
         * Shared by all proxies; replacing it affects only proxies made by later create calls, not
         * ones already built.
         */
        private var delegateClass: Class<*>? = null

        private fun instantiate(): LightLivePlayerProxy? {
            return if (delegateClass == null) {
                MLog.error(TAG, "Please specific delegate player")
                null
            } else {
                // newInstance needs an accessible no-argument constructor, and any reflective
                // failure propagates to the caller. A class that does not implement
                // LightLivePlayer fails the cast with ClassCastException.
                LightLivePlayerProxy(delegateClass?.newInstance() as LightLivePlayer)
            }
        }

        @JvmStatic
        fun create(): LightLivePlayerProxy? {
            return instantiate()
        }

        @JvmStatic
        fun setDelegate(clz: Class<*>) {
            MLog.info(TAG, "delegate: " + clz.simpleName)
            delegateClass = clz
            // Emitted after delegateClass is assigned, so an observer that calls create on
            // receiving true finds the class in place.
            delegateSubject.onNext(true)
        }
    }
}

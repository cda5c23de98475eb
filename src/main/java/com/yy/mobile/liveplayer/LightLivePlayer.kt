/*
 * Defines the contract for a lightweight live-stream player. Callers start playback with channel
 * ids and a stream JSON, control it with pause, resume and release, and read back its video view,
 * barrage list and danmaku view. The shorter play overloads fill in no danmaku and then one
 * danmaku line, so an implementation only has to supply the nine-argument form.
 */
package com.yy.mobile.liveplayer

import android.content.Context
import android.view.View
import com.yy.mobile.barrage.BarrageMessage
import com.yy.mobile.ui.basicgunview.danmuopengl.DanmakuGLTextureView

interface LightLivePlayer {
    enum class PlayStatus {
        LOADING, STOP, PLAYING
    }

    fun pause()
    fun release()
    fun resume()
    fun play(uid: Long, topSid: Long, subSid: Long, tpl: Long, aid: Long, videoStreamJson: String, needAudio: Boolean) = this.play(uid, topSid, subSid, tpl, aid, videoStreamJson, needAudio, false)
    fun play(uid: Long, topSid: Long, subSid: Long, tpl: Long, aid: Long, videoStreamJson: String, needAudio: Boolean, needShowDanmu: Boolean) = this.play(uid, topSid, subSid, tpl, aid, videoStreamJson, needAudio, needShowDanmu, 1)
    fun play(uid: Long, topSid: Long, subSid: Long, tpl: Long, aid: Long, videoStreamJson: String, needAudio: Boolean, needShowDanmu: Boolean, danmuLine: Int)
    fun setPlayerConfig(config: PlayerConfig)
    fun getVideoView(context: Context): View?
    fun setPlayStatusListener(listener: (status: PlayStatus) -> Unit)
    fun getDanmuList() : List<BarrageMessage>?
    fun getDanmuView(): DanmakuGLTextureView?
    fun needRePlay(uid: Long, topSid: Long): Boolean?
}

/*
 * Queues downloaded PK AR prop effects and plays them one at a time through a PkArPropRender.
 * enqueue downloads and unzips a water polo prop, checks the current user and session, then offers
 * the effect path to a priority queue. doShowArPropEffects starts the head item only if nothing is
 * playing, and the render listener clears the playing flag on play type 7 and pulls the next item.
 * onDestroy empties and drops the queue and tears down the render, after which new offers and
 * plays do nothing.
 */
package com.yy.mobile.gift.pkarprop

import com.yy.mobile.VideoEffectCompatManager
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.download.i.UnzipResponseListener
import com.yy.mobile.liveapi.pk.IPkArPropCore
import com.yy.mobile.liveapi.pk.PkArPropBaseInfo
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import java.io.File
import java.util.concurrent.PriorityBlockingQueue

class PkArPropManager() {

    private val tag = "PkArPropManager"

    private var render: PkArPropRender? = null

    /**
     * Set when an effect starts and cleared only by the play-type-7 callback; while it is true,
     * new items wait in the queue.
     */
    private var playing = false

    /**
     * PriorityBlockingQueue orders items by PkArPropBaseInfo's natural ordering, not by arrival;
     * the queue becomes null after onDestroy.
     */
    private var pendingInfos: PriorityBlockingQueue<PkArPropBaseInfo>? = PriorityBlockingQueue()
    private fun doShowArPropEffects() {
        MLog.info(tag, "[jdoe][doShowArPropEffects][${pendingInfos?.size} , $playing]")
        if (!playing && pendingInfos?.peek() != null) {
            playing = true
            // The tag passed here is the same one stopRenderer removes by.
            render?.addEffect(pendingInfos?.poll()?.propId, 2, tag)
        }
    }

    fun stopRenderer() {
        render?.removeEffectByTag(tag)
    }

    fun onDestroy() {
        MLog.info(tag, "[jdoe][onDestroy][]")
        pendingInfos?.clear()
        pendingInfos = null
        stopRenderer()
        VideoEffectCompatManager.getInstance().setRenderDelegate(render)
        render?.clearEffects()
        render = null
    }

    init {
        render = PkArPropRender().apply {
            setListener(object : PkArPropRender.ARListener {
                override fun onEffectRendered(tag: String, seq: Int, playType: Int) {
                    // 7: 当前特效播放结束，继续播放队列中的下一个
                    if (playType == 7) {
                        playing = false
                        doShowArPropEffects()
                    }
                }
            })
            VideoEffectCompatManager.getInstance().addRenderDelegate(this)
        }
    }

    fun enqueue(info: PkArPropBaseInfo) {
        when (info) {
            is PkArPropWaterPolo -> {
                RequestManager.getInstance().downloadAndUnzip(
                        info.url,
                        object : UnzipResponseListener {
                            override fun onResponse(result: String?) {
                                // Only the user whose uid matches the broadcast's uid plays the
                                // effect.
                                if (LoginUtil.getCurrentUid() == info.uid) {
                                    val url = CoreFactory.getCore(IPkArPropCore::class.java).getUrl()
                                    MLog.debug(tag, "[jdoe][showArProp][场次id：$url]")
                                    MLog.debug(tag, "[jdoe][showArProp][场次id：${info.curSession}]")
                                    // Both session strings are split on underscores and need at
                                    // least five parts. Parts 0 and 2 of the incoming id must each
                                    // match local part 0 or 2, and part 4 must be equal. Example:
                                    // local a_x_b_y_s accepts incoming b_q_a_r_s but rejects
                                    // b_q_a_r_t.
                                    val localList = url.orEmpty().split("_")
                                    val urlList = info.curSession.split("_")
                                    if (urlList.size < 5 || localList.size < 5) return
                                    if (urlList[0] != localList[0] && urlList[0] != localList[2]) {
                                        return
                                    }
                                    if (urlList[2] != localList[0] && urlList[2] != localList[2]) {
                                        return
                                    }
                                    if (urlList[4] != localList[4]) {
                                        return
                                    }
                                    // The unzipped directory must contain effect0.ofeffect;
                                    // otherwise the item is dropped without logging.
                                    val ofEffectPath = result + File.separator + "effect0.ofeffect"
                                    val file = File(ofEffectPath)
                                    if (file.exists()) {
                                        info.propId = ofEffectPath
                                        pendingInfos?.offer(info)
                                        doShowArPropEffects()
                                    }
                                }

                            }
                        }
                ) {
                    // A download or unzip failure is only logged, and nothing is queued.
                    MLog.warn(tag, "[jdoe][showArProp][下载解压失败:${info.url}]$it")
                }
            }
        }
    }
}

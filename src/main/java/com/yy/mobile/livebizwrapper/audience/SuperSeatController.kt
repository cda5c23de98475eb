/*
 * Plays super-seat entry events one at a time and swaps the mic icon between bubble styles.
 * enqueue starts showEnterAnimation only when no entry is already queued. showEnterAnimation
 * anchors the effect layout to the mic view according to the list width, loads an SVGA on the io
 * scheduler, then sets it on the main thread and runs animateWelcome. animateWelcome drives a 6000
 * ms timeline that starts the SVGA once and fades and scrolls the welcome text. The SVGA
 * callback's onFinished hides the layout and starts the next entry, or else replays the mic icon
 * change at the head of micQueue. Mic icon requests chain one after another through
 * rotateMicIcon's onAnimationEnd.
 */
package com.yy.mobile.livebizwrapper.audience

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.yy.mobile.http.RequestManager
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onSuperSeatInfo
import com.yy.mobile.small.SmallProxy
import com.yy.mobile.util.FP
import com.yy.mobile.util.dpToPx
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference
import java.net.URL
import java.util.LinkedList

/**
 * 超级观众入座动画，尾巴麦气泡变化
 * */
class SuperSeatController(private val context: Context
                          , private val superSeatEffectLayout: View
                          , private val superSeatSvgaView: SVGAImageView
                          , private val marqueeTextView: TextView
                          , private val mMicImg: ImageView
                          , mAudienceListView: ViewGroup) {
    companion object {
        const val TAG = "SuperSeatController"
    }

    /**
     * The head is the entry now playing, and it stays queued until onFinished polls it, so a size
     * above 1 means an entry is already in progress.
     */
    private val animeQueue = LinkedList<IMobileLiveClient_onSuperSeatInfo>()
    /**
     * Holds "setNormalMic" or "setSuperSeatMic" markers, and the head is the icon change being
     * rotated or waiting to rotate.
     */
    private val micQueue = LinkedList<String>()
    /**
     * Set from showEnterAnimation until onFinished, and while it is true the showNormalMic and
     * showSuperSeatMic methods only queue their marker.
     */
    private var animating = false
    private var audienceListView: ViewGroup = mAudienceListView

    /**
     * Keeps the latest SVGA load so reset can dispose it, and each showEnterAnimation overwrites
     * it.
     */
    private var disposable: Disposable? = null

    init {
        superSeatSvgaView.callback = object : SVGACallback {
            override fun onFinished() {
                animating = false
                superSeatEffectLayout.visibility = View.GONE
                // The finished entry must be removed before peeking so the next entry becomes the
                // head.
                animeQueue.poll()
                //再次判断是否有存在未播放的入场动画消息，有就重新开始动画
                if (animeQueue.peek() != null) {
                    showEnterAnimation(animeQueue.peek())
                } else {
                    //队列为空，表示麦上个气泡已经播完，再次判断麦队列中是否还有数据
                    //再次播放麦icon旋转回去的动画
                    micQueue.peek()?.let {
                        if (it == "setNormalMic") {
                            rotateMicIcon(R.drawable.mic_more_icon2)
                        } else {
                            rotateMicIcon(R.drawable.bg_live_super_mic)
                        }
                    }
                }
            }

            override fun onPause() {

            }

            override fun onRepeat() {

            }

            override fun onStep(frame: Int, percentage: Double) {

            }
        }
    }

    /**
     * 超级观众容器，动态修改约束
     */
    fun getSuperSeatEffectLayout(): View {
        return superSeatEffectLayout
    }

    /**
     * 入座欢迎文字
     */
    fun getMarqueeTextView(): TextView {
        return marqueeTextView
    }

    /**
     * The replacement list is read on the next showEnterAnimation when it picks portrait or
     * landscape placement.
     */
    fun setAudienceListView(audienceListView: ViewGroup) {
        this.audienceListView = audienceListView
    }

    fun getAudienceListView(): ViewGroup {
        return audienceListView
    }

    fun getContext(): Context {
        return context
    }

    /**
     * 重置动画及消息队列
     */
    fun reset() {
        // Disposing drops a pending SVGA load so its result never reaches setVideoItem or
        // animateWelcome.
        disposable?.dispose()
        animeQueue.clear()
        micQueue.clear()
        animating = false
    }

    /**
     * 将普通mic气泡推入消息队列
     * @see showSuperSeatMic
     */
    fun showNormalMic() {
        // With an empty queue and no entry playing, the size becomes 1 and the rotation starts at
        // once. If a rotation is already in flight, the size becomes 2 and that rotation's
        // onAnimationEnd picks this marker up.
        micQueue.offer("setNormalMic")
        if (animating) {
            return
        }
        if (micQueue.size == 1) {
            rotateMicIcon(R.drawable.bg_live_mic_more)
        }
        MLog.info(TAG, "setNormalMic")
    }

    /**
     * 将超级观众气泡推入消息队列
     * @see showNormalMic
     */
    fun showSuperSeatMic() {
        micQueue.offer("setSuperSeatMic")
        if (animating) {
            return
        }
        if (micQueue.size == 1) {
            rotateMicIcon(R.drawable.bg_live_super_mic)
        }
        MLog.info(TAG, "setSuperSeatMic")
    }

    /**
     * Each entry is queued even when it starts at once, because onFinished polls the head when the
     * entry ends.
     */
    fun enqueue(info: IMobileLiveClient_onSuperSeatInfo) {
        animeQueue.offer(info)
        //如果动画队列中大于1表示已有动画正在播放，等待当前动画结束
        if (animeQueue.size > 1) {
            return
        }

        showEnterAnimation(info)
    }

    private fun showEnterAnimation(onSuperSeatInfo: IMobileLiveClient_onSuperSeatInfo) {
        MLog.info(TAG, "onShowSuperSeatEnterAnimation")
        animating = true
        var svgaUrl: String

        val layoutParams = superSeatEffectLayout.layoutParams as ConstraintLayout.LayoutParams
        val textLayoutParams = marqueeTextView.layoutParams as FrameLayout.LayoutParams

        //view表示constraintLayout
        val view = audienceListView.getChildAt(audienceListView.childCount - 1) as ViewGroup
        //view1表示用户列表
        val view1 = view.getChildAt(view.childCount - 1) as ViewGroup

        MLog.debug(TAG, "view.childCount=" + view.childCount)
        MLog.debug(TAG, "view1.childCount=" + view1.childCount)
        // The number of user-list children is the second condition in choosing the portrait
        // layout.
        val micViewIndex = view1.childCount


        //竖屏
        if (audienceListView.width < SmallProxy.resources!!.getDimension(R.dimen.user_list_portal_width) && (micViewIndex < 2)) {
            // format: off
            layoutParams.endToEnd = R.id.audience_mic
            layoutParams.startToStart = -1
            // format: on
            textLayoutParams.marginEnd = 35.dpToPx(context)
            textLayoutParams.marginStart = 5.dpToPx(context)
            svgaUrl = "http://svga-cdn.example/a54c9d58-78b8-476d-9165-b464988588b4.svga"
        } else {   //横屏

            // format: off
            layoutParams.startToStart = R.id.audience_mic
            layoutParams.endToEnd = -1
            // format: on
            textLayoutParams.marginStart = 35.dpToPx(context)
            textLayoutParams.marginEnd = 5.dpToPx(context)
            svgaUrl = "http://svga-cdn.example/9a05f189-4d8e-4a17-9d07-89a8738e45f2.svga"
        }
        marqueeTextView.layoutParams = textLayoutParams

        superSeatEffectLayout.layoutParams = layoutParams
        // Decoding runs on io, and delivery is moved to the main thread because the consumer
        // touches views.
        disposable = parseSvga(context, svgaUrl)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    superSeatSvgaView.setVideoItem(it)
                    animateWelcome(onSuperSeatInfo.name)
                }, Consumer {
                    // Calling onFinished directly reuses its dequeue logic, so a failed load still
                    // clears animating and advances to the next entry.
                    ParseErrorLogger.accept(it)
                    // Treat a failed load as a finished entry so the queues keep moving.
                    superSeatSvgaView.callback?.onFinished()
                })

    }

    /**
     * 麦mic icon 旋转
     */

    private fun rotateMicIcon(ic: Int) {
        val animation = MicRotateAnimation(context, mMicImg, ic)
        animation.duration = 400
        // fillAfter keeps the icon in its final rotated state once the 400 ms run ends.
        animation.fillAfter = true

        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                //将已经处理过的麦气泡消息出队
                micQueue.poll()
                //在麦icon动画结束时，需要判断麦队列中是否还有数据
                //如果有数据则根据下一个信息变更麦icon样式
                micQueue.peek()?.let {
                    if (it == "setNormalMic") {
                        rotateMicIcon(R.drawable.mic_more_icon2)
                    } else {
                        rotateMicIcon(R.drawable.bg_live_super_mic)
                    }
                }
            }

            override fun onAnimationStart(animation: Animation?) {

            }
        })
        mMicImg.startAnimation(animation)
    }

    /**
     * 超级观众名称背景文字
     * @param name user name
     */
    private fun animateWelcome(name: String) {
        // The first color covers the two-character greeting, the last covers the final 7
        // characters (a space plus six characters), and the middle covers the space and name.
        val span = SpannableString("欢迎 $name 入座至上席位")
        span.setSpan(ForegroundColorSpan(Color.parseColor("#76531F"))
                , 0, 2
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // format: off
        span.setSpan(ForegroundColorSpan(Color.parseColor("#FF672E"))
                , 2, span.length - 7
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // format: on
        span.setSpan(ForegroundColorSpan(Color.parseColor("#76531F"))
                , span.length - 7, span.length
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        marqueeTextView.text = span


        // Gives the scroll distance, which is the text width minus 100 dp. A negative value means
        // the text fits and no scrolling happens.
        val width = marqueeTextView.paint.measureText(span.toString()) - 100.dpToPx(context)

        var started = false
        var init = false
        // The range equals the duration, so value tracks elapsed milliseconds, and each stage
        // below is a millisecond window.
        ValueAnimator.ofInt(0, 6000).apply {
            duration = 6000
            addUpdateListener {
                val value = it.animatedValue as Int
                // Runs on the first frame only: it hides the text, shows the effect layout, resets
                // the scroll and rotates to the super mic icon.
                if (!init) {
                    init = true
                    marqueeTextView.visibility = View.GONE
                    superSeatEffectLayout.visibility = View.VISIBLE
                    marqueeTextView.scrollTo(0, 0)
                    rotateMicIcon(R.drawable.bg_live_super_mic)
                }

                //文字淡入
                if (value in 720..879) {
                    marqueeTextView.visibility = View.VISIBLE
                    // Alpha climbs from 0 to about 0.994 over the 160 ms window, since at 879 the
                    // result is 159 × 0.00625.
                    marqueeTextView.alpha = (value - 720) * 0.625f / 100
                }

                //文字淡出
                if (value in 5200..5460) {
                    // Alpha falls by about 0.003846 per ms, reaching roughly 0 at 5460 (260 ×
                    // 0.003846 ≈ 1).
                    marqueeTextView.alpha = 1 - (value - 5200) * 0.3846154f / 100
                }

                //超级观众动画开始播放
                if (value >= 280) {
                    if (!started) {
                        started = true
                        superSeatSvgaView.loops = 1
                        superSeatSvgaView.startAnimation()
                    }
                }

                //文字超出可见宽度时滚动显示
                if (value in 880..4800) {
                    if (width >= 0) {
                        // The factor is about 1/3920, the window length, so the offset runs from 0
                        // to width. For example, with width 200 px at value 2840, the offset is
                        // 1960/3920 × 200 = 100 px.
                        marqueeTextView.scrollTo(((value - 880f) * 0.025510205f / 100 * width).toInt(), 0)
                    }
                }

            }
        }.start()
    }

    /**
     * Only logs, and the error consumer in showEnterAnimation advances the queue itself.
     */
    private object ParseErrorLogger : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            MLog.info(TAG, "parse svga error")
            MLog.info(TAG, it.toString())
        }
    }

    private fun parseSvga(context: Context, svgaUrl: String): Maybe<SVGAVideoEntity> {
        // The weak reference lets the context be collected while the load waits, and a cleared
        // reference ends the Maybe with an error.
        val weakRefContext = WeakReference(context)
        return Maybe.just(svgaUrl)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .flatMap {
                    Maybe.create<SVGAVideoEntity> { emitter ->
                        if (!FP.isNullOrEmpty(svgaUrl)) {
                            val context = weakRefContext.get()
                            if (context == null) {
                                emitter.onError(Throwable("context == null"))
                                return@create
                            }
                            SVGAParser(context).decodeFromURL(URL(svgaUrl), object : SVGAParser.ParseCompletion {
                                override fun onComplete(videoItem: SVGAVideoEntity) {
                                    emitter.onSuccess(videoItem)
                                    emitter.onComplete()
                                }

                                override fun onError() {
                                    emitter.onError(Throwable("inner parser error "))
                                }
                            })
                        } else
                            emitter.onError(Throwable("svgaUrl is empty"))
                    }.doFinally {
                        // Runs on success, error or dispose, cancelling RequestManager requests
                        // for this svgaUrl.
                        RequestManager.getInstance().cancelRequests(svgaUrl)
                    }
                }
    }
}

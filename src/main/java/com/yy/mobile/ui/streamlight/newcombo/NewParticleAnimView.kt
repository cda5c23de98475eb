/*
 * Plays short SVGA particle effects in this FrameLayout during combos, with at most ten active at
 * a time. startLevel takes an effect from AnimListMgr, which reuses instances through a pool. It
 * then posts the effect's start on a main-thread Handler after a random delay that grows with the
 * number of active effects. ParticleAnim.start adds its SVGAImageView to this layout, and
 * attaching that view decodes the asset for the current level. ParticleParseCompletion plays the
 * asset once and calls the finish listener, which recycles the effect and removes its view.
 */
package com.yy.mobile.ui.streamlight.newcombo

import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.util.Pools
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.log.MLog
import java.lang.ref.WeakReference

/**
 * 连击时显示粒子动画的view
 * 注意，里面的方法只要是判断了attached，就一定要防止crash，必须要try catch住。
 */
class NewParticleAnimView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val tag = "NewParticleAnimView"
    /**
     * Created lazily on the main looper by getCustomHandler; detaching and stopAnimations both
     * clear all its pending posts, so queued starts never run after either.
     */
    private var handler: Handler? = null
    /**
     * Read when an effect's view attaches to pick its asset, so a change only affects effects
     * attached afterwards.
     */
    var level = 1 //粒子等级
    val animListMgr = AnimListMgr()
    private var attached = false
    private fun getCustomHandler(): Handler {
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }
        return handler!!
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler?.removeCallbacksAndMessages(null)
        attached = false
    }

    /**
     * 开始等级
     */
    fun startLevel(level: Int) {
        MLog.info(tag, "start level:$level")
        // Only levels 1 to 4 are accepted, one per asset path; any other value is logged and
        // ignored without changing the level.
        if (level !in 1 until 5) {
            return
        }
        this.level = level
        if (!attached) {
            return
        }
        // obtain returns null once ten effects are active, and then the request is dropped. The
        // new item is already counted, so with one active effect the delay is 150 to 300 ms, and
        // with three it is 450 to 600 ms.
        animListMgr.obtain()?.also { item ->
            //根据这次动画要执行的延迟启动顺序计算出一个延迟的基数，最高为为 10 * 150 ms
            val delayRange = (1L * animListMgr.getAnims().size * 150L).run {
                this..(this + 150L)
            }
            getCustomHandler().postDelayed({
                // Attached is checked again because the layout may detach during the delay; the
                // finish callback returns the effect to the pool and removes its view.
                if (attached) item.start {
                    animListMgr.recycle(it)
                    item.stop()
                }
            }, delayRange.random())
        }
    }

    fun stopAnimations() {
        level = 1
        handler?.removeCallbacksAndMessages(null)
        // Copied first because recycle removes each item from the live list that would otherwise
        // be iterated.
        val anims = animListMgr.getAnims().toList()
        anims.forEach {
            animListMgr.recycle(it)
        }
        // Effects are recycled in every case, but their views are removed only while the layout is
        // attached.
        if (!attached) {
            return
        }
        anims.forEach {
            it.stop()
        }
    }

    /**
     * 连击view缓存
     */
    private var viewCache: HashMap<Int, View>? = null
    fun findCachedView(id: Int): View? {
        viewCache = viewCache ?: hashMapOf()
        // A null lookup result counts as a miss, so an id that is absent from the layout is looked
        // up again on every call.
        return if (viewCache!![id] == null) {
            findViewById<View>(id).apply {
                viewCache!![id] = this
            }
        } else {
            viewCache!![id]
        }
    }

    fun clearCache() {
        viewCache?.clear()
    }

    /**
     * Tracks running effects in anims and keeps finished ones in a pool of the same size for
     * reuse.
     */
    inner class AnimListMgr {
        private val tag = "AnimListMgr"
        private val maxSize = 10
        private val anims = arrayListOf<ParticleAnim>()
        private val pool = Pools.SimplePool<ParticleAnim>(maxSize)

        fun obtain(): ParticleAnim? {
            return if (anims.size < maxSize) {
                pool.acquire() ?: ParticleAnim()
            } else {
                null
            }.also {
                // The contains check keeps an instance from being listed twice.
                if (it != null && !anims.contains(it)) {
                    anims.add(it)
                }
            }.also {
                MLog.info(tag, "getFree, free:$it")
            }
        }

        fun getAnims(): List<ParticleAnim> {
            return anims
        }

        fun recycle(anim: ParticleAnim) {
            MLog.info(tag, "release anim:$anim")
            // SimplePool.release throws when the instance is already pooled, so a second recycle
            // of the same effect is only logged here; the effect is still removed from anims
            // below.
            try {
                anim.isStarted = false
                anim.finishListener = null
                pool.release(anim)
            } catch (e: Exception) {
                MLog.error(tag, "recycle error:$e, anim:$anim")
            }
            anims.remove(anim)
        }
    }

    /**
     * 特效
     */
    inner class ParticleAnim {
        private val tag = "ParticleAnim"
        var view: SVGAImageView? = null
        private val resPaths = arrayListOf<String>("svga/gift_particle_1.svga",
                "svga/gift_particle_3.svga", "svga/gift_particle_2.svga",
                "svga/gift_particle_4.svga")
        private var attached = false
        fun isAttached(): Boolean {
            return attached
        }

        var isStarted: Boolean = false

        /**
         * True from start until finish, error or detach, including while the asset is still
         * decoding and nothing plays yet.
         */
        fun isAnimating(): Boolean {
            val animating = view != null && view!!.isAnimating
            val started = isStarted
            return animating || started
        }

        //开始动画
        fun start(onFinish: ((ParticleAnim) -> Unit)?) {
            MLog.info(tag, "isAnimating:${isAnimating()}, isStarte:${isStarted}")
            // A busy effect reports finish at once, so the caller recycles it instead of
            // restarting it.
            if (isAnimating()) {
                isStarted = false
                onFinish?.invoke(this)
                MLog.info(tag, "start failed, view isAnimating")
                return
            }
            isStarted = true
            MLog.debug(tag, "start, level:\$")
            // Drops the previous run's callback so an old playback cannot fire the new listener.
            view?.callback = null
            if (view == null) {
                view = createView()
            }
            try {
                // Removing and re-adding the view reattaches it, which triggers the asset decode
                // in onAttachedToWindow; at density 3.0 the view is 315 by 315 px.
                removeView(view)
                this.finishListener = onFinish
                // 105dp，按应用的屏幕密度换算成像素
                val sizeDp = 105f
                val width = ((BasicConfig.getInstance()?.appContext?.resources
                        ?: Resources.getSystem()).displayMetrics.density * sizeDp).toInt()
                val height = (sizeDp * (BasicConfig.getInstance()?.appContext?.resources
                        ?: Resources.getSystem()).displayMetrics.density).toInt()
                addView(view, width, height)
            } catch (e: Exception) {
                // On failure the listener still runs, so the effect gets recycled.
                isStarted = false
                onFinish?.invoke(this)
                MLog.error(tag, "start error:$e")
            }
        }

        var finishListener: ((ParticleAnim) -> Unit)? = null
        private fun createView(): SVGAImageView {
            return object : SVGAImageView(context) {
                private fun loadFromAssets(view: SVGAImageView) {
                    SVGAParser.shareParser().init(context)
                    // The index is level minus one, so level 2 loads gift_particle_3 and level 3
                    // loads gift_particle_2.
                    SVGAParser.shareParser().decodeFromAssets(resPaths[level - 1],
                            ParticleParseCompletion(this@ParticleAnim))
                }

                override fun onAttachedToWindow() {
                    attached = true
                    super.onAttachedToWindow()
                    MLog.debug(this@ParticleAnim.tag, "onAttachedToWindow:$this")
                    loadFromAssets(this)
                }

                override fun onDetachedFromWindow() {
                    attached = false
                    super.onDetachedFromWindow()
                    MLog.debug(this@ParticleAnim.tag, "onDetachedFromWindow:$this")
                    // Clearing isStarted makes any decode that completes after detach do nothing.
                    isStarted = false
                }
            }
        }

        fun stop() {
            isStarted = false
            try {
                // The flag is cleared before removal, so repeated stop calls remove the view only
                // once.
                if (attached) {
                    attached = false
                    MLog.debug(tag, "removeView:$view")
                    removeView(view)
                }
            } catch (e: Exception) {
                MLog.error(tag, "stop error:$e")
            }
        }
    }

    class ParticleParseCompletion(anim: ParticleAnim) : SVGAParser.ParseCompletion {
        private val tag = "ParticleParseCompletion"
        /**
         * Weak so that a pending decode does not keep a recycled or discarded effect alive.
         */
        var animRef: WeakReference<ParticleAnim>? = WeakReference(anim)
        override fun onComplete(videoItem: SVGAVideoEntity) {
            animRef?.get() ?: return
            val isStarted = animRef?.get()?.isStarted ?: false
            val view = animRef?.get()?.view
            // The effect may have been stopped or detached while decoding; in that case nothing is
            // played.
            if (!isStarted) {
                return
            }
            MLog.info(tag, "svga parse onComplete: $videoItem")
            view?.apply {
                // Plays a single loop and keeps the last frame shown instead of clearing it.
                clearsAfterStop = false
                loops = 1
                setVideoItem(videoItem)
                callback = object : SVGACallback {
                    override fun onFinished() {
                        MLog.debug(this@ParticleParseCompletion.tag, "onFinished")
                        view.callback = null
                        animRef?.get()?.apply {
                            this.isStarted = false
                            // In startLevel this listener recycles the effect and removes its
                            // view.
                            finishListener?.invoke(this)
                        }
                    }

                    override fun onPause() {

                    }

                    override fun onStep(frame: Int, percentage: Double) {

                    }

                    override fun onRepeat() {

                    }
                }
                startAnimation()
            }
        }

        override fun onError() {
            MLog.error(tag, "svga parse onError")
            // A failed decode ends the effect through the same listener, so its slot is freed.
            animRef?.get()?.apply {
                isStarted = false
                finishListener?.invoke(this)
            }
        }
    }
}

/*
 * Shows a user's room-entry banner: medal icons, a nickname message and an optional tail picture,
 * laid over a solid or gradient background, slid in from the right edge. setUserShowData is the
 * entry point. It resets the spannable and stamps startTime, filters and resizes the images,
 * appends medal placeholders and then the message, starts the tail-picture load, picks the
 * background and starts the slide. Medal and tail images arrive through callbacks; each one
 * compares its captured startTime with the current field, so results meant for an earlier call are
 * dropped. While a run is active, a long-running ticker keeps the view's top margin in step with
 * MarqueeModule.
 */
package com.yy.mobile.ui.marquee

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.yy.live.module.approachshow.event.EnterEffectViewParamsChangeEvent
import com.yy.live.module.commontip.MarqueeModule
import com.yy.mobile.RxBus
import com.yy.mobile.base.utils.DensityUtils
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.entlive.client.INewUserMedalShieldDiversity
import com.yy.mobile.ui.publicchat.model.medal.utils.BaseMedalConfigHelper
import com.yy.mobile.ui.widget.CustomImageSpan
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.activity.ActUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.entereffect.EnterChannelEffectNotify
import com.garvato.core.entereffect.UserShowDataMob
import com.garvato.core.medal.MedalType
import com.garvato.core.nick.MultiFlavorNickFactory

class EnterEffectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), IEnterEffectView {
    /**
     * 270dp in pixels. The slides use it negated as the final offset that carries the banner off
     * the left edge; appendNickText uses its own local of the same name.
     */
    private val maxWidth: Float = DensityUtils.dpToPx(270f).toFloat()
    /**
     * Appends never mutate this in place; each one wraps it in a new SpannableStringBuilder and
     * reassigns the field, so late callbacks always read the latest text.
     */
    private var marqueeText: Spannable = SpannableString("")
    private var backgroundView: View? = null
    private var marqueeTextView: TextView? = null
    /**
     * Kept as fields so cancelAnimators can end a previous run before a new one starts, and on
     * hide and dispose.
     */
    private var enterAnimator: ObjectAnimator? = null
    private var exitAnimator: ObjectAnimator? = null
    private var marqueeAnimator: ValueAnimator? = null

    private var startTime: Long = 0 //记录开启时间，如果开始时间已经改变，就抛弃之前的结果

    init {
        // Both lookups depend on this layout's IDs; a missing ID leaves the field null, and every
        // later ?. call on it silently does nothing.
        inflate(context, R.layout.layout_enterroom_effect, this)
        backgroundView = findViewById(R.id.layout_enterroom_bg)
        marqueeTextView = findViewById(R.id.tv_marque)
    }

    override val view: RelativeLayout
        get() = this

    /**
     * Builds and starts the exit slide at once: translationX goes from 10dp to -270dp in 100ms.
     * The caller's listener receives this animation's callbacks, and the second listener stops the
     * margin ticker once the banner has left.
     */
    override fun setAnimatorListener(animationListener: Animator.AnimatorListener) {
        val valY = Keyframe.ofFloat(1f, -maxWidth)
        val startPixel = DensityUtils.dpToPx(10f).toFloat()

        val valX = Keyframe.ofFloat(0f, startPixel)
        valX.interpolator = AccelerateDecelerateInterpolator()
        val frameHolder =
                PropertyValuesHolder.ofKeyframe("translationX", valX, valY)
        exitAnimator = ObjectAnimator.ofPropertyValuesHolder(this, frameHolder).apply {
            duration = 100L
            addListener(animationListener)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    marqueeAnimator?.end()
                }
            })
        }
        exitAnimator?.start()
    }

    override fun dispose() {
        cancelAnimators()
    }

    override fun hide() {
        // INVISIBLE keeps the view's layout space, unlike GONE; the animators are ended rather
        // than left running while hidden.
        visibility = View.INVISIBLE
        cancelAnimators()

    }

    override fun show() {
        visibility = View.VISIBLE
    }

    override fun setUserShowData(notify: UserShowDataMob) {
        // When ActUtils rejects the context, the previous text, background and animations are left
        // exactly as they were.
        if (!ActUtils.isContextValid(context)) {
            return
        }
        MLog.info(TAG, "startEnterEffect ${notify.uid} ${notify.iconList}")
        marqueeText = SpannableString("")
        startTime = System.currentTimeMillis()

        // Order matters: adjustMedals removes and resizes entries first, and the medal count, the
        // placeholder indexes and the nick width budget all read the adjusted list.
        adjustMedals(notify)
        appendMedalText(notify)
        appendNickText(notify)
        appendTailPic(notify)
        MLog.info(TAG, "marquee text is $marqueeText")
        setBackgroundColor(notify)

        // Runs last so the slide starts only after the text and background for this call are in
        // place.
        startEnterAnimation(notify)
    }

    private fun startEnterAnimation(notify: UserShowDataMob) {
        // end() also fires end listeners, so a previous no-bizHorseInfo enter slide ends the old
        // ticker here, before a new one is created below.
        cancelAnimators()
        // Without bizHorseInfo, the 2000ms slide passes the screen width at 0ms, 57dp at 320ms,
        // 15dp at 1320ms and 10dp at 1900ms, then leaves to -270dp in the last 100ms and so exits
        // by itself.
        if (notify.bizHorseInfo == null) {
            val startPixel = ResolutionUtils.getScreenWidth(context).toFloat()

            val valX1 = Keyframe.ofFloat(0f, startPixel)

            val startTime2 = DensityUtils.dpToPx(57f).toFloat()

            val valX2 = Keyframe.ofFloat(0.16f, startTime2)
            val startTime3 = DensityUtils.dpToPx(15f).toFloat()

            val valX3 = Keyframe.ofFloat(0.66f, startTime3)
            val startTime4 = DensityUtils.dpToPx(10f).toFloat()

            val valX4 = Keyframe.ofFloat(0.95f, startTime4)
            val valX5 = Keyframe.ofFloat(1f, -maxWidth)
            val frameHolder = PropertyValuesHolder.ofKeyframe(
                "translationX", valX1, valX2, valX3, valX4, valX5)
            enterAnimator = ObjectAnimator.ofPropertyValuesHolder(this,
                frameHolder).apply {
                duration = 2000
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        marqueeAnimator?.end()
                    }
                })
            }
            enterAnimator?.start()
        } else {
            // With bizHorseInfo, the 1900ms slide stops at 10dp and stays there. That matches the
            // exit slide's first keyframe, so setAnimatorListener can carry the banner off from
            // rest.
            val valX1 = Keyframe.ofFloat(0f, ResolutionUtils.getScreenWidth(context).toFloat())

            val valX2 = Keyframe.ofFloat(0.17f, DensityUtils.dpToPx(57f).toFloat())

            val valX3 = Keyframe.ofFloat(0.7f, DensityUtils.dpToPx(15f).toFloat())

            val valX4 = Keyframe.ofFloat(1f, DensityUtils.dpToPx(10f).toFloat())

            val frameHolder = PropertyValuesHolder.ofKeyframe(
                "translationX", valX1, valX2, valX3, valX4)
            enterAnimator = ObjectAnimator.ofPropertyValuesHolder(this,
                frameHolder).apply {
                duration = 1900
            }
            enterAnimator?.start()
        }

        //update marquee
        marqueeAnimator = ValueAnimator.ofFloat(0f, 30000f).apply {
            duration = 30000
            addUpdateListener {
                val topMargin = MarqueeModule.getTopMargin(false)

                // Precondition: the view must be attached with RelativeLayout.LayoutParams; a null
                // value or any other type makes this cast throw.
                val layoutParams = this@EnterEffectView.layoutParams as RelativeLayout.LayoutParams
                // The params are written and the event is posted only when the margin actually
                // changes, not on every frame.
                if (layoutParams.topMargin != topMargin) {
                    layoutParams.topMargin = topMargin
                    setLayoutParams(layoutParams)
                    RxBus.getDefault().post(EnterEffectViewParamsChangeEvent())
                }
            }
        }
        marqueeAnimator?.start()
    }

    /**
     * With no INewUserMedalShieldDiversity core, both flags default to true and every medal is
     * kept. Noble medals are removed when isMedalShieldedInRoom() returns false; guard medals are
     * removed when isMedalShielded() returns false.
     */
    private fun adjustMedals(notify: UserShowDataMob) {
        val shield = CoreFactory.getCore(INewUserMedalShieldDiversity::class.java)
        val showNoble = shield?.isMedalShieldedInRoom() ?: true
        val showGuard = shield?.isMedalShielded() ?: true
        MLog.info("EnterEffectView", "showNoble  $showNoble" + " showGuard=$showGuard")

        // Cap of 22dp in pixels, for example 66px at density 3.
        val maxHeight = 22F * (BasicConfig.getInstance()?.appContext?.resources
                ?: Resources.getSystem()).displayMetrics.density

        notify.iconList?.let {
            // An explicit iterator allows removal during the walk, so iconList must be a mutable
            // list.
            val ite = it.iterator()
            while (ite.hasNext()) {
                val next = ite.next()
                next.res?.let {
                    BaseMedalConfigHelper.scaleMedal(next)

                    val res = next.res!!
                    // Keeps the aspect ratio: a 120x88 medal at density 3 becomes 90 wide and 66
                    // high.
                    if (res.getHeight() > maxHeight) {
                        next.res!!.setWidth((next.res!!.getWidth().toFloat() / next.res!!.getHeight() * maxHeight).toString())
                        next.res!!.setHeight(maxHeight.toString())
                    }
                    if (next.id == MedalType.NOBLE.value && !showNoble) {
                        MLog.info("EnterEffectView", "remove ${next.id}")
                        ite.remove()
                        return@let
                    } else if (next.id == MedalType.GUARD.value && !showGuard) {
                        ite.remove()
                        MLog.info("EnterEffectView", "remove ${next.id}")
                        return@let
                    }
                } ?: let {
                    // Entries with no res are dropped, so later code can use res!! on every
                    // remaining icon.
                    ite.remove()
                }
            }
        }

        // Unlike medals, tail sizes are multiplied by density before the same 22dp cap: 40x20 at
        // density 3 becomes 120x60, which is under 66 and is kept. A missing res clears
        // tailPicUrl, so appendTailPic and appendNickText both skip the tail.
        notify.tailPicUrl?.let { next ->
            next.res?.let { res ->
                next.res!!.setWidth((next.res!!.getWidth() * (BasicConfig.getInstance()?.appContext?.resources
                        ?: Resources.getSystem()).displayMetrics.density).toString())
                next.res!!.setHeight((next.res!!.getHeight() * (BasicConfig.getInstance()?.appContext?.resources
                        ?: Resources.getSystem()).displayMetrics.density).toString())

                if (next.res?.getHeight()!! > maxHeight) {
                    next.res!!.setWidth((next.res!!.getWidth().toFloat() / next.res!!.getHeight() * maxHeight).toString())
                    next.res!!.setHeight(maxHeight.toString())
                }
            } ?: let {
                notify.tailPicUrl = null
            }
        }
    }

    /**
     * fromColor alone gives a solid fill; fromColor with endColor gives a left-to-right linear
     * gradient; without fromColor, endColor is ignored and the fixed default is used.
     */
    private fun setBackgroundColor(notify: UserShowDataMob) {
        if (!TextUtils.isEmpty(notify.fromColor)) {
            MLog.info(TAG, "startColor ${notify.fromColor}  " + "endColor ${notify.endColor}")

            if (TextUtils.isEmpty(notify.endColor)) {
                backgroundView?.setBackgroundColor(parseColorSafely(notify.fromColor!!))
            } else {
                val colors = intArrayOf(parseColorSafely(notify.fromColor!!),
                    parseColorSafely(notify.endColor!!))
                val gradientDrawable =
                        GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors)
                gradientDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
                backgroundView?.background = gradientDrawable
            }
        } else {
            MLog.info(TAG, "no startColor")

            backgroundView?.setBackgroundColor(Color.parseColor("#995BECA3"))
        }
    }

    /**
     * Each medal gets a literal token "medal[i]" covered by a zero-size transparent ImageSpan, so
     * the token takes no visible space until its image arrives. The closing bracket stops
     * "medal[1]" from matching inside "medal[10]" when indexOf searches.
     */
    private fun appendMedalText(mob: UserShowDataMob) {
        val templ = "medal"
        val count = when (mob.iconList) {
            null -> 0
            else -> mob.iconList!!.size
        }

        for (i in 0 until count) {
            val s = "${templ}[$i]"
            marqueeText = SpannableStringBuilder(marqueeText).append(s)
            marqueeText.setSpan(ImageSpan(createEmptyDrawable()), marqueeText.indexOf(s),
                marqueeText.indexOf(s) + s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            val next = mob.iconList?.get(i) ?: continue

            // Captured per call; a newer setUserShowData changes startTime, and this callback then
            // discards its drawable.
            val capturedStartTime = startTime
            BaseMedalConfigHelper.getDrawable(context, next,
                object : BaseMedalConfigHelper.IGetDrawable {
                    override fun onDrawableReady(drawable: Drawable) {
                        if (capturedStartTime != startTime) {
                            MLog.info(TAG, "marqueeSpannable has changed")
                            return
                        }

                        // Guards against a rebuilt text that no longer contains this token, which
                        // would otherwise give setSpan a start of -1.
                        if (marqueeText.indexOf(s) == -1) {
                            MLog.info(TAG,
                                "marqueeSpannable is " + marqueeText + ", " +
                                        "template is $s" + "index is -1")
                            return
                        }

                        // Bounds come from the adjusted res size. The 4dp right margin below
                        // matches the 4dp per icon that appendNickText reserves.
                        drawable.bounds = Rect(0, 0, next.res!!.getWidth(), next.res!!.getHeight())

                        val customImageSpan = CustomImageSpan(drawable)
                        customImageSpan.rightMargin = 4f * (BasicConfig.getInstance()?.appContext?.resources
                                ?: Resources.getSystem()).displayMetrics.density

                        marqueeText.setSpan(customImageSpan,
                            marqueeText.indexOf(s),
                            marqueeText.indexOf(s) + s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        // Reassigned so the TextView shows the span that was just added.
                        marqueeTextView?.text = marqueeText
                    }
                })
        }
    }

    /**
     * Loads the tail image with Glide and has no placeholder token; on failure it only logs, and
     * the width reserved for the tail in appendNickText stays empty.
     */
    private fun appendTailPic(notify: UserShowDataMob) {
        if (notify.tailPicUrl != null && notify.tailPicUrl!!.res != null) {
            Glide.with(context).load(notify.tailPicUrl!!.res!!.url)
                    .into(object : SimpleTarget<Drawable>() {
                        // A snapshot of startTime taken when the target is created; it is compared
                        // with the live field when the image arrives.
                        private val startTime: Long = this@EnterEffectView.startTime
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            MLog.info(TAG, "load " + notify.tailPicUrl!!.res!!.url + " error")
                        }

                        override fun onResourceReady(resource: Drawable,
                                                     transition: Transition<in Drawable>?) {
                            if (this.startTime != this@EnterEffectView.startTime) {
                                MLog.info(TAG, "marqueeSpannable has changed")
                                return
                            }

                            // The token is appended when the image arrives. Because the message is
                            // appended synchronously before this load starts, the tail always
                            // lands after the message.
                            val s = "[tailPic]"

                            val tailPicStartIndex = SpannableStringBuilder(marqueeText).append(s)
                            marqueeText = tailPicStartIndex

                            resource.bounds = Rect(0, 0, notify.tailPicUrl?.res?.getWidth()!!,
                                notify.tailPicUrl?.res?.getHeight()!!)
                            val span = CustomImageSpan(resource)

                            // 4dp on each side, the same 8dp that appendNickText reserves for the
                            // tail.
                            span.leftMargin = 4f * (BasicConfig.getInstance()?.appContext?.resources
                                    ?: Resources.getSystem()).displayMetrics.density

                            span.rightMargin = 4f * (BasicConfig.getInstance()?.appContext?.resources
                                    ?: Resources.getSystem()).displayMetrics.density

                            marqueeText.setSpan(span, marqueeText.indexOf(s),
                                marqueeText.indexOf(s) + s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                            marqueeTextView?.text = marqueeText
                        }
                    })
        }
    }

    /**
     * Runs only when msgTpl is non-empty. The budget is 270dp minus 12dp, minus each medal's width
     * plus 4dp, minus the tail's width plus 8dp. At density 3 with two 60px medals and a 120px
     * tail, that is 774 - 144 - 144 = 486px.
     */
    private fun appendNickText(mob: UserShowDataMob) {
        //nick
        mob.msgTpl?.takeIf { it.isNotEmpty() }?.let { msgTpl ->
            val marqueeTextWidth = 270F * (BasicConfig.getInstance()?.appContext?.resources
                    ?: Resources.getSystem()).displayMetrics.density - 12F * (BasicConfig.getInstance()?.appContext?.resources
                    ?: Resources.getSystem()).displayMetrics.density

            var imagesWidth = 0F
            mob.iconList?.forEach {
                val imageWidth = it.res!!.getWidth().toFloat() + 4F * (BasicConfig.getInstance()?.appContext?.resources
                        ?: Resources.getSystem()).displayMetrics.density
                imagesWidth += imageWidth
            }

            var tailPicWidth = 0F
            mob.tailPicUrl?.let {
                tailPicWidth = it.res!!.getWidth().toFloat() + 8F * (BasicConfig.getInstance()?.appContext?.resources
                        ?: Resources.getSystem()).displayMetrics.density
            }

            val maxWidth = marqueeTextWidth - imagesWidth - tailPicWidth

            // Without nickExt, a fixed fallback nickname is used; a null uid becomes 0, both for
            // extraction and in the placeholder key.
            val nickExt = mob.bizData[EnterChannelEffectNotify.getUserInfoKey()]?.get("nickExt")
            val nickName = if (nickExt != null) {
                MultiFlavorNickFactory.extractNickByUid(nickExt, mob.uid?.toLong() ?: 0)
            } else {
                "手机Acme新人"
            }

            val tempStr = "{tpl_nick_${mob.uid?.toLong() ?: 0}}"
            val finalNick = nickName

            var showNick = finalNick
            // Every occurrence of the placeholder is replaced. If msgTpl has no placeholder, the
            // loop only trims the nick until it is empty and then leaves msgTpl unchanged.
            var msgTplWithNick = msgTpl.replace(tempStr, showNick)
            // Drops one character at a time and adds "..": "abcdef" becomes "abcde..", then
            // "abcd..", and so on. Once the nick is empty the loop stops even if the text is still
            // too wide. A null paint skips trimming entirely.
            while (isTextTooWide(marqueeTextView?.paint, msgTplWithNick, maxWidth)) {
                if (showNick.isNotEmpty()) {
                    showNick = showNick.substring(0, showNick.length - 1)
                    msgTplWithNick = msgTpl.replace(tempStr, showNick + "..")
                } else {
                    MLog.info(TAG, "nickName is empty")
                    break
                }
            }

            marqueeText = SpannableStringBuilder(marqueeText).append(msgTplWithNick)
            marqueeTextView?.text = marqueeText
        }
    }

    /**
     * end() rather than cancel() jumps each animator to its last keyframe and fires
     * onAnimationEnd, so end listeners still run. isStarted also covers an animator that is still
     * in its start delay.
     */
    private fun cancelAnimators() {
        if (enterAnimator != null && (enterAnimator!!.isRunning || enterAnimator!!.isStarted)) {
            enterAnimator!!.end()
        }
        if (exitAnimator != null && (exitAnimator!!.isRunning || exitAnimator!!.isStarted)) {
            exitAnimator!!.end()
        }
        if (marqueeAnimator != null && (marqueeAnimator!!.isRunning || marqueeAnimator!!.isStarted)) {
            marqueeAnimator!!.end()
        }
    }

    /**
     * Zero bounds give the placeholder span no width.
     */
    private fun createEmptyDrawable(): Drawable = ColorDrawable(Color.TRANSPARENT).apply { setBounds(0, 0, 0, 0) }

    private fun isTextTooWide(paint: TextPaint?, text: String, maxWidth: Float): Boolean {
        paint ?: return false

        val width = StaticLayout(text, paint, Int.MAX_VALUE,
            Layout.Alignment.ALIGN_NORMAL, 1.0f,
            0.0f, false).getLineWidth(0)

        return width >= maxWidth
    }

    /**
     * A null or empty url hides the view with GONE; otherwise the view is made visible and Glide
     * loads the url into it.
     */
    private fun setImageUrl(imageView: ImageView?, url: String?) {
        if (url.isNullOrEmpty()) {
            imageView?.visibility = View.GONE
        } else {
            imageView?.visibility = View.VISIBLE
            if (imageView != null) {
                Glide.with(context).load(url).into(imageView)
            }
        }
    }

    private fun parseColorSafely(colorStr: String): Int {
        // Starts from the same default as setBackgroundColor, so any string Color.parseColor
        // rejects falls back to that color instead of throwing.
        var bgColor = Color.parseColor("#995BECA3")

        try {
            bgColor = Color.parseColor(colorStr)
        } catch (e: Exception) {
            MLog.info(TAG, "parse colorStr error $colorStr")
        }

        return bgColor
    }

    companion object {
        private const val TAG = "EnterEffectView"
    }

    /**
     * Created on first use; a null result from findViewById is stored but still looked up again on
     * the next call.
     */
    private var viewCache: HashMap<Int, View?>? = null

    fun getCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        var findView = viewCache!![resId]
        if (findView == null) {
            findView = findViewById(resId)
            viewCache!![resId] = findView
        }

        return findView
    }

    /**
     * The cache never refreshes itself, so it must be cleared when child views are replaced, or
     * stale views are returned.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }
}

/*
 * Shows a lucky-bag card with the sender's name and avatar, up to two claim conditions (follow and
 * love), a password line, and a grab button that stays disabled behind a countdown until the pack
 * is active. Whether the card is shown depends only on the visibility of an outer container, set
 * by the factory methods. Show and close animations scale the card and move it between the bag's
 * anchor point and the screen centre. The pack last passed to update is kept and read again by
 * click handlers and when an animation ends. Click handlers are wired on attach, and timers and
 * animators are released on detach.
 */
package com.yy.mobile.ui.luckybag.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.image.CircleCompatImageView
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.ui.luckybag.LuckyBagManager
import com.yy.mobile.ui.luckybag.view.base.LuckyBagGrabViewBase
import com.yy.mobile.ui.turntable.v2.bigwinner.CountDownUtil
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.luckybag.bean.LuckPackageEntity
import com.garvato.core.luckybag.bean.LuckyBagCondition
import com.garvato.core.useraction.IUserActionTrackReport
import com.garvato.core.useraction.UserAction1

import io.reactivex.disposables.Disposable

import com.yy.mobile.ui.utils.DimensUtils
import com.yy.mobile.util.ResolutionUtils

/**
 * Card view, created through the companion factories so that parentContainer is set. Each update
 * re-renders every part of the card from a LuckPackageEntity.
 */
class LuckyBagGrabView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attr, defStyle), LuckyBagGrabViewBase {

    // 容器控件，直接隐藏这个控件，就可以隐藏红包袋子
    private var parentContainer: ViewGroup? = null
    /**
     * inflate is given this view as its root, so it attaches the layout and returns this same
     * view. viewSub is therefore the whole card, and every scale and translation animation acts on
     * it.
     */
    private var viewSub: View? = null
    /**
     * Holds the set most recently started by playAnimation or playFadeInAnimation. The short set
     * started by reverse is never stored here.
     */
    private var animatorSet: AnimatorSet? = null
    /**
     * Countdown subscription. It is disposed before a new countdown starts, when the pack becomes
     * active, and on detach.
     */
    private var disposable: Disposable? = null
    /**
     * Last pack given to update. It is null until the first update, and the click handlers and
     * animation-end handlers check for that.
     */
    private var currentPack: LuckPackageEntity? = null
    /**
     * Id of the current pack, passed to the manager when the card is grabbed or queued.
     */
    private var redPacketId: String? = null

    /**
     * The primary constructor, and with it the init block, runs before this body. So the container
     * is assigned and hidden here, not in init.
     */
    constructor(cxt: Context, viewGroup: ViewGroup): this(cxt, null, 0) {
        this.parentContainer = viewGroup
        viewGroup.visibility = View.GONE
    }

    /**
     * Inflates the card layout directly into this ConstraintLayout.
     */
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_lucky_bag_grab_view, this)
        this.viewSub = view
        this.parentContainer?.visibility = View.GONE
    }

    /**
     * With no conditions, the whole condition block is hidden and the other views keep their own
     * constraints.
     */
    private fun initNoConditionView() {
        findViewById<ConstraintLayout>(R.id.layout_condition).visibility = View.GONE
    }

    /**
     * One-condition layout: the divider is hidden and the background is CONDITION_HEIGHT_2 dp
     * tall. The matching row's views are pinned top and bottom to view_bg, which centres them
     * vertically in it.
     */
    private fun initOneConditionView(condition: LuckyBagCondition) {
        findViewById<ConstraintLayout>(R.id.layout_condition).visibility = View.VISIBLE
        findViewById<View>(R.id.view_line).visibility = View.GONE
        findViewById<View>(R.id.view_bg).layoutParams.height = DimensUtils.dp2px(CONDITION_HEIGHT_2)

        // Cloning copies the block's current constraints, so only the connections changed below
        // differ when the set is applied.
        val constraintSet = ConstraintSet()
        constraintSet.clone(findViewById<ConstraintLayout>(R.id.layout_condition))
        // A FOLLOW condition uses the follow row and hides the love row. The row's button shows
        // whether the condition is already met.
        when (condition.type) {
            LuckyBagCondition.Type.FOLLOW -> {
                constraintSet.connect(R.id.tv_follow_tips, ConstraintSet.TOP, R.id.view_bg, ConstraintSet.TOP)
                constraintSet.connect(R.id.tv_follow_tips, ConstraintSet.BOTTOM, R.id.view_bg, ConstraintSet.BOTTOM)
                constraintSet.connect(R.id.tv_follow, ConstraintSet.TOP, R.id.view_bg, ConstraintSet.TOP)
                constraintSet.connect(R.id.tv_follow, ConstraintSet.BOTTOM, R.id.view_bg, ConstraintSet.BOTTOM)
                constraintSet.applyTo(findViewById<ConstraintLayout>(R.id.layout_condition))

                findViewById<TextView>(R.id.tv_true_love_tips).visibility = View.GONE
                findViewById<TextView>(R.id.tv_true_love).visibility = View.GONE
                findViewById<TextView>(R.id.tv_follow).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_follow_tips).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_follow_tips).text = condition.text
                if (condition.hasAchieve) {
                    updateFollow(true)
                } else {
                    updateFollow(false)
                }
            }

            // A LOVE condition mirrors the FOLLOW case and uses the true-love row.
            LuckyBagCondition.Type.LOVE -> {
                constraintSet.connect(R.id.tv_true_love_tips, ConstraintSet.TOP, R.id.view_bg, ConstraintSet.TOP)
                constraintSet.connect(R.id.tv_true_love_tips, ConstraintSet.BOTTOM, R.id.view_bg, ConstraintSet.BOTTOM)
                constraintSet.connect(R.id.tv_true_love, ConstraintSet.TOP, R.id.view_bg, ConstraintSet.TOP)
                constraintSet.connect(R.id.tv_true_love, ConstraintSet.BOTTOM, R.id.view_bg, ConstraintSet.BOTTOM)
                constraintSet.applyTo(findViewById<ConstraintLayout>(R.id.layout_condition))

                findViewById<TextView>(R.id.tv_follow_tips).visibility = View.GONE
                findViewById<TextView>(R.id.tv_follow).visibility = View.GONE
                findViewById<TextView>(R.id.tv_true_love_tips).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_true_love).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_true_love_tips).text = condition.text
                if (condition.hasAchieve) {
                    updateLove(true)
                } else {
                    updateLove(false)
                }
            }

            else -> {
                constraintSet.connect(R.id.tv_follow_tips, ConstraintSet.TOP, R.id.view_bg, ConstraintSet.TOP)
                constraintSet.connect(R.id.tv_follow_tips, ConstraintSet.BOTTOM, R.id.view_bg, ConstraintSet.BOTTOM)
                constraintSet.applyTo(findViewById<ConstraintLayout>(R.id.layout_condition))

                findViewById<TextView>(R.id.tv_follow_tips).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_follow).visibility = View.GONE
                findViewById<TextView>(R.id.tv_true_love_tips).visibility = View.GONE
                findViewById<TextView>(R.id.tv_true_love).visibility = View.GONE
                findViewById<TextView>(R.id.tv_follow_tips).text = condition.text
            }
        }
    }

    /**
     * Two-condition layout: both rows and the divider are visible and the background is
     * CONDITION_HEIGHT_1 dp tall. The follow row sits between the top of view_bg and the divider,
     * and the love row sits between the divider and the bottom.
     */
    private fun initTwoConditionView(condition1: LuckyBagCondition, condition2: LuckyBagCondition) {
        findViewById<ConstraintLayout>(R.id.layout_condition).visibility = View.VISIBLE
        findViewById<View>(R.id.view_line).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_follow_tips).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_follow).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_true_love_tips).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_true_love).visibility = View.VISIBLE
        findViewById<View>(R.id.view_bg).layoutParams.height = DimensUtils.dp2px(CONDITION_HEIGHT_1)

        val constraintSet = ConstraintSet()
        constraintSet.clone(findViewById<ConstraintLayout>(R.id.layout_condition))
        constraintSet.connect(R.id.tv_follow_tips, ConstraintSet.TOP, R.id.view_bg, ConstraintSet.TOP)
        constraintSet.connect(R.id.tv_follow_tips, ConstraintSet.BOTTOM, R.id.view_line, ConstraintSet.TOP)
        constraintSet.connect(R.id.tv_follow, ConstraintSet.TOP, R.id.view_bg, ConstraintSet.TOP)
        constraintSet.connect(R.id.tv_follow, ConstraintSet.BOTTOM, R.id.view_line, ConstraintSet.TOP)
        constraintSet.connect(R.id.tv_true_love_tips, ConstraintSet.TOP, R.id.view_line, ConstraintSet.BOTTOM)
        constraintSet.connect(R.id.tv_true_love_tips, ConstraintSet.BOTTOM, R.id.view_bg, ConstraintSet.BOTTOM)
        constraintSet.connect(R.id.tv_true_love, ConstraintSet.TOP, R.id.view_line, ConstraintSet.BOTTOM)
        constraintSet.connect(R.id.tv_true_love, ConstraintSet.BOTTOM, R.id.view_bg, ConstraintSet.BOTTOM)
        constraintSet.applyTo(findViewById<ConstraintLayout>(R.id.layout_condition))

        // The follow row takes condition1 if it is FOLLOW, otherwise condition2. The love row
        // takes condition2 if it is LOVE, otherwise condition1. Example: [LOVE, FOLLOW] puts
        // condition2 in the follow row and condition1 in the love row. Example: [FOLLOW, FOLLOW]
        // puts condition1 in both rows.
        var followCondition = condition1
        var loveCondition = condition2
        if (condition1.type == LuckyBagCondition.Type.FOLLOW) {
            followCondition = condition1
        } else {
            followCondition = condition2
        }
        if (condition2.type == LuckyBagCondition.Type.LOVE) {
            loveCondition = condition2
        } else {
            loveCondition = condition1
        }

        // If the condition chosen for a row is not of that row's type, the row keeps its text but
        // its action button is hidden.
        if (followCondition.type == LuckyBagCondition.Type.FOLLOW) {
            if (followCondition.hasAchieve) {
                updateFollow(true)
            } else {
                updateFollow(false)
            }
        } else {
            findViewById<TextView>(R.id.tv_follow).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_follow_tips).text = followCondition.text

        if (loveCondition.type == LuckyBagCondition.Type.LOVE) {
            if (loveCondition.hasAchieve) {
                updateLove(true)
            } else {
                updateLove(false)
            }
        } else {
            findViewById<TextView>(R.id.tv_true_love).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_true_love_tips).text = loveCondition.text
    }

    /**
     * Wires every click handler. It is called on each attach, and setOnClickListener replaces any
     * earlier listener, so the handlers are not stacked.
     */
    private fun initialize() {
        // While an inactive pack is shown, the card shrinks back to the bag and the id is queued
        // when the animation ends. With no pack, or with an active pack, the container is hidden
        // at once and the id is queued immediately.
        findViewById<ImageView>(R.id.img_close).setOnClickListener {
            if (null != currentPack && !currentPack!!.isActive) {
                playAnimation(false, true)
                return@setOnClickListener
            }
            closeNoAnimation()
            LuckyBagManager.getInstance().addQueueSid(redPacketId)
        }
        findViewById<ImageView>(R.id.img_description).setOnClickListener {
            LuckyBagManager.getInstance().showRulePage()
        }
        // Opens the grab page for the current id and reports a tracking event stamped with the
        // current time in milliseconds.
        findViewById<ImageView>(R.id.img_grab_button).setOnClickListener {
            LuckyBagManager.getInstance().showGrabPage(redPacketId)
            CoreFactory.getCore(IUserActionTrackReport::class.java).trackEvent("2009", UserAction1("${System.currentTimeMillis()}"))
        }
        // Follow and love actions need a pack, because both use its firstMicUid. Without a pack, a
        // tap does nothing.
        findViewById<TextView>(R.id.tv_follow).setOnClickListener {
            if (null != currentPack) {
                LuckyBagManager.getInstance().subscribeAnchor(currentPack!!.firstMicUid)
            }
        }
        findViewById<TextView>(R.id.tv_true_love).setOnClickListener {
            if (null != currentPack) {
                LuckyBagManager.getInstance().openTreasure(currentPack!!.firstMicUid)
            }
        }
        // The text and the icon toggle the same setting.
        findViewById<TextView>(R.id.tv_disable_auto_show).setOnClickListener {
            disableAutoShowButtonClicked()
        }
        findViewById<ImageView>(R.id.img_disable_auto_show).setOnClickListener {
            disableAutoShowButtonClicked()
        }
        // Each attach disables the grab button. Only a later update with an active pack enables it
        // again.
        findViewById<ImageView>(R.id.img_grab_button).isEnabled = false
        updateDisableAutoPopButton()
    }

    /**
     * Turning auto-show off needs confirmation, and the icon is refreshed only after OK. Turning
     * it back on toggles the setting and refreshes the icon at once.
     */
    private fun disableAutoShowButtonClicked() {
        if (!LuckyBagManager.getInstance().isGrabPopClosed()) {
            LuckyBagManager.getInstance().showGrabConfirmDialog(object : OkCancelDialogListener{
                override fun onOk() {
                    LuckyBagManager.getInstance().toggleGrabPopClosed()
                    updateDisableAutoPopButton()
                }

                override fun onCancel() {
                }
            })
        } else {
            LuckyBagManager.getInstance().toggleGrabPopClosed()
            updateDisableAutoPopButton()
        }
    }

    /**
     * Runs when a show or hide animation ends. After a hide, the container is hidden and reverse
     * brings the translation back to zero, which showNoAnimation relies on because it resets only
     * the scale. After a show, the card is re-rendered with the flag set, so a running countdown
     * is not restarted.
     */
    private fun onAnimationEnd(bShow: Boolean, isPositiveClose: Boolean) {
        if (!bShow) {
            parentContainer?.visibility = View.GONE
            reverse()
        } else {
            currentPack?.let { update(it, true) }
        }
        // Only the close-button path passes true here, so the id is queued only after a close that
        // the user started.
        if (isPositiveClose) {
            LuckyBagManager.getInstance().addQueueSid(redPacketId)
        }
    }

    /**
     * The container becomes visible when a show starts, so the growth can be seen. During a hide
     * it stays visible until the end handler hides it.
     */
    private fun onAnimationStart(bShow: Boolean) {
        if (bShow) {
            parentContainer?.visibility = View.VISIBLE
        }
    }

    /**
     * The fade-in has its own handlers. They work like the show case but do not queue anything.
     */
    private fun onFadeInAnimationStart() {
        parentContainer?.visibility = View.VISIBLE
    }

    /**
     * Passes the nullable currentPack, and update returns early if it is null.
     */
    private fun onFadeInAnimationEnd() {
        update(currentPack, true)
    }

    /**
     * The movement is the bag anchor minus the screen centre. Integer halving drops remainders
     * (1081 / 2 = 540). Example: on a 1080x1920 screen the centre is (540, 960), and an anchor at
     * (1000, 1700) gives an offset of (460, 740). Show scales 0→1 while moving from (460, 740) to
     * (0, 0), and hide does the reverse. Translation is relative to the card's layout position, so
     * the card appears to leave from the anchor only when it rests at the screen centre.
     */
    private fun playAnimation(show: Boolean, isPositiveClose: Boolean) {
        val bagPos = LuckyBagManager.getInstance().getBagAnchorPoint()
        val bagPosX = bagPos.x
        val bagPosY = bagPos.y
        val centerX = ResolutionUtils.getScreenWidth(context) / 2
        val centerY = ResolutionUtils.getScreenHeight(context) / 2
        val bagPosToScreenCenterOffsetX = bagPosX - centerX
        val bagPosToScreenCenterOffsetY = bagPosY - centerY

        var startScaleX = 0f
        var startScaleY = 0f
        var endScaleX = 0f
        var endScaleY = 0f
        var startTranslationX = 0
        var endTranslationX = 0
        var startTranslationY = 0
        var endTranslationY = 0

        if (show) {
            startScaleX = 0.0f
            startScaleY = 0.0f
            endScaleX = 1.0f
            endScaleY = 1.0f
            startTranslationX = bagPosToScreenCenterOffsetX
            endTranslationX = 0
            startTranslationY = bagPosToScreenCenterOffsetY
            endTranslationY = 0
        } else {
            startScaleX = 1.0f
            startScaleY = 1.0f
            endScaleX = 0.0f
            endScaleY = 0.0f
            startTranslationX = 0
            endTranslationX = bagPosToScreenCenterOffsetX
            startTranslationY = 0
            endTranslationY = bagPosToScreenCenterOffsetY
        }

        // All four animators run together in one set, over 300 ms.
        val animatorX = ObjectAnimator.ofFloat(viewSub, View.SCALE_X, startScaleX, endScaleX)
        val animatorY = ObjectAnimator.ofFloat(viewSub, View.SCALE_Y, startScaleY, endScaleY)
        val animatorTranslationX = ObjectAnimator.ofFloat(viewSub, View.TRANSLATION_X, startTranslationX.toFloat(), endTranslationX.toFloat())
        val animatorTranslationY = ObjectAnimator.ofFloat(viewSub, View.TRANSLATION_Y, startTranslationY.toFloat(), endTranslationY.toFloat())

        val animatorSet = AnimatorSet()
        animatorSet.play(animatorX)
            .with(animatorY)
            .with(animatorTranslationX)
            .with(animatorTranslationY)

        // Each event is delivered through one of the two overloads, so both forward to the same
        // handler. Cancelling an AnimatorSet also delivers the end event, which is why callers
        // remove the listeners before they cancel.
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?, isReverse: Boolean) {
                onAnimationEnd(show, isPositiveClose)
            }

            override fun onAnimationEnd(animation: Animator?) {
                onAnimationEnd(show, isPositiveClose)
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?, isReverse: Boolean) {
                onAnimationStart(show)
            }

            override fun onAnimationStart(animation: Animator?) {
                onAnimationStart(show)
            }
        })

        // The set is kept so show, showFadeIn and detach can cancel it while it runs.
        this.animatorSet = animatorSet
        animatorSet.duration = 300L
        animatorSet.start()
    }

    /**
     * Pop-in with no movement: the scale goes 0→1.3→1 over 300 ms. The keyframes are evenly
     * spaced, so the 1.3 peak is reached at about 150 ms.
     */
    private fun playFadeInAnimation() {
        val animatorX = ObjectAnimator.ofFloat(viewSub, View.SCALE_X, 0.0f, 1.3f, 1.0f)
        val animatorY = ObjectAnimator.ofFloat(viewSub, View.SCALE_Y, 0.0f, 1.3f, 1.0f)

        val animatorSet = AnimatorSet()
        animatorSet.play(animatorX)
            .with(animatorY)

        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?, isReverse: Boolean) {
                onFadeInAnimationEnd()
            }

            override fun onAnimationEnd(animation: Animator?) {
                onFadeInAnimationEnd()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?, isReverse: Boolean) {
                onFadeInAnimationStart()
            }

            override fun onAnimationStart(animation: Animator?) {
                onFadeInAnimationStart()
            }
        })

        this.animatorSet = animatorSet
        animatorSet.duration = 300L
        animatorSet.start()
    }

    /**
     * Moves the card from the bag offset back to (0, 0) within 10 ms. The scale is left at the 0
     * the hide ended on. This set is not stored, so show and detach do not cancel it.
     */
    private fun reverse() {
        val bagPos = LuckyBagManager.getInstance().getBagAnchorPoint()
        val bagPosX = bagPos.x
        val bagPosY = bagPos.y
        val centerX = ResolutionUtils.getScreenWidth(context) / 2
        val centerY = ResolutionUtils.getScreenHeight(context) / 2
        val bagPosToScreenCenterOffsetX = bagPosX - centerX
        val bagPosToScreenCenterOffsetY = bagPosY - centerY


        val animatorTranslationX = ObjectAnimator.ofFloat(viewSub, View.TRANSLATION_X, bagPosToScreenCenterOffsetX.toFloat(), 0.0f)
        val animatorTranslationY = ObjectAnimator.ofFloat(viewSub, View.TRANSLATION_Y, bagPosToScreenCenterOffsetY.toFloat(), 0.0f)

        val animatorSet = AnimatorSet()
        animatorSet.play(animatorTranslationX)
            .with(animatorTranslationY)
        animatorSet.duration = 10L
        animatorSet.start()
    }

    /**
     * Only one countdown runs at a time, because the previous one is disposed first. Each tick
     * writes the `finish` value into the formatted label.
     */
    private fun startCountDown(time: Int) {
        disposable?.dispose()
        disposable = CountDownUtil.startCountdown(time) { finish, isDimiss ->
            findViewById<TextView>(R.id.tv_count_down).text = String.format(resources.getString(R.string.lucky_bag_count_down), finish)
        }

    }

    private fun stopCountdown() {
        disposable?.dispose()
    }

    /**
     * The icon shows the manager's current auto-show setting.
     */
    private fun updateDisableAutoPopButton() {
        if (LuckyBagManager.getInstance().isGrabPopClosed()) {
            findViewById<ImageView>(R.id.img_disable_auto_show).setImageResource(R.drawable.ico_lucky_bag_choose_down)
        } else {
            findViewById<ImageView>(R.id.img_disable_auto_show).setImageResource(R.drawable.ico_lucky_bag_choose_up)
        }
    }

    /**
     * goneTopMargin is used only while the view that the button's top is constrained to is GONE.
     * The value is changed in place on the existing params.
     */
    private fun updateGrabButtonPosition(margin: Int) {
        val gone = findViewById<ImageView>(R.id.img_grab_button)
        val layoutParams = gone.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.goneTopMargin = margin
    }

    /**
     * Animated hide that does not queue the id.
     */
    override fun close() {
        playAnimation(false, false)
    }

    /**
     * Hides the container only. It plays no animation, queues nothing and leaves a countdown
     * running.
     */
    override fun closeNoAnimation() {
        parentContainer?.visibility = View.GONE
    }

    /**
     * Returns false when there is no container, because null never equals VISIBLE.
     */
    override fun isShow(): Boolean {
        return parentContainer?.visibility == View.VISIBLE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initialize()
    }

    /**
     * The listeners are removed before the cancel, so the cancel's end event cannot hide the
     * container or queue the id after detach.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewSub?.clearAnimation()
        this.clearAnimation()
        this.animatorSet?.removeAllListeners()
        this.animatorSet?.cancel()
        stopCountdown()
    }

    /**
     * update without the flag resets the countdown from the pack's leftSc before the show
     * animation runs.
     */
    override fun show(pack: LuckPackageEntity) {
        if (null == pack) return
        update(pack)
        // A running animation is cancelled first, without its end handler, so the show animation
        // always starts.
        if (animatorSet?.isRunning == true) {
            animatorSet?.removeAllListeners()
            animatorSet?.cancel()
        }
        // After the cancel above, isRunning is false, and it is null when nothing has been
        // animated yet. Both cases play the show animation.
        if (animatorSet?.isRunning == false) {
            playAnimation(true, false)
        } else if(animatorSet?.isRunning == null) {
            playAnimation(true, false)
        }
    }

    override fun showFadeIn(pack: LuckPackageEntity) {
        if (null == pack) return
        update(pack)
        // As in show, a running animation is cancelled first, without its end handler. The fade-in
        // does not move the card, so a translation the cancelled one left is reset.
        if (animatorSet?.isRunning == true) {
            animatorSet?.removeAllListeners()
            animatorSet?.cancel()
            viewSub?.translationX = 0f
            viewSub?.translationY = 0f
        }
        if (animatorSet?.isRunning == false) {
            playFadeInAnimation()
        } else if(animatorSet?.isRunning == null) {
            playFadeInAnimation()
        }
    }

    /**
     * Shows the card at full scale with no animation. The translation is not touched here and
     * relies on reverse having reset it after the last hide.
     */
    override fun showNoAnimation(pack: LuckPackageEntity) {
        update(pack)
        viewSub?.scaleX = 1.0f
        viewSub?.scaleY = 1.0f
        parentContainer?.visibility = View.VISIBLE
    }

    /**
     * A plain update always restarts the countdown for an inactive pack.
     */
    override fun update(pack: LuckPackageEntity) {
        update(pack, false)
    }

    /**
     * Stores the pack and re-renders every part of the card. isFadeInAnimationEnd is true only
     * when called from an animation-end handler, and then an inactive pack keeps its current
     * countdown and label.
     */
    fun update(pack: LuckPackageEntity?, isFadeInAnimationEnd: Boolean) {
        if (null == pack) return
        currentPack = pack
        redPacketId = pack.redPacketId

        val nickName = pack.senderNick
        val iconUrl = pack.senderIconUrl
        val npassword = pack.password
        val conditions = pack.conditions

        findViewById<TextView>(R.id.tv_sender_name).text = nickName
        val options = RequestOptions().centerCrop().placeholder(R.drawable.default_portrait)
            .error(R.drawable.default_portrait)
        Glide.with(this).asBitmap().apply(options).load(iconUrl)
            .into(findViewById<CircleCompatImageView>(R.id.img_head))

        // The condition count picks the layout: 0 or null gives none, 1 gives one row, and 2 or
        // more gives two rows. Only the first two conditions are ever shown.
        if (null != conditions) {
            when (conditions?.size) {
                0 -> {
                    initNoConditionView()
                }

                1 -> {
                    initOneConditionView(conditions!!.get(0))
                }

                2 -> {
                    initTwoConditionView(conditions!!.get(0), conditions!!.get(1))
                }

                else -> {
                    initTwoConditionView(conditions!!.get(0), conditions!!.get(1))
                }
            }
        } else {
            initNoConditionView()
        }

        // An empty password hides the password line and its tip. Otherwise the tip is hidden only
        // when the current user is the pack's firstMicUid.
        if (npassword.isEmpty()) {
            findViewById<TextView>(R.id.tv_password).visibility = View.GONE
            findViewById<TextView>(R.id.tv_password_tips).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_password).visibility = View.VISIBLE
            if (LoginUtil.getCurrentUid() == pack.firstMicUid) {
                findViewById<TextView>(R.id.tv_password_tips).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tv_password_tips).visibility = View.VISIBLE
            }
            findViewById<TextView>(R.id.tv_password).text = npassword
        }
        // With no password and no conditions, the password TextView is reused to show the
        // no-condition message. The grab button's gone margin becomes 15 dp here and 0 in every
        // other case.
        if (npassword.isEmpty() && (pack.conditions == null || pack.conditions?.size == 0)) {
            findViewById<TextView>(R.id.tv_password).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_password).text = resources.getString(R.string.lucky_bag_grab_no_condition)
            updateGrabButtonPosition(DimensUtils.dp2px(15f))
        } else {
            updateGrabButtonPosition(0)
        }

        // Active pack: the grab button is enabled and labelled, the auto-show toggle is visible,
        // and any countdown stops.
        if (pack.isActive) {
            findViewById<ImageView>(R.id.img_grab_button).setImageResource(R.drawable.btn_lucky_bag_normal)
            findViewById<TextView>(R.id.tv_count_down).text = resources.getString(R.string.lucky_bag_grab)
            findViewById<ImageView>(R.id.img_grab_button).isEnabled = true
            findViewById<TextView>(R.id.tv_disable_auto_show)?.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.img_disable_auto_show)?.visibility = View.VISIBLE
            updateDisableAutoPopButton()
            stopCountdown()
        } else {
            // Inactive pack: the toggle is INVISIBLE rather than GONE, so it keeps its space and
            // the layout does not shift.
            findViewById<ImageView>(R.id.img_grab_button).setImageResource(R.drawable.btn_lucky_bag_dis)
            findViewById<ImageView>(R.id.img_grab_button).isEnabled = false
            findViewById<TextView>(R.id.tv_disable_auto_show)?.visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.img_disable_auto_show)?.visibility = View.INVISIBLE
            // The label shows leftSc at once and the countdown starts one lower, never below zero.
            // Example: leftSc 10 shows 10 and starts the countdown from 9. leftSc 0 shows 0 and
            // starts from 0.
            var countdownTime = pack.leftSc - 1
            if (countdownTime < 0) {
                countdownTime = 0
            }
            if (!isFadeInAnimationEnd) {
                findViewById<TextView>(R.id.tv_count_down).text = String.format(resources.getString(R.string.lucky_bag_count_down), pack.leftSc)
                startCountDown(countdownTime)
            }
        }
    }

    /**
     * A met condition gets a disabled, greyed button with the done text. Otherwise the button is
     * enabled and shows the action text. The condition setup calls this, and it is also part of
     * the view's interface.
     */
    override fun updateFollow(bFollow: Boolean) {
        if (bFollow) {
            findViewById<TextView>(R.id.tv_follow).text = resources.getString(R.string.lucky_bag_has_follow)
            findViewById<TextView>(R.id.tv_follow).setBackgroundResource(R.drawable.bg_lucky_bag_disable_condition)
            findViewById<TextView>(R.id.tv_follow).isEnabled = false
            findViewById<TextView>(R.id.tv_follow).setTextColor(Color.parseColor("#FF999999"))
        } else {
            findViewById<TextView>(R.id.tv_follow).text = resources.getString(R.string.lucky_bag_follow)
            findViewById<TextView>(R.id.tv_follow).setBackgroundResource(R.drawable.bg_lucky_bag_follow_button)
            findViewById<TextView>(R.id.tv_follow).isEnabled = true
            findViewById<TextView>(R.id.tv_follow).setTextColor(Color.parseColor("#1d1d1d"))
        }
    }

    /**
     * Same scheme as updateFollow, applied to the true-love button.
     */
    override fun updateLove(bLove: Boolean) {
        if (bLove) {
            findViewById<TextView>(R.id.tv_true_love).text = resources.getString(R.string.lucky_bag_has_open)
            findViewById<TextView>(R.id.tv_true_love).setBackgroundResource(R.drawable.bg_lucky_bag_disable_condition)
            findViewById<TextView>(R.id.tv_true_love).isEnabled = false
            findViewById<TextView>(R.id.tv_true_love).setTextColor(Color.parseColor("#FF999999"))
        } else {
            findViewById<TextView>(R.id.tv_true_love).text = resources.getString(R.string.lucky_bag_open)
            findViewById<TextView>(R.id.tv_true_love).setBackgroundResource(R.drawable.bg_lucky_bag_true_love_button)
            findViewById<TextView>(R.id.tv_true_love).isEnabled = true
            findViewById<TextView>(R.id.tv_true_love).setTextColor(Color.parseColor("#FFFFFF"))
        }
    }

    /**
     * Heights are in dp: 92 for the two-row condition block and 72 for the one-row block.
     */
    companion object {
        const val CONDITION_HEIGHT_1 = 92f
        const val CONDITION_HEIGHT_2 = 72f

        /**
         * Wraps the card in a full-size RelativeLayout and centres it there. The container is
         * clickable, so it takes touches and they do not reach views beneath it. When group is
         * null, the container is not attached, but the view is still returned.
         */
        fun createInRelativeLayout(cxt: Context, group: ViewGroup?): LuckyBagGrabViewBase {
            val container = RelativeLayout(cxt)
            container.isClickable = true
            val view = LuckyBagGrabView(cxt, container)
            val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
            container.addView(view, layoutParams)
            group?.addView(container, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
            return view
        }

        /**
         * Same as createInRelativeLayout, except the caller's layout params place the card. The
         * animation offsets are still measured from the screen centre.
         */
        fun createWithLayoutParams(cxt: Context, group: ViewGroup?, layoutParam: ViewGroup.LayoutParams): LuckyBagGrabViewBase {
            val container = RelativeLayout(cxt)
            container.isClickable = true
            val view = LuckyBagGrabView(cxt, container)
            container.addView(view, layoutParam)
            group?.addView(container, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
            return view
        }
    }
}

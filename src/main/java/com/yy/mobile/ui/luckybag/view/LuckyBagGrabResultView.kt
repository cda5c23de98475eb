/*
 * Shows the result of grabbing a lucky bag: the sender's avatar and nick, one of three result
 * states chosen by achieveCount, and an optional top-three list with a summary line whose count
 * part is bold. The factories wrap each view in a clickable RelativeLayout that fills the
 * container and is hidden at construction. show() fills the content, then plays a 200 ms scale-up.
 * That animation's start callback sizes the card and reveals the wrapper; its end callback applies
 * the stored pack again. close() only hides the wrapper, and the click listeners bound on attach
 * send refresh, close and rank actions to LuckyBagManager, keyed by the latest redPacketId.
 */
package com.yy.mobile.ui.luckybag.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.yy.mobile.image.CircleCompatImageView
import com.yy.mobile.ui.luckybag.LuckyBagManager
import com.yy.mobile.ui.luckybag.view.base.LuckyBagGrabResultViewBase
import com.yy.union.builtin.R
import com.garvato.core.luckybag.bean.LuckPackageGrabResultEntity

import com.yy.mobile.ui.utils.DimensUtils
import tv.athena.util.FP

/**
 * 红包效果展示
 */
class LuckyBagGrabResultView @JvmOverloads constructor(
        context: Context,
        attr: AttributeSet? = null,
        defStyle: Int = 0
) : ConstraintLayout(context, attr, defStyle), LuckyBagGrabResultViewBase {

    /**
     * Last pack given to update; the end of the entry animation applies it again, so the card
     * shows the newest pack even if update ran mid-animation.
     */
    private var currentPack: LuckPackageGrabResultEntity? = null

    /**
     * Because the layout is inflated with this view as its root, inflate returns this view itself,
     * so clearing its animation clears this view's.
     */
    private var viewSub: View? = null

    /**
     * Taken from the latest pack and read by the refresh and close listeners; it is null until the
     * first update.
     */
    private var redPacketId: String? = null

    /**
     * Wrapper set by the factory constructor; all show and hide toggles act on it. It is null for
     * views built through the XML constructors, and then close does nothing.
     */
    private var parent: ViewGroup? = null

    /**
     * Kept so that detaching can drop the listeners of the entry animation and cancel it.
     */
    private var animatorSet: AnimatorSet? = null

    init {
        // The layout's children sit directly under this ConstraintLayout, so every findViewById
        // call in this class searches them.
        viewSub = LayoutInflater.from(context).inflate(R.layout.layout_lucky_bag_grab_result_view, this)
    }

    /**
     * Hides the wrapper at once, so nothing is visible until the entry animation starts.
     */
    constructor(cxt: Context, viewGroup: ViewGroup?) : this(cxt) {
        parent = viewGroup
        viewGroup?.visibility = View.GONE
    }

    /**
     * Ranks 1 to 3 map to their own crowns; any other rank, such as 0 or 4, falls back to the
     * first-place crown.
     */
    private fun getCrownDrawable(rank: Int): Int {
        var crownDrawable: Int = R.drawable.ico_lucky_bag_number_one_crown
        when (rank) {
            1 -> {
                crownDrawable = R.drawable.ico_lucky_bag_number_one_crown
            }
            2 -> {
                crownDrawable = R.drawable.ico_lucky_bag_number_two_crown
            }
            3 -> {
                crownDrawable = R.drawable.ico_lucky_bag_number_three_crown
            }
        }
        return crownDrawable
    }

    /**
     * Hides the result block and shows only the message text, at 15sp with a 30dp top margin. It
     * uses pack.resultText and falls back to the default "nothing grabbed" string when that is
     * empty.
     */
    private fun grabFail(pack: LuckPackageGrabResultEntity) {
        findViewById<TextView>(R.id.tv_grab_nothing).visibility = View.VISIBLE
        if (FP.empty(pack.resultText)) {
            findViewById<TextView>(R.id.tv_grab_nothing).text = resources.getString(R.string.lucky_bag_grab_nothing)
        } else {
            findViewById<TextView>(R.id.tv_grab_nothing).text = pack.resultText
        }
        findViewById<ConstraintLayout>(R.id.layout_grab_result).visibility = View.GONE
        findViewById<TextView>(R.id.tv_grab_nothing).textSize = 15f
        (findViewById<TextView>(R.id.tv_grab_nothing).layoutParams as ConstraintLayout.LayoutParams).topMargin = DimensUtils.dip2px(context, 30f)
    }

    /**
     * Same layout as grabFail; only the fallback string differs.
     */
    private fun grabPass(pack: LuckPackageGrabResultEntity) {
        findViewById<TextView>(R.id.tv_grab_nothing).visibility = View.VISIBLE
        if (FP.empty(pack.resultText)) {
            findViewById<TextView>(R.id.tv_grab_nothing).text = resources.getString(R.string.lucky_bag_grab_pass)
        } else {
            findViewById<TextView>(R.id.tv_grab_nothing).text = pack.resultText
        }
        findViewById<ConstraintLayout>(R.id.layout_grab_result).visibility = View.GONE
        findViewById<TextView>(R.id.tv_grab_nothing).textSize = 15f
        (findViewById<TextView>(R.id.tv_grab_nothing).layoutParams as ConstraintLayout.LayoutParams).topMargin = DimensUtils.dip2px(context, 30f)
    }

    /**
     * Shows the result block with the grabbed count. The background and detail made visible here
     * are hidden again by hideGrabResultInfo when the pack has no grabInfo.
     */
    private fun grabSuccess(pack: LuckPackageGrabResultEntity) {
        findViewById<TextView>(R.id.tv_grab_nothing).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.layout_grab_result).visibility = View.VISIBLE
        // 显示结果页面后设置背景图
        findViewById<View>(R.id.view_bg).visibility = View.VISIBLE
        findViewById<View>(R.id.view_result_info_bg).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_grab_result_detail).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_grab_count).text = pack.grabbedCount.toString()
    }

    /**
     * Used when the pack has no grabInfo: the ranking rows and summary are hidden and the link
     * text is shown; tapping the link hides it and asks the manager to refresh.
     */
    private fun hideGrabResultInfo() {
        findViewById<View>(R.id.view_bg).visibility = View.GONE
        findViewById<View>(R.id.view_result_info_bg).visibility = View.GONE
        findViewById<TextView>(R.id.tv_grab_result_detail).visibility = View.GONE
        findViewById<TextView>(R.id.tv_grab_result_link).visibility = View.VISIBLE
        findViewById<View>(R.id.number_one_item).visibility = View.GONE
        findViewById<View>(R.id.number_two_item).visibility = View.GONE
        findViewById<View>(R.id.number_three_item).visibility = View.GONE
    }

    /**
     * Runs on every attach; setOnClickListener replaces earlier listeners, so attaching again does
     * not stack them.
     */
    private fun initialize() {
        findViewById<ImageView>(R.id.img_refresh).setOnClickListener {
            LuckyBagManager.getInstance().refreshQueue(redPacketId)
        }
        findViewById<ImageView>(R.id.img_close)
                .setOnClickListener {
                    close()
                    LuckyBagManager.getInstance().removeQueueSid(redPacketId)
                }
        findViewById<TextView>(R.id.tv_grab_result_link).setOnClickListener {
            findViewById<TextView>(R.id.tv_grab_result_link).visibility = View.GONE
            LuckyBagManager.getInstance().refreshQueue(redPacketId)
        }

        findViewById<TextView>(R.id.tv_see_more).setOnClickListener {
            LuckyBagManager.getInstance().showRankPage()
        }

        findViewById<TextView>(R.id.tv_grab_result_link).paint.flags =
                Paint.UNDERLINE_TEXT_FLAG
        findViewById<TextView>(R.id.tv_grab_result_link)
                .movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Applies the stored pack again after the scale-up has finished.
     */
    private fun onAnimatorEnd() {
        currentPack?.let { update(it) }
    }

    /**
     * Fixes the card at WIDTH×HEIGHT dp (260×340) as the scale starts, then reveals the wrapper,
     * which stayed GONE until now, so the card first appears at scale 0.
     */
    private fun onAnimatorStart() {
        findViewById<ConstraintLayout>(R.id.root_view)
                .layoutParams
                .width = DimensUtils.dip2px(context, WIDTH)
        findViewById<ConstraintLayout>(R.id.root_view)
                .layoutParams
                .height = DimensUtils.dip2px(context, HEIGHT)
        parent?.visibility = View.VISIBLE
    }

    /**
     * Scales root_view from 0 to 1 on both axes together. Both overloads of start and end lead to
     * the same handlers, so they run whichever overload the platform calls.
     */
    private fun playAnimation() {
        animatorSet = AnimatorSet()
        (animatorSet as AnimatorSet).play(
                ObjectAnimator.ofFloat(findViewById<ConstraintLayout>(R.id.root_view), View.SCALE_X, 0f, 1f))
                .with(
                        ObjectAnimator.ofFloat(findViewById<ConstraintLayout>(R.id.root_view), View.SCALE_Y, 0f, 1f)
                )
        (animatorSet as AnimatorSet).addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                onAnimatorEnd()
            }

            override fun onAnimationStart(animation: Animator) {
                onAnimatorStart()
            }

            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                onAnimatorEnd()
            }

            override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
                onAnimatorStart()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        (animatorSet as AnimatorSet).duration = 200
        (animatorSet as AnimatorSet).start()
    }

    /**
     * Reverses hideGrabResultInfo: the summary and background are shown and the refresh link is
     * hidden.
     */
    private fun showGrabResultInfo() {
        findViewById<View>(R.id.view_bg).visibility = View.VISIBLE
        findViewById<View>(R.id.view_result_info_bg).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_grab_result_detail).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_grab_result_link).visibility = View.GONE
    }

    /**
     * Fills one ranking row. data.count serves both as the shown rank and as the key for the
     * crown; the avatar loads without a placeholder.
     */
    private fun updateItem(view: View, data: LuckPackageGrabResultEntity.LuckyPackageGrabInfo.AchievePerson) {
        view.visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.tv_item_rank).text = data.count.toString()
        view.findViewById<TextView>(R.id.tv_item_name).text = data.nick
        view.findViewById<TextView>(R.id.tv_item_diamond_count).text = data.achieveValue.toString()
        view.findViewById<ImageView>(R.id.img_item_crown).setImageResource(getCrownDrawable(data.count))
        Glide.with(this).asBitmap().load(data.iconUrl).into(view.findViewById<CircleCompatImageView>(R.id.img_item_head))
    }

    /**
     * 移除效果View
     */
    override fun close() {
        // Hides only the wrapper; this view's own state and any running animator are left as they
        // are.
        parent?.visibility = View.GONE
    }

    override fun isShow(): Boolean {
        // A null parent counts as visible, so a view without a wrapper is shown whenever its own
        // visibility is VISIBLE.
        return visibility == View.VISIBLE && (parent?.visibility ?: View.VISIBLE) == View.VISIBLE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initialize()
    }

    /**
     * Listeners are removed before cancel, because cancel reports an end, and the end handler
     * would otherwise run update on a detached view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewSub?.clearAnimation()
        clearAnimation()
        animatorSet?.removeAllListeners()
        animatorSet?.cancel()
    }

    /**
     * Content is filled before the animation starts, and onAnimatorEnd fills it once more from
     * currentPack.
     */
    override fun show(pack: LuckPackageGrabResultEntity) {
        update(pack)
        playAnimation()
    }

    /**
     * Order matters: sender info first, then the state picked by achieveCount, then grabInfo,
     * whose branch overrides the text size and margin set by the state methods.
     */
    override fun update(pack: LuckPackageGrabResultEntity) {
        if (pack == null) {
            return
        }
        currentPack = pack
        redPacketId = pack.redPacketId
        findViewById<TextView>(R.id.tv_sender_name).text = pack.senderNick

        // The default portrait covers both loading and a failed load of the sender avatar.
        val options =
                RequestOptions().centerCrop().placeholder(R.drawable.default_portrait).error(
                        R.drawable.default_portrait
                )
        Glide.with(this).asBitmap().apply(options).load(pack.senderIconUrl)
                .into(findViewById<CircleCompatImageView>(R.id.img_sender_head))

        // 0 means success, 1 means fail and 3 means pass; any other value, such as 2, leaves the
        // state views as earlier calls set them.
        when (pack.achieveCount) {
            0 -> grabSuccess(pack)
            1 -> grabFail(pack)
            3 -> grabPass(pack)
        }
        // When grabInfo is present, updateGrabInfo resets the message to 13sp with no top margin
        // and shows the background again, undoing the 15sp/30dp from grabFail or grabPass.
        if (pack.grabInfo == null) {
            hideGrabResultInfo()
        } else {
            updateGrabInfo(pack.grabInfo!!)
        }
    }

    /**
     * A list of 1 to 3 fills that many rows and sets the background to 68, 108 or 148dp, 40dp per
     * extra row. A null list, an empty one or one longer than 3 leaves the rows and the height
     * untouched.
     */
    override fun updateGrabInfo(info: LuckPackageGrabResultEntity.LuckyPackageGrabInfo) {
        val list = info?.achievePersonList
        when (list?.size) {
            1 -> {
                updateItem(findViewById(R.id.number_one_item), list[0])
                findViewById<View>(R.id.number_two_item).visibility = View.GONE
                findViewById<View>(R.id.number_three_item).visibility = View.GONE
                // 修改背景大小
                findViewById<View>(R.id.view_bg).layoutParams.height =
                        DimensUtils.dip2px(context, RESULT_ONE_ITEM_HEIGHT)
            }
            2 -> {
                updateItem(findViewById(R.id.number_one_item), list[0])
                updateItem(findViewById(R.id.number_two_item), list[1])
                findViewById<View>(R.id.number_three_item).visibility = View.GONE
                // 修改背景大小
                findViewById<View>(R.id.view_bg).layoutParams.height =
                        DimensUtils.dip2px(context, RESULT_TWO_ITEM_HEIGHT)
            }
            3 -> {
                updateItem(findViewById(R.id.number_one_item), list[0])
                updateItem(findViewById(R.id.number_two_item), list[1])
                updateItem(findViewById(R.id.number_three_item), list[2])
                // 修改背景大小
                findViewById<View>(R.id.view_bg).layoutParams.height =
                        DimensUtils.dip2px(context, RESULT_THREE_ITEM_HEIGHT)
            }
        }
        // The count text is formatted first from grabbed and total, then put into the full detail
        // string with totalValue. The first occurrence of the count text in the result is bolded;
        // for example, with grabbed 3 and total 10 the count text is built from those two numbers
        // and its span is found by searching.
        info?.let {
            val grabDetailCount =
                    String.format(
                            resources.getString(
                                    R.string.lucky_bag_grab_result_detail_count
                            ), it.grabbed, it.total
                    )
            val grabDetailStr =
                    String.format(
                            resources.getString(
                                    R.string.lucky_bag_grab_result_detail
                            ), grabDetailCount, it.totalValue
                    )
            val spanStr = SpannableString(grabDetailStr)

            val start = grabDetailStr.indexOf(grabDetailCount)
            // indexOf returns -1 when the template does not contain the count text exactly, and
            // then the summary stays unbolded.
            if (start != -1) {
                spanStr.setSpan(
                        StyleSpan(Typeface.BOLD), start, start + grabDetailCount.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            findViewById<TextView>(R.id.tv_grab_result_detail).text = spanStr
        }

        (findViewById<TextView>(R.id.tv_grab_nothing).layoutParams as ConstraintLayout.LayoutParams).topMargin = 0
        findViewById<TextView>(R.id.tv_grab_nothing).textSize = 13f
        showGrabResultInfo()
    }

    companion object {
        /**
         * Card size in dp, applied when the entry animation starts.
         */
        const val WIDTH = 260f

        const val HEIGHT = 340f

        /**
         * Background heights in dp for one, two and three ranking rows.
         */
        const val RESULT_ONE_ITEM_HEIGHT = 68f
        const val RESULT_TWO_ITEM_HEIGHT = 108f
        const val RESULT_THREE_ITEM_HEIGHT = 148f

        /**
         * layoutParam 用于效果View在外层容器中的布局
         */
        fun createWithLayoutParams(
                cxt: Context,
                viewGroup: ViewGroup?,
                layoutParam: ViewGroup.LayoutParams
        ): LuckyBagGrabResultViewBase {

            // Being clickable, the wrapper consumes touches so they do not reach views beneath it.
            // The wrapper fills the container, and the card uses the caller's layout params.
            val rootGroup = RelativeLayout(cxt)
            rootGroup.isClickable = true
            val view = LuckyBagGrabResultView(cxt, rootGroup)
            rootGroup.addView(view, layoutParam)
            viewGroup?.addView(rootGroup, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            return view
        }

        /**
         * Same as createWithLayoutParams, except the card wraps its content and is centred in the
         * wrapper.
         */
        fun create(cxt: Context, viewGroup: ViewGroup?): LuckyBagGrabResultViewBase {
            val rootGroup = RelativeLayout(cxt)
            rootGroup.isClickable = true
            val view = LuckyBagGrabResultView(cxt, rootGroup)
            val params = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
            rootGroup.addView(view, params)
            viewGroup?.addView(rootGroup, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            return view
        }
    }
}

/*
 * Builds a bottom bar with a chat input, a speak icon, a more button, a gift entry, a rotating
 * hot-word line and two rows of expandable slots. initialize inflates the layout and wires click
 * handlers that post the clicked view or a flag to NewTPBottomViewModel LiveData. It also observes
 * that model's LiveData to drive the bar. A titleText starts a quick-chat mode that slides words
 * into a two-child ViewAnimator and plays a fade-then-widen animation that swaps the speak icon
 * for a send button, while subtitleText and visibility changes reset it to the default word.
 * Expand slots are kept in priority order per side, each right-side slot shifts
 * giftIconAnchorRect, and onDestroy cancels animations and drops the slots and the send callback.
 */
package com.yy.minlib.newfake.bottom

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewAnimator

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.yy.android.sniper.api.darts.DartsApi
import com.yy.minlib.channel.IMiniChannelProcessor
import com.yy.minlib.channel.audience.ViewModelProviders
import com.yy.minlib.fake.FastClickListener
import com.yy.minlib.newfake.BaseFakeView
import com.yy.minlib.newfake.bottom.more.MiniBaseMoreFeatureComponentV2
import com.yy.minlib.newtp.SandwichDotLevel2
import com.yy.minlib.newtp.ShowState
import com.yy.minlib.newtp.slice.SandwichSliceManager
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.YY2UnionLoginAction
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

import tv.athena.util.toast.ToastCompat

class NewTPBottomView : BaseFakeView<NewTPBottomViewModel> {
    val TAG = "NewTPBottomView"

    /**
     * Tags set on the two placeholder views that createExpandViews makes, one per side.
     */
    val holderRightTag = "holderRightTag"
    val holderLeftTag = "holderLeftTag"
    /**
     * Spacing in pixels (8dp) that addViewToGroup puts between neighbouring expand slots; the
     * first view in a row gets none.
     */
    private var marginPx = 0
    /**
     * Slots per side, re-sorted by ascending priority when a second or later one is added; only
     * addExpandView's first branch appends here, so a view dropped into the left placeholder is
     * not listed.
     */
    private val leftExpandViews = mutableListOf<BottomExpandView>()
    private val rightExpandViews = mutableListOf<BottomExpandView>()
    /**
     * Last title received by startQuickChat; the send button hands it to sendCallback and
     * refreshInputState redraws it.
     */
    private var currentWord = ""
    private val paddingPx: Int
    /**
     * True from the first titleText until resetQuickChat; while false, applyWord always shows
     * defaultWord whatever text it is given.
     */
    private var quickChatActive = false
    var miniMoreDialog: MiniBaseMoreFeatureComponentV2? = null
    private var sendCallback: ((word: String) -> Unit)? = null
    private var wordSwitcher: ViewAnimator? = null
    private var extraContainer: FrameLayout? = null

    // 计算出来的实时位置rect
    var giftIconAnchorRect: Rect

    /**
     * Plays the two animators of the init block one after another, 600 ms in total; cancelled by
     * cancelExpandAnimator before any icon visibility change.
     */
    private val expandAnimator: AnimatorSet

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        // Density comes from the app context when available, else from system resources; at
        // density 2.0, 8dp becomes 16 px.
        val dp = (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density
        marginPx = (dp * 8).toInt()
        paddingPx = (dp * 8).toInt()
        // Starts as left 48dp, top 48dp, right 8dp, bottom 8dp, so at density 2 it is (96, 96, 16,
        // 16); addExpandView and setExpandViewVisible later move right and left for right-side
        // slots.
        giftIconAnchorRect = Rect((dp * 48).toInt(), (dp * 48).toInt(), paddingPx, paddingPx)
        // Fades out the speak icon, then widens the send button
        val anim1 = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 300
            interpolator = getAnimInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                // Hiding the icon and then resetting alpha to 1 means it is fully opaque the next
                // time updateInputEditRightIcon shows it.
                override fun onAnimationEnd(animation: Animator?) {
                    findViewById<ImageView>(R.id.newtp_bottom_fake_speak)?.visibility = View.GONE
                    findViewById<ImageView>(R.id.newtp_bottom_fake_speak)?.alpha = 1.0f
                }

                override fun onAnimationCancel(animation: Animator?) {
                    findViewById<ImageView>(R.id.newtp_bottom_fake_speak)?.alpha = 1.0f
                }

                override fun onAnimationStart(animation: Animator?) {
                }
            })
            addUpdateListener {
                findViewById<ImageView>(R.id.newtp_bottom_fake_speak)?.alpha = it.animatedValue as Float
            }
        }
        // Grows the send button width from 0 to 40dp; onAnimationStart makes it visible first so
        // the growth is seen, and a cancel snaps the width to the full 40dp.
        val anim2 = ValueAnimator.ofInt(0, (dp * 40).toInt()).apply {
            duration = 300
            interpolator = getAnimInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {

                }

                override fun onAnimationCancel(animation: Animator?) {
                    findViewById<TextView>(R.id.hotword_send_tv)?.apply {
                        layoutParams.let {
                            it.width = (dp * 40).toInt()
                            layoutParams = it
                        }
                    }
                }

                override fun onAnimationStart(animation: Animator?) {
                    findViewById<TextView>(R.id.hotword_send_tv)?.visibility = View.VISIBLE
                }
            })
            addUpdateListener {
                findViewById<TextView>(R.id.hotword_send_tv)?.apply {
                    layoutParams.let { lp ->
                        lp.width = it.animatedValue as Int
                        layoutParams = lp
                    }
                }
            }
        }
        expandAnimator = AnimatorSet().apply {
            playSequentially(anim1, anim2)
        }
        initialize()
    }

    /**
     * cancel is only called once the set has started, so calling this from
     * updateInputEditRightIcon while idle does nothing.
     */
    private fun cancelExpandAnimator() {
        if (expandAnimator.isStarted || expandAnimator.isRunning) {
            expandAnimator.cancel()
        }
    }

    private fun getAnimInterpolator(): Interpolator {
        // Cubic Bezier easing with control points (0.41, 0.05) and (0.1, 1), shared by both expand
        // animators.
        return PathInterpolatorCompat.create(.41f, 0.05f, .1f, 1f)
    }

    fun getBottomFakeMorely(): ImageView? {
        return findViewById(R.id.newtp_bottom_fake_more)
    }

    fun getGiftIconContainer(): ViewGroup? {
        return findViewById(R.id.newtp_bottom_fake_gift)
    }

    fun getTvChatInputly(): ViewGroup? {
        return findViewById(R.id.newtp_tv_chat_input_ly)
    }

    override fun getViewModel(): NewTPBottomViewModel? {
        return ViewModelProviders.getViewModelProvider(context)?.get(NewTPBottomViewModel::class.java)
    }

    /**
     * Gives each side a 40dp by 40dp placeholder: the right one is a plain View, the left one an
     * empty FrameLayout, which addExpandView can later fill with a real left view instead of
     * adding a new slot.
     */
    private fun createExpandViews() {
        // Placeholder slots on the right and on the left
        val placeHolderRight = View(context).apply {
            tag = holderRightTag
        }
        val dp = (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density
        addExpandView(BottomExpandView(placeHolderRight, LinearLayout.LayoutParams((dp * 40).toInt(), (dp * 40).toInt())), BottomExpandViewDirection.Right)

        val placeHolderLeft = FrameLayout(context).apply {
            tag = holderLeftTag
        }
        addExpandView(BottomExpandView(placeHolderLeft, LinearLayout.LayoutParams((dp * 40).toInt(), (dp * 40).toInt())), BottomExpandViewDirection.Left)
    }


    fun initialize() {
        // Inflates into this view itself, so every findViewById below searches the inflated
        // layout.
        ConstraintLayout.inflate(context, R.layout.ly_bottom_container, this)
        wordSwitcher = findViewById<ViewAnimator?>(R.id.va_hotword_ly)
        extraContainer = findViewById<FrameLayout>(R.id.fl_shopping_container)
        findViewById<ConstraintLayout>(R.id.newtp_tv_chat_input_ly)?.visibility = View.GONE
        findViewById<ImageView>(R.id.newtp_bottom_fake_more)?.visibility = View.GONE
        this.visibility = View.VISIBLE
        // Read once here, so later changes do not register the listener or call onDotReady; the
        // click handlers re-read the LiveData on each click.
        val isMinilib = getViewModel()?.isMinlibLoadedLiveData?.value ?: false
        MLog.info(TAG, "isMinilib = $isMinilib")
        if (isMinilib) {
            // show the chat input and the more button once Bottom_Chart_More reports MINI
            SandwichSliceManager.listenShouldShow(SandwichDotLevel2.Bottom_Chart_More, {
                if (it == ShowState.MINI) {
                    MLog.info(TAG, "ShowState.MINI => SandwichSliceManager.listenShouldShow -> SandwichDotLevel2.Bottom_Chart_More, visible = $visibility")
                    findViewById<ConstraintLayout>(R.id.newtp_tv_chat_input_ly)?.visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.newtp_bottom_fake_more)?.visibility = View.VISIBLE
                }
            }, true)
        }
        findViewById<ConstraintLayout>(R.id.newtp_tv_chat_input_ly)?.setOnClickListener(object : FastClickListener() {
            override fun onFastClick(v: View?) {
                // With the library loaded, a host that is not logged in gets the login dialog and
                // otherwise chat limits are fetched; a missing login action counts as logged in,
                // and any exception is logged and a short toast shown instead.
                if (getViewModel()?.isMinlibLoadedLiveData?.value == true) {
                    try {
                        val loginAction = InternalApiBridge.getApi(YY2UnionLoginAction::class.java)
                        if (loginAction != null && !loginAction.isHostLogined()) {
                            val miniChannelProcessor = DartsApi.getDartsNullable(IMiniChannelProcessor::class.java)
                            miniChannelProcessor?.showLoginDialog(context)
                        } else {
                            getViewModel()?.fetchChatLimitedData()
                        }
                    } catch (e: Exception) {
                        MLog.error(TAG, "show chat input layout error $e ")
                        ToastCompat.makeText(context, "业务加载中，请稍后.", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // Without the library, the click is forwarded by posting the clicked view to
                    // giftAnchorView.
                    getViewModel()?.giftAnchorView?.postValue(v)
                }
            }
        })
        findViewById<ImageView>(R.id.newtp_bottom_fake_speak)?.setOnClickListener(object : FastClickListener() {
            override fun onFastClick(v: View?) {
                getViewModel()?.bottomAnchorView?.postValue(v)
            }
        })
        // Uses a plain click listener, not FastClickListener like the other entries.
        findViewById<ImageView>(R.id.newtp_bottom_fake_more)?.setOnClickListener {
            if (getViewModel()?.isMinlibLoadedLiveData?.value == true) {
                getViewModel()?.chatVisible?.postValue(true)
            } else {
                getViewModel()?.moreAnchorView?.postValue(it)
            }
        }
        findViewById<FrameLayout>(R.id.newtp_bottom_fake_gift)?.setOnClickListener(object : FastClickListener(600L) {
            override fun onFastClick(v: View?) {
                getViewModel()?.expandAnchorView?.postValue(v)
            }
        })
        findViewById<TextView>(R.id.hotword_send_tv)?.setOnClickListener {
            sendCallback?.invoke(currentWord)
        }
        // When findLifecycleOwner gives null, no observers are registered and the bar keeps only
        // the state set directly in this method.
        findLifecycleOwner()?.let {
            getViewModel()?.visibleState?.observe(it, Observer { visible ->
                visible?.let {
                    // An active quick chat keeps its word; otherwise each visibility change
                    // restores the default word and the speak icon, with no slide animation.
                    if (!quickChatActive) {
                        applyWord(defaultWord, parent = false, push = false)
                        updateInputEditRightIcon(quickChatActive)
                    }
                }
            })
            getViewModel()?.interactionState?.observe(it, Observer { enbalecircle ->
                enbalecircle?.let {
                    refreshInputState(it)
                }
            })

            getViewModel()?.subtitleText?.observe(it, Observer {
                it?.let {
                    resetQuickChat(it)
                }
            })
            getViewModel()?.titleText?.observe(it, Observer {
                it?.let {
                    startQuickChat(it)
                }
            })
            // Red dots change only when moreIcnNeedShow is true; RedDotType values other than
            // MoreType and GiftType are ignored.
            getViewModel()?.redDotState?.observe(it, Observer { state ->
                state?.let {
                    if (it.moreIcnNeedShow) {
                        when (it.type) {
                            RedDotType.MoreType -> {
                                moreEntrancRedDotState(it.state)
                            }
                            RedDotType.GiftType -> {
                                giftEntranceRedDotState(it.state)
                            }
                            else -> {
                            }
                        }
                    }
                }
            })
            getViewModel()?.giftNoticeState?.observe(it, Observer {
                it?.let { showMiniMore ->
                    if (!showMiniMore) {
                        findViewById<ConstraintLayout>(R.id.newtp_tv_chat_input_ly)?.visibility = View.GONE
                        findViewById<ImageView>(R.id.newtp_bottom_fake_more)?.visibility = View.GONE
                    }
                    // Setting the value back to null after handling makes the observer's null
                    // check skip it, so the hide runs once per posted false.
                    getViewModel()?.giftNoticeState?.setValue(null)
                }
            })
        }
        // Draws the default word and the speak icon even when no lifecycle owner was found.
        applyWord(defaultWord, parent = false, push = false)
        updateInputEditRightIcon(quickChatActive)
        if (isMinilib) {
            MLog.info(TAG, "ShowState.MINI => SandwichSliceManager.post -> SandwichDotLevel2.Bottom_Chart_More")
            SandwichSliceManager.onDotReady(SandwichDotLevel2.Bottom_Chart_More, true)

        }
        // Placeholders are added after the listeners are set, and the right one already shifts
        // giftIconAnchorRect by 8dp plus 40dp.
        createExpandViews()
        // Sets the slide-in that showNext in applyWord plays; no out animation is set.
        wordSwitcher?.inAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_up)
    }

    /**
     * Only FragmentActivity or Fragment contexts yield an owner; any other context is logged and
     * gives null.
     */
    private fun findLifecycleOwner(): LifecycleOwner? = when {
        context is FragmentActivity -> context as FragmentActivity
        context is Fragment -> context as Fragment
        else -> {
            MLog.error(TAG, "nonsupport context: $context")
            null
        }
    }

    private fun giftEntranceRedDotState(show: Boolean) {
        findViewById<ImageView>(R.id.newtp_gift_red_dot)?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setSendWordCallback(callback: (String) -> Unit) {
        sendCallback = callback
    }

    /**
     * Ignores the given owner and just forces the bar visible.
     */
    override fun observeVisibility(context: LifecycleOwner) {
        MLog.info(TAG, "observeVisibility visible = $visibility")
        this.visibility = View.VISIBLE
    }

    /**
     * Resets rightDotVisible, stops the expand animation and the slide-in, empties both slot lists
     * and rows, and drops sendCallback so later send clicks do nothing.
     */
    fun onDestroy() {
        MLog.info(TAG, "onDestory")
        getViewModel()?.rightDotVisible?.setValue(false)
        cancelExpandAnimator()
        wordSwitcher?.inAnimation?.cancel()
        leftExpandViews.clear()
        rightExpandViews.clear()
        findViewById<LinearLayout>(R.id.newtp_bottom_expand_1)?.removeAllViews()
        findViewById<LinearLayout>(R.id.newtp_bottom_expand_2)?.removeAllViews()
        sendCallback = null
    }


    /**
     * Cancelling first keeps a running expansion from later hiding the speak icon or resizing the
     * send button over the state set here; afterwards exactly one of the send button and the speak
     * icon is visible.
     */
    private fun updateInputEditRightIcon(show: Boolean) {
        cancelExpandAnimator()
        findViewById<TextView>(R.id.hotword_send_tv)?.visibility = if (show) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.newtp_bottom_fake_speak)?.visibility = if (!show) View.VISIBLE else View.GONE
    }


    private fun moreEntrancRedDotState(show: Boolean) {
        findViewById<ImageView>(R.id.newtp_more_red_dot)?.visibility = if (show) View.VISIBLE else View.GONE
    }


    /**
     * The dialog is only shown, and rightDotVisible only set true, while the manager is alive, but
     * chatVisible is cleared to null either way so the request is used up.
     */
    fun showMoreDialog(fragmentManager: FragmentManager) {
        if (!fragmentManager.isDestroyed) {
            miniMoreDialog = MiniBaseMoreFeatureComponentV2.newInstance()?.apply {
                show(fragmentManager, "BaseMoreFeatureComponentV2")
            }
            getViewModel()?.rightDotVisible?.setValue(true)
        }
        getViewModel()?.chatVisible?.value = null
    }


    /**
     * A null view does nothing; showing adds the view and reveals the container, and hiding
     * removes it and sets the container to GONE.
     */
    fun showExtraView(uniView: View?, show: Boolean) {
        uniView?.let { view ->
            if (show) {
                extraContainer?.apply {
                    addView(view)
                    visibility = View.VISIBLE
                }
            } else {
                extraContainer?.apply {
                    removeView(view)
                    visibility = View.GONE
                }
            }
        }
    }

    /**
     * The else branch runs only for the left side when expand_1 holds exactly one child that is an
     * empty ViewGroup; the real view then goes into that child with no params, no list entry and
     * no anchor change. Every other call becomes a new slot.
     */
    fun addExpandView(expandView: BottomExpandView, direction: BottomExpandViewDirection) {
        // The empty left placeholder slot takes the real view first
        if (direction != BottomExpandViewDirection.Left || findViewById<LinearLayout>(R.id.newtp_bottom_expand_1)?.childCount != 1 || (findViewById<LinearLayout>(R.id.newtp_bottom_expand_1)?.getChildAt(0) as ViewGroup).childCount != 0) {
            // sortBy is stable and ascending, so views with equal priority keep their insertion
            // order.
            val group: MutableList<BottomExpandView> = if (direction == BottomExpandViewDirection.Left) {
                leftExpandViews.add(expandView)
                leftExpandViews
            } else {
                rightExpandViews.add(expandView)
                rightExpandViews
            }
            if (group.size > 1) {
                group.sortBy { it.priority }
            }
            // Only when the new view sorts to the front is it inserted at row index 0 with a right
            // margin; in any other position it is appended at the row end with a left margin.
            if (group.size > 1 && group[0] == expandView) {// 如果第一个是真正需要加入坑位的
                addViewToGroup(getExpandLayout(direction), expandView, 0)
            } else {
                addViewToGroup(getExpandLayout(direction), expandView)
            }
            if (direction == BottomExpandViewDirection.Right) {
                // At density 2, from the initial rect, adding the 40dp right placeholder makes
                // right 16 + 16 + 80 = 112 and left 112 + 80 = 192; each later right slot adds its
                // width plus 8dp again.
                giftIconAnchorRect.right += paddingPx + expandView.params.width
                val dp = (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density
                giftIconAnchorRect.left = giftIconAnchorRect.right + (dp * 40).toInt()
                getViewModel()?.moreIconState?.postValue(true)
            }
        } else {
            ((findViewById<LinearLayout>(R.id.newtp_bottom_expand_1)?.getChildAt(0)) as ViewGroup).addView(expandView.realView)
        }
    }

    /**
     * Adjusts only giftIconAnchorRect and moreIconState; the slot's own visibility is not touched
     * here, and left-side calls change nothing.
     */
    fun setExpandViewVisible(visible: Boolean, expandView: BottomExpandView, direction: BottomExpandViewDirection = BottomExpandViewDirection.Right) {
        if (direction == BottomExpandViewDirection.Right) {
            val dp = (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density
            // Showing adds the slot width and its padding, and hiding subtracts both. Left is then
            // rebuilt from the new right plus 40dp, as when the view was added.
            giftIconAnchorRect.right += (paddingPx + expandView.params.width) * directionSign(visible)
            // At density 2, hiding an 80 px slot from right 112 gives right 112 - 96 = 16 and left
            // 16 + 80 = 96.
            giftIconAnchorRect.left = giftIconAnchorRect.right + (dp * 40).toInt()
            getViewModel()?.moreIconState?.postValue(true)
        }
    }

    private fun directionSign(visible: Boolean): Int {
        return if (visible) 1 else -1
    }

    /**
     * Also makes the chosen row visible, so adding any slot reveals its row.
     */
    private fun getExpandLayout(direction: BottomExpandViewDirection): LinearLayout? {
        val id = if (direction == BottomExpandViewDirection.Left) {
            R.id.newtp_bottom_expand_1
        } else {
            R.id.newtp_bottom_expand_2
        }
        if (findViewById<LinearLayout>(id)?.visibility != View.VISIBLE) {
            findViewById<LinearLayout>(id)?.visibility = View.VISIBLE
        }
        return findViewById<LinearLayout>(id)
    }

    /**
     * Returns false when the row is null or was empty and true when the view joined existing
     * children; the first child gets no margin. Index 0 sets rightMargin and any other index
     * leftMargin, on params the BottomExpandView keeps, and an index below 0 appends.
     */
    private fun addViewToGroup(group: ViewGroup?, view: BottomExpandView, index: Int = -1) = group?.run {
        if (childCount == 0) {
            addView(view.realView, view.params)
            return@run false
        } else {
            if (index != 0) {
                view.params.leftMargin = marginPx
            } else {
                view.params.rightMargin = marginPx
            }
            if (index > -1) {
                addView(view.realView, index, view.params)
            } else {
                addView(view.realView, view.params)
            }
        }
        true
    } ?: false


    /**
     * Only the first title sets quickChatActive and schedules the expansion 300 ms later; further
     * titles while active just slide in the new word.
     */
    private fun startQuickChat(h: String) {
        if (!quickChatActive) {
            quickChatActive = true
            postDelayed({
                expandAnimator.start()
            }, 300)
        }
        currentWord = h
        applyWord(h)
    }

    /**
     * applyWord runs while quickChatActive may still be true, but with defaultWord as input the
     * shown text is the same either way; the icons then go back to the speak icon.
     */
    fun resetQuickChat(funcName: String = "") {
        MLog.info(TAG, "$funcName call resetQuickChat, obj = $this")
        applyWord(defaultWord, parent = false, push = false)
        quickChatActive = false
        updateInputEditRightIcon(quickChatActive)
    }

    /**
     * Redraws the current word in place, in full white only while quick chat is active, and
     * re-syncs the icons.
     */
    private fun refreshInputState(active: Boolean) {
        applyWord(currentWord, quickChatActive, push = false)
        updateInputEditRightIcon(quickChatActive)
    }

    /**
     * Expects two TextView children in the ViewAnimator: with push, the hidden child at (displayed
     * + 1) % 2, so 0 goes to 1 and 1 to 0, is written and then shown by showNext with its
     * slide-in; without push, the visible child is rewritten in place.
     */
    private fun applyWord(w: String, parent: Boolean = true, push: Boolean = true) {
        wordSwitcher?.run {
            val textView = getChildAt(if (push) (displayedChild + 1) % 2 else displayedChild) as TextView
            textView.text = if (quickChatActive) w else defaultWord
            // parent picks opaque white; otherwise white with alpha 0xCC, about 80 percent.
            textView.setTextColor(Color.parseColor(if (parent) "#FFFFFF" else "#CCFFFFFF"))
            if (push) {
                showNext()
            }
        }
    }

    /**
     * Fixed text shown whenever quick chat is not active.
     */
    private val defaultWord: String get() = "聊一聊"
}

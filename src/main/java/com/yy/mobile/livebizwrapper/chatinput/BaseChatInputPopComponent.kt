/*
 * A bottom-anchored, full-window dialog for typing public chat messages, which switches between
 * the soft keyboard, a paged emotion panel and an expanded hot-word panel. Callers build it
 * through newInstance or the with* setters; most of these only store values that onCreateView and
 * onViewCreated read later, so they must run before the view exists. Send and hot-word clicks go
 * to BaseChatInputPresenter through getPresenter, and results come back through the
 * IPublicScreenInputView callbacks. Bus events reach the popup through
 * BaseChatInputPopComponentEventBinder, while panel and keyboard changes go out on RxBus as
 * ChatInputPopStatusChangeEvent with a computed height. When login intercepts an action, the
 * action is parked in closeCallback and later replayed by showEmotionPanel.
 */
package com.yy.mobile.livebizwrapper.chatinput

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onAppendTextToInput_EventArgs
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatInputSwitch_EventArgs
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatPluginSwitch_EventArgs
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onDeleteInputMsg_EventArgs
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onSetTextToInput_EventArgs
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore
import com.jakewharton.rxbinding2.view.RxView
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.android.sniper.api.event.EventCompat
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.RxBus
import com.yy.mobile.baseapi.HostId
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.livebasebiz.IHotWordDiversity
import com.yy.mobile.livebizwrapper.chatinput.event.IChatEmotionClient_onGetSpeechList_EventArgs
import com.yy.mobile.livebizwrapper.chatinput.view.EmotionChatEditText
import com.yy.mobile.livebizwrapper.chatinput.view.EventDetectorRelativeLayout
import com.yy.mobile.livebizwrapper.chatinput.view.IPublicScreenInputView
import com.yy.mobile.livebizwrapper.chatinput.view.ITagFilterListener
import com.yy.mobile.livebizwrapper.chatinput.view.MoreHotWordView
import com.yy.mobile.livebizwrapper.events.ChatInputPopStatusChangeEvent
import com.yy.mobile.livebizwrapper.utils.NavigationBarUtils
import com.yy.mobile.mvp.MvpInnerDelegate
import com.yy.mobile.mvp.MvpInnerDelegateCallback
import com.yy.mobile.plugin.main.events.IForeBackgroundClient_onFore2background_EventArgs
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.ui.chatemotion.input.LabelViewCompatMore
import com.yy.mobile.ui.widget.PagerSlidingTabStrip
import com.yy.mobile.ui.widget.labelView.Label
import com.yy.mobile.util.ImeUtil
import com.yy.mobile.util.KeyboardUtils
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.statistic.IHiidoStatisticCore
import com.yy.union.builtin.R
import java.util.concurrent.TimeUnit

/**
 * <p> 公屏输入弹窗组件，业务无关，支持横竖屏、输入框 + 表情 + 热词三种模式切换
 */
@DelegateBind(
    presenter = BaseChatInputPresenter::class
)
/**
 * Implements IPublicScreenInputView so the presenter can call back into the popup, and
 * MvpInnerDelegateCallback so the popup owns the presenter's creation and release.
 */
open class BaseChatInputPopComponent : BasePopupComponent(),
    IPublicScreenInputView,
    MvpInnerDelegateCallback<BaseChatInputPresenter, IPublicScreenInputView>,
    EventCompat {

    companion object {
        const val TAG = "BaseChatInputPopComponent"
        /**
         * Panel modes accepted by switchPanelMode; any other value matches no branch and changes
         * nothing.
         */
        const val MODE_IME = 0
        const val MODE_EMOTION = 1
        const val MODE_HOT_WORD = 2
        /**
         * Joined with the code passed to interceptIfNotLoggedIn to form the login request code,
         * e.g. code 1 from the send button gives "login_request_code_chat_btn_1".
         */
        const val LOGIN_REQUEST_CODE_PREFIX = "login_request_code_chat_btn_"
        /**
         * Base height reported for the emotion and hot-word modes; calcHeightWithNavBar adds the
         * input area's height to it and subtracts the navigation bar.
         */
        val EMOTION_PANEL_HEIGHT = ScreenUtil.getInstance().dpToPx(230)
        val TAB_STRIP_HEIGHT = ScreenUtil.getInstance().dpToPx(45)

        /**
         * Shows the popup at once with dismissAfterSend and pendingText set, and leaves
         * maxInputLength at -1 and allowEmptySend at false.
         */
        fun newInstance(
            fragmentManager: FragmentManager,
            defaultContent: String = "",
            dismissAfterSend: Boolean
        ): BaseChatInputPopComponent {
            return BaseChatInputPopComponent()
                .withDismissAfterSend(dismissAfterSend)
                .withPendingText(defaultContent)
                .also { it.show(fragmentManager, "BaseChatInputPopComponent") }
        }

        /**
         * Same as the shorter overload, but also sets the input length cap and whether an empty
         * box may send the hint text.
         */
        fun newInstance(
            fragmentManager: FragmentManager,
            defaultContent: String = "",
            dismissAfterSend: Boolean,
            maxInputLength: Int,
            allowEmptySend: Boolean
        ): BaseChatInputPopComponent {
            return BaseChatInputPopComponent()
                .withDismissAfterSend(dismissAfterSend)
                .withPendingText(defaultContent)
                .withMaxInputLength(maxInputLength)
                .withAllowEmptySend(allowEmptySend)
                .also { it.show(fragmentManager, "BaseChatInputPopComponent") }
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class Target

    /**
     * Created once and kept across bind and unbind calls.
     */
    private var eventBinder: BaseChatInputPopComponentEventBinder? = null
    var rootView: EventDetectorRelativeLayout? = null
    open var inputEditText: EmotionChatEditText? = null
    var emotionLayout: ViewGroup? = null
    var moreHotWordView: MoreHotWordView? = null
    open var hotWordsView: LabelViewCompatMore? = null
    var emotionKeyboardSwitch: CheckBox? = null
    var emotionIconContainer: View? = null
    var sendButton: Button? = null
    var emotionRedDot: View? = null
    var allowEmptySend = false
    /**
     * Read by the keyboard-closed listener: when true, closing the keyboard dismisses the popup.
     * Emotion and hot-word modes set it to false first, so the keyboard closing because of the
     * panel switch keeps the popup open.
     */
    var keyboardShown: Boolean = false
    var singleLineMode = false
    /**
     * When true and pendingText is non-empty, pendingText is shown as a hint rather than as text,
     * and it can be sent while the box is empty if allowEmptySend is also set.
     */
    var hintMode = false

    var dismissAfterSend = false
    /**
     * Deferred action stored when login intercepts a send or a hot-word click; showEmotionPanel
     * invokes it and leaves it in place afterwards.
     */
    var closeCallback: ((Unit) -> Unit)? = null

    var emotionTipWindow: EmotionTipPopUpWindow? = null
    /**
     * Ensures the emotion red dot is turned on at most once per popup instance.
     */
    var emotionTipShown = false

    var keyboardStateHelper: SoftKeyboardStateChangeHelper? = null
    /**
     * Host activity's soft input mode saved in onCreateDialog and written back in onDismiss; null
     * when nothing is saved.
     */
    private var hostSoftInputMode: Int? = null
    /**
     * Initial content: onViewCreated either shows it as the hint or appends it to the box.
     */
    var pendingText: String? = ""
    /**
     * -1 by default; only a positive value makes tagFilterListener drop long hot words.
     */
    var maxInputLength: Int = -1

    /**
     * 娱乐场景下过滤超出输入长度上限的热词
     */
    val tagFilterListener: ITagFilterListener = object : ITagFilterListener {
        // Filters only in the ENTERTAINMENT scene with a positive limit. With maxInputLength 10, a
        // 5-character label is kept, while a 12-character label and an empty label are dropped.
        // Every other case returns the input list unchanged.
        override fun filterLabels(origin: List<Label>): List<Label> {
            val viewingRoomApi = ViewingRoomApi.Factory.getViewingRoomApi()
            if (viewingRoomApi.getCurrentScene() == BaseViewScene.ENTERTAINMENT) {
                if (maxInputLength > 0) {
                    val list = mutableListOf<Label>()
                    origin.forEach {
                        if (!TextUtils.isEmpty(it.text) && it.text.length <= maxInputLength) {
                            list.add(it)
                        }
                    }
                    return list
                }
            }
            return origin
        }

    }

    /**
     * The with* setters store one option each and return this, so calls can be chained before
     * show.
     */
    fun withAllowEmptySend(allowEmptySend: Boolean): BaseChatInputPopComponent {
        this.allowEmptySend = allowEmptySend
        return this
    }

    fun withSingleLineMode(singleLineMode: Boolean): BaseChatInputPopComponent {
        this.singleLineMode = singleLineMode
        return this
    }

    fun withDismissAfterSend(dismissAfterSend: Boolean): BaseChatInputPopComponent {
        this.dismissAfterSend = dismissAfterSend
        return this
    }

    fun withPendingText(text: String?): BaseChatInputPopComponent {
        pendingText = text
        return this
    }

    fun withHintMode(hint: Boolean): BaseChatInputPopComponent {
        hintMode = hint
        return this
    }

    /**
     * Also pushes the limit to the edit text if the view already exists; otherwise initInputView
     * applies it when the box is created.
     */
    fun withMaxInputLength(maxLength: Int): BaseChatInputPopComponent {
        maxInputLength = maxLength
        inputEditText?.setInputMaxLength(maxInputLength)
        return this
    }

    open fun getLayoutResId(): Int = R.layout.public_chat_input_popup_component

    /**
     * Reuses the binder. Its compareAndSet guard turns a second bindEvent while bound into a
     * no-op, so no subscriptions are duplicated.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = BaseChatInputPopComponentEventBinder()
        }
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    fun clearHook(pos: Int) {
    }

    /**
     * Host activity, or null when the fragment is not attached; isFullscreen, the IME helpers and
     * the keyboard helper all go through it.
     */
    override fun getActivity3(): FragmentActivity? {
        return activity
    }

    // 热词栏与输入区容器的测量高度之和
    open fun getInputPopHeight(): Int {
        // Both values are 0 before layout has measured the views, or when a view is missing. The
        // sum is used in calcHeightWithNavBar.
        val hotWordsHeight = rootView?.findViewById<LabelViewCompatMore>(R.id.hot_words)?.measuredHeight ?: 0
        val parentHeight = rootView?.findViewById<ViewGroup>(R.id.input_layout_container)?.measuredHeight ?: 0
        return hotWordsHeight + parentHeight
    }

    open fun isLandscapeOrientation(): Boolean {
        return resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    private fun isEmotionPanelVisible() = emotionLayout?.visibility == View.VISIBLE

    private fun isHotWordPanelVisible() = moreHotWordView?.visibility == View.VISIBLE

    private fun isFullscreen(): Boolean {
        // True only when the host window has FLAG_FULLSCREEN; onCreateDialog uses it so the dialog
        // matches the host.
        return getActivity3()?.window?.attributes?.let { it.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0 }
            ?: false
    }

    private fun sendText() {
        // Example: hintMode and allowEmptySend are true, pendingText is "hi" and the box is empty,
        // so "hi" is sent. pendingText is then cleared, so updateHint takes its else branch and
        // leaves hint mode. In every other case the box's current text is sent.
        if (inputEditText?.text?.length == 0 && allowEmptySend && hintMode && !pendingText.isNullOrEmpty()) {
            getPresenter().onSendBtnClick(pendingText!!)
            pendingText = ""
            updateHint()
        } else {
            getPresenter().onSendBtnClick(inputEditText?.text.toString())
        }
    }

    private fun focusInputDelayed() {
        // Only when no panel is open. After 200 ms it clicks the edit text, and that click
        // listener switches to IME mode. onPause removes pending handler callbacks, so the click
        // is dropped if the popup pauses first.
        if (!isHotWordPanelVisible() && !isEmotionPanelVisible()) {
            handler.postDelayed(object : Runnable {
                override fun run() {
                    inputEditText?.performClick()
                }
            }, 200)
        }
    }

    /**
     * Only in single-line mode. The keyboard's send key triggers sendButton.performClick, so it
     * goes through the same 500 ms throttle and login check as a tap.
     */
    private fun setupEditorAction() {
        inputEditText?.let {
            if (singleLineMode) {
                it.setSingleLine(true)
                it.imeOptions = EditorInfo.IME_ACTION_SEND or EditorInfo.IME_FLAG_NO_EXTRACT_UI
                it.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                    override fun onEditorAction(
                        view: TextView?,
                        action: Int,
                        event: KeyEvent?
                    ): Boolean {
                        if (action == EditorInfo.IME_ACTION_SEND) {
                            sendButton?.performClick()
                        }
                        // Consumes only the send action; other editor actions keep their default
                        // handling.
                        return action == EditorInfo.IME_ACTION_SEND
                    }
                })
            }
        }
    }

    override fun dismiss() {
        // Skipped when the fragment is not added. State loss is allowed so that dismissing after
        // the host saved its state does not throw.
        if (isAdded) {
            super.dismissAllowingStateLoss()
        }
    }

    /**
     * Hides the label strip first and shows it again only when the presenter has labels. The
     * return inside apply leaves the whole method, so when hot words are disabled the expanded
     * panel is also left without words. moreHotWordView must already be set here, which
     * initHotWordView ensures by calling this last.
     */
    open fun setupLabelView(v: View?) {
        v?.findViewById<LabelViewCompatMore>(R.id.hot_words)?.apply {
            visibility = View.GONE
            this@BaseChatInputPopComponent.hotWordsView = this
            if (!isHotWordEnabled()) {
                return
            }
            val viewingRoomApi = ViewingRoomApi.Factory.getViewingRoomApi()
            val scene = viewingRoomApi.getCurrentScene()
            if (scene == BaseViewScene.ENTERTAINMENT || scene == BaseViewScene.PARTY) {
                // Entertainment and party scenes use one row in landscape; portrait uses the row
                // count from IHotWordDiversity.getStyle, or 2 when that core is missing.
                if (isLandscapeActive()) {
                    setLimitRows(1, true)
                } else {
                    setLimitRows(ICoreManagerBase.getCore(IHotWordDiversity::class.java)?.getStyle() ?: 2, true)
                }
            } else {
                // In other scenes the strip is one row, and its more-item toggles the expanded
                // hot-word panel.
                setLimitRows(1)
                setMoreItemClickListener {
                    onMoreItemClick()
                }
            }
            setOnLabelClickListener { model, pos ->
                if (interceptIfNotLoggedIn(2, model)) {
                    closeCallback = { getPresenter().sendHotWord(model, pos) }
                } else {
                    getPresenter().sendHotWord(model, pos)
                }
            }
            setTagFilterListener(this@BaseChatInputPopComponent.tagFilterListener)
            val words = getPresenter().loadLabels()
            if (words.isNotEmpty()) {
                visibility = View.VISIBLE
                updateHotWords(words)
            }
            moreHotWordView?.updateHotWords(words)
        }
    }

    open fun isHotWordEnabled() = true

    open fun setSendEnabled(enable: Boolean) {
        // Does nothing while mContext is null, so enabled and activated stay unchanged until a
        // context exists.
        if (mContext == null) return
        sendButton?.isEnabled = enable
        sendButton?.isActivated = enable
        updateSendButtonState(enable)
    }

    private fun updateSendButtonState(enable: Boolean) {
        val btn = sendButton
        // Host id "1" shows the state through alpha, 1 versus 0.5. Other hosts switch the text
        // color resource and clear the background.
        if ("1" == HostId.getHostId()) {
            if (enable) {
                btn?.alpha = 1f
            } else {
                btn?.alpha = 0.5f
            }
        } else {
            (if (enable) {
                context?.resources?.getColor(R.color.input_send_btn_color_activite)
            } else {
                context?.resources?.getColor(R.color.input_send_btn_color_nor)
            })?.let { btn?.setTextColor(it) }
            btn?.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    open fun updateLabelVisibility(visible: Boolean) {
        updateViewVisibility(visible, hotWordsView)
    }

    /**
     * Hiding always applies. Showing applies only when hot words are enabled and the presenter
     * returns at least one label.
     */
    fun updateViewVisibility(visible: Boolean, view: View?) {
        if (visible) {
            if (isHotWordEnabled() && getPresenter().loadLabels().isNotEmpty()) {
                view?.visibility = View.VISIBLE
            }
        } else {
            view?.visibility = View.GONE
        }
    }

    /**
     * The free tab is always first. The noble and vip tabs are added only when
     * shouldShowEmotionTip is true, so the base class has one tab. The tab order sets the page
     * positions that onPageSelected passes to dismissForType.
     */
    fun getEmotionTabs(): List<EmotionPagerAdapter.EmotionTab> {
        val list = ArrayList<EmotionPagerAdapter.EmotionTab>()
        list.add(getPresenter().freeEmotionTab())
        if (shouldShowEmotionTip()) {
            list.add(getPresenter().nobleEmotionTab())
        }
        if (shouldShowEmotionTip()) {
            list.add(getPresenter().vipEmotionTab())
        }
        return list
    }

    open fun shouldShowEmotionTip(): Boolean {
        return false
    }

    private fun initViews(v: View) {
        initHotWordView(v)
        initInputView(v)
        initEmotionPanel(v)
    }

    fun initEmotionPanel(v: View) {
        emotionLayout = v.findViewById(R.id.emotion_layout)
        val tabs = getEmotionTabs()
        val indicator = v.findViewById<PagerSlidingTabStrip>(R.id.emotion_tab)
        // Pages are fragments held by childFragmentManager, so they are tied to this popup's
        // lifecycle.
        val pagerAdapter = EmotionPagerAdapter(context, childFragmentManager, indicator, this)
        pagerAdapter.addTabs(tabs)
        val pager = v.findViewById<ViewPager>(R.id.view_pager)
        pager.adapter = pagerAdapter
        // Keeps up to two pages on each side alive, so with three tabs no page is torn down while
        // swiping.
        pager.offscreenPageLimit = 2
        indicator.setViewPager(pager)
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Selecting a page dismisses the tip whose type matches that page index.
                emotionTipWindow?.dismissForType(position)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    fun initInputView(v: View) {
        inputEditText = v.findViewById(R.id.input_box)
        inputEditText?.requestFocus()
        emotionIconContainer = v.findViewById(R.id.emotion_icon_container)
        emotionKeyboardSwitch = v.findViewById(R.id.btn_emotion_keyboard_switch)
        sendButton = v.findViewById(R.id.btn_send)
        // The send button starts enabled only when an empty box may send the hint text; the
        // listener below keeps that rule by ORing it with the box's own state.
        setSendEnabled(hintMode && allowEmptySend)
        emotionRedDot = v.findViewById(R.id.emotion_reddot)
        if (!emotionTipShown && EmotionTipPopUpWindow.shouldShowTip()) {
            emotionRedDot?.visibility = View.VISIBLE
            emotionTipShown = true
        }
        inputEditText?.setOnSendEnableListener(object : EmotionChatEditText.OnSendEnableListener {
            override fun onSendEnable(enable: Boolean) {
                setSendEnabled(enable || (hintMode && allowEmptySend))
            }
        })
        setupEditorAction()
        inputEditText?.setInputMaxLength(maxInputLength)
        // Tapping the box returns to keyboard mode. Unchecking the switch fires its listener,
        // which calls showIme again only if it was checked.
        inputEditText?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                switchPanelMode(MODE_IME)
                emotionKeyboardSwitch?.isChecked = false
            }
        })
        // 防止发送按钮被连续多次点击
        sendButton?.let {
            // throttleFirst passes the first click and drops any further clicks within 500 ms. The
            // empty error consumer keeps an error from reaching the default handler.
            RxView.clicks(it).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe({
                if (interceptIfNotLoggedIn(1)) {
                    closeCallback = { sendText() }
                } else {
                    sendText()
                }
            }, {})
        }
        // Checked opens the emotion panel; unchecked opens the keyboard. On the first check while
        // the red dot is visible, the dot is hidden, and the tip window is built in a post after
        // layout. It is shown only if shouldShowEmotionTip is true, and any exception is logged
        // instead of thrown.
        emotionKeyboardSwitch?.setOnCheckedChangeListener { _, isChanged ->
            if (isChanged) {
                val redDot = emotionRedDot
                if (redDot != null && redDot.visibility == View.VISIBLE) {
                    emotionRedDot?.visibility = View.GONE
                    v.post(object : Runnable {
                        override fun run() {
                            try {
                                val tipPop = EmotionTipPopUpWindow(v.context)
                                if (shouldShowEmotionTip()) {
                                    tipPop.showTip(v)
                                }
                                emotionTipWindow = tipPop
                            } catch (exception: Exception) {
                                MLog.info(TAG, "show emotionTipPopUpWindow error $exception")
                            }
                        }
                    })
                }
                showEmotionPanel2()
            } else {
                showIme()
            }
        }
    }

    /**
     * Only replays the action parked in closeCallback; the emotion panel itself is opened by
     * showEmotionPanel2.
     */
    override fun showEmotionPanel() {
        closeCallback?.let {
            it(Unit)
        }
    }

    fun showEmotionPanel2() {
        // Cleared before the switch so that the keyboard closing through hideIME does not dismiss
        // the popup.
        keyboardShown = false
        switchPanelMode(MODE_EMOTION)
    }

    fun showIme() {
        switchPanelMode(MODE_IME)
    }

    open fun switchPanelMode(mode: Int) {
        when (mode) {
            MODE_HOT_WORD -> {
                MLog.debug(TAG, "show HOT_WORD")
                // ADJUST_NOTHING is set before the IME is hidden, so the window does not shrink
                // and grow back while the panel takes the keyboard's place.
                dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
                ImeUtil.hideIME(getActivity3(), inputEditText)
                emotionLayout?.visibility = View.GONE
                moreHotWordView?.visibility = View.VISIBLE
                keyboardShown = false
                // previousStatus 1 is posted together with the panel's height so listeners can
                // move their layout above the popup.
                ChatInputPopStatusChangeEvent(true, calcHeightWithNavBar(EMOTION_PANEL_HEIGHT)).apply {
                    previousStatus = 1
                    RxBus.getDefault().post(this)
                }
            }
            MODE_EMOTION -> {
                MLog.debug(TAG, "show EMOTION")
                dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
                ImeUtil.hideIME(getActivity3(), inputEditText)
                moreHotWordView?.visibility = View.GONE
                emotionLayout?.visibility = View.VISIBLE
                keyboardShown = false
                ChatInputPopStatusChangeEvent(true, calcHeightWithNavBar(EMOTION_PANEL_HEIGHT)).apply {
                    previousStatus = 1
                    RxBus.getDefault().post(this)
                }
            }
            MODE_IME -> {
                MLog.debug(TAG, "show IME")
                // No status event is posted here; the keyboard helper posts one with the real
                // keyboard height once the IME opens.
                ImeUtil.showIME(getActivity3(), inputEditText)
                dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                moreHotWordView?.visibility = View.GONE
                emotionLayout?.visibility = View.GONE
            }
        }
    }

    /**
     * Leaves the hot-word panel for the emotion panel or the keyboard, whichever the switch
     * currently says.
     */
    fun restorePanelState() {
        if (emotionKeyboardSwitch?.isChecked == true) {
            switchPanelMode(MODE_EMOTION)
        } else {
            switchPanelMode(MODE_IME)
        }
    }

    /**
     * Reports statistic "0001" with the channel's top sid and top mic id, then toggles the
     * expanded hot-word panel.
     */
    fun onMoreItemClick() {
        val properties =
            Property().apply {
                putString("key1", ChannelApi.Factory.get().getCurrentChannelInfo().topSid.toString())
                putString("key3", ChannelApi.Factory.get().getCurrentTopMicId().toString())
            }
        CoreFactory.getCore(IHiidoStatisticCore::class.java)
            .sendEventStatistic(LoginUtil.getCurrentUid(), "51012", "0001", properties)
        if (isHotWordPanelShown()) {
            restorePanelState()
        } else {
            keyboardShown = false
            switchPanelMode(MODE_HOT_WORD)
        }
    }

    /**
     * Also runs again on a speech-list event to refresh the words. Each call looks the views up
     * again and sets their listeners anew.
     */
    fun initHotWordView(v: View?) {
        moreHotWordView = v?.findViewById(R.id.more_hotWord_view)
        moreHotWordView?.visibility = View.GONE
        moreHotWordView?.setHotWordClickListener { model: Label, pos: Int ->
            if (interceptIfNotLoggedIn(2, model)) {
                closeCallback = { reportHotWordClick(model, pos) }
            } else {
                reportHotWordClick(model, pos)
            }
        }
        moreHotWordView?.setTagFilterListener(tagFilterListener)
        setupLabelView(v)
    }

    /**
     * Lets the action run, returning false, when the network is down or the user is logged in.
     * Otherwise it dismisses the popup, opens the "/Login/dialog" route with the prefixed request
     * code and returns true, so the caller parks its action in closeCallback.
     */
    open fun interceptIfNotLoggedIn(code: Int, model: Label? = null): Boolean {
        if (!NetworkUtils.isNetworkAvailable(requireContext()) || LoginUtil.isLogined()) {
            return false
        } else {
            dismiss()
            ARouter.getInstance().build("/Login/dialog")
                .withString("key_of_login_request_code", LOGIN_REQUEST_CODE_PREFIX + code)
                .navigation(context)
            return true
        }
    }

    fun isHotWordPanelShown(): Boolean {
        return moreHotWordView?.visibility == View.VISIBLE
    }

    /**
     * Throws if called before onCreateView or after onDestroyView, because inputEditText is null
     * then.
     */
    override fun getEditText(): EditText = inputEditText!!

    /**
     * Example: defaultHeight 600, input area 150 and navigation bar 100 give 650. Without an
     * activity or a navigation bar nothing is subtracted.
     */
    fun calcHeightWithNavBar(defaultHeight: Int): Int {
        MLog.info(TAG, "getInputPopHeight=${getInputPopHeight()}")
        val fragmentActivity = activity
        val navBarHeight =
            if (fragmentActivity != null && NavigationBarUtils.hasNavigationBar(fragmentActivity)) {
                NavigationBarUtils.getNavigationBarHeight(fragmentActivity)
            } else {
                0
            }
        return defaultHeight + getInputPopHeight() - navBarHeight
    }

    /**
     * True only when the lowercased model contains "vivo" and also "x5pro" or "x6d".
     */
    fun isVivoDevice(): Boolean {
        val model = Build.MODEL.toLowerCase().trim()
        return model.contains("vivo") && (model.contains("x5pro") || model.contains("x6d"))
    }

    override fun handleLandscapeNavigationBar(): Boolean {
        return false
    }

    fun isLandscapeActive(): Boolean {
        // Requires checkActivityValid as well as landscape, whereas isLandscapeOrientation checks
        // orientation alone.
        if (checkActivityValid() && resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return true
        }
        return false
    }

    /**
     * The presenter comes from the class's X$$PresenterBinder (see @DelegateBind), found by
     * MvpInnerDelegate; it is created on first use and gets this popup as its view in onCreate.
     */
    private var mvpDelegate: MvpInnerDelegate<BaseChatInputPresenter, IPublicScreenInputView>? = null
    /**
     * Cached instance returned by getPresenter until onDestroy clears it.
     */
    private var mvpPresenter: BaseChatInputPresenter? = null

    override fun createPresenter(): BaseChatInputPresenter {
        // Obtains the presenter from the delegate only on the first call, so onCreate and later
        // getPresenter calls share one instance.
        return mvpPresenter ?: getMvpDelegate().obtainPresenter().also { mvpPresenter = it }
    }

    override fun getMvpView(): IPublicScreenInputView = this

    override fun setPresenter(presenter: BaseChatInputPresenter?) {
        mvpPresenter = presenter
    }

    override fun getMvpDelegate(): MvpInnerDelegate<BaseChatInputPresenter, IPublicScreenInputView> {
        return mvpDelegate ?: MvpInnerDelegate(this).also { mvpDelegate = it }
    }

    override fun getPresenter(): BaseChatInputPresenter {
        return createPresenter()
    }

    override fun onStart() {
        super.onStart()
        getPresenter().onStart()
    }

    override fun onStop() {
        super.onStop()
        getPresenter().onStop()
    }

    /**
     * Destroys the presenter before releasing the delegate, then drops the cached reference.
     */
    override fun onDestroy() {
        super.onDestroy()
        mvpPresenter?.onDestroy()
        getMvpDelegate().release()
        mvpPresenter = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter must exist before initPresenter runs, since initPresenter hands it its
        // state.
        createPresenter()
        getMvpDelegate().initPresenter(savedInstanceState)
        MLog.info(TAG, "onCreate: " + javaClass.simpleName)

        // Above API 23 the dialog uses a light no-title theme; older versions keep the normal
        // style with the default theme.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar)
        } else {
            setStyle(DialogFragment.STYLE_NORMAL, 0)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setWindowAnimations(R.style.chat_slide_dialog_animation)
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        // Reads the host flags before anything changes, so the dialog hides the status bar only
        // when the host does.
        if (isFullscreen()) {
            dialog.window?.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        // Saves the host's soft input mode, then sets the host to ADJUST_NOTHING so the screen
        // behind does not resize when the keyboard opens; onDismiss restores it.
        getActivity3()?.window?.let { hostSoftInputMode = it.attributes.softInputMode }
        getActivity3()?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.window?.setGravity(Gravity.BOTTOM)
        // STATE_VISIBLE asks for the keyboard when the dialog opens, and ADJUST_RESIZE shrinks the
        // dialog so the input row stays above it.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A throwaway FrameLayout supplies layout params without attaching the view. The layout
        // root must be an EventDetectorRelativeLayout, or the cast fails.
        rootView = inflater.inflate(getLayoutResId(), FrameLayout(requireContext()), false) as EventDetectorRelativeLayout?
        rootView?.setInputView(this)//通知rootView输入view

        initViews(rootView!!)
        // Must follow initViews, because the helper is built on rootView.
        initKeyboardStateHelper()
        return rootView!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulling the box makes later bus events and callbacks that use inputEditText?. do
        // nothing.
        inputEditText?.release()
        inputEditText = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        MLog.debug(TAG, "chat input dismiss")
        // Clears the input filters, removes the keyboard listeners and posts the closed status
        // with height 0, so listeners can reset their layout.
        inputEditText?.filters = arrayOf()
        keyboardStateHelper?.clearListeners()
        keyboardShown = false
        RxBus.getDefault().post(ChatInputPopStatusChangeEvent(false, 0))
        this.dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // setSoftInputMode ignores 0 (unspecified), so the saved mode goes back through the attributes.
        hostSoftInputMode?.let { mode -> getActivity3()?.window?.let { it.attributes = it.attributes.apply { softInputMode = mode } } }
        hostSoftInputMode = null
        // Pairs with notifyInputSwitch(true) in onViewCreated.
        notifyInputSwitch(false)
    }

    override fun onPause() {
        // Hides the keyboard only if the helper reports it open.
        if (keyboardStateHelper?.isKeyboardOpened == true) {
            inputEditText?.let {
                KeyboardUtils.hideKeyboard(it)
            }
        }
        super.onPause()
        getPresenter().onPause()

        // Drops the delayed focus click from focusInputDelayed, along with anything else posted on
        // this handler.
        handler?.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        getPresenter().onResume()
        focusInputDelayed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears the box first so pendingText is not added twice. With hint mode and text "hi" the
        // box stays empty with hint "hi"; otherwise "hi" is appended as text.
        inputEditText?.editableText?.clear()
        if (hintMode && !pendingText.isNullOrEmpty()) {
            inputEditText?.setHint(pendingText)
        } else {
            inputEditText?.editableText?.append(pendingText)
        }
        notifyInputSwitch(true)
    }

    open fun notifyInputSwitch(opened: Boolean) {
        // Enables or disables the emotion core to match the popup's state; on close it also posts
        // the emotion-dismiss event.
        CoreFactory.getCore(IChatEmotionCore::class.java).setEmotionEnabled(opened)
        RxBus.getDefault().post(IChatEmotionClient_onChatInputSwitch_EventArgs(opened))
        if (!opened) {
            RxBus.getDefault().post(IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs())
        }
    }

    /**
     * Clears the box and keeps the popup open.
     */
    override fun onSendClick() {
        MLog.info(TAG, "send message to public Screen fail")
        inputEditText?.text?.clear()
    }

    override fun hideEmotionPanel() {
        // Clears the box; the popup closes only when dismissAfterSend is set or the screen is
        // landscape.
        inputEditText?.text?.clear()
        MLog.info(TAG, "send message to public Screen success")
        if (dismissAfterSend || isLandscapeActive()) {
            ImeUtil.hideIME(getActivity3(), inputEditText)
            dismiss()
        }
    }

    override fun dismissInput() {
        ImeUtil.hideIME(getActivity3(), inputEditText)
        dismiss()
    }

    fun initKeyboardStateHelper() {
        // Screen metrics are refreshed before the helper is created.
        ScreenUtil.getInstance().updateMetrics(activity)
        val helper = SoftKeyboardStateChangeHelper(
            rootView,
            getActivity3()
        )
        keyboardStateHelper = helper
        helper.addListener(object : SoftKeyboardStateChangeHelper.SoftKeyboardStateListener {
            // Marks the keyboard as shown and posts the popup height on top of the keyboard
            // height, so a later close dismisses the popup.
            override fun onKeyboardOpened(height: Int) {
                keyboardShown = true
                RxBus.getDefault().post(ChatInputPopStatusChangeEvent(true, calcHeightWithNavBar(height)))
                MLog.info(TAG, "onSoftKeyboardOpened height: $height")
            }

            override fun onKeyboardHeightChanged(height: Int) {
                RxBus.getDefault().post(ChatInputPopStatusChangeEvent(true, calcHeightWithNavBar(height)))
                MLog.info(TAG, "onSoftKeyboardHeightChange: $height")
            }

            override fun onKeyboardClosed() {
                MLog.info(TAG, "onSoftKeyboardClosed dismiss: $keyboardShown")
                // Example: the user switches to emotions, so keyboardShown is false and the
                // keyboard closes without a dismiss, and the flag becomes true. The next close,
                // for instance when back hides the keyboard, dismisses the popup.
                if (keyboardShown) {
                    dismiss()
                }
                keyboardShown = true
            }
        })
    }

    fun onForeToBackground(eventArgs: IForeBackgroundClient_onFore2background_EventArgs) {
        MLog.debug(TAG, "onFore2BackGround")
        dismissInput()
    }

    fun onSpeechListEvent(busEventArgs: IChatEmotionClient_onGetSpeechList_EventArgs) {
        // Rebuilds both hot-word views from the presenter's current labels.
        initHotWordView(rootView)
    }

    fun onPluginSwitchEvent(busEventArgs: IChatEmotionClient_onChatPluginSwitch_EventArgs) {
        if (busEventArgs.pluginOn) {
            dismiss()
        }
    }

    fun onAppendTextEvent(busEventArgs: IChatEmotionClient_onAppendTextToInput_EventArgs) {
        val text = busEventArgs.text
        MLog.info(TAG, "onAppendTextToInput: $text")
        // Appends at the end of the text, not at the cursor.
        inputEditText?.text?.append(text)
    }

    fun onDeleteInputEvent(args: IChatEmotionClient_onDeleteInputMsg_EventArgs) {
        // A synthetic DEL key-down makes the box delete as a backspace press would.
        val keyEvent = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
        inputEditText?.onKeyDown(KeyEvent.KEYCODE_DEL, keyEvent)
    }

    fun onSetTextEvent(args: IChatEmotionClient_onSetTextToInput_EventArgs) {
        // Replaces the whole content of the box.
        inputEditText?.setText(args.text)
    }

    fun updateHint() {
        // The else branch leaves hint mode for good and sets the default hint "请输入内容".
        if (hintMode && !pendingText.isNullOrEmpty()) {
            inputEditText?.setHint(pendingText)
        } else {
            hintMode = false
            pendingText = ""
            inputEditText?.setHint("请输入内容")
        }
    }

    /**
     * Sends the label through the presenter, then reports statistic "0002" with the channel's top
     * sid and top mic id.
     */
    fun reportHotWordClick(model: Label?, pos: Int) {
        getPresenter().sendHotWord(model, pos)
        val properties =
            Property().apply {
                putString("key1", ChannelApi.Factory.get().getCurrentChannelInfo().topSid.toString())
                putString("key3", ChannelApi.Factory.get().getCurrentTopMicId().toString())
            }
        CoreFactory.getCore(IHiidoStatisticCore::class.java)
            .sendEventStatistic(LoginUtil.getCurrentUid(), "51012", "0002", properties)
    }

    /**
     * These background setters look the view up in rootView, so they do nothing before
     * onCreateView.
     */
    fun setEmotionSwitchBackground(resId: Int) {
        rootView?.findViewById<View>(R.id.btn_emotion_keyboard_switch)?.setBackgroundResource(resId)
    }

    fun setSendButtonBackground(resId: Int) {
        rootView?.findViewById<View>(R.id.btn_send)?.setBackgroundResource(resId)
    }

    fun setInputBoxBackground(resId: Int) {
        rootView?.findViewById<View>(R.id.input_box)?.setBackgroundResource(resId)
    }

    fun setInputLayoutBackground(resId: Int) {
        rootView?.findViewById<View>(R.id.input_layout_container)?.setBackgroundResource(resId)
    }
}

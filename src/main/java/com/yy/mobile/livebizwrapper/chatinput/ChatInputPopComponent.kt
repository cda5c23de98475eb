/*
 * Shows the chat input as a fragment dialog and, in portrait only, adds a danmu mode driven by a
 * checkbox, a shout button and a panel of danmu types held by danmuTypeController. The companion
 * functions build and show the dialog. onViewCreated calls bindViews, which wires the listeners
 * and asks the presenter for danmu status; updateDanmuMsgViews then takes a list of BarrageInfo.
 * Toggling the checkbox runs updateSendButtonState, which switches the view between normal chat
 * and danmu input. The checkbox state is copied to IDanmuCore on every toggle and on dismiss. In
 * landscape, bindViews never runs, so every view field stays null and the safe calls on them do
 * nothing.
 */
package com.yy.mobile.livebizwrapper.chatinput

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.duowan.mobile.basemedia.api.template.ITemplateMgrCore
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.mobile.apkmode.ApkModeManager
import com.yy.mobile.livebasebiz.IChatInputDiversity
import com.yy.mobile.livebizwrapper.bulletscreen.danmuconfig.BarrageInfo
import com.yy.mobile.livebizwrapper.bulletscreen.danmuconfig.IDanmuCore
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.statistic.IHiidoStatisticCore

import tv.athena.util.toast.ToastUtil

@DelegateBind(presenter = ChatInputPresenter::class)
class ChatInputPopComponent : DiversityChatInputPopComponent() {

    companion object {
        const val TAG = "ChatInputPopComponent"

        fun createInstanceWithOptions(
            fragmentManager: FragmentManager,
            defaultContent: String = "",
            showEmojiSwitch: Boolean,
            dismissAfterSend: Boolean,
            maxInputLength: Int = -1,
            singleLineMode: Boolean = false,
            allowEmptySend: Boolean
        ): ChatInputPopComponent {
            val dialog: Fragment? =
                fragmentManager.findFragmentByTag(TAG);
            // An existing fragment under TAG is reused only while it is added. It is returned
            // as is: none of these options are applied and show() is not called again.
            if (dialog != null && dialog.isAdded && dialog is ChatInputPopComponent) {
                MLog.info(TAG, "chat input component already added, return old component")
                return dialog;
            }

            // Builds a new dialog, applies each option through the chained with* calls, and shows
            // it under TAG. maxInputLength defaults to -1 and is passed to withMaxInputLength
            // unchanged.
            return ChatInputPopComponent().apply {
                withDismissAfterSend(dismissAfterSend)
                    .withPendingText(defaultContent)
                    .withHintMode(showEmojiSwitch)
                    .withMaxInputLength(maxInputLength)
                    .withAllowEmptySend(allowEmptySend)
                    .withSingleLineMode(singleLineMode)
                    .show(fragmentManager, TAG)
            }
        }

        fun createInstance(
            fragmentManager: FragmentManager,
            defaultContent: String = "",
            showEmojiSwitch: Boolean,
            dismissAfterSend: Boolean
        ): ChatInputPopComponent {
            // Unlike createInstanceWithOptions, this does not look up an existing fragment under
            // TAG. Each call creates and shows a new one.
            return ChatInputPopComponent().apply {
                withDismissAfterSend(dismissAfterSend)
                    .withPendingText(defaultContent)
                    .withHintMode(showEmojiSwitch)
                    .show(fragmentManager, TAG)
            }
        }
    }

    /** is template making **/
    private val isMakeTemplate: Boolean
        get() = CoreFactory.getCore(ITemplateMgrCore::class.java)?.isTemplateChanged() ?: false

    /** is danmu open **/
    private val isDanmuOpened: Boolean
        get() = CoreFactory.getCore(IDanmuCore::class.java).isDanmuEnabled()

    /**
     * Lazy because requireActivity() throws before the fragment is attached; the first access
     * happens in bindViews. The callback runs when a type is picked. It applies that type's hint
     * and length limit, closes the panel, points the arrow back up and sends a statistic.
     */
    val danmuTypeController: DanmuTypeController by lazy {
        DanmuTypeController(requireActivity()) { item ->
            applyBarrageInfo(item)
            danmuTypeController.hidePanel()
            arrowRightView?.setImageResource(R.drawable.danmu_more_arrow_up)
            reportDanmuSelect(item.priId.toString(), item.barrageId.toString())
        }
    }

    /**
     * 聊天输入布局容器
     */
    var inputLayoutContainer: View? = null

    /**
     * 弹幕开关
     */
    var danmuCheckBox: CheckBox? = null

    /**
     * 选择船票容器
     */
    var curDanmuContainer: ViewGroup? = null

    /**
     * 当前选中的船票
     */
    var curDanmuText: TextView? = null

    /**
     * 船票选择展开更多的箭头
     */
    var arrowRightView: ImageView? = null

    /**
     * 大喇叭按钮
     */
    var shoutButton: ImageView? = null
    /**
     * Shows the typed length against the selected type's word limit; see setSendEnabled.
     */
    var danmuLimitText: TextView? = null
    /**
     * Opened by showGuardDanmuDialog and showNobleDanmuDialog when the user lacks a usable danmu
     * type; if a URL is null, no dialog opens.
     */
    public var guardDanmuUrl: String? = null
    public var nobleDanmuUrl: String? = null
    /**
     * Shown as a toast when danmu items are missing even though the user should have them; if it
     * is null, nothing is shown.
     */
    public var serverErrorMsg: String? = null

    /**
     * Each statistic sender uses the same first event id with a different second id.
     */
    private fun reportDanmuSwitchClick() {
        CoreFactory.getCore(IHiidoStatisticCore::class.java)
            .sendEventStatistic("51038", "0007", mapOf<String, String>())
    }

    private fun reportDanmuEntranceShow() {
        CoreFactory.getCore(IHiidoStatisticCore::class.java)
            .sendEventStatistic("51038", "0010", mapOf<String, String>())
    }

    /**
     * Copies the checkbox state to IDanmuCore; it reads false when the checkbox was never bound.
     */
    private fun updateDanmuCheckState() {
        CoreFactory.getCore(IDanmuCore::class.java).setDanmuChecked(isDanmuChecked())
    }

    /**
     * show guard danmu dialog
     */
    private fun showGuardDanmuDialog() {
        // Does nothing unless the URL, the plugin bridge core and the host activity are all
        // non-null.
        guardDanmuUrl?.let { url ->
            CoreFactory.getCore(IChatBridgeToLivePluginCore::class.java)?.let { core ->
                activity?.let { hostActivity ->
                    core.showChatInput(
                        hostActivity.supportFragmentManager,
                        "GuardDanmuPrivilegeDialog",
                        url
                    )
                }
            }
        }
    }

    /**
     * show noble danmu dialog
     */
    private fun showNobleDanmuDialog() {
        nobleDanmuUrl?.let { url ->
            CoreFactory.getCore(IChatBridgeToLivePluginCore::class.java)?.let { core ->
                activity?.let { hostActivity ->
                    core.showBaseChatInput(
                        hostActivity.supportFragmentManager,
                        "GuardDanmuPrivilegeDialog",
                        url
                    )
                }
            }
        }
    }

    private fun isLandscape(): Boolean {
        return resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    /**
     * Wires the danmu controls and then sets their starting state: the entrance and shout button
     * first, then the stored checked state. Setting isChecked at 265 already fires the change
     * listener registered here.
     */
    private fun bindViews(rootView: View) {
        danmuCheckBox = rootView.findViewById(R.id.cb_danmu)
        curDanmuContainer = rootView.findViewById(R.id.cur_danmu_container)
        curDanmuText = rootView.findViewById(R.id.tv_cur_damu)
        danmuLimitText = rootView.findViewById(R.id.danmu_txt_limit)
        shoutButton = rootView.findViewById(R.id.btn_shout)
        arrowRightView = rootView.findViewById(R.id.iv_arrow_right)

        danmuTypeController.container = rootView.findViewById(R.id.danmu_type_container)


        danmuCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Refuses the check when no type is selected and the controller has no non-special
                // items. Example: gdType is 2, there are 0 items and a mic is up, so the toast is
                // shown. With gdType 0, 3 items and a nonzero top mic id, the guard dialog opens
                // instead.
                if (danmuTypeController.selectedType == 0 && !danmuTypeController.hasNonSpecialItems()) {
                    val type = CoreFactory.getCore(IChatBridgeToLivePluginCore::class.java)
                        ?.getPluginParams("guard")?.get("gdType") as? Int ?: 0
                    val isGuardDanmuAvailable = type in 1..3
                    if (danmuTypeController.adapterItemCount == 0
                        && (isGuardDanmuAvailable || ICoreManagerBase.getChannelLinkCore().currentTopMicId == 0L)
                    ) {
                        MLog.info(TAG, "server error shouldHaveGuradDanmu")
                        serverErrorMsg?.let { msg -> ToastUtil.showToast(msg) }
                    } else {
                        MLog.info(TAG, "don't contain guard danmu, url=$guardDanmuUrl")
                        showGuardDanmuDialog()
                    }
                    dismissInput()
                    // Unchecking here fires this listener again with false, which restores the
                    // normal chat UI through updateSendButtonState(false) before the outer call
                    // continues.
                    danmuCheckBox?.isChecked = false
                    updateDanmuCheckState()
                } else {
                    updateSendButtonState(true)
                }
            } else {
                updateSendButtonState(false)
            }
            updateDanmuCheckState()
            danmuTypeController.hidePanel()
        }

        // If special items exist, type 1 is selected and the box is checked, which runs the
        // checked-change listener above. Otherwise the input closes and either the server-error
        // toast or the noble dialog is shown, using the same rule as the guard path but with noble
        // types 1..5.
        shoutButton?.setOnClickListener {
            if (danmuTypeController.hasSpecialItems()) {
                danmuTypeController.selectType(1)
                danmuCheckBox?.isChecked = true
            } else {
                val type = CoreFactory.getCore(IChatBridgeToLivePluginCore::class.java)
                    ?.getPluginParams("noble")?.get("type") as? Int ?: 0

                val isNobleDanmuAvailable = type in 1..5
                if (danmuTypeController.adapterItemCount == 0
                    && (isNobleDanmuAvailable || ICoreManagerBase.getChannelLinkCore().currentTopMicId == 0L)
                ) {
                    dismissInput()
                    MLog.info(TAG, "server error shouldHaveNobleDanmu")
                    serverErrorMsg?.let { msg -> ToastUtil.showToast(msg) }
                } else {
                    dismissInput()
                    MLog.info(TAG, "don't contain noble danmu url=$nobleDanmuUrl")
                    showNobleDanmuDialog()
                }
            }
        }
        danmuCheckBox?.setOnClickListener {
            reportDanmuSwitchClick()
        }
        val clickListener = View.OnClickListener {
            // The panel opens only when there is more than one type to choose from. The arrow icon
            // follows the panel's shown state.
            if (danmuTypeController.adapterItemCount > 1) {
                danmuTypeController.togglePanel()
                if (danmuTypeController.isShown) {
                    arrowRightView?.setImageResource(R.drawable.danmu_more_arrow_down)
                } else {
                    arrowRightView?.setImageResource(R.drawable.danmu_more_arrow_up)
                }
            }
        }
        curDanmuContainer?.setOnClickListener(clickListener)
        //第一次进入界面更新弹幕入口
        if (CoreFactory.getCore(IDanmuCore::class.java).canSendDanmu()) {
            switchDanmuEntranceUi(true)
            updateDanmuSendButton(true)
        }
        if (isDanmuOpened) {
            danmuCheckBox?.isChecked = true
        }
        presenter.requestDanmuStatus()
    }

    private val isEmotionVisible: Boolean
        get() = CoreFactory.getCore(IChatInputDiversity::class.java)?.isEmojiEnabled() ?: true

    private val isAtVisible: Boolean
        get() = CoreFactory.getCore(IChatInputDiversity::class.java)?.isAtEnabled() ?: true

    /**
     * Also refreshes the counter while danmu is checked. Example: 5 typed characters and no
     * selected type give "5/16", because 16 is the fallback limit.
     */
    override fun setSendEnabled(will: Boolean) {
        super.setSendEnabled(will)
        if (danmuCheckBox?.isChecked == true) {
            val length = inputEditText?.getText()?.length
            danmuLimitText?.text = String.format("%d/%d", length, danmuTypeController.selectedInfo?.wordLimit ?: 16)
        }
    }

    /**
     * With true, it enters danmu mode: it uses panel mode 0, shows the type row, hides the shout
     * button and emoji, clears the text and applies the selected type. With false, it undoes this.
     * The base maxInputLength is applied again because applyBarrageInfo replaced it with the
     * type's word limit, or 0. The type resets to 0 and the core's barrageInfo is cleared.
     */
    fun updateSendButtonState(isDanmuOpened: Boolean) {
        MLog.info(TAG, "switchDanmuEntranceOpen $isDanmuOpened")
        //是否打开弹幕
        if (isDanmuOpened) {
            switchPanelMode(0)
            curDanmuContainer?.visibility = View.VISIBLE
            updateDanmuSendButton(false)
            emotionIconContainer?.visibility = View.GONE
            inputEditText?.setText("")
            updateDanmuMsgViews()
        } else {
            curDanmuContainer?.visibility = View.GONE
            updateDanmuSendButton(true)
            //切成关闭状态时，表情的显示和隐藏
            if (isMakeTemplate) {
                emotionIconContainer?.visibility = View.GONE
            } else {
                emotionIconContainer?.visibility = View.VISIBLE
            }
            inputEditText?.setText("")
            danmuLimitText?.visibility = View.GONE
            updateHint()
            withMaxInputLength(maxInputLength)
            danmuTypeController.selectType(0)
            CoreFactory.getCore(IDanmuCore::class.java).barrageInfo = null
        }
        updateLabelVisibility(!isDanmuOpened)
    }

    /**
     * The checkbox visibility changes only when isEmotionVisible is true. Closing the entrance
     * also unchecks the box. While a template is being made the box is always hidden. IDanmuCore
     * is then told whether the box ended up visible.
     */
    fun switchDanmuEntranceUi(isOpened: Boolean) {
        val danmuBuZhiChiAll = isEmotionVisible
        if (danmuBuZhiChiAll) {

            danmuCheckBox?.let {
                if (isOpened) {
                    it.visibility = View.VISIBLE
                } else {
                    it.visibility = View.GONE
                }
            }
            if (isOpened) {
                reportDanmuEntranceShow()
            } else {
                danmuCheckBox?.isChecked = false
            }
        }
        if (isMakeTemplate) {
            MLog.info(TAG, "兜底模板屏蔽弹幕设置")
            danmuCheckBox?.visibility = View.GONE
        }
        CoreFactory.getCore(IDanmuCore::class.java)
            .setDanmuVisible(danmuCheckBox?.visibility == View.VISIBLE)
    }

    /**
     * Leaves the shout button untouched when isAtVisible is false. Otherwise it shows the button
     * only for the free-button case with a bound, unchecked box outside template making. A null
     * checkbox makes the comparison false, so the button is hidden.
     */
    fun updateDanmuSendButton(isFreeButton: Boolean) {
        val isPayTicketOpen = isAtVisible
        if (isPayTicketOpen) {
            if (isFreeButton && danmuCheckBox?.isChecked == false && !isMakeTemplate) {
                shoutButton?.visibility = View.VISIBLE
            } else {
                shoutButton?.visibility = View.GONE
            }
        }
    }

    /**
     * True outside mini mode. In mini mode it is true only when the plugin bridge core is
     * available.
     */
    override fun shouldShowEmotionTip(): Boolean {
        return !ApkModeManager.isMiniMode() ||
                CoreFactory.getCore(IChatBridgeToLivePluginCore::class.java) != null

    }

    /**
     * A non-null list replaces the controller's data. An empty list unchecks the box, which
     * reverts the UI through the listener, and stops there. A null list only refreshes the arrow
     * and hint from the current selection. When the checkbox is null, its visibility is not GONE,
     * so the method carries on.
     */
    fun updateDanmuMsgViews(danmuMsgs: List<BarrageInfo>? = null) {
        MLog.info(TAG, "updateDanmuMsgViews ${danmuMsgs == null}")
        if (danmuCheckBox?.visibility == View.GONE) return  //弹幕开关被隐藏时不更新

        if (danmuMsgs != null) {
            danmuTypeController.replaceData(danmuMsgs)
            if (danmuMsgs.isEmpty()) {
                //下发数据为空，取消勾选
                danmuCheckBox?.isChecked = false
                return
            }
        }

        if (danmuCheckBox?.isChecked == true) {
            arrowRightView?.apply {
                if (danmuTypeController.adapterItemCount > 1) {
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
            val selectItem = danmuTypeController.selectedInfo
            selectItem?.let { applyBarrageInfo(it) }
        }
    }

    /**
     * Only clears the editable text of the input; it returns nothing.
     */
    fun isEmotionPanelVisible() {
        val inputContent = inputEditText?.getEditableText()
        inputContent?.clear()
    }

    /**
     * Saves the final checkbox state to IDanmuCore and closes the type panel. While danmu is
     * checked, it also resets the emotion keyboard switch.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        updateDanmuCheckState()
        danmuTypeController.hidePanel()

        if (danmuCheckBox?.isChecked == true) {
            emotionKeyboardSwitch?.isChecked = false
        }
    }

    override fun onOrientationChanged(isLandscape: Boolean) {
        super.onOrientationChanged(isLandscape)

        // Danmu is portrait only. Unchecking runs the listener, which restores the normal chat UI.
        if (isLandscape) {
            danmuCheckBox?.isChecked = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        inputLayoutContainer = rootView?.findViewById(R.id.input_layout_container)
        // 竖屏才有
        if (!isLandscape()) {
            keyboardShown = false
            // rootView must be non-null by now, because the base onViewCreated has already run. In
            // landscape, bindViews is skipped and the danmu views stay null.
            bindViews(rootView!!)
        }
        if (isMakeTemplate) {
            emotionIconContainer?.visibility = View.GONE
        }
    }

    /**
     * 弹幕msg 验证 msg 是否可以发送
     * @param msg 当前输入框内容
     * @return 是否通过验证
     */
    fun validateDanmuMsg(msg: String): Boolean {

        //没有弹幕类型数据，或没有权限
        if (danmuTypeController.selectedInfo == null) {
            ToastUtil.showToast("没有弹幕权限")
            inputEditText?.setText("")
            return false
        }
        danmuTypeController.selectedInfo?.let {

            if (it.sendLimit < 0) {
                run {
                    ToastUtil.showToast("今日弹幕次数已经用完")
                    inputEditText?.setText("")
                    return false
                }
            }

            if (msg.length > it.wordLimit) {
                run {
                    ToastUtil.showToast("已超字数上限")
                    return false
                }
            }
            if (TextUtils.equals(it.sidBanStatus, "1")
                && null != it.sidBanTips
            ) {
                run {
                    ToastUtil.showToast(it.sidBanTips!!)
                    return false
                }
            }
        }

        return true
    }

    fun showMsgAndClear(msg: String) {
        inputEditText?.setText("")
        ToastUtil.showToast(msg)
    }

    /**
     * False when the checkbox was never bound, as in landscape.
     */
    fun isDanmuChecked(): Boolean {
        return danmuCheckBox != null && danmuCheckBox?.isChecked ?: false
    }

    /**
     * Passes the input's open state on to the plugin bridge core when that core exists.
     */
    override fun notifyInputSwitch(isOpened: Boolean) {
        super.notifyInputSwitch(isOpened)
        CoreFactory.getCore(IChatBridgeToLivePluginCore::class.java)?.setChatInputVisible(isOpened)
    }

    override fun getPresenter(): ChatInputPresenter {
        return super.getPresenter() as ChatInputPresenter
    }

    /**
     * A sid ban status of "1" shows the ban tips as the hint and hides the counter. It also sets
     * max length 0, so nothing can be typed. Otherwise the hint shows the remaining count and the
     * word limit becomes the max length.
     */
    private fun applyBarrageInfo(info: BarrageInfo) {
        if (TextUtils.equals(info.sidBanStatus, "1")) {
            MLog.info(TAG, "sidBanStatus is 1")
            inputEditText?.setHint(info.sidBanTips)
            danmuLimitText?.visibility = View.GONE
            inputEditText?.setInputMaxLength(0)
        } else {
            MLog.info(TAG, "sidBanStatus is not  1")
            inputEditText?.setHint(info.formatRemainingCount())
            inputEditText?.setInputMaxLength(info.wordLimit)
            danmuLimitText?.visibility = View.VISIBLE
        }
        curDanmuText?.text = info.name
    }

    private fun reportDanmuSelect(priId: String, id: String) {
        CoreFactory.getCore(IHiidoStatisticCore::class.java)
            .sendEventStatistic("51038", "0008", mapOf("priId" to priId, "id" to id))
    }

}

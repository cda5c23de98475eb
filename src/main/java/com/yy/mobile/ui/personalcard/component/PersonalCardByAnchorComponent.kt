/*
 * Shows a user's personal card as a DialogFragment whose window, background and sizes follow the
 * current orientation: in landscape it is anchored right at card width, and in portrait it is
 * anchored at the bottom at full width. onCreate sets the style, onCreateDialog sizes the window,
 * and initView and initBottomButtons wire the views and buttons. onViewCreated then shows the
 * optional guide and binds bus events, which onDestroyView unbinds. A user-info event stores yyId
 * and nickName, and both the package button and the fans-count event read them, so a fans-count
 * event that arrives first opens no web page.
 */
package com.yy.mobile.ui.personalcard.component

import android.app.Dialog
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.android.sniper.api.event.EventCompat
import com.yy.entertainment.tabviewpager.anchormoment.RoundHalfCornerRelativeLayout
import com.yy.mobile.entlive.client.mic.IMicDiversity
import com.yy.mobile.liveapi.pk.common.PKWebPopComponent
import com.yy.mobile.liveapi.user.personalinfocard.OrignBtn
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs
import com.yy.mobile.ui.mic.MobileLiveWindowAdjustUtils
import com.yy.mobile.ui.personalcard.presenter.PersonalCardByAnchorPresenter
import com.yy.mobile.ui.utils.DimensUtils
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.ui.widget.button.TintButton
import com.yy.mobile.util.Base64Utils
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.scenepacket.IScenePacketCore
import com.garvato.core.scenepacket.ScenePacketFansCountEvent

import tv.athena.util.toast.ToastUtil

@DelegateBind(presenter = PersonalCardByAnchorPresenter::class)
class PersonalCardByAnchorComponent : BasePersonalCardComponent<PersonalCardByAnchorPresenter, PersonalCardByAnchorComponent>(), EventCompat {

    private lateinit var interactContainer: View
    private lateinit var packageButton: TintButton
    private lateinit var packageDot: View

    private var guideContainer: View? = null
    private var newAnchorGuide: View? = null

    /**
     * These stay zero and null until onUserInfoEvent runs, and every reader checks yyId > 0 before
     * using them.
     */
    private var yyId: Long = 0
    private var nickName: String? = null

    private var contentContainer: RelativeLayout? = null
    private var revenueBusinessLayout: RelativeLayout? = null

    /**
     * The binder is created on the first bind and kept, so later binds reuse it, and its own flag
     * stops duplicate registration.
     */
    private var eventBinder: `PersonalCardByAnchorComponent$$EventBinder`? = null
    override fun getBottomLayoutId(): Int = R.layout.fragment_personal_info_card_bottom_btns_anchor2


    /**
     * Sets the interact container to 40dp and does nothing if it has no layout params yet. It is
     * called only in landscape, from onViewCreated.
     */
    private fun setInteractContainerHeight() {
        val layoutParams: ViewGroup.LayoutParams? = interactContainer.layoutParams
        if (layoutParams != null) {
            layoutParams.height = DimensUtils.dpToPx(context, 40f)
            interactContainer.layoutParams = layoutParams
        }
    }

    /**
     * Shows the guide overlay unless holdBottomButtons is set. Tapping the overlay stops the
     * presenter's auto-hide timer and hides it again through shouldShowFollowGuide. forbidView
     * must already be non-null here.
     */
    private fun initGuide(contentView: View) {
        if (holdBottomButtons) {
            return
        }
        presenter.requestLoginHostImage()
        guideContainer = contentView.findViewById<View>(R.id.personal_info_guide_container)
        newAnchorGuide = contentView.findViewById<View>(R.id.personal_info_newanchor_guide)
        forbidView!!.setBackgroundResource(R.drawable.selected_liveroom_anchor_guide)
        guideContainer?.visibility = View.VISIBLE
        newAnchorGuide?.visibility = View.VISIBLE
        guideContainer?.setOnClickListener {
            presenter?.cancelAutoHideTimer()

            shouldShowFollowGuide()
        }
    }

    /**
     * Only shows a toast, choosing between two string resources by isGuest; no view size is
     * touched.
     */
    fun adjustContainerHeight(isGuest: Boolean) {
        if (isGuest) {
            SingleToastUtil.showToast(R.string.wait_for_lianmai_response)
        } else {
            SingleToastUtil.showToast(R.string.no_lianmai_auth_reason_6)
        }
    }

    override fun initBottomButtons(contentView: View) {
        super.initBottomButtons(contentView)
        val button: View = contentView.findViewById<View>(R.id.personal_info_lianmai)
        // Click order: a card listener that returns true from onButtonClicked consumes the tap.
        // Otherwise a configItemCallBack that reports visible for the peer stops it. Only when
        // neither does the default dismissCard run.
        button.setOnClickListener(View.OnClickListener {
            if (
                    cardListener != null) {
                if (cardListener!!
                                .onButtonClicked(presenter.peerUid, OrignBtn.LianMai, button)) {
                    return@OnClickListener
                }
            }
            if (presenter.mParams != null) {
                if (presenter.mParams!!
                                .configItemCallBack != null) {
                    if (presenter.mParams!!
                                    .configItemCallBack!!.isVisible(presenter.peerUid)) {
                        //默认操作只在isVisible返回false的时候执行
                        return@OnClickListener
                    }
                }
            }
            // 默认操作
            dismissCard()
        })

        // The button is hidden whenever the mic is not locked. Only when it is locked does the
        // presenter decide the button's visibility, and only then is the label set.
        if (!ICoreManagerBase.getCore(IMicDiversity::class.java).isMicLocked()) {
            button.setVisibility(View.GONE)
        } else {
            button.setVisibility(presenter.getButtonVisibility(OrignBtn.LianMai))
            // 设置按钮文字， 优先使用model.getLianmaiTxt()
            if (!TextUtils.isEmpty(presenter.mParams?.lianmaiTxt)) {
                val tv = contentView.findViewById<TextView>(R.id.personal_info_lianmai_tv)
                tv?.text = presenter?.mParams?.lianmaiTxt
            }
            val tv = contentView.findViewById<TextView>(R.id.personal_info_lianmai_tv)
            if (tv != null) {
                val text: CharSequence = cardListener?.modifyButtonText(OrignBtn.LianMai, tv.getText().toString())
                        ?: tv.text
                tv.text = text
            }
            // 邀请连麦位特殊设置：
            if (presenter.mParams?.configOrign === OrignBtn.LianMai) {
                var config = if (presenter.mParams != null) presenter.mParams!!.configItemCallBack else null
                val tv = contentView.findViewById<TextView>(R.id.personal_info_lianmai_tv)
                if (config != null && tv != null) {
                    tv.text = config.text
                    tv.setTextColor(config.getDefaultColor())
                }
            }
        }

    }

    override fun initView(contentView: View) {
        super.initView(contentView)
        val rcRelativeLayout = contentView.findViewById<RoundHalfCornerRelativeLayout>(R.id.rc_layout)
        rcRelativeLayout.setCornerRadius(resources.getDimensionPixelSize(R.dimen.ent_common_corner).toFloat())
        rcRelativeLayout.setHalfRound(isCurrentLandscape())
        rcRelativeLayout.invalidate()
        val contentRoot = contentView.findViewById<ViewGroup>(R.id.personal_info_content_root)
        dialogContainer = contentRoot
        revenueBusinessLayout = contentView.findViewById(R.id.revenue_business_layout)
        interactContainer = contentView.findViewById(R.id.personal_info_melost_coontainer)
        packageButton = contentView.findViewById(R.id.personal_info_package)
        packageDot = contentView.findViewById(R.id.personal_info_package_dot)
        contentContainer = contentView.findViewById(R.id.personal_info_content_container)


        interactContainer.visibility = presenter.getButtonVisibility(OrignBtn.AnchorInteract)
        // Records a last time for this user in the scene packet core only once user info has
        // arrived. The red dot is hidden on every tap either way.
        packageButton.setOnClickListener(View.OnClickListener {
            if (!TextUtils.isEmpty(nickName) && yyId > 0) {
                CoreFactory.getCore(IScenePacketCore::class.java).saveLastTime(nickName, yyId)
            }
            packageDot.visibility = View.GONE
        })
        // This must come after the lookups above, because it sizes contentContainer and
        // dialogContainer by orientation.
        requestGiftGalleryStatus()
        // dismissAllowingStateLoss also works after the fragment's state has been saved, where a
        // plain dismiss would throw.
        dialogContainer?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismissAllowingStateLoss()
            }
        })
        // A clickable view consumes its own taps, so this listener keeps taps inside the content
        // from reaching a dismissing listener on an enclosing view.
        contentContainer?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                MLog.debug(logTag, "发包临时处理，后续要重构UI")
            }
        })
        setRevenueBusinessViewMarginTop()
    }

    override fun getContainerView(): ViewGroup? {
        return contentContainer
    }

    override fun getBottomContainer(): ViewGroup? = revenueBusinessLayout


    /**
     * setStyle must run here, before onCreateDialog builds the dialog, for the translucent
     * fullscreen theme to apply.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
    }

    /**
     * Landscape: anchored right, width from getCardHeight, full height, navigation bar hidden.
     * Portrait: anchored at the bottom, full width, height from calculateWindowHeight. Both get a
     * transparent background, the fullscreen flag and a 0.2 dim behind the window.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        // requestWindowFeature has to come before any content is set on the dialog's window.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // set window width and height
        val window = dialog.window
        if (window != null) {
            val animStyle: Int
            var gravity: Int
            var windowWidth = ViewGroup.LayoutParams.MATCH_PARENT
            var windowHeight: Int
            getCardHeight()
            if (isCurrentLandscape()) {
                animStyle = R.style.LandScapeDialogAnimation
                gravity = Gravity.RIGHT
                windowWidth = getCardHeight()
                MobileLiveWindowAdjustUtils.hideNavigationBar(dialog)
                windowHeight = ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                windowHeight = calculateWindowHeight(window)
                animStyle = R.style.DialogAnimation
                gravity = Gravity.BOTTOM
            }
            setWindowAnimation(window, animStyle)
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.setBackgroundDrawableResource(R.color.transparent)
            window.setGravity(gravity)
            window.setLayout(windowWidth, windowHeight)
            val params = window.attributes
            params.dimAmount = 0.2f
            window.attributes = params
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            adjustWindowHeightForNavigationBar(window)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_personal_info_card_byanchor_new, container, false)
    }

    /**
     * Unbinding here pairs with the bind at the end of onViewCreated, so events stop once the
     * views are gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        onEventUnBind()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setInteractContainerHeight()
        }
        // The guide appears only when buildExtParams returns true and, inside initGuide,
        // holdBottomButtons is unset.
        if (presenter.buildExtParams()) {
            initGuide(view)
        }

        view.setOnClickListener { dismissAllowingStateLoss() }
        // Binding last means the bus handlers, which read views, fields and the activity, can only
        // fire after setup is complete.
        onEventBind()
    }

    /**
     * Dismisses the card when sex is 2; any other value leaves it open.
     */
    fun setNobleTagTopMargin(sex: Int) {
        if (sex == 2) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * 横竖屏重新布局
     */
    override fun requestGiftGalleryStatus() {
        // In landscape the containers get full height with getCardHeight as width, and the report
        // view gets a 26dp top margin. In portrait dialogContainer gets getCardHeight as height,
        // the content gets a fixed dimension height, both get full width, and the margin is 16dp.
        val isLand = isCurrentLandscape()
        if (isLand) {
            contentContainer?.setBackgroundResource(R.drawable.base_landscape_window_bg)
            dialogContainer?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            dialogContainer?.layoutParams?.width = getCardHeight()
            contentContainer?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            contentContainer?.layoutParams?.width = getCardHeight()
            val testParams = mReportView.layoutParams as? ViewGroup.MarginLayoutParams
            testParams?.topMargin = ResolutionUtils.convertDpToPixel(26f, activity).toInt()
        } else {
            contentContainer?.setBackgroundResource(R.drawable.entlive_base_portrait_window_bg)
            dialogContainer?.layoutParams?.height = getCardHeight()
            dialogContainer?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            contentContainer?.layoutParams?.height = resources.getDimension(R.dimen.ent_user_info_default_card_height).toInt()
            contentContainer?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            val testParams = mReportView.layoutParams as? ViewGroup.MarginLayoutParams
            testParams?.topMargin = ResolutionUtils.convertDpToPixel(16f, activity).toInt()
        }
    }

    /**
     * Hides both guide views and clears the forbidView background, undoing initGuide. It is
     * skipped when holdBottomButtons is set.
     */
    fun shouldShowFollowGuide() {
        if (holdBottomButtons) {
            return
        }
        if (newAnchorGuide != null) {
            newAnchorGuide!!.visibility = View.GONE
        }
        if (guideContainer != null) {
            guideContainer!!.visibility = View.GONE
        }
        forbidView!!.background = null
    }

    /**
     * Used as the lianmai button's default action; it only calls presenter.buildReportContent.
     */
    fun dismissCard() {
        presenter.buildReportContent()
    }

    /**
     * Toasts only on failure. A non-zero strId wins over lreason, and with strId 0 and an empty
     * lreason nothing is shown.
     */
    fun onLianmaiResult(success: Boolean, strId: Int, lreason: String?) {
        if (!success) {
            if (strId != 0) {
                SingleToastUtil.showToast(strId)
            } else if (!TextUtils.isEmpty(lreason)) {
                SingleToastUtil.showToast(lreason)
            }
        }
    }

    /**
     * Example: num 3 with a jumpUrl and a known nick and yyId opens the web popup, while num 0 or
     * an empty jumpUrl shows event.toast instead. A positive num without user info shows nothing.
     * The card is dismissed in every case.
     */
    fun onFansCountEvent(event: ScenePacketFansCountEvent) {
        if (event.num > 0 && !TextUtils.isEmpty(event.jumpUrl)) {
            if (nickName != null && yyId > 0) {
                // The nick's UTF-8 bytes are Base64 encoded, then URL encoded. For example, "ab"
                // becomes "YWI=", giving "<jumpUrl>?nick=YWI%3D&yy=123".
                var nick = nickName!!.toByteArray()
                nick = Base64Utils.encode(nick, 2)!!
                nick = String(nick!!).toByteArray()
                val url = event.jumpUrl + "?nick=" + Uri.encode(String(nick)) + "&yy=" + yyId
                MLog.info(logTag, "url=$url")
                // The popup is 375dp wide on the right in landscape and 395dp tall at the bottom
                // in portrait, with its title bar hidden.
                val webFragment = PKWebPopComponent().setUrl(url).setTitleBarVisibility(View.GONE)
                        .setLandscapeLayout(ScreenUtil.getInstance().dpToPx(375), 0, Gravity.RIGHT)
                        .setPortraitLayout(0, ScreenUtil.getInstance().dpToPx(395), Gravity.BOTTOM)
                // It is shown on the activity's fragment manager, so it stays up after this card
                // is dismissed on the next line.
                webFragment.show(requireActivity().supportFragmentManager, logTag)
            }
        } else {
            ToastUtil.showToast(event.toast)
        }
        dismissAllowingStateLoss()
    }

    /**
     * Each event overwrites yyId and nickName, so the latest user info wins.
     */
    fun onUserInfoEvent(busEventArgs: IUserClient_onRequestDetailUserInfo_EventArgs) {
        val userInfo = busEventArgs.userInfo
        yyId = userInfo.yyId
        nickName = userInfo.nickName
        MLog.info(logTag, "nick=$nickName,yyId=$yyId")
    }

    /**
     * super runs first; then the binder is created once and bound to this component.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = `PersonalCardByAnchorComponent$$EventBinder`()
        }
        eventBinder!!.bindEvent(this)
    }

    /**
     * Does nothing to the binder if onEventBind never created one.
     */
    override fun onEventUnBind() {
        super.onEventUnBind()
        if (eventBinder != null) {
            eventBinder!!.unBindEvent()
        }
    }

    override fun reportUser() {
    }
}

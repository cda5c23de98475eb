/*
 * Shows a guild member's personal card as a dialog fragment, with GuildCardPresenter bound through
 * DelegateBind. The setup runs in lifecycle order. onCreate sets a translucent fullscreen style,
 * and onCreateDialog sizes the window: a bottom sheet in portrait, a right-hand panel in
 * landscape. onCreateView inflates the guild layout, and initView looks up the views and applies
 * the layout for the current orientation. User, entertainment and guild data are then handed to
 * GuildUserInfoView. Views stay null until initView has run, so setters called earlier are
 * silently skipped by the null-safe calls.
 */
package com.yy.mobile.ui.personalcard.component

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.mobile.ui.anchorInfoCard.guildinfo.GuildUserInfoView
import com.yy.mobile.ui.anchorInfoCard.userview.IUserInfoView
import com.yy.mobile.ui.mic.MobileLiveWindowAdjustUtils
import com.yy.mobile.ui.personalcard.presenter.GuildCardPresenter
import com.yy.mobile.ui.personalcard.util.GuildUserStatisticHelper
import com.yy.mobile.util.FP
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.blockIfTrue
import com.yy.mobile.util.YYJumpWebUtils
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.BasicFunctionApi
import com.yy.union.builtin.R
import com.yy.yyzone.guildserver.api.nano.GuildInfo
import com.garvato.core.CoreFactory
import com.garvato.core.mobilelive.IMobileLiveCore
import com.garvato.core.profile.EntUserInfo
import com.garvato.core.user.UserInfo

@DelegateBind(presenter = GuildCardPresenter::class)
class GuildCardComponent : BasePersonalCardComponent<GuildCardPresenter, GuildCardComponent>() {

    /**
     * Null until initView finds it, and every use goes through a null-safe call.
     */
    private var guildUserInfoView: GuildUserInfoView? = null
    private var applySignView: View? = null
    private var revenueBusinessLayout: LinearLayout? = null
    private var guildInfoContainer: FrameLayout? = null

    /**
     * Reads peerUid from the presenter, so the presenter must already be bound when the helper is
     * created.
     */
    override fun createStatisticHelper(): GuildUserStatisticHelper {
        return GuildUserStatisticHelper(presenter.peerUid)
    }

    override fun getBottomLayoutId(): Int {
        return R.layout.fragment_personal_info_card_bottom_btns_guild
    }

    override fun getDefaultWidth(): Int {
        return ResolutionUtils.convertDpToPixel(272f, activity).toInt()
    }

    override fun getDefaultHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /**
     * Returns null here, as getBottomContainer does below, so this card supplies no container
     * through these hooks; its views come from its own layout in initView.
     */
    override fun getContainerView(): ViewGroup? {
        return null
    }

    override fun getBottomContainer(): ViewGroup? {
        return null
    }

    override fun isAddUserInfoView(): Boolean {
        return false
    }

    /**
     * Returns the view found in initView after attaching the head-click listener, or null if
     * initView has not run yet.
     */
    override fun createUserInfoView(listener: IUserInfoView.OnHeadClickListener): IUserInfoView? {
        guildUserInfoView?.setOnHeadClickListener(listener)
        return guildUserInfoView
    }

    override fun initBottomButtons(rootView: View) {
        super.initBottomButtons(rootView)
        // The apply-sign button; on the user's own card it is hidden.
        applySignView = rootView.findViewById<View>(R.id.guild_info_apply_sign)
        applySignView?.apply {
            // Gone when the condition holds, visible otherwise
            if (blockIfTrue(presenter.isSelf()) {
                    visibility = View.GONE
                    this
                } == null) {
                visibility = View.VISIBLE
            }

            setOnClickListener {
                // Clicks do nothing for a logged-out user; otherwise event 0004 is reported before
                // the presenter builds the extra params.
                if (isLogined()) {
                    guildUserStatisticHelper.reportEvent0004()
                    presenter.buildExtParams()
                }
            }
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // These casts with "as" throw if an id is missing from the inflated layout or has another
        // view type.
        dialogContainer = rootView.findViewById(R.id.root_guild_info_card) as ViewGroup
        guildInfoContainer = rootView.findViewById(R.id.guild_info_container) as FrameLayout
        revenueBusinessLayout = rootView.findViewById(R.id.revenue_business_layout) as LinearLayout
        guildUserInfoView = rootView.findViewById<GuildUserInfoView>(R.id.guild_user_info_view)
        // Corner rounding depends on orientation, so it is set once the view is found.
        guildUserInfoView?.updateRoundCorner(isCurrentLandscape())
        // Applies the orientation-specific sizes now that the containers are known.
        requestGiftGalleryStatus()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A tap outside the card dismisses it.
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.apply {
            // Portrait defaults: full width, card height tall, anchored to the bottom.
            var animRes = R.style.DialogAnimation
            var width = ViewGroup.LayoutParams.MATCH_PARENT
            var height = getCardHeight()
            var gravity = Gravity.BOTTOM

            // Landscape swaps the axes: the card height becomes the width, the window spans the
            // full height on the right, and the navigation bar is hidden.
            if (isCurrentLandscape()) {
                animRes = R.style.LandScapeDialogAnimation
                gravity = Gravity.RIGHT
                width = getCardHeight()
                height = ViewGroup.LayoutParams.MATCH_PARENT
                MobileLiveWindowAdjustUtils.hideNavigationBar(dialog)
            }

            apply {
                setWindowAnimation(this, animRes)
                setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
                setBackgroundDrawableResource(R.color.transparent)
                this.setGravity(gravity)
                setLayout(width, height)

                // The attributes are written back so the window applies the 0.2 dim, and
                // FLAG_DIM_BEHIND makes that dim take effect.
                val params = attributes
                params.dimAmount = 0.2f
                attributes = params
                addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_guild_info_card, container ,false)
    }

    /**
     * Does nothing when the container is missing or its params are not MarginLayoutParams; no
     * layout request is made here.
     */
    fun setNobleTagTopMargin(topMargin: Int) {
        (guildInfoContainer?.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            this.topMargin = topMargin
        }
    }

    fun openUrl(url: String) {
        // With no live core, or one that is not connected, the URL opens in a default-ratio web
        // window instead of the component.
        val mobileLiveCore = CoreFactory.getCore(
            IMobileLiveCore::class.java
        )
        if (mobileLiveCore == null || !mobileLiveCore.isConnected) {
            YYJumpWebUtils.toWindowWithDefaultRatio(activity, url)
            return
        }

        val ext = Bundle()
        // The URL is passed to the component under the key "yyweburl"; if the API or component is
        // null, nothing is shown.
        ext.putString("yyweburl", url)

        CoreApiManager.getInstance().getApi(
            BasicFunctionApi::class.java
        )?.jsSupporttedComponentInstance?.apply {
            show(activity?.supportFragmentManager, ext)
        }
    }

    override fun reportUser() {
    }

    override fun reportPrivateChatStatistic() {
        // Private-chat statistics on this card map to event 0003.
        guildUserStatisticHelper.reportEvent0003()
    }

    override fun requestGiftGalleryStatus() {
        // Landscape uses no top margin, and both containers take the full height with the card
        // height as width. Portrait uses an 18dp margin, a 310dp-tall full-width guild container,
        // and a card-height dialog container.
        if (isCurrentLandscape()) {
            setNobleTagTopMargin(0)
            guildInfoContainer?.setBackgroundResource(R.drawable.base_landscape_window_bg)
            dialogContainer?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            dialogContainer?.layoutParams?.width = getCardHeight()
            guildInfoContainer?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            guildInfoContainer?.layoutParams?.width = getCardHeight()
        }else {
            setNobleTagTopMargin(ResolutionUtils.convertDpToPixel(18f, activity).toInt())
            guildInfoContainer?.setBackgroundResource(R.drawable.entlive_base_portrait_window_bg)
            dialogContainer?.layoutParams?.height = getCardHeight()
            dialogContainer?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            guildInfoContainer?.layoutParams?.height = ResolutionUtils.convertDpToPixel(310f, activity).toInt()
            guildInfoContainer?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    override fun setUserInfo(userInfo: UserInfo) {
        // Does not call super, so only the guild view receives the user info.
        guildUserInfoView?.setUserInfo(userInfo)
    }

    override fun setEntUserInfo(entUserInfo: EntUserInfo) {
        super.setEntUserInfo(entUserInfo)
        guildUserInfoView?.setEntUserInfo(entUserInfo)
    }

    fun setGuildInfo(guildDataInfoRsp: GuildInfo.GuildDataInfoRsp) {
        guildUserInfoView?.setGuildInfo(guildDataInfoRsp)
        // The theme style is applied only when the response carries a non-empty detail.
        if (!FP.empty(guildDataInfoRsp.detail)) {
            applyThemeStyle(false)
        }
    }


}

/*
 * Shows an anchor's personal card as a dialog that is bottom-aligned in portrait and right-aligned
 * in landscape, with layout, animation and background switched by orientation. onCreateDialog
 * sizes the window, and initView wires the inflated views. requestGiftGalleryStatus and
 * modifyDialogHeight then resize the card container. Taps on the area around the card dismiss the
 * dialog, while taps inside the card are swallowed. Once the view exists, the presenter builds its
 * extra parameters and a creation event carrying the peer uid is posted on RxBus.
 */
package com.yy.mobile.ui.personalcard.component

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout

import com.duowan.mobile.basemedia.watchlive.videoenable.ILiveAudioDiversity
import com.scwang.smartrefresh.layout.util.DensityUtil
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.entertainment.tabviewpager.anchormoment.RoundHalfCornerRelativeLayout
import com.yy.mobile.RxBus
import com.yy.mobile.ui.mic.MobileLiveWindowAdjustUtils
import com.yy.mobile.ui.personalcard.presenter.AnchorPersonalCardPresenter
import com.yy.mobile.ui.utils.ActivityUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.ICoreManagerBase
import com.garvato.event.infocard.AnchorInfoCardPopupCreateArgs
import com.yy.union.builtin.R

/**
 * @Description: 主播个人信息卡片
 */
@DelegateBind(presenter = AnchorPersonalCardPresenter::class)
class AnchorPersonalCardComponent:
    BasePersonalCardComponent<AnchorPersonalCardPresenter, AnchorPersonalCardComponent>() {

    /**
     * Close button whose icon applyThemeStyle swaps between the dark and light drawables.
     */
    @JvmField
    var closeIcon: ImageView? = null
    @JvmField
    var cardContainer: RelativeLayout? = null
    /**
     * Holds the revenue views. It is returned as the bottom container and shifted by
     * setRevenueBusinessViewMarginTop.
     */
    @JvmField
    var revenueBusinessLayout: RelativeLayout? = null


    override fun applyThemeStyle(isDarkTheme: Boolean) {
        super.applyThemeStyle(isDarkTheme)
        if (isDarkTheme) {
            closeIcon?.setImageResource(R.drawable.ico_close_new_dark)
        } else {
            closeIcon?.setImageResource(R.drawable.ico_close_new)
        }
    }

    //底部按钮栏布局资源id
    override fun getBottomLayoutId() =
        R.layout.fragment_personal_info_card_bottom_btns_anchor

    /**
     * The body runs at most once: heightModified is set at the end, so a second call cannot shrink
     * the portrait container by another 53dp. A null nobleBgView returns before the flag is set,
     * which leaves a later call free to apply. Only bgResId 0 changes the layout; any other id
     * just marks the height as done.
     */
    override fun modifyDialogHeight(isLand: Boolean, bgResId: Int) {
        MLog.info(logTag, "modifyDialogHeight isLand = " + isLand + " bgResId = " + bgResId)
        if (heightModified) {
            return
        }
        if (nobleBgView == null) {
            return
        }
        if (bgResId == 0) {
            // Landscape gets a 0.5dp top margin and portrait gets none.
            val marginTop = if (isLand) DensityUtil.dp2px(0.5f) else 0
            setContainerTopMargin(marginTop)
            var containerHeight = resources
                .getDimension(R.dimen.ent_user_info_default_card_height).toInt()
            //竖屏高度
            if (!isLand) {
                // In portrait the container's current height (or the default dimen when it has
                // none) loses 53dp. For example, 600px at density 2 becomes 600 - 106 = 494px.
                getContainerView()?.let { container ->
                    container.layoutParams?.let { params ->
                        containerHeight = getContainerView()?.layoutParams?.height ?: containerHeight
                        params.height = containerHeight - DensityUtil.dp2px(53f)
                    }
                }
            }
        }
        heightModified = true
    }

    override fun initView(view: View) {
        super.initView(view)
        // The corner radius comes from the shared corner dimen, and halfRound follows the current
        // orientation.
        val rcLayout: RoundHalfCornerRelativeLayout = view.findViewById(R.id.rc_layout)
        rcLayout.cornerRadius = resources.getDimensionPixelSize(R.dimen.ent_common_corner).toFloat()
        rcLayout.halfRound = isCurrentLandscape()
        rcLayout.invalidate()
        closeIcon = view.findViewById(R.id.ico_anchor_close)
        cardContainer = view.findViewById(R.id.card_container)
        cardContainer?.setBackgroundResource(R.drawable.entlive_base_portrait_window_bg)
        revenueBusinessLayout = view.findViewById(R.id.revenue_business_layout)
        dialogContainer = view.findViewById(R.id.root_anchorinfo_view)
        //按横竖屏调整卡片布局
        requestGiftGalleryStatus()
        //空白处点击
        dialogContainer?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        //屏蔽点击
        cardContainer?.setOnClickListener {
            //发包临时处理，后续要重构UI
            MLog.debug(logTag, "发包临时处理，后续要重构UI")
        }
        setRevenueBusinessViewMarginTop()
    }

    override fun getContainerView(): ViewGroup? = cardContainer

    override fun getBottomContainer(): ViewGroup? = revenueBusinessLayout

    override fun initUserInfoView() {
        super.initUserInfoView()
        userInfoView?.apply {
            setMedalVisible(true)
            setShown(false)
        }
    }

    override fun setRevenueBusinessViewMarginTop() {
        // Landscape lifts the revenue views by 10dp, and portrait pushes them down by 35dp plus
        // topOffset. For example, at density 2 with a topOffset of 20 the margin is 70 + 20 =
        // 90px.
        setTrevenueBusinessViewMarginTop(if (isCurrentLandscape()) {
            DensityUtil.dp2px(-10f)
        } else {
            DensityUtil.dp2px(35f) + this.topOffset
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 is DialogFragment.STYLE_NORMAL, and the translucent fullscreen theme keeps the
        // area around the card see-through.
        setStyle(0, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Portrait is bottom-aligned and full width, with its height from calculateWindowHeight.
        // Landscape is right-aligned and full height, with its width from getCardHeight and the
        // navigation bar hidden. The initial values are overwritten in both branches.
        dialog.window?.apply {
            var animationStyleId = R.style.DialogAnimation
            var cardWidth = getCardHeight()
            var cardHeight = -1
            var gravity = Gravity.BOTTOM // 默认居下对齐
            if (isCurrentLandscape()) { // 横屏条件
                animationStyleId = R.style.LandScapeDialogAnimation
                gravity = Gravity.RIGHT // 横屏靠右对齐
                cardHeight = -1 // 横屏高度填满
                cardWidth = getCardHeight()
                MobileLiveWindowAdjustUtils.hideNavigationBar(dialog)
            } else {
                animationStyleId = R.style.DialogAnimation
                gravity = Gravity.BOTTOM // 竖屏靠下对齐
                cardWidth = -1
                cardHeight = calculateWindowHeight(this)
            }
            setWindowAnimation(this, animationStyleId)
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            setBackgroundDrawableResource(R.color.transparent)
            setGravity(gravity)
            setLayout(cardWidth, cardHeight)
            // dimAmount 0.2 only takes effect together with the FLAG_DIM_BEHIND added below.
            setAttributes(attributes.apply {
                dimAmount = 0.2f
            })
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            adjustWindowHeightForNavigationBar(this)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.anchorinfocard_layout_corelink_new, container, false)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Builds the presenter's extra parameters first, then announces the card's creation with
        // the peer uid.
        presenter.buildExtParams()
        // 卡片创建通知
        RxBus.getDefault().post(AnchorInfoCardPopupCreateArgs(presenter.peerUid))
    }


    override fun reportUser() {

    }

    /**
     * Statistics reporting and audio-diversity enabling run on every click. The report content is
     * built only for a valid activity, and only when the intercept from interceptArgs (set by the
     * event binder) does not claim the follow and cardListener.isFollowAllowed does not return
     * true for the peer uid.
     */
    override fun onArchivesClick() {
        reportChannelStatistic()
        ICoreManagerBase.getCore(ILiveAudioDiversity::class.java)?.setAudioDiversityEnabled(true)
        if (ActivityUtils.isActivityValid(getActivity())) {
            interceptArgs?.intercept?.let {
                if (it.shouldInterceptFollow(presenter.peerUid)) {
                    return
                }
            }
            cardListener?.let {
                if (it.isFollowAllowed(presenter.peerUid)) {
                    return
                }
            }
            presenter.buildReportContent()
        }
    }

    /**
     *  根据横竖屏设置卡片背景和宽高
     */
    override fun requestGiftGalleryStatus() {
        // Only mutates the existing layout params, and a null view or null params skips that step.
        // In landscape, root and card both fill the height and take getCardHeight() as their
        // width. In portrait both fill the width; the root's height is getCardHeight() and the
        // card's is the default card height dimen.
        if (isCurrentLandscape()) {
            cardContainer?.setBackgroundResource(R.drawable.base_landscape_window_bg)
            dialogContainer?.layoutParams?.apply {
                height = MATCH_PARENT
            }
            dialogContainer?.layoutParams?.apply {
                width = getCardHeight()
            }
            cardContainer?.layoutParams?.apply {
                height = MATCH_PARENT
            }
            cardContainer?.layoutParams?.apply {
                width = getCardHeight()
            }
        } else {
            cardContainer?.setBackgroundResource(R.drawable.entlive_base_portrait_window_bg)
            dialogContainer?.layoutParams?.apply {
                height = getCardHeight()
            }
            dialogContainer?.layoutParams?.apply {
                width = MATCH_PARENT
            }
            cardContainer?.layoutParams?.apply {
                height = resources.getDimension(R.dimen.ent_user_info_default_card_height).toInt()
            }
            cardContainer?.layoutParams?.apply {
                width = MATCH_PARENT
            }
        }
    }

}

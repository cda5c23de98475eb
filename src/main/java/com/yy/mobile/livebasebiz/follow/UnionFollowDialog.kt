/*
 * Shows a bottom-anchored popup that invites the user to follow the current anchor, fills in the
 * anchor's avatar and name, and closes itself when its countdown ends, after a matching follow
 * succeeds, or when the channel is left. The anchor uid comes from newInstance arguments or saved
 * state and is read in onActivityCreated. Cached anchor info is bound at once; otherwise it is
 * bound later through onUserInfoResult. Bus events reach the public handlers only through the
 * binder attached in onEventBind. While shown, an interceptor reporting this dialog's visibility
 * stays registered, and onDestroyView and onDismiss each remove it and release both subscriptions.
 */
package com.yy.mobile.livebasebiz.follow

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.basemedia.basemediadeversityapi.api.IDialogShowInterceptCore
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.image.CircleCompatImageView
import com.yy.mobile.livebizwrapper.guideview.UnionFollowWrapper
import com.yy.mobile.livebizwrapper.guideview.followguide.FollowGuideExpandHelper
import com.yy.mobile.livebizwrapper.guideview.followguide.IFollowGuideCore
import com.yy.mobile.livebizwrapper.utils.DarkThemeUtil
import com.yy.mobile.livebizwrapper.utils.NavigationBarUtils
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.ui.uidux.UnionUiStoreWrapper
import com.yy.mobile.ui.utils.DimensUtils
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ycloud.IShoppingDialogShowInterceptDiversity
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.statistic.IHiidoStatisticCore
import com.garvato.core.subscribe.ISubscribeCore
import com.garvato.core.user.IUserCore
import com.garvato.core.user.UserInfo
import com.bratevik.utils.FP

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import tv.athena.util.toast.ToastCompat

class UnionFollowDialog : BasePopupComponent() {

    private var anchorUid: Long = 0L
    private var rootView: View? = null
    private var attentionBtn: TextView? = null
    private var anchorAvatar: CircleCompatImageView? = null
    private var anchorNickView: TextView? = null
    private var attentionText: TextView? = null
    private var loginDisposable: Disposable? = null
    private var countdownDisposable: Disposable? = null
    /**
     * Number of one-second countdown ticks before auto-close; the default 5 is replaced by the
     * follow-guide config in bindViews, which runs before onViewCreated starts the countdown.
     */
    private var closeTime = 5
    private var darkThemeUtil: DarkThemeUtil? = null
    /**
     * Dialog height in pixels, fixed at construction as 254dp times screen density (density 3
     * gives 762px); the insets listener adds the navigation bar height to it.
     */
    private var dialogHeight: Float = 0F
    private var eventBinder: EventBinder<UnionFollowDialog>? = null
    /**
     * Answers true while this dialog is showing; show adds it to the shopping-dialog intercept
     * core, and onDestroyView and onDismiss both remove it.
     */
    private val interceptor = object : IShoppingDialogShowInterceptDiversity.ShoppingDialogShowInterceptor {
        override fun shouldIntercept(): Boolean {
            return this@UnionFollowDialog.isShowing()
        }
    }

    init {
        val dialogHeightDp = 254f
        // Uses system resources when the app context is unavailable, so the density still
        // resolves.
        val resources = BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()
        val densityScale = resources.displayMetrics.density
        dialogHeight = dialogHeightDp * densityScale
    }

    /**
     * Called from both onDestroyView and onDismiss, so it can run twice for one dialog; it also
     * posts false to the hot-word bubble action, pairing with the true posted in onCreate.
     */
    private fun releaseDisposables() {
        RxUtils.dispose(loginDisposable)
        RxUtils.dispose(countdownDisposable)
        UnionUiStoreWrapper.postHotWordBubbleAction(false)
    }

    /**
     * A uid of 0 or below skips loading entirely; with no cached UserInfo, setUserFlag is called
     * instead, and the views stay empty unless onUserInfoResult later receives info for this uid.
     */
    private fun loadAnchorInfo() {
        if (anchorUid > 0) {
            val userInfo = CoreFactory.getCore(IUserCore::class.java).getUserInfo(anchorUid)
            userInfo?.let(::bindAnchorInfo) ?: CoreFactory.getCore(IUserCore::class.java).setUserFlag(anchorUid, true)
        }
    }

    /**
     * Only reached from adjustWindowLayout after the dialog's window was found non-null, so the
     * dialog exists here; API 21 and lower go through ViewCompat, newer levels set
     * Window.elevation directly.
     */
    private fun setWindowElevation() {
        val window = dialog!!.window ?: return
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.setElevation(window.decorView, 10F)
        } else {
            window.elevation = 10F
        }
    }

    /**
     * Runs on every onResume; the 254dp here must match the 254dp used for dialogHeight in init.
     */
    private fun adjustWindowLayout() {
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val heightPx = ResolutionUtils.convertDpToPixel(254f, this.getContext())
        val window = dialog?.window
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, heightPx.toInt())
            setWindowElevation()
        }
    }

    /**
     * Saved state wins over arguments; with neither, anchorUid stays 0 and loadAnchorInfo does
     * nothing. Views are already bound by onCreateView, so bindAnchorInfo can fill them here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            anchorUid = savedInstanceState.getLong(ANCHOR_UID_KEY)
        } else if (arguments != null) {
            anchorUid = arguments!!.getLong(ANCHOR_UID_KEY, 0L)
        }
        loadAnchorInfo()
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The dialog dismisses only if the dark-theme check invokes this callback.
        darkThemeUtil?.checkDarkTheme { this.dismissAllowingStateLoss() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a context no DarkThemeUtil is made, so dark-theme text colours and the
        // configuration-change dismissal are skipped.
        if(context != null){
            darkThemeUtil = DarkThemeUtil(context!!)
        }
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        
        UnionUiStoreWrapper.postHotWordBubbleAction(true)

        // Reports an exposure statistic tagged with the current top mic id as "aid".
        ICoreManagerBase.getCore(IHiidoStatisticCore::class.java)?.sendEventStatistic("51053", "0018",
            mapOf("aid" to ICoreManagerBase.getChannelLinkCore().currentTopMicId.toString()))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Touching outside cancels the dialog; the window is transparent, bottom-aligned and
        // animated.
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val window = dialog.window
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent)
            window.setWindowAnimations(R.style.slide_shake_animation)
            window.setGravity(Gravity.BOTTOM)

            // Extends the dialog by the navigation bar height when the bottom inset equals it
            window.decorView.setOnApplyWindowInsetsListener(object : View.OnApplyWindowInsetsListener {
                override fun onApplyWindowInsets(v: View?, insets: WindowInsets?): WindowInsets? {
                    val windowContext = window.context
                    val navHeight = getNavigationBarHeight(windowContext)
                    // True only when the bottom inset equals the navigation bar height; with no
                    // bar, navHeight is 0, so an inset of 0 also matches and the height stays
                    // dialogHeight.
                    val b = if (insets != null) {
                        insets.systemWindowInsetBottom == navHeight
                    } else {
                        false
                    }
                    MLog.info(TAG, "navHeight = $navHeight, b = ${insets?.systemWindowInsetBottom ?: 0} ," + b)
                    if (b) {
                        // Example: dialogHeight 762px and a 126px bar with a 126px bottom inset
                        // give a 888px-tall window, so content sits above the bar.
                        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight.toInt() + navHeight)
                    }
                    // The listener removes itself after its first call, so the height adjustment
                    // happens once per dialog.
                    window.decorView.setOnApplyWindowInsetsListener(null)
                    return insets
                }
            })
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.union_follow_dialog_ly, container, false)
        bindViews(rootView)
        return rootView
    }

    override fun onDestroyView() {
        releaseDisposables()
        ICoreManagerBase.getCore(IShoppingDialogShowInterceptDiversity::class.java)
            .removeInterceptor(interceptor)
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        releaseDisposables()
        ICoreManagerBase.getCore(IShoppingDialogShowInterceptDiversity::class.java)
            .removeInterceptor(interceptor)
        super.onDismiss(dialog)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    /**
     * Disposes any earlier watcher first so repeated login events do not stack, then dismisses
     * when the subscribe result for anchorUid emits. This covers the login path started by the
     * follow button with an auto-follow target.
     */
    fun onLoginSucceed(event: IAuthClient_onLoginSucceed_EventArgs) {
        RxUtils.dispose(loginDisposable)
        loginDisposable = FollowGuideExpandHelper.getSubscribeResultObservable(anchorUid)
                .subscribe({
                    MLog.info(TAG, "followed=>$it")
                    dismissAllowingStateLoss()
                }, RxUtils.errorConsumer(TAG))
    }

    override fun onResume() {
        super.onResume()
        adjustWindowLayout()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong(ANCHOR_UID_KEY, anchorUid)
    }

    override fun onStart() {
        super.onStart()
        getDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Counted each time the view is created, not each time the follow button is used.
        UnionFollowWrapper.incrementDayCount()
        attentionBtn?.setOnClickListener(View.OnClickListener {
            val list = mutableMapOf<String, String>()
            list.put("aid", ICoreManagerBase.getChannelLinkCore().currentTopMicId.toString())
            // Reports a click statistic with the current top mic id before any network or login
            // check.
            ICoreManagerBase.getCore(IHiidoStatisticCore::class.java)?.sendEventStatistic("51053", "0019", list)
            // Offline clicks only show a toast; the button stays clickable and no follow is
            // requested.
            if (!isNetworkAvailable()) {
                context?.run { ToastCompat.makeText(this, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show() }
                return@OnClickListener
            }
            if (LoginUtil.isLogined()) {
                // Button is disabled and cleared while the progress bar shows; onSubscribeResult
                // re-enables it and hides the progress on any result.
                attentionBtn?.isClickable = false
                attentionBtn?.text = ""
                requireView().findViewById<ProgressBar>(R.id.follow_loading_Iv).visibility = View.VISIBLE
                CoreFactory.getCore(ISubscribeCore::class.java).loadSubscribeList(anchorUid)
            } else {
                // Not logged in: opens login with the anchor as auto-follow target, and
                // onLoginSucceed then waits for the follow result.
                BaseFragmentApi.LoginFragmentBuilder.create(activity).setAutoFollowTargetUid(anchorUid).show()
            }
        })
        // Closes the dialog automatically after closeTime seconds
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .take(closeTime.toLong())
                .subscribe({ i ->
                    if (i != null) {
                        if (i == closeTime - 1L) {
                            dismissAllowingStateLoss()
                        }
                    }
                })
        // Dark theme only recolours the nickname and float text to white; the light theme keeps
        // the layout colours.
        darkThemeUtil?.let {
            if(it.darkTheme){

                anchorNickView?.setTextColor(Color.WHITE)
                attentionText?.setTextColor(Color.WHITE)
            }
        }

    }


    override fun show(manager: FragmentManager, tag: String?) {
        // When the global dialog intercept core refuses, the dialog is never shown and no
        // interceptor is added.
        if(ICoreManagerBase.getCore(IDialogShowInterceptCore::class.java).shouldInterceptDialog()){
            MLog.info(TAG, "showUnionFollow but interceptor")
            return
        }
        super.show(manager, tag)
        ICoreManagerBase.getCore(IShoppingDialogShowInterceptDiversity::class.java)
            .addInterceptor(interceptor)
    }

    /**
     * Prefers the 100x100 icon, then 144x144; with neither, no image loads. Glide runs only when
     * the avatar view and context exist and the activity is neither finishing nor destroyed. The
     * nickname uses reserve1 when non-empty, else nickName.
     */
    private fun bindAnchorInfo(userInfo: UserInfo) {
        var iconUrl = ""
        if (!FP.empty(userInfo.iconUrl_100_100)) {
            iconUrl = userInfo.iconUrl_100_100
        } else if (!FP.empty(userInfo.iconUrl_144_144)) {
            iconUrl = userInfo.iconUrl_144_144
        }
        if (anchorAvatar != null && context != null && !FP.empty(iconUrl)) {
            if (!(context as Activity).isActivityDestroyed()) {
                Glide.with(context!!)
                    .load(iconUrl)
                    .apply(RequestOptions().placeholder(null))
                    .into(anchorAvatar!!)
            }
        }
        anchorNickView?.text = if (FP.empty(userInfo.reserve1)) userInfo.nickName else userInfo.reserve1
    }

    /**
     * Sets a white 3dp avatar border; config data, when present, overrides button text, float text
     * and closeTime, otherwise layout text and the default closeTime of 5 remain.
     */
    private fun bindViews(rootView: View?) {
        anchorAvatar = rootView?.findViewById(R.id.anchorCiv)
        attentionBtn = rootView?.findViewById(R.id.attentionBtn)
        anchorNickView = rootView?.findViewById(R.id.anchorNickTv)
        attentionText = rootView?.findViewById(R.id.attentionTv)
        anchorAvatar?.setBorderColor(Color.parseColor("#FFFFFF"))
        context?.run { anchorAvatar?.setBorderWidth(DimensUtils.dip2px(this, 3f)) }
        val data = ICoreManagerBase.getCore(IFollowGuideCore::class.java).getConfigData()
        data?.let {
            attentionBtn?.text = it.buttonText
            attentionText?.text = it.floatText
            closeTime = it.closeTime
        }
    }

    /**
     * Returns 0 when the platform dimen is missing or NavigationBarUtils reports no navigation
     * bar.
     */
    private fun getNavigationBarHeight(context: Context): Int {
        val resources = context.resources
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        var height = 0;
        if (resourceId > 0 && NavigationBarUtils.hasNavigationBar(context)) {
            height = resources.getDimensionPixelSize(resourceId)
        }
        return height
    }

    private fun Activity.isActivityDestroyed(): Boolean {
        return isFinishing || isDestroyed
    }

    /**
     * Every subscribe result restores the button and hides the progress, whatever its uid; only a
     * successful result for anchorUid dismisses, and any other result puts back the button text
     * cleared on click.
     */
    fun onSubscribeResult(subscribeResult: ISubscribeClient_onSubscribeResult_EventArgs) {
        attentionBtn?.isClickable = true
        requireView().findViewById<ProgressBar>(R.id.follow_loading_Iv).visibility = View.GONE
        if (subscribeResult.uid == anchorUid && subscribeResult.isSuccess) {
            dismissAllowingStateLoss()
        } else {
            attentionBtn?.text = "马上关注"
        }
    }

    fun onUserInfoResult(busEventArgs : IUserClient_onRequestDetailUserInfo_EventArgs) {

        val uid = busEventArgs.uid
        val info = busEventArgs.userInfo
        val clientErr = busEventArgs.error
        MLog.debugWithObject(TAG, "onRequestDetailUserInfo:  useId= %s , info = %s ,error = %s", uid, info, clientErr)
        // Binds only an error-free result with info for a positive uid equal to anchorUid,
        // ignoring replies for other users.
        if (clientErr == null && info != null && uid > 0 && uid == anchorUid) {
            bindAnchorInfo(info)
        }
    }

    fun onLeaveChannel(event : IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        dismissAllowingStateLoss()
    }

    companion object {
        const val TAG = "UnionFollowDialog"
        const val ANCHOR_UID_KEY = "UNION_ANCHOR_UID_KEY"

        /**
         * The uid goes into arguments so onActivityCreated can read it, and onSaveInstanceState
         * carries it across recreation.
         */
        fun newInstance(anchorUid: Long): UnionFollowDialog {
            val dialog = UnionFollowDialog()
            val args = Bundle()
            args.putLong(ANCHOR_UID_KEY, anchorUid)
            MLog.info(TAG, "parmas = $anchorUid")
            dialog.arguments = args
            return dialog
        }
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once per dialog and reused; bindEvent is called on every
        // onEventBind.
        if(eventBinder == null){
            eventBinder = UnionFollowDialogEventBinder()
        }
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }
}

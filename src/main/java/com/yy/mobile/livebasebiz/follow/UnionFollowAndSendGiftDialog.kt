/*
 * A bottom-anchored dialog fragment shows an anchor's avatar and nickname next to a discounted
 * gift offer and a follow button, then closes itself after a countdown. The anchor uid comes from
 * saved state or arguments. The profile is taken from the user core's cache, or arrives later on
 * the bus through GeneratedEventBinder, which forwards two event types to onRequestDetailUserInfo
 * and onReceiveHide. show registers an interceptor that reports this dialog's visibility to the
 * shopping dialog core. onDismiss and onDestroyView remove it again and stop the timer. A tap on
 * follow either hands the uid to the gift guide core, when logged in, or opens the login dialog.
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
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentManager

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.basemedia.basemediadeversityapi.api.IDialogShowInterceptCore
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.image.CircleCompatImageView
import com.yy.mobile.livebizwrapper.guideview.UnionFollowWrapper
import com.yy.mobile.livebizwrapper.guideview.followguide.IFollowSendGiftGuideCore
import com.yy.mobile.livebizwrapper.guideview.followguide.UnionShowFollowDialogEvent
import com.yy.mobile.livebizwrapper.utils.DarkThemeUtil
import com.yy.mobile.livebizwrapper.utils.NavigationBarUtils
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.ui.uidux.UnionUiStoreWrapper
import com.yy.mobile.ui.utils.DimensUtils
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.sniper.BusEventErrorHandler
import com.yy.mobile.ycloud.IShoppingDialogShowInterceptDiversity
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.statistic.IHiidoStatisticCore
import com.garvato.core.user.IUserCore
import com.garvato.core.user.UserInfo
import com.bratevik.utils.FP

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import tv.athena.util.toast.ToastCompat

/**
 * 关注主播送礼引导弹窗
 */
class UnionFollowAndSendGiftDialog : BasePopupComponent() {
    /**
     * Zero means no anchor; loadUserInfo and onRequestDetailUserInfo ignore any uid that is not
     * positive.
     */
    private var anchorUid = 0L
    private var rootView: View? = null
    private var followButton: TextView? = null
    private var anchorAvatar: CircleCompatImageView? = null
    private var anchorNickText: TextView? = null
    private var anchorSubText: TextView? = null
    private var giftImage: ImageView? = null
    private var giftOldPrice: TextView? = null
    private var giftNewPrice: TextView? = null
    private var luckMsg: TextView? = null

    /**
     * Cleared by releaseResources on both dismissal and view destruction.
     */
    private val disposables = CompositeDisposable()

    /**
     * Auto-close timer started in onViewCreated; disposed in releaseResources so it cannot fire
     * dismissAllowingStateLoss after teardown.
     */
    private var countdownDisposable: Disposable? = null
    //关闭倒计时时间
    private var closeTime = 5

    // 深色模式
    private var darkThemeUtil: DarkThemeUtil? = null

    /**
     * Pixel height for 254 dp; at density 3.0 this is 254 × 3.0 = 762 px. The insets listener in
     * onCreateDialog adds the navigation bar height to this value.
     */
    private var dialogHeight = 254f.toMiniDeviceDP()

    /**
     * Multiplies dp by density from the app context's resources, or from system resources when no
     * app context is available.
     */
    private fun Float.toMiniDeviceDP() =
        this * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density
    /**
     * Called from both onDismiss and onDestroyView, so it can run twice for one dialog. Posting
     * false pairs with the true posted in onCreate.
     */
    private fun releaseResources() {
        RxUtils.dispose(countdownDisposable)
        UnionUiStoreWrapper.postHotWordBubbleAction(false)
        disposables.clear()
    }

    /**
     * Binds at once when the user core already holds the profile; otherwise it only sets a flag
     * for the uid, and the views get filled only if onRequestDetailUserInfo later receives this
     * same uid.
     */
    private fun loadUserInfo() {
        if (anchorUid > 0) {
            val userInfo =
                CoreFactory.getCore(IUserCore::class.java).getUserInfo(anchorUid)
            if (userInfo != null) {
                bindUserInfo(userInfo)
            } else {
                CoreFactory.getCore(IUserCore::class.java).setUserFlag(anchorUid, true)
            }
        }
    }

    /**
     * Sets a 10 elevation on the decor view through ViewCompat at or below LOLLIPOP, and through
     * Window.elevation above it. dialog!! throws without a dialog, so callers check for null
     * first.
     */
    private fun applyWindowElevation() {
        val window = dialog!!.window ?: return
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.setElevation(window.decorView, 10f)
        } else {
            window.elevation = 10f
        }
    }

    /**
     * Runs on every resume: reapplies the full-screen, no-title style, then sizes the window to
     * full width and 254 dp; at density 2 that is 508 px.
     */
    private fun applyWindowLayout() {
        setStyle(
            STYLE_NORMAL,
            android.R.style.Theme_Black_NoTitleBar_Fullscreen
        )
        val dialogHeight = ResolutionUtils.convertDpToPixel(254f, context)
        if (dialog == null) return
        val window = dialog!!.window
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight.toInt())
            applyWindowElevation()
        }
    }

    /**
     * Saved state wins over arguments, so a recreated dialog keeps the uid it was showing; a
     * missing key yields 0 and skips loading.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            anchorUid = savedInstanceState.getLong(ANCHOR_UID_KEY)
        } else if (arguments != null) {
            anchorUid = arguments?.getLong(ANCHOR_UID_KEY, 0) ?: 0L
        }

        loadUserInfo()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // dismissAllowingStateLoss is the callback given to checkDarkTheme, so the dialog closes
        // rather than recoloring its views in place.
        darkThemeUtil?.checkDarkTheme { dismissAllowingStateLoss() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context?.let {
            darkThemeUtil = DarkThemeUtil(it)
        }
        setStyle(
            STYLE_NORMAL,
            android.R.style.Theme_Black_NoTitleBar_Fullscreen
        )
        // Paired with the false posted in releaseResources. The statistic that follows sends the
        // current top mic id as "aid".
        UnionUiStoreWrapper.postHotWordBubbleAction(true)
        // 大曝光上报
        (ICoreManagerBase.getCore(IHiidoStatisticCore::class.java))?.sendEventStatistic(
                "51053",
                "0018",
                mapOf("aid" to (ICoreManagerBase.getChannelLinkCore().currentTopMicId.toString()))
        )
    }

    /**
     * Tapping outside cancels the dialog. The window is transparent, slides in, and sits at the
     * bottom of the screen.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setCanceledOnTouchOutside(true)
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }.apply {
            window?.apply {
                setBackgroundDrawableResource(R.color.transparent)
                setWindowAnimations(R.style.slide_shake_animation)
                setGravity(Gravity.BOTTOM)

                // One-shot check: when the bottom system inset equals the navigation bar height,
                // the window grows by that height, e.g. 762 + 126 = 888 px. Any other inset leaves
                // the height unchanged.
                decorView.setOnApplyWindowInsetsListener { _, insets ->
                    val context = context
                    val navHeight = computeNavigationBarHeight(context)
                    var b = false
                    if (insets != null) {
                        b = insets.systemWindowInsetBottom == navHeight
                    }
                    MLog.info(
                        TAG,
                        "navHeight = $navHeight, b = ${insets?.systemWindowInsetBottom ?: 0} ,$b"
                    )
                    if (b) {
                        setLayout(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            dialogHeight.toInt() + navHeight
                        )
                    }
                    // Removing the listener here limits the adjustment to the first insets
                    // dispatch.
                    decorView.setOnApplyWindowInsetsListener(null)
                    insets
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // bindViews must run here, before onViewCreated, because it fills closeTime from config
        // before the timer reads it.
        rootView = inflater.inflate(R.layout.union_follow_and_send_gift_guide, container, false)
        bindViews(rootView)
        return rootView
    }

    override fun onDestroyView() {
        releaseResources()
        // Undoes the addInterceptor call made in show.
        ICoreManagerBase.getCore(IShoppingDialogShowInterceptDiversity::class.java).removeInterceptor(showInterceptor)
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        releaseResources()
        ICoreManagerBase.getCore(IShoppingDialogShowInterceptDiversity::class.java).removeInterceptor(showInterceptor)
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
        // Layout is reapplied on each resume, after the dialog window exists, rather than once at
        // creation.
        applyWindowLayout()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back first in onActivityCreated.
        outState.putLong(ANCHOR_UID_KEY, anchorUid)
    }

    override fun onStart() {
        super.onStart()
        if (this.dialog != null) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Counted each time the view is created, whether or not the user taps follow.
        UnionFollowWrapper.incrementDayCount()
        followButton?.apply {
            setOnClickListener {
                var showMap = LinkedHashMap<String, String>()
                (ICoreManagerBase.getCore(IHiidoStatisticCore::class.java))?.sendEventStatistic(
                        "51001",
                        "0137",
                        showMap
                )
                // Offline taps only show a toast and leave the button untouched.
                if (!this@UnionFollowAndSendGiftDialog.isNetworkAvailable()) {
                    this@UnionFollowAndSendGiftDialog.context?.let {
                        ToastCompat.makeText(it, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show()
                    }
                    return@setOnClickListener
                }
                val loginType = LoginUtil.isLogined()
                // Logged in: the button is disabled, its text cleared and the spinner shown before
                // the uid goes to the gift guide core. Nothing in these lines restores the button.
                if (loginType) {
                    followButton?.isClickable = false
                    followButton?.text = ""
                    //显示加载进度条
                    requireView().findViewById<ProgressBar>(R.id.follow_loading_Iv).visibility =
                        View.VISIBLE
                    (ICoreManagerBase.getCore(IFollowSendGiftGuideCore::class.java))?.setSendGiftUid(anchorUid)
                } else {
                    (ICoreManagerBase.getCore(IFollowSendGiftGuideCore::class.java))?.setSendGiftShown(
                            true
                    )
                    //调转登录页面
                    ARouter.getInstance().build("/Login/dialog")
                            .withString(
                                    "key_of_login_request_code",
                                    LOGIN_FROM_FOLLOW_GIFT_GUIDE
                            ).navigation(this@UnionFollowAndSendGiftDialog.context)
                }

            }
        }

        // Emits 0, 1, 2… once a second, starting at once, and take keeps closeTime ticks. With
        // closeTime 5, ticks 0–4 arrive and tick 4 dismisses the dialog about four seconds after
        // it appears.
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .take((closeTime * 1).toLong())
            .subscribe {
                if (it == (closeTime - 1).toLong()) {
                    dismissAllowingStateLoss()
                }
            }
        // In dark theme both text lines turn white; otherwise the layout's colors stay.
        darkThemeUtil?.let {
            if (it.darkTheme) {
                anchorNickText?.setTextColor(Color.WHITE)
                anchorSubText?.setTextColor(Color.WHITE)
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // When the global dialog interceptor says so, nothing is shown and no interceptor or
        // statistic is registered.
        if (ICoreManagerBase.getCore(IDialogShowInterceptCore::class.java).shouldInterceptDialog()) {
            MLog.info(TAG, "showUnionFollow but interceptor")
            return
        }
        super.show(manager, tag)
        // Added only after super.show, so the interceptor exists only for a dialog that was
        // actually shown.
        ICoreManagerBase.getCore(IShoppingDialogShowInterceptDiversity::class.java).addInterceptor(showInterceptor)
        var showMap = LinkedHashMap<String, String>()
        (ICoreManagerBase.getCore(IHiidoStatisticCore::class.java))?.sendEventStatistic(
                "51001",
                "0136",
                showMap
        )
    }

    /**
     * Prefers the 100×100 icon, then 144×144. With neither, the URL is empty and the avatar is not
     * loaded.
     */
    private fun bindUserInfo(info: UserInfo) {
         var iconUrl = if (!FP.empty(info.iconUrl_100_100)) {
             info.iconUrl_100_100
        } else if (!FP.empty(info.iconUrl_144_144)) {
             info.iconUrl_144_144
        } else {
            ""
        }
        anchorAvatar?.apply {
            if (this@UnionFollowAndSendGiftDialog.context != null && !FP.empty(iconUrl)) {
                // Casts context to Activity and loads only while that activity is alive and the
                // fragment is attached, since Glide.with throws for a destroyed host.
                if (!(this@UnionFollowAndSendGiftDialog.context as Activity).isActivityDestroyed() && this@UnionFollowAndSendGiftDialog.isAdded && !this@UnionFollowAndSendGiftDialog.isDetached) {
                    Glide.with(this@UnionFollowAndSendGiftDialog)
                        .load(iconUrl)
                        .apply(RequestOptions().placeholder(null))
                        .into(this)
                }
            }
        }

        anchorNickText?.apply {
            // A non-empty reserve1 replaces nickName as the displayed name.
            setText(if (FP.empty(info.reserve1)) info.nickName else info.reserve1)
        }
    }

    /**
     * Besides finding views, this fills the gift area from the gift guide core's config. When that
     * config is null, the views keep their layout defaults and closeTime stays at 5.
     */
    private fun bindViews(view: View?) {

        anchorAvatar = view?.findViewById(R.id.anchorCiv) as CircleCompatImageView?
        anchorAvatar?.run {
            // White avatar border, 3 dp wide when a context exists.
            setBorderColor(Color.parseColor("#FFFFFF"))
        }
        if (context != null) {
            anchorAvatar?.setBorderWidth(DimensUtils.dpToPx(context, 3f))
        }

        anchorNickText = view?.findViewById(R.id.anchorNickTv) as TextView? // 主播昵称

        followButton = view?.findViewById(R.id.attentionBtn) as TextView? // 关注按钮

        giftImage = view?.findViewById(R.id.ivGiftImage) as ImageView?

        giftOldPrice = view?.findViewById(R.id.tvGiftOldPrice) as TextView?

        giftNewPrice = view?.findViewById(R.id.tvGiftNewPrice) as TextView?

        luckMsg = view?.findViewById(R.id.tvLuckMsg) as TextView?

        var config = ICoreManagerBase.getCore(IFollowSendGiftGuideCore::class.java).getSendGiftConfig()
        config?.apply {
            followButton?.apply {
                text = giftVO?.buttonText
            }
            // Strikes through only the price part. With originalPrice 30 the text is "价值¥30", and
            // the span covers "¥30" from index 2 to 5; a missing price shows ¥0.
            var oldPrice = "¥${giftVO?.originalPrice ?: 0}"
            var formatOldPrice = "价值$oldPrice"
            var lineS = formatOldPrice.indexOf(oldPrice)
            var spannable = SpannableStringBuilder(formatOldPrice).apply {
                setSpan(StrikethroughSpan(), lineS, lineS + oldPrice.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            giftOldPrice?.apply {
                text = spannable
            }
            giftNewPrice?.apply {
                // The new price is always the literal 0, whatever the config holds.
                text = 0.toString()
            }
            luckMsg?.apply {
                text = giftVO?.floatText.toString()
            }

            if (!TextUtils.isEmpty(giftVO?.giftImage)) {
                // Same guard as bindUserInfo: live host activity, attached fragment, non-empty
                // image URL.
                if (!(context as Activity).isActivityDestroyed()){
                    giftImage?.apply {
                        if(this@UnionFollowAndSendGiftDialog.isAdded && !this@UnionFollowAndSendGiftDialog.isDetached) { //isAdded防止在fragment的状态丢失后调用此方法抛出异常,仍然需要处理isDetached的状态
                            Glide.with(this@UnionFollowAndSendGiftDialog)
                                    .load(giftVO?.giftImage)
                                    .into(this)
                        }
                    }
                }
            }
            // The config's closeTime replaces the default 5 and sets the tick count of the timer
            // in onViewCreated.
            this@UnionFollowAndSendGiftDialog.closeTime = this.closeTime
        }
    }

    /**
     * Answers shouldIntercept with isShowing, so the shopping dialog core gets true only while
     * this dialog is visible.
     */
    private val showInterceptor: IShoppingDialogShowInterceptDiversity.ShoppingDialogShowInterceptor =
        object :
            IShoppingDialogShowInterceptDiversity.ShoppingDialogShowInterceptor {
            override fun shouldIntercept() = isShowing
        }

    /**
     * Uses the platform's navigation_bar_height dimension when it exists and NavigationBarUtils
     * reports a bar; otherwise returns 0, and the insets check then compares against 0.
     */
    private fun computeNavigationBarHeight(context: Context): Int {
        val resources = context.resources
        val identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (identifier > 0 && NavigationBarUtils.hasNavigationBar(context)) {
            resources.getDimensionPixelSize(identifier)
        } else {
            0
        }
    }

    /**
     * True once the activity is finishing or already destroyed.
     */
    private fun Activity.isActivityDestroyed(): Boolean = isFinishing || isDestroyed

    /**
     * Binds only when there is no error, the info is present, and the uid is positive and equals
     * anchorUid; results for other users are logged and dropped.
     */
    fun onRequestDetailUserInfo(busEventArgs: IUserClient_onRequestDetailUserInfo_EventArgs) {
        val uid = busEventArgs.uid
        val info = busEventArgs.userInfo
        val error = busEventArgs.error
        MLog.debugWithObject(
            TAG,
            "onRequestDetailUserInfo:  useId= %s , info = %s ,error = %s",
            uid,
            info,
            error
        )
        if (error == null && info != null && uid > 0
            && uid == anchorUid
        ) {
            bindUserInfo(info)
        }
    }

    fun onReceiveHide(args: UnionShowFollowDialogEvent) {
        // An event with show set to true is ignored.
        if (!args.show) {
            this.dismissAllowingStateLoss()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    /**
     * Created on first bind and reused for later binds.
     */
    private var eventBinder: GeneratedEventBinder? = null
    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = GeneratedEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // Releases the bus subscriptions registered by bindEvent.
        eventBinder?.unBindEvent()
    }

    companion object {
        const val TAG = "UnionFollowDialog"
        const val ANCHOR_UID_KEY = "UNION_ANCHOR_UID_KEY"
        const val LOGIN_FROM_FOLLOW_GIFT_GUIDE = "login_from_follow_gift_guide"

        /**
         * The uid goes into arguments so onActivityCreated can read it after the framework
         * recreates the fragment.
         */
        fun newInstance(anchorUid: Long): UnionFollowAndSendGiftDialog {
            val fragment = UnionFollowAndSendGiftDialog()
            val bundle = Bundle()
            bundle.putLong(ANCHOR_UID_KEY, anchorUid)
            MLog.info(TAG, "parmas = $anchorUid")
            fragment.arguments = bundle
            return fragment
        }
    }
}

/**
 * 将总线事件分发给弹窗的处理方法
 */
class GeneratedEventBinder : EventProxy<UnionFollowAndSendGiftDialog>() {
    /**
     * compareAndSet lets only the first call register. Both event types feed the same consumer,
     * which dispatches by type in projectEventConsume.
     */
    override fun bindEvent(target: UnionFollowAndSendGiftDialog) {
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(
                RxBus.getDefault().register(IUserClient_onRequestDetailUserInfo_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer)
            )
            mSniperDisposableList.add(
                RxBus.getDefault().register(UnionShowFollowDialogEvent::class.java, true)
                    .subscribe(mProjectConsumer)
            )
        }
    }

    /**
     * Events are dropped unless the binder is bound. Each handler has its own try block, so a
     * failure is reported through BusEventErrorHandler instead of reaching the bus subscription.
     */
    override fun projectEventConsume(event: Any?) {
        if (invoke.get()) {
            if (event is IUserClient_onRequestDetailUserInfo_EventArgs) {
                try {
                    target.onRequestDetailUserInfo(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onRequestDetailUserInfo", event, e)
                }
            }
            if (event is UnionShowFollowDialogEvent) {
                try {
                    target.onReceiveHide(event)
                } catch (e: Throwable) {
                    BusEventErrorHandler.reportError(target, "onReceiveHide", event, e)
                }
            }
        }
    }
}

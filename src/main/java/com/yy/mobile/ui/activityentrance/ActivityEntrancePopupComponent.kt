/*
 * A DialogFragment that shows a live-room activity entrance popup, either as a tappable image or
 * as an embedded web page, sized from the screen's short side. Callers build it with a context and
 * an ActivityEntrance, then call tryShowPopup, showWhenLaunchable or showFragment. showFragment
 * adds or re-shows it under TAG in the host FragmentActivity and registers the interceptor. Once
 * the view exists, onViewCreated runs updateView, which picks the image or web branch from
 * popupWebviewUrl and reveals the close button 500 ms later. The close button, a failed image
 * load, the page's dismiss call and leaving the channel all end in dismissAllowingStateLoss;
 * teardown unregisters the interceptor and the event binder.
 */
package com.yy.mobile.ui.activityentrance

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.minlib.utils.LargeScreenUtils
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.init.HpInitManager
import com.yy.mobile.mutually.exclusive.DialogType
import com.yy.mobile.mutually.exclusive.LaunchDialogMgr
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils
import com.yy.mobile.ui.activity.IActivityEntranceLayout
import com.yy.mobile.ui.activityentrance.util.ActivityEntranceEventUtil
import com.yy.mobile.ui.sharpgirls.BaseWebViewFragment
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.YYSchedulers
import com.yy.mobile.util.javascript.ResultData
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ycloud.IShoppingDialogShowInterceptDiversity
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventExtListener
import com.garvato.core.ICoreManagerBase
import com.garvato.core.activity.ActivityEntrance
import com.garvato.core.basechannel.IChannelLinkCore
import com.yy.union.builtin.R

import java.util.concurrent.TimeUnit

/**
 * 直播间浮层活动入口弹窗
 */
class ActivityEntrancePopupComponent : DialogFragment, EventCompat {

    /**
     * With this constructor the context field stays null, so showFragment skips its whole show
     * logic and showDelayed never reveals the close button.
     */
    constructor() : super() {}

    /**
     * Stores the caller's context, which showFragment later casts to FragmentActivity, and starts
     * from a new default ActivityEntrance.
     */
    constructor(context: Context, bundle: Bundle) : this() {
        arguments = bundle
        this.context = context

        activityEntrance = ActivityEntrance()
    }

    /**
     * The supplied entrance decides the image or web branch in updateView and the window animation
     * in onCreateDialog.
     */
    constructor(context: Context, bundle: Bundle, actEnt: ActivityEntrance) : this() {
        arguments = bundle
        this.context = context
        activityEntrance = actEnt
    }

    /**
     * Reports the dialog's current visibility. showFragment registers it when showing; onDismiss
     * and onDestroyView unregister it.
     */
    private val interceptor = object : IShoppingDialogShowInterceptDiversity.ShoppingDialogShowInterceptor {
        override fun shouldIntercept(): Boolean {
            return isVisible
        }
    }

    private lateinit var contentView: View
    private lateinit var activityBkg: ImageView
    private lateinit var closeView: View
    private lateinit var webContentFrame: FrameLayout
    /**
     * Read from the "bundle_entrance_type_flag" argument in onViewCreated, defaulting to 0, and
     * passed to every report call; clicks can only happen after that read.
     */
    private var entranceTypeFlag: Int = 0

    /**
     * Constructor-supplied context, separate from the attached one; updateView calls getContext()
     * explicitly for the large-screen check.
     */
    private var context: Context? = null

    private var listener: IActivityEntranceLayout.OnActivityEntranceEventListener? = null
    private var eventBinder: EventBinder<ActivityEntrancePopupComponent>? = null
    /**
     * Set by showFragment before the fragment is added, so onCreateDialog sees the value from the
     * latest show request.
     */
    private var showAnimation = true//是否要加上动画

    /**
     * 当前活动数据
     */
    private var activityEntrance = ActivityEntrance()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        MLog.info(TAG, "onCreateDialog")
        val dialog = super.onCreateDialog(savedInstanceState)
        // Tapping outside never dismisses; only the close button, image click, load failure, page
        // call or channel leave do.
        dialog.setCanceledOnTouchOutside(false)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window
        if (window != null) {
            window.setDimAmount(0.4f)
            window.setBackgroundDrawableResource(R.color.transparent)
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.setGravity(Gravity.CENTER)
            // The animation is applied only when retractSpecialEffect is exactly 1 and the last
            // showFragment call asked for animation.
            if (activityEntrance.retractSpecialEffect == 1 && showAnimation)
                window.setWindowAnimations(R.style.RedPacketDialogAnimation)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Binding happens on every view creation and onDestroyView unbinds; the binder ignores a
        // second bind while still bound.
        onEventBind()
        contentView = inflater.inflate(R.layout.dialog_fragment_activity_entrance, container, false)
        activityBkg = contentView.findViewById(R.id.activity_entrance_bkg) as ImageView
        webContentFrame = contentView.findViewById(R.id.flWebContent) as FrameLayout
        closeView = contentView.findViewById(R.id.activity_entrance_close)
        closeView.setOnClickListener {
            // Reports before dismissing, using the flag read in onViewCreated.
            ActivityEntranceHiidoReport.sendCloseEvent(entranceTypeFlag, activityEntrance.activityId)
            //close
            dismissAllowingStateLoss()
        }
        return contentView
    }

    override fun onDestroyView() {
        // Unregistered in both onDestroyView and onDismiss, so whichever runs first releases
        // it.
        ICoreManagerBase.getCore(IShoppingDialogShowInterceptDiversity::class.java)
                .removeInterceptor(interceptor)
        // The listener is dropped with the view; a later showFragment call sets it again.
        listener = null
        super.onDestroyView()
        MLog.info(TAG, "onDestroyView")
        onEventUnBind()
    }

    override fun onDismiss(dialog: DialogInterface) {
        ICoreManagerBase.getCore(IShoppingDialogShowInterceptDiversity::class.java)
                .removeInterceptor(interceptor)
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateView()

        arguments?.let {
            // Missing key gives 0.
            entranceTypeFlag = it.getInt("bundle_entrance_type_flag", 0)

            ActivityEntranceHiidoReport.sendExitEvent(entranceTypeFlag, activityEntrance.activityId)
        }
    }

    private fun createWebViewEventListener(): IWebViewEventExtListener {
        return object : IWebViewEventExtListener {
            override fun onActWebData(param: String?) {
                //nothing
            }

            override fun onPageStarted(view: WebView?, url: String?, favIcon: Bitmap?) {
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?) {
            }

            override fun onPageFinished(view: WebView?, url: String?) {
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
            }

            override fun createAnim(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
                return null
            }

            override fun handleBackAction() {
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            }

            override fun changeHeight(height: Int) {
            }

            override fun onViewCreated(view: View?) {
            }

            /**
             * Only module "ui" with method "dismissCommonWebDialog" is handled: it returns the
             * serialized empty ResultData at once, then on the view's queue dismisses and calls
             * the JS callback with the same JSON wrapped in single quotes. Any other call, or a
             * thrown exception, returns "".
             */
            override fun invokeFromWebPage(moduleName: String?, methodName: String?, param: String?, jsCallback: IApiModule.IJSCallback?, context: Context?): String {
                MLog.info(TAG, "$moduleName,$methodName,$param")
                if (moduleName == "ui") {
                    try {
                        if (methodName == "dismissCommonWebDialog") {
                            val result = ResultData()
                            // Posting defers the dismissal to the main thread after this call has
                            // returned its result to the page.
                            contentView.post {
                                dismissAllowingStateLoss()
                                jsCallback?.invokeCallback("'" + JsonParser.toJson(result) + "'")
                            }
                            return JsonParser.toJson(result)
                        }
                    } catch (e: Throwable) {
                        MLog.error(TAG, "invokeFromWebPage $e,m=$methodName")
                    }

                }
                return ""
            }

        }
    }

    private fun showDelayed() {
        // After 500 ms on the main thread, the close button appears only if the constructor
        // context is an Activity that ActivityCheckUtils reports as valid; otherwise it keeps its
        // layout visibility.
        YYSchedulers.mainThreadScheduler.scheduleDirect({
            val act = context as? Activity
            if (act != null && ActivityCheckUtils.isActivityValid(act)) {
                closeView.visibility = View.VISIBLE
            }
        }, 500L, TimeUnit.MILLISECONDS)
    }

    /**
     * 更新界面
     */
    private fun updateView() {
        // Width is the short side minus PADDING_DP on each side: short side 1080 px at density 3
        // gives 1080 − 42·3·2 = 828 px, and height 828 · 1.3745705 ≈ 1138 px.
        val minWidth = ScreenUtil.getInstance().shortSide

        // Falls back to system resources when the app context is unavailable.
        val activityWidth: Int = (minWidth - PADDING_DP.toFloat() * (BasicConfig.getInstance()?.appContext?.resources?: Resources.getSystem()).displayMetrics.density * 2).toInt()
        var contentFrameWidth = activityWidth

        //横屏或折叠屏特殊处理
        if (getContext()?.let { LargeScreenUtils.isLargeScreenDevice(it) } == true) {
            MLog.info(TAG, "isUnFoldScreen = true")
            contentFrameWidth = (291f * (BasicConfig.getInstance()?.appContext?.resources?: Resources.getSystem()).displayMetrics.density).toInt()
        }
        val contentFrameHeight: Int = (contentFrameWidth * HEIGHT_RATIO).toInt()

        // A null or empty URL selects the image branch; anything else loads the web page.
        if (activityEntrance.popupWebviewUrl.isNullOrEmpty()) {
            MLog.infoFormat(TAG, "updateView: web url invalid, load activity:%s#%s img:%s",
                    activityEntrance.activityId, activityEntrance.title, activityEntrance.imImage)
            webContentFrame.visibility = View.GONE

            activityBkg.maxWidth = contentFrameWidth
            activityBkg.maxHeight = contentFrameHeight

            val builer: RequestBuilder<Drawable> = Glide.with(this)
                    .load(activityEntrance.image)
                    .apply(RequestOptions().format(DecodeFormat.PREFER_ARGB_8888))
            // On failure the dialog dismisses itself; on success setResource shows the image and
            // starts the close-button delay, replacing the default target behaviour.
            builer.into(object : DrawableImageViewTarget(activityBkg) {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    MLog.warn(TAG, "load image fail, dismiss!")
                    dismissAllowingStateLoss()
                }

                override fun setResource(resource: Drawable?) {
                    showDelayed()
                    activityBkg.visibility = View.VISIBLE
                    activityBkg.setImageDrawable(resource)
                }
            })

            activityBkg.setOnClickListener {
                MLog.info(TAG, "mActivityBkg onClick router:${activityEntrance.garvaTo}")
                // Dismissal runs only while attached with a fragment manager; the report,
                // navigation, first-click save and listener callback run either way.
                if (activity != null && fragmentManager != null) {
                    dismissAllowingStateLoss()
                }
                //统计点击活动浮层入口行为
                ActivityEntranceHiidoReport.sendClickEvent(entranceTypeFlag, activityEntrance.activityId)
                // A null route skips navigation; otherwise ARouter navigates with the constructor
                // context.
                navigateTo(activityEntrance.garvaTo)
                ActivityEntranceEventUtil.saveTodayFirstClick(activityEntrance.activityId)
                listener?.onEntranceClick(activityEntrance)
            }
        } else {
            MLog.info(TAG, "updateView: url valid")
            activityBkg.visibility = View.GONE

            // In the web branch the close-button delay starts immediately, not after the page
            // loads.
            showDelayed()

            //根据屏幕宽度，更新比例
            val layoutParams = webContentFrame.layoutParams
            // Reuses the existing ConstraintLayout params or creates new ones, then overwrites
            // both sizes with the computed frame.
            val layoutParams_fl = layoutParams as? ConstraintLayout.LayoutParams
                    ?: ConstraintLayout.LayoutParams(contentFrameWidth, contentFrameHeight)
            layoutParams_fl.width = contentFrameWidth
            layoutParams_fl.height = contentFrameHeight
            webContentFrame.layoutParams = layoutParams_fl

            webContentFrame.visibility = View.VISIBLE

            val fragmentTrans = childFragmentManager.beginTransaction()
            // Replacing under TAG in the child manager swaps out any earlier page, and the
            // listener routes page calls into invokeFromWebPage.
            fragmentTrans.replace(webContentFrame.id, BaseWebViewFragment.createSimpleFragment(activityEntrance.popupWebviewUrl, true).apply {
                webViewEventLister = createWebViewEventListener()
            }, TAG)
            fragmentTrans.commitAllowingStateLoss()
        }
    }

    /**
     * Skipped in MINI build mode and when checkAndUpdateFirstStartApp(false) returns true;
     * otherwise queued with animation.
     */
    fun tryShowPopup() {
        val buildMode = BasicConfig.getInstance().apkBuildMode
        if(buildMode != BasicConfig.APK_BUILD_MODE.MINI) {
            val maybeFirstStart = HpInitManager.INSTANCE.checkAndUpdateFirstStartApp(false)
            if (!maybeFirstStart) {
                showWhenLaunchable(true)
            }
        }
    }

    fun showWhenLaunchable(showTipAnimation: Boolean) {
        // The show is handed to LaunchDialogMgr under the ATY_ENTRY_DIALOG type, without a
        // listener.
        LaunchDialogMgr.execute(DialogType.ATY_ENTRY_DIALOG) {
            showFragment(showTipAnimation, null)
        }
    }

    private fun navigateTo(path: String?) {
        path?.let {
            ARouter.getInstance().build(it).navigation(context)
        }
        MLog.info(TAG, "source:" + "")
    }

    /**
     * Called by ActivityEntrancePopupComponentEventBinder when the channel-leave event arrives.
     */
    fun onLeaveCurrentChannel(args: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        MLog.info(TAG, "leaveCurrentChannel")
        dismissAllowingStateLoss()
    }

    fun showFragment(showTipAnimation: Boolean, listener: IActivityEntranceLayout.OnActivityEntranceEventListener?) {
        val channelLinkCore = ICoreManagerBase.getCore(IChannelLinkCore::class.java)
        if (channelLinkCore != null) {
            val curChannelInfo = channelLinkCore.currentChannelInfo
            // Returns before storing the listener or animation flag when the channel closed for a
            // failed audit.
            if (curChannelInfo != null && curChannelInfo.closeReasonDuetoAuditFailed()) {
                MLog.info(TAG, "closeReasonDuetoAuditFailed")
                return
            }
        }
        this.listener = listener
        showAnimation = showTipAnimation
        context?.let {
            // The context must be a FragmentActivity, or this cast throws.
            val manager = (it as FragmentActivity).supportFragmentManager
            // Any fragment already tagged TAG blocks the show. This instance, still added and
            // attached, is only re-shown if hidden. Otherwise it is added and the interceptor
            // registered.
            if (manager.findFragmentByTag(TAG) != null) {
                MLog.info(TAG, "already has TAG, manager: $it")
            } else if (isAdded && !isDetached) {
                //Fragment可能被隐藏了
                if (isHidden) {
                    MLog.info(TAG, "isHidden: $isHidden" + ", show fragment, manager: $it")
                    //展示Fragment
                    manager.beginTransaction().show(this).commitAllowingStateLoss()
                    ICoreManagerBase.getCore(IShoppingDialogShowInterceptDiversity::class.java).addInterceptor(interceptor)
                } else {
                    MLog.info(TAG, "do nothing")
                }
            } else {
                MLog.info(TAG, "isAdded: $isAdded, isDetached: $isDetached, addFragment, manager: $it")
                manager.beginTransaction().add(this, TAG).commitAllowingStateLoss()
                ICoreManagerBase.getCore(IShoppingDialogShowInterceptDiversity::class.java).addInterceptor(interceptor)
            }
        }
    }

    override fun onEventBind() {
        // Created once and reused across view recreations.
        if (eventBinder == null) {
            eventBinder = ActivityEntrancePopupComponentEventBinder()
        }
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        eventBinder?.unBindEvent()
    }

    companion object {
        const val TAG = "ActivityEntrancePopupComponent"
        const val PADDING_DP = 42

        /**
         * Height-to-width ratio applied to the content frame in both branches.
         */
        const val HEIGHT_RATIO = 1.3745705f
    }
}

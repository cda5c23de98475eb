/*
 * Keeps the state of a back-to-caller button for when another app opens this one through a deep
 * link, and draws that button on screen. Query parameters from a deep link URI, an H5 URL or a
 * server lookup fill the shared dpChannel record through updateDpChannelInfo, which also clears
 * the hide flag once a back URL arrives. showDeepLinkBackBtnView then puts a floating button on
 * the given or foreground activity, under a key made of the channel tag plus the activity class
 * name. showComponentView can instead embed the same layout into a given container. A tap sets the
 * hide flag, removes the button, opens the caller's back URL if its package is installed, and
 * resets dpChannel to empty fields.
 */
package com.yy.mobile.ui.deeplink

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.RxBus
import com.yy.mobile.baseapi.model.store.YYStore
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.http.DefaultRequestParam
import com.yy.mobile.http.RequestManager
import com.yy.mobile.kotlinex.ifElse
import com.yy.mobile.plugin.homepage.ui.event.HideDeeplinkChannel_EventArgs
import com.yy.mobile.plugin.main.events.IActiveRequestLeaveChannel_EventArgs
import com.yy.mobile.ui.deeplink.bean.DplinkBackInfo
import com.yy.mobile.ui.utils.DensityUtil
import com.yy.mobile.ui.widget.activityfloat.FloatViewHelper
import com.yy.mobile.ui.widget.activityfloat.interfaces.OnFloatCallbacks
import com.yy.mobile.ui.widget.activityfloat.interfaces.OnInvokeView
import com.yy.mobile.ui.widget.toast.Toast
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.valid.BlankUtil
import com.yy.union.builtin.R
import com.garvato.core.EnvUriSetting
import java.net.URLDecoder
import kotlin.LazyThreadSafetyMode.SYNCHRONIZED

/**
 * 外部处理后唤端，需要返回外部
 */
class DeepLinkBackManager : EventCompat {
    /**
     * The record held before the latest change: updateDpChannel stores the old object itself,
     * while updateDpChannelInfo stores a copy of four of its fields.
     */
    var previousDpChannel: DplinkBackInfo? = null
    /**
     * The live back-button settings. Every draw and every tap handler reads it at the moment it
     * runs, not when the view was built.
     */
    var dpChannel: DplinkBackInfo = DplinkBackInfo()
    /**
     * Starts true, so no button shows until a back URL is supplied. Only updateDpChannelInfo
     * (given a non-null backUrl) and setNeedHideBtnView clear it, and a tap sets it again.
     */
    private var isNeedHideBtnView = true
    /**
     * Guards DeeplinkUtils.reportClick so it runs once per display cycle. A tap resets it to
     * false.
     */
    private var floatViewShown: Boolean = false
    /**
     * The view inflated by showComponentView. removeBackView detaches it and nulls it, while
     * hideBackView only makes it invisible.
     */
    private var backView: ViewGroup? = null
    /**
     * Written only when backUrlByteDance is set, and cleared by both hide methods. The server
     * callback in queryOtherParameter passes it to showDeepLinkBackBtnView, so a null value there
     * means the foreground activity is used.
     */
    private var currentActivity: Activity? = null
    /**
     * Set once handleDeeplinkSubPage sees a backurl parameter, and never reset in this class.
     */
    private var backUrlByteDance: Boolean = false

    /**
     * Binds at construction, so the single shared instance is bound for its whole life.
     */
    init {
        onEventBind()
    }

    override fun onEventBind() {
        YYStore.INSTANCE.observeStateChanges()
    }

    override fun onEventUnBind() {

    }

    /**
     * Treats a blank appName as absent, so getButtonText falls back to its fixed label.
     */
    private fun getThirdPartyName(): String? =
            if (BlankUtil.isBlank(dpChannel.appName)) null else dpChannel.appName

    private fun getBackIconRes() = R.drawable.ic_dplink_back_gray

    private fun getDefaultBackgroundRes() = R.drawable.hp_bg_dplink_baidu

    /**
     * Only showFloatView calls this, and only when the channel tag is the one non-package tag in
     * the list. Any tag not listed gets the same drawable as that second case.
     */
    private fun getThirdPartyIconRes() = when (dpChannel.channelTag) {
        "com.baidu.searchbox" -> R.drawable.ic_dplink_baidu
        "iqiyi" -> R.drawable.ic_dplink_back_iqiyi
        "com.baidu.tieba" -> R.drawable.ic_dplink_back_tieba
        "com.baidu.BaiduMap" -> R.drawable.ic_dplink_baidumap
        "com.baidu.haokan" -> R.drawable.ic_dplink_back_haokan
        else -> R.drawable.ic_dplink_back_iqiyi
    }

    private fun getButtonText() = getThirdPartyName() ?: "返回"

    /**
     * True only when one of two vendor channel tags has the fields its return path needs: a back
     * URL and a button name for the first, a back URL alone for the second. An empty tag returns
     * false without posting anything.
     */
    fun isDeeplinkIntercept(): Boolean {
        MLog.info(TAG, "isDeeplinkIntercept")
        if (TextUtils.isEmpty(dpChannel.channelTag))
            return false
        if ((dpChannel.channelTag == "OPPO" && dpChannel.backUrl.isNotBlank() && dpChannel.btnName.isNotBlank())
                || dpChannel.channelTag == "vivo" && dpChannel.backUrl.isNotBlank()) {
            return true
        }
        // Any other non-empty tag posts the hide event before returning false.
        RxBus.getDefault().post(HideDeeplinkChannel_EventArgs())
        return false
    }

    fun isBtnViewHidden(): Boolean {
        MLog.info(TAG, "isNeedHideBtnView:$isNeedHideBtnView")
        return isNeedHideBtnView
    }

    fun isNeedHideBtnViewValue() = isNeedHideBtnView

    /**
     * Unlike shouldShowBackView, this checks only the hide flag and ignores isShowButton.
     */
    fun canShowDpBackView(): Boolean {
        val ret = !isNeedHideBtnView
        MLog.info(TAG, "canShowDpBackView:$ret isNeedHideBtnView:$isNeedHideBtnView")
        return ret
    }

    fun setNeedHideBtnView(needHide: Boolean) {
        isNeedHideBtnView = needHide
    }

    /**
     * Replaces the record wholesale without touching the hide flag. previousDpChannel keeps a
     * reference to the old object.
     */
    fun updateDpChannel(info: DplinkBackInfo) {
        previousDpChannel = dpChannel
        dpChannel = info
        MLog.info(TAG, "setDpChannel:$dpChannel")
    }

    /**
     * Opens the caller app and then clears the channel. This must run after any hide call that
     * builds a float-view key from channelTag, because the reset at its end empties that tag.
     */
    private fun invokeBackToChannel(activity: Activity) {
        RxBus.getDefault().post(IActiveRequestLeaveChannel_EventArgs(true))
        MLog.info(TAG, "backToChannel: %s, backUrl:%s", dpChannel.channelTag, dpChannel.backUrl)

        // One non-package tag is checked against a fixed package and opened with a fixed back URI.
        // Every other tag is used as the package name, and stored backUrl is opened only when it
        // is non-blank.
        when (dpChannel.channelTag) {
            "iqiyi" -> {
                if (checkAppInstalled(activity, "com.qiyi.video", "爱奇艺")) {
                    val qiyi = "iqiyi://mobile/back?pkg=com.duowan.mobile"
                    DeeplinkUtils.openBackUrl(activity, qiyi)
                }
            }
            else -> {
                if (dpChannel.backUrl.isNotBlank()) {
                    if (checkAppInstalled(activity, dpChannel.channelTag, dpChannel.appName)) {
                        DeeplinkUtils.openBackUrl(activity, dpChannel.backUrl)
                    }
                }
            }
        }
        // All four fields are empty, so later hasPendingBack calls return false until new
        // parameters arrive.
        updateDpChannel(DplinkBackInfo("", "", "", ""))
    }

    /**
     * getApplicationInfo throws when the package is missing. The catch turns that, or any other
     * exception, into false plus a toast.
     */
    private fun checkAppInstalled(context: Context, pkg: String, name: String): Boolean {

        var isInstalled = false
        try {
            context.packageManager.getApplicationInfo(pkg, PackageManager.GET_UNINSTALLED_PACKAGES)
            isInstalled = true
        } catch (e: Exception) {
            // Strips the fixed back-label prefix from the name, so a button label built as that
            // prefix plus an app name shows only the app name here.
            Toast.makeText(context, "请到应用市场安装 ${name.removePrefix("返回")}", Toast.LENGTH_SHORT).show()
        }

        return isInstalled
    }

    /**
     * Merges parameters into dpChannel in place. Each null argument leaves its field unchanged, so
     * a partial update keeps earlier bgColor, textColor and backIcon values.
     */
    fun updateDpChannelInfo(channel: String?, backUrl: String?, btnName: String?, appName: String?,
                            iconUrl: String?, isShow: String?, bgColor: String?, textColor: String?,
                            backIcon: String?) {

        // Copies the fields before the in-place edits below. A plain reference would change along
        // with dpChannel.
        previousDpChannel = DplinkBackInfo(dpChannel.btnName, dpChannel.backUrl, dpChannel.channelTag, dpChannel.appName)
        channel?.apply { dpChannel.channelTag = this }
        // Any non-null value clears the hide flag, an empty string included. Callers that want
        // blanks ignored check them first.
        backUrl?.apply {
            dpChannel.backUrl = this
            setNeedHideBtnView(false)  //有返回链接，标识需要显示
        }
        btnName?.apply { dpChannel.btnName = this }
        appName?.apply { dpChannel.appName = this }
        iconUrl?.apply { dpChannel.iconUrl = URLDecoder.decode(this, "UTF-8") }
        isShow?.apply { dpChannel.isShowButton = this }
        bgColor?.apply { dpChannel.bgColor = this }
        textColor?.apply { dpChannel.textColor = this }
        backIcon?.apply { dpChannel.backIcon = this }

        MLog.info(TAG, "setDpChannel:$dpChannel")
    }

    /**
     * Reads the six back-button parameters straight from the deep link URI. It does nothing when
     * back_url is blank, so the hide flag stays set. The color and icon arguments are null, which
     * keeps their earlier values.
     */
    private fun handleByteDanceBackUrl(uri: Uri) {
        MLog.info(TAG, "backUrlByteDance is null, url:${uri.query}")
        val params = listOf(
                DEEPLINK_CHANNEL_KEY,
                "back_url",
                "btn_name",
                "deeplink_appname",
                "icon_url",
                "is_show"
        ).associateWith { uri.getQueryParameter(it) }
        if (BlankUtil.isBlank(params["back_url"])) return
        updateDpChannelInfo(
                channel = params[DEEPLINK_CHANNEL_KEY],
                backUrl = params["back_url"],
                btnName = params["btn_name"],
                appName = params["deeplink_appname"],
                iconUrl = params["icon_url"],
                isShow = params["is_show"],
                bgColor = null,
                textColor = null,
                backIcon = null
        )
    }


    /**
     * Matches the key anywhere in the full URI string, in a path or a value as well as in a
     * parameter name.
     */
    fun isDeeplinkChannelUri(uri: Uri?): Boolean {
        if (uri?.toString()?.contains(DEEPLINK_CHANNEL_KEY) == true)
            return true
        return false
    }

    /**
     * Both conditions are needed. For example, a back URL with is_show=1 shows the button, while
     * is_show=0, or a hide flag set by a tap, does not.
     */
    fun shouldShowBackView(info: DplinkBackInfo) =
            (!isNeedHideBtnView && info.isShowButton == "1").also {
                MLog.info(TAG, "canShowDpBackView:$it isNeedHideBtnView:$isNeedHideBtnView")
            }

    /** True while a back button to the calling app is due on the screens the user reaches. */
    fun hasPendingBack(): Boolean = dpChannel.channelTag.isNotEmpty() && shouldShowBackView(dpChannel)

    /**
     * Always tries to show the button. showDeepLinkBackBtnView itself returns early if
     * shouldShowBackView is false.
     */
    fun handleBack(activity: Activity) = showDeepLinkBackBtnView("onResume", activity)

    /** An activity's start or window change: a pending back button follows it to that activity. */
    fun onActivityEvent(event: String, activity: Activity) {
        // The check at this point skips the logging and lookups below when no channel is set.
        if (hasPendingBack()) {
            showDeepLinkBackBtnView(event, activity)
        }
    }

    /**
     * tag is used only for logging. A null context falls back to the foreground activity, and if
     * both are null nothing happens.
     */
    fun showDeepLinkBackBtnView(tag: String, context: Activity?) {
        if (backUrlByteDance) {
            currentActivity = context
        }
        // This local shadows the field, so the lines below use the argument or the foreground
        // activity, never the stored field.
        val currentActivity = context ?: YYActivityManager.INSTANCE.currentActivity
        currentActivity?.let {
            val info = dpChannel
            if (shouldShowBackView(info)) {
                RxBus.getDefault().post(HideDeeplinkChannel_EventArgs().apply {
                    hidden = true
                })
                MLog.info(TAG, "showDeepLinkBackBtnView type:%s info:%s activity:%s", tag, info, currentActivity.componentName.className)

                // A key of tag plus class name allows one button per channel per activity. For
                // example, tag a and activity com.x.Main give the key acom.x.Main, so a repeat
                // call on the same screen is ignored.
                if (FloatViewHelper.getFloatView(it, info.channelTag + it.componentName.className) == null) {
                    // Clears buttons that other channels left on this screen, so a new channel
                    // does not stack a second button.
                    hideAllFloatViews(it)
                    // 140dp from the bottom, converted to pixels for the current screen density.
                    val bottom = DensityUtil.dip2px(currentActivity, 140f)
                    // Registering the tag lets later hideAllFloatViews calls reach this button.
                    // Adding it to the intercept list makes hideDeepLinkBackBtnView dismiss only
                    // this key.
                    DpConstants.getSupportedChannels().add(info.channelTag)
                    showFloatView(it, info.channelTag, bottom)
                    DpConstants.getInterceptPackages().add(info.channelTag)
                } else {
                    MLog.info(TAG, "had show,ignore it!")
                }
            }
        }
    }

    /**
     * s is the channel tag and i the bottom distance in pixels. The tag set here must match the
     * key built in showDeepLinkBackBtnView and in both hide methods.
     */
    private fun showFloatView(activity: Activity, s: String, i: Int) {
        MLog.info(TAG, "showFloatView")
        FloatViewHelper.builder(activity)
                .setAnimator(null)
                .setGravity(Gravity.BOTTOM, 0, -i)
                .setTag(s + activity.componentName.className)
                .setLayout(R.layout.hp_layout_dplink_back_to_third_new, object : OnInvokeView {
                    // Runs when the float view inflates, so it reads dpChannel as it stands at
                    // that moment.
                    override fun onInvoke(view: View) {
                        val dpLinkBackContainer = view.findViewById<LinearLayout>(R.id.dpLinkBackContainer)
                        // bgColor and textColor must be strings that Color.parseColor accepts,
                        // such as #RRGGBB.
                        if (!BlankUtil.isBlank(dpChannel.bgColor)) {
                            dpLinkBackContainer.setBackgroundColor(Color.parseColor(dpChannel.bgColor))
                        } else {
                            dpLinkBackContainer.setBackgroundResource(getDefaultBackgroundRes())
                        }
                        dpLinkBackContainer.setOnClickListener {
                            // The flag is set first, so activity events arriving during the back
                            // navigation do not redraw the button.
                            isNeedHideBtnView = true
                            // Hiding comes before invokeBackToChannel, because that call empties
                            // channelTag, and the key built here would no longer match the shown
                            // view.
                            hideDeepLinkBackBtnView(activity)
                            invokeBackToChannel(activity)
                            floatViewShown = false
                            DeeplinkUtils.reportShow()
                            MLog.info(TAG, "isNeedHideBtnView:${isNeedHideBtnViewValue()}")
                        }
                        val textView = view.findViewById<TextView>(R.id.dpLinkBackThirdNameTv)
                        textView.text = getButtonText()
                        if (!BlankUtil.isBlank(dpChannel.textColor)) {
                            textView.setTextColor(Color.parseColor(dpChannel.textColor))
                        }
                        val ivBack = view.findViewById<ImageView>(R.id.dpLinkBackIv)
                        if (BlankUtil.isBlank(dpChannel.backIcon)) {
                            ivBack.setImageResource(getBackIconRes())
                        } else {
                            Glide.with(activity).load(dpChannel.backIcon).into(ivBack)
                        }
                        val dpLinkBackThirdIv = view.findViewById<ImageView>(R.id.dpLinkBackThirdIv)
                        // The one non-package tag uses a bundled icon. Every other non-empty tag
                        // needs a remote iconUrl, and without one the icon is hidden.
                        if (TextUtils.isEmpty(dpChannel.channelTag) || dpChannel.channelTag == "iqiyi") {
                            if (dpChannel.channelTag == "iqiyi") {
                                dpLinkBackThirdIv.visibility = View.VISIBLE
                                dpLinkBackThirdIv.setImageResource(getThirdPartyIconRes())
                            } else {
                                dpLinkBackThirdIv.visibility = View.GONE
                            }
                        } else {
                            if (BlankUtil.isBlank(dpChannel.iconUrl)) {
                                dpLinkBackThirdIv.visibility = View.GONE
                                MLog.info(DeepLinkBackManager.TAG, "iconUrl is null")
                            } else {
                                dpLinkBackThirdIv.visibility = View.VISIBLE
                                Glide.with(activity).load(dpChannel.iconUrl).into(dpLinkBackThirdIv)
                            }
                        }
                    }
                })
                .registerCallbacks(object : OnFloatCallbacks {
                    override fun onEvent(isCreated: Boolean, msg: String, view: View?) {
                        MLog.debug(TAG, "createdResult isCreated:$isCreated tag:$activity")
                    }

                    override fun onShow(view: View) {
                        MLog.info(TAG, "show tag:$activity")
                    }

                    override fun onDismiss(view: View) {
                        MLog.info(TAG, "hide tag:$activity")
                    }

                    override fun dismiss() {
                        MLog.info(TAG, "dismiss tag:$activity")
                    }
                }
                ).show()

        // Counts only the first display in a cycle. Later activities showing the same button do
        // not report again.
        if (!floatViewShown) {
            floatViewShown = true
            DeeplinkUtils.reportClick()
        }
    }

    /**
     * Embeds the button into contentView, which must accept RelativeLayout parameters. Its
     * behaviour matches the floating version, except that a non-empty tag always shows the icon
     * slot, even with no icon URL. The view is stored in backView for removeBackView and
     * hideBackView.
     */
    fun showComponentView(context: Activity, contentView: ViewGroup, bottomMargin: Int): ViewGroup? {
        MLog.info(TAG, "showComponentView")
        backView = LayoutInflater.from(context).inflate(R.layout.hp_layout_dplink_back_to_third_new, null) as ViewGroup
        // Height is 32dp in pixels. For example, density 3 gives 96. It uses the app context's
        // metrics, or the system's when the app context is unavailable.
        val layoutParam =
                RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (32 * (BasicConfig.getInstance()?.appContext?.resources
                        ?: Resources.getSystem()).displayMetrics.density).toInt())
        layoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        layoutParam.bottomMargin = bottomMargin
        contentView.addView(backView, layoutParam)
        backView?.let {
            val dpLinkBackContainer = it.findViewById<LinearLayout>(R.id.dpLinkBackContainer)
            if (!BlankUtil.isBlank(dpChannel.bgColor)) {
                dpLinkBackContainer.setBackgroundColor(Color.parseColor(dpChannel.bgColor))
            } else {
                dpLinkBackContainer.setBackgroundResource(getDefaultBackgroundRes())
            }
            dpLinkBackContainer.setOnClickListener {
                isNeedHideBtnView = true
                // The view is only made invisible, not removed, so removeBackView is still needed
                // to detach it.
                hideBackView()
                invokeBackToChannel(context)
                floatViewShown = false
                DeeplinkUtils.reportShow()
                MLog.info(TAG, "isNeedHideBtnView:${isNeedHideBtnViewValue()}")
            }
            val textView = it.findViewById<TextView>(R.id.dpLinkBackThirdNameTv)
            textView.text = getButtonText()
            if (!BlankUtil.isBlank(dpChannel.textColor)) {
                textView.setTextColor(Color.parseColor(dpChannel.textColor))
            }
            val ivBack = it.findViewById<ImageView>(R.id.dpLinkBackIv)
            if (BlankUtil.isBlank(dpChannel.backIcon)) {
                ivBack.setImageResource(getBackIconRes())
            } else {
                Glide.with(context).load(dpChannel.backIcon).into(ivBack)
            }
            val dpLinkBackThirdIv = it.findViewById<ImageView>(R.id.dpLinkBackThirdIv)
            if (TextUtils.isEmpty(dpChannel.channelTag)) {
                dpLinkBackThirdIv.visibility = View.GONE
            } else {
                dpLinkBackThirdIv.visibility = View.VISIBLE
                if (BlankUtil.isBlank(dpChannel.iconUrl)) {
                    MLog.info(TAG, "iconUrl is null")
                } else {
                    Glide.with(context).load(dpChannel.iconUrl).into(dpLinkBackThirdIv)
                }
            }
        }
        if (!floatViewShown) {
            floatViewShown = true
            DeeplinkUtils.reportClick()
        }
        return backView
    }

    /**
     * Detaches the view from whatever parent it has and drops the reference, so a later
     * hideBackView does nothing.
     */
    fun removeBackView() {
        backView?.visibility = View.INVISIBLE
        (backView?.parent as? ViewGroup)?.removeView(backView)
        backView = null
    }

    fun hideBackView() {
        backView?.visibility = View.INVISIBLE
    }

    /**
     * Channels in the intercept list dismiss only their own key on this activity. Other tags,
     * including the empty tag left after a tap, dismiss every registered channel's button on this
     * activity.
     */
    fun hideDeepLinkBackBtnView(activity: Activity) {
        val tag = dpChannel.channelTag
        MLog.info(TAG, "hideDeepLinkBackBtnView activity${activity.componentName.className}, tag:$tag")
        currentActivity = null
        val key = tag + activity.componentName.className
        if (!DpConstants.getInterceptPackages().contains(tag)) {
            hideAllFloatViews(activity)
        } else {
            // isShow returns a nullable result, so comparing it with true treats null as not
            // shown.
            if (FloatViewHelper.isShow(activity, key) == true) {
                FloatViewHelper.dismiss(activity, key)
            }
        }
    }

    /**
     * Same as hideDeepLinkBackBtnView, except that the choice depends on whether the tag is empty
     * rather than on the intercept list.
     */
    fun hideDeepLinkBackBtnViewAfterClick(activity: Activity) {
        val tag = dpChannel.channelTag
        MLog.info(TAG, "hideDeepLinkBackBtnViewAfterClick activity${activity.componentName.className}, tag:$tag")
        currentActivity = null
        if (tag.isEmpty()) {
            hideAllFloatViews(activity)
        } else {
            if (FloatViewHelper.isShow(activity, tag + activity.componentName.className) == true) {
                FloatViewHelper.dismiss(activity, tag + activity.componentName.className)
            }
        }
    }

    /**
     * Dismisses by key for each registered channel on this activity, whether or not that channel's
     * view exists here.
     */
    private fun hideAllFloatViews(activity: Activity) {
        // 移除所有渠道在当前页面的返回按钮
        DpConstants.getSupportedChannels().forEach {
            FloatViewHelper.dismiss(activity, it + activity.componentName.className)
        }
    }

    /**
     * 处理带返回参数的deeplink
     */
    fun handleDeeplinkSubPage(uri: Uri) {
        // A non-blank backurl takes priority and goes straight to the server lookup. Otherwise, a
        // back_url value that matches a known prefix or launcher keyword is first parsed locally.
        // Any non-null back_url is then still sent for lookup.
        try {
            val backUrl = uri.getQueryParameter("backurl")
            val backUrlByteDancePath = uri.getQueryParameter("back_url")
            // 链接带有back_url参数
            if (BlankUtil.isBlank(backUrl)) {
                backUrlByteDancePath?.apply {
                    //参数不为空时，判断是否需要处理
                    if (startsWith("baidu")) {
                        handleByteDanceBackUrl(uri);
                    } else if (DpConstants.getLauncherKeywords().any { contains(it) }) {
                        handleByteDanceBackUrl(uri)
                    }
                    queryOtherParameter(this, uri)
                }
            } else {
                MLog.info(TAG, "backUrlByteDance is not null, url:${uri.query}")
                // Once this is set, each later show call saves its activity in currentActivity,
                // for the server callback to use.
                backUrlByteDance = true
                queryOtherParameter(backUrl, uri)
            }
        } catch (e: Exception) {
            MLog.errorWithThrowableTag(TAG, "handleDeeplinkSubPage error", e)
        }
    }

    /**
     * 从h5链接的参数中读取返回信息
     */
    fun handleDeeplinkH5(url: String) {
        // No blank check is made here, so any non-null back_url that getQueryParam returns clears
        // the hide flag. Exceptions are only logged.
        try {
            MLog.info(TAG, "handleDeeplinkH5 url:%s", url)
            updateDpChannelInfo(
                    channel = DeeplinkUtils.getQueryParam(url, DEEPLINK_CHANNEL_KEY),
                    backUrl = DeeplinkUtils.getQueryParam(url, "back_url"),
                    btnName = DeeplinkUtils.getQueryParam(url, "btn_name"),
                    appName = DeeplinkUtils.getQueryParam(url, "deeplink_appname"),
                    iconUrl = DeeplinkUtils.getQueryParam(url, "icon_url"),
                    isShow = DeeplinkUtils.getQueryParam(url, "is_show"),
                    bgColor = null,
                    textColor = null,
                    backIcon = null
            )
        } catch (e: Exception) {
            MLog.errorWithThrowableTag(TAG, "handleDeeplinkH5 error", e)
        }
    }

    /**
     * Asks the server for display settings that match the caller, and then shows the button. s is
     * the back URL, which is also stored as backUrl in every branch.
     */
    private fun queryOtherParameter(s: String?, uri: Uri) {
        s?.apply {
            val param = DefaultRequestParam()
            // For this scheme, the caller package comes from the package parameter. The return
            // leaves queryOtherParameter entirely, because apply is inline, so no request is sent.
            if (startsWith("hwpps")) {
                val packageStr = uri.getQueryParameter("package")
                if (BlankUtil.isBlank(packageStr)) return
                param.put("backUrlParam", packageStr)
            } else {
                param.put("backUrlParam", split(":")[0])
            }
            RequestManager.getInstance().getNetData(BACK_URL, param, DeepLinkParam::class.java)
                    .subscribe({
                        MLog.info(TAG, "queryOtherParameter data: ${it.data}")

                        it.data?.apply {
                            // When the switch is on and the server has an app name, that name
                            // becomes both the label and the app name. When the name is blank, the
                            // link's btn_name is used instead. The switch value is passed on as
                            // isShow.
                            if (this.switchStatus == "1") {
                                // If btn_name is absent here, nothing is updated, and the show
                                // call below then works from the existing dpChannel.
                                BlankUtil.isBlank(this.appName).ifElse({
                                    val btnName = uri.getQueryParameter("btn_name")
                                    btnName?.let { btnNameStr ->
                                        updateDpChannelInfo(
                                                channel = packageName,
                                                backUrl = s,
                                                btnName = btnNameStr,
                                                appName = btnNameStr,
                                                iconUrl = icon,
                                                isShow = switchStatus,
                                                bgColor = bgColor,
                                                textColor = textColor,
                                                backIcon = backIcon
                                        )
                                    }
                                }, {
                                    updateDpChannelInfo(
                                            channel = packageName,
                                            backUrl = s,
                                            btnName = appName,
                                            appName = appName,
                                            iconUrl = icon,
                                            isShow = switchStatus,
                                            bgColor = bgColor,
                                            textColor = textColor,
                                            backIcon = backIcon
                                    )
                                })
                            } else {
                                // With the switch off, the link's btn_name is used and isShow is
                                // forced to 1. Even so, nothing shows if the hide flag is still
                                // set.
                                val btnName = uri.getQueryParameter("btn_name")
                                btnName?.let { btnNameStr ->
                                    updateDpChannelInfo(
                                            channel = packageName,
                                            backUrl = s,
                                            btnName = btnNameStr,
                                            appName = btnNameStr,
                                            iconUrl = icon,
                                            isShow = "1",
                                            bgColor = bgColor,
                                            textColor = textColor,
                                            backIcon = backIcon
                                    )
                                }
                            }
                            // currentActivity is non-null only in the backurl path after a show
                            // call. Otherwise the foreground activity is used.
                            showDeepLinkBackBtnView("queryOtherParameter", currentActivity)
                        }
                    }, RxUtils.errorConsumer(TAG))
        }
    }


    companion object {
        const val TAG = "DeepLinkBackManager"
        const val DEEPLINK_CHANNEL_KEY = "deeplink_channel"
        /**
         * The singleton is created on first access, with synchronized lazy initialization, so
         * concurrent first calls share one instance.
         */
        private val instanceLazy = lazy(SYNCHRONIZED) { DeepLinkBackManager() }
        val instance: DeepLinkBackManager
            get() {
                return instanceLazy.value
            }

        /**
         * Chosen once when the companion initializes. A later change to the environment setting
         * does not switch the endpoint.
         */
        val BACK_URL = if (EnvUriSetting.getUriSetting().isTestEnv)
            "https://backend-test.example/deep/link/backUrl"
        else "https://backend.example/deep/link/backUrl"
    }


}

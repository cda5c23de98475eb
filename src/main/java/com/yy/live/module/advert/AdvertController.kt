/*
 * Shows a channel advert in a small web box over the live room. An ad-list request for the current
 * channel starts when the layout id is asked for, and channel broadcasts of biz "ball" can replace
 * the content later. Both feed dispatchAdData, which stores the JSON, sizes the box through
 * layoutAdView and AdvertPosController, and loads the ad URL into one reused web fragment. When
 * that page finishes loading, the stored JSON is pushed into it through a JavaScript call. Bus
 * events routed by AdvertControllerEventBinder restart the request on channel join, hide the box
 * on leave, and pass half-window open and close between host and page.
 */
package com.yy.live.module.advert

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.entlive.events.IMsgFromClient_EventArgs
import com.duowan.mobile.entlive.events.IPKWebPopComponentClose_EventArgs
import com.google.gson.JsonElement
import com.mobile.plugin.homepage.livedata.GsonParser
import com.yy.android.sniper.api.event.EventBinder
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.api.StatisContent
import com.yy.live.module.advert.data.AdBall
import com.yy.live.module.advert.data.AdDto
import com.yy.live.module.advert.data.AdInfoDto
import com.yy.mobile.baseapi.AppidPlatform
import com.yy.mobile.baseapi.HostId
import com.yy.mobile.baseapi.HostVersion
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.http.RequestManager
import com.yy.mobile.liveapi.pk.common.event.OnChannelPkSimpleModeSwitchEvent
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.ui.BaseLinkFragment
import com.yy.mobile.ui.revenueact.RevenueActBar
import com.yy.mobile.ui.revenueact.event.OnRevenueActShownEvent
import com.yy.mobile.ui.revenueact.foreigninterface.RevenueActivitiesCoreNative
import com.yy.mobile.ui.widget.BaseFragment
import com.yy.mobile.util.Base64Utils
import com.yy.mobile.util.FP
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.WebViewUtils
import com.yy.mobile.util.YYSchedulers
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.IJsEventListener
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.EnvUriSetting
import com.garvato.core.advert.AdvertBcEvent
import com.garvato.core.basechannel.IChannelLinkCore
import com.garvato.core.download.DownLoadFileInfo
import com.garvato.core.download.IDownLoadCore
import com.garvato.core.live.template.AbstractAsyncViewController
import com.garvato.core.utils.CommonParamUtil
import io.reactivex.disposables.Disposable
import org.json.JSONObject
import tv.athena.live.streambase.utils.JsonUtils
import java.util.Locale
import java.util.concurrent.TimeUnit

class AdvertController : AbstractAsyncViewController() {
    /**
     * Reacts to the y position published by RevenueActivitiesCoreNative.filterCountData. In
     * landscape with the ad showing, it hides the box while that position falls inside the box's
     * on-screen span. Otherwise it shows the box again whenever adVisible is true.
     */
    private val actLocYObserver = Observer<Int> { actLocY ->
        if (landscape && isLandScape() && advertLayout != null && adVisible) {
            val loc = IntArray(2)
            advertLayout?.getLocationOnScreen(loc)
            MLog.info(TAG, "mActLocYObserver loc[1]:${loc[1]}, actLocY:$actLocY, measuredHeight:${advertLayout?.measuredHeight}")
            // 活动入口与广告位重叠时隐藏广告位
            if (actLocY > 0 && loc[1] > 0 && actLocY < advertLayout!!.measuredHeight + loc[1]) {
                advertLayout?.visibility = View.GONE
                return@Observer
            }
            advertLayout?.visibility = View.VISIBLE
        } else if (adVisible) {
            advertLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * Outer box whose visibility, size and bottom margin this controller changes.
     */
    private var advertLayout: RelativeLayout? = null
    /**
     * Hosts the web fragment; layoutAdView sets its width and height in pixels.
     */
    private var webContainer: FrameLayout? = null
    private var closeButton: ImageView? = null
    /**
     * Last AdDto applied; the AdvertPosController callback lays the box out again from it.
     */
    private var adDto: AdDto? = null
    /**
     * Whether the current data wants the box shown; the observer and the position callback only
     * show or re-lay out the box while this is true.
     */
    private var adVisible = false
    /**
     * Latest ad JSON handed to dispatchAdData; initViews replays it and onPageFinished sends it to
     * the page.
     */
    private var adData: String? = null
    /**
     * Pending ad-list request. It is disposed before each new request, on leave and on destroy, so
     * only the latest response is applied.
     */
    private var requestDisposable: Disposable? = null
    private var posController: AdvertPosController? = null
    /**
     * The single hosted web fragment; null means the next URL creates and adds a new one instead
     * of reusing the WebView.
     */
    private var webFragment: BaseLinkFragment<*, *>? = null
    /**
     * Cached orientation, read by the observer and the position callback.
     */
    private var landscape = false
    private var containerView: View? = null
    // 半屏的url
    private var halfWindowUrl = ""
    // 当前url
    private var currentUrl = ""

    /**
     * Fetches the ad list for the current top and sub channel ids, choosing the test or production
     * host by environment.
     */
    private fun requestAdvert() {
        val params = CommonParamUtil.getRequestParams()
        params.put("sid", CoreFactory.getCore(IChannelLinkCore::class.java).currentChannelInfo.topSid.toString())
        params.put("ssid", CoreFactory.getCore(IChannelLinkCore::class.java).currentChannelInfo.subSid.toString())
        val requestUrl = if (EnvUriSetting.getUriSetting().isTestEnv) "https://test-channel-ad.example/ad/list" else "https://channel-ad.example/ad/list"
        // Cancels any earlier request so a late response cannot overwrite a newer one.
        RxUtils.dispose(requestDisposable)
        requestDisposable = RequestManager.getInstance().getNetData(requestUrl, params, JsonElement::class.java)
            .subscribeOn(YYSchedulers.ioScheduler)
            .delay(500, TimeUnit.MILLISECONDS)
            .observeOn(YYSchedulers.mainThreadScheduler)
            .subscribe(
                {
                    MLog.info(TAG, "$it")
                    if (it != null) {
                        MLog.info(TAG, "#requestAdvert $it")
                        if (it.isSuccess()) {
                            parseAdJson(it.data)
                        } else {
                            // A failed response hides the box and clears adVisible, but the stored
                            // adData is kept.
                            MLog.error(TAG, it.message)
                            advertLayout?.visibility = View.GONE
                            adVisible = false
                        }
                    }
                },
                {
                    // Network or parse errors take the same hiding path as a failed response.
                    MLog.errorWithThrowable(TAG, it)
                    advertLayout?.visibility = View.GONE
                    adVisible = false
                })
    }

    override fun getLayoutResId(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        // The request starts here, before the view exists. dispatchAdData stores results that
        // arrive before the view is ready, and initViews replays them.
        requestAdvert()
        return R.layout.layout_advert_web
    }

    /**
     * Passes the response's data element on as its JSON text.
     */
    private fun parseAdJson(data: JsonElement?) {
        val dataElementJsonString = data.toString()
        dispatchAdData(dataElementJsonString)
    }

    /**
     * Applies ad JSON. A normal response parses straight to AdDto, while a broadcast (isBc) parses
     * to AdBall and uses its adData. A null result leaves everything unchanged.
     */
    private fun dispatchAdData(dataElementJsonString: String?, isBc: Boolean = false) {
        if (!viewReady) {
            // Kept for initViews to replay; a broadcast is not, as the replay reads an AdDto.
            if (!isBc) adData = dataElementJsonString
            MLog.info(TAG, "not initView")
            return
        }
        adData = dataElementJsonString
        // Null JSON hides the box and returns before anything is parsed.
        val adDtoData = if (dataElementJsonString == null) {
            MLog.info(TAG, "#requestAdvert data is null!!!")
            advertLayout?.visibility = View.GONE
            adVisible = false
            return
        } else {
            if (isBc) {
                val ball = GsonParser.fromJsonString(dataElementJsonString, AdBall::class.java)
                // With no page loaded (currentUrl empty), a broadcast whose adOperate is 2 yields
                // null and so changes nothing.
                if (TextUtils.isEmpty(currentUrl) && ball.adOperate == 2) {
                    null
                } else {
                    ball?.adData
                }
            } else {
                val ad = GsonParser.fromJsonString(dataElementJsonString, AdDto::class.java)
                ad
            }
        }
        MLog.info(TAG, "dillData data$adDtoData")
        if (adDtoData != null) {
            // An empty adViewUrl hides the box, but the DTO is still stored, the layout is still
            // applied, and loadAdUrl still gets that value.
            if (TextUtils.isEmpty(adDtoData.adViewUrl)) {
                advertLayout?.visibility = View.GONE
                adVisible = false
            } else {
                advertLayout?.visibility = View.VISIBLE
                adVisible = true
            }
            adDto = adDtoData
            layoutAdView(adDtoData, false)
            loadAdUrl(adDtoData.adViewUrl)
        }
    }

    /**
     * The first URL creates the web fragment; later URLs load into the existing WebView, and
     * currentUrl records the last one passed.
     */
    private fun loadAdUrl(url: String?) {
        if (url != null) {
            if (webFragment == null) {
                addWebFragment(url, R.id.advert_web_fm, supportFragmentManager)
                currentUrl = url
            } else {
                if (webFragment is IWebViewFragmentInterface) {
                    (webFragment as IWebViewFragmentInterface).getWebView().loadUrl(url)
                }
                currentUrl = url
            }
        } else {
            MLog.error(TAG, "url is null")
        }
    }

    /**
     * Replays any result that arrived before the view was ready.
     */
    override fun initViews(view: View, savedInstanceState: Bundle?) {
        dispatchAdData(adData)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val newConfig = activity?.resources?.configuration
        // Seeds the cached orientation from the activity configuration.
        landscape = (newConfig?.orientation == Configuration.ORIENTATION_LANDSCAPE)
        advertLayout = view?.findViewById(R.id.advert_web_layout)
        webContainer = view?.findViewById(R.id.advert_web_fm)
        closeButton = view?.findViewById(R.id.advert_close_btn)
        closeButton?.setOnClickListener {
            closeBall()
            reportCloseStatistic()
        }
        // The callback lays the box out again from the stored DTO with the cached landscape flag,
        // and only while the ad is meant to be visible.
        posController = AdvertPosController(activity) {
            if (adVisible) {
                layoutAdView(adDto, landscape)
            }
        }.apply { attach() }
        // Removing first means a second view creation does not register the same observer twice.
        RevenueActivitiesCoreNative.filterCountData.removeObserver(actLocYObserver)
        // Observes with the activity lifecycle when it has one; otherwise it uses observeForever
        // and relies on the removeObserver call in onDestroy.
        val lifecycleOwner = activity as? LifecycleOwner
        if (lifecycleOwner != null) {
            RevenueActivitiesCoreNative.filterCountData.observe(lifecycleOwner, actLocYObserver)
        } else {
            RevenueActivitiesCoreNative.filterCountData.observeForever(actLocYObserver)
        }
    }

    /**
     * Creates the web fragment for url and commits it into container id. It returns false and adds
     * nothing for an empty url, a null manager, or a fragment that lacks
     * IWebViewFragmentInterface.
     */
    private fun addWebFragment(
        url: String,
        id: Int,
        fm: FragmentManager?
    ): Boolean {
        if (FP.isNullOrEmpty(url) || fm == null) {
            return false
        }

        webFragment = CoreApiManager.getInstance().getApi(WebViewFragmentApi::class.java).createWebViewFragment(url, true, false, object : IJsEventListener {
            override fun onJsInvoke(module: String?, name: String?, parameters: String?, callback: String?) {
                MLog.info(TAG, "#createActBar onJsInvoke() module=$module name=$name parameters=$parameters callback=$callback")

                // The page can ask for the ad to close through module ui, name closePendant.
                if ("ui" == module && "closePendant" == name) {
                    closeBall()
                }
            }
        }, false)
        webFragment?.apply {
            setInstanceLifeCycleListener(object : BaseFragment.ILifeCycleListener {
                override fun onHiddenChanged2(bf: BaseFragment<*, *>, hidden: Boolean) {

                }

                override fun onAttach2(bf: BaseFragment<*, *>) {
                }

                override fun onDetach3(bf: BaseFragment<*, *>) {
                }

                override fun onSelectedChanged(bf: BaseFragment<*, *>, selected: Boolean) {
                }

                override fun onResume2(bf: BaseFragment<*, *>) {
                }

                override fun onPause2(bf: BaseFragment<*, *>) {
                }

                override fun onStop2(bf: BaseFragment<*, *>) {
                }

                override fun onDestroy2(bf: BaseFragment<*, *>) {
                    // Dropping the reference lets loadAdUrl build a fresh fragment after the old
                    // one is destroyed.
                    webFragment = null
                }
            })
        }

        if (webFragment is IWebViewFragmentInterface) {
            webFragment.let {
                (it as IWebViewFragmentInterface).setEnablePullRefresh(false)
                it.setWebViewEventLister(object : IWebViewEventListener {
                    override fun onPageFinished(webview: WebView?, url: String?) {
                        // Once the page loads, it receives the latest stored ad JSON through
                        // getAdPluginData.
                        if (!TextUtils.isEmpty(adData)) {
                            invokeWebJs(webFragment, "getAdPluginData", adData!!)
                        } else {
                            MLog.error(TAG, "jsonStr is null")
                        }
                    }

                    override fun shouldOverrideUrlLoading(webview: WebView?, url: String?) {

                    }

                    override fun handleBackAction() {
                    }

                    override fun onPageStarted(webview: WebView?, url: String?, favicon: Bitmap?) {

                    }

                    override fun createAnim(
                        transit: Int,
                        enter: Boolean,
                        nextAnim: Int
                    ): Animation? {
                        return null
                    }

                    override fun onReceivedError(
                        view: WebView?,
                        errorCode: Int,
                        description: String?,
                        failingUrl: String?
                    ) {

                    }

                    override fun onReceivedTitle(view: WebView?, title: String?) {

                    }

                    override fun onViewCreated(view: View?) {

                    }

                    override fun onActWebData(json: String?) {

                    }

                    override fun changeHeight(height: Int) {

                    }
                })
            }

            try {
                // Allowing state loss keeps a commit after state saving from throwing. On any
                // exception the reference is cleared, and true is still returned.
                fm.beginTransaction().replace(id, webFragment!!, TAG).commitAllowingStateLoss()
            } catch (e : Exception){
                MLog.error(TAG, "add wvFragment error:$e")
                webFragment = null
            }
            return true
        }
        return false
    }

    /**
     * Hides and removes the ad. Clearing webFragment and currentUrl sends the next broadcast
     * through dispatchAdData, which creates a new fragment.
     */
    private fun closeBall() {
        MLog.info(TAG, "closeBall")
        advertLayout?.visibility = View.GONE
        adVisible = false
        webFragment?.let {
            supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
        webFragment = null
        currentUrl = ""
    }

    /**
     * Calls funName in the page with jsonArgs as one string argument. A null fragment, empty args,
     * or a fragment without IWebViewFragmentInterface do nothing.
     */
    private fun invokeWebJs(
        fragment: BaseLinkFragment<*, *>?,
        funName: String,
        jsonArgs: String
    ) {
        if (fragment != null) {
            MLog.info(TAG, "invokeWebJs funName:$funName jsonArgs: $jsonArgs")
            if (jsonArgs.isNotEmpty()) {
                (fragment as? IWebViewFragmentInterface)?.loadJavaScript(
                    WebViewUtils.buildJsCall(
                        funName,
                        toJsStringLiteral(jsonArgs.trim())
                    )
                )
            }
        }
    }

    /**
     * JSONObject.quote wraps the value in double quotes and escapes quotes, backslashes and
     * control characters, so a"b becomes "a\"b". U+2028 and U+2029 are escaped too, because older
     * JavaScript engines treat them as line terminators inside string literals.
     */
    private fun toJsStringLiteral(value: String): String {
        return JSONObject.quote(value)
            .replace("\u2028", "\\u2028")
            .replace("\u2029", "\\u2029")
    }

    /**
     * Sizes the web view and its container from the DTO's dp config, and sets the container's
     * bottom margin to the AdvertPosController gap plus the revenue bar size. Without a config,
     * only the bottom margin is set.
     */
    private fun layoutAdView(adDto: AdDto?, isLandscape: Boolean) {
        val adViewConfig = adDto?.androidAdViewConfig
        val adConfig = adViewConfig ?: run {
            // 广告位
            advertLayout?.let {
                val params = it.layoutParams as RelativeLayout.LayoutParams
                params.bottomMargin = posController?.computeAdPosition(null) ?: 0
                it.layoutParams = params
            }
            MLog.info(TAG, "#dynamicLayout androidAdViewConfig is null!!!")
            return
        }
        val baseContext = BasicConfig.getInstance()?.appContext
        val res = baseContext?.resources ?: Resources.getSystem()
        val displayMetrics = res.displayMetrics
        val scale = displayMetrics.density
        // 广告 web 默认尺寸 44dp x 40dp
        var adViewWidth = (44 * scale).toInt()
        var adViewHeight = (40 * scale).toInt()
        var adViewBottomGap = posController?.computeAdPosition(adConfig) ?: 0
        // 配置的 web 尺寸单位为dp
        if (adConfig.adViewWidth > 0) {
            adViewWidth = (adConfig.adViewWidth * scale).toInt()
        }
        if (adConfig.adViewHeight > 0) {
            adViewHeight = (adConfig.adViewHeight * scale).toInt()
        }
        // 4dp spacing added around the web view and, in landscape, above a non-zero position gap.
        val unitSepNum = (4 * scale).toInt()
        // 容器高，最大80dp
        var containerHeight = (80 * scale).toInt()
        val maxSize = (88 * scale).toInt()
        val actBarSize: Int
        if (isLandscape) {
            // Example at density 2: a gap of 100 px becomes 108 px, and the landscape bar size is
            // then added.
            if (adViewBottomGap > 0) {
                adViewBottomGap += unitSepNum
            }
            actBarSize = RevenueActBar.getDefaultLandscapeSize()
        } else {
            actBarSize = RevenueActBar.getDefaultPortraitSize()
        }
        // 容器距底部距离
        var adViewBottom = adViewBottomGap + actBarSize
        // 容器宽，包含左边距6dp
        var containerWidth = (6 * scale).toInt() + adViewWidth

        // 高度最大80dp
        if (containerHeight in 1 until adViewHeight) {
            adViewHeight = containerHeight
        } else {
            containerHeight = adViewHeight + unitSepNum
        }
        // 宽度最大88dp
        if (maxSize in 1 until adViewWidth) {
            adViewWidth = maxSize - unitSepNum
            containerWidth = maxSize - unitSepNum
        }
        // 宽高最小20dp
        val minSize = (20 * scale).toInt()
        // Only the container is raised to the minimum; the web view keeps its smaller size.
        if (adViewWidth < minSize) {
            containerWidth = minSize
        }
        if (adViewHeight < minSize) {
            containerHeight = minSize
        }
        val hisH = containerView?.height ?: 0
        // Keeps the box's top inside containerView when that view has a height. With height 300,
        // bottom 260 and container 68, the bottom becomes 232.
        if (hisH > 0 && (adViewBottom + containerHeight) > hisH) {
            adViewBottom = hisH - containerHeight
        }
        MLog.info(TAG, "#dynamicLayout containerHeight:$containerHeight, containerWidth:$containerWidth, adViewWidth:$adViewWidth, adViewHeight:$adViewHeight, adViewBottom:$adViewBottom")
        // Layout params are cast to RelativeLayout.LayoutParams; any failure is logged instead of
        // thrown.
        try {
            // 广告 web 尺寸
            webContainer?.let {
                val webCdgLp = it.layoutParams as RelativeLayout.LayoutParams
                webCdgLp.width = adViewWidth
                webCdgLp.height = adViewHeight
                it.layoutParams = webCdgLp
            }
            // 广告位
            advertLayout?.let {
                val adCdg = it.layoutParams as RelativeLayout.LayoutParams
                adCdg.bottomMargin = adViewBottom
                adCdg.width = containerWidth
                adCdg.height = containerHeight
                it.layoutParams = adCdg
            }
        } catch (e: Throwable) {
            MLog.error(TAG, "#dynamicLayout trows:$e")
        }
    }

    /**
     * Uses only the first ad info. If its package is installed, the app is launched; otherwise, or
     * if any step of launching throws, the APK is queued with IDownLoadCore.
     */
    private fun downloadOrLaunchApp(adDto: AdDto) {
        if (adDto.adInfos.isEmpty().not()) {
            val adInfosDto: AdInfoDto? = adDto.adInfos[0] as AdInfoDto
            adInfosDto?.downloadAndroid?.let {
                val pn = it.packageName
                if (pn != null) {
                    try {
                        // getPackageInfo throws when the package is absent, which falls through to
                        // the download.
                        activity.packageManager.getPackageInfo(pn, 0)
                        val intent = activity.packageManager.getLaunchIntentForPackage(pn)
                        activity.startActivity(intent)
                        return
                    } catch (ex: Exception) {
                        MLog.info(
                            TAG,
                            "#downLoadAndOpen not install pn = " + pn
                        )
                    }
                }
                MLog.info(TAG, "#downLoadAndOpen download $it")
                CoreFactory.getCore(
                    IDownLoadCore::class.java
                ).addDownload(
                    DownLoadFileInfo(
                        "",
                        it.fileName,
                        it.downLoadUrl,
                        "",
                        it.fileName,
                        "application/vnd.android.package-archive"
                    ),
                    -1
                )
            }
        }
    }

    /**
     * Unregisters the observer, stops positioning and the request, and removes the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        RevenueActivitiesCoreNative.filterCountData.removeObserver(actLocYObserver)
        adVisible = false
        posController?.destroy()
        RxUtils.dispose(requestDisposable)
        webFragment?.let {
            supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            webFragment = null
        }
        webContainer = null
    }

    override fun onOrientationChanged(isLandscape: Boolean) {
        super.onOrientationChanged(isLandscape)
        // The cached flag is read again from isLandScape(), while posController gets the passed
        // value.
        landscape = isLandScape()
        posController?.setLandscape(isLandscape)
    }

    /**
     * Each join starts a fresh ad request and resets positioning.
     */
    fun onJoinChannelSuccess(args: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        requestAdvert()
        posController?.reset()
    }

    /**
     * Cancels a pending request, hides the box and forgets the half-window URL; the web fragment
     * stays in place.
     */
    fun onLeaveChannel(args: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        RxUtils.dispose(requestDisposable)
        halfWindowUrl = ""
        advertLayout?.visibility = View.GONE
        posController?.reset()
    }

    fun onReceive(data: IMsgFromClient_EventArgs) {
        try {
            // Records the half-window URL sent to the host. optString gives an empty string when
            // the key is absent, and bad JSON only logs.
            halfWindowUrl = JSONObject(data.message).optString("adHalfUrl")
        }
        catch (e: Exception) {
            MLog.error(TAG, "$e")
        }
    }

    fun onReceive(data: IPKWebPopComponentClose_EventArgs) {
        // When that popup closes, the page is told to hide its half window and the URL is
        // forgotten.
        if (data.url == halfWindowUrl) {
            invokeWebJs(webFragment, "getMsgFromClient", "hideAdHalfWindow")
            halfWindowUrl = ""
        }
    }

    /**
     * Handles ball broadcasts. They must target the current top channel or carry sid 0, and their
     * os must contain android, in any case.
     */
    fun receiveAdvertBc(advertBcEvent: AdvertBcEvent) {
        if ((advertBcEvent.biz == "ball") && !TextUtils.isEmpty(advertBcEvent.rspJson)) {

            val sid = advertBcEvent.sid
            val currentSid = ChannelApi.Factory.get().currentChannelInfo.topSid

            if (sid != 0L && sid != currentSid) {
                MLog.info(TAG, "eventsid = $sid, currentSid = $currentSid")
                return
            }

            if ((advertBcEvent.os.length > 0) && (advertBcEvent.os.lowercase(Locale.getDefault()).indexOf("android") >= 0)) {
                // With no fragment, the broadcast is parsed and laid out like a request result.
                // Otherwise its raw JSON goes straight to the page and the box is shown, with
                // adDto and the layout unchanged.
                if (webFragment == null) {
                    dispatchAdData(advertBcEvent.rspJson, true)
                } else {
                    advertLayout?.visibility = View.VISIBLE
                    invokeWebJs(webFragment, "getAdPluginData", advertBcEvent.rspJson)
                }
            } else {
                MLog.info(TAG, "data.os ${advertBcEvent.os}")
            }
        }
    }

    fun onChannelPkSimpleMode(event: OnChannelPkSimpleModeSwitchEvent) {
        posController?.onChannelPkSimpleModeSwitch(event)
    }

    fun onActWebVisible(event: OnRevenueActShownEvent) {
        posController?.onRevenueActShown(event)
    }

    /**
     * Reports the close to the statistics SDK. The data field holds the Base64 of the SysInfo
     * JSON, and the channel ids are read at report time.
     */
    private fun reportCloseStatistic() {
        val statisContent = StatisContent()
        statisContent.put("event_id", "1001")

        val json = JsonUtils.toJson(SysInfo(2, "ball"))
        val base64 = Base64Utils.encodeToString(json.toByteArray(), 2)
        statisContent.put("data", base64)

        statisContent.put("appid", AppidPlatform.getSecondaryAppId())

        statisContent.put("host_version", HostVersion.getVersion())
        statisContent.put("host_id", HostId.getHostId())
        statisContent.put("os", "android")
        statisContent.put("os_version", Build.VERSION.RELEASE)
        statisContent.put("sid", CoreFactory.getCore(IChannelLinkCore::class.java).currentChannelInfo.topSid)
        statisContent.put("ssid", CoreFactory.getCore(IChannelLinkCore::class.java).currentChannelInfo.subSid)
        MLog.info(TAG, "sendCloseHiido")
        HiidoSDK.instance().reportStatisticContent("webmobchannelad", statisContent)
    }

    private fun onAdClicked() {
        adDto?.let { downloadOrLaunchApp(it) }
    }

    /**
     * Created on the first bind and reused for later binds.
     */
    private var eventBinder: EventBinder<AdvertController>? = null
    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = AdvertControllerEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    companion object {
        const val TAG: String = "AdvertController"
        const val DEFAULT_WIDTH_DP = 80
        const val DEFAULT_HEIGHT_DP = 88
    }
    /**
     * Payload serialized into the data field of the close report.
     */
    data class SysInfo(
        val sys : Int,
        val ad_type: String,
    )
}

/*
 * Shows a small tappable icon for a scene gift package on a root layout, filling it from a string
 * map given to bindData. A tap sends the configured gift, opens a web popup or shows a tip. Timers
 * in a shared CompositeDisposable hide the icon after a set time and may re-request the scene
 * package bubble 1–3 seconds later. A bus proxy bound at construction closes the popup and resets
 * the popup flag on events. destory must be called to clear timers, tips and that binding.
 */
package com.yy.mobile.ui.gift.scencegift

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.yy.android.sniper.api.event.EmptyEventCompat
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventProxy
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.RxBus
import com.yy.mobile.base.utils.UrlUtils
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.liveapi.gift.ISendGiftBehaviorLog
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs
import com.yy.mobile.sniper.BusEventErrorHandler
import com.yy.mobile.ui.gift.scencegift.tips.SceneGiftSendIconTips
import com.yy.mobile.ui.gift.scencegift.view.GiftCircleProgressView
import com.yy.mobile.ui.utils.CommonWebPopupComponent
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.imageloader.ImageLoader
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.gift.GiftIconPositionManager
import com.garvato.core.gift.IGiftCore
import com.garvato.core.scenepacket.IScenePacketCore
import com.garvato.core.statistic.IHiidoStatisticCore

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.HashMap
import java.util.Random
import java.util.concurrent.TimeUnit

import kotlin.properties.Delegates

import org.json.JSONException
import org.json.JSONObject

import tv.athena.util.FP

/**
 * 场景礼包送礼图标
 *
 */
class SceneGiftSendIconController(private var activity: FragmentActivity?, private var root: ViewGroup?, private var landscape: Boolean) : EmptyEventCompat() {
    companion object {
        const val LOG_TAG = "[3-场景礼包-SceneGiftSendIconController]"
        /**
         * Emits one Bitmap, on the main thread, for url, falling back to decoding resource resIdEx
         * when url is empty, the loader returns null, or loading fails. It signals an error only
         * when no fallback is usable, meaning resIdEx is 0 or less or context is null.
         */
        fun createDownLoadImageObservable(url: String?, context: Context?, resIdEx: Int): Observable<Bitmap> {
            return Observable.create<Bitmap> { emitter ->
                if (FP.empty(url)) {
                    if (resIdEx > 0 && context != null) {
                        if (emitter != null) {
                            emitter.onNext(BitmapFactory.decodeResource(context.resources, resIdEx))
                        }
                    } else {
                        if (emitter != null) {
                            emitter.onError(Throwable("download fail :$url is null, detail"))
                        }
                    }
                } else {
                    ImageLoader.loadBitmap(context, url, object : ImageLoader.BitmapLoadListener {
                        override fun onBitmapReady(bitmap: Bitmap?) {
                            if (bitmap == null) {
                                if (resIdEx > 0 && context != null) {
                                    if (emitter != null) {
                                        emitter.onNext(BitmapFactory.decodeResource(context.resources, resIdEx))
                                    }
                                    return
                                }
                                if (emitter != null) {
                                    emitter.onError(Throwable("bitmap is empty :$url"))
                                }
                            } else {
                                if (emitter != null) {
                                    emitter.onNext(bitmap)
                                }
                            }
                        }

                        override fun onLoadFailed(exception: Exception?) {
                            if (resIdEx > 0 && context != null) {
                                if (emitter != null) {
                                    emitter.onNext(BitmapFactory.decodeResource(context.resources, resIdEx))
                                }
                                return
                            }
                            if (emitter != null) {
                                emitter.onError(Throwable("download fail :$url, detail:$exception"))
                            }
                        }
                    })
                }
            }.subscribeOn(AndroidSchedulers.mainThread())
        }

    }

    /**
     * Without an activity and root, nothing is inflated, so every view call on this instance does
     * nothing.
     */
    constructor() : this(null, null, false)

    private var iconView: View? = null
    private var giftIconBg: ImageView? = null
    private var giftIcon: ImageView? = null
    private var progressView: GiftCircleProgressView? = null
    private var tips: SceneGiftSendIconTips? = null
    private var webPopup: CommonWebPopupComponent? = null
    private var eventBinder: EventBinder<SceneGiftSendIconController>? = null

    /**
     * Starts at 0 and does not fire its callback on that first value. It clears the popup flag
     * only when a different scene type is set, so a repeated bindData with the same type keeps the
     * flag.
     */
    private var mSceneType by Delegates.observable(0) { _, old, new ->
        if (old != new) {  //场景类型变化时，重置链接弹窗显示标记
            showWebUrlFlag = "0"
        }
    }

    /**
     * Binding happens before inflation, so bus events can reach this controller from construction
     * onward. The icon is added to root only when both activity and inflation are present.
     */
    init {
        onEventBind()
        iconView = activity?.layoutInflater?.inflate(R.layout.layout_scene_gift_send_icon,null,false)
        iconView?.let { root?.addView(it, createLayoutParams(landscape)) }
    }

    /**
     * "1" makes a tap open the web popup instead of sending a gift. It is set from isShowWebURL in
     * the bound data, and reset by destory, by a channel leave, and by a change of scene type.
     */
    private var showWebUrlFlag: String = "0"
    /**
     * Only the exact value "1" lets scheduleScencePacketRequest run.
     */
    private var refreshPacket = ""
    private fun checkActivityValid(): Boolean {
        return root != null && activity != null
    }

    //默认显示规则回退值
    private val defaultWidth = ScreenUtil.getInstance().dpToPx(260)
    /**
     * These apply to each popup dimension that the URL config gives as 0.
     */
    private val defaultHeight = ScreenUtil.getInstance().dpToPx(316)

    /**
     * nextInt(2000) + 1000 gives 1000–2999 ms. The timer joins disposables, so destory or a new
     * showIcon cancels a request that has not fired yet.
     */
    private fun scheduleScencePacketRequest(refreshPacket: String?) {
        if (refreshPacket != "1") {
            return
        }
        // 随机延时1~3秒后再请求
        val delaySecond = Random().nextInt(2 * 1000) + 1 * 1000
        disposables.add(Observable
                .timer(delaySecond.toLong(), TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    //重新请求场景关联礼物信息
                    val scencePacket = CoreFactory.getCore(IScenePacketCore::class.java)
                    scencePacket.loadBubble()
                }, { throwable ->
                    MLog.info(LOG_TAG, "delayScencePacketRequest count down error $throwable")
                }))
    }

    /**
     * The icon is always a 36dp square. When the position manager has a stored position for the
     * scene gift icon, the manager places it; otherwise the params keep RelativeLayout defaults.
     */
    private fun createLayoutParams(landscape: Boolean): RelativeLayout.LayoutParams {
        val size = ScreenUtil.getInstance().dpToPx(36)
        val params = RelativeLayout.LayoutParams(size, size)
        val iconPosition = GiftIconPositionManager.instance.getIconPosition(GiftIconPositionManager.GiftIconType.SCENE_GIFT)
        iconPosition?.let {
            GiftIconPositionManager.instance.applyRelativeLayoutPosition(params, it)
        }
        return params
    }

    private val disposables = CompositeDisposable()

    private fun getDialogAnimationStyle(): Int {
        return if (landscape) R.style.LandScapeCustomDialogAnimation else R.style.CustomDialogAnimation
    }

    /**
     * Hides first so the position manager is told the icon is gone before timers, tips and the bus
     * binding are released.
     */
    fun destory() {
        this.hide()
        showWebUrlFlag = "0"
        disposables.clear()
        tips?.destroy()
        MLog.info(LOG_TAG,"[lihua][场景礼包][销毁场景送礼图标]")
        onEventUnBind()
    }

    /**
     * The position manager is told only on a visible-to-gone change, so repeated hide calls do not
     * report it twice.
     */
    fun hide() {
        if (iconView?.visibility == View.VISIBLE) {
            GiftIconPositionManager.instance.setIconShown(GiftIconPositionManager.GiftIconType.SCENE_GIFT, false)
        }
        tips?.hide()
        iconView?.visibility = View.GONE
        MLog.info(LOG_TAG,"[lihua][场景礼包][隐藏场景送礼图标]")
    }

    fun onOrientationChanged(landscape: Boolean) {
        this.landscape = landscape
        iconView?.layoutParams = createLayoutParams(landscape)
        tips?.updateLayout(landscape)
    }

    /**
     * Reapplies layout params in case the stored icon position changed while the icon was hidden.
     */
    fun show() {
        GiftIconPositionManager.instance.setIconShown(GiftIconPositionManager.GiftIconType.SCENE_GIFT, true)
        this.onOrientationChanged(landscape)
        iconView?.visibility = View.VISIBLE
        MLog.info(LOG_TAG,"[lihua][场景礼包][显示场景送礼图标]")
    }

    fun getSceneType(): Int = readSceneType()

    fun refreshScenePacketRequest() {
        scheduleScencePacketRequest(refreshPacket)
        MLog.info(LOG_TAG,"[lihua][场景礼包][延时重新请求场景送礼图标]")
    }

    /**
     * Clearing disposables here cancels the previous hide timer and any pending refresh request,
     * so only the newest data's timer runs.
     */
    private fun showIcon(dataMap: Map<String, String>) {
        if (checkActivityValid() && !FP.empty(dataMap)) {
            disposables.clear()
            iconView?.let { initSendGiftIcon(it, dataMap) }
        }
    }

    /**
     * The packet-dialog statistic is reported before the activity check, so it is sent even when
     * no popup can be shown. In key3, "1" marks a popup that can send a gift and "2" one that
     * cannot. The tap handler always passes false.
     */
    private fun showWebPopup(url: String, canSendGift: Boolean) {
        MLog.info(LOG_TAG, "[lihua][场景礼包][弹窗链接] url = $url")
        if (TextUtils.isEmpty(url)) {
            return
        }
        if (webPopup == null) {
            webPopup = CommonWebPopupComponent()
        }
        if (webPopup?.isShowing == true) {
            return
        }

        val analyticsExtrasInfo = HashMap<String,String>()
        if(canSendGift){
            analyticsExtrasInfo["key3"] = "1"
        }else{
            analyticsExtrasInfo["key3"] = "2"
        }
        CoreFactory.getCore(IScenePacketCore::class.java)
            .showPacketDialogWithExtras(readSceneType(), "0005", 1, analyticsExtrasInfo)


        // Config sizes are in dp. For example, a width of 300 becomes dpToPx(300), and a width of
        // 0 keeps the 260dp default.
        val parseResult = UrlUtils.parseUrlConfig(url)
        var width = defaultWidth
        if (parseResult.width != 0) {
            width = ScreenUtil.getInstance().dpToPx(parseResult.width)
        }
        var height = defaultHeight
        if (parseResult.height != 0) {
            height = ScreenUtil.getInstance().dpToPx(parseResult.height)
        }

        activity?.supportFragmentManager?.let {
            webPopup?.setUrl(url)
                    ?.setWidth(width)
                    ?.setHeight(height)
                    ?.setDimBackground(true)
                    ?.setTransparentBackground(true)
                    ?.setCanceledOnTouchOutside(true)
                    ?.setGravity(Gravity.CENTER)
                    ?.setWebViewListener(null)
                    ?.setWindowAnimations2(getDialogAnimationStyle())
                    ?.show(it, "SenceGiftWebDialogTag")
        }
    }

    /**
     * The scene type is set first so that a type change resets the popup flag before
     * initSendGiftIcon reads isShowWebURL. Tips are created once and then reused for later data. A
     * null map updates only the scene type and refresh value.
     */
    fun bindData(sceneType: Int, dataMap: Map<String, String>?) {
        setSceneType(sceneType)
        refreshPacket = dataMap?.get("refreshPacket") ?: ""
        val scencePacket = CoreFactory.getCore(IScenePacketCore::class.java)
        val anchorNick = scencePacket.getAnchorNick()
        if(!TextUtils.isEmpty(anchorNick)){
            refreshPacket = anchorNick
        }
        if (dataMap != null) {
            showIcon(dataMap)
            if(tips == null){
                tips = SceneGiftSendIconTips(activity, root,landscape)
            }
            tips?.showTips(dataMap)
        }
    }

    @SuppressLint("CheckResult")
    private fun initSendGiftIcon(view: View?, dataMap: Map<String, String>) {
        if (checkActivityValid() && !FP.empty(dataMap)) {
            giftIconBg = view?.findViewById<ImageView>(R.id.gift_icon_bg)
            giftIcon = view?.findViewById<ImageView>(R.id.gift_icon)
            activity?.let {
                //按钮底图
                val btnBackIcon = dataMap["btnBackIcon"]
                //按钮图片
                val giftIconUrl = dataMap["giftIcon"]
                // An empty URL makes a view INVISIBLE rather than GONE, so the layout keeps its
                // space.
                if (!FP.empty(btnBackIcon)) {
                    giftIconBg?.visibility = View.VISIBLE
                    val glideBuilder = Glide.with(it).load(btnBackIcon)
                    glideBuilder.into(giftIconBg!!)
                } else {
                    giftIconBg?.visibility = View.INVISIBLE
                }
                if (!FP.empty(giftIconUrl)) {
                    giftIcon?.visibility = View.VISIBLE
                    val glideBuilder = Glide.with(it).load(giftIconUrl)
                    glideBuilder.into(giftIcon!!)
                } else {
                    giftIcon?.visibility = View.INVISIBLE
                }
            }
            // When the key is absent, the flag keeps its earlier value, which may be "1" from a
            // previous bind of the same scene type.
            if(dataMap.containsKey("isShowWebURL")){
                showWebUrlFlag = dataMap["isShowWebURL"] ?: "0"
            }
            view?.setOnClickListener {
                try {
                    // A user who is not logged in gets only the login dialog. No statistic is sent
                    // and no gift action happens.
                    if (!LoginUtil.isLogined()) {
                        if (CoreApiManager.getInstance() != null
                                && CoreApiManager.getInstance().getApi(BaseFragmentApi::class.java) != null) {
                            CoreApiManager.getInstance().getApi(BaseFragmentApi::class.java)
                                    .showLoginDialog(activity)
                        }
                        return@setOnClickListener
                    }
                    val hiiData = Property()
                    hiiData.putString("key1", dataMap["scenepktType"] ?: "") // 礼包类型
                    CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("51010", "0039", hiiData)

                    if (showWebUrlFlag == "1") {
                        val webUrl = dataMap["webURL"]
                        showWebPopup(webUrl ?: "", false)
                    } else {
                        // A missing enableSendGift counts as enabled.
                        val enableSendGiftFlag = dataMap["enableSendGift"] ?: "1"
                        if (enableSendGiftFlag == "1") {
                            // A missing giftId gives -1 and the tap does nothing. Non-numeric
                            // giftId or giftNum values throw here and are logged by the catch
                            // below.
                            val giftId = dataMap["giftId"]?.toInt() ?: -1
                            if (giftId >= 0) {
                                val sendGiftExtMap = linkedMapOf<String, String>()
                                val sendGiftContext = dataMap["sendGiftContext"] ?: ""
                                sendGiftExtMap["sendGiftContext"] = sendGiftContext
                                sendGiftExtMap["closedLoop"] = "1"
                                // A missing giftNum sends one gift. The gift goes to the current
                                // top mic, with the context string and closedLoop="1" as extra
                                // data.
                                val giftNum = dataMap["giftNum"]?.toLong() ?: 1L
                                MLog.info(LOG_TAG, "send gift: giftId=$giftId giftNum=$giftNum")
                                CoreFactory.getCore(ISendGiftBehaviorLog::class.java).printLog(LOG_TAG, "contentView.setOnClickListener")
                                CoreFactory.getCore(IGiftCore::class.java)?.sendGiftWithParams(giftId, ChannelApi.Factory.get().getCurrentTopMicId(), giftNum, 1, sendGiftExtMap)
                            }
                        } else {  //场景礼物不支持包内礼物送礼时
                            tips?.showNormalATips(dataMap)
                        }
                    }
                } catch (throwable: Throwable) {
                    MLog.error(LOG_TAG, "send gift error = $throwable")
                }
            }
            // The value is in seconds. For "10", the icon hides after 10 s and then a bubble
            // re-request is scheduled when refreshPacket is "1". A value of 0 or less hides the
            // icon at once, without a refresh.
            val btnShowTime = StringUtils.safeParseLong(dataMap["btnShowTime"])
            if (btnShowTime > 0) {
                disposables.add(Observable
                        .timer(btnShowTime, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            this@SceneGiftSendIconController.hide()
                            refreshScenePacketRequest()
                        }, { throwable ->
                            MLog.info(LOG_TAG, "showGuideTips count down error $throwable")
                        }))
            } else {
                this@SceneGiftSendIconController.hide()
            }

            progressView = view?.findViewById<GiftCircleProgressView>(R.id.gift_icon_progress)
            val progMaxNum = StringUtils.safeParseInt(dataMap["progMaxNum"])
            val progNowNum = StringUtils.safeParseInt(dataMap["progNowNum"])
            // With max 10 and now 3, the ring shows 3 of 10. With max 10 and now 12, the ring
            // keeps whatever visibility and values it had before.
            if (progMaxNum == 0 && progNowNum == 0) {
                progressView?.visibility = View.INVISIBLE
            } else {
                if (progNowNum <= progMaxNum) {
                    progressView?.visibility = View.VISIBLE
                    progressView?.setMaxProgress(progMaxNum)
                    progressView?.setProgress(progNowNum)
                }
            }
        }
    }

    /**
     * The popup is destroyed only when the close params carry no non-empty "from" field. Empty
     * params, "{}", invalid JSON or a missing "from" all leave from null, which closes it. Any
     * non-empty "from" leaves the popup open.
     */
    fun onCloseActWindow(busEventArgs: IWebViewClient_closeActWindow_EventArgs) {
        val params = busEventArgs.getUrl()
        MLog.info(LOG_TAG, "[lihua][场景礼包][关闭参数] params=$params")
        var from: String? = null
        if (!FP.empty(params) && params != "{}") {
            try {
                val jsonObject = JSONObject(params)
                from = jsonObject.getString("from")
            } catch (e: JSONException) {
                MLog.errorWithThrowable(LOG_TAG, e)
            }
        }
        if (webPopup != null && FP.empty(from)) {
            MLog.info(LOG_TAG, "[lihua][场景礼包][关闭弹窗]")
            webPopup?.hide()
            webPopup?.onDestroy()
            webPopup = null
        }
    }

    //频道切换
    fun onLeaveCurrentChannel(busEventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        showWebUrlFlag = "0" //频道切换了，重置链接弹窗显示标记
    }

    private fun setSceneType(sceneType: Int) {
        mSceneType = sceneType
    }

    private fun readSceneType(): Int {
        return mSceneType
    }

    /**
     * compareAndSet lets only the first bindEvent register the two bus subscriptions. Events are
     * forwarded only while invoke stays true. A handler's exception is reported instead of being
     * thrown into the bus.
     */
    private class SceneGiftEventProxy : EventProxy<SceneGiftSendIconController>() {
        override fun bindEvent(target: SceneGiftSendIconController?) {
            if (invoke.compareAndSet(false, true)) {
                this.target = target
                this.mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_closeActWindow_EventArgs::class.java, true).subscribe(mProjectConsumer))
                this.mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
            }
        }

        override fun projectEventConsume(msg: Any?) {
            if (invoke.get()) {
                if (msg is IWebViewClient_closeActWindow_EventArgs) {
                    try {
                        this.target.onCloseActWindow(msg)
                    } catch (msgThrowable: Throwable) {
                        BusEventErrorHandler.reportError(this.target, "closeActWindow", msg, msgThrowable)
                    }
                }

                if (msg is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                    try {
                        this.target.onLeaveCurrentChannel(msg)
                    } catch (msgThrowable: Throwable) {
                        BusEventErrorHandler.reportError(this.target, "leaveCurrentChannel", msg, msgThrowable)
                    }
                }
            }
        }
    }

    /**
     * The proxy is created once and reused, so binding again after unbind reuses the same
     * instance.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = SceneGiftEventProxy()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }
}

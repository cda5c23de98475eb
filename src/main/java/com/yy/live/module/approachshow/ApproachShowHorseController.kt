/*
 * Shows entry-effect animations for incoming horse messages. Each message's args are kept in
 * horseArgsMap, keyed by the BizHorseInfo hashCode, until the horse is dismissed and its
 * callback's onDismiss runs. handleHorseMsg can fetch a JSON config, fill its text templates with
 * nicks and hand off to downloadImages, and every path ends in routeHorseInfo. Positions 1 and 2
 * play at once. Positions 3 and 4 are queued in two broadcast queues and play only after
 * onQueuedHorseInfo has received two wrappers. Playback reuses two lazily created players:
 * mp4Player for the main animation and bannerPlayer for an optional MP4 banner.
 */
package com.yy.live.module.approachshow

import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.TextPaint
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.duowan.mobile.livebasebiz.utils.AbstractViewController
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventProxy
import com.yy.live.module.approachshow.event.BizHorseInfoWrapper
import com.yy.live.module.approachshow.event.EnterEffectViewParamsChangeEvent
import com.yy.live.module.commontip.MarqueeModule
import com.yy.mobile.baseapi.smallplayer.ScaleMode
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.http.OkHttpUtils
import com.yy.mobile.RxBus
import com.yy.mobile.sniper.BusEventErrorHandler
import com.yy.mobile.ui.commomplayer.CommonAnimationPlayer
import com.yy.mobile.ui.commomplayer.PlayUrl
import com.yy.mobile.ui.marquee.event.ICavalierClient_onHorseInfoMsg_EventArgs
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.YYFileUtils
import com.yy.mobile.util.YYSchedulers
import com.yy.mobile.util.log.MLog
import com.yy.y2aplayerandroid.Y2APlayer
import com.garvato.core.entereffect.BizHorseInfo
import com.garvato.core.entereffect.bean.HorseResourceConfig
import com.garvato.core.messagequeue.newqueue.BroadCastQueueManager
import com.garvato.core.nick.MultiFlavorNickFactory
import io.reactivex.Maybe
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.regex.Pattern
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class ApproachShowHorseController : AbstractViewController() {
    /**
     * The pending image download. Starting a new one disposes this, and its doOnDispose removes
     * the earlier horse's args and calls their onDismiss.
     */
    private var subscription: Disposable? = null

    /**
     * Entries are added in handleHorseMsg and removed by dismissHorse, by a disposed download, or
     * by destroy. Two infos with equal hashCode share one slot, so the later args overwrite the
     * earlier.
     */
    private val horseArgsMap = HashMap<Int, ICavalierClient_onHorseInfoMsg_EventArgs>()
    private var mp4Player: CommonAnimationPlayer? = null
    private var bannerPlayer: CommonAnimationPlayer? = null
    /**
     * Height of the top band used for positions 1 and 2: 400/750 of the screen's short side. For
     * example, a short side of 1080 px gives 576 px.
     */
    private var horseHeight = (ScreenUtil.getInstance().shortSide * 400f / 750f).toInt()

    /**
     * The binder is created once and reused. Its bindEvent is guarded by compareAndSet, so
     * repeated binds do not register the buses twice.
     */
    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = HorseEventBinder()
        }
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    /**
     * Takes the text inside each {...} group, keeps what follows "tpl_nick_", and parses it as a
     * Long. Groups that don't parse are skipped. For example, "{tpl_nick_12} {x} {7}" gives [12,
     * 7], because substringAfter returns the whole group when the prefix is absent.
     */
    private fun extractNickIds(str: String): List<Long> {
        var finalTxt = str
        val ids = ArrayList<Long>()
        val pattern = Pattern.compile("\\{([^}]*)\\}")
        val matcher = pattern.matcher(finalTxt)
        while (matcher.find()) {
            val group = matcher.group(1)
            group.substringAfter("tpl_nick_").toLongOrNull()?.let {
                ids.add(it)
            }
        }
        return ids
    }

    /**
     * Falls back to -1 for a null or unparseable colour. As an ARGB int, -1 is opaque white.
     */
    private fun parseColor(colorStr: String?): Int {
        return try {
            if (colorStr != null) {
                Color.parseColor(colorStr)
            } else {
                -1
            }
        } catch (e: Exception) {
            MLog.debug(TAG, "parse color error")
            -1
        }
    }

    /**
     * Positions 1 and 2 get a full-width band horseHeight tall, pulled up by half of (horseHeight
     * - 24dp) from the marquee top margin. For example, 576 px at density 3 gives (576-72)/2 = 252
     * px above the margin. Position 3 in mode 1 gets a bottom band one screen width tall, 60dp up.
     * Every other case stays full screen.
     */
    private fun buildLayoutParams(position: Int, resourceMode: Int = 1): FrameLayout.LayoutParams {
        val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        when (position) {
            1, 2 -> {
                val topOffset = (horseHeight - 24f * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density) / 2
                lp.topMargin = MarqueeModule.getTopMargin(true) - topOffset.toInt()
                lp.gravity = Gravity.TOP
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                lp.height = horseHeight
            }
            3 -> {
                if (resourceMode == 1) {
                    lp.height = ResolutionUtils.getScreenWidth(activity)
                    lp.gravity = Gravity.BOTTOM
                    lp.bottomMargin = (60f * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()
                }
            }
        }
        return lp
    }

    /**
     * Only a player whose height still equals horseHeight (a position 1/2 layout) is rebuilt. This
     * picks up a changed marquee top margin without disturbing full-screen layouts.
     */
    private fun updateLayoutParams() {
        MLog.info(TAG, "changeParamsSuddenly")
        if (mp4Player?.layoutParams?.height == horseHeight) {
            val lp = buildLayoutParams(1)
            mp4Player?.layoutParams = lp
        }
    }

    /**
     * Hides or shows the whole container. Playback is not stopped here.
     */
    override fun onOrientationChanged(isLandscape: Boolean) {
        if (isLandscape) {
            hide()
        } else {
            show()
        }
    }

    /**
     * Plain container; both players are added to it as children in showHorse.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FrameLayout(activity).apply {  
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * Runs on the io scheduler and blocks on Glide for each type-"2" element of
     * horseconfig.android. It copies each file to a path derived from its URL and records that
     * path in iconLocalPath for the sprite setter. The horse is routed on success and on error
     * alike; after an error, later elements keep no local path.
     */
    private fun downloadImages(info: BizHorseInfo) {
        subscription?.dispose()
        subscription = Maybe.create<Boolean> {
            try {
                info.horseconfig?.android?.forEach {
                    if (TextUtils.equals(it.type, "2")) {
                        val file = Glide.with(activity).downloadOnly().load(it.resValue).submit().get()
                        val newFile = File(YYFileUtils.getFilePathForUrl(it.resValue))
                        newFile.parentFile?.mkdirs()
                        YYFileUtils.copyFile(file, newFile)
                        it.iconLocalPath = newFile.absolutePath
                    }
                }
                it.onSuccess(true)
            } catch (e: Throwable) {
                it.onError(e)
            }
        }.subscribeOn(YYSchedulers.ioScheduler).observeOn(YYSchedulers.mainThreadScheduler).doOnDispose {
            horseArgsMap.remove(info.hashCode())?.callback?.onDismiss()
        }.subscribe({
            routeHorseInfo(info)
        }, {
            routeHorseInfo(info)
            MLog.info(TAG, "downImagesForSptire error -<" + it)
        })
    }

    private fun currentHorseArgs(hash: Int) = horseArgsMap[hash]

    /**
     * Positions 3 and 4 unlock both queues that onQueuedHorseInfo locked, so the next queued horse
     * can be delivered. Then the stored callback is notified and the entry dropped.
     */
    private fun dismissHorse(info: BizHorseInfo) {
        if (info.position == 3 || info.position == 4) {
            BroadCastQueueManager.unlockQueue("bottom_area_queue")
            BroadCastQueueManager.unlockQueue("full_center_area_queue")
        }
        currentHorseArgs(info.hashCode())
            ?.let { args ->
                args.callback?.onDismiss()
            }
        horseArgsMap.remove(info.hashCode())
    }

    /**
     * Both players are stopped before anything new plays, so a new horse cuts off the current one.
     * The banner stays hidden unless the MP4 branch shows it.
     */
    private fun showHorse(info: BizHorseInfo) {
        show()
        MLog.info(TAG, "can show horse")

        if (mp4Player == null) {
            mp4Player = CommonAnimationPlayer(activity)
        }
        mp4Player?.stop()
        if (bannerPlayer == null) {
            bannerPlayer = CommonAnimationPlayer(activity)
        }
        bannerPlayer?.stop()
        bannerPlayer?.visibility = View.GONE
        // Mode 1 means no MP4 and the y2a resource is played. The mode only changes the layout for
        // position 3.
        val resourceMode = if (info.resMp4.isNullOrEmpty()) 1 else 2
        val lp = buildLayoutParams(info.position, resourceMode)

        // Players are added to the root once; later horses only replace the layout params.
        if (mp4Player?.parent == null) {
            (mRootView as? ViewGroup)?.addView(mp4Player, lp)
        } else {
            mp4Player?.layoutParams = lp
        }

        // The banner is a square the width of the screen, centred at the bottom 60dp up. It is set
        // only when first added.
        if (bannerPlayer?.parent == null) {
            val size = ResolutionUtils.getScreenWidth(activity)
            val lp2 = FrameLayout.LayoutParams(size, size)
            lp2.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            lp2.bottomMargin = (60f * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()
            (mRootView as? ViewGroup)?.addView(bannerPlayer, lp2)
        }
        // MP4 branch. Finishing dismisses at once, while an error dismisses after 5 s via
        // scheduleDismiss.
        if (!info.resMp4.isNullOrEmpty()) {
            MLog.info(TAG, "resMp4 is ${info.resMp4},resMp4Banner is ${info.resMp4Banner}")
            val options = HashMap<String, String>()
            // Full-screen positions pass the CLIP_TO_BOUNDS ordinal as a string option.
            if (info.position == 3 || info.position == 4) {
                options["scaleMode"] = ScaleMode.CLIP_TO_BOUNDS.ordinal.toString()
            }
            mp4Player?.playUrl(PlayUrl(info.resMp4!!, false, true, options), {}, {
                MLog.info(TAG, "horsePlayer mp4 onPrepare")
            }, {}, {
                MLog.info(TAG, "horsePlayer mp4 onFinished")
                dismissHorse(info)
            }, {
                MLog.info(TAG, "horsePlayer mp4 onError")
                scheduleDismiss(info)
            })

            bannerPlayer?.visibility = View.VISIBLE
            // The banner's finish or error does not dismiss the horse; only mp4Player's callbacks
            // end it.
            info.resMp4Banner?.let {
                bannerPlayer?.playUrl(PlayUrl(it, true), {}, {
                    MLog.info(TAG, "bannerPlayer  onPrepare")
                    // Sprites can only be filled on a Y2APlayer; any other player returns Unit and
                    // plays without text or images.
                    val y2APlayer = it as? Y2APlayer ?: return@playUrl Unit
                    info.horseconfig?.banner?.forEach { element ->
                        if (TextUtils.equals(element.type, "1")) {
                            var value = element.resValue ?: return@forEach
                            // A missing or non-numeric textWith counts as 0, so any non-empty text
                            // becomes "...". With width 4, "Champion" becomes "Cham...".
                            val width = element.textWith?.toIntOrNull() ?: 0; var element2 = value
                            if (value.length > width) {
                                value = value.substring(0, width)
                                element2 = value + "..."
                            }
                            val key = element.key
                            val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                                // The font size is scaled by density, not scaledDensity, so it
                                // ignores the user's font scale. The default is 14.
                                textSize = (element.androidFontSize?.toFloat() ?: 14f) * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density
                                color = parseColor(element.textColour)
                            }
                            MLog.info(TAG, "setTextForSprite key ->" + element.key + ",value ->" + element2)
                            y2APlayer.setTextForSprite(key, element2, textPaint)
                        } else if (TextUtils.equals(element.type, "2")) {
                            y2APlayer.setImageForSptire(element.key, element.iconLocalPath)
                            MLog.info(TAG, "setImageForSptire key ->" + element.key + ",value ->" + element.iconLocalPath)
                        }
                    }
                    y2APlayer
                }, {}, {
                    MLog.info(TAG, "bannerPlayer  onFinished")
                }, {
                    MLog.info(TAG, "bannerPlayer  onError")
                })
            }

        } else if (info.resouce.isNullOrEmpty().not()) {
            // The y2a branch fills sprites from horseconfig.android rather than
            // horseconfig.banner, and uses fontSize instead of androidFontSize.
            mp4Player?.playUrl(PlayUrl(info.resouce!!, true), {}, {
                MLog.info(TAG, "horsePlayer y2a onPrepare")
                val y2APlayer = it as? Y2APlayer ?: return@playUrl Unit
                // Position 4 uses scale mode 2; every other position uses 1.
                if (info.position == 4) {
                    y2APlayer.setScaleMode(2)
                } else {
                    y2APlayer.setScaleMode(1)
                }
                info.horseconfig?.android?.forEach { element ->
                    if (TextUtils.equals(element.type, "1")) {

                        var value = element.resValue ?: return@forEach
                        var element2 = value
                        val width = element.textWith?.toIntOrNull() ?: 0

                        if (value.length > width) {
                            value = value.substring(0, width)
                            element2 = value + "..."
                        }
                        val key = element.key
                        val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                            textSize = (element.fontSize?.toFloat() ?: 14f) * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density
                            color = parseColor(element.textColour)
                        }
                        MLog.info(TAG, "setTextForSprite key ->" + element.key + ",value ->" + element2)
                        y2APlayer.setTextForSprite(key, element2, textPaint)
                    } else if (TextUtils.equals(element.type, "2")) {
                        y2APlayer.setImageForSptire(element.key, element.iconLocalPath)
                        MLog.info(TAG, "setImageForSptire key ->" + element.key + ",value ->" + element.iconLocalPath)
                    }
                }
                y2APlayer
            }, {}, {
                MLog.info(TAG, "horsePlayer y2a onFinished")
                dismissHorse(info)
            }, {
                MLog.info(TAG, "horsePlayer y2a onError")
                scheduleDismiss(info)
            })
        }
    }

    /**
     * The args are stored before any early return so that every dismiss path can find the
     * callback. A message with neither a y2a nor an MP4 resource is dismissed after 5 s.
     */
    fun handleHorseMsg(horseInfoArgs: ICavalierClient_onHorseInfoMsg_EventArgs) {
        horseArgsMap[horseInfoArgs.info.hashCode()] = horseInfoArgs

        val horseInfo = horseInfoArgs.info
        if (TextUtils.isEmpty(horseInfo.resouce) && TextUtils.isEmpty(horseInfo.resMp4)) {
            MLog.info(TAG, "invaild message: horseinfo ->$horseInfo ")
            scheduleDismiss(horseInfo)
            return
        }
        if (TextUtils.isEmpty(horseInfo.config)) {
            routeHorseInfo(horseInfo)
        } else {
            // The callback results are handed back through mainThreadScheduler, so routing and
            // playback stay on the main thread. A failed request or a parse error still routes the
            // horse without a config.
            OkHttpUtils.getInstance().requestByGet(horseInfo.config!!, null, object : Callback {
                override fun onResponse(call: Call, response: Response) {
                    try {
                        val body = response.body()
                        if (body == null) {
                            MLog.info(TAG, "donwload hroseconfig body is null")
                            YYSchedulers.mainThreadScheduler.scheduleDirect { routeHorseInfo(horseInfo) }
                            return
                        }
                        val horseConfig = Gson().fromJson(body.string(), HorseResourceConfig::class.java)
                        // Entry i of horseAttachRes's resValue array fills both android[i] and
                        // banner[i]. Config entries beyond the array's size keep their own
                        // resValue.
                        val attachElement = JsonParser().parse(horseInfo.horseAttachRes)
                        val horseTexts = attachElement.asJsonObject["resValue"]?.asJsonArray
                        // Without a resValue array, horseconfig is never set, and downloadImages
                        // then has nothing to fetch.
                        if (horseTexts != null) {
                            horseConfig.android?.forEachIndexed { index, androidConfig ->
                                if (index >= horseTexts.size()) return@forEachIndexed
                                val element = horseTexts[index]
                                val template = element.asString
                                val finalTxt = resolveNickTemplate(template, horseInfo.nickExt)
                                androidConfig.resValue = finalTxt
                            }
                            horseConfig.banner?.forEachIndexed { index, bannerItem ->
                                if (index >= horseTexts.size()) return@forEachIndexed
                                val element = horseTexts[index]
                                val template = element.asString
                                val txt = resolveNickTemplate(template, horseInfo.nickExt)
                                bannerItem.resValue = txt
                            }
                            horseInfo.horseconfig = horseConfig
                        }

                        YYSchedulers.mainThreadScheduler.scheduleDirect { downloadImages(horseInfo) }
                    } catch (e: Exception) {
                        MLog.errorWithThrowableTag(TAG, "pares horseinfo.config error", e)
                        YYSchedulers.mainThreadScheduler.scheduleDirect { routeHorseInfo(horseInfo) }
                    }
                }

                override fun onFailure(call: Call, e: IOException) {
                    MLog.info(TAG, "download horseinfo.config error ->" + e)
                    YYSchedulers.mainThreadScheduler.scheduleDirect { routeHorseInfo(horseInfo) }
                }
            })
        }
    }

    /**
     * The dismissal is posted on the root view 5000 ms later; with no root view, nothing is
     * posted.
     */
    private fun scheduleDismiss(horseInfo: BizHorseInfo) {
        mRootView?.postDelayed({
            dismissHorse(horseInfo)
        }, 5000)
    }

    // replaces the {tpl_nick_<id>} placeholders in the template with nicks
    private fun resolveNickTemplate(str: String?, attachStr: String?): String? {
        // A null template gives null. A null or empty attach, or a template without "tpl_nick_",
        // returns the template unchanged. Otherwise each extracted id rewrites the template in
        // turn.
        var template: String = str ?: return null
        val attach: String = attachStr ?: return template
        if (template.contains("tpl_nick_").not() || attach.isEmpty()) {
            return template
        }
        extractNickIds(template).forEach {
            template = MultiFlavorNickFactory.buildNickFromTemplate(it, attach, template!!)
        }

        return template
    }

    /**
     * Positions 3 and 4 only enqueue the horse here. Playback starts later in onQueuedHorseInfo,
     * once both queues have delivered it.
     */
    private fun routeHorseInfo(horseInfo: BizHorseInfo) {
        when (horseInfo.position) {
            1, 2 -> {
                // 直接弹出
                showHorse(horseInfo)
            }
            3, 4 -> {
                // 排队进入全屏区
                BroadCastQueueManager.add4(BizHorseInfoWrapper(horseInfo, "bottom_area_queue"), "bottom_area_queue", true, true)
                BroadCastQueueManager.add4(BizHorseInfoWrapper(horseInfo, "full_center_area_queue"), "full_center_area_queue", true, true)
            }
            else -> {
                MLog.info(TAG, "unknown position")
                // Any position outside 1 to 4 is dismissed after 5 s without playing.
                scheduleDismiss(horseInfo)
            }
        }
    }

    /**
     * Received from the project bus through HorseEventBinder.
     */
    fun onEnterEffectParamsChanged(event: EnterEffectViewParamsChangeEvent) {
        updateLayoutParams()
    }

    // counts locked queues; the horse is shown once both queues have handed it over
    private var queuedCount = 0
    /**
     * Each delivery locks its own queue until dismissHorse unlocks it. The counter is shared
     * rather than tied to one horse, so the horse shown is the one carried by the second wrapper
     * received.
     */
    fun onQueuedHorseInfo(horseInfoWrapper: BizHorseInfoWrapper) {
        queuedCount++
        BroadCastQueueManager.lockQueue(horseInfoWrapper.queueTag)
        MLog.info(TAG, "receive " + horseInfoWrapper.bizHorseInfo + " " + " now " + horseInfoWrapper.queueTag + " is locked")
        if (queuedCount == 2) {
            showHorse(horseInfoWrapper.bizHorseInfo)
            queuedCount = 0
        }
    }

    /**
     * Disposing the download also runs its doOnDispose for a pending horse. Entries still in the
     * map are cleared without calling their onDismiss.
     */
    override fun destroy() {
        super.destroy()
        MLog.info(TAG, "#destroy")
        subscription?.dispose()
        subscription = null
        mp4Player?.stop()
        mp4Player = null
        bannerPlayer?.stop()
        bannerPlayer = null
        horseArgsMap.clear()
    }

    companion object {
        const val TAG = "ApproachShowHorseController"
    }

    /**
     * Created lazily in onEventBind and kept across unbinds.
     */
    private var eventBinder: EventBinder<ApproachShowHorseController>? = null
    /**
     * Registers on two buses. EnterEffectViewParamsChangeEvent comes from the default RxBus, and
     * BizHorseInfoWrapper from the "Live" plugin bus. The consumers check invoke, so events
     * arriving after unbind are ignored, and exceptions are reported instead of thrown.
     */
    private class HorseEventBinder : EventProxy<ApproachShowHorseController>() {
        override fun bindEvent(target: ApproachShowHorseController) {
            if (invoke.compareAndSet(false, true)) {
                this.target = target
                mSniperDisposableList.add(RxBus.getDefault().register(EnterEffectViewParamsChangeEvent::class.java, true).subscribe(mProjectConsumer))
                EventApi.getPluginBus<Any>("Live")?.let {
                    // This return leaves bindEvent, so the project-bus registration above is kept
                    // even when the plugin bus is not an RxBus.
                    if (it !is RxBus) return
                    mSniperDisposableList.add(it.register(BizHorseInfoWrapper::class.java, true).subscribe(mPluginConsumer))
                }
            }
        }

        override fun pluginEventConsume(event: Any) {
            if (invoke.get()) {
                if (event is BizHorseInfoWrapper) {
                    try {
                        target.onQueuedHorseInfo(event)
                    } catch (e: Throwable){
                        BusEventErrorHandler.reportError(target, "onReceiveFormQueen", event, e)
                    }
                }
            }
        }

        override fun projectEventConsume(event: Any) {
            if (invoke.get()) {
                if (event is EnterEffectViewParamsChangeEvent) {
                    try {
                        target.onEnterEffectParamsChanged(event)
                    } catch (e: Throwable) {
                        BusEventErrorHandler.reportError(target, "onReceiveEnterEffectViewParamsChangeEvent", event, e)
                    }
                }
            }
        }

    }


}

/*
 * Plays big-gift effects inside a caller-supplied container. It uses a dynamic-effect Y2A player
 * for .a2m animations, an alpha mp4 video player with a border animation overlay, and a DIY gift
 * player. Remote packages are fetched through RequestManager and wrapped in RxJava Observables
 * whose results arrive on the main thread. They are then handed to playEffectInner,
 * playLegacyInner, playVideoInner or the DIY loader. Every renderer reports to the single
 * IPlayListener given to setPlayListener. playDisposable and downloadDisposable hold in-flight
 * work, so a new request or stop() cancels the previous one. The Y2A and video players are created
 * only by updateView and applyScaleMode, so those must run before the matching play calls, which
 * do nothing while the player is null.
 */
package com.yy.mobile.ui.gift.widget

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.text.TextPaint
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.yy.live.module.commonfuncnotice.CommonAnimationSpriteFactory
import com.yy.mobile.base.utils.DensityUtils
import com.yy.mobile.baseapi.smallplayer.PlayListener
import com.yy.mobile.baseapi.smallplayer.PlayStatus
import com.yy.mobile.baseapi.smallplayer.ScaleMode
import com.yy.mobile.baseapi.smallplayer.v3.SmallVideoPlayerV3
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.disk.BaseLruHelper
import com.yy.mobile.http.ProgressListener
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.http.download.i.UnzipResponseErrorListener
import com.yy.mobile.http.download.i.UnzipResponseListener
import com.yy.mobile.http.download.recoder.RecorderManager
import com.yy.mobile.liveapi.dynamictextplayer.DynamicEffectJsonConverter
import com.yy.mobile.liveapi.dynamictextplayer.player.DynamicEffectY2APlayer
import com.yy.mobile.ui.commomplayer.CommonAnimationPlayer
import com.yy.mobile.ui.commomplayer.PlayPath
import com.yy.mobile.ui.gift.BigGiftEffectControllerV2
import com.yy.mobile.ui.gift.Entity
import com.yy.mobile.ui.gift.diygift.player.DiyGiftPlayer
import com.yy.mobile.ui.gift.diygift.player.data.DiyGiftPlayerParams
import com.yy.mobile.ui.gift.diygift.player.listener.IDiyGiftListener
import com.yy.mobile.ui.gift.utils.Audience
import com.yy.mobile.ui.gift.utils.Metronome
import com.yy.mobile.util.Base64Utils
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.VibratorManager
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.yy.y2aplayerandroid.Y2APlayer
import com.yy.y2aplayerandroid.Y2APlayerListener
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import java.io.FilenameFilter
import java.io.IOException
import java.io.InputStreamReader
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.LinkedHashMap
import org.json.JSONObject
import tv.athena.util.common.ScreenUtils

/**
 * The casts of child layoutParams to RelativeLayout.LayoutParams assume container is a
 * RelativeLayout, and context must be an Activity whenever an entity carries vibrationInfo,
 * because playVideoInner casts it.
 */
class BigGiftEffectPlayer(val context: Context, val container: ViewGroup) {

    /**
     * Created lazily by initY2APlayer, reached through updateView. playLegacyInner and
     * playEffectInner silently skip playback while it is null.
     */
    private var y2aPlayer: DynamicEffectY2APlayer? = null

    /**
     * Created by initVideoPlayer, reached through applyScaleMode. Released and set to null by
     * hideRunnable, after which the next initVideoPlayer builds a new one.
     */
    private var videoPlayer: SmallVideoPlayerV3? = null

    /**
     * Border overlay that initAnimationPlayer inserts directly above videoPlayer. stop() and
     * hideRunnable both detach it and set it to null.
     */
    private var animationPlayer: CommonAnimationPlayer? = null

    /**
     * Built on the first playDiyGift and detached by destroyDiyGiftPlayer once a gift finishes, so
     * each later gift gets a fresh instance and listener.
     */
    private var diyGiftPlayer: DiyGiftPlayer? = null

    private var playListener: IPlayListener? = null

    /**
     * Holds the current effect or border download chain. Disposing it runs the doFinally in
     * downloadY2a or downloadEffectInfo, which cancels the HTTP request itself.
     */
    private var playDisposable: Disposable? = null

    /**
     * Short side and long side of the screen rather than current width and height, so the values
     * do not swap when orientation changes.
     */
    private var screenWidth: Int = 0
    private var screenHeight: Int = 0

    /**
     * Chooses land_border or portr_border in playBorder. It is written both by setLandscape and by
     * applyScaleMode in the SHOW_FULL case.
     */
    private var landscape = false

    /**
     * Kept separate from playDisposable so that starting a border download in playBorder does not
     * cancel the video download that triggered it.
     */
    private var downloadDisposable: Disposable? = null

    /**
     * In-memory map from video URL to local file path, filled by successful renames in
     * DownloadObservable and by hits in the "_download" recorder.
     */
    private var pathCache: HashMap<String, String> = HashMap()

    /**
     * True from the start of downloadVideoAndPlay until DownloadObservable receives a success or
     * error callback. It is left unchanged if the player has been garbage-collected by then.
     */
    var downloading = false

    /**
     * Created once, on the first playVideoInner on JELLY_BEAN or later, and restarted for every
     * later video.
     */
    private var metronome: Metronome? = null

    private val logTag = "BigGiftEffectPlayer"

    init {
        initScreenSize()
    }

    /**
     * Only detaches and forgets the view without calling stop on it; callers invoke this from the
     * player's own finish callbacks.
     */
    private fun destroyDiyGiftPlayer() {
        MLog.info(logTag, "destroyDiyGiftPlayer")
        diyGiftPlayer ?.let {
            container.removeView(diyGiftPlayer)
            diyGiftPlayer = null
        }
    }

    private fun initScreenSize() {
        screenWidth = ScreenUtil.getInstance().shortSide
        screenHeight = ScreenUtil.getInstance().longSide
    }

    /**
     * Cancels any pending hideRunnable first, so a player scheduled for release is reused instead
     * of being released mid-play. The player and its status listener are built only once.
     */
    private fun initVideoPlayer() {
        videoPlayer?.removeCallbacks(hideRunnable)
        if (videoPlayer == null) {
            videoPlayer = SmallVideoPlayerV3(context, true)
            videoPlayer?.setPlayListener(object : PlayListener{
                override fun onDurationChanged(duration: Long) {
                }

                override fun onProgressChanged(current: Long, duration: Long) {
                }

                // LOADING shows the view fully transparent so no frame flashes before decoding,
                // PLAYING makes it opaque, STOP and ERROR hide it. onStarted is reported for both
                // LOADING and PLAYING, so it can fire more than once per video.
                override fun onPlayStatusChanged(playStatus: PlayStatus?) {
                    MLog.info(logTag, "playStatus = " + playStatus)
                    when (playStatus) {
                        PlayStatus.STOP -> {
                            videoPlayer?.playerView?.alpha = 0f
                            videoPlayer?.visibility = View.GONE
                            playListener?.onDestroyed()
                        }
                        PlayStatus.LOADING -> {
                            playListener?.onStarted()
                            videoPlayer?.playerView?.alpha = 0f
                            videoPlayer?.visibility = View.VISIBLE
                        }
                        PlayStatus.PLAYING -> {
                            playListener?.onStarted()
                            videoPlayer?.playerView?.alpha = 1f
                            videoPlayer?.visibility = View.VISIBLE
                        }
                        PlayStatus.ERROR -> {
                            videoPlayer?.visibility = View.GONE
                            videoPlayer?.playerView?.alpha = 0f
                            playListener?.onError()
                        }
                        PlayStatus.COMPLETE_ALL -> {
                            // COMPLETE_ALL goes through destroyVideo, which reports onDestroyed
                            // and schedules teardown. The border overlay and the fps measurement
                            // are also stopped, matching the SDK guard under which metronome is
                            // created.
                            destroyVideo()
                            clearAnimation()
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                metronome?.stop()
                            }
                        }
                        else -> {
                            videoPlayer?.visibility = View.GONE
                        }
                    }
                }
            })
            // Added without explicit params, so the container generates default ones;
            // applyScaleMode later edits them through the RelativeLayout cast.
            container.addView(videoPlayer)
            // Stays hidden until the listener sees LOADING or PLAYING.
            videoPlayer?.visibility = View.GONE
        }

        // Runs even when the video player already existed, so the overlay is either created above
        // it or resized to the current screen dimensions.
        initAnimationPlayer()
    }


    private fun initY2APlayer() {
        if (y2aPlayer == null) {
            y2aPlayer = DynamicEffectY2APlayer(context)
            layoutY2APlayer(y2aPlayer!!, container)
        }
    }

    @Deprecated(message = "语音礼物转用, 以后也不要这么写，直接push进入大礼物队列自行播放动画")
    fun playWithAttrs(pathTemp: String, dataKey: String? = null, dataValue: String? = null) {
        if (pathTemp.isEmpty()) {
            return
        }
        if (pathTemp.endsWith(".a2m")) {
            playLegacyInner(pathTemp, dataKey, dataValue)
        } else {
            // Disposing the previous chain also cancels its download through doFinally, so only
            // the latest request can reach playLegacyInner.
            playDisposable?.dispose()
            playDisposable = downloadY2a(pathTemp)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        playLegacyInner(it, dataKey, dataValue)
                    }, {
                        playListener?.onError()
                    })
        }

    }

    /**
     * Three cases by suffix: a local .a2m plays at once, a .svga path does nothing here, and
     * anything else is a zip URL that must be downloaded and unzipped first.
     */
    fun play(pathTemp: String, entity: Entity) {
        if (pathTemp.isEmpty()) {
            return
        }
        if (pathTemp.endsWith(".a2m")) {
            val bigGiftInfo = entity.bigGiftInfo
            val effectInfo = bigGiftInfo.effectInfo
            val effectPathValue = bigGiftInfo.effectValue
            // Without both effectInfo and effectValue, the animation is decorated with sprites
            // from CommonAnimationSpriteFactory. Otherwise the effect description is downloaded
            // and merged with effectValue into an attribute JSON.
            if (TextUtils.isEmpty(effectInfo) || TextUtils.isEmpty(effectPathValue)) {
                playEffectInner(pathTemp, entity)
            } else {
                playDisposable?.dispose()
                playDisposable = downloadEffectInfo(effectInfo)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ effectInfoJson ->
                            playEffectInner(pathTemp, entity, buildEffectAttrJson(effectInfoJson, effectPathValue))
                        }, {
                            playListener?.onError()
                        })
            }
        } else if (!pathTemp.endsWith(".svga")) {
            // 入参是zip包
            val effectInfoUrl = entity.bigGiftInfo.effectInfoUrl
            MLog.debug(logTag, "effectInfoUrl===$effectInfoUrl")
            playDisposable?.dispose()
            // With an effect description URL, the zip and the description download at the same
            // time and zip waits for both. A failed description download does not fail the chain,
            // because downloadEffectInfo emits an empty string instead.
            if (effectInfoUrl.isNotEmpty()) {
                playDisposable = Observable.zip<String, String, Boolean>(
                        downloadY2a(pathTemp).observeOn(AndroidSchedulers.mainThread()),
                        downloadEffectInfo(effectInfoUrl).observeOn(AndroidSchedulers.mainThread()),
                        BiFunction { a2mPath, effectInfoJsonStr ->
                            val UnPaidInfo = entity.paidGift.extend["propsGiftSponsorBizInfo"] ?: ""
                            playEffectInner(a2mPath, entity, buildEffectAttrJson(effectInfoJsonStr, UnPaidInfo))
                            // The Boolean result is discarded; the subscription exists only to
                            // keep the chain alive and to turn any error into onError.
                            return@BiFunction true
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ res: Boolean -> }, { error: Throwable? -> playListener?.onError() })
            } else  {
                // Without a description URL, the unzipped .a2m path is fed back into play, which
                // then takes the .a2m branch and uses bigGiftInfo's effectInfo and effectValue.
                playDisposable = downloadY2a(pathTemp)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ a2mPath: String ->
                            play(a2mPath, entity)
                        }, { playListener?.onError() })
            }
        }
    }

    /**
     * Cancels both download chains, stops every renderer and detaches the border overlay. The
     * video player stays attached but stopped, because its pending hideRunnable is also cancelled
     * below.
     */
    fun stop() {
        MLog.info(logTag, "[jdoe]stop")
        playDisposable?.dispose()
        downloadDisposable?.dispose()
        diyGiftPlayer?.stop()
        y2aPlayer?.stop()
        clearAnimation()
        // Removing and nulling the overlay means the next initVideoPlayer, through
        // initAnimationPlayer, creates a new one above the video view.
        container.removeView(animationPlayer)
        animationPlayer = null
        videoPlayer?.stop()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            metronome?.stop()
        }
        videoPlayer?.removeCallbacks(hideRunnable)
        // Cancels vibration started by playVideoInner for entities with vibrationInfo.
        VibratorManager.cancelVibrator()
    }

    /**
     * 内建的清理
     */
    fun clearAnimation() {
        // Only stops the border overlay; its view stays in the container with whatever visibility
        // it had.
        animationPlayer?.stop()
    }

    /**
     * Disposes both download chains and releases the video player. It removes no views and does
     * not touch the Y2A or DIY players.
     */
    fun release() {
        RxUtils.dispose(playDisposable)
        playDisposable = null
        RxUtils.dispose(downloadDisposable)
        downloadDisposable = null
        videoPlayer?.release()
    }

    fun setPlayListener(listener: IPlayListener?) {
        this.playListener = listener
    }


    /**
     * The argument is a show type. SHOW_BOTTOM gives a 360dp-tall strip at the bottom with
     * bottomMarginDp margin and aspect-fit scaling. SHOW_FULL fills the container. Any other value
     * only ensures the players exist.
     */
    fun applyScaleMode(it: Int):Unit {
        initVideoPlayer()
        val player = videoPlayer?: return
        val videoLayoutParams = (player.layoutParams as RelativeLayout.LayoutParams)
        if (it == BigGiftEffectControllerV2.SHOW_BOTTOM) {
            val videoHeight = ResolutionUtils.dpToPx(360f, context).toInt()
            videoLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            videoLayoutParams.height = videoHeight
            // Passing 0 as the anchor removes a rule; the params object is reused across calls, so
            // the rule from an earlier SHOW_FULL call would otherwise keep the view centred.
            videoLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0)
            videoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            videoLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
            videoLayoutParams.setMargins(0, 0, 0, ResolutionUtils.dpToPx(BigGiftEffectControllerV2.bottomMarginDp, context).toInt())
            player.setScaleMode(ScaleMode.ASPECT_FIT)
        } else if (it == BigGiftEffectControllerV2.SHOW_FULL) {
            videoLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT
            videoLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT
            videoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
            videoLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0)
            videoLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
            videoLayoutParams.setMargins(0, 0, 0, 0)
            player.layoutParams = videoLayoutParams
            // Orientation is read from the current configuration here, so this also updates the
            // landscape flag that playBorder uses. Portrait fills with CLIP_TO_BOUNDS, cropping
            // the edges; landscape letterboxes with ASPECT_FIT.
            landscape = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            if (landscape) {
                player.setScaleMode(ScaleMode.ASPECT_FIT)
            } else {
                player.setScaleMode(ScaleMode.CLIP_TO_BOUNDS)
            }
        }
    }


    fun setLandscape(landscape: Boolean) {
        this.landscape = landscape
        // Hides the overlay immediately; the next playBorder picks the border matching the new
        // orientation.
        animationPlayer?.visibility = View.GONE
    }

    /**
     * Initial placement: a 360dp-tall, wrap-width view pinned to the bottom centre. The bottom gap
     * is set through the player's own setBottomMargin rather than through layout margins.
     */
    fun layoutY2APlayer(y2aPlayer: Y2APlayer, container: ViewGroup) {
        y2aPlayer.setBottomMargin(ResolutionUtils.dpToPx(BigGiftEffectControllerV2.bottomMarginDp, context).toInt())
        val y2aViewHeight = ResolutionUtils.dpToPx(360f, context).toInt()
        val lp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, y2aViewHeight)
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL)
        container.addView(y2aPlayer, lp)
    }

    /**
     * Creates the Y2A player if needed, then lays it out. SHOW_BOTTOM mirrors applyScaleMode's
     * bottom strip. SHOW_FULL fills the parent and, when the requested content size exceeds the
     * parent in both directions, uses negative margins to crop it evenly. The showWidth and
     * showHeight defaults of 0 never trigger cropping.
     */
    fun updateView(showType: Int, showWidth: Int? = 0, showHeight: Int? = 0) {
        initY2APlayer()
        y2aPlayer?.let { player ->
            if (showType == BigGiftEffectControllerV2.SHOW_BOTTOM) { // 竖屏
                val params = player.layoutParams as RelativeLayout.LayoutParams
                val height = ResolutionUtils.dpToPx(360f, context).toInt()
                params.width = RelativeLayout.LayoutParams.WRAP_CONTENT
                params.height = height
                params.addRule(RelativeLayout.CENTER_IN_PARENT, 0)
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                params.addRule(RelativeLayout.CENTER_HORIZONTAL)
                params.setMargins(0, 0, 0, ResolutionUtils.dpToPx(BigGiftEffectControllerV2.bottomMarginDp, context).toInt())
                player.layoutParams = params
            } else if (showType == BigGiftEffectControllerV2.SHOW_FULL) { // 横屏
                // marginBottom 需要置空
                player.setBottomMargin(0)
                val para = player.layoutParams as RelativeLayout.LayoutParams
                if (showWidth != null && showHeight != null) {
                    if (showWidth <= 0) {
                        para.width = RelativeLayout.LayoutParams.WRAP_CONTENT
                    }
                    if (showHeight <= 0) {
                        para.height = RelativeLayout.LayoutParams.WRAP_CONTENT
                    }
                    para.width = RelativeLayout.LayoutParams.MATCH_PARENT
                    para.height = RelativeLayout.LayoutParams.MATCH_PARENT
                    // Example at density 3 with a 1080x2200 parent: showWidth 400 gives wt 1200
                    // and showHeight 800 gives ht 2400. xValue is ceil(60) = 60 and yValue is
                    // ceil(100) = 100, so margins -60,-100,-60,-100 make the view 1200x2400,
                    // centred, with the overflow cut off.
                    val wt = ResolutionUtils.dpToPx(showWidth.toFloat(), context)
                    val ht = ResolutionUtils.dpToPx(showHeight.toFloat(), context)
                    // Before the first layout pass the container reports 0, so the screen size is
                    // used instead, with the status bar subtracted from the height.
                    var parentWidth = container.width
                    if (parentWidth == 0) {
                        parentWidth = ScreenUtils.getScreenWidth()
                    }
                    var parentHeight = container.height
                    if (parentHeight == 0) {
                        parentHeight = ScreenUtils.getScreenHeight() - ScreenUtil.getStatusBarHeight()
                    }
                    if (parentWidth > 0 && parentHeight > 0) {
                        // 原始win
                        if (wt >= parentWidth && ht >= parentHeight) {
                            // 缩放裁剪至原始win所能放入的最大。
                            var xValue = Math.ceil(((wt - parentWidth) / 2.0))
                            var yValue = Math.ceil(((ht - parentHeight) / 2.0))
                            para.setMargins(-xValue.toInt(), -yValue.toInt(), -xValue.toInt(), -yValue.toInt())
                        } else {
                            // When only one dimension, or neither, exceeds the parent, the margins
                            // are left as they already were and the sizes are only logged.
                            MLog.info(logTag, "ScaleAspectFill showWidth=" + parentWidth + "," + "showHeight=" + parentHeight + " ," + "wt=" + wt + "," + "ht=" + ht)
                        }
                    } else {
                        MLog.info(logTag, "error ScaleAspectFill showWidth=$parentWidth,showHeight=$parentHeight")
                    }
                }
                // Clears the bottom anchor left by a SHOW_BOTTOM layout so that centring takes
                // effect.
                para.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
                para.addRule(RelativeLayout.CENTER_IN_PARENT)
                player.layoutParams = para
            }
        }
    }

    /**
     * Hides and stops the video, then reports onDestroyed. The view is released only after the
     * delay, so a video started within that window reuses it, because initVideoPlayer removes the
     * pending hide.
     */
    fun destroyVideo() {
        videoPlayer?.apply {
            visibility = View.GONE
            stop()
            playerView?.alpha = 0f
        }
        playListener?.onDestroyed()
        scheduleVideoHide()
        VibratorManager.cancelVibrator()
        MLog.info(logTag, "destroyVideo")
    }

    private fun scheduleVideoHide() {
        videoPlayer?.removeCallbacks(hideRunnable)
        // 60000 ms, one minute after the last video ends; removing the callback first keeps at
        // most one hide pending.
        videoPlayer?.postDelayed(hideRunnable, 60000)
    }

    /**
     * Releases and detaches both the video player and the overlay and forgets them, so the next
     * initVideoPlayer rebuilds both. This property is initialised after the init block, which
     * therefore must not use it.
     */
    private val hideRunnable : Runnable = Runnable {
        videoPlayer?.release()
        container.removeView(videoPlayer)
        videoPlayer = null

        container.removeView(animationPlayer)
        animationPlayer = null
    }


    private fun downloadY2a(url: String): Observable<String> {
         // Emits the absolute path of the single .a2m file at the top level of the unzip
         // directory. Zero or several such files, or a download failure, end the stream with an
         // error.
         return Observable.create<String> { emitter ->
             RequestManager.getInstance().downloadAndUnzip(url, UnzipResponseListener { unzipPath ->
                 MLog.info(logTag, "[jdoe][play][submitDownloadRequestV2] unzipPath: $unzipPath")
                 val a2mFilePath = findA2mFilePath(unzipPath)
                 if (a2mFilePath.isNotEmpty()) {
                     emitter.onNext(a2mFilePath)
                     emitter.onComplete()
                 } else {
                     emitter.onError(Throwable(".a2m not found! targetDir: $unzipPath"))
                 }
             }, UnzipResponseErrorListener { error ->
                 MLog.error(logTag, "submitDownloadRequestV2 error : $error")
                 emitter.onError(Throwable("download error : $error"))
             })
        }.doFinally {
            // Runs on completion, error or disposal, so disposing a subscription also aborts an
            // unfinished download.
            RequestManager.getInstance().cancelDownload(url)
        }
    }

    @Deprecated(message = "语音礼物转用, 以后也不要这么写，直接push进入大礼物队列自行播放动画")
    private fun playLegacyInner(path: String, text: String? = null, value: String? = null) {
        MLog.info(logTag, "[jdoe][playInner] path: $path")
        y2aPlayer?.let { player ->
            player.setListener(object : Y2APlayerListener {
                override fun onDestroyed() {
                    MLog.info(logTag, "[jdoe]onDestroyed")
                    playListener?.onDestroyed()
                }

                override fun onLoaded(param: Int) {
                    MLog.info(logTag, "[jdoe][onLoaded]code: $param")
                    if (param == 0) { // 加载成功
                        if (!text.isNullOrBlank() && !value.isNullOrBlank()) {
                            val textPaint = TextPaint().apply {
                                isAntiAlias = true
                                textSize = DensityUtils.spToPx(6f).toFloat()
                                color = Color.parseColor("#ffde00")
                                isFakeBoldText = true
                            }
                            player.setTextForSprite(text, value, textPaint)
                        }
                        player.play(1f, 1)
                    } else {
                        playListener?.onError()
                    }
                }

                override fun onPlayed(param: Int) {
                    MLog.info(logTag, "[jdoe][onPlayed]code: $param")
                    if (param == 0) {
                        playListener?.onStarted()
                    } else {
                        playListener?.onError()
                    }
                }

                override fun onStopped() {
                    MLog.info(logTag, "[jdoe]onStopped")
                    playListener?.onStopped()
                }
            })
            // The listener is attached before load so the asynchronous onLoaded callback cannot be
            // missed.
            player.load(path)

            // Registers the folder containing the .a2m with the gift LRU. A failure here is only
            // logged and does not affect playback.
            try {
                val fileName = File(path).name
                if (fileName.endsWith(".a2m")) {
                    val fileFoler = File(path).parent
                    BaseLruHelper.putGiftLru(fileFoler, logTag)
                }
            } catch (e: Exception) {
                MLog.warn(logTag, "y2a lru fail " + e.message)
            }
        }
    }

    /**
     * Like playLegacyInner, but decorates the animation one of two ways. With no attrJSON, sprites
     * come from entity.eventType and entity.lables. With attrJSON, the dynamic effect JSON is
     * loaded first and playback starts in its completion callback.
     */
    private fun playEffectInner(path: String, entity: Entity, attrJSON: String? = null) {
        MLog.info(logTag, "[jdoe][playInner] path: $path")
        y2aPlayer?.let { player ->
            player.setListener(object : Y2APlayerListener {
                override fun onDestroyed() {
                    MLog.info(logTag, "[jdoe]onDestroyed")
                    playListener?.onDestroyed()
                }

                override fun onLoaded(param: Int) {
                    MLog.info(logTag, "[jdoe][onLoaded]code: $param")
                    if (param == 0) { // 加载成功
                        if (attrJSON.isNullOrEmpty()) {
                            CommonAnimationSpriteFactory.addSpritesOfType(entity.eventType, y2aPlayer, entity.lables)
                            player.play(1f, 1)
                        } else {
                            player.loadDynamicEffectJson(attrJSON) {
                                player.play(1f, 1)
                            }
                        }
                    } else {
                        playListener?.onError()
                    }
                }

                override fun onPlayed(param: Int) {
                    MLog.info(logTag, "[jdoe][onPlayed]code: $param")
                    if (param == 0) {
                        playListener?.onStarted()
                    } else {
                        playListener?.onError()
                    }
                }

                override fun onStopped() {
                    MLog.info(logTag, "[jdoe]onStopped")
                    // The player is destroyed on stop but the field keeps the instance, which the
                    // next playEffectInner loads into again.
                    player.destroy()
                    playListener?.onStopped()
                }
            })
            player.load(path)
            // Applied right after load is requested, using the entity's multiple value as the
            // scale mode.
            player.setScaleMode(entity.multiple)

            try {
                val fileName = File(path).name
                if (fileName.endsWith(".a2m")) {
                    val fileFoler = File(path).parent
                    BaseLruHelper.putGiftLru(fileFoler, logTag)
                }
            } catch (e: Exception) {
                MLog.warn(logTag, "y2a lru fail " + e.message)
            }
        }
    }

    /**
     * Resolves to the text content of the downloaded file. A failed download emits an empty string
     * instead of an error, and an empty path skips reading and also yields an empty string.
     */
    private fun downloadEffectInfo(url: String): Observable<String> {
        return Observable.create(ObservableOnSubscribe<String> { emitter ->
            RequestManager.getInstance().downloadFile(url,
                    ResponseListener<String> { s ->
                        emitter.onNext(s)
                        emitter.onComplete()
                    },
                    ResponseErrorListener { _ ->
                        emitter.onNext("")
                        emitter.onComplete()
                    }, null)
        }).observeOn(Schedulers.io()).map { s: String ->
            val builder = StringBuilder()
            if (s.isNotEmpty()) {
                var inputStream: InputStreamReader? = null
                try {
                    inputStream = InputStreamReader(FileInputStream(s), Charsets.UTF_8)
                    val buffer = CharArray(1024)
                    var length = 0
                    // The first read happens before the loop; read returns -1 at end of stream,
                    // which ends the loop.
                    length = inputStream.read(buffer)
                    // Reads 1024-char chunks of one UTF-8 stream until read returns no more data.
                    // An I/O error is logged and whatever was read so far is returned.
                    while (length > 0) {
                        builder.append(buffer, 0, length)
                        length = inputStream.read(buffer)
                    }
                } catch (e: IOException) {
                    MLog.error(logTag, "downloadEffectInfo read error:$e")
                } finally {
                    try {
                        inputStream?.close()
                    } catch (e: IOException) {
                        MLog.error(logTag, "downloadEffectInfo close error:$e")
                    }
                }
            }
            builder.toString()
        }.doFinally {
            // Cancels the underlying request when the chain terminates or is disposed.
            RequestManager.getInstance().cancelDownload(url)
        }
    }


    /**
     * Converts effectInfo into a map of lists of element maps. In each element, the value under
     * the key "dataKey" is replaced by the Base64-decoded UTF-8 text stored in unPaidInfo under
     * that name. For example, an element holding dataKey "name", with unPaidInfo mapping "name" to
     * the Base64 of a nickname, ends up holding the nickname itself.
     */
    private fun buildEffectAttrJson(effectInfo: String,
                                    unPaidInfo: String): String {
        MLog.debug(logTag, effectInfo + "====" + unPaidInfo)
        val gidDataMap = LinkedHashMap<String, String>()
        if (unPaidInfo.isNotEmpty()) {
            try {
                // unPaidInfo must be a flat JSON object of strings; a parse failure is only
                // logged, leaving the map empty, so every dataKey is decoded from an empty input.
                gidDataMap.putAll(JsonParser.parseMap(unPaidInfo, String::class.java, String::class.java))
            } catch (e: Exception) {
                MLog.error(logTag, "parse propsSendGiftBizInfo error:$e")
            }
        }
        val jsonElementMapMaxtrix = DynamicEffectJsonConverter.convert(effectInfo)
        // translate the special key value
        for (entry in jsonElementMapMaxtrix.entries) {
            val jsonHashMapList=entry.value
            for (jsonElementMap in jsonHashMapList) {
                // The cast lets setValue write the decoded text back into the converter's own
                // structure, which is what gets serialised below.
                for (jsonElementVakue in (jsonElementMap as MutableMap<String, String>).entries) {
                    if ("dataKey"==jsonElementVakue.key){
                        val dataKey =  jsonElementVakue.value
                        val originDataValue = gidDataMap.get(dataKey)?:""
                        MLog.debug(logTag,dataKey+"  ====="+gidDataMap.get(dataKey))
                        val dataValue: String = String(Base64Utils.decode(originDataValue.toByteArray(Charsets.UTF_8), Base64Utils.NO_WRAP), Charsets.UTF_8)
                        jsonElementVakue.setValue(dataValue)
                    }
                }
            }

        }
        // Serialises the whole mutated structure, which playEffectInner passes to
        // loadDynamicEffectJson.
        val allAttrJsonObject = JSONObject(jsonElementMapMaxtrix as Map<String, Any>?)

        return allAttrJsonObject.toString()
    }


    /**
     * Returns the path only when the directory holds exactly one file ending in .a2m at its top
     * level; subdirectories are not searched. Every other case returns an empty string, which
     * downloadY2a turns into an error.
     */
    private fun findA2mFilePath(parentFilePath: String): String {
        val parentFile = File(parentFilePath)
        if (parentFile.isDirectory && parentFile.exists()) {
            val fileArray = parentFile.listFiles(FilenameFilter { _, name -> name.endsWith(".a2m")})
            val a2mFileSize = fileArray.size
            if (a2mFileSize == 1) {
                return fileArray[0].absolutePath
            } else {
                MLog.error(logTag, "[jdoe][findA2mFile] a2mFileSize: $a2mFileSize")
            }
        }
        return ""
    }

    private fun downloadVideo(url: String): Observable<String> {
        val downloadObservable = DownloadObservable(this, url)
        // Cancels the download when the chain terminates or is disposed, as downloadY2a does.
        return Observable.create(downloadObservable).doFinally {
            RequestManager.getInstance().cancelDownload(url)
        }
    }

    /**
     * Holds the player only weakly, so a pending download does not keep it alive. If the player
     * has been collected when the callback arrives, the emitter is never signalled.
     */
    class DownloadObservable(player: BigGiftEffectPlayer, val url: String) : ObservableOnSubscribe<String> {

        val logTag = "BigGiftEffectPlayer"

        val playerRef = WeakReference(player)

        override fun subscribe(emitter: ObservableEmitter<String>) {
            RequestManager.getInstance().downloadFile(url,
                    ResponseListener<String> { s ->
                        MLog.info(logTag, "[kwu2][play][submitDownloadRequestV2] unzipPath: $s")
                        playerRef.get()?.apply {
                            downloading = false
                            if (s.isNotEmpty()) {
                                // A downloaded file ending in .mp4 is renamed without the suffix;
                                // for example "/cache/a.mp4" becomes "/cache/a". Only a successful
                                // rename is registered with the LRU at priority 1, stored in
                                // pathCache and written to both recorders. A failed rename still
                                // plays the original path, but it is not cached.
                                if (s.endsWith(".mp4")) {
                                    val newFileName = s.substring(0, s.length - 4)
                                    val file = File(s)
                                    val success = file.renameTo(File(newFileName))
                                    if (success) {
                                        BaseLruHelper.putLruWithPrior(newFileName, 1, logTag)
                                        pathCache[url] = newFileName
                                        RecorderManager.getInstance().getRecorder("_download").writeValue(url, newFileName)
                                        RecorderManager.getInstance().getRecorder("_download_md5").writeValue(url, newFileName)
                                        emitter.onNext(newFileName)
                                    } else {
                                        emitter.onNext(s)
                                    }
                                } else {
                                    emitter.onNext(s)
                                }
                                emitter.onComplete()
                            } else {
                                // An empty path from a successful callback is treated as a
                                // failure.
                                emitter.onError(Throwable("video not found! targetDir: $s"))
                            }
                        }
                    },
                    ResponseErrorListener { error ->
                        playerRef.get()?.apply {
                            downloading = false
                            MLog.error(logTag, "video submitDownloadRequestV2 error : $error")
                            emitter.onError(Throwable("download video error : $error"))
                        }
                    },
                    ProgressListener {})
        }
    }

    /**
     * Looks the local file up first in pathCache, then in the "_download" recorder, and downloads
     * only when neither gives a non-empty file. Entities with borderInfo go through playBorder so
     * the border overlay starts alongside the video.
     */
    fun playVideo(videoUrl: String, entity: Entity) {
        MLog.info(logTag, "videoUrl = $videoUrl")
        if (videoUrl.isEmpty()) {
            return
        }

        var path: String? = pathCache[videoUrl]
        if (path == null) {
            path = RecorderManager.getInstance().getRecorder("_download").get(videoUrl)
            if (!TextUtils.isEmpty(path)) {
                pathCache[videoUrl] = path!!
            } else {
                // Normalises an empty recorder result to null so the download branch below is
                // taken.
                path = null
            }
        }

        if (path.isNullOrEmpty().not()) {
            val file = File(path)
            // A cached path whose file is gone or empty is downloaded again instead of being
            // played.
            if (file.exists() && file.length() > 0) {
                if (entity.borderInfo != null) {
                    playBorder(path!!, entity)
                } else {
                    playVideoInner(path!!, entity)
                }
            } else {
                downloadVideoAndPlay(videoUrl, entity)
            }
        } else {
            downloadVideoAndPlay(videoUrl, entity)
        }
    }


    private fun downloadVideoAndPlay(videoUrl: String, entity: Entity) {
        MLog.info(logTag, "downloadVideoAndPlay videoUrl= $videoUrl")
        // Only one video download runs at a time; the previous one is cancelled through
        // downloadVideo's doFinally.
        downloadDisposable?.dispose()
        downloading = true
        downloadDisposable = downloadVideo(videoUrl)
                .onTerminateDetach()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ filePath: String ->
                    if (entity.borderInfo != null) {
                        playBorder(filePath, entity)
                    } else {
                        playVideoInner(filePath, entity)
                    }
                }, {
                    // On failure the video view is made invisible and onError is reported; nothing
                    // is retried.
                    videoPlayer?.visibility = View.INVISIBLE
                    playListener?.onError()
                })
    }



    /**
     * Starts the border for the current orientation, then the video. The border's .a2m is
     * downloaded, played on the overlay with scaleMode 0, and hidden when its finish callback
     * fires. A failed border download plays only the video, and with no border URL the video
     * starts at once.
     */
    fun playBorder(videoPath: String, entity: Entity) {
        val animUrl = when (landscape) {
            true -> entity.borderInfo?.land_border
            false -> entity.borderInfo?.portr_border
        }
        animUrl ?. let {
            // This chain replaces playDisposable without disposing the previous one first.
            playDisposable = downloadY2a(it)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ y2aPath ->
                        MLog.info(logTag, "start border")
                        animationPlayer?.visibility = View.VISIBLE
                        animationPlayer?.play(PlayPath((y2aPath), HashMap<String, String>().apply {
                            put("scaleMode", 0.toString())
                        })) {
                            MLog.info(logTag, "border finish")
                            animationPlayer?.visibility = View.GONE
                        }

                        playVideoInner(videoPath, entity)
                    }, {
                        MLog.error(logTag, "download border fail " + animUrl)
                        playVideoInner(videoPath, entity)
                    })
        } ?: playVideoInner(videoPath, entity)

    }

    /**
     * Sizes the overlay to the full screen and inserts it at the index right after videoPlayer, so
     * it draws just above the video. Without a video player in the container it is appended last.
     */
    fun initAnimationPlayer() {
        if (animationPlayer == null) {
            animationPlayer = CommonAnimationPlayer(context)
            val params = RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
            videoPlayer?.let { videoPlayer ->
                val index = container.indexOfChild(videoPlayer)
                if (index != -1) {
                    container.addView(this.animationPlayer, index + 1, params)
                } else {
                    container.addView(this.animationPlayer, params)
                }
            } ?: container.addView(this.animationPlayer, params)
            animationPlayer?.visibility = View.GONE
        } else {
            // An existing overlay only gets fresh screen-sized params, which follows a change in
            // screen dimensions such as rotation.
            val params = RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
            animationPlayer?.layoutParams = params
        }
    }

    /**
     * Ignores the request while a video is already playing. The mp4 is treated as a video carrying
     * an alpha channel, and its path is registered with the gift LRU.
     */
    private fun playVideoInner(videoPath: String, entity: Entity) {
        MLog.info(logTag, "playVideoInner path = " + videoPath)
        videoPlayer?.let {
            if (it.isPlaying()) {
                return
            }
            it.playVideo(videoPath, 0)
            it.setIsSpecialMp4WithAlpha(true)

            BaseLruHelper.putGiftLru(videoPath, logTag)
            MLog.warn(logTag, "mp4player lru onBigGift")

            // Each fps reading under 30 lowers the mp4 sample filter level stored in BasicConfig
            // by one step, 2 to 1 or 1 to 0. Level 0 is never lowered further, and the setting
            // persists beyond this player.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && metronome == null) {
                MLog.info(logTag, "metronome init")
                metronome = Metronome()
                metronome?.addAudience(object : Audience {
                    override fun onFpsMeasured(fps: Double) {
                        // Below 30 fps, step the mp4 sample filter level down and stop measuring
                        if (fps < 30) {
                            if (BasicConfig.getInstance().isMp4sampleFilter() == 2) {
                                BasicConfig.getInstance().setMp4sampleFilter(1)
                                MLog.info(logTag, "isMp4sampleFilter = 1")
                            } else if (BasicConfig.getInstance().isMp4sampleFilter() == 1) {
                                BasicConfig.getInstance().setMp4sampleFilter(0)
                                MLog.info(logTag, "isMp4sampleFilter = 2")
                            }
                            metronome?.stop()
                        }
                    }
                })
            }
            // Starts measuring for every video, including after an earlier stop from a low fps
            // reading.
            metronome?.start()

            entity.vibrationInfo?.let {
                // The vibration time comes from entity.vibrationInfo; stop() and destroyVideo
                // cancel it.
                VibratorManager.startVibrator(context as Activity, it.time)
            }
        }
    }


    /**
     * Single callback channel shared by the Y2A, video and DIY paths. Each path maps its own
     * states onto these four methods.
     */
    interface IPlayListener {
        fun onStarted()
        fun onError()
        fun onStopped()
        fun onDestroyed()
    }

    /**
     * Stops any DIY gift in progress, builds the player with its listener and full-size view once,
     * and loads a new gift. module_id becomes localPath, logo becomes displayName and the
     * Base64-decoded sign becomes remotePath.
     */
    fun playDiyGift(pathTemp: String, entity: Entity) {
        diyGiftPlayer ?. stop()
        if (diyGiftPlayer == null) {
            diyGiftPlayer = DiyGiftPlayer(context)
            diyGiftPlayer ?. addListener(object : IDiyGiftListener {
                override fun onReady() {
                    super.onReady()
                    playListener?.onError()
                    destroyDiyGiftPlayer()
                }

                override fun onDestroy() {
                    super.onDestroy()
                    playListener?.onDestroyed()

                }

                override fun onFinished() {
                    super.onFinished()
                    playListener?.onStopped()
                    // Detaching after finish means the next playDiyGift creates a new player.
                    destroyDiyGiftPlayer()
                }

                override fun onPlayed(p0: Int) {
                    super.onPlayed(p0)
                    playListener?.onStarted()
                }

            })
            val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            container.addView(diyGiftPlayer, params)
        }
        val params = DiyGiftPlayerParams(DiyGiftPlayerParams.Type.Send)
        params.url = pathTemp
        params.isPrepared = false
        // A missing or malformed biz info string makes the JSONObject constructor throw. That is
        // only logged, and the load below still runs with the fields set before the failure.
        val bizInfo = entity.paidGift.extend["propsSendGiftBizInfo"]?: ""
        try {
            val biInfoObject = JSONObject(bizInfo)
            params.localPath = biInfoObject.optString("module_id")
            params.displayName = biInfoObject.optString("logo")
            // sign需要base64 decode
            params.remotePath = String(Base64Utils.decode(biInfoObject.optString("sign"), Base64Utils.DEFAULT), Charsets.UTF_8)
        } catch(e: Exception) {
            MLog.errorWithThrowableTag(logTag,"playDiyGift exception",e)
        }

        MLog.info(logTag, "playDiyGift")
        diyGiftPlayer ?.loadDiyGift(params)
    }
}

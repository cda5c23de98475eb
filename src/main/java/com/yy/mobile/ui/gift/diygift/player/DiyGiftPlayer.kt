/*
 * Hosts an OfPlayer inside a FrameLayout and drives a DIY gift effect by sending it JSON messages
 * built from DiyMessage. loadDiyGift picks a local directory or a downloadable resource. The load
 * chain releases the old player, stores the new curPlayParams and parses config.json, which also
 * fills effectConfig. It then finds the effect file for the gift type, and loadEffectFile creates
 * and lays out the player and loads it. On success, playOfEffect sends CreateModel and starts the
 * player; once OfPlayer reports onPlayed with code 0, playing becomes true and playByType sends
 * the per-type messages. The playing flag gates most queued GL messages and touch dragging, and
 * stop(), the delayed stop timer or an end message from the player reset everything.
 */
package com.yy.mobile.ui.gift.diygift.player

import android.content.Context
import android.content.res.Configuration
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import com.yy.live.module.ofplayer.player.OfPlayer
import com.yy.mobile.ui.gift.diygift.IDiyGiftCore
import com.yy.mobile.ui.gift.diygift.player.data.DiyGiftEffectConfig
import com.yy.mobile.ui.gift.diygift.player.data.DiyGiftPlayerParams
import com.yy.mobile.ui.gift.diygift.player.data.DiyMessage
import com.yy.mobile.ui.gift.diygift.player.image.DiyGiftImageDownloader
import com.yy.mobile.ui.gift.diygift.player.image.DiyGiftImageUploader
import com.yy.mobile.ui.gift.diygift.player.listener.DiyGiftListener
import com.yy.mobile.ui.gift.diygift.player.listener.IDiyGiftListener
import com.yy.mobile.ui.ofplayer.OfMessageListener
import com.yy.mobile.ui.ofplayer.OfPlayerListener
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.StringUtils
import com.yy.mobile.kotlinex.ifTrue
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.resources.Feature
import com.garvato.core.resources.OnLoadResourcesListener
import com.garvato.core.resources.YYResourcesManagerImpl
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import tv.athena.util.common.ScreenUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.util.concurrent.TimeUnit

/**
 * 职责:
 * 1.管理自定义礼物播放状态流转
 * 2.依赖与OfPlayer实现
 * IDiyGiftListener 播放状态回调供外部UI控制
 */
class DiyGiftPlayer @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), DiyGiftPlayerManager.DiyGiftPlayerInject {
    /**
     * Created by layoutOfPlayer and set to null by releaseOfPlayer; every message reaches the
     * effect through this player's GL event queue.
     */
    private var ofPlayer: OfPlayer? = null
    /**
     * Exists only while the view is enabled: setEnabled creates it once and drops it when
     * disabled.
     */
    private var dragGesture: DiyGiftDragGesture? = null
    /**
     * Created lazily by getImageDownloader; resetState disposes it but keeps the reference, so
     * later calls reuse the same instance.
     */
    private var imageDownloader: DiyGiftImageDownloader? = null
    private var imageUploader: DiyGiftImageUploader? = null
    /**
     * Holds the running load chain so that a new load, stop() or detach can cancel it.
     */
    private var loadDisposable: Disposable? = null
    /**
     * Filled as a side effect of parseEffectConfig on an io thread and cleared by resetState;
     * layout, durations, camera animations and the clip rect all read it.
     */
    private var effectConfig: DiyGiftEffectConfig? = null
    /**
     * Camera end length last sent to the effect; null means none was sent, so the next
     * playCameraAnim always sends.
     */
    private var cameraLength: Int? = null
    /**
     * Set to true only inside onPlayed with code 0 and back to false by stop, detach or a new
     * load; runOnGlThread and onTouchEvent check it.
     */
    private var playing: Boolean = false
    /**
     * Timer that calls stop() after a send effect's duration; each new timer disposes the previous
     * one.
     */
    private var delayStopDisposable: Disposable? = null
    /**
     * Replaced by a None-type instance in resetState; loadDiyGift keeps the caller's params here
     * when not attached so onAttachedToWindow can load them later.
     */
    var curPlayParams: DiyGiftPlayerParams = DiyGiftPlayerParams(DiyGiftPlayerParams.Type.None)
    /**
     * Fans out state callbacks to the listeners added through addListener.
     */
    private val giftListener: DiyGiftListener = DiyGiftListener()

    private fun getImageDownloader(): DiyGiftImageDownloader {
        return imageDownloader ?: DiyGiftImageDownloader().also { imageDownloader = it }
    }

    private fun getImageUploader(): DiyGiftImageUploader {
        return imageUploader ?: DiyGiftImageUploader().also { imageUploader = it }
    }

    /**
     * A looping play skips SetText and sends only PlayModelAnim. The stop delay comes from the
     * matching effect's androidDuration, with 4500 ms used when no effect matches or the value is
     * not positive (e.g. 0 gives 4500, 3000 gives 3000). Always returns true.
     */
    private fun playSendEffect(): Boolean {
        val message = if (curPlayParams.isLooping) {
            null
        } else {
            DiyMessage(DiyMessage.DiyMessageType.SetText).put("stringData", curPlayParams.remotePath ?: "")
        }
        sendMessages(message, DiyMessage(DiyMessage.DiyMessageType.PlayModelAnim))
        val typeName = curPlayParams.type.typeName
        val effect = effectConfig?.effects?.firstOrNull { it.name == typeName }
        val duration = effect?.androidDuration ?: 4500L
        delayStopOf(if (duration > 0) duration else 4500L)
        return true
    }

    /**
     * Runs on the main thread inside the load chain. It calls resetState(false) so it does not
     * dispose loadDisposable, which by then already holds this same chain; disposing it would
     * cancel the load in progress. Because curPlayParams is reset here, the callers assign the new
     * params only after this completes.
     */
    private fun releaseOfPlayer(): Completable {
        return Completable.create { emitter ->
            resetState(false)
            ofPlayer?.let { op ->
                op.setMessageListener(null)
                op.setListener(null)
                op.stop()
                op.onDestroy()
                //从容器移除
                removeView(op)
            }
            // Cleared so that the next layoutOfPlayer builds a fresh OfPlayer and adds it to the
            // view.
            ofPlayer = null
            emitter.onComplete()
        }.subscribeOn(AndroidSchedulers.mainThread())
    }

    //启停自动旋转
    private fun setAutoRotate(enable: Boolean) {
        // isPlayRot is 1 to start auto rotation and 0 to stop it.
        sendMessages(DiyMessage(DiyMessage.DiyMessageType.ChangeAutoRoTateState).put("isPlayRot", if (enable) 1 else 0))
    }

    /**
     * Priority comes straight from the current gift type, so it changes whenever curPlayParams is
     * replaced.
     */
    override fun getPriority(): Int {
        return curPlayParams.type.priority
    }

    /**
     * Registers with the manager and retries a load whose params were stored while the view was
     * detached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        DiyGiftPlayerManager.registerPlayer(this)
        if (curPlayParams.isAvailable()) {
            loadDiyGift(curPlayParams)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        dragGesture?.updateOrientation(newConfig)
    }

    /**
     * stop() resets state and disposes any pending load before the player is destroyed; the
     * listener is destroyed last.
     */
    override fun onDetachedFromWindow() {
        DiyGiftPlayerManager.unregisterPlayer(this)
        stop()
        ofPlayer?.onDestroy()
        playing = false
        giftListener.onDestroy()
        super.onDetachedFromWindow()
    }

    /**
     * Touches go to the drag gesture only while enabled and playing; with no gesture, or
     * otherwise, default view handling applies.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (isEnabled && playing) {
            dragGesture?.handleTouchEvent(event) ?: super.onTouchEvent(event)
        } else {
            super.onTouchEvent(event)
        }
    }

    /**
     * Disabling unbinds and drops the gesture. Enabling creates one only if none exists, so
     * repeated enables keep the same instance.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (!enabled) {
            dragGesture?.unbind()
            dragGesture = null
        } else {
            if (dragGesture == null) {
                dragGesture = DiyGiftDragGesture(this).apply {
                    // Auto rotation stops when a drag begins and resumes when it ends; every drag
                    // event, including those two, is also forwarded with its coordinates.
                    setDragListener { type, dragX, dragY ->
                        // isPlayRot: (0:停止 1:开始)
                        if (type == DiyGiftDragGesture.DragType.OnBeginDrag) {
                            setAutoRotate(false)
                        } else if (type == DiyGiftDragGesture.DragType.OnEndDrag) {
                            setAutoRotate(true)
                        }
                        // dragType is sent as the enum ordinal, so the receiving effect depends on
                        // the declaration order of DragType.
                        sendMessages(DiyMessage(DiyMessage.DiyMessageType.DragEvent)
                                .put("dragType", type.ordinal)
                                .put("dragX", dragX)
                                .put("dragY", dragY))
                    }
                }
            }
        }
    }

    override fun setPlayerVisibility(visible: Boolean) {
        // In landscape the view is always shown, whatever value is passed in.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //强制全屏显示
            visibility = View.VISIBLE
        } else {
            val shown = visible.ifTrue {
                visibility = View.VISIBLE
                this
            }
            // The result is null when visible is false, which hides the view.
            if (shown == null) {
                visibility = View.GONE
            }
        }
    }

    private fun createInitModelMessage(): DiyMessage? {
        // localPath carries the numeric skin resource id. A value that does not parse to a number
        // above zero yields no message. showDIY is 1 for a one-shot play and 0 for a looping one.
        val resId = StringUtils.safeParseInt(curPlayParams.localPath)
        if (resId <= 0) {
            MLog.info(TAG, "createInitModelMsg skinId error")
            return null
        }
        return DiyMessage(DiyMessage.DiyMessageType.CreateModel).put("resourceID", resId).put("showDIY", if (!curPlayParams.isLooping) 1 else 0)
    }

    ///播放入口，所有播放都要从该函数进入
    private fun playByType(): Boolean {
        // isPrepared decides whether dragging is possible, through setEnabled.
        isEnabled = curPlayParams.isPrepared
        // SendLow and Send share the send effect, with a timed stop, while Make plays the camera
        // "enter" animation and has no timer; any other type plays nothing and returns false.
        val playByType = when (curPlayParams.type) {
            DiyGiftPlayerParams.Type.SendLow,
            DiyGiftPlayerParams.Type.Send -> playSendEffect()
            DiyGiftPlayerParams.Type.Make -> playMakeEffect()
            //不明type不播放
            else -> false
        }
        if (!playByType) return false
        // Looping plays skip the head. Otherwise a stored texture path in title wins. Failing
        // that, displayName is downloaded and its path cached into title for later replays. With
        // neither, an empty texture name is sent.
        if (!curPlayParams.isLooping) {
            val title = curPlayParams.title
            if (!title.isNullOrEmpty()) {
                sendMessages(DiyMessage(DiyMessage.DiyMessageType.SetHead).put("textureName", title!!))
            } else if (!curPlayParams.displayName.isNullOrEmpty()) {
                getImageDownloader().downloadImage(context, curPlayParams.displayName) {
                    it?.let {
                        curPlayParams.title = it.absolutePath
                        sendMessages(DiyMessage(DiyMessage.DiyMessageType.SetHead).put("textureName", it.absolutePath))
                    }
                }
            } else {
                sendMessages(DiyMessage(DiyMessage.DiyMessageType.SetHead).put("textureName", ""))
            }
        }
        return true
    }

    private fun playMakeEffect(): Boolean {
        // Same SetText rule as the send effect, but the camera animation replaces PlayModelAnim.
        val message = if (curPlayParams.isLooping) {
            null
        } else {
            DiyMessage(DiyMessage.DiyMessageType.SetText).put("stringData", curPlayParams.remotePath ?: "")
        }
        sendMessages(message)
        playCameraAnim("enter")
        return true
    }

    private fun setShowBackground(isActive: Boolean) {
        // cameraLength falls back to 10 when no camera animation has been sent yet.
        sendMessages(DiyMessage(DiyMessage.DiyMessageType.ChangeBackgroundState)
                .put("isActive", if (isActive) 1 else 0)
                .put("cameraLength", cameraLength ?: 10))
    }

    /**
     * A failed load goes straight to the caller. A successful one continues into playOfEffect,
     * which reports to the caller later from onPlayed.
     */
    private fun wrapCallBack(callBack: ((Boolean) -> Unit)?): (Boolean) -> Unit = { ok: Boolean ->
        MLog.info(TAG, "loadDiyGift result $ok")
        if (!ok) {
            callBack?.invoke(false)
        } else {
            playOfEffect(callBack)
        }
    }

    /**
     * Also disposes any pending load through resetState. Clearing playing makes already queued
     * checked GL events skip their work. The player itself stays attached for reuse.
     */
    fun stop() {
        MLog.info(TAG, "stop called")
        resetState()
        ofPlayer?.setMessageListener(null)
        ofPlayer?.stop()
        playing = false
    }

    private fun playOfEffect(callBack: ((Boolean) -> Unit)?) {
        // A release or stop between loading and this point leaves no player, which is reported as
        // failure.
        val player = ofPlayer
        if (player == null) {
            MLog.info(TAG, "play error, not found ofPlayer")
            callBack?.invoke(false)
            return
        }
        DiyGiftPlayerManager.onEffectLoaded(this)
        // The listener is installed before start() is queued, so onPlayed cannot be missed.
        player.setListener(object : OfPlayerListener {
            override fun onFinished() {
                giftListener.onFinished()
            }

            override fun onPlayed(code: Int) {
                MLog.info(TAG, "onDiyGiftPlayed $code")
                // Any non-zero code is a failure; listeners get onReady instead of onPlayed.
                if (code != 0) {
                    callBack?.invoke(false)
                    giftListener.onReady()
                    return
                }
                playing = true
                // playing must be true before playByType, because the messages it sends are
                // dropped on the GL thread otherwise.
                val result = playByType()
                callBack?.invoke(result)
                if (result) {
                    giftListener.onPlayed(0)
                } else {
                    giftListener.onReady()
                }
            }

            override fun onStarted() {
                giftListener.onStarted()
            }
        })
        // If the skin id is invalid, the listener stays installed but start() is never called.
        val message = createInitModelMessage()
        if (message == null) {
            MLog.info(TAG, "playOfEffect create model error")
            giftListener.onReady()
            callBack?.invoke(false)
            return
        }
        // checkPlaying is false here because playing only becomes true after start() leads to
        // onPlayed.
        runOnGlThread(false, Runnable {
            player.sendMessage(message.toJson())
            player.start()
        })
    }

    private fun playCameraAnim(animName: String) {
        // Does nothing without a config, a camera animation list or an animation with this name.
        val config = effectConfig ?: return
        val cameraAnims = config.cameraAnimations ?: return
        val anim = cameraAnims.firstOrNull { it.name == animName } ?: return
        val endLength = anim.endLength
        val curLength = cameraLength
        // Only sends when the end length changes. For example, with cameraLength null and "enter"
        // ending at 10, it sends and stores 10; a later call whose animation also ends at 10 sends
        // nothing.
        if (curLength == null || curLength != endLength) {
            cameraLength = anim.endLength
            sendMessages(DiyMessage(DiyMessage.DiyMessageType.PlayCameraAnim).putAll(anim.toMap()))
        }
    }

    private fun layoutOfPlayer() {
        val config = effectConfig
        // Height -1 means MATCH_PARENT. A fixed height is used only in portrait with a matching
        // effect whose aspectRatio is positive: the shorter screen side times the ratio, e.g. 1080
        // by 1920 with ratio 1.2 gives 1296.
        val heightVal = if (config == null) {
            -1
        } else {
            val effect = config.effects?.firstOrNull { it.name == curPlayParams.type.typeName }
            if (effect != null && effect.aspectRatio > 0 && resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                val screenSize = ScreenUtils.getScreenWidth().coerceAtMost(ScreenUtils.getScreenHeight())
                (screenSize * effect.aspectRatio).toInt()
            } else -1
        }
        // The first call creates the player at the bottom of this view; later calls only adjust
        // its height if it differs.
        if (ofPlayer == null) {
            ofPlayer = OfPlayer(context).also {
                val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightVal).also { params -> params.gravity = Gravity.BOTTOM }
                addView(it, lp)
            }
        } else {
            ofPlayer?.layoutParams?.let {
                if (it.height != heightVal) {
                    it.height = heightVal
                    ofPlayer?.invalidate()
                }
            }
        }
        ofPlayer?.apply {
            //更新帧率
            CoreFactory.getCore(IDiyGiftCore::class.java)?.let {
                updateFrames(it.getMaxFrames())
            }
            // Only the first SurfaceView child is changed; it goes on top only for Send, not
            // SendLow.
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (child is SurfaceView) {
                    child.setZOrderOnTop(curPlayParams.type == DiyGiftPlayerParams.Type.Send)
                    break
                }
            }
        }
    }

    fun addListener(listener: IDiyGiftListener) {
        giftListener.addListener(listener)
    }

    fun removeListener(listener: IDiyGiftListener) {
        giftListener.removeListener(listener)
    }

    /**
     * The new skin id is stored even if invalid. CreateModel is sent without the playing check, so
     * the model is rebuilt even before play starts; if playing, the per-type messages are sent
     * again.
     */
    fun updateSkin(skinId: String) {
        curPlayParams.localPath = skinId
        MLog.info(TAG, "updateSkin $skinId $playing")
        val resId = StringUtils.safeParseInt(curPlayParams.localPath)
        if (resId <= 0) {
            MLog.info(TAG, "updateSkin skinId error")
            return
        }
        val createModel = DiyMessage(DiyMessage.DiyMessageType.CreateModel).put("resourceID", resId).put("showDIY", if (curPlayParams.isLooping) 0 else 1)
        sendMessagesOnGlThread(false, createModel)
        if (playing) {
            playByType()
        }
    }

    private fun downloadRes(pathWithType: String): Single<File> {
        // request3 returns the Feature inside the create block, and doFinally then calls its
        // execute after success, error or disposal.
        var feature: Feature? = null
        return Single.create<File> { emitter ->
            feature = YYResourcesManagerImpl.request3(pathWithType, object : OnLoadResourcesListener {
                override fun onFileLoaded(file: File) {
                    super.onFileLoaded(file)
                    // Each emit is guarded so that a disposed subscriber receives nothing.
                    if (!emitter.isDisposed) emitter.onSuccess(file)
                }

                override fun onUnzipError2(e: String) {
                    super.onUnzipError2(e)
                    if (!emitter.isDisposed) emitter.onError(Throwable(e))
                }

                override fun onError(e: String) {
                    super.onError(e)
                    if (!emitter.isDisposed) emitter.onError(Throwable(e))
                }
            }, true, true)
        }.subscribeOn(Schedulers.io()).doFinally { feature?.execute() }
    }

    /**
     * Pass false when called from inside the load chain itself. The downloader, uploader and drag
     * gesture are disposed or unbound, but their references are kept.
     */
    private fun resetState(disposeLoad: Boolean = true) {
        if (disposeLoad) {
            loadDisposable?.dispose() //慎重调用，如果reset后还要加载，则不合理
        }
        curPlayParams = DiyGiftPlayerParams(DiyGiftPlayerParams.Type.None)
        effectConfig = null
        cameraLength = null
        imageDownloader?.dispose()
        imageUploader?.dispose()
        dragGesture?.unbind()
        delayStopDisposable?.dispose()
    }

    /**
     * Runs 500 ms after the background and rotation messages were queued; if playback stopped in
     * that time, the callback gets null. After capture it restores the background and auto
     * rotation, uploads the bitmap cropped by clipRect and reports the result on the main thread.
     */
    private fun delaySaveBitmap(callBack: (Map<String, String>?) -> Unit) {
        postDelayed({
            if (!playing) {
                callBack.invoke(null)
                return@postDelayed
            }
            ofPlayer?.saveBitmap { bitmap ->
                setShowBackground(true)
                setAutoRotate(true)
                val uploader = getImageUploader()
                val clipRect = effectConfig?.clipRect
                uploader.uploadImage(bitmap, clipRect) {
                    runOnMainThread(Runnable { callBack.invoke(it) })
                }
            }
        }, 500)
    }

    fun loadDiyGift(param: DiyGiftPlayerParams, callBack: ((Boolean) -> Unit)? = null) {
        // While detached, the params are only stored and the call fails; onAttachedToWindow
        // retries with them.
        if (!isAttachedToWindow) {
            curPlayParams = param
            callBack?.invoke(false)
            giftListener.onReady()
            MLog.info(TAG, "loadDiyGift error, not attachedToWindow")
            return
        }
        playing = false
        // An existing local file is preferred over the url; with neither, the params reset to None
        // and the caller gets false.
        if (param.file != null && param.file!!.exists()) {
            loadEffectDir(param.file!!, param, wrapCallBack(callBack))
        } else if (!param.url.isNullOrEmpty()) {
            loadEffectUrl(param.url!!, param, wrapCallBack(callBack))
        } else {
            MLog.info(TAG, "loadDiyGift failed, invalid effectUrl/effectDir ${param.file}")
            curPlayParams = DiyGiftPlayerParams(DiyGiftPlayerParams.Type.None)
            callBack?.invoke(false)
        }
    }

    private fun loadEffectUrl(url: String, params: DiyGiftPlayerParams, callBack: ((Boolean) -> Unit)? = null) {
        MLog.info(TAG, "load $url")
        // The previous chain is disposed first, so only the latest load can reach loadEffectFile.
        loadDisposable?.dispose()
        // Order: release the player on the main thread, store the params, download on io, locate
        // the effect file from config.json, then load it on the main thread.
        loadDisposable = releaseOfPlayer().toSingleDefault(true).flatMap {
            curPlayParams = params
            downloadRes(url)
        }.flatMap { dir ->
            getEffectFile(dir, params.type.typeName)
        }.observeOn(AndroidSchedulers.mainThread()).subscribe({
            MLog.info(TAG, "download res success $url $it")
            loadEffectFile(it, callBack)
        }, {
            MLog.error(TAG, "download res error", it)
            callBack?.invoke(false)
        })
    }

    private fun loadEffectDir(dir: File, params: DiyGiftPlayerParams, callBack: ((Boolean) -> Unit)? = null) {
        MLog.info(TAG, "load $dir ${params.type}")
        loadDisposable?.dispose()
        // Same chain as loadEffectUrl without the download step; any error, including a missing
        // config or effect file, reports false.
        loadDisposable = releaseOfPlayer().toSingleDefault(true).flatMap {
            curPlayParams = params
            getEffectFile(dir, params.type.typeName)
        }.observeOn(AndroidSchedulers.mainThread()).subscribe({ effectFile ->
            MLog.info(TAG, "load $dir, findEffectFile $effectFile")
            loadEffectFile(effectFile, callBack)
        }, {
            MLog.error(TAG, "load error", it)
            callBack?.invoke(false)
        })
    }

    private fun loadEffectFile(effectFile: File, callBack: ((Boolean) -> Unit)? = null) {
        MLog.info(TAG, "load $effectFile")
        // Must run after getEffectFile, because the layout height reads the effectConfig set while
        // parsing.
        layoutOfPlayer()
        // The effect's parent directory is passed as the second path, or an empty string if there
        // is none; true is reported from OfPlayer's completion lambda.
        ofPlayer?.loadEffectDir(effectFile.absolutePath, effectFile.parentFile?.absolutePath ?: "", "") {
            callBack?.invoke(true)
        }
    }

    private fun getEffectFile(effectDir: File, typeName: String): Single<File> =
            parseEffectConfig(effectDir).map { config ->
                val path = config.effects?.firstOrNull { it.name == typeName }?.path
                if (TextUtils.isEmpty(path)) {
                    throw Throwable("load effect $typeName not found effect config")
                }
                val effectFile = File(effectDir, path)
                if (!effectFile.exists()) {
                    throw Throwable("load effect $typeName not found effect file $effectFile")
                }
                effectFile
            }

    private fun parseEffectConfig(effectDir: File): Single<DiyGiftEffectConfig> =
            Single.just(effectDir)
                    .map { dir ->
                        val file = File(dir, "config.json")
                        if (!file.exists()) {
                            throw Throwable("parseEffectConfig not found config.json")
                        }
                        if (file.isDirectory) {
                            throw Throwable("parseEffectConfig config.json is directory")
                        }
                        FileInputStream(file).use { stream ->
                            val reader = BufferedReader(InputStreamReader(stream))
                            val config = StringBuilder()
                            // Lines are joined without separators before JSON parsing.
                            reader.forEachLine { line -> config.append(line) }
                            val result = JsonParser.parseJsonObject(config.toString(), DiyGiftEffectConfig::class.java)
                                    ?: throw Throwable("parseEffectConfig config parse error")
                            // Sets effectConfig from the io thread as a side effect; the main
                            // thread reads it after observeOn.
                            effectConfig = result
                            result
                        }
                    }.subscribeOn(Schedulers.io())

    /**
     * Each call restarts the timer and replaces the message listener.
     */
    private fun delayStopOf(delay: Long = 4500L) {
        delayStopDisposable?.dispose()
        delayStopDisposable = Completable.timer(delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action {
                    MLog.info(TAG, "delayStopOf stop")
                    stop()
                }, RxUtils.errorConsumer("DiyGiftPlayer-delayStopOf"))
        ofPlayer?.setMessageListener(object : OfMessageListener {
            override fun onMessage(message: String) {
                if (message != null) {
                    MLog.info(TAG, "receive OfMessage:$message")
                    try {
                        // messageType 1 表示播放结束
                        if (JSONObject(message).optInt("messageType", -1) == 1) {
                            stop()
                        }
                    } catch (e: Exception) {
                        MLog.error(TAG, "OfMessageListener onNotify error", e)
                    }
                }
            }
        })
    }

    fun updateHead(url: String?, zoomIn: Boolean = true, callBack: ((Boolean) -> Unit)? = null) {
        // The params are updated even when not playing. Clearing title forces the next playByType
        // to download displayName again.
        curPlayParams.displayName = url
        curPlayParams.title = null
        MLog.info(TAG, "updateHead $url $playing")
        if (!playing) {
            callBack?.invoke(false)
            return
        }
        val changeCameraPosition = DiyMessage(DiyMessage.DiyMessageType.ChangeCameraPosition).put("targetText", 0)
        // An empty url clears the head texture. ChangeCameraPosition with targetText 0 is sent in
        // both branches, and zoomIn optionally adds the "zoomIn" camera animation.
        if (TextUtils.isEmpty(url)) {
            sendMessages(DiyMessage(DiyMessage.DiyMessageType.SetHead).put("textureName", ""), changeCameraPosition)
            if (zoomIn) {
                playCameraAnim("zoomIn")
            }
            callBack?.invoke(true)
            return
        }
        // The callback fires only when the download yields a file.
        getImageDownloader().downloadImage(context, url) { file ->
            file?.let {
                curPlayParams.title = it.absolutePath
                sendMessages(DiyMessage(DiyMessage.DiyMessageType.SetHead).put("textureName", it.absolutePath), changeCameraPosition)
                if (zoomIn) {
                    playCameraAnim("zoomIn")
                }
                callBack?.invoke(true)
            }
        }
    }

    fun updateSign(sign: String) {
        // remotePath doubles as the sign text, so later plays send it through SetText.
        curPlayParams.remotePath = sign
        MLog.info(TAG, "updateSign $sign $playing")
        if (!playing) {
            return
        }
        val changeCameraPosition = DiyMessage(DiyMessage.DiyMessageType.ChangeCameraPosition).put("targetText", 1)
        sendMessages(DiyMessage(DiyMessage.DiyMessageType.SetText).put("stringData", sign), changeCameraPosition)
        playCameraAnim("zoomIn")
    }

    /**
     * Null entries are skipped, so callers can pass optional messages directly.
     */
    fun sendMessagesOnGlThread(checkPlaying: Boolean = true, vararg imMsg: DiyMessage?) = runOnGlThread(checkPlaying, Runnable {
        for (message in imMsg) {
            if (message != null) {
                ofPlayer?.sendMessage(message.toJson())
            }
        }
    })

    /**
     * Uses the playing check, so these messages are dropped if playback has stopped by the time
     * the GL event runs.
     */
    fun sendMessages(vararg imMsg: DiyMessage?) = sendMessagesOnGlThread(true, *imMsg)

    /**
     * playing is checked when the GL event runs, not when it is queued. A thread without a Looper
     * posts through the view first, and nothing runs if there is no player at that point.
     */
    fun runOnGlThread(checkPlaying: Boolean = true, run: Runnable) {
        val runnable = Runnable {
            ofPlayer?.queueGlEvent(Runnable {
                if (checkPlaying && !playing) {
                    return@Runnable
                }
                run.run()
            })
        }
        if (Looper.myLooper() == null) {
            post(runnable)
        } else {
            runnable.run()
        }
    }

    /**
     * Posts to the view only when called off the main looper; on the main thread it runs
     * immediately.
     */
    private fun runOnMainThread(run: Runnable) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(run)
        } else {
            run.run()
        }
    }

    fun updateHeadAndSaveThumbnail(url: String?, callBack: (Map<String, String>?) -> Unit) {
        // zoomIn is false, and the thumbnail is attempted whatever ok is. The callback chain
        // depends on updateHead calling back, which does not happen when the head download yields
        // no file.
        updateHead(url, false) { ok ->
            saveThumbnail(callBack)
        }
    }

    fun saveThumbnail(callBack: (Map<String, String>?) -> Unit) {
        // Without a player or active playback, the callback gets null on the main thread.
        if (ofPlayer == null || !playing) {
            MLog.info(TAG, "saveBitmap play not init")
            runOnMainThread(Runnable {
                callBack.invoke(null)
            })
            return
        }
        val runnable = Runnable {
            ofPlayer?.queueGlEvent(Runnable {
                if (!playing) {
                    return@Runnable
                }
                // Already on the GL thread, so messages go straight to the player. cameraLength is
                // taken from the "enter" animation's end length or 10, the background is turned
                // off and rotation stopped before the delayed capture.
                cameraLength = effectConfig?.cameraAnimations?.firstOrNull { it.name == "enter" }?.endLength ?: 10
                ofPlayer?.sendMessage(DiyMessage(DiyMessage.DiyMessageType.ChangeBackgroundState)
                        .put("isActive", 0).put("cameraLength", cameraLength ?: 10).toJson())
                ofPlayer?.sendMessage(DiyMessage(DiyMessage.DiyMessageType.ChangeAutoRoTateState).put("isPlayRot", 0).toJson())
                delaySaveBitmap(callBack)
            })
        }
        if (Looper.myLooper() == null) {
            post(runnable)
        } else {
            runnable.run()
        }
    }

    /**
     * The player counts as available to the manager only while playing.
     */
    override fun isAvailable(): Boolean {
        return playing
    }

    companion object {
        private const val TAG = "DiyGiftPlayer"
    }

}

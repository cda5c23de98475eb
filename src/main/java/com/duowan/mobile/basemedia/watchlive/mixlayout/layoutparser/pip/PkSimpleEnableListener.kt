/*
 * Watches the conditions that allow the simplified picture-in-picture mode and reports changes to
 * the callback given at construction. onEventBind registers bus handlers through the nested
 * EventBinder and, unless a mobile-live connection is up, runs an initial check and subscribes to
 * the switch config. Stream-count changes, audio/video switches and config pulls all lead into
 * checkEnable, which repeats PipShowApi's guard chain without the landscape-live step. lastEnabled
 * keeps the previous result so the callback fires only on a change or when forced, and
 * onEventUnBind releases both the bus subscriptions and the config subscription.
 */
package com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.pip

import android.content.res.Configuration
import com.duowan.mobile.basemedia.api.video.VideoLayoutApi
import com.duowan.mobile.basemedia.utils.FoldDeviceUtils
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.pip.config.PkSimpleSwitchConfigData
import com.example.configcenter.Publess
import com.yy.android.sniper.api.event.EventCompat
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.main.events.IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoenable.AudienceVideoEnableManager
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamListSizeChangeEvent
import com.yy.mobile.sniper.BusEventErrorHandler
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.mobilelive.IMobileLiveCore
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class PkSimpleEnableListener : EventCompat {

    /**
     * Holds the current config subscription so it can be replaced, or disposed on unbind.
     */
    var switchDisposable: Disposable? = null

    private fun observeSwitchConfig() {
        // Disposing first keeps repeated calls from stacking up config subscriptions.
        RxUtils.dispose(switchDisposable)
        switchDisposable =
            Publess.of(PkSimpleSwitchConfigData::class.java)
                .pull()
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(Consumer {
                    // Each config emission re-evaluates on the main thread; the emitted value
                    // itself is ignored, and the switch is read again inside checkEnable.
                    checkEnable()
                }, RxUtils.errorConsumer("PkSimpleEnableListener-querySwitchState"))

    }

    fun onVideoStreamSizeChanged(event: VideoStreamListSizeChangeEvent) {
        MLog.info(TAG, "onVideoStreamSizeChanged ${event.videoStreamListSize}")
        checkEnable()
    }

    fun onAudioSwitch(event: IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs) {
        MLog.info(
            TAG,
            "onAudioSwitch->isVideoMode: ${event.videoEnable}"
        )

        checkEnable()
    }

    /**
     * Null until the first check, so the first result always reaches the callback, whether it is
     * true or false.
     */
    private var lastEnabled: Boolean? = null

    fun checkEnable(forceNotify: Boolean = false) {
        // The labelled run block lets each guard return false with return@check, while the last
        // expression, the aspect check, supplies the true case.
        val result = run check@{
            if (FoldDeviceUtils.isFoldDevice()) {
                return@check false
            }
            if (!Publess.of(PkSimpleSwitchConfigData::class.java).data.enable()) {
                MLog.info(TAG, "checkEnable switch not open")
                return@check false
            }
            var loginMobileCore = CoreFactory.getCore(IMobileLiveCore::class.java)
            if (loginMobileCore?.isConnected == true) {
                MLog.info(TAG, "checkEnable loginUserMobileLive")
                return@check false
            }
            if (!AudienceVideoEnableManager.getInstance().isV1Enabled || !AudienceVideoEnableManager.getInstance().isV2Enabled) {
                MLog.info(TAG, "checkEnable cur is audio mode")
                return@check false
            }
            val curOrientation =
                BasicConfig.getInstance().appContext?.resources?.configuration?.orientation
            if (Configuration.ORIENTATION_LANDSCAPE == curOrientation) {
                MLog.info(TAG, "checkEnable current is landscape")
                return@check false
            }

            val streamListSize = VideoStreamCompat.getInstance().videoStreamListSize
            if (streamListSize != 2) {
                MLog.info(TAG, "checkEnable singleStream")
                return@check false
            }
            isPortraitVideo()
        }
        //结果变化或强制通知时回调
        if (forceNotify || lastEnabled != result) {
            // Storing the result before invoking the callback means that a callback which calls
            // checkEnable again sees the new value and, if nothing changed, does not notify twice.
            lastEnabled = result
            MLog.info(TAG, "checkEnable $result")
            enableCallback.invoke(result)
        }
    }

    private var eventBinder: EventBinder? = null
    val enableCallback: (Boolean) -> Unit

    constructor(enableCallback: (Boolean) -> Unit) {
        this.enableCallback = enableCallback
    }

    override fun onEventBind() {

        // The binder is created once and reused across bind and unbind cycles.
        if (null == eventBinder) {
            eventBinder = EventBinder()
        }
        eventBinder?.bindEvent(this)
        var loginMobileCore = CoreFactory.getCore(IMobileLiveCore::class.java)
        // While a mobile-live connection is active, no initial check runs and the config is not
        // observed, so the callback stays silent until a bus event arrives.
        if (loginMobileCore?.isConnected != true) {
            checkEnable()

            observeSwitchConfig()
        }
    }

    override fun onEventUnBind() {
        eventBinder?.unBindEvent()
        RxUtils.dispose(switchDisposable)
    }

    /**
     * Same ratio rule as in PipShowApi: height over width must fall strictly between 0.6 and 1,
     * and a missing or zero size yields false.
     */
    private fun isPortraitVideo(): Boolean {
        //视频尺寸是否竖屏
        VideoLayoutApi.getInstance().getVideoSizeInfo()?.run {
            if (this.height > 0 && this.width > 0) {
                val resolution = this.height.toFloat() / this.width
                MLog.info(TAG, "current video resolution $resolution")
                if (resolution > 0.6 && resolution < 1) {
                    return true
                }
            }
        }
        return false
    }


    //把总线事件分发到 onVideoStreamSizeChanged / onAudioSwitch
    private class EventBinder : EventProxy<PkSimpleEnableListener>() {

        override fun bindEvent(target: PkSimpleEnableListener?) {
            // compareAndSet registers the handlers only when invoke is false, so repeated
            // bindEvent calls add no duplicate subscriptions while invoke stays true.
            if (this.invoke.compareAndSet(false, true)) {
                this.target = target
                mSniperDisposableList.add(RxBus.getDefault().register(VideoStreamListSizeChangeEvent::class.java, true)
                    .subscribe(mProjectConsumer))
                mSniperDisposableList.add(RxBus.getDefault().register(IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs::class.java, true)
                    .subscribe(mProjectConsumer))
            }
        }


        override fun projectEventConsume(o: Any?) {

            // Events that arrive while invoke is false are dropped.
            if (invoke.get()) {

                if (o is VideoStreamListSizeChangeEvent) {
                    // A handler exception is reported through BusEventErrorHandler rather than
                    // propagating into the bus subscription.
                    try {
                        target.onVideoStreamSizeChanged(o)
                    } catch (throwable: Throwable) {
                        BusEventErrorHandler.reportError(target, "onVideoStreamSizeChanged", o, throwable)
                    }
                }


                if (o is IMediaVideoBasicClient_onMediaVideoBasicStopSwitch_EventArgs) {
                    try {
                        target.onAudioSwitch(o)
                    } catch (throwable: Throwable) {
                        BusEventErrorHandler.reportError(target, "onAudioSwitch", o, throwable)
                    }
                }
            }
        }
    }
}

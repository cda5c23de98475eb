/*
 * Bridges the internal YY2UnionVoiceRecognizeAction speech API to an RxJava Flowable of
 * RecognizeData. Construction pulls a remote config that, when valid, replaces the default
 * configBean. startRecognize checks microphone permission and mutes room audio if it is on;
 * subscribing stores the emitter and starts recognition with configBean as JSON. recogCallback
 * pushes partial text and volume into that emitter, or ends it with an error and clears it.
 * cancelRecognize and stopRecognize complete the stream and undo the muting; releaseRecognize only
 * forwards to releaseVoiceItemCallback.
 */
package com.yy.mobile.entlive.client.voicerecog

import android.Manifest

import com.example.configcenter.Publess
import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.entlive.client.voicerecog.bean.VoiceRecogConfigBean
import com.yy.mobile.entlive.client.voicerecog.bean.VoiceRecogPublessConfig
import com.yy.mobile.entlive.client.voicerecog.bean.VoiceRecogResult
import com.yy.mobile.entlive.client.voicerecog.bean.VoiceVolume
import com.yy.mobile.http.BaseNetDataUtil
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.VoiceRecogCallabck
import com.yy.mobile.internal.yy2union.YY2UnionVoiceRecognizeAction
import com.yanzhenjie.permission.Action
import com.yy.mobile.policy.dialog.PermissionTips
import com.yy.mobile.policy.dialog.showPermissionTipsForList
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager
import com.yy.mobile.ui.utils.MobilePhoneAccessUtils
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe

/**
 * Keeps a single emitter slot, so each new subscription to a startRecognize Flowable replaces the
 * previous subscriber as the target of callbacks.
 */
class UnionVoiceRecognizeCoreImpl : DartsTransfer(), IVoiceRecognizeCore {

    companion object {
        const val TAG = "UnionVoiceRecognizeCoreImpl"

        /**
         * Fallback pid for the default configBean, and for a remote pid string that toIntOrNull
         * cannot parse.
         */
        const val DEFAULT_PID = 792

        const val BAIDU_PACKAGE = "com.baidu.searchbox"

        const val STATE_IDLE = 0
        const val STATE_STARTING = 1
        const val STATE_RUNNING = 2
        const val STATE_STOPPING = 3
        const val STATE_CANCELLED = 4
        const val STATE_RELEASED = 5
    }

    /**
     * Every use goes through ?., so if getApi yields null no SDK call is made, while stream and
     * room-audio handling still run.
     */
    private val action: YY2UnionVoiceRecognizeAction? =
        InternalApiBridge.getApi(YY2UnionVoiceRecognizeAction::class.java)

    /**
     * Set when a startRecognize Flowable is subscribed and nulled after every terminal event, so
     * later callbacks fall through the ?. calls.
     */
    private var emitter: FlowableEmitter<IVoiceRecognizeCore.RecognizeData>? = null

    /**
     * True when startRecognize turned room audio off, so stop or cancel turns it back on.
     */
    private var audioDisabledByRecognize = false

    /**
     * Serialized to JSON each time a stream is subscribed, so a remote config arriving from init
     * applies from the next subscription onward.
     */
    private var configBean: VoiceRecogConfigBean = VoiceRecogConfigBean(
        key = BAIDU_PACKAGE,
        appPid = DEFAULT_PID,
        url = "https://vse.baidu.com/v2",
        appName = BAIDU_PACKAGE
    )

    private val recogCallback =
        object : VoiceRecogCallabck {

            override fun executeVoiceItem(
                itemName: String,
                jsonParam: String,
                mdataValue: ByteArray?,
                offSet: Int,
                length: Int
            ) {
                // Only asr.partial and asr.volume emit items; asr.begin and asr.end do nothing, so
                // no TYPE_START or TYPE_FINAL item comes from here, and unknown names are only
                // logged.
                MLog.info(TAG, "item name = $itemName")
                //语音识别状态回到
                when (itemName) {
                    "asr.begin" -> { //识别开始
                    }
                    "asr.end" -> { //识别结束
                    }
                    "asr.partial" -> { //部分文本回调
                        val recogResult = BaseNetDataUtil.mGson.fromJson(
                            jsonParam,
                            VoiceRecogResult::class.java
                        )
                        MLog.info(TAG, "asr.partial -> recogResult = $recogResult")
                        emitter?.onNext(
                            IVoiceRecognizeCore.RecognizeData(
                                recognizeType = IVoiceRecognizeCore.RecognizeData.TYPE_PARTIAL,
                                recognizeText = recogResult.bestResult,
                                error = null
                            )
                        )
                    }
                    "asr.volume" -> { //音量回调
                        val volume = BaseNetDataUtil.mGson.fromJson(
                            jsonParam,
                            VoiceVolume::class.java
                        )
                        MLog.info(TAG, "asr.partial -> volume = $volume")
                        emitter?.onNext(
                            IVoiceRecognizeCore.RecognizeData(
                                recognizeType = IVoiceRecognizeCore.RecognizeData.TYPE_VOLUME,
                                recognizeText = null,
                                error = null,
                                volume = volume.volume
                            )
                        )
                    }
                    "unregister" -> { //取消注册
                        // Ends the stream with an error rather than completion, so subscribers
                        // treat it as a failure.
                        emitter?.onError(RuntimeException("stop by other destroy"))
                        emitter = null
                    }
                    "asr.error" -> { //错误
                        MLog.info(TAG, "item name = $itemName, param = $jsonParam")
                        // The error ends the stream, so the emitter is cleared for later callbacks.
                        emitter?.onError(RuntimeException("error occurs at sdk, $jsonParam"))
                        emitter = null
                    }
                }
            }

            // The error code is only logged; the stream's exception does not carry it.
            override fun onMicInitializeFailed(error: Int) {
                MLog.info(TAG, "onMicInitializeFailed， reason = $error")
                emitter?.onError(RuntimeException("Voice Recognition onMicInitializeFailed"))
                emitter = null
            }

            override fun onMicInitializeSuccess() {
                MLog.info(TAG, "onMicInitializeSuccess")

            }

            override fun onMicInitializingBegin() {
                MLog.info(TAG, "onMicInitializingBegin")
            }

            override fun onMicReleased() {
                MLog.info(TAG, "onMicReleased")
                emitter?.onError(RuntimeException("Voice Recognition onMicReleased"))
                emitter = null
            }

            override fun onRecognationStatusChanged(status: Int) {
                MLog.info(TAG, "onRecognationStatusChanged， status = $status")
            }
        }

    /**
     * Pulls remote config once, at construction; until it arrives, or if it fails or is invalid,
     * configBean keeps its current value. For example, pid "abc" yields DEFAULT_PID while key and
     * url still come from the remote config.
     */
    init {
        Publess.of(VoiceRecogPublessConfig::class.java)
            .pull()
            .subscribe({
                MLog.info(TAG, "VoiceRecogPublessConfig result = $it")
                if (!it.valid()) return@subscribe
                configBean = VoiceRecogConfigBean(
                    key = it.key,
                    appPid = it.pid.toIntOrNull() ?: DEFAULT_PID,
                    url = it.url,
                    appName = it.key
                )
            }, {
                MLog.error(TAG, "VoiceRecogPublessConfig get error")
            })
    }

    override fun startRecognize(): Flowable<IVoiceRecognizeCore.RecognizeData> {
        val currentActivity = YYActivityManager.INSTANCE.currentActivity
        //若无权限
        if (!MobilePhoneAccessUtils.hasRecordAudioPermission(currentActivity)) {
            //提示打开权限
            showPermissionTipsForList(
                currentActivity,
                PermissionTips.getMicTip(),
                arrayListOf(Manifest.permission.RECORD_AUDIO),
                Action<List<String>> {},
                Action<List<String>> {
                    SingleToastUtil.showToast("录音权限未开启，请前往系统设置开启")
                },
                null
            )
            // Audio is not touched on this path, and the grant action is empty, so after granting,
            // the caller must call startRecognize again.
            return Flowable.error(RuntimeException("request audio permission"))
        }
        //若拉流，停流
        if (AthRoomManager.getAudioApi().isAudioEnable()) {
            AthRoomManager.getAudioApi().enableAudio(false)
            audioDisabledByRecognize = true
        }
        // Recognition starts only on subscribe; LATEST keeps just the newest undelivered item when
        // the subscriber falls behind.
        return Flowable.create(FlowableOnSubscribe { emitter ->
            this.emitter = emitter
            action?.startVoiceRecognition(
                recogCallback,
                BaseNetDataUtil.mGson.toJson(configBean),
                false
            )
        }, BackpressureStrategy.LATEST)
    }

    /**
     * Differs from stopRecognize only in the SDK call; both complete the stream normally and
     * restore audio the same way.
     */
    override fun cancelRecognize() {
        MLog.info(TAG, "cancelRecognize")
        action?.cancelVoiceRecognition()
        emitter?.onComplete()
        emitter = null
        // Re-enables audio only if this class muted it and it is still off; the flag is cleared
        // either way, so a second call does nothing to audio.
        if (audioDisabledByRecognize && !AthRoomManager.getAudioApi().isAudioEnable()) {
            AthRoomManager.getAudioApi().enableAudio(true)
        }
        audioDisabledByRecognize = false
    }

    override fun stopRecognize() {
        MLog.info(TAG, "stopRecognize")
        action?.stopVoiceRecognition()
        emitter?.onComplete()
        emitter = null
        if (audioDisabledByRecognize && !AthRoomManager.getAudioApi().isAudioEnable()) {
            AthRoomManager.getAudioApi().enableAudio(true)
        }
        audioDisabledByRecognize = false
    }

    /**
     * Touches neither the emitter nor room audio, so an open stream or muted audio stays as is
     * unless stop or cancel also runs.
     */
    override fun releaseRecognize() {
        MLog.info(TAG, "releaseRecognize")
        action?.releaseVoiceItemCallback()
    }
}

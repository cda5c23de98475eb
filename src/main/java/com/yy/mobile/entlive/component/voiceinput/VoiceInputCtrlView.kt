/*
 * Drives a press-and-slide voice input: it wires a VoiceInputBar's drag callbacks to a
 * VoiceRadarAnim and a VoiceResultPop, runs speech recognition while recording, and counts down a
 * fixed limit. onStart starts the radar, the recognition stream and a one-second timer. Recognized
 * text goes into the popup, and when the timer reaches COUNTDOWN_SECONDS it posts
 * FinishVoiceInputModeEvent on RxBus. sendMsgIfAllowed reads the popup text and sends it as a
 * subtitle unless deleteMode is set, then reports a commit or cancel statistic. onStop disposes
 * both subscriptions, cancels recognition and resets every child view.
 */
package com.yy.mobile.entlive.component.voiceinput

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.FrameLayout
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore
import com.yy.mobile.RxBus
import com.yy.mobile.entlive.client.voicerecog.IVoiceRecognizeCore
import com.yy.mobile.liveapi.live.statistic.LiveStatistic
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.SizeUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

private var logTag = "VoiceInputCtrlView"

/**
 * Voice input control view.
 */
class VoiceInputCtrlView : FrameLayout {

    companion object {
        /**
         * Recording limit in seconds; the timer ends the session when its tick index reaches this
         * value.
         */
        const val COUNTDOWN_SECONDS = 20

        val RADAR_SIZE = SizeUtils.dipToPx(64)

        val BAR_SIZE = SizeUtils.dipToPx(100)

        /**
         * Half the size difference (18dp with 64dp and 100dp). The radar's x and y are the bar's
         * coordinates minus this offset.
         */
        val RADAR_OFFSET = (BAR_SIZE - RADAR_SIZE) / 2.0f
    }

    /**
     * These children are found with findViewById on every access rather than cached.
     */
    private val voice_bar: VoiceInputBar get() = findViewById(R.id.voice_bar)
    private val radar_animation: VoiceRadarAnim? get() = findViewById(R.id.radar_animation)
    private val voice_result: VoiceResultPop? get() = findViewById(R.id.voice_result)

    /**
     * True while the bar's drag progress is above 0.5. When true, sendMsgIfAllowed drops the text
     * and reports a cancel.
     */
    @Volatile
    private var deleteMode = false

    /**
     * True from onStart until onStop; isRecordingActive reads it.
     */
    @Volatile
    private var isRecording = false

    private var timerDisposable: Disposable? = null

    private var recognizeDisposable: Disposable? = null

    /**
     * Holds the last tick index below the limit, so a run that reaches the limit reports 19, not
     * 20.
     */
    private var elapsedSeconds = 0L //记录录音时长

    /**
     * The layout is inflated before initView because initView looks up the children.
     */
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.voice_input_ctrl_layout, this)
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private fun initView() {
        MLog.info(logTag, "initView")
        // The bar's three callbacks drive the radar's x, delete mode, and the popup arrow's x.
        voice_bar?.setScrollListener(object : IVoiceInputBar.ScrollListener {
            override fun onPositionChanged(position: Float) {
                MLog.info(logTag, "onPosNotify pos=$position")
                radar_animation?.apply {
                    // Follows the drag point. For example, with bar x 100, position 40 and an
                    // offset of 54 px, the radar's x becomes 86.
                    x = this@VoiceInputCtrlView.voice_bar.x + position - RADAR_OFFSET
                }
            }

            override fun onProgressChanged(progress: Float) {
                MLog.info(logTag, "onScrollPercent percent=$progress")
                // Above half the drag, all three children switch to their delete look. For
                // example, 0.6 enters delete mode, while 0.5 stays in input mode.
                if (progress > 0.5) {
                    voice_result?.apply {
                        setVisible(false)
                    }
                    voice_bar?.apply {
                        updateStatus(false)
                    }
                    radar_animation?.apply {
                        updateStatus(false)
                    }
                    deleteMode = true
                } else {
                    voice_bar?.apply {
                        updateStatus(true)
                    }
                    voice_result?.apply {
                        setVisible(true)
                    }
                    radar_animation?.apply {
                        updateStatus(true)
                    }
                    deleteMode = false
                }

            }

            override fun onOffsetChanged(offset: Float) {
                MLog.info(logTag, "onMiddlePosNotify pos=${offset}")
                voice_result?.apply {
                    setVolume(offset)
                }
            }
        })
        // Posted so that it runs after layout, when the bar's x and y hold their laid-out values.
        voice_bar?.post(object : Runnable {
            override fun run() {
                MLog.info(logTag, "init radar pos")
                radar_animation?.apply {
                    x = radarX
                }
                radar_animation?.apply {
                    y = radarY
                }
            }
        })

    }

    private val radarY: Float
        get() = (voice_bar?.y ?: 0.0f) - RADAR_OFFSET

    private val radarX: Float
        get() = (voice_bar?.x ?: 0.0f) - RADAR_OFFSET

    /**
     * Falls back to an empty string when the popup or its text is null.
     */
    private val recordContent: CharSequence
        get() {
            return voice_result?.getRecordContent() ?: ""
        }

    private fun resetStatus() {
        MLog.info(logTag, "resetStatus")
        voice_result?.apply {
            reset()
        }
        voice_bar?.apply {
            resetStatus()
        }
        voice_result?.apply {
            // 20 is at least 6, so setStatus leaves the timer label blank.
            setStatus(20)
        }
        radar_animation?.apply {
            x = radarX
        }
        radar_animation?.apply {
            resetStatus()
        }
    }

    private fun startCountDownTimer() {
        MLog.info(logTag, "startCountDownTimer")
        // Disposes any earlier timer so that two never tick at once.
        RxUtils.dispose(timerDisposable)
        voice_result?.setStatus(COUNTDOWN_SECONDS)
        elapsedSeconds = 0L
        // Emits 0 at once and then once per second on the main thread. Tick n shows
        // COUNTDOWN_SECONDS minus n, so labels appear from tick 15 (5) down to tick 19 (1). Tick
        // 20 stops the timer and posts the finish event.
        timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    MLog.info(logTag, "timer $it")
                    if (it < COUNTDOWN_SECONDS) {
                        elapsedSeconds = it
                        voice_result?.setStatus((COUNTDOWN_SECONDS - it).toInt())
                    } else {
                        RxUtils.dispose(timerDisposable)
                        RxBus.getDefault().post(FinishVoiceInputModeEvent(true))
                    }
                }
        )
    }

    /**
     * Clears the popup text and zeroes elapsedSeconds, so sendMsgIfAllowed must run before this to
     * send the text and report the real duration.
     */
    fun onStop() {
        MLog.info(logTag, "onStop")
        voice_result?.apply {
            setSending(false)
        }
        radar_animation?.apply {
            stopAnim()
        }
        RxUtils.dispose(timerDisposable)
        RxUtils.dispose(recognizeDisposable)
        CoreFactory.getCore(IVoiceRecognizeCore::class.java).cancelRecognize()
        isRecording = false
        deleteMode = false
        elapsedSeconds = 0L
        resetStatus()
    }

    /**
     * isShown also requires every ancestor to be visible and the view to be attached.
     */
    fun isRecordingActive(): Boolean {
        return isShown() && isRecording
    }

    /**
     * A statistic is reported on every call, so a commit is recorded even when the content was
     * empty and nothing was sent.
     */
    fun sendMsgIfAllowed() {
        var content = recordContent
        MLog.info(logTag, "onSendMsgIfAllow deleteMode=$deleteMode content=$content")
        if (!deleteMode && !TextUtils.isEmpty(content)) {
            sendMessage(content)
        }
        if (deleteMode) {
            VoiceInputStatistic.onVoiceRecordThenCancel(
                    LiveStatistic.getTopMicId(),
                    LiveStatistic.getTopSid(),
                    LiveStatistic.getSubSid()
            )
        } else {
            VoiceInputStatistic.onVoiceRecordAndCommit(
                    LiveStatistic.getTopMicId(),
                    LiveStatistic.getTopSid(),
                    LiveStatistic.getSubSid(),
                    elapsedSeconds
            )
        }
    }

    fun onStart() {
        MLog.info(logTag, "onStart")
        voice_result?.apply {
            setSending(true)
        }
        radar_animation?.apply {
            startAnim()
        }
        // The previous recognition subscription is disposed before a new one starts, so results
        // from an old session cannot reach the popup.
        isRecording = true
        RxUtils.dispose(recognizeDisposable)
        recognizeDisposable = CoreFactory.getCore(IVoiceRecognizeCore::class.java).startRecognize().subscribe {
            MLog.info(logTag, "Recognize result=$it")
            // Only results with recognizeType 1 and non-empty text update the popup. Each such
            // result overwrites the earlier one.
            if (it.recognizeType == 1) {
                if (!TextUtils.isEmpty(it.recognizeText)) {
                    voice_result?.apply {
                        setRecordContent(it.recognizeText.orEmpty())
                    }
                }
            }
        }
        startCountDownTimer()
    }

    private fun sendMessage(content: CharSequence) {
        MLog.info(logTag, "send message=$content")
        CoreFactory.getCore(IChatEmotionCore::class.java).setSubtitle(content.toString())
    }

    /**
     * Forwards the touch position to the bar, which reports back through the scroll listener set
     * in initView.
     */
    fun notifyPos(buttonPos: Float) {
        MLog.info(logTag, "notifyPos pos=$buttonPos")
        voice_bar?.apply {
            updateBtnPos(buttonPos)
        }

    }
}

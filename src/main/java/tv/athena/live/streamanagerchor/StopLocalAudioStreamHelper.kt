/*
 * A process-wide singleton that drives the engine from ThunderManager to turn local audio
 * publishing on and off and to apply audio profiles. Starting turns capture, encoder and
 * publishing on together. A delayed stop turns capture and encoder off at once and posts one
 * shared runnable that stops publishing three seconds later; cancelDelayStopLocalAudioStream can
 * remove it before it runs. The cached profile starts at -1, lets setAudioConfig skip a profile
 * already applied, and changes only when the engine reports 0.
 */
package tv.athena.live.streamanagerchor

import tv.athena.live.streambase.threading.RunInWork
import tv.athena.live.streambase.thunder.ThunderManager

/**
 * Description: 需要根据配置设置Audio环境时，默认不发麦
 */
object StopLocalAudioStreamHelper {

    private var TAG = "StopLocalAudioStreamHelper"

    /**
     * -1 means no profile recorded; a call to setAudioConfig with -1 would also be skipped,
     * because it equals this value.
     */
    private var profile: Int = -1

    fun getProfile() = profile

    fun setProfile(profile: Int) {
        this.profile = profile
    }

    /**
     * After a reset, the next setAudioConfig call is applied even with the profile used before.
     */
    fun resetProfile() {
        profile = -1
    }

    /**
     * Written by delayStopLocalAudioStream and read only in the runnable's log, to report the
     * milliseconds waited.
     */
    private var startTime: Long = 0

    /**
     * Returns the first non-zero result of capture, then encoder; the publishing result is only
     * logged. A null engine gives -100 for each call. Example: capture 0, encoder -3, stream -5
     * returns -3.
     */
    fun startLocalAudioStream(): Int {
        val code = ThunderManager.getInstance().getEngine()?.enableLocalAudioCapture(true) ?: -100
        val code2 = ThunderManager.getInstance().getEngine()?.enableLocalAudioEncoder(true) ?: -100
        val code3 = ThunderManager.getInstance().getEngine()?.stopLocalAudioStream(false) ?: -100
        AnchorLogWrapper.logInfo(
                TAG,
                "anps== start startLocalAudioStream code = $code ; code2 : $code2 ; code3 : $code3"
        )
        return when {
            code != 0 -> code
            code2 != 0 -> code2
            else -> 0
        }
    }

    /**
     * Only publishing is deferred; startTime is overwritten on every call.
     */
    fun delayStopLocalAudioStream() {
        startTime = System.currentTimeMillis()
        val code = ThunderManager.getInstance().getEngine()?.enableLocalAudioCapture(false)
        val code2 = ThunderManager.getInstance().getEngine()?.enableLocalAudioEncoder(false)
        // 3 * 1000 = 3000 ms.
        RunInWork.postDelayed(delayRunnable, 3 * 1000)
        AnchorLogWrapper.logInfo(
                TAG,
                "anps== start delayStopLocalAudioStream code = $code ; code2 = $code2" + "startTime : $startTime"
        )
    }

    /**
     * One shared instance, so that RunInWork.remove can find the same object that was posted.
     */
    private val delayRunnable = object :

        Runnable {
        override fun run() {
            ThunderManager.getInstance().getEngine()?.stopLocalAudioStream(true)
            AnchorLogWrapper.logInfo(
                    TAG,
                    "anps== StopLocalAudioStreamHelper delayRunnable run after ${System.currentTimeMillis() - startTime}"
            )
        }
    }

    /**
     * Only drops the pending stop; the capture and encoder that were already turned off stay off
     * until startLocalAudioStream runs.
     */
    fun cancelDelayStopLocalAudioStream() {
        AnchorLogWrapper.logInfo(
                TAG, "anps== cancelDelayStopLocalAudioStream "
        )
        RunInWork.remove(delayRunnable)
    }

    /**
     * 先暂停已开启的推流、采集和编码，设置音频配置后再恢复原状态
     */
    fun setAudioConfig(profile: Int, commutMode: Int? = null, scenarioMode: Int? = null): Boolean {
        // A call with the same profile but a new commutMode or scenarioMode is ignored and makes
        // no engine call.
        if (profile == this.profile) {
            AnchorLogWrapper.logInfo(
                    TAG, "anps== setAudioConfig but profile == mProfile [profile: $profile]"
            )
            return false
        }
        AnchorLogWrapper.logInfo(
                TAG, "anps== setAudioConfig, profile:$profile, commut:$commutMode, scenario:$scenarioMode"
        )
        // Each flag is read before anything is paused; with no engine all are false, so nothing is
        // paused or restored.
        val isAudioPublisherEnable = ThunderManager.getInstance().getEngine()?.isAudioPublisherEnabled() ?: false
        val isAudioCaptureEnabled = ThunderManager.getInstance().getEngine()?.isAudioCaptureEnabled() ?: false
        val isAudioEncodeEnable = ThunderManager.getInstance().getEngine()?.isAudioEncoderEnabled() ?: false
        // Null arguments fall back to a commut of 1 and a scenario of 2.
        val commut: Int = commutMode ?: 1
        val scenario: Int =
            scenarioMode ?: 2

        if (isAudioPublisherEnable) {
            ThunderManager.getInstance().getEngine()?.stopLocalAudioStream(true)
        }
        if (isAudioCaptureEnabled) {
            ThunderManager.getInstance().getEngine()?.enableLocalAudioCapture(false)
        }
        if (isAudioEncodeEnable) {
            ThunderManager.getInstance().getEngine()?.enableLocalAudioEncoder(false)
        }
        val setResult = ThunderManager.getInstance().getEngine()?.setAudioConfig(profile, commut, scenario)
        // On failure or with no engine the cache stays as it was, so a later call with the same
        // profile tries again.
        if (setResult != null && setResult == 0) {
            this.profile = profile
        }
        // Only the parts that were on are restored, in the same order they were paused.
        if (isAudioPublisherEnable) {
            ThunderManager.getInstance().getEngine()?.stopLocalAudioStream(false)
        }
        if (isAudioCaptureEnabled) {
            ThunderManager.getInstance().getEngine()?.enableLocalAudioCapture(true)
        }
        if (isAudioEncodeEnable) {
            ThunderManager.getInstance().getEngine()?.enableLocalAudioEncoder(true)
        }
        AnchorLogWrapper.logInfo(
                TAG, "anps== setAudioConfig [profile : $profile] " +
                "[commutMode : $commut] [scenarioMode : $scenario] " +
                "[isAudioPublisherEnable : $isAudioPublisherEnable] " +
                "[isAudioCaptureEnable : $isAudioCaptureEnabled] " +
                "[isAudioEncodeEnable : $isAudioEncodeEnable] " +
                "[setResult: $setResult]"
        )
        // true means the config was attempted, not that the engine accepted it.
        return true
    }

}

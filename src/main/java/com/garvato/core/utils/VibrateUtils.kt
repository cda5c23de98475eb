/*
 * Static helpers that fetch the system vibrator from the app context and play predefined,
 * one-shot, pattern or waveform vibrations. On API 26 and up they build a VibrationEffect; below
 * that they use the older duration and array calls. Each vibration and cancel call catches
 * failures and logs them instead of throwing. canVibrate separately reports whether a context is
 * an Activity that is neither finishing nor destroyed.
 */
package com.garvato.core.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.log.MLog

class VibrateUtils {

    companion object {

        const val TAG = "VibrateUtils"

        /**
         * This is a getter, so each read calls getSystemService again. If the service is absent
         * the cast throws, and the callers' catch blocks absorb it.
         */
        private val vibrator: Vibrator
            get() = BasicConfig.getInstance().appContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

        /**
         * 取消震动
         */
        @JvmStatic
        fun cancelVibration() {
            try {
                // Stops any ongoing vibration, including a repeating pattern started by
                // vibratePattern or vibrateWaveform.
                vibrator.cancel()
            } catch (e: Exception) {
                MLog.errorWithThrowableTag(TAG, "startVibrator e:", e)
            }
        }

        /**
         * 是否可以震动
         */
        @JvmStatic
        fun canVibrate(activity: Context?): Boolean {
            // Only an Activity can pass; null or any other Context, such as an application
            // context, returns false.
            when (activity) {
                is Activity -> {
                    if (activity.isFinishing) {
                        MLog.warn(TAG, "activity is finishing")
                        return false
                    }
                    // isDestroyed exists only from API 17, so on older devices isFinishing alone
                    // decides.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed) {
                        MLog.warn(TAG, "activity is isDestroyed")
                        return false
                    }
                    return true
                }
                else -> {
                    return false
                }
            }
        }

        /**
         * Vibrate
         */
        @JvmStatic
        fun vibratePredefined(effectId: Int) {
            try {
                val vibra = vibrator
                if (!vibra.hasVibrator()) {
                    return
                }
                // No SDK check precedes createPredefined. Whatever it throws on a given device is
                // caught as a Throwable and logged, so the call then does nothing.
                vibra.vibrate(VibrationEffect.createPredefined(effectId))
            } catch (e: Throwable) {
                MLog.errorWithThrowableTag(TAG, "vibrateByPreDefined e:", e)
            }
        }

        /**
         * Vibrate
         *
         * @param duration 震动时间
         * @param amplitude    震动强度
         */
        @JvmStatic
        fun vibrate(duration: Long, amplitude: Int) {
            try {
                val vibra = vibrator
                // A device without a vibrator or a non-positive duration returns early; for
                // example, vibrate(0, 100) does nothing.
                if (!vibra.hasVibrator() || duration <= 0) {
                    return
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibra.vibrate(VibrationEffect.createOneShot(duration, amplitude))
                } else {
                    // Below API 26 the amplitude is not used; only the duration reaches the
                    // vibrator.
                    vibra.vibrate(duration)
                }
            } catch (e: Throwable) {
                MLog.errorWithThrowableTag(TAG, "startVibrator e:", e)
            }
        }

        /**
         * Vibrate
         *
         * @param timings   闪动形状[等待时间，震动时间...]
         * @param repeat   从数组的哪一位开始循环，如果不循环则指定-1即可
         */
        @JvmStatic
        fun vibratePattern(timings: LongArray, repeat: Int) {
            try {
                val vibra = vibrator
                // No hasVibrator check is made here. The timings alternate wait and vibrate,
                // starting with a wait. For example, timings [0, 200, 100, 200] with repeat -1
                // vibrates 200 ms at once, pauses 100 ms, vibrates 200 ms and stops. A repeat
                // index of 0 or more loops from that index until cancelVibration.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibra.vibrate(VibrationEffect.createWaveform(timings, repeat))
                } else {
                    vibra.vibrate(timings, repeat)
                }
            } catch (e: Throwable) {
                MLog.errorWithThrowableTag(TAG, "startVibrator e:", e)
            }
        }

        /**
         * Vibrate
         *
         *
         * @param timings   震动时间
         * @param amplitude    震动强度[0, 255]
         * @param repeat   从数组的哪一位开始循环，如果不循环则指定-1即可
         */
        @JvmStatic
        fun vibrateWaveform(timings: LongArray, amplitude: IntArray, repeat: Int) {
            try {
                val vibra = vibrator
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Each timing is a segment played at the amplitude with the same index, and 0
                    // means off. If the two arrays differ in length, createWaveform throws and the
                    // error is logged.
                    vibra.vibrate(VibrationEffect.createWaveform(timings, amplitude, repeat))
                } else {
                    // Below API 26 the amplitudes are dropped, and the timings are read as
                    // alternating wait and vibrate durations.
                    vibra.vibrate(timings, repeat)
                }
            } catch (e: Throwable) {
                MLog.errorWithThrowableTag(TAG, "startVibrator e:", e)
            }
        }
    }

}

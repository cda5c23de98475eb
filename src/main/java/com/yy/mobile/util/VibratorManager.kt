/*
 * Plays a vibration pattern once for a live activity and keeps the Vibrator in a shared field, so
 * cancelVibrator can stop it later and clear the field.
 */
package com.yy.mobile.util

import android.app.Activity
import android.content.Context
import android.os.Vibrator
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils
import com.yy.mobile.util.log.MLog
import java.lang.ref.WeakReference

object VibratorManager {

    var vibrator: Vibrator? = null
    val tag = "VibratorManager"

    fun startVibrator(activity: Activity, vibratorArray: LongArray) {
        val activityRef = WeakReference(activity)
        if (!ActivityCheckUtils.isActivityValid(activityRef.get())) {
            return
        }
        try {
            // A repeat index of -1 plays the pattern once; devices without a vibrator skip
            // vibrate.
            vibrator = activityRef.get()?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator?.takeIf {
                it.hasVibrator()
            }?.vibrate(vibratorArray, -1)
        } catch (e: Throwable) {
            // Any failure, including a null service failing the cast, is logged and leaves the
            // field cleared.
            MLog.info(tag, "startVibrator error")
            vibrator = null
        }
    }

    fun cancelVibrator() {
        vibrator?.cancel()
        vibrator = null
        MLog.info(tag, "vibrator cancel")
    }
}

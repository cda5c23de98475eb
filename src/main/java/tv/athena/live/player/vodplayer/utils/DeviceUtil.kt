/*
 * Gives a device label of manufacturer and model joined by an underscore; init() does nothing.
 */
package tv.athena.live.player.vodplayer.utils

import android.os.Build
import kotlin.jvm.JvmStatic

class DeviceUtil{
    companion object {
        private var tag = "DeviceUtil"

        @JvmStatic
        fun init() {

        }

        fun getPhoneInfo(): String {
            return try {
                Build.MANUFACTURER + "_" + Build.MODEL
            } catch (e: Exception) {
                // If reading the Build fields throws, the error is logged and "-1" is returned.
                ALog.error(tag, "getPhoneInfo", e)
                "-1"
            }
        }
    }
}

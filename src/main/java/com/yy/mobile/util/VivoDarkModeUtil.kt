/*
 * Switches off a view's vendor night mode on one manufacturer's Android 9 devices by reflectively
 * calling setNightMode(0); on other devices it does nothing.
 */
package com.yy.mobile.util

import android.os.Build
import android.view.View
import com.yy.mobile.util.log.MLog
import java.util.Locale

object VivoDarkModeUtil {

    /**
     * 强制关闭暗黑模式
     */
    fun disableDarkMode(view: View) {
        // Locale.ROOT keeps the lowercase comparison independent of the device language.
        if (Build.MANUFACTURER.toLowerCase(Locale.ROOT) == "vivo"
            && Build.VERSION.SDK_INT == Build.VERSION_CODES.P
        ) {
            try {
                MLog.info("VivoDarkModeUtil", "disableDarkMode invoked.")
                // If the class or method is absent, the Throwable is caught and logged, so the
                // call has no effect.
                val clazz = Class.forName("android.view.VivoBaseView")
                clazz.getMethod("setNightMode", Int::class.java).invoke(view, 0)
            } catch (e: Throwable) {
                MLog.errorWithThrowable("VivoDarkModeUtil", e)
            }
        }
    }
}

/*
 * Contract for collecting callbacks that may consume an activity result, with a factory that hides
 * the internal implementation.
 */
package tv.athena.core.interceptor

import android.content.Intent

/**
 * Description : 拦截onActivityResult回调结果
 */
interface ActivityResultInterceptor {

    fun addCallback(callback: ActivityResultCallback)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    fun onDestroy()

    object Factory {
        @JvmStatic
        fun create(): ActivityResultInterceptor {
            return ActivityResultInterceptorImpl()
        }
    }
}

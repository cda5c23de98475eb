package tv.athena.util.toast

import android.content.Context

/**
 * Set on [ToastUtil]; returning true means the interceptor showed the message itself.
 */
interface IToastInterceptor {
    fun intercept(context: Context, message: String, duration: Int): Boolean

    fun intercept(context: Context, message: String, gravity: Int, xOffset: Int, yOffset: Int, duration: Int): Boolean
}

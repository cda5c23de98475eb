/*
 * Shows toasts on the application context, giving an optional interceptor the first say on every
 * request. Each showToast overload passes the text (resolved from a resource id when one is
 * given), the duration and any gravity and offsets to the interceptor. A toast is built through
 * ToastCompat and shown only when no interceptor is set or it returns false. Overloads without
 * gravity go through makeToast, which centres the toast, and the others apply the caller's gravity
 * and offsets.
 */
package tv.athena.util.toast

import android.content.Context
import android.view.Gravity
import android.widget.Toast
import kotlin.jvm.JvmStatic
import tv.athena.util.RuntimeInfo

object ToastUtil {

    /**
     * One shared slot for all callers; whichever interceptor was set last handles every request,
     * and a true result from intercept suppresses the toast.
     */
    @JvmField
    var interceptor: IToastInterceptor? = null

    /**
     * Read from RuntimeInfo on every access rather than stored here.
     */
    private val appContext: Context
        get() = RuntimeInfo.sAppContext

    private fun makeToast(message: String): Toast {
        // Always built with LENGTH_LONG and centred with zero offsets; callers that want another
        // duration overwrite it afterwards.
        val toast = ToastCompat.makeText(appContext, message, Toast.LENGTH_LONG)
        toast.setGravity(Gravity.CENTER, 0, 0)
        return toast
    }

    @JvmStatic
    fun showToast(message: String) {
        if (interceptor == null || !interceptor!!.intercept(appContext, message, Toast.LENGTH_LONG)) {
            makeToast(message).show()
        }
    }

    @JvmStatic
    fun showToast(message: String, duration: Int) {
        if (interceptor == null || !interceptor!!.intercept(appContext, message, duration)) {
            val toast = makeToast(message)
            // Needed because makeToast fixed the duration at LENGTH_LONG.
            toast.duration = duration
            toast.show()
        }
    }

    @JvmStatic
    fun showToast(message: String, gravity: Int, xOffset: Int, yOffset: Int) {
        if (interceptor == null || !interceptor!!.intercept(appContext, message, gravity, xOffset, yOffset, Toast.LENGTH_LONG)) {
            val toast = ToastCompat.makeText(appContext, message, Toast.LENGTH_LONG)
            toast.setGravity(gravity, xOffset, yOffset)
            toast.show()
        }
    }

    @JvmStatic
    fun showToast(message: String, gravity: Int, xOffset: Int, yOffset: Int, duration: Int) {
        if (interceptor == null || !interceptor!!.intercept(appContext, message, gravity, xOffset, yOffset, duration)) {
            val toast = ToastCompat.makeText(appContext, message, duration)
            toast.setGravity(gravity, xOffset, yOffset)
            toast.show()
        }
    }

    @JvmStatic
    fun showToast(resId: Int) {
        // The interceptor receives the resolved string rather than the id.
        if (interceptor == null || !interceptor!!.intercept(appContext, appContext.getString(resId), Toast.LENGTH_LONG)) {
            makeToast(resId).show()
        }
    }

    @JvmStatic
    fun showToast(resId: Int, duration: Int) {
        if (interceptor == null || !interceptor!!.intercept(appContext, appContext.getString(resId), duration)) {
            val toast = makeToast(resId)
            toast.duration = duration
            toast.show()
        }
    }

    @JvmStatic
    fun showToast(resId: Int, gravity: Int, xOffset: Int, yOffset: Int) {
        if (interceptor == null || !interceptor!!.intercept(appContext, appContext.getString(resId), gravity, xOffset, yOffset, Toast.LENGTH_LONG)) {
            // Here the id itself goes to ToastCompat, while the interceptor above was given the
            // resolved text.
            val toast = ToastCompat.makeText(appContext, resId, Toast.LENGTH_LONG)
            toast.setGravity(gravity, xOffset, yOffset)
            toast.show()
        }
    }

    @JvmStatic
    fun showToast(resId: Int, gravity: Int, xOffset: Int, yOffset: Int, duration: Int) {
        if (interceptor == null || !interceptor!!.intercept(appContext, appContext.getString(resId), gravity, xOffset, yOffset, duration)) {
            val toast = ToastCompat.makeText(appContext, resId, duration)
            toast.setGravity(gravity, xOffset, yOffset)
            toast.show()
        }
    }

    private fun makeToast(resId: Int): Toast {
        return makeToast(appContext.getString(resId))
    }

    @JvmStatic
    fun setInterceptor(interceptor: IToastInterceptor) {
        this.interceptor = interceptor
    }

    @JvmStatic
    fun removeInterceptor(interceptor: IToastInterceptor) {
        this.interceptor = null
    }
}

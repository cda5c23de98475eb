package tv.athena.util.toast

import android.content.Context
import android.widget.Toast

/**
 * Makes the toasts that [ToastUtil] and the pages show.
 */
object ToastCompat {

    @JvmStatic
    fun makeText(context: Context, text: CharSequence, duration: Int): Toast =
        Toast.makeText(context, text, duration)

    @JvmStatic
    fun makeText(context: Context, resId: Int, duration: Int): Toast =
        Toast.makeText(context, resId, duration)
}

package tv.athena.core.interceptor

import android.content.Intent

/** Offered each activity result in turn; returns true when it handled the result. */
interface ActivityResultCallback {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent): Boolean

    fun onDestroy()
}

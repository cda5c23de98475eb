/*
 * Keeps a duplicate-free list of callbacks in registration order and offers each result to them in
 * turn. On destroy, it notifies each callback and then clears the list.
 */
package tv.athena.core.interceptor

import android.content.Intent

internal class ActivityResultInterceptorImpl : ActivityResultInterceptor {

    val callbacks = mutableListOf<ActivityResultCallback>()

    override fun addCallback(callback: ActivityResultCallback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        callbacks.forEach {
            // The first callback that returns true consumes the result and later ones are skipped;
            // a null Intent is replaced by an empty one.
            if (it.onActivityResult(requestCode, resultCode, data ?: Intent()))
                return true
        }
        return false
    }

    override fun onDestroy() {
        callbacks.forEach {
            it.onDestroy()
        }
        callbacks.clear()
    }

}

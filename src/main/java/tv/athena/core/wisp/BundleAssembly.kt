/*
 * Hands an Activity's intent extras or a Fragment's arguments to a binder class loaded by
 * reflection, named by the target's canonical name plus $$BundleBinder and required to implement
 * BundleHandler. Exceptions are logged, not thrown.
 */
package tv.athena.core.wisp

import android.app.Activity
import android.app.Fragment
import android.os.Bundle
import android.util.Log

object BundleAssembly {

    private const val TAG: String = "BundleAssembly"

    /**
     * Activity、Fragment、androidx.fragment.app.Fragment有用。
     */
    fun injectBundle(obj: Any) {
        if (obj is Activity || obj is Fragment || obj is androidx.fragment.app.Fragment) {
            try {
                // For com.example.MainActivity this loads com.example.MainActivity$$BundleBinder
                // through its no-arg constructor; a missing class or constructor lands in the
                // catch below.
                val `object` = Class.forName(obj.javaClass.canonicalName.plus("\$\$BundleBinder")).newInstance()
                if (`object` is BundleHandler) {
                    var b: Bundle? = null
                    if (obj is Activity) b = obj.intent.extras else if (obj is Fragment) b = obj.arguments
                    else if (obj is androidx.fragment.app.Fragment) b = obj.arguments
                    // A null Bundle skips bind without any log.
                    if (b != null) {
                        `object`.bind(b, obj)
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "$obj inject Bundle fail, the reason is ${e.message}")
            }
        } else {
            Log.e(TAG, "$obj can't inject Bundle, because it isn't activity or fragment")
        }
    }

    interface BundleHandler {
        fun bind(bundle: Bundle, obj: Any)
    }
}

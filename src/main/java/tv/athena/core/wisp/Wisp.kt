/*
 * Typed entry points that each forward to BundleAssembly.injectBundle. The parameter types admit
 * only the three accepted target kinds, so that method's rejection branch is not reached from
 * here.
 */
package tv.athena.core.wisp

import android.app.Activity
import android.app.Fragment

/**
 * 获取Acitvity、Fragment、androidx.fragment.app.Fragment参数。
 */
class Wisp {
    companion object {
        fun injectBundle(activity: Activity) {
            BundleAssembly.injectBundle(activity)
        }

        fun injectBundle(fragment: Fragment) {
            BundleAssembly.injectBundle(fragment)
        }

        fun injectBundle(fragment: androidx.fragment.app.Fragment) {
            BundleAssembly.injectBundle(fragment)
        }
    }
}

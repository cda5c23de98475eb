/*
 * Clears FLAG_DIM_BEHIND on the given window so whatever lies behind it is not dimmed. A null
 * window is ignored.
 */
package com.yy.mobile.ycloud.unionimpl.ui

import android.view.Window
import android.view.WindowManager
import com.yy.mobile.ycloud.YcloudUiDeversityApi

class YcloudUiDeversityImpl:YcloudUiDeversityApi {

    override  fun applyDiversity(window: Window?) {
        window?.clearFlags(
            WindowManager.LayoutParams.FLAG_DIM_BEHIND
        )
    }

}

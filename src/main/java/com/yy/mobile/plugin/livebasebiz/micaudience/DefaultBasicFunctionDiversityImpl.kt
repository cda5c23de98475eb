/*
 * Default style for a basic function: the dismiss icon always gets a fixed drawable and the
 * function always reports itself as hidden.
 */
package com.yy.mobile.plugin.livebasebiz.micaudience

import android.widget.ImageView

import com.yy.mobile.basemedia.basemediadeversityapi.api.IBasicFunctionDiversity
import com.yy.union.builtin.R

/**
 * Description :   默认的基础功能的扩展样式.<br/>
 */

class DefaultBasicFunctionDiversityImpl : IBasicFunctionDiversity {

    override fun applyIconStyle(imgDismiss: ImageView) {
        imgDismiss?.setImageResource(R.drawable.ico_cls_new)
    }

    /**
     * Always returns false and reads no state.
     */
    override fun isFunctionVisible(): Boolean {
        return false
    }


}

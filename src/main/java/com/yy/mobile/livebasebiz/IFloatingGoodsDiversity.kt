/*
 * Optional component source; the default returns null, so no component is supplied.
 */
package com.yy.mobile.livebasebiz

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent

@FlavorDiffApi
interface IFloatingGoodsDiversity {
    fun getComponent():IComponent? = null
}

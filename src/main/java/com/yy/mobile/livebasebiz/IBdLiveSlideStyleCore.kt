/*
 * Builds a Fragment from a channel component, and reports whether this style is enabled along with
 * string extras.
 */
package com.yy.mobile.livebasebiz

import androidx.fragment.app.Fragment

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent

@FlavorDiffApi
interface IBdLiveSlideStyleCore {
    fun createFragment(channelData: IComponent): Fragment
    fun isEnabled():Boolean

    fun getExtras():Map<String,String>
}

/*
 * A flavor-specific factory that builds the bottom component for a template string, with the
 * keyboard listener defaulting to null and the show animation on by default.
 */
package com.yy.minlib.fake

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi
import com.yy.immersion.OnKeyboardListener
import com.yy.minlib.fake.bottom.FakeBizBottomComponentBase

@FlavorDiffApi
interface IFakeBottomComponentFactory {
    fun createBottomComponent(
        tpl: String,
        keyboardListener: OnKeyboardListener? = null,
        showAnim: Boolean = true
    ): FakeBizBottomComponentBase
}

/*
 * A flavor-specific loading view that takes an optional ViewStub and can be shown, hidden or given
 * a visibility.
 */
package com.yy.minlib.fake

import android.view.ViewStub
import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IFakeLoadingView {
    fun setViewStub(viewStub: ViewStub?)

    fun hide()

    fun show()

    fun setVisibility(visibility: Int)
}

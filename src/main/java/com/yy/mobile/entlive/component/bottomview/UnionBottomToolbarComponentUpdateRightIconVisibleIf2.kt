/*
 * Calling it sets the wrapped view to VISIBLE and returns that view so the call can be chained.
 */
package com.yy.mobile.entlive.component.bottomview

import android.view.View

class UnionBottomToolbarComponentUpdateRightIconVisibleIf2(private val view: View) : Function0<View> {
    override fun invoke(): View {
        view.visibility = View.VISIBLE
        return view
    }
}

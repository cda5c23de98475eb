/*
 * Shows the captured view by setting VISIBLE, then returns it unchanged for chaining.
 */
package com.yy.mobile.ui.personalcard.component

import android.view.View

class BasePersonalCardComponentVisibleIf3 (@JvmField val self: View) : Function0<View> {
    override fun invoke(): View {
        return self.apply {
            visibility = View.VISIBLE
        }
    }
}

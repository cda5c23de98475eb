/*
 * Base for PK bar layouts: each subclass builds the view, fills it from a status model and resets
 * it, using the shared context and avatar-click callback.
 */
package com.yy.mobile.ui.pk.multipkbar

import android.content.Context
import android.view.View
import com.yy.mobile.ui.pk.model.MultiMicPkStatusModel

abstract class ActPkBarViewHandler(
    val avatarClickListener: ((_uid: Long) -> Unit)?,
    val context: Context
) {
    abstract fun createView(): View
    abstract fun recycle()
    abstract fun bindData(data: MultiMicPkStatusModel)
}

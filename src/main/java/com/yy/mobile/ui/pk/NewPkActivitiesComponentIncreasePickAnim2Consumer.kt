/*
 * When fired, sets the given ImageView to View.GONE and ignores the tick value.
 */
package com.yy.mobile.ui.pk

import android.view.View
import android.widget.ImageView

import io.reactivex.functions.Consumer

class NewPkActivitiesComponentIncreasePickAnim2Consumer<T>(val imageView: ImageView) : Consumer<Long> {

    override fun accept(t: Long?) {
        imageView.visibility = View.GONE
    }

}

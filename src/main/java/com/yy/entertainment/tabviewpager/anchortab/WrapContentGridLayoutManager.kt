package com.yy.entertainment.tabviewpager.anchortab

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * A grid whose height follows its items, for lists placed in a wrap-content parent such as the
 * anchor panel's sticky layout.
 */
class WrapContentGridLayoutManager(context: Context?, spanCount: Int) : GridLayoutManager(context, spanCount) {

    override fun isAutoMeasureEnabled(): Boolean = true
}

/*
 * Supplies the slide screen's marking view by inflating lr_slide_loading_layout without a parent
 * and casting its root to UnionSlideMarking. The layout root must be that type, or the cast throws
 * ClassCastException.
 */
package com.yy.mobile.livebasemedia.basemediaunionimpl.impl

import android.content.Context
import android.view.LayoutInflater

import com.duowan.mobile.basemedia.watchlive.newslide.intf.IMarkingView
import com.duowan.mobile.basemedia.watchlive.newslide.ui.UnionSlideMarking
import com.duowan.mobile.basemedia.watchlive.template.IFactoryMarkingViewDiversity
import com.yy.union.builtin.R

class UnionFactoryMarkingViewDiversity : IFactoryMarkingViewDiversity {

    override fun createMarkingView(context: Context): IMarkingView {
        return LayoutInflater.from(context).inflate(R.layout.lr_slide_loading_layout, null) as UnionSlideMarking
    }
}

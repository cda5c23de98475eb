/*
 * MVP view contract that exposes the background root, top and bottom image views, a reset and
 * teardown.
 */
package com.duowan.mobile.basemedia.watchlive.template.liveroombg

import android.view.View
import android.widget.ImageView
import com.yy.mobile.mvp.MvpView

interface ILiveBgView : MvpView {

    fun getView(): View

    fun resetToDefault()

    fun getBottomIV(): ImageView?

    fun getTopIV(): ImageView?

    fun getRootView(): View?

    fun onDestroyView()
}

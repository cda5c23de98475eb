package com.duowan.mobile.basemedia.watchlive.template.liveroombg

import android.view.View
import android.widget.ImageView
import com.yy.mobile.mvp.MvpView

interface ILiveBgView : MvpView {

    val view: View

    fun refreshBackground()

    val bottomIV: ImageView

    val topIV: ImageView

    val rootView: View

    fun onDestroyView()
}

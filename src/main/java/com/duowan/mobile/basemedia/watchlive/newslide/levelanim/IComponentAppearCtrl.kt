/*
 * Contract for a controller that receives a root view through attach and is released through
 * onDetach and onDestroy.
 */
package com.duowan.mobile.basemedia.watchlive.newslide.levelanim

import android.view.View

interface IComponentAppearCtrl {
    fun attach(rootView: View)

    fun onDetach()

    fun onDestroy()
}

/*
 * Presenter side of the background calls, bound to an ILiveBgView through attachView and released
 * through onDestroyView.
 */
package com.duowan.mobile.basemedia.watchlive.template.liveroombg

import android.graphics.drawable.Drawable
import android.view.View

interface ILiveBackgroundPresenter {

    fun setBackgroundDrawable(drawable: Drawable, url: String?)

    fun setBackgroundView(view: View?, url: String?)

    fun switchBackgroundType(type: ILiveBackgroundApi.Type)

    fun setBackgroundConfig(type: ILiveBackgroundApi.Type, info: ILiveBackgroundApi.ConfigInfo?)

    fun attachView(view: ILiveBgView)
    fun onDestroyView()

    /**
     * Mutable pair: replaceConfigForPriority overwrites both fields in place instead of adding a
     * new entry.
     */
    class Cache(var type: ILiveBackgroundApi.Type, var info: ILiveBackgroundApi.ConfigInfo)
}

/*
 * Flavor-specific factory, marked with FlavorDiffApi and crossedFlavor DREAMER, that creates the
 * IVideoLoadingView for a given Context.
 */
package com.duowan.mobile.basemedia.watchlive.template

import android.content.Context
import com.duowan.mobile.basemedia.watchlive.loading.IVideoLoadingView
import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi(crossedFlavor = "DREAMER")
interface IFactoryLoadingCtrlDiversity {

    fun createLoadingView( context: Context): IVideoLoadingView

}

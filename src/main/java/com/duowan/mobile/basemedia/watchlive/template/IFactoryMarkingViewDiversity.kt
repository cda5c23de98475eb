/*
 * Flavor-specific factory, marked with FlavorDiffApi, that creates the IMarkingView for a given
 * Context.
 */
package com.duowan.mobile.basemedia.watchlive.template

import android.content.Context
import com.duowan.mobile.basemedia.watchlive.newslide.intf.IMarkingView
import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IFactoryMarkingViewDiversity {

    fun createMarkingView(context: Context): IMarkingView

}

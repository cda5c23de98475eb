/*
 * Implements the loading-control factory by always building an OldTemplateVideoLoadingView for the
 * given context.
 */
package com.duowan.mobile.basemedia.watchlive.loading

import android.content.Context

import com.duowan.mobile.basemedia.watchlive.loading.oldtemplate.OldTemplateVideoLoadingView
import com.duowan.mobile.basemedia.watchlive.template.IFactoryLoadingCtrlDiversity

class FactoryLoadingCtrlDiversity : IFactoryLoadingCtrlDiversity {
    override fun createLoadingView(context: Context): IVideoLoadingView {
        return OldTemplateVideoLoadingView(context)
    }
}

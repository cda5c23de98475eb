package com.yy.mobile.livebasemedia

import android.view.View

import com.duowan.mobile.basemedia.api.channel.IComponentInitDiversity

/**
 * Supplies no extra view for the given root; initView always returns null.
 */
class ArtsCardComponentInitDiversity : IComponentInitDiversity {
    override fun initView(root: View): View? {
        return null
    }
}

package com.yy.mobile.livebasemedia

import android.view.View

import com.duowan.mobile.basemedia.api.channel.IComponentInitDiversity

/**
 * Supplies no extra view: initView hands back the view it is given, so that view itself takes
 * the entrance animation.
 */
class ArtsCardComponentInitDiversity : IComponentInitDiversity {
    override fun initView(root: View): View {
        return root
    }
}

/*
 * Keeps the channel function always visible and enabled, and picks its icon from the current
 * channel. The icon is ico_cls_bd_ent when MinLibChannelConst.isBDEntChannel() accepts the current
 * template id and top sid, and ico_cls_new otherwise.
 */
package com.yy.mobile.livebasemedia

import android.widget.ImageView
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.yy.minlib.MinLibChannelConst
import com.yy.mobile.basemedia.basemediadeversityapi.api.IBasicFunctionDiversity
import com.yy.union.builtin.R

class UnionBasicFunctionDiversityImpl : IBasicFunctionDiversity {

    override fun isFunctionVisible(): Boolean {
        return true
    }

    override fun isFunctionEnabled(): Boolean = true

    override fun applyIconStyle(view: ImageView) {
        val sid = ChannelApi.Factory.get().currentChannelInfo.topSid
        val templateId = ChannelApi.Factory.get().getTemplateId()
        if (MinLibChannelConst.isBDEntChannel(templateId, sid)) {
            view?.setImageResource(R.drawable.ico_cls_bd_ent)
        } else {
            view?.setImageResource(R.drawable.ico_cls_new)
        }
    }
}

/*
 * Shows a single, lazily inflated tag view next to an anchor child inside a RelativeLayout
 * container and wires it to the channel's extendInfo. addTagView detaches the cached view from any
 * earlier parent, sets its layout and click handler, adds it and reports a show event.
 * removeTagView and updateTagLayout act on the same cached view. A click navigates through ARouter
 * to the route stored under channel_group_page_route_key and reports a click event.
 */
package com.yy.mobile.ui.richtop

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

import tv.athena.util.infix.inflate

class GroupPageEntry {
    /**
     * Kept across calls, so later adds move this one view instead of inflating another.
     */
    private var tagView: View? = null

    fun addTagView(container: ViewGroup, anchorId: Int) {
        container.addView(createTagView(container, anchorId))
        reportTagShow()
    }

    private fun reportTagShow() {
        // The value must be a String or absent: any other type throws, and when
        // absent nothing is reported.
        ChannelApi.Factory.get().extendInfo["channel_group_page_id_key"]?.let {
            val p = Property()
            p.putString("tag_id", it)
            // Click reporting sends the same tag_id with 0103 in place of 0102.
            HiidoSDK.instance().reportTimesEvent(0L, "51001", "0102", p)
        }
    }

    private fun createTagView(container: ViewGroup, anchorId: Int): View? {
        if (tagView == null) {
            tagView = container.inflate(R.layout.group_page_tag_layout)
        }
        // A view that still has a parent cannot be added to another, so it is detached first.
        tagView?.parent?.let {
            if (it is ViewGroup) {
                it.removeView(tagView)
            }
        }
        tagView?.layoutParams = buildLayoutParams(anchorId)
        tagView?.setOnClickListener {
            // With no route in extendInfo the click neither navigates nor reports.
            ChannelApi.Factory.get().extendInfo["channel_group_page_route_key"]?.also {
                MLog.info("GroupPageEntry", "onclick command=$it")
                ARouter.getInstance().build(it).navigation(container.context)
                reportTagClick()
            }

        }
        return tagView
    }

    private fun buildLayoutParams(anchorId: Int): RelativeLayout.LayoutParams {
        val params = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        params.addRule(RelativeLayout.RIGHT_OF, anchorId)
        params.addRule(RelativeLayout.ALIGN_BOTTOM, anchorId)
        // Seven dp as pixels, truncated: at density 3 this gives 21 px.
        params.leftMargin = ResolutionUtils.convertDpToPixel(7f, BasicConfig.getInstance().appContext).toInt()
        return params
    }

    fun removeTagView() {
        tagView?.parent?.let {
            if (it is ViewGroup) {
                it.removeView(tagView)
            }
        }
    }

    fun updateTagLayout(anchor: Int) {
        tagView?.layoutParams = buildLayoutParams(anchor)
    }

    private fun reportTagClick() {
        ChannelApi.Factory.get().extendInfo["channel_group_page_id_key"]?.let {
            val p = Property()
            p.putString("tag_id", it)
            HiidoSDK.instance().reportTimesEvent(0L, "51001", "0103", p)
        }
    }
}

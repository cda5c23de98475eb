/*
 * Variant of NewArchComponent that takes its slide container from the constructor instead of
 * inflating a layout. Its init repeats the parent's flow, but it registers a MinLiveAdapterHelper
 * as the container's page listener instead of setting an adapter. Channel pre-join, the slide
 * interceptor and young-mode handling stay the same.
 */
package com.duowan.mobile.basemedia.watchlive.newslide

import android.os.Bundle
import android.view.View

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.yy.minlib.MinLibChannelConst
import com.yy.minlib.ath.channel.AthChannel
import com.yy.minlib.livetemplate.newslide.ChannelSlideContainer
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

class NewArchComponentWrapper(val container: ChannelSlideContainer) : NewArchComponent() {

    override fun initArchComponent(savedInstanceState: Bundle?) {
        val slideContainer = container
        val dependsOnOldPlayer = savedInstanceState?.getBoolean("fromMinLib") ?: false
        MLog.info(logTag, "initArchComponent $dependsOnOldPlayer")
        if (slideContainer != null) {
            slideController = slideContainer
            val channelBaseParam = buildFirstChannelParam(savedInstanceState)
            initRoomTypes()
            val dataCenter = ChannelSlideDataCenter(channelBaseParam, dependsOnOldPlayer)
            roomTypes?.let { roomTypes ->
                this.dataCenter = dataCenter
                // Each init creates a new helper and replaces any earlier one; it gets the room
                // types and data center before it is registered as the page listener.
                adapterHelper = MinLiveAdapterHelper()
                adapterHelper?.bindTypesAndModel(roomTypes, dataCenter)
                adapterHelper?.let {
                    slideContainer.setPageListener(it)
                }
            }
            if (dependsOnOldPlayer && AthChannel.getSid() <= 0) {
                MLog.info(logTag, "用户来自极小包切1.5级流程且已离开频道")
            } else {
                preJoinChannel(dataCenter.first())
            }
            slideContainer.addSlideInterceptor(this)
        }
        slideController?.enableVerticalSlide(!isYoungMode())
        val templateId = ChannelApi.Factory.get().getTemplateId() ?: ""
        val topSid = ChannelApi.Factory.get().getJoiningTopSid()
        // Nothing is inflated by this class, so the root view is found only if parentContainer
        // already holds it.
        if (MinLibChannelConst.isInRangeOrKnown(templateId, topSid)) {
            parentContainer.findViewById<View>(R.id.root_container_view)?.setBackgroundResource(R.color.bgd_color_B1)
        }
    }

    /**
     * Stays null until initArchComponent runs.
     */
    var adapterHelper: MinLiveAdapterHelper? = null

    /**
     * Skips the parent's layout inflation and logging and goes straight to init with the
     * constructor's container.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        initArchComponent(savedInstanceState)
    }

}

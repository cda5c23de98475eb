package com.yy.mobile.homeapi.unionhomeapi.impl

import com.yy.android.sniper.api.darts.DartsTransfer
import com.garvato.core.channel.slipchannel.SlipChannelInfo
import com.garvato.core.channel.slipchannel.SlipParam
import com.garvato.core.live.slip.ISlipRecommendCore

/**
 * Keeps no state: each SlipParam-returning method builds a new default SlipParam from the no-arg
 * constructor and ignores its channel, list and page arguments. isSlipEnabled reports false, and
 * every other method does nothing.
 */
class UnionSlipRecommendCoreImpl : ISlipRecommendCore , DartsTransfer () {
    override fun resetRecommend() {
        
    }

    /**
     * Each call yields a distinct default object, so two calls never return the same instance.
     */
    override fun createSlipParam(channelId: String, subId: String): SlipParam {
        return SlipParam()
    }
    
    override fun buildSlipParam(channelId: String, slipChannels: List<SlipChannelInfo>, subId: String, pageId: String): SlipParam {
        return SlipParam()
    }
    
    override fun isSlipEnabled(): Boolean {
        return false
    }
    
    override fun applySlipParam(channelId: Int, slipParam: SlipParam?) {
        
    }
    
    override fun sendSlipAction(action: Int, channelId: String, subId: String)  {
        
    }
    
    /**
     * The mutable slipChannels list is neither read nor changed.
     */
    override fun loadSlipChannels(channelId: Int, slipChannels: MutableList<SlipChannelInfo>, pageId: String, subId: String)  {
        
    }
    
    override fun buildSlipParamFromList(slipParams: List<SlipChannelInfo>, mobileChannelId: String, subSid: String): SlipParam {
        return SlipParam()
    }
    
    /**
     * The items list passed in is returned to the caller's code unchanged, because nothing is
     * added, removed or reordered.
     */
    override fun recommendSlipChannels(activityClassName: String?, channelId: Int, items: MutableList<SlipChannelInfo>, mobileChannelId: String, subSid: String)  {
        
    }
    
    /**
     * Nothing is stored, so a later createSlipParam or buildSlipParam still returns a fresh
     * default object rather than this one.
     */
    override fun cacheSlipParam(slipParam: SlipParam?)  {
        
    }
    
    override fun onSlipChannelChanged(channelId: String, subId: String)  {
        
    }
}

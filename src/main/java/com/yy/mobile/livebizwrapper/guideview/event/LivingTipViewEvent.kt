package com.yy.mobile.livebizwrapper.guideview.event

import com.yy.mobile.livebizwrapper.guideview.followguide.AttentionInfoData

/**
 * @Description 正在直播tip view
 **/

data class LivingTipViewEvent(val data:Pair<Boolean, AttentionInfoData>)

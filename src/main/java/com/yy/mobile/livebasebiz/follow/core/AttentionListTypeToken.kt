/*
 * Gson type token for the attention-list response: a nullable bean wrapping a nullable list of
 * AttentionInfoData.
 */
package com.yy.mobile.livebasebiz.follow.core

import com.google.gson.reflect.TypeToken
import com.yy.mobile.livebizwrapper.guideview.followguide.AttentionInfoData
import com.yy.mobile.livebizwrapper.guideview.followguide.FollowAnchorLivingBean

internal class AttentionListTypeToken : TypeToken<FollowAnchorLivingBean<List<AttentionInfoData>?>?>()

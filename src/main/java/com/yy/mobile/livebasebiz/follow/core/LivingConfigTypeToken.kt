/*
 * Gson type token for the config response: a nullable bean holding nullable
 * FollowAnchorLivingData, parsed in the core's init.
 */
package com.yy.mobile.livebasebiz.follow.core

import com.google.gson.reflect.TypeToken
import com.yy.mobile.livebizwrapper.guideview.followguide.FollowAnchorLivingBean
import com.yy.mobile.livebizwrapper.guideview.followguide.FollowAnchorLivingData

internal class LivingConfigTypeToken : TypeToken<FollowAnchorLivingBean<FollowAnchorLivingData?>?>()

/*
 * Declares how an initial AudienceVideoQuality is picked for a FlowChannelInfo; callers may leave
 * out default, which is then false.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoquality

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.AudienceVideoQuality
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.FlowChannelInfo

interface IBDGameVideoQualityCore
{

    fun getInitDefaultVideoQuality(info: FlowChannelInfo, default: Boolean = false): AudienceVideoQuality

}

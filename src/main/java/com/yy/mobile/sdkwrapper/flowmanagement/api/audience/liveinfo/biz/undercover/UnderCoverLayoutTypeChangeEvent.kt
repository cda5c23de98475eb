/*
 * Event holding a layout transition: the newly derived type and the previous one.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.undercover

data class UnderCoverLayoutTypeChangeEvent(
    val newLayoutType: LayoutType,
    val oldLayoutType: LayoutType
)

/*
 * Posted on RxBus to report whether live infos contain a team PK.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.teampk

data class TeamPKEvent(val isTeamPK: Boolean)

package com.garvato.liveapi.parkour

import com.yy.mobile.util.DontProguardClass

/**
 * 奔跑赛道实时数据, posted on the bus and sent to the effect as JSON
 */
@DontProguardClass
class ParkourModel {

    var currentAudienceTrackNumber = 0

    var usersMovingData: UsersMovingData? = null
}

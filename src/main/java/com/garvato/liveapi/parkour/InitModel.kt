package com.garvato.liveapi.parkour

import com.yy.mobile.util.DontProguardClass

/**
 * 奔跑赛道初始化数据, sent to the effect as JSON
 */
@DontProguardClass
class InitModel {

    var currentUserTrackNumber = 0

    var trackLength = 0

    var usersDefaultData: UsersMovingData? = null
}

package com.garvato.core.live.livedata

import com.yy.mobile.util.DontProguardClass
import com.yy.stag.lib.UseStag

/**
 * [com.garvato.core.live.livedata.FriendInfo]
 *
 *
 * 助力头像模型
 */
@DontProguardClass
@UseStag
data class FriendInfo(
    /**
     * 头像
     **/
    var headUrl: String? = null,

    /**
     * 性别
     **/
    var sex: Int = 0){}

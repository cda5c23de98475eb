package com.yy.mobile.bizmodel.login

import java.io.Serializable

/**
 *  多账号信息
 */
data class MultiAccountInfo(
        /**
         * 可为null
         */
        var yyUid : String?,
        var bdUid : String?,
        /**
         * 昵称
         */
        var nickName : String?,
        /**
         *  头像
         */
        var avatar : String?,
        var type : VerifyAccountType
): Serializable

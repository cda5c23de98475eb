/*
 * Builds a guild identity request that sends the queried uid as guildKey and the scene type as
 * identityFilter. It sends the request through the ent core and returns a Single typed to the
 * GuildIdentityInfoRsp reply.
 */
package com.garvato.core.anti

import com.yy.mobile.util.log.MLog
import com.yy.yyzone.resources.api.nano.GuildIdentityInfo
import com.garvato.core.ICoreManagerBase
import io.reactivex.Single

object GuildIdentityCore {

    /**
     * 获取用户在主播公会的身份
     * @param uid 待查询身份的用户uid
     * @param sceneType 当前场景
     */
    fun requestGuildIdentityInfo(uid: Long, sceneType : Int): Single<GuildIdentityInfo.GuildIdentityInfoRsp> {
        // The tag is the top-level constant declared in this package.
        MLog.info(tag, "-- requestGuildIdentityInfo uid = $uid, sceneType = $sceneType")
        return ICoreManagerBase.getEntCore().sendForSingle(
            GuildIdentityInfo.GuildIdentityInfoRsp::class.java,
            GuildIdentityInfo.GuildIdentityInfoReq().apply {
                this.guildKey = uid
                this.identityFilter = sceneType
            }
        )
    }
}

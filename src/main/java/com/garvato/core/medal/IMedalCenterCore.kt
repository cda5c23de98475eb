/*
 * Contract for querying one user's medal info by uid, each query returning a Flowable of
 * PersonMedalInfoRsp that an implementation produces.
 */
package com.garvato.core.medal

import com.garvato.core.medal.MedalCenterProtocol.PersonMedalInfoRsp
import io.reactivex.Flowable

interface IMedalCenterCore {
    // PersonMedalInfoReq 的查询类型
    companion object {
        const val HALF_PERSON_CARD = "halfPersonCard"
        const val FULL_PERSON_CARD_PRIVILEGE = "fullPersonCardPrivilege"
        const val FULL_PERSON_CARD = "fullPersonCard"
    }
    fun queryPersonCardMedalInfoFlow(uid: Long): Flowable<PersonMedalInfoRsp>

    fun queryPersonPagePrivilegeMedalInfoFlow(uid: Long): Flowable<PersonMedalInfoRsp>

    fun queryPersonPageMedalInfoFlow(uid: Long): Flowable<PersonMedalInfoRsp>
}

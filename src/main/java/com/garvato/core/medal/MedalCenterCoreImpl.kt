/*
 * Serves the medal queries by filling a PersonMedalInfoReq with the uid and a query type, sending
 * it through sendEntRequest and logging each response's medalInfo. Construction first registers
 * the request and response classes, then binds this core to ProtosMapper under the medal max type.
 */
package com.garvato.core.medal

import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.Uint64
import com.garvato.core.AbstractBaseCore
import com.garvato.core.ent.ProtosMapper
import com.garvato.core.medal.MedalCenterProtocol.MsgMaxType
import com.garvato.core.medal.MedalCenterProtocol.PersonMedalInfoReq
import com.garvato.core.medal.MedalCenterProtocol.PersonMedalInfoRsp
import io.reactivex.Flowable

class MedalCenterCoreImpl : AbstractBaseCore(), IMedalCenterCore {

    companion object {
        const val TAG = "MedalCenterCoreImpl"
    }

    init {
        MedalCenterProtocol.registerProtocols()
        ProtosMapper.bindCore(MsgMaxType.maxType.toLong(), this)
        onEventBind()
        MLog.info(TAG, "zy constructor()")
    }

    /**
     * Emits whatever sendEntRequest emits; the doOnNext only logs and does not alter the
     * responses.
     */
    override fun queryPersonCardMedalInfoFlow(uid: Long): Flowable<PersonMedalInfoRsp> {
        return PersonMedalInfoReq().apply {
            // Wrapped as Uint64 because the request marshals uid with pushUint64.
            this.uid = Uint64(uid)
            // The type string is the only thing that differs between the three queries.
            this.type = IMedalCenterCore.HALF_PERSON_CARD
        }.let { sendEntRequest(PersonMedalInfoRsp::class.java, it) }
            .doOnNext { MLog.info(TAG, it.medalInfo) }
    }

    override fun queryPersonPagePrivilegeMedalInfoFlow(uid: Long): Flowable<PersonMedalInfoRsp> {
        return PersonMedalInfoReq().apply {
            this.uid = Uint64(uid)
            this.type = IMedalCenterCore.FULL_PERSON_CARD_PRIVILEGE
        }.let { sendEntRequest(PersonMedalInfoRsp::class.java, it) }
            .doOnNext { MLog.info(TAG, it.medalInfo) }
    }

    override fun queryPersonPageMedalInfoFlow(uid: Long): Flowable<PersonMedalInfoRsp> {
        return PersonMedalInfoReq().apply {
            this.uid = Uint64(uid)
            this.type = IMedalCenterCore.FULL_PERSON_CARD
        }.let { sendEntRequest(PersonMedalInfoRsp::class.java, it) }
            .doOnNext { MLog.info(TAG, it.medalInfo) }
    }
}

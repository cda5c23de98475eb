/*
 * Turns decoded cross-PK growth-value messages into an RxBus event. On construction it binds
 * itself to PkProtocol.maxType and registers the message class. onProtocolSuccess then checks both
 * type ids and the concrete class before it posts CrossPKGrowthValueAnimationPlayEvent.
 */
package com.garvato.core.pk

import com.yy.mobile.RxBus
import com.yy.mobile.util.log.MLog
import com.garvato.core.AbstractBaseCore
import com.garvato.core.ent.ProtosMapper
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs
import com.garvato.event.teampk.CrossPKGrowthValueAnimationPlayEvent

class PkProtocolCoreImpl : AbstractBaseCore(), IPkProtocolCore {

    init {
        ProtosMapper.bindCore(PkProtocol.maxType.toLong(), this)
        PkProtocol.registerProtocol()
    }

    override fun onProtocolSuccess(busEventArgs: IEntClient_onReceive_EventArgs) {
        val savedProtocol = busEventArgs.protocol
        // The is-check smart-casts savedProtocol so its fields can be read. Any other message,
        // including ones under the same maxType, is ignored.
        if (savedProtocol.maxType == PkProtocol.maxType && savedProtocol.minType == PkProtocol.minType && savedProtocol is PkProtocol.PCrossPKGrowthValueAnimationPlay) {
            MLog.info(LOG_TAG, "#onProtocolSuccess $savedProtocol")
            // Null numbers become 0 and null icons become empty strings. extendInfo is passed on
            // as the protocol's own map instance.
            RxBus.getDefault().post(CrossPKGrowthValueAnimationPlayEvent(
                    savedProtocol.effectType?.toInt() ?: 0,
                    savedProtocol.growthValue?.toLong() ?: 0L,
                    savedProtocol.hStar?.toInt() ?: 0,
                    savedProtocol.oldMedalIcon ?: "",
                    savedProtocol.oldSubMedalIcon ?: "",
                    savedProtocol.newMedalIcon ?: "",
                    savedProtocol.newSubMedalIcon ?: "",
                    savedProtocol.extendInfo))
        }
    }

    companion object {
        private const val LOG_TAG = "PkProtocolCoreImpl"
    }
}

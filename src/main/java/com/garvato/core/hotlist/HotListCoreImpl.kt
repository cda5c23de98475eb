/*
 * Sends fever-value requests through the inherited ent request helper. Each call builds a fresh
 * request object and returns a Flowable of the matching response class.
 */
package com.garvato.core.hotlist

import com.yy.ent.fevervalue.domain.pb.nano.FeverValue
import com.garvato.core.AbstractBaseCore

import io.reactivex.Flowable

class HotListCoreImpl : AbstractBaseCore(), IHotListCore {

    override fun searchFeverValue(): Flowable<FeverValue.FeverValueSearchResp> =
            sendEntRequest(FeverValue.FeverValueSearchResp::class.java, FeverValue.FeverValueSearchReq())

    /**
     * The request carries only the given anchorId; no other field is set.
     */
    override fun getAnchorValue(anchorId: Long): Flowable<FeverValue.FeverValueAnchorResp> =
            sendEntRequest(FeverValue.FeverValueAnchorResp::class.java, FeverValue.FeverValueAnchorReq().apply { this.anchorId = anchorId })
}

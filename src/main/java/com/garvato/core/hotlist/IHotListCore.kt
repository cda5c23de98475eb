/*
 * Contract for fetching fever-value search results and one anchor's value as reactive Flowable
 * streams.
 */
package com.garvato.core.hotlist

import com.yy.ent.fevervalue.domain.pb.nano.FeverValue
import com.garvato.core.IBaseCore

import io.reactivex.Flowable

interface IHotListCore : IBaseCore {
    fun searchFeverValue(): Flowable<FeverValue.FeverValueSearchResp>
    fun getAnchorValue(anchorId: Long): Flowable<FeverValue.FeverValueAnchorResp>
}

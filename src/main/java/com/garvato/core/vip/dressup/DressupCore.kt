/*
 * Declares the asynchronous dressup source that DressupController gets through CoreFactory.
 * Single-uid lookups return Single<Dressup>, lookups over a uid list return a Flowable of maps
 * keyed by uid, and getDressupUrl returns a String synchronously.
 */
package com.garvato.core.vip.dressup

import io.reactivex.Flowable
import io.reactivex.Single

interface DressupCore {

    /**
     * 不用缓存，获取装扮
     */
    fun getDressupNoCache(uid : Long) : Single<Dressup>

    /**
     * 得到uid数据对应的装扮（url）
     */
    fun getDressup(uid : Long) : Single<Dressup>

    fun getDressupMap(uids: List<Long>?, typeKey: TypeKey): Flowable<Map<Long,Dressup>>

    /**
     * 得到uid数据对应的装扮（url）
     */
    fun getDressupByType(uid : Long,typeKey: TypeKey) : Single<Dressup>

    /**
     * 根据id, 以及对应的type, 获取装扮的url
     */
    fun getDressupUrl(id : String?, dressupKey: DressupType?, type: TypeKey?) : String

    /**
     * 清除当前缓存的装扮
     */
    fun clearDressup(uid: Long)

    fun refreshDressup(uid: Long) : Single<Dressup>

    /**
     * 同getDressupMap，但是没有typeKey
     */
    fun getDressupMapByUids(uids: List<Long>?): Flowable<Map<Long, Dressup>>
}

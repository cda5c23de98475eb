/*
 * Declares blacklist check, add and remove calls keyed by topSid, each answering asynchronously
 * with one Boolean through an RxJava Single.
 */
package com.yy.mobile.factoryapi

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi
import io.reactivex.Single

@FlavorDiffApi
interface IBlackListCore {

    fun isBlackListed(topSid: Long) : Single<Boolean>

    fun addToBlackList(topSid: Long) : Single<Boolean>

    fun removeFromBlackList(topSid: Long) : Single<Boolean>
}

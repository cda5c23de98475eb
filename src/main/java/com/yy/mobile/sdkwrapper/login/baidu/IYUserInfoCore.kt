/*
 * Declares per-uid user-info queries: authentication and mobile-binding status, Bduid links and
 * block checks. One-shot checks return RxJava Singles, and status responses come as Flowables of
 * protobuf nano result types. The remaining checks answer synchronously.
 */
package com.yy.mobile.sdkwrapper.login.baidu

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi
import com.garvato.core.profile.UidType
import io.reactivex.Flowable
import io.reactivex.Single
import velratia.bduid.nano.BduidMobserver
import velratia.userinfoyservice.nano.UserinfoyserviceClient

@FlavorDiffApi
interface IYUserInfoCore
{
    fun checkAuthStatus(uid: Long, uidType: UidType): Single<Boolean>

    fun isUserInfoLoaded(): Boolean

    fun setUserInfoChanged(isChanged: Boolean)


    fun isBduidBound(uid: Long): Boolean

    fun isMobileBound(): Boolean


    fun getBduidMobStatus(uid: Long): Single<BduidMobserver.IsBDUIDMobRes>

    // Takes a list of uids and returns one Flowable of IsBDUIDMobRes, unlike getBduidMobStatus,
    // which takes a single uid.
    fun queryBduidMobStatus(uids: List<Long>): Flowable<BduidMobserver.IsBDUIDMobRes>

    fun getYYUidMobStatus(uid: Long): Flowable<BduidMobserver.GetYYUIDMobRes>

    fun getAuthStatusFlow(uid: Long, uidType: UidType): Flowable<UserinfoyserviceClient.GetAuthStatusRes>

    fun getMobStatusFlow(uid: Long, uidType: UidType): Flowable<UserinfoyserviceClient.GetMobStatusRes>

    fun isUidBlocked(uid: Long): Boolean
    fun checkUidBound(uid: Long, uidType: UidType): Single<Boolean>
    // Callable with no argument, in which case uid is 0L.
    fun isMyLoginFromBd(uid: Long = 0L): Single<Boolean>

}

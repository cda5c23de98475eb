/*
 * Contract shared by the network-backed and do-nothing audience services: fetch with a callback,
 * cancel requests, and read cached audiences.
 */
package com.yy.minlib.fake.audience

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi
import com.yy.minlib.fake.audience.data.MiniLibAudience
import com.yy.minlib.fake.audience.data.MiniLibAudienceRsp

@FlavorDiffApi
interface IFakeAudienceService {

    fun fetchAudience(block: (MiniLibAudienceRsp) -> Unit)

    fun cancelAllRequest()

    fun getCacheAudience(): List<MiniLibAudience>
}

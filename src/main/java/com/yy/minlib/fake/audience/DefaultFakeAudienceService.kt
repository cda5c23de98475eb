/*
 * A do-nothing IFakeAudienceService: fetchAudience never invokes its callback, cancelAllRequest
 * has no effect, and the cache is always an empty list.
 */
package com.yy.minlib.fake.audience

import com.yy.minlib.fake.audience.data.MiniLibAudience
import com.yy.minlib.fake.audience.data.MiniLibAudienceRsp

class DefaultFakeAudienceService : IFakeAudienceService {
    override fun fetchAudience(block: (MiniLibAudienceRsp) -> Unit) {

    }

    override fun cancelAllRequest() {

    }

    override fun getCacheAudience(): List<MiniLibAudience> = emptyList()
}

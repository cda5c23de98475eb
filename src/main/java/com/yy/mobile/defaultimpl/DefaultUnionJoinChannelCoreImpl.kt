/*
 * Makes joinChannel3 a no-op that ignores both channel ids, the password, the source string and
 * the extra info map.
 */
package com.yy.mobile.defaultimpl

import com.yy.mobile.basemedia.basemediadeversityapi.api.IUnionJoinChannelCore

import java.util.HashMap

class DefaultUnionJoinChannelCoreImpl : IUnionJoinChannelCore {
    override fun joinChannel3(subSid: Long, sid: Long, passwd: String, from: String, extendInfo: HashMap<String, String>) {

    }

}

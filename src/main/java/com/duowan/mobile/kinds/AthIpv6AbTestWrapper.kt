/*
 * Configures a LayerKindWrapper for AthIpv6AbTest with fixed strings and numbers ending in
 * "action", and maps its V6 and V4 classes.
 */
package com.duowan.mobile.kinds

import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.wrapper.LayerKindWrapper
import com.yy.mobile.host.ab.athipv6.AthIpv6AbTest
import com.yy.mobile.host.ab.athipv6.AthIpv6AbTestV4
import com.yy.mobile.host.ab.athipv6.AthIpv6AbTestV6

class AthIpv6AbTestWrapper(storage: KindStorage, clz: Class<AthIpv6AbTest>) : LayerKindWrapper<AthIpv6AbTest>(
        storage,
        "android_741_ipv6_video",
        2,
        clz,
        2,
        "手Y 7.41直播与小视频ipv6",
        "yysdkbaseandroid",
        "action"
) {
    override fun initializeIndex() {
        // V6 comes first at pair (1, 0) and V4 at (2, 1), so the third constructor argument, 2,
        // equals V4's first value.
        mapIndex(1, 0, AthIpv6AbTestV6::class.java)
        mapIndex(2, 1, AthIpv6AbTestV4::class.java)
    }
}

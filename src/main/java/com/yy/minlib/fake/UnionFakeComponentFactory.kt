/*
 * Picks which fake-room fragment to build for a template. It returns NewTPFakeBizComponent when
 * MinLibChannelConst accepts the template together with the current sid, and UnionFakeComponent
 * otherwise; both receive the template id.
 */
package com.yy.minlib.fake

import androidx.fragment.app.Fragment

import com.yy.minlib.MinLibChannelConst
import com.yy.minlib.newfake.FakeDataManagerProxy
import com.yy.minlib.newfake.NewTPFakeBizComponent
import com.yy.mobile.util.log.MLog

class UnionFakeComponentFactory : IFakeComponentFactory {
    override fun create(ptl: String): Fragment {
        MLog.debug(
            "UnionFakeComponentFactory",
            "create, tmpl is $ptl, sid is ${FakeDataManagerProxy.sid}"
        )
        return if (MinLibChannelConst.isInRangeOrKnown(ptl, FakeDataManagerProxy.sid)) {
            return NewTPFakeBizComponent.newInstance(ptl)
        } else {
            UnionFakeComponent.newInstance(ptl)
        }
    }

}

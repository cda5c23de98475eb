/*
 * Public-screen diversity implementation whose isEnabled always returns false.
 */
package com.yy.mobile.livebasebiz.publicscreen

import com.yy.mobile.livebasebiz.IPublicScreenDiversity

class UnionPublicScreenApiDivImpl : IPublicScreenDiversity {
    override fun isEnabled(): Boolean{
        return false
    }
}

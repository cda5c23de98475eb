package com.yy.union.builtin.fakeimpl

import com.yy.mobile.xrapi.YY2UnionHostInfoAction

class YY2UnionHostInfoActionImpl : YY2UnionHostInfoAction {
    /**
     * Always returns this fixed name, whoever the user is.
     */
    override fun getUserName(): String {
        return "翠花"
    }
}

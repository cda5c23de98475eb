/*
 * Keeps the nameplate feature switched off, since isNameplateEnabled always returns false.
 */
package com.yy.mobile.entlive.entliveunionimpl

import com.yy.mobile.entlive.nameplate.INameplateDeversityapi

class NameplateDeversityImpl : INameplateDeversityapi {

    /**
     * 是否开启铭牌功能
     */
    override fun isNameplateEnabled(): Boolean = false
}

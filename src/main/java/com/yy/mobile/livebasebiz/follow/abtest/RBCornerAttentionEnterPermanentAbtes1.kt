/*
 * Variant of RBCornerAttentionEnterPermanentAbtest whose isEnabled always returns false, named 对照组
 * (control group).
 */
package com.yy.mobile.livebasebiz.follow.abtest

class RBCornerAttentionEnterPermanentAbtes1: RBCornerAttentionEnterPermanentAbtest() {

    override fun isEnabled(): Boolean {
        return false
    }

    override fun getName()= "对照组"

}

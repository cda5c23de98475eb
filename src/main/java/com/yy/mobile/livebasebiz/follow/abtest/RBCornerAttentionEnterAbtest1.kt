/*
 * Variant whose isEnabled always returns true, named 实验组 (experiment group).
 */
package com.yy.mobile.livebasebiz.follow.abtest

class RBCornerAttentionEnterAbtest1 : RBCornerAttentionEnterAbtest() {

    override fun isEnabled(): Boolean {
        return true
    }

    override fun getName()= "实验组"

}

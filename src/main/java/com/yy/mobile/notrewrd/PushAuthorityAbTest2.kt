/*
 * Control group variant, named 对照组; isExperiment always returns false.
 */
package com.yy.mobile.notrewrd

class PushAuthorityAbTest2 : PushAuthorityAbTest() {

    override fun getName(): String = "对照组"

    override fun isExperiment(): Boolean = false
}

/*
 * Variant whose isEnabled starts false; being a var, it can be reassigned.
 */
package com.yy.mobile.livebasebiz.slipchannel.abtest

class MoreChannelEnterAbtest2 : MoreChannelEnterAbtest() {

    override var isEnabled: Boolean = false

    override fun getName(): String = "对照组"

}

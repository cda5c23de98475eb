/*
 * Variant whose isEnabled is always true, with a constant display name.
 */
package com.yy.mobile.livebasebiz.slipchannel.abtest

class MoreChannelEnterAbtest1 : MoreChannelEnterAbtest() {

    override val isEnabled = true

    override fun getName(): String = "实验组"

}

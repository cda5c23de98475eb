/*
 * Control variant whose answer starts false, but enabled is a var and can be reassigned.
 */
package com.yy.mobile.livebizwrapper.newgeneral.abtest

class GeneralShowDecorationAbTest2 : GeneralShowDecorationAbTest() {
    override fun getName() = "对照组"

    @JvmField
    var enabled = false
    override fun isDecorationShown() = enabled
}

/*
 * Experiment variant that always reports the decoration shown, through a fixed true field.
 */
package com.yy.mobile.livebizwrapper.newgeneral.abtest

class GeneralShowDecorationAbTest1 : GeneralShowDecorationAbTest() {
    override fun getName() = "实验组"

    @JvmField
    val enabled = true
    override fun isDecorationShown() = enabled
}

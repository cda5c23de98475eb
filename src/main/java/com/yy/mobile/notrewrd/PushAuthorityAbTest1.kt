/*
 * Experiment group variant, named 实验组; isExperiment always returns true.
 */
package com.yy.mobile.notrewrd

class PushAuthorityAbTest1 : PushAuthorityAbTest() {

    override fun getName(): String = "实验组"

    override fun isExperiment(): Boolean = true
}

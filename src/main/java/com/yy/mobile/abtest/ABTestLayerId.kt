/*
 * Holds the single string constant that names the AB test layer this project uses.
 */
package com.yy.mobile.abtest

/**
 * @desc : AB测试实验表id
 *
 * 本工程对应的layer-id：yy_android_743_heif
 */
object ABTestLayerId {
    const val LAYER_ID = "yy_android_743_heif"
}

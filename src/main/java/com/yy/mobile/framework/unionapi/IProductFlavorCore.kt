/*
 * Single-method contract through which callers read the current product flavor.
 */
package com.yy.mobile.framework.unionapi

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IProductFlavorCore {
    /**
     * @return flavor 名称
     */
    fun getFlavor(): String
}

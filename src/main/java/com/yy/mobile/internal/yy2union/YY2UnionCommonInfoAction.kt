/*
 * Interface that returns a string map of common parameters, with optional input params.
 */
package com.yy.mobile.internal.yy2union

interface YY2UnionCommonInfoAction {

    /**
     * 获取宿主提供的公参
     */
    fun getCommonInfo(params: Map<String, String>? = null): Map<String, String>
}

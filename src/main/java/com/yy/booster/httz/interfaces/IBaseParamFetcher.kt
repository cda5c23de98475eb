/*
 * Supplies an optional map of string parameters; a null result is allowed.
 */
package com.yy.booster.httz.interfaces

interface IBaseParamFetcher {
    fun getParams(): Map<String, String>?
}

/*
 * Drawable resource ids for anchor, empty, no-result and error states.
 */
package com.yy.mobile.abtest.ui

interface INoDataResource {
    val anchorsIcon : Int
    val searchEmptyIcon : Int
    val contentEmptyIcon : Int
    val errorIcon : Int
    val anchorsIconAlt : Int
}

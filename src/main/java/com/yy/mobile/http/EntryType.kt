/*
 * Two entry kinds, each carrying a lowercase string tag: http and h5.
 */
package com.yy.mobile.http

enum class EntryType(val type: String) {
    Http("http"),
    H5("h5")
}

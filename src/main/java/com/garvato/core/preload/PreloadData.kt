/*
 * Holds a page id with its content and navigation strings, empty by default.
 */
package com.garvato.core.preload

data class PreloadData(
    var pageId: String = "",
    var content: String = "",
    var navContent: String = "",
    var navList: String = ""
)

/*
 * Holds a url, width and height, which default to empty and zero, plus an optional
 * string-to-string map.
 */
package com.yy.mobile.richtext.medal

class UserLevelMedalInfo(
    var url: String = "",
    var width: Int = 0,
    var height: Int = 0,
    var extend: Map<String, String>? = null
)

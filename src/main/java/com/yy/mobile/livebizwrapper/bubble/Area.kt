/*
 * Mutable holder of a level, a text and a visibility flag, initially hidden.
 */
package com.yy.mobile.livebizwrapper.bubble

class Area {
    var level: Int = 0
    var text: String = ""
    var visible: Boolean = false
}

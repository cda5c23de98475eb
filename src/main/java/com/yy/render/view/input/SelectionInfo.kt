/*
 * Holds a selection's start and end offsets and its text.
 */
package com.yy.render.view.input

class SelectionInfo {
    var mStart = 0
    var mEnd = 0
    var mSelectionContent: String? = null
}

/*
 * Holds one mutable text field that starts empty and is set after construction.
 */
package com.yy.mobile.event

class YoungModeOnBackPressEvent() {
    var text:String = ""
}

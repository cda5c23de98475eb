/*
 * Holds a string array, empty by default, which toString prints element by element.
 */
package com.yy.mobile.ui.webviewutil

class UnionWebRedirectBlackList {
    var blackList: Array<String> = arrayOf()

    override fun toString(): String {
        return "UnionWebRedirectBlackList(blackList='${blackList.contentToString()})"
    }
}

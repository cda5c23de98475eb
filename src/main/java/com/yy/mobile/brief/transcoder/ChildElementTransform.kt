/*
 * Lets a wrapped element hand out the wrapper for a named child.
 */
package com.yy.mobile.brief.transcoder

interface ChildElementTransform {
    fun getChild(key: String): ElementTransform<*>
}

/*
 * Holds an icon's margins and optional size, with a text form for logging and a field-by-field
 * comparison.
 */
package com.garvato.core.gift

class IconPosition(
        var leftMargin: Int,
        var topMargin: Int,
        var rightMargin: Int,
        var bottomMargin: Int,
        var width: Int? = null,
        var height: Int? = null
) {
    override fun toString(): String {
        return "IconPosition(leftMargin=$leftMargin, topMargin=$topMargin, rightMargin=$rightMargin, bottomMargin=$bottomMargin, width=$width, height=$height)"
    }

    /**
     * Compares all six fields, where a null width or height matches only null. The class does not
     * override equals, so == compares identity.
     */
    fun isEqualTo(obj: Any?): Boolean {
        if (obj == null) {
            return false
        }
        if (obj !is IconPosition) {
            return false
        }
        val pos: IconPosition = obj
        return leftMargin == pos.leftMargin && topMargin == pos.topMargin && rightMargin == pos.rightMargin && bottomMargin == pos.bottomMargin && width == pos.width && height == pos.height
    }

}

/*
 * Holds one marquee message built from constructor values. nickName, avatarUrl and badgeText start
 * null and can be assigned after construction.
 */
package com.garvato.core.guard

class GuardMarqueeInfoEvent(val suid: Long, val lv: Int, val n : String,
                            val t : Int = -1,
                            val m : Int = -1,
                            var gradeLevel : String? = null,
                            var svgaUrl : String? = null,
                            var context : String? = null){

    var nickName : String? = null
    var avatarUrl: String? = null
    var badgeText : String? = null
    /**
     * Copied from m once at construction, so it is -1 when m is omitted.
     */
    val maxGrade = m
}

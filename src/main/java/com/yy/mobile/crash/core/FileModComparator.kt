/*
 * Orders file paths so that existing files come first, newest modification time first, and null or
 * missing paths go last.
 */
package com.yy.mobile.crash.core

import java.io.File

class FileModComparator : Comparator<String?> {
    override fun compare(o1: String?, o2: String?): Int {
        val leftDeleted = if (o1 != null && File(o1).exists()) 0 else 1
        val rightDeleted = if (o2 != null && File(o2).exists()) 0 else 1
        // Two missing or null paths compare as equal.
        if (leftDeleted != 0 && rightDeleted != 0) {
            return 0
        }
        if (leftDeleted != 0) {
            return 1
        }
        if (rightDeleted != 0) {
            return -1
        }
        /**
         * 由时间大到时间小排序，时间最近的排在前面
         */
        val time2 = File(o2!!).lastModified()
        val time1 = File(o1!!).lastModified()
        // For example, o1 modified at 200 and o2 at 100 gives -1, so o1 is placed first.
        return if (time2 < time1) -1 else if (time2 == time1) 0 else 1
    }
}

/*
 * Swapping the operands of compareTo gives descending modification time.
 */
package tv.athena.klog.hide.util

import java.io.File

/**
 * 按修改时间排序，最新的文件在前
 */
class TimeComparator : Comparator<File> {
    override fun compare(o1: File, o2: File): Int = o2.lastModified().compareTo(o1.lastModified())
}

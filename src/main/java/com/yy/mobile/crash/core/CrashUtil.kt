/*
 * Collects the .txt and .zip crash files in a directory that belong to one process and returns
 * them sorted with TimeComparator.
 */
package com.yy.mobile.crash.core

import java.io.File
import tv.athena.klog.hide.util.TimeComparator

object CrashUtil {
    /**
     * Returns an empty array when the directory does not exist or cannot be listed.
     */
    fun listCrashFiles(dir: String, processId: String, suffix: String): Array<File> {
        val d = File(dir)

        if (!d.exists()) {
            return emptyArray()
        }

        val files = d.listFiles() ?: return emptyArray()
        val list = mutableListOf<File>()
        for (file in files) {
            var add = false
            // The text before the first suffix must equal processId. For example, with suffix "_"
            // and processId "12", "12_a.zip" matches, but "123_a.zip" does not.
            val userFlag = file.name.split(suffix)[0]
            if (userFlag == processId) {
                val name = file.name
                if (name.endsWith(".txt") || name.endsWith(".zip")) {
                    add = true
                }
            }
            if (add) {
                list.add(file)
            }
        }
        return list.toTypedArray().also { it.sortWith(TimeComparator()) }
    }
}

/*
 * Measures the size of a file or directory tree on disk and converts the byte count into a chosen
 * binary unit, rounded to two decimals. getPathSize chooses between directory and file traversal.
 * The private helpers sum file lengths recursively and can skip symbolic links, and formatSize
 * does the unit conversion.
 */
package com.yy.mobile.disk

import com.yy.mobile.util.log.MLog
import java.io.File
import java.math.BigDecimal
import java.util.Objects

internal object YYDiskSizeUtils {
    private var TAG = "YYDiskUtils"

    // 字节单位
    const val UNIT_BYTE = 1

    // 千字节
    const val UNIT_KB = 2

    // 兆字节
    const val UNIT_MB = 3

    // GB
    const val UNIT_GB = 4


    /**
     * 获取文件或文件夹大小
     * @param filePath       文件路径
     * @param isSymlink      是否计算符号链接
     * @param units          返回大小单位 1:byte 2:KB 3:MB 4:GB
     */
    fun getPathSize(filePath: String, units: Int = UNIT_MB, isSymlink: Boolean = true): Double {
        val pathFile = File(filePath)
        // A missing path returns 0.0 without any unit conversion.
        if (!pathFile.exists()) {
            MLog.info(TAG, "floderOrFileSize file is not exists")
            return 0 * 1.0
        }
        var size: Long = 0
        try {
            // The assignment completes only after the whole traversal, so any exception leaves
            // size at 0 and the caller gets 0.0 rather than a partial sum.
            size = if (pathFile.isDirectory) {
                getDirectorySize(pathFile, isSymlink)
            } else {
                getFileSize(pathFile, isSymlink)
            }
        } catch (e: Exception) {
            MLog.info(TAG, "read file is error $e")
        }
        return formatSize(size, units)
    }


    /**
     * 根据文件夹大小
     *
     * @param file      文件
     * @param isSymlink 是否计算符号链接
     */
    private fun getDirectorySize(file: File, isSymlink: Boolean = true): Long {
        var size: Long = 0
        if (!file.exists()) {
            MLog.info(TAG, "$file is not exists")
            return 0
        }
        val fileArray = file.listFiles()
        // Recurses into subdirectories; a null listing throws here, and getPathSize catches the
        // exception.
        for (fileSub in fileArray!!) {
            size += if (fileSub.isDirectory) {
                getDirectorySize(fileSub, isSymlink)
            } else {
                getFileSize(fileSub, isSymlink)
            }
        }
        return size
    }

    /**
     * 根据文件获取大小
     *
     * @param file      文件
     * @param isSymlink 是否计算符号链接
     */
    private fun getFileSize(file: File, isSymlink: Boolean = true): Long {
        var size: Long = 0
        if (file.exists()) {
            // With isSymlink false, links count as 0 bytes; with true, every file's length is used
            // without the link check.
            size = if (!isSymlink && isSymlink(file)) {
                0
            } else {
                file.length()
            }
        } else {
            MLog.info(TAG, "file is not exists")
        }
        return size
    }

    /**
     * 判断文件是否是符号链接
     *
     * @param file 文件file对象
     */
    private fun isSymlink(file: File): Boolean {
        Objects.requireNonNull(file, "File must not be null")
        var fileSymlink = file
        // Only the parent is made canonical, so the check tests the last path element alone; a
        // link higher up the path does not mark the file as a link.
        if (fileSymlink.parent != null) {
            val canonCanonical: File = fileSymlink.parentFile.getCanonicalFile()
            fileSymlink = File(canonCanonical, fileSymlink.name)
        }
        // A link's canonical path resolves to its target and so differs from the absolute path.
        return fileSymlink.getCanonicalFile() != fileSymlink.getAbsoluteFile()
    }


    private fun formatSize(size: Long, units: Int = UNIT_MB): Double {
        var sizeD = size.toDouble()
        // Units step by 1024; any units value not listed is treated like bytes.
        when (units) {
            UNIT_BYTE -> {
                // noop
            }
            UNIT_KB -> {
                sizeD /= 1024.0
            }
            UNIT_MB -> {
                sizeD /= 1024.0 * 1024.0
            }
            UNIT_GB -> {
                sizeD /= 1024.0 * 1024.0 * 1024.0
            }
            else -> {
                // noop
            }
        }
        if (units != UNIT_BYTE)
            // The 4 is BigDecimal's half-up rounding mode. For example, 1,000,000 bytes in MB is
            // 0.9537 and becomes 0.95, and 1,572,864 bytes gives exactly 1.5.
            sizeD = BigDecimal(sizeD).setScale(2, 4).toDouble()

        return sizeD
    }

}

package com.yy.mobile.disk

import com.yy.mobile.util.log.MLog
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Objects

/**
 * Size and deletion helpers. A missing path or a read failure reports a size of 0.0, so an empty
 * path and an unreadable one look the same to the caller.
 */
object YYDiskUtils {
    const val UNIT_BYTE: Int = 1; //B（字节）

    const val UNIT_KB: Int = 2; //KB（千字节）

    const val UNIT_MB: Int = 3; //MB（兆）

    const val UNIT_GB: Int = 4; //GB（吉）

    private var TAG = "YYDiskUtils"

    /**
     * 获取文件大小
     * @param filePath
     */
    fun getPathSize(filePath: String, unit: Int = UNIT_MB, includeSymlink: Boolean = true): Double {
        val file = File(filePath);
        if (!file.exists()) {
            MLog.info(TAG, "floderOrFileSize file is not exists");
            return 0 * 1.0;
        }
        // Exceptions from the symlink check and from the directory walk are caught here and also
        // reported as 0.0.
        try {
            val size = if (file.isDirectory()) {
                getDirectorySize(file, includeSymlink)
            } else {
                getFileLength(file, includeSymlink)
            }
            return convertToUnit(size, unit);
        } catch (e: Exception) {
            MLog.info(TAG, "read file is error ${e}");
            return 0 * 1.0;
        }
    }

    private fun getFileLength(file: File, includeSymlink: Boolean = true): Long {
        if (file.exists()) {
            // A link is skipped only when includeSymlink is false. Only files are checked here, so
            // a linked directory is still walked.
            if (!includeSymlink && isSymlink(file)) {
                return 0;
            }
            return file.length();
        } else {
            MLog.info(TAG, "file is not exists");
            return 0;
        }
    }

    fun getDirectorySize(file: File, includeSymlink: Boolean = true): Long {
        if (!file.exists()) {
            MLog.info(TAG, "${file.toString()} is not exists");
            return 0;
        }
        var size: Long = 0;
        for (fileInDir in file.listFiles()) {
            if (fileInDir.isDirectory()) {
                size += getDirectorySize(fileInDir, includeSymlink);
            } else {
                size += getFileLength(fileInDir, includeSymlink);
            }
        }
        return size;
    }

    /**
     * Determine if the specified File is a symbolic link rather than an actual file.
     * <p>
     * Will not return true if there is a symbolic link anywhere in the path,
     * only if the specific file is.
     *
     * @param file the file to check
     *
     * @return Returns true if the file is a Symbolic Link. * @throws IOException if an IO error occurs while checking the file.
     */
    private fun isSymlink(file: File): Boolean {
        Objects.requireNonNull(file, "File must not be null");
        var fileInCanonicalDir = file;
        if (file.getParent() != null) {
            // Only the parent is made canonical, so a link higher up in the path does not count.
            // Only the last path element is tested.
            fileInCanonicalDir = File(file.getParentFile().getCanonicalFile(), file.getName());
        }
        return !fileInCanonicalDir.getCanonicalFile().equals(fileInCanonicalDir.getAbsoluteFile());
    }

    /**
     * 将byte转换为指定单位（B/KB/MB/GB）
     *
     * @param size
     * @param unit
     * @return
     */
    private fun convertToUnit(size: Long, unit: Int): Double {
        val doubleValue: Double = when (unit) {
            UNIT_KB -> size * 1.0 / 1024
            // Example: 1572864 bytes in UNIT_MB is 1.5. 1024 * 1024 * 1024 is 1073741824, which
            // still fits in an Int.
            UNIT_MB -> size * 1.0 / (1024 * 1024)
            UNIT_GB -> size * 1.0 / (1024 * 1024 * 1024)
            else -> size * 1.0;
        }
        // An unknown unit is treated as bytes and left unrounded. Example: 1000 bytes in UNIT_KB
        // is 0.9765625, which rounds to 0.98.
        if (unit != UNIT_BYTE) {
            return BigDecimal(doubleValue).setScale(2, RoundingMode.HALF_UP).toDouble()
        }
        return doubleValue
    }

    fun deleteFileTree(file: File, deleteSelf: Boolean = false) {
        val filePath = file.toString()
        val logsPath = YYDiskMgr.instance.rootDirPath + "/logs"
        // The logs folder under the root is kept untouched while the manager is not enabled.
        if (filePath.contains(logsPath) && !YYDiskMgr.instance.enabled) {
            MLog.info(TAG, "is Logs file")
            return
        }
        // Read before anything is deleted, so the check below still sees a directory after its
        // children are gone.
        var isFile = file.isDirectory
        if (file.exists()) {
            if (isFile) {
                val subs: Array<File>? = file.listFiles()
                if (subs != null && subs.isNotEmpty()) {
                    for (subFile in subs) {
                        // Children are always deleted together with themselves, so nested folders
                        // go too.
                        deleteFileTree(subFile, true)
                    }
                } else if (deleteSelf) {
                    // An empty or unlistable directory is removed here only when deleteSelf is set.
                    deleteFileExceptLogs(file)
                }
            } else {
                deleteFileExceptLogs(file)
            }
        }
        if (isFile && deleteSelf) {
            deleteFileExceptLogs(file)
        }
    }

    private fun deleteFileExceptLogs(file: File) {
        val filePath = file.toString()
        // This is a substring match, so any path containing root + "/logs" is never deleted.
        if (!filePath.contains(YYDiskMgr.instance.rootDirPath + "/logs")) {
            file.delete()
        }
    }
}

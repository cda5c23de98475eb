/*
 * Zips a log file or directory into a sibling archive named after the part of the file name before
 * its first dot. compress builds a ".tmp" path, compressFile writes the archive there through
 * compressEntry, and renameFile then moves it to the ".zip" name, replacing any file already
 * there. A failure while writing is logged, the partial temp file is removed, and the exception
 * reaches the caller. compressEntry walks directories recursively, storing each file under a path
 * relative to the starting name.
 */
package tv.athena.klog.hide.util

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

import tv.athena.klog.api.KLog

internal object LogCompress {
    private const val ZIP_SUFFIX = ".zip"
    private const val TMP_SUFFIX = ".tmp"
    const val TAG = "LogCompress"

    private fun compressFile(zos: ZipOutputStream? = null, file: File, tmpZip: String) {
        val tempFile = File(tmpZip)
        // Opens a stream on the temp file only when none is passed in; the finally block closes
        // whichever stream is used, including a caller's.
        val zos0 = zos ?: ZipOutputStream(FileOutputStream(tempFile))
        var failed = false
        try {
            compressEntry(file, zos0, file.name)
        } catch (e: Exception) {
            KLog.e(TAG, "compressFile", e)
            failed = true
            // Rethrown so that compressOldLog keeps the source file it would otherwise delete.
            throw e
        } finally {
            zos0.flush()
            zos0.close()
            // Runs after close, so the temp file is no longer held open when it is removed.
            if (failed) tempFile.delete()
        }
    }

    private const val BUFFER_SIZE = 1024
    private fun compressEntry(file: File, zos: ZipOutputStream, entry: String) {
        if (file.isFile) {
            zos.putNextEntry(ZipEntry(entry))
            BufferedInputStream(FileInputStream(file)).use {
                val buffer = ByteArray(BUFFER_SIZE)
                while (true) {
                    val readSize = it.read(buffer, 0, BUFFER_SIZE)
                    // read returns -1 at end of stream; only readSize bytes are written, since the
                    // last chunk is usually shorter than 1024.
                    if (readSize == -1) break
                    zos.write(buffer, 0, readSize)
                }
                it.close()
            }
            zos.closeEntry()
        } else {
            val fileList = file.listFiles()
            // An empty directory, or one whose listing fails, is stored as a single entry ending
            // in the separator so it still appears in the archive.
            if (fileList == null || fileList.size == 0) {
                zos.putNextEntry(ZipEntry(entry + File.separator))
                zos.closeEntry()
                return
            }
            for (child in fileList) {
                // Entry names grow one level per call, e.g. starting from "logs" a child "a.txt"
                // becomes "logs/a.txt".
                compressEntry(child, zos, entry + File.separator + child.name)
            }
        }
    }

    private fun renameFile(file: File, newFile: File) {
        if (file.exists()) {
            // Removes an existing archive of the same name first, so renameTo has a free target.
            if (newFile.exists()) {
                newFile.delete()
            }
            file.renameTo(newFile)
        }
    }

    fun compress(srcFile: File) {
        val fileName = srcFile.name
        val fileDir = srcFile.parent
        // Example: "/logs/main.log.txt" gives "/logs/main.tmp" here and "/logs/main.zip" below. A
        // name with no dot makes indexOf return -1, so substring throws before anything is
        // written.
        val tmpAbsolutePath = fileDir + File.separator + fileName.substring(0, fileName.indexOf(".")) + TMP_SUFFIX
        compressFile(null, srcFile, tmpAbsolutePath)

        val oldFile = File(tmpAbsolutePath)
        val newAbsolutePath = "$fileDir${File.separator}${fileName.substring(0, fileName.indexOf("."))}$ZIP_SUFFIX"
        val newFile = File(newAbsolutePath)
        renameFile(oldFile, newFile)
    }

}

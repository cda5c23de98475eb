/*
 * Downloads a URL into a local file on a worker thread and checks whether a path exists.
 * downFileSync calls prepareFile to replace any file already at the path before writing. On
 * failure it closes the streams and deletes the partial file. Errors are logged, not thrown, so
 * callers can only learn the outcome by checking the file, for example with fileExists.
 */
package com.yy.mobile.livebizwrapper.chatscreen.utils

import android.os.Looper
import android.text.TextUtils
import com.yy.mobile.util.log.MLog
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URL
import java.net.URLConnection
import kotlin.LazyThreadSafetyMode

class FileUtils {

    companion object {
        private var TAG = "FileUtils"

        val instance: FileUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            FileUtils()
        }

        fun fileExists(filePath: String): Boolean {
            // An empty path returns false before any File is built, and an exception from the
            // check also gives false instead of propagating.
            return !TextUtils.isEmpty(filePath) && try {
                val file = File(filePath)
                file.exists()
            } catch (e: Exception) {
                false
            }
        }
    }

    fun downFileSync(urlStr: String, fileURL: String) {//in子线程调用
        // On the main thread it only logs and returns, with no exception and no file written.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            MLog.info(TAG, "downFileSync can't run on main thread")
            return
        }
        // The tag stays "step1" for the first error log and becomes "step2" only after that log,
        // so errors during cleanup are logged as step2.
        var downloadStepTag = "step1"
        var output: FileOutputStream? = null
        var input: InputStream? = null
        try {
            val url = URL(urlStr)
            val connection: URLConnection = url.openConnection()
            connection.connect()
            input = BufferedInputStream(url.openStream())
            // Any existing file at fileURL is deleted here, before any downloaded byte is written.
            val file = prepareFile(fileURL)
            output = FileOutputStream(file)
            val data = ByteArray(1024)
            var count: Int
            // read fills up to 1024 bytes and returns -1 at end of stream. Only count bytes are
            // written, so a 2500-byte body is written as 1024, 1024 and 452 bytes with no padding.
            while (input.read(data).also { count = it } != -1) {
                output.write(data, 0, count)
            }
            output.flush()
            output.close()
            input.close()
        } catch (e: Exception) {
            MLog.errorWithThrowableTag(TAG, "downFileSync $downloadStepTag error", e)
            downloadStepTag = "step2"
            try {
                output?.flush()
                output?.close()
                input?.close()
                val file = File(fileURL)
                if (file.exists()) {
                    file.delete()
                }
            } catch (e: Exception) {
                MLog.errorWithThrowableTag(TAG, "downFileSync $downloadStepTag error", e)
            }
        }
    }

    /**
     * Deletes any file at path, creates missing parent directories, then creates an empty file.
     * The results of delete and mkdirs are ignored, and createNewFile can throw IOException.
     */
    fun prepareFile(path: String): File {
        val file = File(path)
        if (file.exists()) {
            file.delete()
        }
        val parentFile = file.parentFile
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs()
        }
        file.createNewFile()
        return file
    }


}

/*
 * Finds the name of the current process, preferring the cached RuntimeInfo.sProcessName when it is
 * not empty. Otherwise it reads /proc/<pid>/cmdline; if that read throws, it searches
 * ActivityManager's running processes for the current pid and returns null when none matches.
 */
package tv.athena.util

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import java.io.BufferedReader
import java.io.File
import java.io.FileReader

/**
 * 进程相关工具类
 *
 */
object ProcessorUtils {
    private fun getProcessNameFromProc(): String? {
        try {
            val pid = Process.myPid()
            val file = File("/proc/$pid/cmdline")
            val mBufferedReader = BufferedReader(FileReader(file))
            val processName =
                mBufferedReader.readLine().trim { it <= ' ' }
            mBufferedReader.close()
            return processName
        } catch (e: Exception) {
            // 读取失败时通过ActivityManager查询
        }
        val am =
            RuntimeInfo.sAppContext.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        return am?.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
    }

    val myProcessName: String?
        get() = if (!FP.empty(RuntimeInfo.sProcessName)) RuntimeInfo.sProcessName else getProcessNameFromProc()
}

/*
 * Starts a shell and writes the command followed by exit to its stdin. It then reads the first
 * stdout line and waits for the exit code, and the process is destroyed in every case.
 */
package tv.athena.util.common

import java.io.DataOutputStream
import kotlin.concurrent.thread

/**
 * Runs a command in a shell (su when isRooted) and gives its exit code and first output line.
 */
object ShellUtils {

    class CommandResult(val exitCode: Int, val output: String)

    @JvmStatic
    fun runCommand(command: String, isRooted: Boolean): CommandResult {
        return try {
            val process = Runtime.getRuntime().exec(if (isRooted) "su" else "sh")
            try {
                // Draining stderr on a daemon thread keeps a full error pipe from blocking the
                // shell while stdout is read.
                thread(isDaemon = true) {
                    try {
                        process.errorStream.bufferedReader().use { it.readText() }
                    } catch (e: Exception) {
                    }
                }
                DataOutputStream(process.outputStream).use {
                    // The trailing exit makes the shell end, and use closes stdin. Without this,
                    // readLine and waitFor would block.
                    it.write("$command\nexit\n".toByteArray())
                    it.flush()
                }
                // Only the first stdout line is kept. When there is no output the line is "".
                val output = process.inputStream.bufferedReader().use { it.readLine() } ?: ""
                CommandResult(process.waitFor(), output)
            } finally {
                process.destroy()
            }
        } catch (e: Exception) {
            // Any exception, including failing to start su or sh, yields exit code -1 and empty
            // output.
            CommandResult(-1, "")
        }
    }
}

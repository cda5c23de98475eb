/*
 * Buffers audio frames in memory as a list of 32 KB direct blocks and writes them to a file on an
 * IO pool thread once recording finishes. pushFrame starts the clock on its first call and copies
 * each frame into the last block if it fits, or into a new block. finishRecording stops further
 * frames, fixes the duration and schedules writeTask. writeTask writes the optional header and the
 * blocks through a FileChannel, then reports through OnRecordCallback. The file name, header and
 * callback must be set before that task runs.
 */
package com.yy.mobile.sdkwrapper.valrelin.media

import android.os.SystemClock
import android.util.Log
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.util.Collections

class AudioByteBufferRecordConsumer {
    companion object {
        const val TAG: String = "AudioByteBufferRecorderConsumer"

        // 每个缓存块的字节数
        const val BLOCK_MEMORY_SIZE = 32 * 1024
    }

    class BlockBuffer {
        var buffer: ByteBuffer = ByteBuffer.allocateDirect(BLOCK_MEMORY_SIZE)
    }

    private var startTime: Long = 0 //开始录制时间
    private var finished: Boolean = false
    private var started: Boolean = false


    private var saveFileName: String? = null
    private var recordCallback: OnRecordCallback? = null
    /**
     * Synchronized because pushFrame fills it on the caller's thread while writeTask reads and
     * clears it on the IO pool.
     */
    private val waitingWriteBlocks = Collections.synchronizedList(mutableListOf<BlockBuffer>())

    /**
     * Default 2 * 60 * 1000 = 120000 ms; in this class it is only passed on to the callback and is
     * not enforced.
     */
    private var maxDurationMillis: Long = 2 * 60 * 1000
    /**
     * Stays -1 until finishRecording, which lets getDuration tell a running recording from a
     * finished one.
     */
    private var recordDuration: Long = -1;

    var frameCount = 0
        private set

    /**
     * 写头文件部分
     */
    private var headerBuffer: ByteBuffer? = null


    /**
     * 如果录音本身不是PCM数据先通过该接口设置头信息
     */
    fun setHeaderData(headerData: ByteBuffer, mixedAudioSize: Long) {
        headerBuffer = headerData
    }

    /**
     * 获取合成时长, 只在已经录制完成的状态返回正确值
     */
    @Deprecated("使用帧数*帧数时间间隔来计算总时长")
    fun getDuration(): Long {
        // While still recording, with startTime 1000 and now 4500, this returns 3500.
        return if (recordDuration == -1L) SystemClock.elapsedRealtime() - startTime else recordDuration
    }


    /**
     * If the last block has 1000 bytes left and the frame needs 2048, a new block is appended and
     * those 1000 bytes stay unused.
     */
    private fun getWritableBlock(size: Long): BlockBuffer {
        if (waitingWriteBlocks.isNotEmpty()) {
            val last = waitingWriteBlocks.last()
            if (last.buffer.remaining() >= size) {
                return last
            }
        }
        val new = BlockBuffer()
        waitingWriteBlocks.add(new)
        return new
    }


    fun setSaveFileName(fileName: String) {
        this.saveFileName = fileName
    }

    fun setRecordCallback(callback: OnRecordCallback?) {
        this.recordCallback = callback
    }

    fun setMaxDurationMillis(maxDurationMillis: Long) {
        this.maxDurationMillis = maxDurationMillis
    }

    fun pushFrame(pcmFrameData: ByteBuffer?, size: Long) {
        if (finished) {
            MLog.warn(TAG, "pushFrame: Ignore, current is finish!")
            return
        }

        // The clock starts on the first call, even when that call passes a null frame; null frames
        // do not add to frameCount.
        if (!started) {
            started = true
            startTime = SystemClock.elapsedRealtime()
        }

        pcmFrameData?.let {
            frameCount += 1
            val blockBuffer = getWritableBlock(size)
            copyBuffer(pcmFrameData, blockBuffer.buffer)
        }
    }

    fun finishRecording(): Long {
        if (!finished) {
            finished = true
            recordDuration = SystemClock.elapsedRealtime() - startTime
            MLog.info(TAG, "finish: recordTimeDuration=${recordDuration}")
            // Only the first call schedules the write; later calls just return the stored
            // duration.
            YYTaskExecutor.getIoPool().execute(writeTask)
        }
        return recordDuration
    }

    private val writeTask = Runnable {
        var fos: FileOutputStream? = null
        try {
            if (saveFileName.isNullOrEmpty()) {
                MLog.error(TAG, "saveFileName.isNullOrEmpty")
                return@Runnable
            }
            val saveFile = File(saveFileName ?: "")
            if (!saveFile.exists()) {
                saveFile.createNewFile()
            }
            fos = FileOutputStream(saveFileName, true)
            val fc: FileChannel = fos.channel
            headerBuffer?.apply { fc.write(this) }
            waitingWriteBlocks.forEach {
                // flip sets the limit to the bytes filled and the position to 0, so only the
                // filled part of the block is written.
                it.buffer.flip()
                fc.write(it.buffer, 0)
            }
            fc.close()
            fos.flush()
            fos.close()

            MLog.info(TAG, "io finish: fileSize=" + File(saveFileName).length())
            recordCallback?.onRecordFinished(true, recordDuration, maxDurationMillis, saveFileName, null)
        } catch (e: Exception) {
            MLog.error(TAG, "run ex: " + Log.getStackTraceString(e))
            recordCallback?.onRecordFinished(
                false,
                recordDuration,
                maxDurationMillis,
                saveFileName,
                Log.getStackTraceString(e)
            )
        } finally {
            try {
                fos?.close()
            } catch (e: Exception) {

            }
            // Runs whether the write succeeded or failed, so the buffered audio is released after
            // one write attempt.
            waitingWriteBlocks.forEach {
                it.buffer.clear()
            }
            waitingWriteBlocks.clear()
        }
    }

    private fun copyBuffer(src: ByteBuffer, dest: ByteBuffer) {
        // Copies from position 0 whatever the caller's position was; put throws
        // BufferOverflowException if src holds more than dest has remaining.
        src.rewind()
        dest.put(src)
        // Resets src so the caller can refill the same buffer for the next frame.
        src.clear()
    }


    /**
     * Called on the IO pool thread that runs writeTask, not on the thread that called
     * finishRecording.
     */
    interface OnRecordCallback {
        fun onRecordFinished(
            success: Boolean,
            recordDuration: Long,
            maxDurationMillis: Long,
            saveFileName: String?,
            errorMessage: String?,
        )
    }
}

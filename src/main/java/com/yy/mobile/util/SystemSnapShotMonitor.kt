/*
 * Watches the Screenshots folders under external storage Pictures and DCIM with FileObserver, and
 * calls a listener on the main thread when a file is created in either of them. onCreate stores
 * the listener and starts the observers. onResume and onStop only flip a stopped flag that mutes
 * callbacks; the observers keep running. onDestroy stops the observers, disposes any pending timer
 * and drops the listener. Each CREATE event restarts a 300 ms timer, so a burst of files gives one
 * callback. FileObserver delivers events on its own thread, so that thread reads the flag, timer
 * and listener as well.
 */
package com.yy.mobile.util

import android.os.Environment
import android.os.FileObserver
import com.yy.mobile.util.log.MLog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * 监听系统截屏
 *
 */
class SystemSnapShotMonitor {
    /**
     * Read when the timer fires, not when the event arrives, so a timer that fires after onDestroy
     * reaches no one.
     */
    private var snapShotListener: SnapShotListener? = null
    /**
     * Holds only the latest pending delay; each new CREATE event disposes the previous one.
     */
    private var timerDisposable: Disposable? = null
    /**
     * 检测截屏的路径：FileObserver 可监听文件夹中文件变化
     */
    private val watchPaths = ArrayList<String>()
    private var observers: MutableList<FileObserver> = mutableListOf()

    /**
     * Checked only in onEvent, so stopping mutes callbacks but file watching continues.
     */
    private var stopped = true
    fun onResume() {
        MLog.info(logTag, "onResume")
        stopped = false
    }

    fun onStop() {
        MLog.info(logTag, "onStop")
        stopped = true
    }

    fun onCreate(listener: SnapShotListener) {
        MLog.info(logTag, "onCreate")
        try {
            this.snapShotListener=listener
            // Cleared here as well, so screenshots count right after onCreate without waiting for
            // onResume.
            stopped=false
            startObserving()
        } catch (e: Exception) {
            MLog.error(logTag, "onCreate error： " + e.message)
        }
    }

    fun onDestroy() {
        MLog.info(logTag, "onDestroy")
        try {
            stopObserving()
            RxUtils.safeDispose(timerDisposable)
            this.snapShotListener=null
            stopped=true
        } catch (e: Exception) {
        }
    }

    private fun startObserving() {
        // The paths are built on the first start only; later starts reuse them.
        if (watchPaths.isEmpty()) {
            watchPaths.add(Environment.getExternalStorageDirectory().absolutePath + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Screenshots" + File.separator)
            watchPaths.add(Environment.getExternalStorageDirectory().absolutePath + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Screenshots" + File.separator)
        }
        // Existing observers are stopped and cleared first, so a second start does not leave
        // duplicate observers watching the same folder.
        stopObserving()
        for (path in watchPaths) {
            if (path.isNotEmpty()) {
                val fileObserver = ScreenShotFileObserver(path)
                fileObserver.startWatching()
                observers.add(fileObserver)
            }
        }
    }

    private fun stopObserving() {
        for (observer in observers) {
            observer.stopWatching()
        }
        observers.clear()
    }


    interface SnapShotListener {
        fun onScreenShot()
    }

    private inner class ScreenShotFileObserver(mPath: String) :
        FileObserver(mPath) {
        /**
         * Only plain CREATE events with a file name pass; modify, close and delete events are
         * ignored.
         */
        override fun onEvent(event: Int, path: String?) {
            if (event != CREATE || path == null) {
                return
            }
            MLog.info(logTag, "onEvent: system screenShot isStop=$stopped")
            if (path.isNotEmpty() && !stopped) {
                // Restarting the delay merges close events; two files created 100 ms apart give
                // one callback 300 ms after the second.
                RxUtils.safeDispose(timerDisposable)
                timerDisposable = Observable.timer(300, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        snapShotListener?.onScreenShot()
                    }
            }
        }
    }
}

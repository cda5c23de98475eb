/*
 * A HandlerThread whose looper thread runs at Android's background priority.
 */
package com.yy.mobile.perf.executor

import android.os.HandlerThread
import android.os.Process

class PerfReportHandlerThread(name: String) : HandlerThread(name, Process.THREAD_PRIORITY_BACKGROUND)

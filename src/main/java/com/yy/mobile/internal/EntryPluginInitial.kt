/*
 * Starts entry classes looked up by name through reflection: each class is cast to an enum type,
 * its first constant becomes the receiver, and one named method is invoked on it. Failures are
 * logged with their stack trace. init and initCreateLive rethrow, while initDisk falls back to
 * init.
 */
package com.yy.mobile.internal

import android.app.Application
import android.util.Log

@Suppress("UNCHECKED_CAST")
object EntryPluginInitial {
    @Throws(Exception::class)
    fun init(app: Application) {
        // The lookup sits outside the try, so a missing class propagates without being logged.
        val clz = Class.forName("com.baidu.searchbox.valrelin.entrance.LivePluginEntry") as Class<Enum<*>>
        // The class must be an enum with at least one constant, because the first constant is the
        // receiver.
        val instance = clz.enumConstants[0]
        val method = clz.getMethod("initialize")
        try {
            method.invoke(instance)
        } catch (e: Exception) {
            Logger.e("EntryPluginInitial", "init failed " + Log.getStackTraceString(e))
            throw e
        }

    }

    @Throws(Exception::class)
    fun initCreateLive(app: Application) {
        Logger.i("EntryPluginInitial", "initCreateLive")
        try {
            val clz = Class.forName("com.baidu.searchbox.valrelin.entrance.CreateLivePluginEntry") as Class<Enum<*>>
            val instance = clz.enumConstants[0]
            val method = clz.getMethod("initCreateLiveEnv", Application::class.java)
            method.invoke(instance, app)
        } catch (e: Throwable) {
            Logger.e("EntryPluginInitial", "initCreateLive failed " + Log.getStackTraceString(e))
            throw e
        }

    }

    @Throws(Exception::class)
    fun initDisk(app: Application) {
        Logger.i("EntryPluginInitial", "init Disk")
        try {
            val clz_disk = Class.forName("com.baidu.searchbox.valrelin.entrance.FakeDiskPluginEntry") as Class<Enum<*>>
            val instance = clz_disk.enumConstants[0]
            val mid = clz_disk.getMethod("initDiskEnv", Application::class.java)
            mid.invoke(instance, app)
        } catch (e: Exception) {
            Logger.e("EntryPluginInitial", "initDisk failed " + Log.getStackTraceString(e))
            // Any Exception on the disk path runs init(app) instead, and a failure there
            // propagates to the caller.
            init(app)
        }

    }
}

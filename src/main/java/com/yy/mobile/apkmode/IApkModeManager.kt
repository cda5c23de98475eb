/*
 * Lifecycle calls that ApkModeManager forwards to its chosen implementation.
 */
package com.yy.mobile.apkmode

interface IApkModeManager {
    fun init()
    fun start()
    fun stop()
}

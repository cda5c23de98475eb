/*
 * Loads a native library through init and then hands out keys from CommonUtil. Every key getter
 * returns null until the load has succeeded, and a failed load leaves them returning null rather
 * than throwing.
 */
package com.yy.mobile.encrypt

import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean

/**
 * @FileName: EncryptManager
 *
 * </P>
 * android版本的加密模块
 */
object EncryptManager {
    const val TAG = "EncryptManager"
    @JvmField
    val isLoadLibraryOk = AtomicBoolean(false)

    val defaultAESKey: String?
        get() = if (isLoadLibraryOk.get()) {
            CommonUtil.getDefaultAESKey()
        } else null

    val taltetiaAESKey: String?
        get() = if (isLoadLibraryOk.get()) {
            CommonUtil.getTaltetiaAESKey()
        } else null

    val logUploadKey: String?
        get() = if (isLoadLibraryOk.get()) {
            CommonUtil.getDefaultAESKey()
        } else null

    val stringFogKey: String?
        get() = if (isLoadLibraryOk.get()) {
            CommonUtil.getStringFogKey()
        } else null

    val dESKey: String?
        get() = if (isLoadLibraryOk.get()) {
            CommonUtil.getDESKey()
        } else null

    val dES3Key: String?
        get() = if (isLoadLibraryOk.get()) {
            CommonUtil.getDES3Key()
        } else null

    /**
     * 初始化
     */
    fun init() {
        try {
            System.loadLibrary("yyencrypt")
            isLoadLibraryOk.set(true)
            Log.i(TAG, "loadLibrary success!")
        } catch (e: Throwable) {
            isLoadLibraryOk.set(false)
            Log.e(TAG, "loadLibrary error!$e")
        }
    }
}

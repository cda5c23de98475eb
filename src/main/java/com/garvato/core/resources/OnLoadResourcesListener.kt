/*
 * Callback interface for download and unzip outcomes. Every method has an empty default body, so
 * an implementer overrides only the events it needs.
 */
package com.garvato.core.resources

import java.io.File

interface OnLoadResourcesListener {

    /**
     * 回调返回下载的zip文件
     */
    fun onFileLoaded(file: File) {

    }

    /**
     * 回调返回下载异常
     */
    fun onError(e: String) {

    }

    /**
     * 回调返回解压zip文件后的目录
     */
    fun onFileUnzipped(file: File) {

    }

    /**
     * 回调返回解压异常
     */
    fun onUnzipError(e: String) {

    }

    fun onUnzipError2(e: String) {}
}

/*
 * Callback interface that takes one PreloadData per onPreloadData call.
 */
package com.garvato.core.preload

interface PreloadListener {
    fun onPreloadData(data: PreloadData)
}

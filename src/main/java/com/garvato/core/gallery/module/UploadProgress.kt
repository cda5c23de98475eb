/*
 * Bundles nullable current and total counts, a JSON payload and a message, plus a required index.
 */
package com.garvato.core.gallery.module

import com.google.gson.JsonObject

data class UploadProgress(var mCurrentUploadingIndex: Int?, var mTotalUploadCount: Int?, var mData: JsonObject?, var mMsg: String?, var index: Int)

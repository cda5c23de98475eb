/*
 * Launches the system document picker to open or create a file. The result is delivered to the
 * activity's onActivityResult under requestCode.
 */
package com.yy.mobile.util

import android.app.Activity
import android.content.Intent
import android.os.Build
import com.yy.mobile.util.log.MLog

object SAFUtils {

    const val TAG = "SAFUtils"

    fun performFileSearch(activity: Activity, requestCode: Int, mimeType: String) {
        MLog.info(TAG, "[performFileSearch] activity:" + activity
                + " requestCode:" + requestCode
                + " mimeType:" + mimeType)

        // Below API 19 the document intents are unavailable, so only a warning is logged and no
        // result will arrive.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            MLog.warn(TAG, "sdk < 19, cant use SAF")
        } else {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                // CATEGORY_OPENABLE limits choices to documents that can be opened as streams, and
                // the type filters them by MIME type.
                addCategory(Intent.CATEGORY_OPENABLE)
                type = mimeType
            }

            activity.startActivityForResult(intent, requestCode)
        }
    }

    fun createFile(activity: Activity, requestCode: Int, mimeType: String, fileName: String) {
        MLog.info(TAG, "[createFile] activity:" + activity +
                " requestCode:" + requestCode +
                " mimeType:" + mimeType +
                " fileName:" + fileName)

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            MLog.warn(TAG, "sdk < 19, cant use SAF")
        } else {
            val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = mimeType
                // EXTRA_TITLE suggests the initial name shown for the new document.
                putExtra(Intent.EXTRA_TITLE, fileName)
            }

            activity.startActivityForResult(intent, requestCode)
        }
    }
}

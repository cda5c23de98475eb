package com.yy.mobile.newphotopick.internal.utils

import android.media.ExifInterface
import java.io.IOException

/**
 * Opens a file's EXIF data.
 */
object ExifInterfaceCompat {

    /** Null for a missing path; throws IOException when the file cannot be read. */
    @JvmStatic
    @Throws(IOException::class)
    fun create(path: String?): ExifInterface? {
        if (path.isNullOrEmpty()) return null
        return ExifInterface(path)
    }
}

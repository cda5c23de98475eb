/*
 * Provides a photo core that never creates a capture URI, so callers always receive null and must
 * handle it.
 */
package com.yy.mobile.defaultimpl

import android.content.Context
import android.net.Uri

import com.yy.mobile.ui.profile.takephoto.ITakePhotoCore

class DefaultTakePhotoCoreImpl : ITakePhotoCore {
    override fun createPhotoUri(context: Context): Uri? {
        return null
    }
}

/*
 * Creates an empty image row in MediaStore and returns its content Uri, or null if the insert
 * yields none.
 */
package com.yy.mobile.plugin.main.unionimpl

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import com.yy.mobile.ui.profile.takephoto.ITakePhotoCore

class TakePhtoCoreImp :com.yy.mobile.ui.profile.takephoto.ITakePhotoCore {
    override fun createPhotoUri(context: Context):Uri?{
        val status = Environment.getExternalStorageState()
        //判断sdcard 是否存在 决定图片存储路径
        var extraOutputUri: Uri? = null
        // External storage is used only when its state is MEDIA_MOUNTED; any other state, such as
        // read-only, falls back to the internal images collection.
        if (status == Environment.MEDIA_MOUNTED) {  // SD存在
            extraOutputUri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues())
        } else {
            extraOutputUri = context.contentResolver.insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, ContentValues())
        }
        return extraOutputUri
    }
}

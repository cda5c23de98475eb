/*
 * Declares a single operation that builds a photo Uri for a Context, or returns null.
 */
package com.yy.mobile.ui.profile.takephoto

import android.content.Context
import android.net.Uri

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface ITakePhotoCore {

    fun createPhotoUri(context: Context): Uri?

}

/*
 * MVP view contract that also exposes the context of its host, which may be null.
 */
package com.yy.newuserlink

import android.content.Context

import com.yy.mobile.mvp.MvpView

interface INewUserVoiceView : MvpView {
    fun getHostContext(): Context?
}

/*
 * View contract for an anchor profile. A presenter pushes online status, nickname, avatar,
 * signature, location and birthday to it, and can hide the loading state.
 */
package com.yy.entertainment.tabviewpager.anchortab

import com.yy.mobile.mvp.MvpView

interface IAnchorView : MvpView {
    fun showOnlineStatus(describe: String?, state: Int)
    fun showNickname(nickName: String?)

    fun showAvatar(avatar: String?)

    fun showSignature(desc: String?)

    fun showLocation(country: String?)

    fun showBirthday(birthday: String?)

    fun hideLoading()
}

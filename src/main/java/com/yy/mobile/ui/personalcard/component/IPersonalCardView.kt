/*
 * Declares what a personal-card presenter can ask of its view. This covers host and user data,
 * follow/share/live-card visibility, result messages, refresh state, and layout hooks such as
 * containers and bottom margin.
 */
package com.yy.mobile.ui.personalcard.component

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup

import com.garvato.core.profile.EntUserInfo
import com.garvato.core.user.UserInfo

interface IPersonalCardView : com.yy.mobile.mvp.MvpView {

    fun getHostActivity():Activity?
    fun setHostImageUrl(url:String)
    fun setUserInfo(userInfo: UserInfo)

    fun showResult(success:Boolean,msg:String)
    /**
     * msg defaults to null, so callers may pass only the result code.
     */
    fun addSponsorResult(result: Int, msg: String? = null)

    fun setFollowable(followable: Boolean)
    fun setLiveCardVisible(visibility:Boolean)
    fun setFollowButtonVisible(visibility:Boolean)
    fun setShareButtonVisible(visibility: Boolean)

    fun setFollowState(follow:Boolean,type:Int)

    fun setRefreshing(isRefreshing: Boolean)

    fun showCommandResult(success:Boolean,msg:String?)

    fun setUid(uid:Long)

    /**
     * May return null; GuildCardComponent returns null from its own getContainerView.
     */
    fun getContainerView():ViewGroup?

    fun getPageArguments(): Bundle?

    fun getBottomContainer():ViewGroup?

    fun resetView()

    fun setBottomMargin(margin: Int)

    fun setEntUserInfo(entUserInfo: EntUserInfo)
}

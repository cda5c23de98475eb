/*
 * View contract receiving a loaded list of short-video models plus a more-data flag.
 */
package com.yy.mobile.ui.profile.view

import com.yy.mobile.ui.profile.model.SmallVideoModel

interface ISmallVideoView:IRequestStatusView{
    fun showVideos(videoList:List<SmallVideoModel>, isMoreData:Boolean)
}

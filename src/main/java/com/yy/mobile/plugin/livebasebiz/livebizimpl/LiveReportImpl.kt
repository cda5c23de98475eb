/*
 * Routes live-room report requests to the IBridgeToMainPluginCore, which opens its true-love
 * fragment. If no such core is registered, both calls do nothing.
 */
package com.yy.mobile.plugin.livebasebiz.livebizimpl

import androidx.fragment.app.FragmentActivity
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene
import com.duowan.mobile.livebasebiz.api.LiveReportApi
import com.yy.datacenter.LiveRoomDataCenter
import com.yy.datacenter.LiveRoomDataState
import com.garvato.core.CoreFactory
import com.garvato.core.businesstranport.IBridgeToMainPluginCore

class LiveReportImpl : LiveReportApi {

    override fun reportLive(activity: FragmentActivity, subSid: Long) {
        CoreFactory.getCore(IBridgeToMainPluginCore::class.java)?.openTrueLoveFragment(activity, subSid)
    }

    override fun reportLiveFeedback(activity: FragmentActivity, flag: Long) {
        val curScene = ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene()
        // The value -1 stands for no social owner and is kept for every scene other than SOCIAL.
        var socialOwner: Long = -1L
        if (BaseViewScene.SOCIAL == curScene) {
            // This requires the data center state to be a LiveRoomDataState; any other type makes
            // the cast throw ClassCastException.
            socialOwner = (LiveRoomDataCenter.INSTANCE.state as LiveRoomDataState).currentSocialOwnerUid
        }
        CoreFactory.getCore(IBridgeToMainPluginCore::class.java)?.openTrueLoveFragmentWithRoom(activity, flag, socialOwner)
    }
}

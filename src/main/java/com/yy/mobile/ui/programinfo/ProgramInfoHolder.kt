/*
 * Reacts to program-info events in a live room by opening UI over the current activity: a personal
 * info card for a uid, an anchor-moment dialog, an official channel-info dialog, or a login screen
 * with an auto-follow target. Every entry point first calls getActivity() and does nothing when it
 * returns null. onProgramInfoUpdated sends subscribe responses to handleSubscribeResult, which
 * shows toasts and passes a display name to the push-permission guide, and sends other updates to
 * onFollowStateChanged, whose body is empty. onRequestUid forwards a non-empty id to the
 * subscribe-broadcast core.
 */
package com.yy.mobile.ui.programinfo

import android.text.TextUtils

import com.duowan.mobile.basemedia.api.channel.hiidoStatistic.IHiddoStatisticChannelCore
import com.yy.datacenter.LiveRoomDataCenter
import com.yy.datacenter.LiveRoomDataState
import com.yy.entertainment.tabviewpager.anchormoment.AnchorMomentComponent
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.liveapi.user.personalinfocard.IPersonalCardDiversity
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder
import com.yy.mobile.livebizwrapper.guideview.followguide.FollowGuideExpandHelper
import com.yy.mobile.livebizwrapper.officialchannel.IChannelInfoOfficialUICore
import com.yy.mobile.livebizwrapper.programinfo.IProgramInfoBizHolder
import com.yy.mobile.login.LoginEntranceType
import com.yy.mobile.ui.channelofficialInfo.ChannelInfoComponent
import com.yy.mobile.ui.pop.IGuidePop
import com.yy.mobile.ui.subscribebroadcast.ISubscribeBroadcastCore
import com.yy.mobile.ui.utils.OpenPushPermissionHelper
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.user.IUserCore

/**
 * Top-level constant, so it is visible across the package; used as the log tag for the caught
 * exceptions below.
 */
const val TAG = "ProgramInfoHolder"

class ProgramInfoHolder :
    IProgramInfoBizHolder(){

    override fun refreshProgramInfo() {
        getActivity()?.let { activity ->
            try {
                val pcd = ICoreManagerBase.getCore(IPersonalCardDiversity::class.java)
                // A missing IPersonalCardDiversity core counts as enabled, so the card is the
                // default, and only a core reporting false leads to the AnchorMomentComponent
                // dialog.
                if (pcd == null || pcd.isPersonalCardEnabled()) {

                    // fall back to the owner uid when no anchor uid is set
                    var targetUid = (LiveRoomDataCenter.INSTANCE.state as LiveRoomDataState).currentAnchorUid

                    // For example, anchor uid 0 with owner uid 123 builds the card for 123, while
                    // any non-zero anchor uid is used as is.
                    if (targetUid == 0L) {
                        targetUid = (LiveRoomDataCenter.INSTANCE.state as LiveRoomDataState).currentOwUid
                    }

                    PersonalInfoCardBuilder(targetUid)
                        .reportTxt(
                            activity.getString(
                                R.string.live_report_black_list_entrance
                            )
                        )
                        .withFragmentManager(activity.supportFragmentManager)
                        .showCard()
                } else {
                    AnchorMomentComponent()
                        .show(activity.supportFragmentManager, "AnchorMomentComponent")
                }
            } catch (e: Exception) {
                // Exceptions from building or showing either dialog are logged here instead of
                // reaching the caller.
                MLog.errorWithThrowableTag(
                    TAG,
                    "anchor moment popup fail: ",
                    e
                )
            }
        }

    }


    /**
     * isSubscribeResult and reqUid are ignored, so this always shows the card for uid with the
     * builder's default style.
     */
    override fun onProgramInfoChanged(uid: Long, isSubscribeResult: Boolean, reqUid: String?) {
        getActivity()?.let {
            PersonalInfoCardBuilder(uid)
                .reportTxt(
                    it.getString(R.string.live_report_black_list_entrance)
                )
                .withFragmentManager(it.supportFragmentManager)
                .showCard()
        }

    }

    override fun refreshOnProgramInfo(uid: Long, isSubscribeResult: Boolean, reqUid: String) {
        getActivity()?.let {
            // Same card as onProgramInfoChanged except for withStyleCode(1).
            PersonalInfoCardBuilder(uid)
                .reportTxt(
                    it.getString(R.string.live_report_black_list_entrance)
                )
                .withStyleCode(1)
                .withFragmentManager(it.supportFragmentManager)
                .showCard()
        }

    }

    override fun reloadProgramInfo() {
        getActivity()?.let {
            var channelInfoComponent = ChannelInfoComponent()
            var channelInfoOfficialUICore = CoreFactory.getCore(IChannelInfoOfficialUICore::class.java)
            // Nothing happens when the core is absent or the official icon is already shown;
            // otherwise the flag is set, a statistic event with fixed codes is reported for the
            // current uid, and only then is the dialog shown.
            if (channelInfoOfficialUICore == null || channelInfoOfficialUICore.isOfficialIconShown()) {
                // do nothing
            } else {
                CoreFactory.getCore(IChannelInfoOfficialUICore::class.java)?.setOfficialVisible(true)
                CoreFactory.getCore(IHiddoStatisticChannelCore::class.java)?.reportTripleEvent(
                    LoginUtil.getCurrentUid(),
                    "51019",
                    "0001"
                )

                // Because this try comes last, a failing show is only logged, and the visible flag
                // and the report have already taken effect.
                try {
                    channelInfoComponent.show(it.supportFragmentManager, "ChannelInfoComponent")
                } catch (e: Exception) {
                    MLog.errorWithThrowableTag(
                        TAG,
                        "ChannelInfoComponent" + " Exception",
                        e
                    )
                }

            }
        }
    }

    /**
     * 关注拉起登录
     * @param entranceType 登录入口类型
     *
     */
    override fun showLoginForFollow(entranceType: LoginEntranceType, uid: Long) {
        getActivity()?.let {
            BaseFragmentApi.LoginFragmentBuilder.create(it)
                .setAutoFollowSource("0")
                .setAutoFollowTargetUid(uid)
                .setLoginEntrance(entranceType)
                .show()
        }
    }

    override fun onProgramInfoUpdated(uid: Long, isSubscribeResponse: Boolean, isSuccess: Boolean, msg: String?)
    {
        // isSuccess means the subscribe outcome on one branch and is passed as the follow state on
        // the other.
        if (isSubscribeResponse) handleSubscribeResult(uid, isSuccess, msg)
        else onFollowStateChanged(uid, isSuccess)
    }
    private fun handleSubscribeResult(uid: Long, isSuccess: Boolean, msg: String?) {
        if (isSuccess) {
            // On success the toast is skipped only while the follow guide reports first-time use;
            // the guide pop is shown either way.
            if(!FollowGuideExpandHelper.isFirstTimeUse()){
                SingleToastUtil.showToast(R.string.str_subscribe_succed)
            }
            val nickName = CoreFactory.getCore(IUserCore::class.java)
                ?.getUserInfo(
                    uid
                )?.let {
                    // Prefers reserve1, then nickName, then an empty string; for example reserve1
                    // "" and nickName "Bob" give "Bob", and a missing core or user info gives "".
                    if(!TextUtils.isEmpty(it.reserve1))it.reserve1
                    else if(!TextUtils.isEmpty(it.nickName))it.nickName else "" }?:""
            OpenPushPermissionHelper.showGuidePop(uid, nickName, IGuidePop.Companion.getSubscribeType())
        } else if (!StringUtils.isEmpty(msg)) {
            SingleToastUtil.showToast(msg)
        }
    }

    /**
     * Receives non-subscribe updates from onProgramInfoUpdated but currently takes no action.
     */
    private fun onFollowStateChanged(uid: Long, isFollow: Boolean) {

    }

    override fun onRequestUid(reqUid: String) {

        // An empty reqUid returns early, and a missing subscribe-broadcast core makes the call a
        // no-op.
        if(TextUtils.isEmpty(reqUid)) return
        CoreFactory.getCore(ISubscribeBroadcastCore::class.java)?.subscribeBroadcast(reqUid)

    }

}

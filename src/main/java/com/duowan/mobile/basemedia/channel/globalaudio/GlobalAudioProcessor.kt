/*
 * Decides whether the user subscribes to a channel's global audio broadcast. It checks that the
 * channel uses a basic template and that the user's channel role matches the broadcast's role
 * mask. Construction binds the role-change bus event and registers as a join listener. A
 * successful join stores the channel, adds the audience handler and, in a basic module, queries
 * the current info. Broadcasts are cached and processed at once, and role changes reprocess the
 * cached info. Leaving clears the channel and cache and removes the handler.
 */
package com.duowan.mobile.basemedia.channel.globalaudio

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.channel.ChannelLoginPowerApi
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager
import com.yy.mobile.sdkwrapper.flowmanagement.internal.common.RoleManager
import com.yy.mobile.util.log.MLog
import com.bratevik.utils.FP

import tv.athena.live.api.callback.JoinChannelListener
import tv.athena.live.streamaudience.model.GlobalAudioControlInfo
import tv.athena.live.streambase.log.YLKLog
import tv.athena.live.streambase.model.Channel

class GlobalAudioProcessor : EventCompat, JoinChannelListener {
    companion object {
        const val TAG = "GlobalAudioProcessor"
        /**
         * Bit flags tested against a broadcast's roleMask with a bitwise and; for example roleMask
         * 20 (16 + 4) has the guest and member bits set.
         */
        const val BROADCAST_TO_ALL = 1
        const val BROADCAST_TO_MANAGER = 2
        const val BROADCAST_TO_MEMBER = 4
        const val BROADCAST_TO_VIP = 8
        const val BROADCAST_TO_GUEST = 16
    }

    /**
     * channel info if in channel
     */
    var channel: Channel? = null
        private set
    /**
     * cache last global audio info
     */
    private var audioControlInfo: GlobalAudioControlInfo? = null
    /**
     * Created lazily in onEventBind and reused on later binds.
     */
    private var eventBinder: EventBinder<GlobalAudioProcessor>? = null

    /**
     * One instance is kept, so removeAudienceEventHandler in onLeave receives the same object that
     * was added.
     */
    private val audienceEventHandler: SimpleAudienceEventHandler = object : SimpleAudienceEventHandler() {
        override fun onGlobalChannelAudioBroadcast(controlInfo: GlobalAudioControlInfo?) {
            super.onGlobalChannelAudioBroadcast(controlInfo)
            YLKLog.info(TAG, "onGlobalChannelAudioBroadcast: $controlInfo")
            audioControlInfo = controlInfo
            processGlobalAudioInfo(controlInfo)
        }
    }

    /**
     * Runs at construction, so the processor listens for role events and joins from creation;
     * nothing here undoes either.
     */
    init {
        onEventBind()
        //add joinChannel callback
        AthRoomManager.getLiveKitChannelComponentApi().addJoinChannelListener(this)
    }

    override fun onJoinFailed(statusCode: Int, message: String) {
        super.onJoinFailed(statusCode, message);
        YLKLog.info(TAG, "onJoinFailed: statusCode:$statusCode, message:$message")
    }

    override fun onJoinSuccess(channel: Channel) {
        super.onJoinSuccess(channel)
        this.channel = channel
        //add globalAudioBC callback
        AthRoomManager.getViewerComponentApi().addAudienceEventHandler(audienceEventHandler)
        val baseModule = isBasicModule()
        YLKLog.info(TAG, "onJoinSuccess: channel:$channel, basicModule:$baseModule")
        if (baseModule) {
            // qry info when join channel
            qryGlobalAudioInfo();
        }
    }

    override fun willJoin(channel: Channel) {
        super.willJoin(channel);
    }

    override fun onLeave() {
        super.onLeave();
        YLKLog.info(TAG, "onLeave: ");
        channel = null;
        audioControlInfo = null
        //remove globalAudioBC callback
        AthRoomManager.getViewerComponentApi().removeAudienceEventHandler(audienceEventHandler)
    }

    private fun qryGlobalAudioInfo() {
        YLKLog.info(TAG, "qryGlobalAudioInfo: ");
        AthRoomManager.getAudioApi().queryGlobalAudioInfo();
    }

    /**
     * is current module basic module
     */
    private fun isBasicModule(): Boolean {
        // basic module template ids: "0" and "33554528"
        val channelApi = ChannelApi.Factory.get()
        return if (channelApi != null) {
            // A null template id becomes empty, which matches neither id, so the result is false.
            val curTemplateId = channelApi.templateId ?: ""
            curTemplateId == "0" || curTemplateId == "33554528";
        } else {
            MLog.error(TAG, "isBasicModule: null channelApi")
            false;
        }
    }

    ///////////////// biz start //////////////////
    fun onChannelRoleChange(event: IChannelLinkClient_onChannelCurrentLoginRolers_EventArgs) {
        MLog.info(TAG, "onChannelRoleChange called with: event = $event")
        // Uses the cached broadcast; if nothing is cached yet, processGlobalAudioInfo returns at
        // its invalid-info check.
        processGlobalAudioInfo(audioControlInfo)
    }

    fun onModuleChanged() {
        val basicModule = isBasicModule()
        YLKLog.info(TAG, "onModuleChanged: isBasicModule:$basicModule, channel:$channel")
        // When the channel is null or the module is not basic, only the cache is cleared; the
        // audience handler stays registered.
        if (channel != null && basicModule) {
            //re-add callback
            AthRoomManager.getViewerComponentApi().addAudienceEventHandler(audienceEventHandler)
            //qry info if module switch

            qryGlobalAudioInfo();
        } else {
            //cache empty if module changed outof cur channel
            audioControlInfo = null;
        }
    }

    private fun processGlobalAudioInfo(controlInfo: GlobalAudioControlInfo?) {
        val channel = this.channel
        //invalid info if no channel info
        if (channel == null || FP.empty(channel.topStr) || FP.empty(channel.subStr)) {
            YLKLog.error(TAG, "processGlobalAudioInfo: null channel:$channel");
            return;
        }
        //invalid info
        if (controlInfo == null || controlInfo.audioSubInfo == null) {
            YLKLog.error(TAG, "processGlobalAudioInfo: invalid info:$controlInfo");
            return;
        }

        val baseModule = isBasicModule()
        //only process base module
        if (!baseModule) {
            YLKLog.error(TAG, "processGlobalAudioInfo: not base module")
            return;
        }

        // Past the three guards, a subscribe call is always made; the role check only decides
        // whether the broadcast's register flag is passed through or forced to false.
        val isRoleValid = isMyRoleCanSubGlobalAudio(controlInfo.roleMask, channel)
        YLKLog.info(TAG, "processGlobalAudioInfo: $controlInfo, basicModule:$baseModule, isRoleValid:$isRoleValid")
        if (isRoleValid) {
            // When register is true, non-mix video and the anchor role are set before the subscribe call
            // below.
            if (controlInfo.register) {
                // update noUseMixVideo when sub global audio
                ChannelApi.Factory.get()?.updateUseNonMixVideo(true);
                // update selfRole to anchor
                RoleManager.getInstance().setAnchorRole();
            }
            AthRoomManager.getAudioApi().subGlobalAudioInfo(controlInfo.register, controlInfo.audioSubInfo);
        } else {
            // anyway: invalid role not sub
            AthRoomManager.getAudioApi().subGlobalAudioInfo(false, controlInfo.audioSubInfo);
        }
    }

    private fun isMyRoleCanSubGlobalAudio(roleMask: Int, channel: Channel): Boolean {
        val channelLoginPowerApi: ChannelLoginPowerApi = ChannelLoginPowerApi.Factory.get()
        val userPowerInfo = channelLoginPowerApi.getCurrentChannelLoginUserPowerInfo()
        if (userPowerInfo != null) {
            val roleMap = userPowerInfo.channelRolerMap
            if (roleMap != null) {
                // parseSid yields 0 for a null, empty or non-numeric id, so such a channel makes
                // the role check fail.
                val topSid = parseSid(channel.topStr);
                val subSid = parseSid(channel.subStr)
                if (topSid == 0L || subSid == 0L) {
                    YLKLog.error(TAG, "isMyRoleCanSubGlobalAudio: invalid topSid:$topSid or subSid:$subSid")
                    return false;
                }
                // role in the sub channel first, then in the top channel, guest (25) if none
                val myRole = roleMap[subSid] ?: roleMap[topSid]
                ?: 25;
                var canSub = false
                // Branches are tried in order and the first match wins, so role 0 is refused even
                // with the ALL bit set, and 400 passes under any mask. Example: role 100 with mask
                // 16 fails the guest test (100 > 25) and matches nothing else, so it returns
                // false; with mask 4 it passes as member.
                if (myRole == 0) {
                    YLKLog.info(TAG, "isMyRoleCanSubGlobalAudio: NUL_ROLE 0");
                } else if (myRole == 400) {
                    YLKLog.info(TAG, "isMyRoleCanSubGlobalAudio: POLICE 400");
                    canSub = true
                } else if ((roleMask and BROADCAST_TO_ALL) > 0) { //ALL(01 02 04 08 10, 一起收广播)
                    YLKLog.info(TAG, "isMyRoleCanSubGlobalAudio: mask BROADCAST_TO_ALL(01)");
                    canSub = true
                } else if ((roleMask and BROADCAST_TO_GUEST) > 0 && myRole <= 25) { //GUEST(10 25 0)
                    YLKLog.info(TAG, "isMyRoleCanSubGlobalAudio: mask BROADCAST_TO_GUEST(10), role:$myRole");
                    canSub = true
                } else if ((roleMask and BROADCAST_TO_VIP) > 0 && (myRole == 88 || myRole == 66)) { //VIP(08 88 66)
                    YLKLog.info(TAG, "isMyRoleCanSubGlobalAudio: mask BROADCAST_TO_VIP(08), role:$myRole");
                    canSub = true
                } else if ((roleMask and BROADCAST_TO_MEMBER) > 0 && myRole == 100) { //MEMBER(04 100)
                    YLKLog.info(TAG, "isMyRoleCanSubGlobalAudio: mask BROADCAST_TO_MEMBER(04), role:$myRole");
                    canSub = true
                } else if ((roleMask and BROADCAST_TO_MANAGER) > 0 && myRole >= 150) { //MANAGER(02 150 255)
                    YLKLog.info(TAG, "isMyRoleCanSubGlobalAudio: mask BROADCAST_TO_MANAGER(02), role:$myRole");
                    canSub = true
                }
                YLKLog.info(TAG, "isMyRoleCanSubGlobalAudio: role:$myRole, roleMask:$roleMask, roleMap:$roleMap, channel:$channel");
                return canSub
            }
        }
        // Reached when there is no power info or no role map, so the caller subscribes with
        // register false.
        return false;
    }

    /**
     * Example: "123" → 123, "" or null → 0 without logging, "abc" → the parse error is logged and
     * 0 is returned.
     */
    private fun parseSid(str: String?): Long {
        var result: Long = 0
        if (!str.isNullOrEmpty()) {
            try {
                result = str!!.toLong();
            } catch (th: Throwable) {
                MLog.errorWithThrowableTag(TAG, "parseLong error! str = $str, error = ", th)
            }
        }
        return result
    }

    override fun onEventBind() {
        if (eventBinder == null) {
            eventBinder = GlobalAudioProcessorEventBinder()
        };
        // Safe to call repeatedly: the binder's compareAndSet registers the bus subscription only
        // on the first bind.
        eventBinder!!.bindEvent(this);
    }

    override fun onEventUnBind() {
        if (eventBinder != null) {
            eventBinder!!.unBindEvent()
        }
    }
}

/*
 * Keeps a map from user id to UserInfo, filled from basic-user-info results and emptied when the
 * current channel is left. The constructor calls onEventBind, so the binder starts routing those
 * two bus events right away. getMicUserInfoMap returns the live HashMap itself, so callers see
 * later merges and clears. The binder is created once and reused, and onEventUnBind releases its
 * subscriptions.
 */
package com.garvato.core.mic;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IMicClient_onMicOderLineUserInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestBasicUserInfo_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.user.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MicCoreImpl extends AbstractBaseCore implements IMicCore {

    public static final String TAG = "MicCoreImpl";

    public HashMap<Long, UserInfo> userInfoMap = new HashMap<>();
    public EventBinder eventBinder;

    public MicCoreImpl() {
        onEventBind();
    }

    @Override
    public Map<Long, UserInfo> getMicUserInfoMap() {
        return userInfoMap;
    }

    /**
     * Leaving the channel empties the map, so users from one channel do not carry into the next.
     */
    public void onLeaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs channelClient_leaveCurrentChannel_eventArgs) {
        clear();
    }

    @Override
    public void clear() {
        userInfoMap.clear();
    }


    public void onRequestBasicUserInfo(IUserClient_onRequestBasicUserInfo_EventArgs eventArgs) {
        List<Long> userIdList = eventArgs.getUids();
        List<UserInfo> users = eventArgs.getUserInfos();
        boolean success = eventArgs.getSuccess();
        eventArgs.getError();
        String ctx = eventArgs.getTag();
        if (!success && ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel) {
            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "onRequestBasicUserInfo userIdList.size: " + userIdList.size() + "userIdList.size : " + users.size() + "  ctx =  " + ctx);
            }
            for (UserInfo user : users) {
                // Keyed by userId, so a repeated id overwrites the earlier entry and the map holds
                // one UserInfo per user.
                userInfoMap.put(user.userId, user);
            }
            // Posts the whole accumulated map, not only this batch, so listeners see every user
            // merged since the last clear.
            RxBus.getDefault().post(new IMicClient_onMicOderLineUserInfo_EventArgs(userInfoMap));
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new MicCoreImpl$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}

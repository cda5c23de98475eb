/*
 * Overrides PrivateChatComponent's send path. It first refuses to send, with a toast, when
 * isChannelPOLICE reports true for the current login user in the current channel's top and sub
 * ids. It then fills a missing target nickname from the user core and hands the text to the chat
 * core's sendPrivateImage call together with the target uid.
 */
package com.yy.mobile.plugin.livebasebiz.privatechat.ui;

import android.text.TextUtils;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.ChannelLoginPowerApi;
import com.duowan.mobile.livebasebiz.privatechat.IPrivateChatCore;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.user.IUserCore;
import com.garvato.core.user.UserInfo;

public class FakePrivateChatComponent extends PrivateChatComponent {
    public static FakePrivateChatComponent newInstance() {
        return new FakePrivateChatComponent();
    }

    @Override
    public void sendPrivateMessage(String content) {
        //权限判断
        if (ChannelLoginPowerApi.Factory.get().getCurrentChannelLoginUserPowerInfo().isChannelPOLICE(ChannelApi.Factory.get().getCurrentChannelInfo().topSid, ChannelApi.Factory.get().getCurrentChannelInfo().subSid)) {
            toast(R.string.str_forbid_chat_with_userInfo_channelPolice);
            return;
        }

        // The lookup only runs while the nickname is empty and the user core is registered; if no
        // UserInfo comes back, the empty nickname is sent as it is.
        if (TextUtils.isEmpty(targetNickname) && CoreFactory.getCore(IUserCore.class) != null) {
            UserInfo tUserInfo = CoreFactory.getCore(IUserCore.class).getUserInfo(targetUid);
            if (tUserInfo != null) {
                targetNickname = tUserInfo.nickName;
            }
        }
        CoreFactory.getCore(IPrivateChatCore.class).sendPrivateImage(targetUid, targetNickname, content);
    }
}

/*
 * Declares the operations for building and showing private-chat popup components and other popups.
 * The implementing class is named in ImplementationInfo under the livebasebiz plugin, and an
 * instance is held by LiveBizApiManager through setLiveBizComponentApi and getBizComponentApi.
 */
package com.duowan.mobile.livebasebiz.api;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.yy.mobile.annotation.ImplementationInfo;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.util.DontProguardClass;
import com.garvato.core.channel.ChannelOneChat0neMessage;

@DontProguardClass
@ImplementationInfo(implClassName = "LiveBizComponentImpl", pluginName = "livebasebiz")
public interface LiveBizComponentApi {

    /**
     * The two show overloads differ only in the host, a FragmentManager or a FragmentActivity;
     * both take the message and topId.
     */
    void showPrivateChatComponent(FragmentManager parentFragmentManager,
                                  ChannelOneChat0neMessage channelOneChat0neMessage, long topId);

    void showPrivateChatComponent(FragmentActivity parentActivity, ChannelOneChat0neMessage channelOneChat0neMessage,
                                  long topId);

    /**
     * Returns the component without showing it, for callers that attach it themselves.
     */
    BasePopupComponent getPrivateChatComponent(ChannelOneChat0neMessage channelOneChat0neMessage, long topId);

    void showFakePrivateChatComponent(FragmentManager parentFragmentManager,
                                      ChannelOneChat0neMessage channelOneChat0neMessage,
                                      long topId);

    PopupComponent createLiteChatPopupComponent(CharSequence realName);

    PopupComponent createStreamLineCodeRatePopupComonent();

}

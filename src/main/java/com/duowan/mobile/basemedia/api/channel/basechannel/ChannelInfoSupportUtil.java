/*
 * Static checks that classify the current channel, either by its business id string or by the type
 * of the current ChannelInfo. Every check reads through ChannelApi.Factory.get, so a ChannelApi
 * must be registered first.
 */
package com.duowan.mobile.basemedia.api.channel.basechannel;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.mobile.util.FP;
import com.garvato.core.channel.ChannelInfo;

public class ChannelInfoSupportUtil {
    /**
     * 判断当前业务是否是社交业务
     */
    public static boolean isSocialBusiness() {
        return FP.equalsNullSafe((Object) "social", (Object) ChannelApi.Factory.get().getBusinessId());
    }

    /**
     * 判断是否是娱乐或者交友业务
     */
    public static boolean isEntertainmentOrParty() {
        // The business id is fetched twice, each time through Factory.get. A null id gives false,
        // because equals is called on the literal.
        return "entertainment".equals(ChannelApi.Factory.get().getBusinessId())
                || "party".equals(ChannelApi.Factory.get().getBusinessId());
    }

    /**
     * 娱乐频道
     */
    public static boolean isEntertainmentChannel() {
        ChannelInfo info = ChannelApi.Factory.get().getCurrentChannelInfo();
        // A null current channel gives false; otherwise the result is true for just these four
        // channel types.
        return info != null && (info.channelType == ChannelInfo.ChannelType.Ent_Type
                || info.channelType == ChannelInfo.ChannelType.Ent_1931_Type
                || info.channelType == ChannelInfo.ChannelType.FRIEND
                || info.channelType == ChannelInfo.ChannelType.PK);
    }

    public static boolean isEntertainmentLike() {
        // The business-id check runs first and short-circuits, so the channel info is read only
        // when it fails.
        return ChannelInfoSupportUtil.isEntertainmentOrParty() || ChannelInfoSupportUtil.isEntertainmentChannel();
    }
}

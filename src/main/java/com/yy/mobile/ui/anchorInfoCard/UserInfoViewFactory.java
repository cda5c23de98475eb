/*
 * Singleton factory that picks a user info view implementation from the current channel's business
 * id. Before returning the view, it sets the card name type and the head-click listener on it, so
 * callers get a view that is already configured.
 */
package com.yy.mobile.ui.anchorInfoCard;

import android.content.Context;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.mobile.ui.anchorInfoCard.userview.IUserInfoView;
import com.yy.mobile.ui.anchorInfoCard.userview.UserInfoView;
import com.yy.mobile.ui.anchorInfoCard.userview.UserInfoView4Love;

public enum UserInfoViewFactory {
    INSTANCE;

    public IUserInfoView build(Context context) {
        // Convenience overload that installs a null head-click listener and card name type 0.
        return build(context, null, 0);
    }

    public IUserInfoView build(Context context, IUserInfoView.OnHeadClickListener onHeadClickListener, int cardNameType) {
        IUserInfoView userInfoView = null;
        // Only the exact business id "social" gets UserInfoView4Love; any other value, null
        // included, falls through to UserInfoView, because "social".equals(null) is false.
        if("social".equals(ChannelApi.Factory.get().getBusinessId())) {
            userInfoView = new UserInfoView4Love(context);
        } else {
            userInfoView = new UserInfoView(context);
        }
        userInfoView.setCardNameType(cardNameType);
        userInfoView.setOnHeadClickListener(onHeadClickListener);
        return userInfoView;
    }

}

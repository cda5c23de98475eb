/*
 * Shows a user card variant with an age badge styled by gender, a province-city address line, and
 * a guild line that falls back to getYYNumText output. Setting a uid fires a user-data query. The
 * reply comes back on the bus through the event binder, and onQueryUserDataRsp passes it to
 * setExtendData only for the displayed user while that user holds the top mic; setExtendData then
 * re-renders the guild line. onEventBind and onEventUnBind attach and detach that binder.
 */
package com.yy.mobile.ui.anchorInfoCard.userview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.entlive.events.IQueryUserDataClient_onQueryUserDataRsp_EventArgs;
import com.duowan.mobile.livebasebiz.utils.StringUtil;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.liveapi.user.IQueryUserDataCore;
import com.yy.mobile.liveapi.user.personalinfocard.IPersonalCardDiversity;
import com.yy.mobile.ui.utils.DimensUtils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.provincecity.ProvinceCityUtil;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.user.UserInfo;

import java.util.Map;

public class UserInfoView4Love extends AbsUserInfoView implements EventCompat {

    /**
     * Key in the source data map whose value follows the guild prefix; an empty value or "0"
     * counts as no guild.
     */
    public static final String GUILD_KEY = "key_guild";

    public TextView addressView;
    public TextView ageView;


    public UserInfoView4Love(Context mContext) {
        super(mContext);
        ageView = (TextView) getRootView().findViewById(R.id.tv_user_age);
        addressView = (TextView) getRootView().findViewById(R.id.tv_user_address);
    }

    /**
     * Returns null when the source map is null or empty; otherwise it returns the stored guild
     * value, which can itself be null.
     */
    private String getGuildInfo() {
        if (!FP.isNullOrEmpty(mSourceData)) {
            return mSourceData.get(GUILD_KEY);
        }
        return null;
    }

    private void showAddress() {
        if (userInfo != null) {
            ProvinceCityUtil provinceUtil = ProvinceCityUtil.getInstance(getContext());
            String address = provinceUtil.getAddress(userInfo.province, userInfo.city);
            // When no address resolves, the view keeps its layout visibility instead of showing an
            // empty line.
            if (!FP.isNullOrEmpty(address)) {
                addressView.setText(address);
                addressView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showGenderAndBirthday() {

        if (userInfo != null) {

            // Only Female and Male set an icon and a background, so any other gender keeps what
            // the layout defines; the age text below is shown either way.
            switch (userInfo.gender) {
                case Female:
                    ageView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lr_gender_logo_female, 0, 0, 0);
                    ageView.setBackgroundResource(R.drawable.bg_user_female);
                    break;
                case Male:
                    ageView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lr_gender_logo_male, 0, 0, 0);
                    ageView.setBackgroundResource(R.drawable.bg_user_gentlemen);
                    break;
            }

            String age = StringUtil.formatAge(userInfo.birthday);

            ageView.setText(age);
            ageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onUserInfoLoaded(UserInfo userInfo) {
        // The helpers read the userInfo field, not this parameter, so they run after the
        // superclass call.
        super.onUserInfoLoaded(userInfo);

        showGenderAndBirthday();
        showAddress();

        updateGuildInfo();
    }

    @Override
    public void updateGuildInfo() {
        if (guildInfoTxt != null) {
            // With no guild or a guild of "0", the line shows the getYYNumText result, or an empty
            // string when that core is absent. The line is hidden only when no user is loaded.
            if (FP.isNullOrEmpty(getGuildInfo()) || getGuildInfo().equals("0")) {
                if (userInfo != null) {
                    String guildInfo = "";
                    if (ICoreManagerBase.getCore(IPersonalCardDiversity.class) != null) {
                        guildInfo = ICoreManagerBase.getCore(IPersonalCardDiversity.class).getYYNumText(userInfo.yyId, false);
                    }
                    guildInfoTxt.setText(guildInfo);
                    guildInfoTxt.setVisibility(View.VISIBLE);
                } else {
                    guildInfoTxt.setVisibility(View.GONE);
                }
            } else {
                // For example, a guild value of 123 renders as 公会 : 123.
                guildInfoTxt.setText("公会 : " + getGuildInfo());
                guildInfoTxt.setVisibility(View.VISIBLE);
            }
        }
        // The live room id line is hidden on every guild refresh in this variant.
        if (mLiveRoomIdText != null) {
            mLiveRoomIdText.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_user_info_4_love;
    }

    @Override
    public void onPictureFrameShow() {
        // A single 16 dp margin, converted to pixels for the current density, is applied to the
        // medal, the room link, the send button and the info containers.
        int uiDimen16px = DimensUtils.dip2px(mContext, 16.0F);

        adjustLayoutMargin(rootView.findViewById(R.id.medal_image), "topMargin", uiDimen16px);
        adjustLayoutMargin(rootView.findViewById(R.id.ll_to_live_room), "topMargin", uiDimen16px);

        View sendLayout = rootView.findViewById(R.id.speakForbidIv);

        adjustLayoutMargin(sendLayout, "rightMargin", uiDimen16px);
        adjustLayoutMargin(sendLayout, "bottomMargin", uiDimen16px);

        adjustLayoutMargin(rootView.findViewById(R.id.anchor_info_container), "topMargin", uiDimen16px);
        adjustLayoutMargin(rootView.findViewById(R.id.numbers_container), "topMargin", uiDimen16px);
    }


    @Override
    public void setExtendData(Map<String, String> extendData) {
        super.setExtendData(extendData);
        // Re-renders the guild line as soon as new extend data arrives, including data from the
        // user-data reply.
        updateGuildInfo();
    }



    @Override
    public void setUserInfo2(long uid, String mediaInfoStr) {
        // The query is sent before the superclass call, and its reply is handled in
        // onQueryUserDataRsp. Nothing is requested when the core is unavailable.
        IQueryUserDataCore core = CoreFactory.getCore(IQueryUserDataCore.class);
        if (core != null) {
            core.queryUserData(uid, null);
        }
        super.setUserInfo2(uid, mediaInfoStr);
    }



    /**
     * Created on the first bind and reused afterwards, so unbind and rebind cycles share one
     * binder.
     */
    public EventBinder eventBinder16;

    public void onQueryUserDataRsp(IQueryUserDataClient_onQueryUserDataRsp_EventArgs event) {
        long uid = event.getUid();
        Map<String, String> extendData = event.getUserData();
        // Drops replies for other users and for a user who is not on the top mic. For example, a
        // card uid of 100 with top mic 200 ignores the reply.
        if (uid == this.uid && ChannelApi.Factory.get().getCurrentTopMicId() == uid) {
            setExtendData(extendData);
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder16 == null) {
            eventBinder16 = new UserInfoView4Love$$EventBinder();
        }
        eventBinder16.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder16 != null) {
            eventBinder16.unBindEvent();
        }
    }
}

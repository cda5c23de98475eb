/*
 * Shows a guide bubble in the live room and opens a web page when it is tapped. showOldTip and
 * showNewTip look up the views, reapply the orientation layout, and pass RuleManager the bubble
 * key "TrueLoveStoreTips" with priority 3, a callback that renders the tip and one that hides it.
 * Rendering stores tipType, which the click listener later reads to pick a statistic and a page
 * before dismissing the bubble. openTreasureFansPage may first request the user's profile; the
 * generated event binder delivers the reply to onRequestProfile, which reopens the page.
 */
package com.yy.mobile.ui.truelove;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.livebasebiz.utils.AbstractViewController;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.livebizwrapper.bubble.RuleManager;
import com.yy.mobile.livebizwrapper.bubble.ShowConfig;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.YYJumpWebUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.noble.EntIdentity;
import com.garvato.core.profile.EntUserInfo;
import com.garvato.core.profile.IProfileCore;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.url.LiveUriProvider;

public class TreasureGuideTipNew extends AbstractViewController {

    public static final String TAG = "TreasureGuideTipNew";
    public View oldView;
    public View newView;
    public TextView oldTitleText, oldText, oldClickText;
    public TextView newTitleText, newTextOne, newTextTwo, newClickText;
    public View newButton;
    public static final int PRIORITY = 3;
    /**
     * Holds the type last rendered by renderOldTip or renderNewTip, and stays 0 until a tip is
     * rendered.
     */
    public int tipType = 0;
    public EventBinder eventBinder;
    /**
     * Set when openTreasureFansPage had to request the current user's profile. onRequestProfile
     * clears it and reopens the page once the profile is cached.
     */
    public boolean pendingProfileRequest = false;

    private void initViews() {
        oldView = findViewById(R.id.old_view);
        newView = findViewById(R.id.new_view);
        newTitleText = (TextView) findViewById(R.id.truelove_txt_new_1);
        newTextOne = (TextView) findViewById(R.id.three_txt_new_3);
        newTextTwo = (TextView) findViewById(R.id.three_txt_new_6);
        newClickText = (TextView) findViewById(R.id.txt_new_click);
        newButton = findViewById(R.id.button_new_click);
        oldTitleText = (TextView) findViewById(R.id.truelove_txt_new_11);
        oldText = (TextView) findViewById(R.id.three_txt_new_33);
        oldClickText = (TextView) findViewById(R.id.txt_new_click_1);
        // Margins are reapplied on every show. This step does nothing while the root view has no
        // parent.
        onOrientationChanged(getActivity().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE);
        if (newView != null) {
            newView.setOnClickListener(clickListener);
        }
        if (oldView != null) {
            oldView.setOnClickListener(clickListener);
        }
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only types 1 and 2 send a click statistic. Type 1 opens the fans page, and every
            // other type, including 2, opens the treasure page.
            if (tipType == 1) {
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51704", "0007");
            } else if (tipType == 2) {
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51704", "0009");
            }
            if (tipType == 1) {
                openFansPage();
            } else {
                openTreasurePage();
            }
            clearStoreTipRule();
        }
    };

    @Override
    public void destroy() {
        super.destroy();
        hide();
        clearStoreTipRule();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        // The controller starts with isInitHidden set. renderOldTip and renderNewTip clear it just
        // before show().
        isInitHidden = true;
        return inflater.inflate(R.layout.truelove_guide_tip_new, group, false);
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);
        if (mRootView != null) {
            // Before the root view is attached nothing is positioned. The margins are applied by a
            // later call, such as the one in initViews on the next show.
            if (mRootView.getParent() == null) {
                return;
            }
            ViewGroup.LayoutParams lp = mRootView.getLayoutParams();
            // Only a RelativeLayout parent is handled. The tip is pinned to the parent's bottom
            // with a 10dp left margin and a bottom margin of 135dp in landscape or 59dp in
            // portrait, converted to pixels for the current activity.
            if (lp instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lp;
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                if (isLandscape) {
                    layoutParams.leftMargin = (int) (ResolutionUtils.convertDpToPixel(10, getActivity()));
                    layoutParams.bottomMargin = (int) (ResolutionUtils.convertDpToPixel(135, getActivity()));
                } else {
                    layoutParams.leftMargin = (int) (ResolutionUtils.convertDpToPixel(10, getActivity()));
                    layoutParams.bottomMargin = (int) (ResolutionUtils.convertDpToPixel(59, getActivity()));
                }
                mRootView.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void hideImmediately() {
        MLog.info(TAG, "hideImmediately");
        // Only dismisses the bubble through RuleManager. Unlike destroy, it does not call hide()
        // itself.
        clearStoreTipRule();
    }

    public void openTreasurePage() {
        if (!checkActivityValid() || ChannelApi.Factory.get() == null) {
            return;
        }
        // Fixed sid parameters and a random v value are appended, so each URL differs, for example
        // ...&fromSid=7&v=0.4172.
        String treasureUrl = LiveUriProvider.integralIndexUrl + "?sid=7" + "&fullscreen=1" + "&fromSid=7" + "&v=" + Math.random();
        YYJumpWebUtils.toWindowWithDefaultRatio(getActivity(), treasureUrl);
    }

    /**
     * 点击我跳转到对应的粉丝页面
     */
    public void openTreasureFansPage() {
        if (!checkActivityValid() || ChannelApi.Factory.get() == null) {
            return;
        }

        // 跳转之前，先把参数都获取
        String medalName = TreasureMedal.getTreasureGroupData() != null && TreasureMedal.getTreasureGroupData().actualMedal != null
                ? TreasureMedal.getTreasureGroupData().actualMedal : "珍爱团";

        // userType stays empty unless the cached profile has userType 0 or 1. The medal name above
        // falls back to a fixed default when the current user has no group data or no actualMedal.
        String userType = "";
        EntUserInfo userInfo = CoreFactory.getCore(IProfileCore.class).getUserInfo(LoginUtil.getCurrentUid());
        // When the profile is not cached, it is requested and the page still opens now with an
        // empty userType. onRequestProfile opens it again once the profile has loaded.
        if (null == userInfo) {
            pendingProfileRequest = true;
            CoreFactory.getCore(IProfileCore.class).requestUserInfo(LoginUtil.getCurrentUid());
        } else {
            if (userInfo.userType == 0) {
                userType = "0";
            } else if (userInfo.userType == 1) {
                userType = "1";
            }
        }

        String url = EntIdentity.appendTrueLoveFansUrlParams(EntIdentity.WebEntry.true_love_person_fans_web,
                ChannelApi.Factory.get().getCurrentTopMicId(),
                ChannelApi.Factory.get().getCurrentChannelInfo().topSid,
                ChannelApi.Factory.get().getCurrentChannelInfo().subSid,
                LoginUtil.getCurrentUid(),
                userType,
                medalName);

        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "[toTreasureFansPage],url==" + url);
        }

        YYJumpWebUtils.toWindowWithDefaultRatio(getActivity(), url);
    }

    public void openFansPage() {
        if (!checkActivityValid() || ChannelApi.Factory.get() == null) {
            return;
        }
        // topId follows cherishIndexUrl with no separator. With topId 100, topSid 200, subSid 300
        // and uid 400 the URL is the base plus "100&topSid=200&subSid=300&userUid=400#/fans".
        long topId = ChannelApi.Factory.get().getCurrentTopMicId();
        long topSId = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
        long subSId = ChannelApi.Factory.get().getCurrentChannelInfo().subSid;
        long uid = LoginUtil.getCurrentUid();
        String url = LiveUriProvider.cherishIndexUrl
                + topId
                + "&topSid=" + topSId
                + "&subSid=" + subSId
                + "&userUid=" + uid
                + "#/fans";
        YYJumpWebUtils.toWindowWithDefaultRatio(getActivity(), url);
    }

    private void clearStoreTipRule() {
        // Both tip kinds use this one bubble key, so dismissing it covers whichever tip is
        // showing.
        RuleManager.dismissBubble("TrueLoveStoreTips");
    }

    public void showOldTip(final int type, final String value) {
        initViews();
        // newView is checked as well because renderOldTip hides it. A missing view aborts before
        // the bubble is requested.
        if (oldTitleText == null || oldText == null || newView == null || oldView == null) {
            MLog.info(TAG, "showTip error old ui is null");
            return;
        }
        // The first callback renders the tip and the second hides it; both return null.
        RuleManager.showBubble("TrueLoveStoreTips", new ShowConfig(PRIORITY), () -> {
            renderOldTip(type, value);
            return null;
        }, () -> {
            hide();
            return null;
        }, null, null);
    }

    public void showNewTip(final int type, final String value1, final String value2) {
        initViews();
        // newClickText is not checked because rendering does not touch it.
        if (newTitleText == null || newTextOne == null || newTextTwo == null || newView == null || oldView == null) {
            MLog.info(TAG, "showTip error new ui is null");
            return;
        }
        RuleManager.showBubble("TrueLoveStoreTips", new ShowConfig(PRIORITY), () -> {
            renderNewTip(type, value1, value2);
            return null;
        }, () -> {
            hide();
            return null;
        }, null, null);
    }

    private void renderNewTip(int newType, String firstText, String secondText) {
        tipType = newType;
        newTextOne.setText(firstText);
        newTextTwo.setText(secondText);
        // Only type 2 also sends a statistic. Types 9, 7 and 10 just set the title, and any other
        // type keeps the title the layout already has.
        if (tipType == 2) {
            newTitleText.setText("每天送礼");
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51704", "0008");
        } else if (tipType == 9) {
            newTitleText.setText("每周分享主播直播间");
        } else if (tipType == 7) {
            newTitleText.setText("赠送真爱礼物");
        } else if (tipType == 10) {
            newTitleText.setText("响应集结成功");
        }
        isInitHidden = false;
        newView.setVisibility(View.VISIBLE);
        oldView.setVisibility(View.GONE);
        show();
    }

    private void renderOldTip(int type, String text) {
        tipType = type;
        oldText.setText(text);
        // Only type 1 sets a title and sends a statistic. Other types keep the layout's title but
        // still show the text.
        if (tipType == 1) {
            oldTitleText.setText("赠送一个珍爱");
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51704", "0006");
        }
        isInitHidden = false;
        newView.setVisibility(View.GONE);
        oldView.setVisibility(View.VISIBLE);
        show();
    }

    public void onRequestProfile(IProfileClient_onRequestProfile_EventArgs arg) {
        if (arg.getUserInfo() == null) {
            return;
        }

        // The event's user is not compared with the current uid; the cache lookup for the current
        // uid decides whether the page can be reopened. The flag is cleared first, so a cached
        // profile reopens the page once.
        if (pendingProfileRequest
                && CoreFactory.getCore(IProfileCore.class).getUserInfo(LoginUtil.getCurrentUid()) != null) {
            pendingProfileRequest = false;
            openTreasureFansPage();
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused. Its bindEvent only binds while its invoke flag is
        // false.
        if (eventBinder == null) {
            eventBinder = new TreasureGuideTipNew$$EventBinder();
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

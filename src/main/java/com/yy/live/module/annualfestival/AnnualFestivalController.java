/*
 * Places two festival banner images over the live room and keeps their position, images and click
 * targets in step with the current channel's year-ceremony config and the video layout. Every
 * refresh trigger (view creation, config and video-site events, channel join, play status changes)
 * leads to updateBottomViewByAnnualFestival. That method hides the banners when the config is
 * empty; otherwise it positions them and wires images and links from fixed keys. The computed
 * margin is stored in marginTop, so onChatInputSwitch can reapply it shifted by the chat input
 * state.
 */
package com.yy.live.module.annualfestival;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.watchlive.MediaVideoViewSiteCompat;
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.duowan.mobile.livebasebiz.utils.AbstractViewController;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.playstatus.VideoPlayStatusEventHandler;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatus;
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.playstatus.VideoPlayStatusListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.VideoPlayInfo;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.ui.widget.labelView.LabelUtils;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.annualfestival.IYearCeremonyCore;
import com.garvato.core.annualfestival.YearCeremonyConfigEvent;
import com.garvato.core.statistic.IHiidoStatisticCore;

import tv.athena.util.FP;
import tv.athena.util.common.ScreenUtils;
import tv.athena.util.common.SizeUtils;

public class AnnualFestivalController extends AbstractViewController implements VideoPlayStatusListener {

    public static final String TAG= "AnnualFestivalController";

    public ImageView mLeftBannerView;
    public ImageView mRightBannerView;
    /**
     * Last top margin in pixels computed by updateBannerPosition; it stays 0 until a refresh runs
     * with both a playing video and a non-empty config.
     */
    public int marginTop = 0;
    /**
     * Whether the chat input is open; while true, setTopMargin lifts the banners by 120dp. A
     * channel join resets it to false.
     */
    public boolean chatInputSwitch = false;

    public EventBinder mEventBinder;


    /**
     * Quarter of the long screen side plus 120dp; for example, a 1920px long side at density 3
     * gives 480 + 360 = 840px.
     */
    private int getPublicScreenHeight(){
        return (int) (ScreenUtil.getInstance().getLongSide() * 0.25F + SizeUtils.dp2px(120.0F));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mLeftBannerView = (ImageView) mRootView.findViewById(R.id.annual_festival_left_image);
        mRightBannerView = (ImageView) mRootView.findViewById(R.id.annual_festival_right_image);
        // Registering here makes every playback status change refresh the banners; onDestroy
        // removes the listener.
        VideoPlayStatusEventHandler.getInstance().addListener(this);
        updateBottomViewByAnnualFestival();
    }

    private void setTopMargin(){
        // For example, a marginTop of 1000px at density 3 with the chat input open becomes 1000 -
        // 360 = 640px.
        int topMarginWithInputSwitch = chatInputSwitch ? marginTop - ScreenUtil.getInstance().dpToPx(120) : marginTop;
        final RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) mLeftBannerView.getLayoutParams();
        final RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) mRightBannerView.getLayoutParams();
        leftParams.setMargins(0 , topMarginWithInputSwitch, 0, 0);
        mLeftBannerView.setLayoutParams(leftParams);
        rightParams.setMargins(0 , topMarginWithInputSwitch, 0, 0);
        mRightBannerView.setLayoutParams(rightParams);
    }

    private void updateBannerPosition(){
        // With no playing video, both banners are hidden and marginTop keeps its previous value.
        if (!VideoPlayStatusEventHandler.getInstance().hasVideoPlaying()) {
            mLeftBannerView.setVisibility(View.INVISIBLE);
            mRightBannerView.setVisibility(View.INVISIBLE);
            MLog.info(TAG, "hasVideoPlaying is false");
            return;
        }
        mLeftBannerView.setVisibility(View.VISIBLE);
        mRightBannerView.setVisibility(View.VISIBLE);
        MediaVideoViewSite videoViewSite = MediaVideoViewSiteCompat.getInstance().getFirstVideoViewFrame();
        // 如果视频是横屏
        if (videoViewSite != null && videoViewSite.getVideoHeight() > 0 && videoViewSite.getVideoHeight() < videoViewSite.getVideoWidth()) {
            // Landscape example: view Y of 200, video height of 608 and 47dp = 141px at density 3
            // give a margin of 949px.
            marginTop =  videoViewSite.getViewY()
                    + videoViewSite.getVideoHeight()
                    + LabelUtils.dip2px(getActivity(), 47.0F);
            MLog.info(TAG, "updateBannerPosition hasVideo margin top = " + marginTop);
        }else if (videoViewSite != null && videoViewSite.getVideoHeight() > videoViewSite.getVideoWidth()){
            //如果是移动直播，竖屏
            marginTop = ScreenUtil.getInstance().getLongSide() - getPublicScreenHeight();
            // Portrait example: a 1920px long side minus the 840px public-screen height gives
            // 1080px.
            MLog.info(TAG , "mobile live video set marginTop: " + marginTop);
        }else {
            //如果没有视屏，则默认位置为3/4 + 46dp + 47dp
            marginTop = ScreenUtils.getScreenWidth() * 3 / 4 + ScreenUtil.getInstance().dpToPx(93);
            // Reached when there is no video site, or the video height is zero or equal to the
            // width; for example, a 1080px width at density 3 gives 810 + 279 = 1089px.
            MLog.info(TAG , "no video set marginTop: " + marginTop);
        }
        setTopMargin();
    }

    private void updateBottomViewByAnnualFestival(){
        MLog.info(TAG,"annualFestival update view");
        // Stops early once the activity is no longer valid, so Glide loads and view updates are
        // never made against it.
        if (!checkActivityValid()){
            MLog.info(TAG , "activity is destroyed return");
            return ;
        }
        // The config is looked up by the current channel's top sid, so switching channels changes
        // which banners appear.
        final YearCeremonyConfigEvent configEvent  = CoreFactory.getCore(IYearCeremonyCore.class).getConfig(ChannelApi.Factory.get().getCurrentChannelInfo().topSid);
        // A missing config or an empty template element map hides both banners without recomputing
        // their position.
        if (configEvent == null || FP.empty(configEvent.getEmplateElems())) {
            MLog.info(TAG , "data is empty");
            mLeftBannerView.setVisibility(View.INVISIBLE);
            mRightBannerView.setVisibility(View.INVISIBLE);
            return;
        }

        //设置按钮位置
        updateBannerPosition();

        //加载图片
        Glide.with(getActivity()).load(configEvent.getEmplateElems().get("activity_left_btn")).into(mLeftBannerView);
        // Images still load when updateBannerPosition has hidden the banners because no video is
        // playing.
        Glide.with(getActivity()).load(configEvent.getEmplateElems().get("activity_right_btn")).into(mRightBannerView);

        MLog.info(TAG , "left url = " + configEvent.getEmplateElems().get("activity_left_btn") + " left jump url = " + configEvent.getEmplateElems().get("activity_left_btn_url"));
        MLog.info(TAG , " right url = " + configEvent.getEmplateElems().get("activity_right_btn") + " right jump url = " + configEvent.getEmplateElems().get("activity_right_btn_url"));

        //设置点击事件
        mLeftBannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each refresh replaces this listener with one that captures the config read
                // during that refresh.
                MLog.info(TAG , "left button jump url " + configEvent.getEmplateElems().get("activity_left_btn_url"));
                // The statistic is sent before navigating to whatever route the config holds under
                // activity_left_btn_url.
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("56016" ,"0001");
                ARouter.getInstance().build(configEvent.getEmplateElems().get("activity_left_btn_url")).navigation(getActivity());
            }
        });

        mRightBannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MLog.info(TAG , "right button jump url " + configEvent.getEmplateElems().get("activity_right_btn_url"));
                // Mirrors the left handler, using the 0002 statistic code and the right-side keys.
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("56016" ,"0002");
                ARouter.getInstance().build(configEvent.getEmplateElems().get("activity_right_btn_url")).navigation(getActivity());
            }
        });
    }

    /**
     * Ignores the event payload and re-reads the config for the current channel from the core.
     */
    public void onAnnualFestivalDataChanged(YearCeremonyConfigEvent event){
        MLog.info(TAG , "on YearCeremonyConfigEvent");
        updateBottomViewByAnnualFestival();
    }

    public void onMediaVideoViewSiteChange(MediaVideoViewSiteChangeEvent event){
        updateBottomViewByAnnualFestival();
    }

    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs whichChannelJoin) {
        MLog.info(TAG, "onJoinChannelSuccess:" + whichChannelJoin.getChannelInfo());
        updateBottomViewByAnnualFestival();
        chatInputSwitch = false;
    }

    public void onChatInputSwitch(IChatEmotionClient_onChatInputSwitch_EventArgs busEventArgs){
        MLog.info(TAG , "onChatInputSwitch " + busEventArgs.getChatInputOn());
        // Only reapplies the stored marginTop with the new chat input offset; the position itself
        // is not recomputed.
        chatInputSwitch = busEventArgs.getChatInputOn();
        setTopMargin();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the XML root's layout params are not resolved against a
        // container.
        return inflater.inflate(R.layout.layout_festival_button, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the play status listener added in onViewCreated, so the shared handler stops
        // calling this controller.
        VideoPlayStatusEventHandler.getInstance().removeListener(this);
    }

    @Override
    public void onPlayStatusChanged(VideoPlayInfo videoPlayInfo, VideoPlayStatus videoPlayStatus) {
        // Starting or stopping playback changes whether the banners are shown, so every status
        // change triggers a full refresh.
        updateBottomViewByAnnualFestival();
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mEventBinder == null) {
            mEventBinder = new AnnualFestivalController$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }
}

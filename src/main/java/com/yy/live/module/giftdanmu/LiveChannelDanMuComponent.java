/*
 * Danmaku component for a live channel that wires its danmu view to the shared LiveDanMuUtil
 * singleton and opens or closes it with the fragment lifecycle and screen orientation. Clicking a
 * danmu item does one of two things: it posts a VIP emotion event, or, when the text holds a
 * channel ticket for another channel, it asks for confirmation and joins that channel. A long
 * click opens a lite chat popup seeded with the item text, or the login dialog for a logged-out
 * user. refreshAfterJoin and syncLiveDanMuUtil attach listeners and level settings, and
 * refreshAfterJoin also hands the view to LiveDanMuUtil. onPause stops playback, and onDestroyView
 * also detaches and clears the singleton. PK start and stop events arrive through the event binder
 * and change the danmu lines only in landscape.
 */
package com.yy.live.module.giftdanmu;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.IChannelJumpDiversity;
import com.duowan.mobile.basemedia.watchlive.template.annotation.ComponentName;
import com.duowan.mobile.basemedia.watchlive.template.generate.CanRemove;
import com.duowan.mobile.livebasebiz.api.LiveBizApiManager;
import com.duowan.mobile.livebasebiz.events.IPKClient_onPKStart_EventArgs;
import com.duowan.mobile.livebasebiz.events.IPKClient_onPKStop_EventArgs;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.live.helper.DialogFactory;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.livebizwrapper.chatscreen.AirTicketDelayReport;
import com.yy.mobile.livebizwrapper.chatscreen.event.OnVIPEmotionSpanClickEvent;
import com.yy.mobile.livebizwrapper.chatscreen.parser.VIPEmotionManager;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.richtext.ChannelAirTicketParser;
import com.yy.mobile.richtext.ChannelTicketInfo;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.ui.basicgunview.BaseDanMuComponent;
import com.yy.mobile.ui.basicgunview.danmuopengl.gunpower.DanMuItemStub;
import com.yy.mobile.ui.basicgunview.newgunpower.IDanmuClickListener;
import com.yy.mobile.ui.basicgunview.newgunpower.IDanmuLongClickListener;
import com.yy.mobile.ui.utils.ChannelSwitchDialogUtil;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.live.livecore.JoinChannelIntent;

import java.util.List;

@ComponentName("弹幕组件")
@CanRemove
public class LiveChannelDanMuComponent extends BaseDanMuComponent {

    public static final String TAG = "LiveChannelDanMuComponent";
    /**
     * Holds the last popup opened by a long click, so a still-visible one can be dismissed before
     * a new one is created.
     */
    public PopupComponent liteChatPopup;
    /**
     * Created lazily in onEventBind and reused on later binds.
     */
    public EventBinder mEventBinder;

    /**
     * The VIP emotion check runs before ticket parsing, so text containing an emotion shortcut
     * never leads to a channel jump.
     */
    public IDanmuClickListener danmuClickListener = (DanMuItemStub danMuItemStub) -> {

        if (danMuItemStub == null) {
            return;
        }

        if (!TextUtils.isEmpty(danMuItemStub.text) && VIPEmotionManager.Companion
                .getInstance()
                .containsEmotionShortcut(danMuItemStub.text)) {

            // 触发VIP表情点击事件
            RxBus.getDefault().post(new OnVIPEmotionSpanClickEvent());
            return;
        }
        // content is null only when text is; an empty string skips the emotion check and still
        // reaches the ticket parser.
        final String content = danMuItemStub.text;
        if (content == null)
            return;

        // Failures in parsing, the channel lookup or building the dialog are logged rather than
        // thrown; onOk runs later, outside this try.
        try {

            //拿到所有的频道号信息
            List<ChannelTicketInfo> channelTicket = ChannelAirTicketParser.parseTickets(content);
            // A ticket counts as another channel when either id differs. For example, a ticket
            // with sid 100 and subSid 201, clicked while in 100/200, still offers the jump.
            long sTopSid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
            long subSid = ChannelApi.Factory.get().getCurrentChannelInfo().subSid;

            // When the text holds several tickets, only the first is used.
            if (channelTicket != null && channelTicket.size() > 0) {

                //客户端只取第一个
                ChannelTicketInfo ticketInfo = channelTicket.get(0);

                // 点击的频道的ID 与 当前房间的频道ID不一致再去跳
                if (null != ticketInfo && (ticketInfo.sid != sTopSid || ticketInfo.subSid != subSid)) {

                    // With jump diversity disabled, the click is only logged and no dialog
                    // appears.
                    if (!ICoreManagerBase.getCore(IChannelJumpDiversity.class).isJumpDiversityEnabled()) {
                        MLog.info(TAG, "jumpChannel enable = false");
                        return;
                    }

                    DialogFactory factory = new DialogFactory(getContext());
                    // The channel is joined only on OK; cancel does nothing.
                    ChannelSwitchDialogUtil.INSTANCE.showDialog(factory, "确定", "取消", true,
                            new OkCancelDialogListener() {
                                @Override
                                public void onOk() {

                                    // Force-joins the ticket's sid and subSid, then reports the
                                    // click with the sid to AirTicketDelayReport.
                                    JoinChannelIntent joinChannelIntent = JoinChannelIntent.newBuilder(ticketInfo.sid,
                                            ticketInfo.subSid)
                                            .setChannelFrom(90001)
                                            .setForceJoin(true)
                                            .build2();

                                    joinChannelIntent.join(getContext());

                                    AirTicketDelayReport.getInstance().clickToChannel(ticketInfo.sid);

                                }

                                @Override
                                public void onCancel() {

                                }
                            });

                }
            }

        } catch (Throwable throwable) {

            MLog.errorWithThrowable(TAG, throwable);
        }
    };

    /**
     * Long clicks with empty text are ignored. A logged-in user gets a fresh lite chat popup
     * holding the item text, and any visible earlier popup is dismissed first so only one shows.
     */
    public IDanmuLongClickListener danmuLongClickListener = (DanMuItemStub danMuItemStub) -> {
        if (TextUtils.isEmpty(danMuItemStub.text)) {
            return;
        }
        if (LoginUtil.isLogined()) {
            if (liteChatPopup != null && liteChatPopup.isVisible()) {
                liteChatPopup.dismiss();
            }
            liteChatPopup = LiveBizApiManager.INSTANCE.getBizComponentApi().createLiteChatPopupComponent(danMuItemStub.text);
            liteChatPopup.show(getChildFragmentManager(), "精简版输入框");
        } else {
            showLoginDialog2();
        }
    };

    public static LiveChannelDanMuComponent newInstance() {
        return new LiveChannelDanMuComponent();
    }

    @Override
    public boolean shouldRefreshOnJoin() {
        return true;
    }

    @Override
    public boolean getDanmuConfigType() {
        return false;
    }

    @Override
    public void updateDanmuEnabled(boolean enable) {
        // GONE rather than INVISIBLE, so a disabled view takes no layout space.
        publicDanMuView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    public RelativeLayout.LayoutParams getDanmuLayoutParams() {
        // Built once and cached: full width, with a height of 96dp converted to pixels for this
        // context.
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) ResolutionUtils.convertDpToPixel(96.0F, getContext()));
        }
        return layoutParams;
    }

    @Override
    public void refreshAfterJoin() {
        // Listener and level setup need a view, but the open decision and the handoff to
        // LiveDanMuUtil still run without one and pass a null view.
        if (danmuView != null) {
            danmuView.setOnClickListener(danmuClickListener);
            danmuView.queryDanmuOpenStatus(LiveDanMuUtil.getInstance().getDanmuOpenStatus(1));
            // Sets levels 0 through 3 each to 2, the same mapping syncLiveDanMuUtil applies.
            for (int i = 0; i < 4; i++) {
                danmuView.setLevelMap(i, 2);
            }
        }
        //是否允许弹幕展示
        boolean shouldShow = shouldDanmuShow();
        // On each join refresh, the open state follows shouldDanmuShow.
        if (shouldShow) {
            LiveDanMuUtil.getInstance().open(true);
        } else {
            LiveDanMuUtil.getInstance().open(false);
        }
        LiveDanMuUtil.getInstance().setSurfaceView(surfaceViewUsed);
        LiveDanMuUtil.getInstance().setDanmuView(danmuView);
    }

    @Override
    public void syncLiveDanMuUtil() {
        // Unlike refreshAfterJoin, this has no null check, so danmuView must exist when it is
        // called.
        super.syncLiveDanMuUtil();
        for (int i = 0; i < 4; i++) {
            danmuView.setLevelMap(i, 2);
        }
        danmuView.setOnClickListener(danmuClickListener);
        danmuView.queryDanmuOpenStatus(LiveDanMuUtil.getInstance().getDanmuOpenStatus(1));
        // Only this path installs the long-click listener; refreshAfterJoin sets the click
        // listener alone.
        danmuView.setOnItemLongClickListener(danmuLongClickListener);
    }

    @Override
    public void onEnterLandscape() {
        // Orientation alone decides the open state here: landscape opens and portrait closes,
        // without consulting shouldDanmuShow.
        LiveDanMuUtil.getInstance().open(true);
    }

    @Override
    public void onEnterPortrait() {
        LiveDanMuUtil.getInstance().open(false);
    }

    public void initGLSurfaceView() {
        // Passes 2 to setDanMuLines; onPKStart calls this only in landscape.
        setDanMuLines(2, null, false);
    }

    public void refreshDanmuView() {
        // Passes 3 to setDanMuLines; onPKStop calls this only in landscape.
        setDanMuLines(3, null, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (danmuView != null) {
            // Drops the click listener, so the view no longer holds the lambda that captures this
            // component.
            danmuView.setOnClickListener(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes and stops playback before detaching the view, then clears the state. The static
        // singleton outlives this fragment, so nothing of this view should remain in it.
        LiveDanMuUtil.getInstance().setSurfaceView(false);
        LiveDanMuUtil.getInstance().open(false);
        LiveDanMuUtil.getInstance().stopDanmu();
        LiveDanMuUtil.getInstance().setDanmuView(null);
        LiveDanMuUtil.getInstance().clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing both closes and stops, while onResume only reopens, and only when
        // shouldDanmuShow allows it.
        LiveDanMuUtil.getInstance().open(false);
        LiveDanMuUtil.getInstance().stopDanmu();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shouldDanmuShow()) {
            LiveDanMuUtil.getInstance().open(true);
        }
    }

    public void onPKStart(IPKClient_onPKStart_EventArgs eventArgs) {
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "[onPKStart] onPKStart");
        }
        // In portrait, PK events change nothing here.
        if (isLandscape()) {
            initGLSurfaceView();
        }
    }

    public void onPKStop(IPKClient_onPKStop_EventArgs eventArgs) {
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "[onPKStart] onPKStart");
        }
        if (isLandscape()) {
            refreshDanmuView();
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // A single binder per component; the binder's invoke flag keeps a repeated bind from
        // subscribing twice.
        if (mEventBinder == null) {
            mEventBinder = new LiveChannelDanMuComponent$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // The null check covers an unbind that comes without a prior bind.
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }

    /**
     * Shows the login dialog only when both the core API manager and its BaseFragmentApi are
     * available; otherwise the long click does nothing.
     */
    private void showLoginDialog2() {
        //启动登录页面。
        if (CoreApiManager.getInstance() != null && CoreApiManager.getInstance().getApi(BaseFragmentApi.class) !=
                null)
            CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(getActivity());
    }
}

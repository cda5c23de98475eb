/*
 * Shows chat messages as bullet comments over the anchor's live view, only in landscape and only
 * when the public screen font size is not 14. Chat events from the bus are filtered and appended
 * to the shared LiveDanMuUtil, which also takes a text size chosen from the same font setting.
 * Orientation changes, view creation and the message-plus switch event all go through
 * refreshForOrientation to decide visibility, while font size changes only resize the text.
 * Debuggable builds can feed test comments through DanMuTester.
 */
package com.yy.mobile.ui.channeltemplate.template.mobilelive.component;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.DanMuTestEventArgs;
import com.duowan.mobile.entlive.events.PublicMessagePlusSwitchEventArgs;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.live.module.giftdanmu.LiveDanMuUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.mobilelive.anchorflowesthsis.AddDanmuForAnchorFlowEsthesisEvent;
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder;
import com.yy.mobile.livebizwrapper.chatscreen.event.PublicChatMsgIncrementalEvent;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.EnterChannelMessage;
import com.yy.mobile.livebizwrapper.chatscreen.utils.PublicScreenFontSizeManager;
import com.yy.mobile.livebizwrapper.events.PublicScreenFontSizeChangedEvent;
import com.yy.mobile.ui.basicfunction.danmu.DanMuTester;
import com.yy.mobile.ui.basicfunction.danmu.filter.DanMuCommentFilter;
import com.yy.mobile.ui.basicgunview.IDanmukuView;
import com.yy.mobile.ui.basicgunview.bulletscreen.danmuopengl.DanmakuGLSurfaceView;
import com.yy.mobile.ui.basicgunview.danmuopengl.gunpower.DanMuItemStub;
import com.yy.mobile.ui.basicgunview.newgunpower.IDanmuClickListener;
import com.yy.mobile.ui.danmu.BasicDanMuComponent;
import com.yy.mobile.util.SizeUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.channel.NoticeMessage;

import java.util.Collection;

import tv.athena.util.common.ScreenUtils;

/**
 * 弹幕功能。
 */
public class AnchorLiveDanMuComponent extends BasicDanMuComponent {

    public static final String TAG = "AnchorLiveDanMuComponent";

    public EventBinder mEventBinder;

    // 公告、进场和合并消息不作为弹幕显示
    private boolean isDanmuMessage(ChannelMessage message) {
        return !(message instanceof NoticeMessage) &&
                !(message instanceof EnterChannelMessage) &&
                (ChannelMessage.ChannelMsgType.MERGE_MESSAGE_TYPE != message.channelMessageType);
    }

    private void refreshForOrientation() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 竖屏不显示，横屏和字体大小开关有关
            danMuShown = (PublicScreenFontSizeManager.getFontSize() != 14);
            // The view is initialised only when it will be shown; for example, font sizes 17 or 20
            // show it and 14 hides it.
            if (danMuShown) {
                initDanMu();
            }
            setDanMuShown(danMuShown);
        } else {
            // In portrait the danMuShown flag is left unchanged and only the view is hidden.
            setDanMuShown(false);
        }
    }

    // 根据字体大小设置来改变弹幕大小
    private void applyFontSize() {
        int scale;
        // Only 17 and 20 keep their value. Case 14 falls through to default, so any other size,
        // such as 16, also maps to 14.
        switch (PublicScreenFontSizeManager.getFontSize()) {
            case 17:
                scale = 17;
                break;
            case 20:
                scale = 20;
                break;
            case 14:
                ;
            default:
                scale = 14;
                break;
        }
        LiveDanMuUtil.getInstance().setDanmuTextSize(scale);
    }

    public static AnchorLiveDanMuComponent newInstance() {
        return new AnchorLiveDanMuComponent();
    }

    @Override
    public void initDanMuProperty() {
        // Skipped until the view exists, so properties are never applied to a null view.
        if (danMuView == null) {
            return;
        }
        super.initDanMuProperty();
        applyFontSize();
    }

    @Override
    public void initDanMuView() {
        // Returns early once the view is created, so the line, spacing and click setup below runs
        // only on the first call.
        if (danMuView != null) {
            return;
        }
        super.initDanMuView();
        danMuView.setLineSpace(0);
        danMuView.setLines(2);
        danMuView.queryDanmuOpenStatus(LiveDanMuUtil.getInstance().getDanmuOpenStatus(0));


        danMuView.setOnClickListener(new IDanmuClickListener() {

            @Override
            public void onDanmuClick(DanMuItemStub stub) {

                long gunId = stub.gunId;
                long senderUid = stub.senderUid;
                String content = stub.text;

                MLog.debug(TAG, "gunId=" + gunId + ",senderUid = " + senderUid + ",content=" + content);

                // Items whose text is exactly "true" open no card; every other click opens the
                // sender's personal info card.
                if (!content.equals("true")) {
                    new PersonalInfoCardBuilder(senderUid).withFragmentManager(getActivity().getSupportFragmentManager()).showCard();
                }
            }
        });
    }

    @Override
    public void initViews() {

    }

    @Override
    public RelativeLayout.LayoutParams createLayoutParams(View contentView) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Portrait uses the screen height and landscape the screen width. The top margin then
        // leaves 120dp below; for example, 1920 px with 120dp = 360 px gives a 1560 px margin.
        int screenHeight = ScreenUtils.isPortrait() ? ScreenUtils.getScreenHeight() : ScreenUtils.getScreenWidth();
        lp.setMargins(0, screenHeight - SizeUtils.dipToPx(120), 0, 0);
        // A subject of 0 turns the bottom-alignment rule off, so the position comes from the top
        // margin alone.
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        return lp;
    }

    @Override
    public IDanmukuView createDanMuView() {
        return new DanmakuGLSurfaceView(getContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts hidden; refreshForOrientation decides visibility once the view exists.
        danMuShown = false;
        // User-info filtering is switched on for this component's lifetime and switched off again
        // in onDestroy.
        DanMuCommentFilter.INSTANCE.setCanFilterUserInfo(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the shared state this component changed: filtering is switched off, the tester is
        // torn down and the text size returns to 14.
        DanMuCommentFilter.INSTANCE.setCanFilterUserInfo(false);
        DanMuTester.INSTANCE.destory();

        // 恢复默认弹幕字体大小
        LiveDanMuUtil.getInstance().setDanmuTextSize(14);
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);
        refreshForOrientation();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The simulated feed starts only when the debug preference is set and the build is
        // debuggable.
        if (CommonPref.getInstance().getBoolean("PREF_SETTING_DANMU_SIMULATION", false) && BasicConfig.getInstance().isDebuggable())
            DanMuTester.INSTANCE.testSendDanmu(LiveDanMuUtil.getInstance());
        // 初始化
        refreshForOrientation();
    }

    // 事件
    public void onPublicChatMsg(final PublicChatMsgIncrementalEvent event) {
        final Collection<ChannelMessage> messages = event.messages;

        // Hidden components, null or empty batches and invalid activities are ignored before any
        // message is appended.
        if (isHidden() || messages == null || messages.isEmpty()) {
            return;
        }
        if (!checkActivityValid()) {
            MLog.error(TAG, "checkActivity inValid onNotify");
            return;
        }


        // Each message is checked on its own, so a batch holding only notices or entry messages
        // adds nothing.
        for (ChannelMessage channelMessage : messages) {
            if (isDanmuMessage(channelMessage)) {
                MLog.debug(TAG, "appendDamMu: " + channelMessage.getClass().getName() + ", " + channelMessage);
                LiveDanMuUtil.getInstance().appendSpannableDanMu(channelMessage, BasicConfig.getInstance().getAppContext());
            }
        }
    }

    public void recPublicMessagePlusSwitchEvent(PublicMessagePlusSwitchEventArgs event) {
        refreshForOrientation();
    }

    public void onPublicScreenFontSizeChangedEvent(PublicScreenFontSizeChangedEvent event) {
        MLog.debug(TAG, "onPublicScreenFontSizeChangedEvent: " + event.fontSize);
        applyFontSize();
    }

    // 测试
    public void recDanMuTestEvent(DanMuTestEventArgs event) {
        // Ignored in non-debuggable builds, so the test event cannot start the feed there.
        if (!BasicConfig.getInstance().isDebuggable()) {
            return;
        }
        // When enabled is true the simulated feed starts; when it is false the feed is torn down.
        if (event.enabled) {
            DanMuTester.INSTANCE.testSendDanmu(LiveDanMuUtil.getInstance());
        } else {
            DanMuTester.INSTANCE.destory();
        }
    }

    public void onAddDanmuForAnchorFlowEsthesis(AddDanmuForAnchorFlowEsthesisEvent event) {
        MLog.info(TAG, "onAddDanmuForAnchorFlowEsthesis");

        if (!checkActivityValid()) {
            MLog.error(TAG, "checkActivity inValid onAddDanmuForAnchorFlowEsthesis");
            return;
        }

        // Unlike onPublicChatMsg, this path neither checks isHidden nor filters by message type. A
        // null message is logged and skipped.
        if (event.getMessage() != null) {
            LiveDanMuUtil.getInstance().appendSpannableDanMu(event.getMessage(), BasicConfig.getInstance().getAppContext());
        } else {
            MLog.error(TAG, "onAddDanmuForAnchorFlowEsthesis: null channelMessage return");
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // Created once and reused, so rebinding after an unbind uses the same binder.
        if (mEventBinder == null)
            mEventBinder = new AnchorLiveDanMuComponent$$EventBinder();
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mEventBinder != null)
            mEventBinder.unBindEvent();
    }
}

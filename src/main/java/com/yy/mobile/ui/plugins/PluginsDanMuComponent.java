/*
 * Shows public-chat messages as scrolling danmu over the live view. It creates a DanmuViewCanvas,
 * configures it, and mirrors its own lifecycle into the LiveDanMuUtil singleton: open/close,
 * enable, surface mode and view registration. A PublicChatLiveModel created in onCreate feeds
 * messages to screenDataObserver. The observer forwards only messages not yet seen to appendDanmu,
 * which skips notice, enter-channel and merged messages and records the last one handled.
 * shouldDanmuShow returns true here, so the "hide" branches run only if a subclass overrides it.
 */
package com.yy.mobile.ui.plugins;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.live.module.giftdanmu.LiveDanMuUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebizwrapper.chatscreen.IPublicScreenDataObserver;
import com.yy.mobile.livebizwrapper.chatscreen.model.PublicChatBaseModel;
import com.yy.mobile.livebizwrapper.chatscreen.model.PublicChatLiveModel;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.EnterChannelMessage;
import com.yy.mobile.ui.basicfunction.danmu.filter.DanMuCommentFilter;
import com.yy.mobile.ui.basicgunview.BaseDanMuComponent;
import com.yy.mobile.ui.basicgunview.IDanmukuView;
import com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.view.DanmuViewCanvas;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.channel.NoticeMessage;

import java.util.Iterator;
import java.util.List;

public class PluginsDanMuComponent extends BaseDanMuComponent {
    public static final String KEY_BACKLRES = "key_backlres";
    public static final String KEY_HEIGHT = "key_height";
    public static final String KEY_WIDTH = "key_width";
    public static final String TAG = "PluginsDanMuComponent";
    public ChannelMessage lastMessage = null;
    public PublicChatBaseModel chatModel;

    public PluginsDanMuComponent() {
        super();
    }

    /**
     * Packs the three values into the arguments Bundle; the shorter factories fill the missing
     * height and width with -1.
     */
    public static PluginsDanMuComponent create(int backlres, int height, int width) {
        Bundle args = new Bundle();
        args.putInt(KEY_BACKLRES, backlres);
        args.putInt(KEY_HEIGHT, height);
        args.putInt(KEY_WIDTH, width);
        PluginsDanMuComponent component = new PluginsDanMuComponent();
        component.setArguments(args);
        return component;
    }

    public static PluginsDanMuComponent createWithSize(int backlres, int height) {
        return create(backlres, height, -1);
    }

    public static PluginsDanMuComponent createWithBacklres(int backlres) {
        return createWithSize(backlres, -1);
    }

    @Override
    public boolean shouldDanmuShow() {
        return true;
    }

    @Override
    public RelativeLayout.LayoutParams getDanmuLayoutParams() {
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void initDanmuViewConfig() {
        // danmuView is created in initDanmuView; the null check covers a call made before that.
        // updateDanmuLayout at the end attaches the configured view to danmuContainer.
        if (danmuView != null) {
            danmuView.setScreenWidth(screenWidth);
            danmuView.setLineSpace(0);//跑道间隔
            danmuView.setSpeed(60.0f);//弹幕速度
            danmuView.setDrawTime(4000);//弹幕时间
            danmuView.setOnClickListener(null);
            // Limits the danmu to two lanes.
            danmuView.setLines(2);
            updateDanmuLayout();
        }
    }

    @Override
    public void initDanmuView() {
        danmuView = new DanmuViewCanvas(getContext());
    }

    @Override
    public void refreshAfterJoin() {
        if (shouldDanmuShow()) {
            // The singleton is opened before the view is registered, and the view then receives
            // the open status the singleton reports.
            LiveDanMuUtil.getInstance().open(true);
        }
        LiveDanMuUtil.getInstance().setSurfaceView(surfaceViewUsed);
        LiveDanMuUtil.getInstance().setDanmuView(danmuView);
        danmuView.queryDanmuOpenStatus(LiveDanMuUtil.getInstance().getDanmuOpenStatus(1));
    }

    @Override
    public void syncLiveDanMuUtil() {

        // The view and surface flag are registered with the singleton first, so the open and
        // enable calls that follow act on this component's view.
        LiveDanMuUtil.getInstance().setSurfaceView(surfaceViewUsed);
        LiveDanMuUtil.getInstance().setDanmuView(danmuView);
        if (shouldDanmuShow()) {
            LiveDanMuUtil.getInstance().open(true);
            LiveDanMuUtil.getInstance().setDanmuEnabled(true);
            DanMuCommentFilter.INSTANCE.setCanFilterUserInfo(false);
        } else {
            LiveDanMuUtil.getInstance().open(false);
            LiveDanMuUtil.getInstance().setDanmuEnabled(false);
            LiveDanMuUtil.getInstance().setDanmuEnabled(false);
        }

        LiveDanMuUtil.getInstance().setIgnoreOrientation(true);
        LiveDanMuUtil.getInstance().setDanmuTextSize(14); //设置文本大小
        danmuView.queryDanmuOpenStatus(LiveDanMuUtil.getInstance().getDanmuOpenStatus(1));
        IDanmukuView view = danmuView;
        // The transparent background is set only when the danmu view is an Android View, so the
        // live picture shows through between messages.
        if (view instanceof View) {
            ((View) view).setBackgroundResource(android.R.color.transparent);
        }
    }

    @Override
    public void onEnterLandscape() {
        // Landscape closes the danmu; portrait reopens it and enables it again.
        LiveDanMuUtil.getInstance().open(false);
    }

    @Override
    public void onEnterPortrait() {
        LiveDanMuUtil.getInstance().open(true);
        LiveDanMuUtil.getInstance().setDanmuEnabled(true);
        LiveDanMuUtil.getInstance().setDanmuEnabled(true);
    }

    @Override
    public void updateDanmuLayout() {
        if (danmuView != null) {
            danmuView.showView(danmuContainer, getDanmuLayoutParams());
        }
    }

    @Override
    public void updateDanmuEnabled(boolean enable) {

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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MLog.info(TAG, "onCreate PluginsDanMuComponent");

        // The null guard makes sure only one chat model is created and only one observer is
        // attached.
        if (chatModel == null) {
            PublicChatLiveModel liveModel = new PublicChatLiveModel();
            chatModel = liveModel;
            liveModel.attachObserver(getContext(), screenDataObserver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MLog.info(TAG, "onDestroy PluginsDanMuComponent");
        if (chatModel != null) {
            // Releases the chat model so that it stops notifying screenDataObserver.
            chatModel.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters this view from the shared singleton and clears it, so the singleton does not
        // keep using a view that has been destroyed.
        LiveDanMuUtil.getInstance().setSurfaceView(false);
        LiveDanMuUtil.getInstance().open(false);
        LiveDanMuUtil.getInstance().stopDanmu();
        LiveDanMuUtil.getInstance().setDanmuView(null);
        LiveDanMuUtil.getInstance().clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause closes and stops the danmu; onResume reopens it under the same shouldDanmuShow
        // rule that syncLiveDanMuUtil uses.
        LiveDanMuUtil.getInstance().open(false);
        LiveDanMuUtil.getInstance().stopDanmu();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shouldDanmuShow()) {
            LiveDanMuUtil.getInstance().open(true); //弹幕
            LiveDanMuUtil.getInstance().setDanmuEnabled(true);//道具
            DanMuCommentFilter.INSTANCE.setCanFilterUserInfo(false);
        } else {
            LiveDanMuUtil.getInstance().open(false); //弹幕
            LiveDanMuUtil.getInstance().setDanmuEnabled(false);//道具
        }
    }

    /**
     * Feeds chat messages into the danmu; the list and adapter queries return null and clearMsg
     * does nothing.
     */
    public IPublicScreenDataObserver screenDataObserver = new IPublicScreenDataObserver() {
        @Override
        public void onNotify(List<? extends ChannelMessage> messages) {
            // Only messages after the last shown one are added; if it is not in the list, all are added.
            boolean startAdd = false;
            // The match is by reference. For [A, B, C] with last message B, only C is added. With
            // last message C, nothing is added. With a null last message, or one not in the list,
            // A, B and C are all added.
            Iterator iterator = messages.iterator();
            while (iterator.hasNext()) {
                ChannelMessage nextChannelMessage = (ChannelMessage) iterator.next();
                if (startAdd) {
                    addMessageTo(nextChannelMessage);
                } else if (getLastMessage() == nextChannelMessage) {
                    startAdd = true;
                }
            }
            if (!startAdd) {
                for (ChannelMessage message : messages) {
                    addMessageTo(message);
                }
            }
        }

        @Override
        public List<Object> getMessages() {
            return null;
        }

        @Override
        public void clearMsg(boolean fromUserSwitchChange) {

        }

        @Override
        public RecyclerView.Adapter getAdapter() {
            return null;
        }
    };

    private ChannelMessage getLastMessage() {
        return lastMessage;
    }

    private void addMessageTo(ChannelMessage message) {
        appendDanmu(message);
    }

    private void appendDanmu(ChannelMessage msg) {
        // Notice messages, enter-channel messages and merged messages are not shown as danmu.
        if (!(msg instanceof NoticeMessage) && !(msg instanceof EnterChannelMessage) && ChannelMessage.ChannelMsgType.MERGE_MESSAGE_TYPE != msg.channelMessageType) {
            LiveDanMuUtil.getInstance().appendSpannableDanMu(msg, BasicConfig.getInstance().getAppContext());
        }
        // The message is recorded even when it was filtered out, so it can still serve as the
        // resume point for the next notify.
        lastMessage = msg;
    }
}

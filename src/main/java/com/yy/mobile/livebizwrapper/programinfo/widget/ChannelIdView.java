/*
 * Shows the room's channel id with a styled label and copies it on click. onFinishInflate inflates
 * the layout and calls init, which styles the view through updateStyle, installs the click
 * listener when allowed and fills the id from the current channel. Bus events bound on attach
 * clear or refill the id text. updateChannelId and setChannelId write channelId, and the click
 * listener copies it.
 */
package com.yy.mobile.livebizwrapper.programinfo.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.hiidoStatistic.IHiddoStatisticChannelCore;
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi;
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.basemedia.basemediadeversityapi.api.IBasicFunctionDiversity;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelError_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.util.DimenConverter;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelInfo;

/**
 * 主要显示直播间ID，以及实现点击复制直播间ID的功能。
 */
public class ChannelIdView extends RelativeLayout implements EventCompat {

    public EventBinder eventBinder;
    /**
     * Consulted by updateStyle and show; setShowEnable alone does not restyle or hide the view.
     */
    public boolean showEnable = true;
    public static final String TAG = "ChannelIdView";

    public TextView titleText;
    public TextView idText;
    /**
     * Last id written by updateChannelId or setChannelId; onLeaveChannel leaves it, so clicks
     * still copy it.
     */
    public long channelId;
    public View channelIdLayout;
    /**
     * Used for inflation, dp conversion in setTopMargin and the clipboard; onDestroy clears it.
     */
    public Context context;

    public ChannelIdView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
    }

    /**
     * Decides styling from the business id string, while init's click check uses the viewing room
     * scene, so the two can differ.
     */
    private boolean isEntertainmentTemplate() {
        return "entertainment".equals(ChannelApi.Factory.get().getBusinessId());
    }

    private boolean isShowEnabled() {
        return showEnable;
    }

    public void show() {
        MLog.infoFormat(TAG, "show: mChannelIdShowEnable=%s", showEnable);
        if (isShowEnabled()) {
            setVisibility(VISIBLE);
        }
    }


    /**
     * Does nothing before inflation; when disabled it hides and skips styling, otherwise it
     * applies one of two looks and shows the view.
     */
    public void updateStyle() {
        if (idText == null) {
            return;
        }
        if (!isShowEnabled()) {
            hide();
            return;
        }

        MLog.debug(TAG, "updateShowStyle: isEntTemplate=" + isEntertainmentTemplate());
        if (isEntertainmentTemplate()) {
            // Entertainment look: no background drawable, translucent light text at 10sp with a
            // faint shadow, and a label with a trailing space.
            channelIdLayout.setBackgroundResource(0);
            // Padding values are raw pixels, as setPadding takes them, unlike setTopMargin, which
            // converts dp.
            channelIdLayout.setPadding(4, 0, 0, 0);
            idText.setTextColor(0x64FFFFFF);
            idText.setTextSize(10);
            titleText.setText("直播间号 ");
            titleText.setTextSize(10);
            titleText.setTextColor(0x64FFFFFF);
            titleText.setShadowLayer(0.6f, 0.6f, 0.6f, 0x33000000);
            idText.setShadowLayer(0.6f, 0.6f, 0.6f, 0x33000000);
        } else {
            // Other templates: the bg_channel_id background, darker 9sp text, a colon label, and
            // shadows cleared so the entertainment look does not linger after a switch.
            channelIdLayout.setBackgroundResource(R.drawable.bg_channel_id);
            channelIdLayout.setPadding(8, 0, 8, 0);
            idText.setTextColor(0x99000000);
            idText.setTextSize(9);
            titleText.setText("直播间号：");
            titleText.setTextColor(0x99000000);
            titleText.setTextSize(9);
            titleText.setShadowLayer(0f, 0f, 0f, 0);
            idText.setShadowLayer(0f, 0f, 0f, 0);
        }
        show();
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Repeated attaches register only once, since the binder ignores bindEvent until unbound.
        onEventBind();
    }


    public void onDestroy() {
        this.context = null;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onEventUnBind();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // init relies on the children found here, so it must run after the inflate.
        LayoutInflater.from(context).inflate(R.layout.channel_id_info, this);
        channelIdLayout = findViewById(R.id.channel_id_layout);
        titleText = (TextView) findViewById(R.id.tv_channel_txt);
        idText = (TextView) findViewById(R.id.tv_channel_id);
        init();
    }

    /**
     * 设置是否显示
     */
    public void setShowEnable(boolean enable) {
        this.showEnable = enable;
    }

    public void hide() {
        MLog.info(TAG, "hide:");
        setVisibility(GONE);
    }

    public void init() {
        MLog.info(TAG, "init:");
        updateStyle();

        // Click-to-copy is wired on idText only when the diversity core reports the function
        // visible and the scene is not ENTERTAINMENT.
        if (CoreFactory.getCore(IBasicFunctionDiversity.class).isFunctionVisible() &&
                ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene() != BaseViewScene.ENTERTAINMENT) {
            idText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (!ActivityCheckUtils.isActivityValid(YYActivityManager.INSTANCE.getCurrentActivity())) {
                            return;
                        }
                        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        if (cm != null) {
                            // Copies the channelId field, not the displayed text.
                            ClipData mClipData = ClipData.newPlainText("content", String.valueOf(channelId));
                            cm.setPrimaryClip(mClipData);
                        }
                        SingleToastUtil.showToast(context.getString(R.string.str_channel_copy_tips));
                        CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportTripleEvent
                                (LoginUtil.getCurrentUid(), "51019", "0005");
                        return;
                    } catch (Throwable e) {
                        MLog.error(TAG, e);
                    }
                }
            });
        }

        updateChannelId(ChannelApi.Factory.get().getCurrentChannelInfo());
    }

    public void setTopMargin(int top) {
        // Replaces channelIdLayout's params with fresh WRAP_CONTENT ones, so any other
        // RelativeLayout rules from the XML are lost; top is in dp and converted to pixels. Call
        // only after inflation.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.setMargins(0, DimenConverter.dpToPx(context, top), 0, 0);

        channelIdLayout.setLayoutParams(params);
    }


    /**
     * Shows the given channel id as is, without the topASid and joining-sid rules below.
     */
    public void setChannelId(long id) {
        channelId = id;
        if (idText != null) {
            idText.setText(String.valueOf(channelId));
        }
    }

    public void updateChannelId(ChannelInfo info) {
        // The visibility test is on idText itself, so hiding this container does not block the
        // update, but a non-visible idText leaves channelId unchanged.
        if (idText != null && idText.getVisibility() == VISIBLE) {
            if (info != null) {
                // A non-zero topASid wins, else topSid: 789 and 123 give 789, 0 and 123 give 123;
                // null info keeps the old channelId.
                channelId = info.topASid == 0 ? info.topSid : info.topASid;
            }

            // With no usable id, for example both ids 0, the joining top sid is shown instead.
            if (channelId == 0) {
                MLog.info(TAG, "getJoiningTopSid:");
                channelId = ChannelApi.Factory.get().getJoiningTopSid();
            }
            MLog.infoFormat(TAG, "updateChannelID: %s", channelId);
            idText.setText(String.valueOf(channelId));
        }
    }

    /**
     * Only the text is cleared; channelId and styling stay.
     */
    public void onLeaveChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs args) {
        if (idText != null) {
            idText.setText("");
        }
    }

    public void onJoinChannelError(IChannelLinkClient_onRequestJoinChannelError_EventArgs args) {
        // Shows the joining top sid without storing it in channelId.
        if (idText != null) {
            idText.setText("" + ChannelApi.Factory.get().getJoiningTopSid());
        }
    }

    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs args) {
        ChannelInfo channelInfo = args.getChannelInfo();
        MLog.debug(TAG, "onJoinChannelSuccess: " + channelInfo);
        // Restyles first so a change of business id between channels is reflected, then refreshes
        // the id.
        updateStyle();
        updateChannelId(channelInfo);
    }

    @Override
    public void onEventBind() {
        if (eventBinder == null) {
            eventBinder = new ChannelIdView$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}

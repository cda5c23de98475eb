/*
 * Shows the current room's channel id, a style label and a tips title, and copies the id on click.
 * onFinishInflate inflates the layout and runs init, which applies showEnable and may wire the
 * click, then fills the id, requests the style label and reads the title. Channel bus events,
 * bound on attach and unbound on detach, clear or refill the texts. channelId is shared:
 * updateChannelId writes it and the click listener copies it.
 */
package com.yy.mobile.livebizwrapper.programinfo.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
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
import com.yy.ent.mobile.live.base.common.pb.nano.LiveBase;
import com.yy.mobile.basemedia.basemediadeversityapi.api.IBasicFunctionDiversity;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.livebasebiz.ILiveSlideFocusListCore;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelError_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.valid.BlankUtil;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.channel.ChannelInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ChannelIdV8View extends RelativeLayout implements EventCompat {
    public static final String TAG = "ChannelIdView";

    /**
     * Created lazily on first attach and reused across detach and reattach.
     */
    public EventBinder eventBinder;
    /**
     * Read by refreshVisibility and show; changing it through setShowEnable takes effect only on
     * the next refreshVisibility.
     */
    public boolean showEnable = true;

    public TextView tipsText;
    public TextView styleText;
    public TextView channelIdText;
    /**
     * The pending title query, disposed before a new one starts and in onDestroy so a late reply
     * cannot touch the views.
     */
    public Disposable queryDisposable = null;
    /**
     * Last resolved id; it outlives onLeaveChannel, which only clears the text, so a later click
     * still copies this value.
     */
    public long channelId;
    public View channelIdLayout;
    public Context context;


    public ChannelIdV8View(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
    }


    /**
     * Leaves tipsText unchanged when the slide focus core is missing or its name is empty; it
     * assumes onFinishInflate already found tipsText.
     */
    public void updateTitle() {
        ILiveSlideFocusListCore liveSlideFocusListCore = ICoreManagerBase.getCore(ILiveSlideFocusListCore.class);
        if (null != liveSlideFocusListCore){
            String title = liveSlideFocusListCore.getName();
            if (!TextUtils.isEmpty(title)) {
                tipsText.setText(title);
            }
        }
    }

    private boolean isShowEnabled() {
        return showEnable;
    }


    /**
     * The path by which setShowEnable reaches the screen: enabled makes the view VISIBLE, disabled
     * makes it GONE.
     */
    public void refreshVisibility() {
        //Layout还没初始化完成的情况
        if (channelIdLayout == null) {
            return;
        }
        if (isShowEnabled()) {
            show();
        } else {
            hide();
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        onEventBind();
    }


    public void onDestroy() {
        this.context = null;

        // Disposing the pending query stops its main-thread callback from writing into styleText.
        if (queryDisposable != null) {
            RxUtils.dispose(queryDisposable);
            queryDisposable = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onEventUnBind();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The children exist only after this inflate, and init depends on them, so init must stay
        // last.
        LayoutInflater.from(context).inflate(R.layout.channel_id_info_v8, this);
        tipsText = (TextView) findViewById(R.id.yy_live_tips);
        channelIdLayout = findViewById(R.id.channel_id_layout);
        styleText = (TextView) findViewById(R.id.yy_live_style);
        channelIdText = (TextView) findViewById(R.id.yy_live_channel_id);
        init();
    }

    /**
     * 设置是否显示
     */
    public void setShowEnable(boolean enable) {
        this.showEnable = enable;
    }


    public void init() {
        MLog.info(TAG, "init:");
        refreshVisibility();
        // The copy-on-click listener is installed only when the diversity core marks the function
        // visible and the scene is not ENTERTAINMENT; otherwise the layout has no click handler.
        if (CoreFactory.getCore(IBasicFunctionDiversity.class).isFunctionVisible() &&
                ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene() != BaseViewScene.ENTERTAINMENT) {
            channelIdLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Nothing is copied or reported if the current activity is no longer
                        // valid.
                        if (!ActivityCheckUtils.isActivityValid(YYActivityManager.INSTANCE.getCurrentActivity())) {
                            return;
                        }
                        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        if (cm != null) {
                            // Copies the channelId field as plain text, so the value is whatever
                            // updateChannelId last resolved, even after the text was cleared.
                            ClipData mClipData = ClipData.newPlainText("content", String.valueOf(channelId));
                            cm.setPrimaryClip(mClipData);
                        }
                        SingleToastUtil.showToast(context.getString(R.string.str_channel_copy_tips));
                        CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportTripleEvent
                                (LoginUtil.getCurrentUid(), "51019", "0005");
                        return;
                    } catch (Throwable e) {
                        // Logs any failure in the copy, toast or report instead of letting it
                        // escape the click.
                        MLog.error(TAG, e);
                    }
                }
            });
        }

        ChannelInfo info = ChannelApi.Factory.get().getCurrentChannelInfo();
        queryChannelTitle(info);
        updateChannelId(info);
        updateTitle();
    }

    public void show() {
        MLog.infoFormat(TAG, "show: mChannelIdShowEnable=%s", showEnable);
        // show only ever makes the view visible; hiding when disabled is left to refreshVisibility
        // or hide.
        if (isShowEnabled()) {
            setVisibility(VISIBLE);
        }
    }

    public void hide() {
        MLog.info(TAG, "hide:");
        setVisibility(GONE);
    }


    public void setTopMargin(int top) {
    }


    public void updateChannelId(ChannelInfo info) {
        // Checks the text view's own visibility, not this container's, so hide() does not stop
        // updates, but a GONE or INVISIBLE channelIdText leaves channelId untouched.
        if (channelIdText != null && channelIdText.getVisibility() == VISIBLE) {
            if (info != null) {
                // topASid wins unless it is 0: topASid 456 with topSid 123 gives 456; topASid 0
                // with topSid 123 gives 123. A null info keeps the previous channelId.
                channelId = info.topASid == 0 ? info.topSid : info.topASid;
            }

            // Falls back to the joining top sid when nothing resolved, for example info with both
            // ids 0, or null info on a fresh view.
            if (channelId == 0) {
                MLog.info(TAG, "getJoiningTopSid:");
                channelId = ChannelApi.Factory.get().getJoiningTopSid();
            }
            MLog.infoFormat(TAG, "updateChannelID: %s", channelId);
            channelIdText.setText(String.valueOf(channelId));
        }
    }


    public void queryChannelTitle(ChannelInfo info) {
        long topSid = info.topSid;
        long subSid = info.subSid;
        //判断频道信息有效性
        if(topSid <= 0){
            MLog.info(TAG, "queryChannelTitleReq  topSid= " + topSid + " just return");
            return;
        }

        LiveBase.QueryChannelTitleReq req = new LiveBase.QueryChannelTitleReq();
        req.channelId = topSid;
        req.subChannelId = subSid;
        req.userId = ChannelApi.Factory.get().getCurrentTopMicId();
        // Cancels any earlier query so only the reply for the latest channel can change styleText.
        RxUtils.dispose(queryDisposable);
        // The request runs on the io scheduler and the callback on the main thread, where touching
        // the views is allowed.
        queryDisposable = CoreFactory.getEntCore().sendRequest(LiveBase.QueryChannelTitleRsp.class, req).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<LiveBase.QueryChannelTitleRsp>() {
                    @Override
                    public void accept(LiveBase.QueryChannelTitleRsp item) throws Exception {
                        // The locals map as msg from title, title from subtitle and bizName from
                        // description; only bizName is displayed, the rest are logged.
                        int result = item.resultCode;
                        String msg = item.title;
                        String title = item.subtitle;
                        String bizName = item.description;
                        boolean showBizName = item.enabled;
                        MLog.infoFormat(TAG, "queryChannelTitleReq result = %d , msg = %s , title = %s , bizName = %s , showBizName = %b",
                                result, msg, title, bizName, showBizName);
                        // styleText changes only on result 0 with enabled set and a non-blank
                        // description, and only while it is visible; any other successful reply
                        // leaves the current text.
                        if (result == 0 && showBizName && !BlankUtil.isBlank(bizName)) {
                            //展示rsp发来的业务名称，否则按原逻辑
                            if (styleText != null && styleText.getVisibility() == VISIBLE) {
                                styleText.setText(bizName);
                            }
                        } else if (result != 0) {
                            // A non-zero result only drops the reference; styleText keeps its
                            // text.
                            queryDisposable = null;
                        }
                    }
                }, RxUtils.errorConsumer(TAG, "queryChannelTitleReq error"));
    }


    public void onLeaveChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs args) {
        if (styleText != null) {
            styleText.setText("");
        }
        if (channelIdText != null) {
            channelIdText.setText("");
        }
    }

    /**
     * Shows the joining top sid as the id while the style label is cleared; channelId is not
     * updated, so a click copies the earlier id.
     */
    public void onJoinChannelError(IChannelLinkClient_onRequestJoinChannelError_EventArgs args) {
        if (styleText != null) {
            styleText.setText("");
        }
        if (channelIdText != null) {
            channelIdText.setText("" + ChannelApi.Factory.get().getJoiningTopSid());
        }
    }

    /**
     * Re-applies showEnable, then re-runs the title query and id update with the joined channel's
     * info; tipsText is not refreshed here.
     */
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs args) {
        ChannelInfo channelInfo = args.getChannelInfo();
        MLog.debug(TAG, "onJoinChannelSuccess: " + channelInfo);
        refreshVisibility();
        queryChannelTitle(channelInfo);
        updateChannelId(channelInfo);
    }


    @Override
    public void onEventBind() {
        if (eventBinder == null) {
            eventBinder = new ChannelIdV8View$$EventBinder();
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

/*
 * Shows an activity medal image for the user at the top of the channel's mic queue. initialize
 * stores the context, creates the image view, binds bus events and, when already in a channel,
 * requests medal info and task medals for the current top mic. Join and mic-queue events update
 * topMicId and send new requests. The medal-info response is filtered by template and business
 * rules, and an active medal's image is taken from cache or loaded, then handed to
 * IProgramInfoCore as its contribution view.
 */
package com.yy.mobile.ui.actmedal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.entlive.events.IActMedalClient_onActMedalInfoRsp_EventArgs;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.livebizwrapper.programinfo.core.IProgramInfoCore;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.ui.actmedal.core.IActMedalCore;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.cavalier.ITaskCore;
import com.garvato.core.cavalier.TaskProtocol;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.mobilelive.IMobileLiveCore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 直播间活动勋章的展示控制
 */

public class ActMedalController extends com.yy.android.sniper.api.event.EmptyEventCompat {
    public static final String TAG = "ActMedalController";
    public Context context;
    /**
     * Uid last seen at the head of the mic queue, or 0 when the queue is empty; each new head is
     * compared with it so that requests go out only on a change.
     */
    public long topMicId;
    public RecycleImageView medalImageView;
    public com.yy.android.sniper.api.event.EventBinder eventBinder;

    public void onUpdateCurrentChannelMicQueue(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs args) {

        List<Long> micQueues = args.getMicQueue();
        long currentChannelOwnerId = args.getChannelId();
        long topMicUid = args.getTopUid();
        boolean micSwitch = args.getMicOpen();
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "updateCurrentChannelMicQueue");
        }

        // The first queue entry is the top mic. A new head refreshes program info and requests its
        // medal info, while an unchanged head sends nothing: queue [42, 7] with topMicId 42 is a
        // no-op here.
        if (micQueues != null && micQueues.size() > 0) {

            long topId = micQueues.get(0);
            if (topId != topMicId) {
                topMicId = topId;
                CoreFactory.getCore(IProgramInfoCore.class).refresh();
                com.garvato.core.CoreFactory.getCore(IActMedalCore.class).requestMedalInfo(topMicId);
            }
        } else {
            // A null or empty queue clears topMicId and refreshes program info without any medal
            // request.
            topMicId = 0;
            CoreFactory.getCore(IProgramInfoCore.class).refresh();
        }

        // Task medals are requested for the event's top uid only when it is set, differs from the
        // channel id and the mic is open; this runs on every queue update, even when the head did
        // not change.
        if (topMicUid > 0 && currentChannelOwnerId != topMicUid && micSwitch) {

            List<Uint32> uids = new ArrayList<>();
            uids.add(new Uint32(topMicUid));
            CoreFactory.getCore(ITaskCore.class).requestMedals(uids, TaskProtocol.MEDAL_TYPE.MOB_DATA_ALL);
        }
    }

    public void initialize(Context context) {
        this.context = context;
        medalImageView = new RecycleImageView(this.context);
        // Events are bound before the in-channel requests below are sent.
        onEventBind();
        if (ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel) {

            topMicId = ChannelApi.Factory.get().getCurrentTopMicId();
            com.garvato.core.CoreFactory.getCore(IActMedalCore.class).requestMedalInfo(topMicId);

            List<Uint32> uids = new ArrayList<>();
            uids.add(new Uint32(topMicId));
            CoreFactory.getCore(ITaskCore.class).requestMedals(uids, TaskProtocol.MEDAL_TYPE.MOB_DATA_ALL);
        }
    }

    public void onDispose() {
        onEventUnBind();
    }

    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs args) {

        if (ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel) {
            // Unlike initialize, a channel join requests only the activity medal info, not the
            // task medals.
            topMicId = ChannelApi.Factory.get().getCurrentTopMicId();
            com.garvato.core.CoreFactory.getCore(IActMedalCore.class).requestMedalInfo(topMicId);
        }
    }


    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused by later binds.
        if (eventBinder == null) {
            eventBinder = new ActMedalController$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // The null check covers unbinding before any bind.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

    public void onActMedalInfoRsp(IActMedalClient_onActMedalInfoRsp_EventArgs args) {
        List<Map<String, String>> medalInfos = args.medalInfos;
        // A response with more than one medal entry is ignored entirely; with zero entries the
        // defaults below apply, and the method ends without showing anything.
        if (medalInfos.size() > 1) {
            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "server return more than 1 result,return!");
            }
            return;
        }
        // Defaults for an empty list: no URL, start "0" (inactive) and an empty template id.
        String actMedalUrl = null,
                start = "0",
                templateID = "";
        for (Map<String, String> medalInfo : medalInfos) {
            actMedalUrl = medalInfo.get("url");
            start = medalInfo.get("start");
            templateID = medalInfo.get("showtype");
        }

        if (MLog.isDebuggable3()) {
            StringBuffer sb = new StringBuffer();
            sb.append("onActMedalInfoRsp [ actMedalUrl =")
                    .append(actMedalUrl).append("; alive =").append(start).append(";templateID =").append(templateID).append("]");
            MLog.debug(TAG, sb.toString());
        }

        // 娱乐直播只支持:templateID = 0 或者 (templateID = 2)
        if (!templateID.equals("0") &&
                ("entertainment".equals(ChannelApi.Factory.get().getBusinessId()) || "party".equals(ChannelApi.Factory.get().getBusinessId()))) {
            // In entertainment or party business, templates other than "0" and "2" are dropped
            // here; other businesses let every template through this check.
            if (!templateID.equals("2")) {
                return;
            }
        }

        // 若为手机直播,仅模板号=0或1时才显示
        if (CoreFactory.getCore(IMobileLiveCore.class).isConnected()
                && !templateID.equals("0")) {
            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "isLoginUserMobileLive");
            }
            // When mobile live is connected, only templates "0" and "1" get through, so an
            // entertainment room with mobile live connected shows only template "0": "2" passes
            // the check above but returns here.
            if (!templateID.equals("1")) {
                return;
            }
        }

        if (actMedalUrl == null) {
            return;
        }
        // Only start "1" shows the medal; any other value leaves the current image as it is.
        if (start.equals("1")) {
            final String imageUrl = actMedalUrl;
            BitmapDrawable drawable = ImageLoader.getCachedBitmap(actMedalUrl);
            if (drawable != null) {
                if (MLog.isDebuggable3()) {
                    MLog.debug(TAG, "Load the cache Image!");
                }
                medalImageView.setImageDrawable(drawable);

                // The view is handed to IProgramInfoCore first; the 40 by 117 dp size is applied
                // only if the view already has layout params.
                CoreFactory.getCore(IProgramInfoCore.class).setContributionView(medalImageView);
                ViewGroup.LayoutParams layoutParams = medalImageView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = (int) ResolutionUtils.convertDpToPixel(40, this.context);
                    layoutParams.width = (int) ResolutionUtils.convertDpToPixel(117, this.context);
                    medalImageView.setLayoutParams(layoutParams);
                }
            } else {
                // The listener holds the view only weakly, so a pending load does not keep it
                // alive; if the view is gone when the bitmap arrives, the bitmap is still cached
                // but not shown.
                final WeakReference<RecycleImageView> viewRef = new WeakReference<RecycleImageView>(medalImageView);
                // A placeholder is drawn at once, but the view is handed to IProgramInfoCore only
                // after the real bitmap arrives; if loading fails, the placeholder stays.
                ImageLoader.showDrawable(R.drawable.xunzhang_default_bitmap,
                        medalImageView, ImageConfig.defaultImageConfig());
                ImageLoader.loadBitmap(BasicConfig.getInstance().getAppContext(), actMedalUrl, new ImageLoader.BitmapLoadListener() {
                    @Override
                    public void onLoadFailed(Exception e) {
                    }

                    @Override
                    public void onBitmapReady(Bitmap bitmap) {
                        if (bitmap != null) {
                            BitmapDrawable drawable = new BitmapDrawable(BasicConfig.getInstance().getAppContext().getResources(), bitmap);
                            // The drawable is stored under the URL through both cache calls before
                            // it is displayed.
                            ImageLoader.cacheBitmap(imageUrl, drawable);
                            ImageLoader.cacheBitmapWithConfig(imageUrl, drawable, ImageConfig.defaultImageConfig());

                            RecycleImageView imageView = viewRef.get();
                            if (imageView != null) {
                                imageView.setImageDrawable(drawable);

                                if (MLog.isDebuggable3()) {
                                    MLog.debug(TAG, "loadImage onResponse!");
                                }
                                CoreFactory.getCore(IProgramInfoCore.class).setContributionView(imageView);
                                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                                if (layoutParams != null) {
                                    layoutParams.height = (int) ResolutionUtils.convertDpToPixel(40, imageView.getContext());
                                    layoutParams.width = (int) ResolutionUtils.convertDpToPixel(117, imageView.getContext());
                                    imageView.setLayoutParams(layoutParams);
                                }
                            }
                        }
                    }
                });
            }
        }
    }
}

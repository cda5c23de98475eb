/*
 * Shows the top-area broadcast banners and gift animations of a live room inside a ViewGroup that
 * the caller supplies, driven by bus events. Gift-combo, hour-rank and push notifications are
 * turned into BCItem messages and added to the "top_area_queue" of BroadCastQueueManager. BCItem
 * events passed to onBroadCastNotify hide whatever is showing and are dispatched by bcType to a
 * gift animation, a text banner, a treasure view or a common animation. The three views are
 * created lazily on first use and set to null by releaseViews, so the next broadcast builds them
 * again. The constructor binds events, and onDestroy unbinds them and drops the context.
 */
package com.yy.mobile.ui.fullservicebroadcast;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.IChannelJumpDiversity;
import com.duowan.mobile.basemedia.api.event.ReadyLeaveChannelEvent;
import com.duowan.mobile.basemedia.api.exitdiallog.ExitLiveDialog;
import com.duowan.mobile.basemedia.api.template.LiveTemplateActivityApi;
import com.duowan.mobile.basemedia.watchlive.newslide.event.ITouchComponentClient_onSwipeVertical_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_onComboAllChannelNotify_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onHourRankBC_EventArgs;
import com.duowan.mobile.livebasebiz.pluginsconfig.IPluginPropertyCore;
import com.duowan.mobile.livebasebiz.pluginsconfig.PluginPropertyKey;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.live.module.commonfuncnotice.CommonFuncNoticeController;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.imageloader.ImageUtil;
import com.yy.mobile.livebizwrapper.guideview.followguide.IFollowAnchorIsLivingCore;
import com.yy.mobile.livebizwrapper.hotword.HighLightMomentType;
import com.yy.mobile.livebizwrapper.hotword.IUnionHotwordCore;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.DialogManager;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialog;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryMobPushRsp_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.truelove.TreasureMedal;
import com.yy.mobile.ui.turntable.TurnTableUtils;
import com.yy.mobile.ui.turntable.core.TurnTableAnimationResManager;
import com.yy.mobile.ui.utils.ChannelSwitchDialogUtil;
import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.businesstranport.TrueLoveInfo;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.forebackground.IAppForeBackground;
import com.garvato.core.gift.GiftConfigParser;
import com.garvato.core.gift.config.GiftConfigParserNew;
import com.garvato.core.live.livecore.JoinChannelIntent;
import com.garvato.core.messagequeue.BCItem;
import com.garvato.core.messagequeue.BroadCastEntity;
import com.garvato.core.messagequeue.newqueue.BroadCastQueueManager;
import com.garvato.core.proxy.LiveModuleManagerProxy;
import com.yy.mobile.liveapi.gift.listener.DefaultOnLoadResourcesListener;
import com.garvato.core.resources.YYResourcesManagerImpl;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.io.File;
import java.io.FileFilter;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiamondBroadcastViewController extends EmptyEventCompat {

    public static final String TAG = "DiamondBroadcastViewController";
    /**
     * Every view this controller adds or removes goes into this container.
     */
    public final ViewGroup container;
    /**
     * Set to null by onDestroy; onGiftClick and handleCommonBcClick return early when it is null.
     */
    public Context context;
    public BcAnimationView bcAnimationView;
    public BroadcastAnimationView broadcastView;
    public TreasureUpView treasureUpView;
    /**
     * Read whenever a BcAnimationView is constructed, so a value set before the first broadcast
     * still applies. setCentered also pushes it to views that already exist.
     */
    public boolean centered;
    public EventBinder eventBinder;

    /**
     * Events are subscribed as soon as the object exists, so every instance needs a matching
     * onDestroy to unbind them.
     */
    public DiamondBroadcastViewController(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
        onEventBind();
    }

    private void joinChannelByCombo(final long sid, final long ssid) {
        joinChannelWithComboSid(sid, ssid);
    }

    private void joinChannel(final long sid, final long ssid) {
        joinChannelDirect(sid, ssid);
    }

    /**
     * For broadcastView the layout params are replaced outright with WRAP_CONTENT. This overrides
     * the landscape centering set in ensureBannerView, and passing false leaves the view with no
     * horizontal rule.
     */
    public void setCentered(boolean centered) {
        this.centered = centered;
        if (bcAnimationView != null) {
            bcAnimationView.applyLayout(centered);
        }
        if (broadcastView != null) {
            RelativeLayout.LayoutParams broadcastParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (centered) {
                broadcastParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            }
            broadcastView.setLayoutParams(broadcastParams);
        }
    }

    /**
     * Three guards apply in order: the jump feature must be enabled, there must be a context, and
     * the sid must be nonzero. After them the user sees either an "already here" OkDialog or a
     * confirm dialog whose OK button joins the channel.
     */
    private void handleCommonBcClick(final long sid) {
        if (!ICoreManagerBase.getCore(IChannelJumpDiversity.class).isJumpDiversityEnabled()) {
            MLog.info(TAG, "handleCommonBcClick jumpChannel enable = false");
            return;
        }
        if (context == null || sid == 0) {
            return;
        }
        final DialogLinkManager linkMananger = new DialogLinkManager(context);
        // isInChannel compares only the top-level ids, so the 0 passed as ssid does not change the
        // result.
        if (isInChannel(ChannelApi.Factory.get().getCurrentChannelInfo(), sid, 0)) {
            linkMananger.showDialog(new OkDialog("您已在当前直播间", false, true, null));
        } else {
            ChannelSwitchDialogUtil.INSTANCE.showDialog(linkMananger, "确定", "取消", true, true, new OkCancelDialogListener() {
                @Override
                public void onOk() {
                    // The ssid passed here is 0, so joinChannelWithComboSid picks 0 as the
                    // subchannel whichever value the property holds.
                    joinChannelByCombo(sid, 0);
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    /**
     * Force-joins with the extra "needDialog820" set to false. The confirm dialog in onGiftClick
     * reaches this method through joinChannelSilently.
     */
    private void joinChannelWithoutDialog(final long sid, final long ssid) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("needDialog820", false);
        JoinChannelIntent.newBuilder(sid, ssid)
                .setExtras(bundle)
                .setForceJoin(true)
                .build2().join(context);
    }

    private void joinChannelWithComboSid(final long sid, final long ssid) {
        long sidCombo = 0;
        // The plugin property defaults to false. Example: for sid 100 and ssid 5, the join goes to
        // (100, 5) when the property is true and to (100, 0) otherwise.
        Boolean isComboAllChannelNotifyToSubSid = (Boolean) CoreFactory.getCore(IPluginPropertyCore.class).getProperty(PluginPropertyKey.ComboAllChannelNotifyToSubSid.getKey(), false);
        sidCombo = isComboAllChannelNotifyToSubSid ? ssid : 0;
        JoinChannelIntent.newBuilder(sid, sidCombo).setForceJoin(true).build2().join(context);
    }

    /**
     * Synchronized so that two calls cannot dispose the same views at once. The queue is removed
     * first, then each view is torn down and set to null, so the show methods create fresh ones
     * next time.
     */
    private synchronized void releaseViews(boolean release) {
        // The queue is dropped only on a full release and only if a view existed. onPause passes
        // false, which keeps queued messages and removes only the views.
        if (release && (broadcastView != null || bcAnimationView != null)) {
            BroadCastQueueManager.removeQueue("top_area_queue");
        }

        if (bcAnimationView != null) {
            bcAnimationView.removeViews();
            bcAnimationView.release();
            bcAnimationView = null;
        }

        if (broadcastView != null) {
            container.removeView(broadcastView);
            broadcastView.onDestroy();
            broadcastView = null;
        }
        if (treasureUpView != null) {
            container.removeView(treasureUpView);
            treasureUpView.onDestroy();
            treasureUpView = null;
        }
    }

    /**
     * Sets the static default URL of BcAnimationView. Later broadcasts with resource id 0 in
     * showGiftPlane and showGiftBroadcast2 read it through getDefUrl. Id 0, or an empty localized
     * name, leaves the default unchanged.
     */
    private void playBcResource(final int resId) {
        if (resId != 0) {
            String localUrl = GiftConfigParserNew.getInstance().getLocalizedGiftName(String.valueOf(resId));
            if (!TextUtils.isEmpty(localUrl)) {
                BcAnimationView.setDefUrl(localUrl);
            }
        }
    }

    /**
     * Views and the queue go first, then events are unbound, and only then is context cleared, so
     * teardown still has the context.
     */
    public void onDestroy() {
        MLog.info(TAG, "onDestroy");
        releaseViews(true);
        onEventUnBind();
        context = null;
    }

    public void onPause() {
        MLog.info(TAG, "onPause");
        releaseViews(false);
    }

    private void showBroadcast(final int count, final long toUid, final long sid,
                               final PlaneSpannableBuilder builder, final int bcResIDMob, final String confName,
                               final String bcTextColor, final BCItem msg) {
        showGiftBroadcast2(count, toUid, sid, builder, bcResIDMob, confName, bcTextColor, msg);
    }

    /**
     * Only an extendInfo with "type" equal to "6" (compared without case) has an effect. It is
     * enqueued as a combo broadcast with fixed nicks, -1 counts and bcType 3, so enqueueBroadcast
     * gives it a time of 14000. When it is shown, the bcType 3 branch takes its text from
     * extendInfo rather than from the nicks.
     */
    private void handleMobPushExtend(final Map<String, String> extendInfo) {
        if (extendInfo != null && extendInfo.size() > 0) {
            final String typeStr = extendInfo.get("type");
            if (TextUtils.isEmpty(typeStr)) {
                return;
            }
            if ("6".equalsIgnoreCase(typeStr)) {
                sendComboBroadcast("fromNick",
                        -1, -1,
                        -1, -1, -1,
                        3, "toNick", 0, 0,
                        extendInfo, false);
            }

        }
    }


    /**
     * Along the only caller path, from showGiftPlane, the first three arguments are num, the
     * channel sid and the subchannel ssid. The method makes sure the unpacked resource folder
     * exists, then plays it as a y2a or an svga animation and records a highlight moment and a
     * statistic for the level.
     */
    private void showGiftBroadcast2(final int count, final long toUid, final long sid,
                                    final PlaneSpannableBuilder builder, final int bcResIDMob, final String confName,
                                    final String bcTextColor, final BCItem msg) {
        boolean topLiveTipsShowing = ICoreManagerBase.getCore(IFollowAnchorIsLivingCore.class).isAnchorLiving();
        MLog.info(TAG, "topLiveTipsShowing = " + topLiveTipsShowing);
        // While the follow-anchor tip is active, the broadcast is skipped entirely: no animation
        // is shown and no statistic is sent.
        if (topLiveTipsShowing) {
            MLog.info(TAG, "关注直播弹窗正在显示，先不显示广播");
            return;
        }

        File unzipDirFile;
        // Id 0 means the default resource, so it is installed from its file before the directory
        // is checked.
        if (bcResIDMob == 0) {
            PreloadResUtils.installResourceFromFile(0, BcAnimationView.getDefUrl());
        }

        File file = new File(PreloadResUtils.getResDir(bcResIDMob));
        // A missing or empty folder gets one install attempt and a second check. If the folder is
        // still empty, the method logs and returns.
        if (!file.exists() || FP.isNullOrEmpty(file.listFiles())) {
            PreloadResUtils.installResource(bcResIDMob);
            file = new File(PreloadResUtils.getResDir(bcResIDMob));
            if (!file.exists() || FP.isNullOrEmpty(file.listFiles())) {
                MLog.error(TAG, "showGiftBroadcast unzipDirFile is null");
                return;
            }
        }

        unzipDirFile = file;
        // Keeps only regular files whose names end in .y2a or .a2m, ignoring case. Subdirectories
        // never count.
        File[] subFolders = unzipDirFile.listFiles(new FileFilter() {

            @Override
            public boolean accept(File pathname) {
                if (pathname.isDirectory()) {
                    return false;
                }
                return pathname.getName().toLowerCase().endsWith(".y2a") ||
                        pathname.getName().toLowerCase().endsWith(".a2m");
            }
        });


        MLog.info(TAG, "showGiftBroadcast subFolders: " + (subFolders == null ? 0 : subFolders.length));

        // If any such file exists, the y2a player is used. Otherwise the same arguments go to the
        // svga path in playBcAnimation.
        if (!FP.isNullOrEmpty(subFolders)) {
            showBcAnimation(count, toUid, sid, builder, bcResIDMob, confName, bcTextColor, msg);
        } else {
            playBcAnimation(count, toUid, sid, builder, bcResIDMob, confName, bcTextColor, msg);
        }

        String statBroadcastSid = "";

        // Levels 2, 3 and 4 each set a hotword highlight type and a statistic code. Level 5 sets
        // only a code, and any other level sets neither.
        if (msg.level == 2) {
            highlightMoment(HighLightMomentType.YIN_GUANG_BO);
            statBroadcastSid = "0002";
        } else if (msg.level == 3) {
            highlightMoment(HighLightMomentType.JIN_GUANG_BO);
            statBroadcastSid = "0004";
        } else if (msg.level == 4) {
            highlightMoment(HighLightMomentType.ZUANSHI_GUANG_BO);
            statBroadcastSid = "0006";
        } else if (msg.level == 5) {
            statBroadcastSid = "0008";
        }

        // The statistic is sent only when the level matched above, which means only for levels 2
        // to 5.
        if (!statBroadcastSid.isEmpty()) {
            final IHiidoStatisticCore statCore = CoreFactory.getCore(IHiidoStatisticCore.class);
            statCore.sendEventStatistic(LoginUtil.getCurrentUid(), "56013", statBroadcastSid);
        }

    }

    private void joinChannelSilently(final long finalSid, final long finalSsid) {
        joinChannelWithoutDialog(finalSid, finalSsid);
    }

    private void handleBcClick(final long sid) {
        handleCommonBcClick(sid);
    }

    /**
     * Whatever banner, animation or treasure view is showing is hidden before the new message is
     * dispatched, so only one top-area broadcast is visible at a time. A null message is only
     * logged.
     */
    public void onBroadCastNotify(BCItem msg) {
        MLog.info(TAG, "onBroadCastNotify handleMessage  BCItem : " + msg);
        if (msg != null) {
            if (bcAnimationView != null) {
                bcAnimationView.hideAll();
            }
            if (broadcastView != null) {
                broadcastView.setVisibility(View.GONE);
            }
            if (treasureUpView != null) {
                treasureUpView.setVisibility(View.GONE);
            }
            // msg.time is narrowed to int as the display duration. Only the treasure branch,
            // bcType 3, uses it.
            showBroadcastByType(msg.topAsid, msg.fromNick, msg.type, msg.num,
                    msg.comboNum, msg.level, msg.sid, msg.bcType, msg.toNick, msg.extendInfo, (int) msg.time, msg);
        }
    }

    /**
     * The first parameter receives the count forwarded by showGiftBroadcast2 and is passed
     * straight to playY2aAnimation2.
     */
    private void showBcAnimation(final int bcResId, final long toUid, final long sid,
                                 final PlaneSpannableBuilder builder, final int bcResIDMob,
                                 final String confName, final String bcTextColor, final BCItem msg) {
        if (bcAnimationView == null) {
            bcAnimationView = new BcAnimationView(container, centered);
        }
        // A tap on the animation opens the join flow in onGiftClick, carrying the same sid values
        // and message.
        bcAnimationView.playY2aAnimation2(bcResId, toUid, builder, bcResIDMob, confName, bcTextColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGiftClick(toUid, sid, msg);
            }
        });
        bcAnimationView.setPlayerVisibility(View.VISIBLE);
    }

    private void joinChannelDirect(long sid, long ssid) {
        JoinChannelIntent.newBuilder(sid, ssid).setForceJoin(true).build2().join(context);
    }

    /**
     * Maps "1", "2" and "3" to star-level names. Any other value, including null, falls back to
     * the name for "1".
     */
    private String getStarLevelName(final String startLevel) {
        if ("1".equalsIgnoreCase(startLevel)) {
            return "一星级";
        } else if ("2".equalsIgnoreCase(startLevel)) {
            return "二星级";
        } else if ("3".equalsIgnoreCase(startLevel)) {
            return "三星级";
        }
        return "一星级";
    }

    /**
     * The banner view is added to the container once and then reused. In landscape it is centered
     * horizontally. The click listener is set again on every call, so a tap always uses the sid of
     * the latest broadcast.
     */
    private void ensureBannerView(final long sid) {
        if (broadcastView == null) {
            broadcastView = new BroadcastAnimationView(context);
            container.addView(broadcastView);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            }
            broadcastView.setLayoutParams(layoutParams);
        }
        if (broadcastView.getRealBanner() != null) {
            broadcastView.getRealBanner().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleBcClick(sid);
                }
            });
        }
    }

    /**
     * Only an end notice for "top_area_queue" hides the views. Other queues, and entities whose
     * end is false, are only logged.
     */
    public void onBroadCastNotify(BroadCastEntity entity) {
        MLog.info(TAG, "[lijinlong][onBroadCastNotify] end:" + entity);
        if (entity != null && entity.end) {
            if (entity.queueType.equals("top_area_queue")) {
                if (bcAnimationView != null) {
                    bcAnimationView.hideAll();
                }
                if (broadcastView != null) {
                    broadcastView.setVisibility(View.GONE);
                }
                if (treasureUpView != null) {
                    treasureUpView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Leaving the channel also discards the pending top-area queue.
     */
    public void readyLeaveChannel(ReadyLeaveChannelEvent type) {
        MLog.info(TAG, "readyLeaveChannel");
        releaseViews(true);
    }

    /**
     * A vertical swipe discards the views and the queue, in the same way as leaving the channel.
     */
    public void onSwipeVertical(ITouchComponentClient_onSwipeVertical_EventArgs event) {
        MLog.info(TAG, "onSwipeVertical");
        releaseViews(true);
    }

    /**
     * Converts an hour-rank notice into a BCItem and appends it to the top-area queue. topAsid is
     * copied so that the champion branch of showBroadcastByType can prefer it over sid.
     */
    public void onHourRankBC(IRichTopClient_onHourRankBC_EventArgs hourRank) {
        final String hourRankNick = hourRank.nick;
        final long sid = hourRank.sid;
        final long topAsid = hourRank.topAsid;
        final long ssid = hourRank.ssid;
        MLog.info(TAG, "onHourRankBC n=" + hourRankNick + ",s=" + sid + ",as=" + topAsid);
        BCItem msg = new BCItem(hourRankNick, 0, 0,
                0, 0, sid,
                7, "",
                "", new HashMap<String, String>());
        // 8000 is the same time enqueueBroadcast gives to every bcType except 3.
        msg.time = 8000;
        msg.ssid = ssid;
        msg.topAsid = topAsid;
        BroadCastQueueManager.INSTANCE.addMsgToLast2(msg, "top_area_queue");
    }

    /**
     * All handling, including an empty or null map, is left to handleMobPushExtend.
     */
    public void onQueryMobPushRsp(ITrueLoveClient_onQueryMobPushRsp_EventArgs event) {
        final Map<String, String> extendInfo = event.getExtraParams();
        MLog.info(TAG, "onQueryMobPushRsp extendInfo = " + extendInfo);
        handleMobPushExtend(extendInfo);

    }

    public void onComboAllChannelNotify(IGiftClient_onComboAllChannelNotify_EventArgs event) {
        final String fromNick = event.fromNick;
        final int level = event.level;
        final int sid = event.sid;
        final int bcType = event.bcType;
        final String toNick = event.toNick;
        final long toUid = event.toUid;
        final long fromUid = event.fromUid;
        Map<String, String> extendInfo = event.extendInfo;

        // The event is ignored only when the current user sent it and notifyType is 1. A
        // notifyType of 2 puts the message at the head of the queue instead of the end.
        if (!((LoginUtil.getCurrentUid() == fromUid) && event.notifyType == 1)) {
            sendComboBroadcast(fromNick,
                    event.type, event.count,
                    event.comboNum, level, sid,
                    bcType, toNick, toUid, fromUid,
                    extendInfo, event.notifyType == 2);
        } else {
            MLog.info(TAG, "onComboAllChannelNotify() from all channel and send by myself. Ignore.");
        }


    }

    private void sendComboBroadcast(final String fromNick,
                                    final int type, final int count,
                                    final int comboNum, final int level, final int sid,
                                    final int bcType, final String toNick,
                                    final long toUid, final long fromUid, final Map<String, String> extendInfo, final boolean showFirst) {
        MLog.info(TAG, "[]onComboAllChannelNotify fromNick: " + fromNick
                + " level: " + level
                + " sid: " + sid
                + " bcType: " + bcType
                + " toNick: " + toNick
                + " toUid：" + toUid
                + " fromUid：" + fromUid
                + " insertToQueueHead：" + showFirst
        );

        enqueueBroadcast(fromNick, type, count, comboNum, level, sid, bcType, toNick, "", toUid, fromUid, extendInfo, showFirst);

    }

    /**
     * Builds the BCItem and puts it into "top_area_queue". bcType 3 gets a time of 14000 and every
     * other type 8000. With showFirst, add4 inserts it with the flags true and false; without it,
     * the message is appended.
     */
    private void enqueueBroadcast(final String n, final int type, final int count, final int comboNum, final int level, final long sid, final int bcType, final String tn, final String itemId, final long toUid, final long fromUid, final Map<String, String> extendInfo, final boolean showFirst) {
        final BCItem msg = new BCItem(n, type, count, comboNum, level, sid, bcType, tn, itemId, toUid, fromUid, extendInfo);
        if (bcType == 3) {
            msg.time = 14000;
        } else {
            msg.time = 8000;
        }

        if (showFirst) {
            BroadCastQueueManager.INSTANCE.add4(msg, "top_area_queue", true, false);
        } else {
            BroadCastQueueManager.INSTANCE.addMsgToLast2(msg, "top_area_queue");
        }
    }

    private void showBroadcastByType(final long topAsid, final String nick,
                                     final int type, final int count, final int comboNum, final int level,
                                     final long sid, final int bcType, final String toNick,
                                     final Map<String, String> extendInfo, final int durationTime, BCItem item) {
        // extendInfo must not be null here, because it is read before any check.
        String subch = extendInfo.get("subch");
        long ssid = 0;
        // Only an all-digit "subch" becomes the subchannel. Example: "123" gives 123, while "12a",
        // empty or missing gives 0. Only the plain-gift branch uses ssid.
        if (!TextUtils.isEmpty(subch) && TextUtils.isDigitsOnly(subch)) {
            ssid = StringUtils.safeParseLong(subch);
        }
        // bcType values without a case here, such as 2 or 6, show nothing, although
        // onBroadCastNotify has already hidden the previous views.
        switch (bcType) {
            case 0:// 普通礼物
                // When the business already has the named module item, this controller stays out
                // of the way and only logs.
                boolean isSkipModule = LiveModuleManagerProxy.getInstance().hasModuleItem(ChannelApi.Factory.get().getBusinessId(), "FlightDiaondBroadCastModule");
                if (isSkipModule) {
                    MLog.info(TAG, "isSkipModule is true");
                } else {
                    showGiftPlane(nick, type, count, comboNum, level, sid, ssid, bcType, toNick, extendInfo, item);
                }
                break;
            case 1:// 球类礼物
                MLog.info(TAG,
                        "[showBroadcast],extendInfo:" + extendInfo);
                isSkipModule = LiveModuleManagerProxy.getInstance().hasModuleItem(ChannelApi.Factory.get().getBusinessId(), "HotBallDiamondBroadCastModule");
                if (isSkipModule) {
                    MLog.info(TAG, "isSkipModule is true");
                }
                if (!isSkipModule && extendInfo != null) {
                    String bcRangeString = extendInfo.get("BCRANGE");
                    int bcRange = StringUtils.isEmpty(bcRangeString) ? 0 : StringUtils.safeParseInt(bcRangeString);

                    boolean isYinghua = TurnTableUtils.isYinghuaItem(extendInfo.get("item_id_native"));
                    int bannerType = 3;
                    // A BCRANGE that is missing, empty or "0" shows nothing. Example: "4" with a
                    // non-cherry item sends a statistic with key3 = bcType + 1 = 2 and shows
                    // banner type 4. A cherry item gives type 6 instead, and no statistic is sent.
                    if (bcRange != 0) {
                        if (bcRange == 3) {
                            if (isYinghua) {
                                bannerType = 5;
                            } else {
                                if (item != null) {
                                    Property property = new Property();
                                    property.putString("key1", String.valueOf(ChannelApi.Factory.get().getCurrentChannelInfo().topSid));
                                    property.putString("key2", String.valueOf(ChannelApi.Factory.get().getCurrentTopMicId()));
                                    property.putString("key3", String.valueOf(item.bcType + 1));
                                    property.putString("key4", extendInfo.get("BCRANGE"));
                                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51030", "0001", property);
                                }
                                bannerType = 3;
                            }
                        } else if (bcRange == 4) {
                            if (isYinghua) {
                                bannerType = 6;
                            } else {
                                if (item != null) {
                                    Property property = new Property();
                                    property.putString("key1", String.valueOf(ChannelApi.Factory.get().getCurrentChannelInfo().topSid));
                                    property.putString("key2", String.valueOf(ChannelApi.Factory.get().getCurrentTopMicId()));
                                    property.putString("key3", String.valueOf(item.bcType + 1));
                                    property.putString("key4", extendInfo.get("BCRANGE"));
                                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51030", "0001", property);
                                }
                                bannerType = 4;
                            }
                        }
                        // The hot-balloon text is built from the "name", "anchor_name" and "left"
                        // entries. Any nonzero range other than 3 or 4 keeps banner type 3.
                        showWaveBroadcast(extendInfo.get("name"), extendInfo.get("anchor_name"), sid, bannerType, extendInfo.get("left"));
                    }

                }
                break;
            case 3: //宝箱动漫级
                // The group name comes from TreasureMedal when it has a non-empty medal name,
                // otherwise from the fixed literal. The treasure view is created once and reused.
                String target_class = extendInfo.get("target_class");
                String add_percent = extendInfo.get("add_percent");
                TrueLoveInfo.TreasureGroupData data = TreasureMedal.getTreasureGroupData();
                String nameGroup = "";
                if (data != null && !TextUtils.isEmpty(data.groupMedalName)) {
                    nameGroup = data.groupMedalName;
                } else {
                    nameGroup = "珍爱团";
                }
                if (treasureUpView == null) {
                    treasureUpView = new TreasureUpView(context);
                    container.addView(treasureUpView);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    treasureUpView.setLayoutParams(layoutParams);
                }
                treasureUpView.setVisibility(View.VISIBLE);
                treasureUpView.show(nameGroup, getStarLevelName(target_class), add_percent, durationTime);
                break;
            case 4:
                // For bcType 4, key3 is 4 - 1 = 3 and key4 is "3". The text banner then uses
                // banner type 1 and bc type 3.
                if (item != null) {
                    Property property = new Property();
                    property.putString("key1", String.valueOf(ChannelApi.Factory.get().getCurrentChannelInfo().topSid));
                    property.putString("key2", String.valueOf(ChannelApi.Factory.get().getCurrentTopMicId()));
                    property.putString("key3", String.valueOf(item.bcType - 1));
                    property.putString("key4", "3");
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51030", "0001", property);
                }
                showBroadcastText(nick, toNick, sid, 1, 3);
                break;
            case 5:
                // For bcType 5, key3 is 5 - 2 = 3 and key4 is "4". The text banner then uses
                // banner type 2 and bc type 4.
                if (item != null) {
                    Property property = new Property();
                    property.putString("key1", String.valueOf(ChannelApi.Factory.get().getCurrentChannelInfo().topSid));
                    property.putString("key2", String.valueOf(ChannelApi.Factory.get().getCurrentTopMicId()));
                    property.putString("key3", String.valueOf(item.bcType - 2));
                    property.putString("key4", "4");
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51030", "0001", property);
                }
                showBroadcastText(nick, toNick, sid, 2, 4);
                break;
            case 7:
                // A nonzero topAsid wins over item.sid as the channel shown and clicked.
                long sidWinner = topAsid != 0 ? topAsid : item.sid;
                showChampionText(nick, sidWinner);
                break;
            // Played only when extendInfo has a y2a path or an svga URL.
            case 100:
                // 动画通道，通用动画通道
                showCommonAnimation(extendInfo, item);
                break;
        }
    }

    /**
     * Guards run in order: the current activity must be valid, the app must be in the foreground,
     * and bcType must be 0. The method then picks a resource id, builds the banner text and either
     * plays at once or requests the resource first.
     */
    private void showGiftPlane(final String n, final int type, final int count, final int comboNum, final int level, final long sid, final long ssid, final int bcType, final String tn, final Map<String, String> extendInfo, BCItem item) {
        Activity activity = YYActivityManager.INSTANCE.getCurrentActivity();
        if (!ActivityCheckUtils.isActivityValid(activity) || IAppForeBackground.getInstance().getAppOnBackground()) {
            MLog.error(TAG, "showGiftBroadcast() app not on resume!");
            return;
        }
        Activity mActivity = YYActivityManager.INSTANCE.getCurrentActivity();
        if (mActivity == null) {
            MLog.error(TAG, "showGiftBroadcast() current activity is null!");
            return;
        }
        if (bcType != 0) {
            MLog.error(TAG, "showGiftBroadcast() bcType =! " + bcType);
            return;
        }
        // num is the level, raised to at least 2. Example: level 0 or 1 gives 2.
        int num = level >= 2 ? level : 2;
        // Example: count 2 and comboNum 10 give "2x10组", while count 1 gives "x10".
        String comboCount = count + "x" + comboNum + "组";
        if (count == 1) {
            comboCount = "x" + comboNum;
        }
        boolean isContainsKey = extendInfo.containsKey("GIFT_PICURL");
        // A present GIFT_PICURL key wins, even when its value is null. Otherwise the icon comes
        // from the gift config by type.
        String giftImageUrl = isContainsKey ? extendInfo.get("GIFT_PICURL") : GiftConfigParser.getInstance().getGiftIconById(type);

        int bcResIDMob = 0;
        // Three keys are checked in order: bcResIDMob, new_default_49_BCResIDMob,
        // newDefaultBCResIDMob. A value that fails to parse is logged and leaves the id at 0. The
        // last two keys also replace the static default URL through playBcResource.
        if (extendInfo.containsKey("bcResIDMob")) {
            try {
                bcResIDMob = Integer.parseInt(extendInfo.get("bcResIDMob"));
                MLog.info(TAG, "showGiftBroadcast: bcResIDMob = " + bcResIDMob);
            } catch (Throwable e) {
                MLog.errorWithThrowable(TAG, e);
            }
        } else if (extendInfo.containsKey("new_default_49_BCResIDMob")) {
            try {
                bcResIDMob = Integer.parseInt(extendInfo.get("new_default_49_BCResIDMob"));
                playBcResource(bcResIDMob);
                MLog.info(TAG, "showGiftBroadcast: new_default_49_BCResIDMob = " + bcResIDMob);
            } catch (Throwable e) {
                MLog.errorWithThrowable(TAG, e);
            }
        } else if (extendInfo.containsKey("newDefaultBCResIDMob")) {
            try {
                bcResIDMob = Integer.parseInt(extendInfo.get("newDefaultBCResIDMob"));
                playBcResource(bcResIDMob);
                MLog.info(TAG, "showGiftBroadcast: newDefaultBCResIDMob = " + bcResIDMob);
            } catch (Throwable e) {
                MLog.errorWithThrowable(TAG, e);
            }
        }

        final String confName = extendInfo.containsKey("bcMobConfName") ? extendInfo.get("bcMobConfName") : "";
        final String bcTextColor = extendInfo.containsKey("bcTextColor") ? extendInfo.get("bcTextColor") : "";

        MLog.info(TAG, "showGiftBroadcast: bcMobConfName = " + confName + " bcTextColor = " + bcTextColor);

        // 16dp is converted to pixels with the app context and used for both width and height.
        final int fceh = (int) ResolutionUtils.convertDpToPixel(16, BasicConfig.getInstance().getAppContext());
        final int fcew = (int) ResolutionUtils.convertDpToPixel(16, BasicConfig.getInstance().getAppContext());

        final long finalSsid = ssid;
        final int finalNum = num;
        // The listener pushes the finished span into bcAnimationView only if one exists when the
        // build completes.
        final PlaneSpannableBuilder builder = new SpannableBuilderForNewY2aPlane(type, num, n, giftImageUrl, comboCount, fcew, fceh, R.drawable.lr_ic_default_gift, tn, true, new PlaneSpannableBuilderListener() {
            @Override
            public void onBuilt(SpannableString spannableString) {
                if (bcAnimationView != null) {
                    bcAnimationView.updateBannerSpan(spannableString);
                }
            }
        });

        File resFile;
        String resUrl;
        // Id 0 uses the default URL and its zip. Any other id uses the downloaded zip and the
        // localized name for that id.
        if (bcResIDMob == 0) {
            MLog.error(TAG, "showGiftBroadcast: bcResIDMob is 0");
            resFile = PreloadResUtils.getZipFile(BcAnimationView.getDefUrl());
            resUrl = BcAnimationView.getDefUrl();
        } else {
            resFile = PreloadResUtils.getDownloadedZip(bcResIDMob);
            resUrl = GiftConfigParserNew.getInstance().getLocalizedGiftName(String.valueOf(bcResIDMob));
        }

        MLog.info(TAG, "showGiftBroadcast isContainsKey:" + isContainsKey + " giftIconUrl:" + giftImageUrl + " bcResIDMob = " + bcResIDMob +
                " url = " + resUrl + " preloadFile = " + resFile);
        // With no local zip and no URL, the method falls back to the default resource and resets
        // the id to 0.
        if (resFile == null && TextUtils.isEmpty(resUrl)) {
            resFile = PreloadResUtils.getZipFile(BcAnimationView.getDefUrl());
            resUrl = BcAnimationView.getDefUrl();
            MLog.error(TAG, "showGiftBroadcast exception");
            bcResIDMob = 0;
        }

        // When no local zip exists but a URL does, the resource is requested and the broadcast is
        // shown from the callback. onError only logs, so that broadcast is never shown.
        if (resFile == null && !TextUtils.isEmpty(resUrl)) {
            final int finalBcResIDMob = bcResIDMob;
            YYResourcesManagerImpl.INSTANCE.request(resUrl, new DefaultOnLoadResourcesListener() {
                @Override
                public void onFileLoaded(File unZipFile) {
                    MLog.info(TAG, "showGiftBroadcast onUnzipSuccess: " + unZipFile.getAbsolutePath());
                }

                @Override
                public void onFileUnzipped(File file) {
                    MLog.info(TAG, "showGiftBroadcast onDownloadSuccess: file = " + file.getAbsolutePath());
                    // Here toUid receives the channel sid and sid receives the subchannel, which
                    // is the pair onGiftClick later joins.
                    showBroadcast(finalNum, sid, finalSsid, builder, finalBcResIDMob, confName, bcTextColor, item);
                }

                @Override
                public void onError(String errorInfo) {
                    MLog.info(TAG, "showGiftBroadcast: " + errorInfo);
                }

                @Override
                public void onUnzipError2(String errInfo) {
                    MLog.info(TAG, "showGiftBroadcast onDownloadError: " + errInfo);
                    // If unzipping fails, the broadcast still plays, but with id 0, which is the
                    // default resource.
                    showBroadcast(finalNum, sid, finalSsid, builder, 0, confName, bcTextColor, item);
                }
            }, true, false);
        } else {
            // Reached when a local zip exists, or when neither a zip nor a URL remains after the
            // fallback.
            showGiftBroadcast2(num, sid, ssid, builder, bcResIDMob, confName, bcTextColor, item);
        }
    }

    /**
     * 通知热词模块当前的高光时刻类型
     *
     * @param type
     */
    private void highlightMoment(final HighLightMomentType type) {
        // With no hotword core registered, the highlight is skipped quietly.
        final IUnionHotwordCore hotword = ICoreManagerBase.getCore(IUnionHotwordCore.class);
        if (hotword != null) {
            hotword.setHighLightType(type);
        }
    }

    /**
     * The svga counterpart of showBcAnimation: it creates the view on demand, plays, wires the
     * same click path and shows the svga player.
     */
    public void playBcAnimation(final int bcResId, final long toUid, final long sid,
                                final PlaneSpannableBuilder builder, final int bcResIDMob,
                                final String confName, final String bcTextColor, final BCItem msg) {
        if (bcAnimationView == null) {
            bcAnimationView = new BcAnimationView(container, centered);
        }

        bcAnimationView.executeOnlineSvga2(bcResIDMob, bcResId, builder, toUid, confName, bcTextColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGiftClick(toUid, sid, msg);
            }
        });

        bcAnimationView.setSvgaVisibility(View.VISIBLE);
    }

    /**
     * Along the showGiftPlane path, toUid holds the channel sid and sid holds the subchannel ssid.
     * The method sends click statistics and then shows one of three dialogs: already here, exit
     * live, or switch channel.
     */
    public void onGiftClick(final long toUid, final long sid, BCItem msg) {
        MLog.info(TAG, "onGiftClick click@@@@" + msg);
        if (msg == null) {
            return;
        }
        if (context == null) {
            MLog.info(TAG, "onGiftClick ct == null");
            return;
        }

        // A value of 0 or below means there is no channel to join, so the click does nothing.
        if (toUid <= 0) {
            MLog.info(TAG, "onGiftClick sid <= 0");
            return;
        }
        if (!ICoreManagerBase.getCore(IChannelJumpDiversity.class).isJumpDiversityEnabled()) {
            MLog.info(TAG, "onGiftClick jumpChannel enable = false");
            return;
        }

        String statBroadcastSidClick = "";
        // Levels 2 to 5 get a click code, one above the code used when the broadcast is shown.
        if (msg.level == 2) {
            statBroadcastSidClick = "0003";
        } else if (msg.level == 3) {
            statBroadcastSidClick = "0005";
        } else if (msg.level == 4) {
            statBroadcastSidClick = "0007";
        } else if (msg.level == 5) {
            statBroadcastSidClick = "0009";
        }

        if (!statBroadcastSidClick.isEmpty()) {
            final IHiidoStatisticCore statCore = CoreFactory.getCore(IHiidoStatisticCore.class);
            statCore.sendEventStatistic(LoginUtil.getCurrentUid(), "56013", statBroadcastSidClick);
        }

        // This statistic is sent for every click that passed the guards, whatever the level.
        Property property = new Property();
        property.putString("key1", String.valueOf(ChannelApi.Factory.get().getCurrentChannelInfo().topSid));
        property.putString("key2", String.valueOf(ChannelApi.Factory.get().getCurrentTopMicId()));
        property.putString("key3", String.valueOf(msg.bcType + 1));
        property.putString("key4", String.valueOf(msg.level));
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51030", "0002", property);
        final DialogLinkManager linkMananger = new DialogLinkManager(context);

        // Example: msg.sid 100 while the user is in top sid 100 shows the OkDialog, and no join
        // follows.
        if (isInThisChannel(ChannelApi.Factory.get().getCurrentChannelInfo(), msg)) {
            linkMananger.showDialog(new OkDialog("您已在当前直播间", true, true, null));
            return;
        } else {
            // If the exit-live dialog is shown, it handles the join itself, so the switch dialog
            // is skipped.
            if (showExitLiveDialog(context, toUid, sid)) {
                return;
            }
        }

        ChannelSwitchDialogUtil.INSTANCE.showDialog(linkMananger, "确定", "取消", true, true, new OkCancelDialogListener() {
            @Override
            public void onOk() {
                // Joins with force and with needDialog820 set to false.
                joinChannelSilently(toUid, sid);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * A match on the top id is required, and the subchannel is compared only when msg.ssid is
     * positive. Example: sid 100 with ssid 0 matches topSid 100, but ssid 5 against subSid 6 does
     * not.
     */
    private boolean isInThisChannel(final ChannelInfo ci, final BCItem msg) {
        if (msg == null || ci == null) {
            return false;
        }
        MLog.info(TAG, "isInThisChannel: sid = " + ci.topASid + ", ssid = " + ci.subSid);
        boolean checkSid = msg.sid == ci.topASid || msg.sid == ci.topSid;
        if (msg.ssid > 0) {
            return checkSid && (msg.ssid == ci.subSid);
        }
        return checkSid;
    }

    private boolean isInChannel(final ChannelInfo ci, final long topASid, final long ssid) {
        if (ci == null) {
            return false;
        }
        return topASid == ci.topASid || topASid == ci.topSid;
    }

    /**
     * Returns whether the dialog was shown, which tells the caller to stop. Only action 1
     * force-joins the given sid and ssid; any other action does nothing.
     */
    private boolean showExitLiveDialog(Context context, long sid, long ssid) {
        boolean needShow = (LiveTemplateActivityApi.getInstance().getSwipNextMsg() != null) && LiveTemplateActivityApi.getInstance().getSwipNextMsg().enabled;
        if (needShow) {
            final ExitLiveDialog dialog = new ExitLiveDialog(new DialogManager(context));
            dialog.setOnDialogClickListener(new ExitLiveDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(int actionID) {
                    switch (actionID) {
                        case 1:
                            joinChannel(sid, ssid);
                            break;
                    }
                }
            });
            dialog.showExitDialog();
        }
        return needShow;
    }

    /**
     * Builds the red-packet text with an inline 20dp icon in place of the "red_packet_flag"
     * marker.
     */
    private SpannableString buildRedPacketText(final String n, final String tn) {

        // If either nick is null, the sender part becomes empty. A nick of 7 or more characters
        // keeps its first 7. Example: "abcdefghij" becomes "abcdefg".
        String fnick = (n == null || tn == null) ? "" : n;
        if (fnick.length() >= 7) {
            fnick = fnick.substring(0, 7);
        }
        String tnick = tn;
        if (tnick != null && tnick.length() >= 7) {
            tnick = tnick.substring(0, 7);
        }
        String text = fnick + "在" + tnick + "直播间任性狂撒巨额red_packet_flag 啦！";
        SpannableString ss = new SpannableString(text);
        Pattern pattern = Pattern.compile("red_packet_flag");
        Matcher matcher = pattern.matcher(text);
        int width = (int) ResolutionUtils.convertDpToPixel(20, context);
        int height = (int) ResolutionUtils.convertDpToPixel(20, context);
        // The template holds the marker once, so this loop sets a single image span.
        while (matcher.find()) {
            BitmapDrawable bitmapDrawable = ImageUtil.getScaledDrawable(width, height, R.drawable.red_packet_bg);
            bitmapDrawable.setBounds(0, 0, width, height);
            ss.setSpan(new CustomImageSpan(bitmapDrawable, 2), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    private void showCommonAnimation(Map<String, String> extendInfo, BCItem msg) {
        if (extendInfo == null) {
            return;
        }

        // Nothing is shown unless extendInfo has a y2a path or an svga URL. msg must be non-null,
        // because its sid is read here.
        if (!StringUtils.isEmpty(extendInfo.get(CommonFuncNoticeController.SVGA_URL_KEY))
                || !StringUtils.isEmpty(extendInfo.get(CommonFuncNoticeController.Y2A_PATH_KEY))) {
            ensureBannerView(msg.sid);
            SpannableStringBuilder split = msg.commonText;
            SpannableString ss;
            if (split != null) {
                ss = new SpannableString(split);
            } else {
                ss = new SpannableString("");
            }
            // The text comes from msg.commonText, or is empty when that is null, and the
            // background comes from extendInfo.
            broadcastView.setBannerData(msg.sid, ss, 100, 100, extendInfo.get(CommonFuncNoticeController.BANNER_BKG_URL_KEY));
            broadcastView.setVisibility(View.VISIBLE);

            String y2aPath = extendInfo.get(CommonFuncNoticeController.Y2A_PATH_KEY);
            String svgaPath = extendInfo.get(CommonFuncNoticeController.SVGA_URL_KEY);

            // When both are present, the y2a path takes priority over svga.
            if (!StringUtils.isEmpty(y2aPath)) {
                MLog.info(TAG, "play common y2a animation ! path=" + y2aPath);
                broadcastView.playCommonY2aAnimation(y2aPath, msg);
            } else if (!StringUtils.isEmpty(svgaPath)) {
                MLog.info(TAG, "play common svga animation ! path=" + svgaPath);
                broadcastView.playCommonSvgaAnimation(svgaPath);
            }
        }
    }

    /**
     * 热汽球广播和礼品宝箱
     */
    private void showWaveBroadcast(final String n, final String tn, final long sid, final int bannerType, final String extendInfo) {
        // With a missing nick, nothing is shown.
        if (n == null || tn == null) {
            return;
        }
        // The sender nick is cut to 8 characters and the anchor nick to 7.
        String fnick = n;
        if (fnick != null && fnick.length() >= 8) {
            fnick = fnick.substring(0, 8);
        }
        String tnick = tn;
        if (tnick != null && tnick.length() >= 7) {
            tnick = tnick.substring(0, 7);
        }
        String text;
        // Banner types 3 and 4 use the hot-balloon text, and the "left" value adds a count clause.
        // Types 5 and 6 use the cherry text.
        switch (bannerType) {
            default:
                if (extendInfo == null) {
                    text = fnick + "在" + tnick + "直播间送出浪漫热气球之约!";
                } else {
                    text = "      " + fnick + "在" + tnick + "直播间送出浪漫热气球之约！还有" + extendInfo + "个宝箱等着你来抢！";
                }
                break;
            case 5:
            case 6:
                // Only the first 9 digits of the sid appear in the text.
                String idStr = String.valueOf(sid);
                if (idStr.length() > 9) {
                    idStr = idStr.substring(0, 9);
                }
                text = String.format("【%s】在频道【%s】送出浪漫奢华的浪漫樱花", fnick, idStr);
                String url;
                // Type 6 reads the "diamond" preference and type 5 reads "gold". An empty URL ends
                // the method without showing anything.
                if (bannerType == 6) {
                    url = CommonPref.getInstance().getString("diamond");
                } else {
                    url = CommonPref.getInstance().getString("gold");
                }
                if (StringUtils.isEmpty(url)) {
                    MLog.info(TAG, "cherry_blossoms url is null!");
                    return;
                }
                TurnTableAnimationResManager resManager = TurnTableAnimationResManager.getInstance();
                // The method also returns here when isResDownloaded is true for the URL, so the
                // banner shows only for a set URL that isResDownloaded reports false.
                if (resManager.isResDownloaded(url)) {
                    MLog.info(TAG, "cherry_blossoms url is running download!");
                    return;
                }
        }
        final SpannableString ss = new SpannableString(text);

        ensureBannerView(sid);

        // Type 3 goes to setBannerData as (3, 5) and type 4 as (4, 4). Types 5 and 6 pass
        // themselves with 65281 or 65282 respectively.
        if (bannerType == 3) {
            broadcastView.setBannerData(sid, ss, 3, 5, null);
        } else {
            if (bannerType == 4) {
                broadcastView.setBannerData(sid, ss, 4, bannerType, null);
            } else {
                broadcastView.setBannerData(sid, ss, bannerType, 5 == bannerType ? 65281 : 65282, null);
            }
        }
        broadcastView.play2();
        broadcastView.setVisibility(View.VISIBLE);
    }

    /**
     * Used by bcType 4 with (1, 3) and by bcType 5 with (2, 4). Each call shows the red-packet
     * text with play2.
     */
    private void showBroadcastText(final String n, final String tn, final long sid, final int bannerType, final int bcType) {
        final SpannableString ss = buildRedPacketText(n, tn);
        ensureBannerView(sid);
        broadcastView.setBannerData(sid, ss, bannerType, bcType, null);
        broadcastView.play2();
        broadcastView.setVisibility(View.VISIBLE);
    }

    /**
     * Example: nick "ab" gives a 25-character text. The first highlight covers indices 2 to 5,
     * "【ab】", and the second covers 11 to 13, "第一名". Both are found by counting from the fixed
     * suffix.
     */
    private void showChampionText(final String nickName, final long sid) {
        String text = "恭喜【" + nickName + "】赢得小时榜第一名，成为本时段最火主播！";
        SpannableString ss = new SpannableString(text);
        ForegroundColorSpan spanColor1 = new ForegroundColorSpan(Color.parseColor("#fff9d4"));
        ss.setSpan(spanColor1, 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan spanColor2 = new ForegroundColorSpan(Color.parseColor("#fbf438"));
        ss.setSpan(spanColor2, 2, nickName.length() + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanColor2 = new ForegroundColorSpan(Color.parseColor("#fbf438"));
        ss.setSpan(spanColor2, ss.length() - 14, ss.length() - 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ensureBannerView(sid);
        broadcastView.setBannerData(sid, ss, 2, 0, null);
        broadcastView.setVisibility(View.VISIBLE);

        // Only when the real banner exists is the channel label set and playBanner called.
        // Otherwise the view is made visible without playing.
        BroadcastLinearLayout bll = broadcastView.getRealBanner();
        if (bll != null) {
            SpannableString spConName = new SpannableString("频道：" + sid);
            ForegroundColorSpan foregroundColorSpanConName = new ForegroundColorSpan(Color.parseColor("#f6f09c"));
            spConName.setSpan(foregroundColorSpanConName, 0, spConName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            bll.setSid(spConName);
            broadcastView.playBanner();
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // A single binder is created and then reused. Its own compareAndSet keeps a repeated bind
        // from subscribing twice.
        if (eventBinder == null) {
            eventBinder = new DiamondBroadcastViewController$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Unbinding is skipped if no binder was ever created.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}// end of class

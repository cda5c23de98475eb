/*
 * Turns common function notice events into on-screen output chosen by a numeric type: public-chat
 * lines, revenue messages, toasts, dialogs, web popups, link navigation, a top marquee banner, a
 * tips event, or an animation. Animation files are taken from a local cache or a pre-download
 * directory, or downloaded. They are classified by extension as SVGA, Y2A or MP4 and placed on
 * named queues in BroadCastQueueManager; banners and tips are queued too. The methods that display
 * a queued item lock its queue, and each finish or failure path unlocks it, so the next item waits
 * its turn. Views are added lazily to rootLayout from onCreateView, and destroy tears everything
 * down.
 */
package com.yy.live.module.commonfuncnotice;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.livebasebiz.event.IPublicChatBroadcastClient_appendRevenueMessage_EventArgs;
import com.duowan.mobile.livebasebiz.event.MarqueePriority;
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore;
import com.duowan.mobile.livebasebiz.publicmessage.PkChannelMessage;
import com.duowan.mobile.livebasebiz.utils.AbstractViewController;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.live.basic.ELAbsModule;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.module.giftdanmu.LiveDanMuUtil;
import com.yy.live.module.leftTopWebView.LeftTopWebViewModule;
import com.yy.mobile.RxBus;
import com.yy.mobile.base.utils.DensityUtils;
import com.yy.mobile.base.utils.OpenUrl;
import com.yy.mobile.baseapi.smallplayer.ScaleMode;
import com.yy.mobile.basicliveapi.LiveBizTypeHolder;
import com.yy.mobile.basicliveapi.entity.LiveBizType;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.disk.BaseLruHelper;
import com.yy.mobile.http.ProgressInfo;
import com.yy.mobile.http.ProgressListener;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialogListener;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IWebMp4Player_EventArgs;
import com.yy.mobile.ui.commomplayer.CommonAnimationPlayer;
import com.yy.mobile.ui.commomplayer.ICommonPlayer;
import com.yy.mobile.ui.commomplayer.PlayPath;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.gift.Entity;
import com.yy.mobile.ui.turntable.v3.widget.MarqueeTextView;
import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.SvgaUntifyPlayerEntry;
import com.yy.mobile.util.YYFileUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yy.union.builtin.R;
import com.yy.y2aplayerandroid.Y2APlayer;
import com.yy.y2aplayerandroid.Y2APlayerListener;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.comfunctionnotice.CommonAnimationMessage;
import com.garvato.core.comfunctionnotice.CommonFuncNoticeEventArgs;
import com.garvato.core.comfunctionnotice.CommonMessage;
import com.garvato.core.comfunctionnotice.CommonRevenueMessage;
import com.garvato.core.comfunctionnotice.ICommonFuncNoticeCore;
import com.garvato.core.gift.GiftConfigParser;
import com.garvato.core.messagequeue.BCItem;
import com.garvato.core.messagequeue.BroadCastEntity;
import com.garvato.core.messagequeue.newqueue.BroadCastQueueManager;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.nick.MultiFlavorNickFactory;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.event.mobilelive.Interaction_Common_Tips_Show_EventArgs;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.athena.util.common.ScreenUtils;
import tv.athena.util.common.SizeUtils;

/**
 * Most collaborators are created lazily and kept in public fields: the banner view, the SVGA
 * parser and view, the Y2A player and its listener, and the MP4 player, which is replaced for each
 * MP4 item. The mp4QueueName field links a playing MP4 to the queue it must unlock. The five
 * Disposable fields hold timers and subscriptions, and each is disposed before it is replaced.
 */
public class CommonFuncNoticeController extends AbstractViewController {
    public static final String TAG = "CommonFuncNoticeController";
    /**
     * Full-screen RelativeLayout built in onCreateView and returned as this controller's view. It
     * is the container handed to prePlayAnimation and the parent of the inflated banner, so it is
     * null until onCreateView runs.
     */
    public RelativeLayout rootLayout;

    /**
     * Timer started by leaveAnim. It turns on the title marquee 1500 ms after the banner begins
     * sliding in, which is when the 1500 ms approach animation ends.
     */
    public Disposable approachSubscription;
    /**
     * Timer from leaveAnim that waits the banner's show time plus the 1500 ms approach. It then
     * starts the slide-out and schedules leaveDispSubscription.
     */
    public Disposable showDispSubscription;
    /**
     * Timer of 1000 ms, matching the slide-out animation, after which the banner is hidden and the
     * top queue unlocked.
     */
    public Disposable leaveDispSubscription;
    /**
     * Timer from showCommonTipsUi that ends the current tip; each new tip disposes the previous
     * timer before replacing it.
     */
    public Disposable tipsSubscription;
    /**
     * Subscription to live business type changes. onCreateView and onJoinChannelSuccess replace
     * it, while onDestroy and onLeaveChannel dispose it; destroy does not touch it.
     */
    public Disposable bizTypeSubscription;

    /**
     * Parser created on the first SVGA play with that item's activity, then reused for later items
     * until destroy drops it.
     */
    public SVGAParser svgaParser;
    /**
     * Created once by showSvgaEntity and added to the container of the first SVGA item; each later
     * SVGA item reuses it.
     */
    public SVGAImageView svgaImageView;

    public ICommonFuncNoticeCore funcNoticeCore;
    /**
     * Created together with y2aPlayer in playY2aAnim; setAnimItem points it at the item being
     * loaded.
     */
    public Y2APlayerArgsListener y2aListener;
    /**
     * Created on the first Y2A play and kept. destroy detaches the listener, then stops, closes
     * and drops it.
     */
    public Y2APlayer y2aPlayer;
    /**
     * Replaced by a new player for every MP4 item in adjustMp4LocationSize, so it refers to the
     * player of the latest MP4 item.
     */
    public CommonAnimationPlayer mp4Player;

    public EventBinder eventBinder;
    public ELBasicModule basicModule;
    /**
     * Created on the first dialog notice (types 4 and 14) and reused. Keeping it lets destroy
     * dismiss a dialog that is still showing.
     */
    public DialogLinkManager dialogLinkManager;

    /**
     * Keys of the parameter maps carried by BCItem entries. They hold the SVGA file path for plane
     * animations, and the extracted Y2A file path and banner background url for top-queue Y2A
     * items.
     */
    public static String SVGA_URL_KEY = "ANIMATION_SVGA_URL";
    public static String Y2A_PATH_KEY = "ANIMATION_Y2A_PATH";
    public static String BANNER_BKG_URL_KEY = "KEY_BANNER_BKG_URL";

    /**
     * Values of AnimItem.type. prepareAnimMessage sets them from the file extension, and
     * dispatchAnimItem and routeAnimMessage branch on them.
     */
    public static final int SVGA_TYPE = 0;
    public static final int Y2A_TYPE = 1;
    public static final int MP4_TYPE = 2;

    /**
     * Values of the message location. They pick both the queue an animation joins and the layout
     * rules of the MP4 player; LOCATION_FULL_SCREEN also makes an MP4 clip to bounds in portrait.
     */
    public static final int LOCATION_IN_CENTER_TYPE = 0;
    public static final int LOCATION_ABOVE_CENTER_TYPE = 1;
    public static final int LOCATION_BELOW_CENTER_TYPE = 2;
    public static final int LOCATION_FULL_SCREEN = 3;
    /**
     * Inflated on the first banner and added to rootLayout. Later banners reuse it, and leaveAnim
     * toggles it between VISIBLE and GONE.
     */
    public View actBroadCastView;
    /**
     * Screen size read once when the controller is constructed. It is used to clamp MP4 sizes and
     * as the banner's slide distance.
     */
    public int screenWidth = ScreenUtils.getScreenWidth();
    public int screenHeight = ScreenUtils.getScreenHeight();

    /**
     * Subdirectory of the app root dir where animation files are downloaded and Y2A archives are
     * extracted.
     */
    public static final String ANIM_RES_DIR = "comanimres";

    /**
     * Accepts only a hash followed by exactly 6 or 8 hex digits, e.g. "#FF8800" or "#80FF8800";
     * "FF8800", "#F80" and "#FF88001" fail. Both anchors make find() match the whole string, so a
     * passing value has a form Color.parseColor accepts.
     */
    public final String colorRegex = "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$";
    public final Pattern colorPattern = Pattern.compile(colorRegex);


    /**
     * Queue entry for an animation shown by this controller: the local file, its url, its
     * directory, and the activity and container to play it in. width and height are in dp and are
     * read only for MP4 items. A queue value of 1 sends an MP4 to the bottom queue whatever its
     * location.
     */
    static class AnimItem extends BroadCastEntity {
        public File path;
        public String fileName;
        public String url;
        public File dir;
        public Activity activity;
        public int type;
        public ViewGroup group;
        public int location; //显示的位置
        public int width;
        public int height;
        public int queue;

        public AnimItem() {
        }
    }

    /**
     * Top banner entry built by showActBroadCastFromJson. Both colors are checked against
     * colorPattern before one is built, and time, inherited from BroadCastEntity, is how long the
     * banner stays.
     */
    static class ActBroadCastItem extends BroadCastEntity {
        public String actId;
        public String title;
        public String iconUrl;
        public String bgColor;
        public String fontColor;
        public int fontSize;

        public ActBroadCastItem() {
        }

        @Override
        public String toString() {
            return "ActBroadCastItem{" +
                    "actId='" + actId + '\'' +
                    ", title='" + title + '\'' +
                    ", iconUrl='" + iconUrl + '\'' +
                    ", time=" + time +
                    ", bgColor='" + bgColor + '\'' +
                    ", fontColor='" + fontColor + '\'' +
                    ", fontSize=" + fontSize +
                    '}';
        }
    }

    /**
     * Tips entry built by enqueueCommonTips; one is created only when there is a title and a
     * positive time.
     */
    static class CommonTipsItem extends BroadCastEntity {
        public String title;
        public String fontSize;
        public String bgUrl;
        public String color;

        public CommonTipsItem() {
        }

        @Override
        public String toString() {
            return "CommonTipsItem{" +
                    "title='" + title + '\'' +
                    ", fontSize='" + fontSize + '\'' +
                    ", time=" + time +
                    ", bgUrl='" + bgUrl + '\'' +
                    ", color='" + color + '\'' +
                    '}';
        }
    }

    /**
     * Tears down in a set order. Timers go first so no delayed callback touches released views;
     * then come the Y2A player, the core's notice, any open dialog and the MP4 player, and finally
     * all broadcast queues. bizTypeSubscription is left to onDestroy.
     */
    @Override
    public void destroy() {
        super.destroy();

        RxUtils.dispose(tipsSubscription);
        RxUtils.dispose(approachSubscription);
        RxUtils.dispose(showDispSubscription);
        RxUtils.dispose(leaveDispSubscription);
        if (y2aPlayer != null) {
            // The listener is detached before stop and close, so nothing the stopping player
            // reports reaches this controller.
            y2aPlayer.setListener(null);
            y2aPlayer.stop();
            y2aPlayer.close();
            y2aPlayer = null;
        }
        this.basicModule = null;
        if (funcNoticeCore != null) {
            funcNoticeCore.clearNotice();
        }
        if (dialogLinkManager != null) {
            if (dialogLinkManager.isDialogShowing()) {
                dialogLinkManager.dismissDialog();
            }
        }

        if (mp4Player != null) {
            mp4Player.stop();
        }
        mp4Player = null;

        dialogLinkManager = null;
        svgaParser = null;
        svgaImageView = null;
        // Runs last, after every player that could still unlock a queue has been stopped.
        BroadCastQueueManager.removeAllQueues();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Event args the core still holds are replayed through showCommonFuncNotice only after the
        // root exists, because animations need rootLayout as their container.
        rootLayout = new RelativeLayout(getActivity());
        final ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        rootLayout.setLayoutParams(layoutParam);

        funcNoticeCore = CoreFactory.getCore(ICommonFuncNoticeCore.class);
        if (funcNoticeCore != null) {
            CommonFuncNoticeEventArgs eventArgs = funcNoticeCore.getEventArgs();
            if (eventArgs != null) {
                MLog.info(TAG, "get msg from cache");
                showCommonFuncNotice(eventArgs);
            }
        } else {
            MLog.info(TAG, " iCommonFuncNoticeCore null");
        }
        // Subscribes here only when the channel is already joined; otherwise onJoinChannelSuccess
        // makes the same subscription later. Disposing first keeps at most one subscription alive.
        if (ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel) {
            MLog.info(TAG, " register onLiveBizTypeChange");
            RxUtils.dispose(bizTypeSubscription);
            bizTypeSubscription = LiveBizTypeHolder.getInstance().getBizTypeSubject().subscribe(liveBizType -> {
                MLog.info(TAG, "lun mic liveBizType = " + liveBizType);
                // Switching to the LUN_MIC business type clears the core's notice; other types are
                // only logged.
                if (liveBizType == LiveBizType.LUN_MIC) {
                    MLog.info(TAG, "lun mic reset");
                    if (funcNoticeCore != null) {
                        funcNoticeCore.clearNotice();
                    }
                }
            });
        }
        return rootLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only bizTypeSubscription is disposed here; the timers and players are released in
        // destroy.
        RxUtils.dispose(bizTypeSubscription);
    }


    /**
     * Replaces any earlier business type subscription with one that clears the core's notice on
     * LUN_MIC. This is the same handler onCreateView registers when the channel is already joined.
     */
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs eventArgs) {
        MLog.info(TAG, "onJoinChannelSuccess");
        RxUtils.dispose(bizTypeSubscription);
        bizTypeSubscription = LiveBizTypeHolder.getInstance().getBizTypeSubject().subscribe(liveBizType -> {
            MLog.info(TAG, "lun mic liveBizType = " + liveBizType);
            if (liveBizType == LiveBizType.LUN_MIC) {
                MLog.info(TAG, "lun mic reset");
                if (funcNoticeCore != null) {
                    funcNoticeCore.clearNotice();
                }
            }
        });
    }

    /**
     * Dispatches on eventArgs.type and reads eventArgs.content as JSON. Types 1/101/108 become a
     * public chat line, 16/26/36/106 and 6 an animation, 2/102 and 7 a revenue message, 4/14 a
     * dialog and 107 a web dialog. Type 109 opens a link, 110 a top banner, 5 a toast and 111 a
     * tip. Null args and unlisted types do nothing.
     */
    public void showCommonFuncNotice(CommonFuncNoticeEventArgs eventArgs) {
        MLog.info(TAG, "showCommonFuncNotice " + eventArgs);
        if (eventArgs != null) {
            switch (eventArgs.type) {
                case 1:
                case 101:
                case 108:
                    showCommonMessageDialog(eventArgs.content, getActivity());
                    break;
                case 16:
                case 26:
                case 36:
                case 106:
                    final CommonAnimationMessage animMessage = CommonAnimationMessage.fromJsonObject(eventArgs.content);
                    // The event type travels with the message: it is copied onto queued items and
                    // used in the Y2A listener's onLoaded to pick sprites.
                    animMessage.eventType = eventArgs.type;
                    prePlayAnimation(getActivity(), animMessage, rootLayout);
                    break;

                case 6:
                    // played without taking over the event type
                    CommonAnimationMessage plainAnimMessage = CommonAnimationMessage.fromJsonObject(eventArgs.content);
                    prePlayAnimation(getActivity(), plainAnimMessage, rootLayout);
                    break;

                case 2:
                case 102:
                    // Types 2 and 102 take the same build-then-show path as type 7 in
                    // showRevenueMessage.
                    CommonRevenueMessage.build(eventArgs.content, new CommonRevenueMessage.IHandler() {
                        @Override
                        public void onMessageReady(CommonRevenueMessage commonRevenueMessage) {
                            showRevenueMessageUi(commonRevenueMessage);
                        }
                    });
                    break;

                case 4:
                case 14:
                    // Created on demand and reused, so a second dialog notice uses the same
                    // manager as the first.
                    if (dialogLinkManager == null) {
                        dialogLinkManager = new DialogLinkManager(getActivity());
                    }
                    showCommonDialog(getActivity(), dialogLinkManager, eventArgs.content);
                    break;

                case 7:
                    showRevenueMessage(eventArgs.content, getActivity());
                    break;

                case 107:
                    showCommonWebDialog(eventArgs.content);
                    break;

                case 109:
                    openActUrl(eventArgs.content);
                    break;

                case 110:
                    showActBroadCastFromJson(eventArgs.content);
                    break;

                case 5:
                    showToastMessage(getActivity(), eventArgs.content);
                    break;

                case 111:
                    enqueueCommonTips(eventArgs.content);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * In portrait the message goes to the chat emotion core. In landscape it goes there only while
     * the mobile live core reports a connection; otherwise it is drawn as a danmu over the
     * activity.
     */
    public void appendChatDanmu(PkChannelMessage message) {
        if (!this.isLandScape()) {
            CoreFactory.getCore(IChatEmotionCore.class).handleChannelMessage(message);
        } else {
            IMobileLiveCore mobileLiveCore = CoreFactory.getCore(IMobileLiveCore.class);
            if (mobileLiveCore.isConnected()) {
                CoreFactory.getCore(IChatEmotionCore.class).handleChannelMessage(message);
            } else {
                LiveDanMuUtil.getInstance().appendDanmu(message, getActivity());
            }
        }
    }

    /**
     * Any throwable from building the banner is logged and swallowed, so it does not reach the
     * caller.
     */
    public void onReceiveActBroadCast(ActBroadCastItem floatItem) {
        try {
            showActBroadCastUi(floatItem);
        } catch (Throwable e) {
            MLog.error(TAG, "#onReceiveActBroadCast throwable:" + e);
        }
    }

    public void onReceiveCommonTips(CommonTipsItem commonTipsItem) {
        showCommonTipsUi(commonTipsItem);
    }

    public void startAnimItem(AnimItem animMessage) {
        dispatchAnimItem(animMessage);
    }

    /**
     * A null item, or a type other than the three constants, is ignored. Each branch locks a queue
     * and must unlock it: SVGA and Y2A lock the full-center queue, MP4 the queue named by
     * getMp4QueueName.
     */
    private void dispatchAnimItem(AnimItem animMessage) {
        if (animMessage != null) {
            MLog.debug(TAG, "#start type:%d", animMessage.type);
            if (animMessage.type == SVGA_TYPE) {
                playSvgaAnim(animMessage);
            } else if (animMessage.type == Y2A_TYPE) {
                prepareY2aAnim(animMessage);
            } else if (animMessage.type == MP4_TYPE) {
                showMp4Item(animMessage);
            }
        }
    }

    private void showMp4Item(AnimItem animMessage) {
        // The item's own queue stays locked from here until the player's onFinished callback, a
        // download error or a play exception unlocks it.
        mp4QueueName = getMp4QueueName(animMessage);
        // lockQueue reads mp4QueueName, so the name must be set before this call.
        lockQueue();
        // Must run before play. It swaps in a new mp4Player laid out for this item, and
        // playMp4AnimLocalPath returns early when mp4Player is null.
        adjustMp4LocationSize(animMessage);
        playMp4AnimItem(animMessage);
    }

    private void playMp4AnimItem(final AnimItem animMessage) {
        final File file = animMessage.path;
        final String url = animMessage.url;
        // Captured now because mp4QueueName is a shared field that another MP4 item can overwrite
        // while this file downloads.
        final String queueName = mp4QueueName;
        Map<String, String> params = new HashMap<>();
        // Full screen in portrait clips to bounds; every other case fits the aspect ratio. The
        // mode is passed as the enum constant's ordinal in text form.
        if (animMessage.location == LOCATION_FULL_SCREEN && !isLandScape()) {
            params.put("scaleMode", String.valueOf(ScaleMode.CLIP_TO_BOUNDS.ordinal()));
        } else {
            params.put("scaleMode", String.valueOf(ScaleMode.ASPECT_FIT.ordinal()));
        }

        // A file already on disk plays at once; otherwise it is downloaded to the same path first,
        // and a failed download unlocks the item's queue.
        if (file.exists()) {
            playMp4AnimLocalPath(file.getAbsolutePath(), params, url);
        } else {
            final Map<String, String> finalParams = params;
            RequestManager.getInstance().downloadFile(url, file.getAbsolutePath(), new ResponseListener<String>() {
                @Override
                public void onResponse(String response) {
                    MLog.debug(TAG, "#playMp4Anim response:%s", response);
                    // Restores the field to this item's queue before playMp4AnimLocalPath reads
                    // it, in case another item changed it during the download.
                    mp4QueueName = queueName;
                    playMp4AnimLocalPath(file.getAbsolutePath(), finalParams, url);
                }
            }, new ResponseErrorListener() {
                @Override
                public void onErrorResponse(RequestError error) {
                    MLog.error(TAG, "playMp4Anim onErrorResponse error :", error);
                    BroadCastQueueManager.INSTANCE.unlockQueue(queueName);
                }
            }, new ProgressListener() {
                @Override
                public void onProgress(ProgressInfo progressInfo) {

                }
            }, false, true);
        }
    }

    /**
     * Looks for a file of exactly this name in the pre-download directory. It returns null for an
     * empty name, a missing directory or a missing file, and callers then fall back to
     * downloading.
     */
    private File findPreDownloadFile(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        File dir = new File(getPreDownloadPath());
        if (!dir.exists()) {
            return null;
        }
        File res = new File(dir, name);
        if (res.exists()) {
            return res;
        }
        return null;
    }

    private String getPreDownloadPath() {
        // Directory named DownloadPlugin directly under the app root dir, recomputed on each call.
        String path = BasicConfig.getInstance().getRootDir().toString() + File.separator + "DownloadPlugin";
        MLog.debug(TAG, "#getPreDownloadPath path:%s", path);
        return path;
    }

    /**
     * Plays through the current mp4Player with the per-item params. The queue name is captured
     * before play, so the finish callback unlocks this item's queue even if mp4QueueName changes
     * meanwhile. A throw from play unlocks it at once, and the created, prepare and started
     * callbacks only log.
     */
    private void playMp4AnimLocalPath(String filePath, Map<String, String> params, final String url) {
        if (mp4Player == null) {
            MLog.info(TAG, "#playMp4AnimLocalPath commonAnimationPlayer is null");
            return;
        }
        final String queueName = mp4QueueName;

        try {
            mp4Player.play(new PlayPath(filePath, params), new Function1<ICommonPlayer, Unit>() {
                @Override
                public Unit invoke(ICommonPlayer iCommonPlayer) {
                    MLog.debug(TAG, "#playMp4Anim onCreated url:%s", url);
                    return null;
                }
            }, new Function1<View, Object>() {
                @Override
                public Object invoke(View view) {
                    MLog.debug(TAG, "#playMp4Anim onPrepare url:%s", url);
                    return null;
                }
            }, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    MLog.debug(TAG, "#playMp4Anim onStarted url:%s", url);
                    return null;
                }
            }, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    MLog.debug(TAG, "#playMp4Anim onFinished url:%s", url);
                    BroadCastQueueManager.INSTANCE.unlockQueue(queueName);
                    return null;
                }
            });
        } catch (Throwable e) {
            MLog.error(TAG, "playMp4Anim :", e);
            BroadCastQueueManager.INSTANCE.unlockQueue(queueName);
        }
    }

    /**
     * Finds the left-top web module by its fully qualified class name through basicModule's module
     * manager, then asks that module's controller. It reports false when basicModule is null
     * (before setBasicModule or after destroy), when no such module is found, or when the module
     * has no webController.
     */
    private boolean isHasLeftTopWeb() {
        boolean isHasLeftTopWeb = false;
        ELAbsModule module = basicModule != null
                ? basicModule.getModuleContext().getModulesManager().findModule("com.yy.live.module.leftTopWebView.LeftTopWebViewModule") : null;
        if (module instanceof LeftTopWebViewModule) {
            LeftTopWebViewModule leftTopWebViewModule = (LeftTopWebViewModule) module;
            if (leftTopWebViewModule.webController != null) {
                isHasLeftTopWeb = leftTopWebViewModule.webController.hasLeftTopWeb();
            }
        }
        MLog.debug(TAG, "#isHasLeftTopWeb isHas:%s", isHasLeftTopWeb);
        return isHasLeftTopWeb;
    }

    /**
     * Queue locked by the current MP4, set by showMp4Item before locking. Callbacks capture its
     * value because it is overwritten for each item.
     */
    private String mp4QueueName = "bottom_area_queue";

    /**
     * Mirrors the routing in addMp4AnimToQueue, so the lock lands on the queue the item came from.
     * Queue 0 with location 1 gives "top_area_queue", while queue 1 with location 0 gives
     * "bottom_area_queue"; locations 2 and 3 always give the bottom queue.
     */
    private String getMp4QueueName(AnimItem animItem) {
        if (animItem.queue != 1 && animItem.location == LOCATION_IN_CENTER_TYPE) {
            return "full_center_area_queue";
        }
        if (animItem.queue != 1 && animItem.location == LOCATION_ABOVE_CENTER_TYPE) {
            return "top_area_queue";
        }
        return "bottom_area_queue";
    }

    private void lockQueue() {
        MLog.info(TAG, "#lockQueue");
        BroadCastQueueManager.INSTANCE.lockQueue(mp4QueueName);
    }

    private void unLockQueue() {
        MLog.info(TAG, "#unLockQueue");
        BroadCastQueueManager.INSTANCE.unlockQueue("bottom_area_queue");
    }

    /**
     * Converts the item's dp size to pixels, puts a fresh player in the item's container and sets
     * layout rules for the location. A zero width or height, which LOCATION_FULL_SCREEN forces,
     * switches to full screen at the screen size. Each side is then clamped to the screen: 400 dp
     * at density 3 is 1200 px, cut to 1080 on a 1080 px wide screen. Any throwable is only logged.
     */
    private void adjustMp4LocationSize(AnimItem animItem) {
        try {
            ViewGroup countainer = animItem.group;
            int width = (int) ResolutionUtils.convertDpToPixel(animItem.width, BasicConfig.getInstance().getAppContext());
            int height = (int) ResolutionUtils.convertDpToPixel(animItem.height, BasicConfig.getInstance().getAppContext());
            int location = animItem.location;

            MLog.debug(TAG, "#adjustMp4LocationSize location:%d, width:%d, height:%d, screenWidth:%d, screenWidth:%d ", location, width, height, screenWidth, screenHeight);
            if (mp4Player != null) {
                // The previous player is removed from the container only when it has a parent, so
                // it does not stay under the new one.
                if (mp4Player.getParent() != null) {
                    countainer.removeView(mp4Player);
                }
            }
            mp4Player = new CommonAnimationPlayer(animItem.activity);
            countainer.addView(mp4Player);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            switch (location) {
                case LOCATION_IN_CENTER_TYPE:
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    break;
                case LOCATION_FULL_SCREEN:
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    // Zeroing both sides sends full screen through the fallback below, which
                    // applies the full screen size.
                    width = 0;
                    height = 0;
                    break;
                case LOCATION_ABOVE_CENTER_TYPE:
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    break;
                case LOCATION_BELOW_CENTER_TYPE:
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    break;
            }
            if (width == 0 || height == 0) {
                //网页宽高属性有误, 之前居中不管
                animItem.location = LOCATION_FULL_SCREEN;
                width = screenWidth;
                height = screenHeight;
            }
            width = width > screenWidth ? screenWidth : width;
            height = height > screenHeight ? screenHeight : height;
            layoutParams.width = width;
            layoutParams.height = height;

            mp4Player.setLayoutParams(layoutParams);
        } catch (Throwable e) {
            MLog.error(TAG, "adjustMp4LocationSize ex:", e);
        }
    }

    private void addMp4AnimToQueue(AnimItem animMessage) {
        MLog.info(TAG, "#addMp4AnimToQueue");
        // queue == 1 sends the item to the bottom queue whatever its location; showMp4Item locks
        // the same queue.
        if (animMessage.queue == 1) {
            BroadCastQueueManager.INSTANCE.addMsgToLast2(animMessage, "bottom_area_queue");
        } else {
            // A location outside the four constants matches no case, so the item joins no queue.
            switch (animMessage.location) {
                case LOCATION_IN_CENTER_TYPE:
                    BroadCastQueueManager.INSTANCE.addMsgToLast2(animMessage, "full_center_area_queue");
                    break;
                case LOCATION_ABOVE_CENTER_TYPE:
                    BroadCastQueueManager.INSTANCE.addMsgToLast2(animMessage, "top_area_queue");
                    break;
                case LOCATION_BELOW_CENTER_TYPE:
                case LOCATION_FULL_SCREEN:
                    BroadCastQueueManager.INSTANCE.addMsgToLast2(animMessage, "bottom_area_queue");
                    break;
            }
        }
    }

    /**
     * Supplies the module used by isHasLeftTopWeb; until it is called, the banner is placed as if
     * there were no left-top web view.
     */
    public void setBasicModule(ELBasicModule basicModule) {
        this.basicModule = basicModule;
    }

    /**
     * Needs a valid activity and its support fragment manager. The dialog receives only the url,
     * which is an empty string when the content has none.
     */
    private void showCommonWebDialog(JSONObject content) {
        if (!checkActivityValid()) {
            MLog.error(TAG, "#showCommonWebDialog Activity inValid!!!");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", content.optString("url"));

        FragmentManager fragmentManager = getSupportFragmentManager();
        CommonFunWebDialog webDialog = CommonFunWebDialog.Companion.newInstance(bundle);
        webDialog.show(fragmentManager, "tag_commonwebDialog");
    }

    /**
     * Resolves the animation file named by the last path segment of the url, so "a/b/gift.y2a"
     * gives "gift.y2a". It checks the comanimres cache, then the pre-download directory, and
     * otherwise downloads into the cache. A found file goes to prepareAnimMessage with the
     * directory it was found in. The download callback holds the activity and container weakly and
     * drops the message if either is gone.
     */
    public void prePlayAnimation(Activity mActivity, CommonAnimationMessage animMessage, ViewGroup animateCountainer) {
        if (mActivity == null) {
            MLog.error(TAG, "#prePlayAnimation activity is null");
        }
        if (animMessage == null) {
            return;
        }
        final String animResUrl = animMessage.url;
        // The location is kept as start and handed on unchanged, including through the download
        // callback.
        int start = animMessage.location;
        if (FP.isNullOrEmpty(animResUrl)) {
            return;
        }
        int start2 = animResUrl.lastIndexOf("/") + 1;
        if (start2 > animResUrl.length()) {
            MLog.info(TAG, "prePlayAnimation start=" + start2);
            return;
        }
        final String fileName = animResUrl.substring(start2, animResUrl.length());
        final File animResDir = new File(BasicConfig.getInstance().getRootDir().getAbsolutePath() + File.separator + ANIM_RES_DIR);

        if (!animResDir.exists()) {
            // Created up front so the download has a directory to write into.
            animResDir.mkdirs();
        }
        final File animRes = new File(animResDir, fileName);
        if (animRes.exists()) {
            MLog.info(TAG, "prePlayAnimation animaRes is exists");
            prepareAnimMessage(mActivity, animateCountainer, animResUrl, fileName, animRes, animResDir, start, animMessage);
        } else {
            final File preDownloadFile = findPreDownloadFile(fileName);
            if (preDownloadFile != null) {
                MLog.debug(TAG, "#prePlayAnimation isHasPreDownloadRes animResUrl:%s", animResUrl);
                prepareAnimMessage(mActivity, animateCountainer, animResUrl, fileName, preDownloadFile, new File(getPreDownloadPath()), start, animMessage);
            } else {
                final WeakReference<Activity> activityRef = new WeakReference<>(mActivity);
                final WeakReference<ViewGroup> groupRef = new WeakReference<>(animateCountainer);
                RequestManager.getInstance().downloadFile(animResUrl, animRes.getAbsolutePath(), new ResponseListener<String>() {
                    @Override
                    public void onResponse(String response) {
                        MLog.info(TAG, "prePlayAnimation onResponse＝" + response);
                        // The download response is registered with the gift LRU helper under this
                        // TAG.
                        BaseLruHelper.INSTANCE.putGiftLru(response, TAG);
                        // Continues only if the file is on disk after the download.
                        if (animRes.exists()) {
                            Activity activity = activityRef.get();
                            ViewGroup container = groupRef.get();
                            if (activity == null || container == null) {
                                return;
                            }
                            prepareAnimMessage(activity, container, animResUrl, fileName, animRes, animResDir, start, animMessage);
                        }
                    }
                }, new ResponseErrorListener() {
                    @Override
                    public void onErrorResponse(RequestError error) {
                        MLog.error(TAG, "onErrorResponse download faile =" + error);
                    }
                }, new ProgressListener() {
                    @Override
                    public void onProgress(ProgressInfo progressInfo) {

                    }
                }, false, true);
            }
        }
    }

    /**
     * Builds a tip from the JSON and appends it to common_tips_area_queue; display happens in
     * showCommonTipsUi. A missing or non-positive time, or an empty title, drops the tip. Any
     * throwable is logged.
     */
    private void enqueueCommonTips(JSONObject content) {
        Activity activity = getActivity();
        MLog.info(TAG, "#showCommonTips content:" + content + " activity:" + activity);
        if (content != null && activity != null) {
            try {
                String title = content.optString("title");
                String fontSize = content.optString("fontSize");
                int time = content.optInt("time");//秒
                String bgUrl = content.optString("bgUrl");
                String color = content.optString("color");

                // Only time and title are required; the other fields may be empty strings.
                if (time <= 0 || TextUtils.isEmpty(title)) {
                    return;
                }
                CommonTipsItem commonTipsItem = new CommonTipsItem();
                commonTipsItem.title = title;
                commonTipsItem.fontSize = fontSize;
                commonTipsItem.color = color;
                commonTipsItem.time = time;
                commonTipsItem.bgUrl = bgUrl;

                BroadCastQueueManager.INSTANCE.addMsgToLast2(commonTipsItem, "common_tips_area_queue");
            } catch (Throwable throwable) {
                MLog.info(TAG, "#showActBroadCast throwable:" + throwable);
            }
        }
    }

    /**
     * Validates and queues a top banner. Both colors must match colorPattern ("#FF0000" passes,
     * "FF0000" and "red" do not), the title must be non-empty and the time positive; otherwise
     * nothing is queued. A missing fontSize reads as 0, which leaves the view's own text size in
     * place.
     */
    private void showActBroadCastFromJson(JSONObject content) {
        Activity activity = getActivity();
        MLog.info(TAG, "#aRouterGoto content:" + content + " activity:" + activity);
        if (content != null && activity != null) {
            try {
                String actId = content.optString("actId");
                String title = content.optString("title");
                String iconUrl = content.optString("iconUrl");
                int time = content.optInt("time");//秒
                String bgColor = content.optString("bgColor");
                String fontColor = content.optString("fontColor");
                int fontSize = content.optInt("fontSize");

                if (TextUtils.isEmpty(bgColor) || !colorPattern.matcher(bgColor).find()) {
                    MLog.info(TAG, "#showActBroadCast bgColor:%s illegal", bgColor);
                    return;
                }
                if (TextUtils.isEmpty(fontColor) || !colorPattern.matcher(fontColor).find()) {
                    MLog.info(TAG, "#showActBroadCast fontColor:%s illegal", fontColor);
                    return;
                }

                if (time <= 0 || TextUtils.isEmpty(title)) {
                    return;
                }

                ActBroadCastItem item = new ActBroadCastItem();
                item.actId = actId;
                item.title = title;
                item.iconUrl = iconUrl;
                item.time = time;
                item.bgColor = bgColor;
                item.fontColor = fontColor;
                item.fontSize = fontSize;
                BroadCastQueueManager.INSTANCE.addMsgToLast2(item, "top_area_queue");
            } catch (Throwable throwable) {
                MLog.info(TAG, "#showActBroadCast throwable:" + throwable);
            }
        }
    }

    public void showToastMessage(Context context, JSONObject content) {
        if (content == null || context == null) {
            return;
        }
        int duration = content.optInt("duration");
        // A duration of 4 or more shows a long toast, anything less (including a missing value) a
        // short one.
        if (duration >= 4) {
            Toast.makeText(context, content.optString("message"), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, content.optString("message"), Toast.LENGTH_SHORT).show();
        }
    }

    private void openActUrl(JSONObject content) {
        Activity activity = getActivity();
        MLog.info(TAG, "#aRouterGoto content:" + content + " activity:" + activity);
        if (content != null && activity != null) {
            try {
                String url = content.optString("url");
                // http 开头的址 : 使用弹窗打开, 需要Fragment
                if (!TextUtils.isEmpty(url)) {
                    // "http" also covers "https"; web links need a FragmentActivity to host the
                    // popup, and "garvato" links go through navigation. Any other scheme is
                    // ignored.
                    if (url.startsWith("http") && activity instanceof FragmentActivity) {
                        MLog.debug(TAG, "#aRouterGoto openUrl url:%s", url);
                        // The popup height is 400 dp converted to pixels.
                        OpenUrl.INSTANCE.openUrl2(url, (FragmentActivity) activity, ScreenUtil.getInstance().dpToPx(400));
                    } else if (url.startsWith("garvato")) {
                        MLog.debug(TAG, "#aRouterGoto NavigationUtilApi url:%s", url);
                        CoreApiManager.getInstance().getApi(NavigationUtilApi.class).navTo(activity, url);
                    }
                }
            } catch (Throwable throwable) {
                MLog.info(TAG, "#aRouterGoto throwable:" + throwable);
            }
        }
    }

    private void showCommonMessageDialog(JSONObject content, Activity activity) {
        // CommonMessageHandler turns the built message into a public-chat line.
        CommonMessage.build(content, new CommonMessageHandler(this, content, activity));
    }

    private void showRevenueMessage(JSONObject content, Activity activity) {
        // Builds a revenue message from the JSON and shows it through showRevenueMessageUi when
        // the builder hands it back.
        CommonRevenueMessage.build(content, new CommonRevenueMessage.IHandler() {
            @Override
            public void onMessageReady(CommonRevenueMessage commonRevenueMessage) {
                showRevenueMessageUi(commonRevenueMessage);
            }
        });
    }

    /**
     * Decorates a revenue message with optional icons, then posts it to public chat. Icons load
     * with a blocking get(), so the call returns only after the loads finish. The left icon and
     * its dp-sized layout params go into extensionMap under fixed keys; the right icon becomes an
     * image span appended after the text.
     */
    private void showRevenueMessageUi(CommonRevenueMessage message) {
        if (message == null) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(message.leftIconUrl)) {
                Drawable leftDrawable = Glide.with(getActivity()).load(message.leftIconUrl).submit().get();
                FrameLayout.LayoutParams leftParams = new FrameLayout.LayoutParams(DensityUtils.dip2px(message.leftWidth),
                        DensityUtils.dip2px(message.leftHeight));
                message.extensionMap.put("frontViewDrawable", leftDrawable);
                message.extensionMap.put("frontViewLp", leftParams);
            }
            if (!TextUtils.isEmpty(message.rightIconUrl)) {
                Drawable rightDrawable = Glide.with(getActivity()).load(message.rightIconUrl).submit().get();
                // "[RD]" is a placeholder replaced by the right icon
                SpannableStringBuilder builder = new SpannableStringBuilder().append(message.spannable).append("[RD]");
                rightDrawable.setBounds(0, 0, DensityUtils.dip2px(message.rightWidth),
                        DensityUtils.dip2px(message.rightHeight));
                CustomImageSpan imageSpan = new CustomImageSpan(rightDrawable, 2.0f);
                // The span covers the 4 characters of the first "[RD]" in the text.
                int start = builder.toString().indexOf("[RD]");
                builder.setSpan(imageSpan, start, start + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                message.spannable = builder;
            }
        } catch (Exception e) {
            MLog.info(TAG, "down leftIconUrl error " + e.toString());
        } finally {
            // Posted in finally, so the message reaches public chat whether or not decoration
            // succeeded.
            PluginBus.INSTANCE.get().post(new IPublicChatBroadcastClient_appendRevenueMessage_EventArgs(message,
                    MarqueePriority.COMMONREVENUE));
        }
    }

    /**
     * Expands nick templates in the message; a missing nickTpl or nickExt becomes an empty string.
     */
    private String buildDialogMessage(JSONObject content) {
        String message = content.optString("message");
        String nickExt = content.optString("nickExt", "");
        String nickTpl = content.optString("nickTpl", "");
        return MultiFlavorNickFactory.INSTANCE.replaceAllNickTemplates(message, nickTpl, nickExt);
    }

    /**
     * Chooses the dialog by the number of actions. None gives an OK dialog with a fixed button
     * label and no listener, and one gives an OK dialog whose button carries that action's title.
     * Two or more give an OK/Cancel dialog where the first action answers onCancel and the second
     * onOk, and further actions are ignored. JSON errors are logged and no dialog shows.
     */
    public void showCommonDialog(Activity activity, DialogLinkManager dialogManager, JSONObject content) {
        if (content == null || dialogManager == null) {
            return;
        }
        JSONArray actions = content.optJSONArray("actions");
        try {
            if (actions != null && actions.length() != 0) {
                if (actions.length() == 1) {
                    final JSONObject action = actions.getJSONObject(0);
                    dialogManager.showTitleAndMessageOkDialog(content.optString("title"), buildDialogMessage(content),
                            action.optString("title"), false, false, new OkDialogListener() {
                                @Override
                                public void onOk() {
                                    onDialogActionClick(activity, action.optString("action"), action);
                                }
                            });
                } else if (actions.length() >= 2) {
                    final JSONObject firstAction = actions.getJSONObject(0);
                    final JSONObject secondAction = actions.getJSONObject(1);
                    dialogManager.showTitleMessageOkCancelDialog(content.optString("title"), buildDialogMessage(content),
                            secondAction.optString("title"), firstAction.optString("title"), false, false,
                            new OkCancelDialogListener() {
                                @Override
                                public void onCancel() {
                                    onDialogActionClick(activity, firstAction.optString("action"), firstAction);
                                }

                                @Override
                                public void onOk() {
                                    onDialogActionClick(activity, secondAction.optString("action"), secondAction);
                                }
                            });
                }
            } else {
                dialogManager.showTitleAndMessageOkDialog(content.optString("title"), buildDialogMessage(content),
                        "\u786e\u5b9a", false, false, null);
            }
        } catch (Throwable e) {
            MLog.info(TAG, "showCommonDialog = " + e);
        }
    }

    /**
     * Navigates to the action as a URI through ARouter when both the action and the activity are
     * present, logging any failure. The statistic is sent in every case, with each key of the
     * optional property object copied as text: {"level": 3} becomes level = "3".
     */
    public void onDialogActionClick(Activity activity, String action, JSONObject actionContent) {
        if (actionContent == null) {
            return;
        }
        if (!TextUtils.isEmpty(action) && activity != null) {
            try {
                MLog.info(TAG, "crash clickBtn = " + action);
                ARouter.getInstance().build(Uri.parse(action)).navigation(activity);
            } catch (Throwable e) {
                MLog.error(TAG, e);
            }
        }
        Property property = new Property();
        JSONObject propertyJson = actionContent.optJSONObject("property");
        if (propertyJson != null) {
            Iterator<String> keys = propertyJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                property.putString(key, propertyJson.optString(key));
            }
        }
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(),
                actionContent.optString("eventID"), actionContent.optString("eventLabel"), property);
    }

    //Y2A资源解压
    private String unzipY2aInto(String zipPath, String unzipPath) {
        // Extracts every entry of the archive into unzipPath. It returns the name of the last
        // entry ending in .a2m, relative to unzipPath, or an empty string if there was none. An
        // IOException ends extraction early and returns whatever name was found up to that point.
        FileOutputStream outputStream = null;
        FileInputStream fileInputStream = null;
        ZipInputStream zipInputStream = null;
        String a2mName = "";
        try {
            zipInputStream = new ZipInputStream(new FileInputStream(zipPath));
            // The trailing separator keeps a sibling such as "/x/gift2" from passing the prefix
            // test for "/x/gift".
            String targetDirPath = new File(unzipPath).getCanonicalPath() + File.separator;
            byte[] buf = new byte[1024];
            ZipEntry zipEntry;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                String entryFileName = zipEntry.getName();
                // skip entries whose path would leave the target folder
                if (!new File(unzipPath + File.separator + entryFileName).getCanonicalPath().startsWith(targetDirPath)) {
                    continue;
                }
                if (zipEntry.isDirectory()) {
                    // Directory entry names end in a separator, which is removed before the
                    // folders are made.
                    entryFileName = entryFileName.substring(0, entryFileName.length() - 1);
                    File file = new File(unzipPath + File.separator + entryFileName);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    continue;
                }
                if (entryFileName.endsWith(".a2m")) { //获取文件名
                    a2mName = entryFileName;
                }
                // A file already on disk is left alone when its size equals the entry size, so an
                // archive extracted before is not rewritten: a 2048-byte entry over a 2048-byte
                // file is skipped. An entry whose size is unknown reports -1 and is always
                // rewritten.
                int initSize = 0;
                File file = new File(unzipPath + File.separator + entryFileName);
                if (file.exists()) {
                    try {
                        fileInputStream = new FileInputStream(file);
                        initSize = fileInputStream.available();
                    } catch (Exception e) {
                        MLog.info(TAG, "exception:" + e.getMessage());
                    } finally {
                        if (fileInputStream != null) {
                            try {
                                fileInputStream.close();
                            } catch (Throwable throwable) {
                                MLog.info(TAG, "exception:" + throwable.getMessage());
                            }
                        }
                    }
                }
                if (zipEntry.getSize() != initSize) {
                    if (file.exists()) {
                        file.delete();
                    }
                    file.createNewFile();
                    try {
                        outputStream = new FileOutputStream(file);
                        int len;
                        // ZipInputStream.read returns -1 at the end of the current entry, so this
                        // loop copies one entry only.
                        while ((len = zipInputStream.read(buf)) != -1) {
                            outputStream.write(buf, 0, len);
                            outputStream.flush();
                        }
                    } catch (Exception e) {
                        MLog.info(TAG, "exception:" + e.getMessage());
                    } finally {
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (Throwable throwable) {
                                MLog.info(TAG, "exception:" + throwable.getMessage());
                            }
                        }
                    }
                }
            }
            zipInputStream.close();
        } catch (IOException e) {
            MLog.error(TAG, "unY2ARes error!");
        } finally {
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (Throwable throwable) {
                    MLog.error(TAG, "exception:", throwable);
                }
            }
        }
        return a2mName;
    }

    /**
     * Records the file on the message and picks a type from the name. A name with ".mp4" after its
     * first character becomes an MP4 AnimItem with location and size for addMp4AnimToQueue; this
     * test comes first, so "x.y2a.mp4" is MP4. Otherwise ".svga" is SVGA and ".y2a" or any
     * unmatched name is Y2A. Location 0 then queues a center item, 1 routes to the top queue, 2
     * and 3 to the bottom, and other values are dropped.
     */
    public void prepareAnimMessage(Activity mActivity, ViewGroup animateCountainer, String url, String file, File filePath, File fileDir, int start, CommonAnimationMessage animMessage) {
        animMessage.path = filePath;
        animMessage.fileName = file;
        animMessage.dir = fileDir;
        int type;
        if (file.indexOf(".mp4") > 0) {
            AnimItem animItem = new AnimItem();
            animItem.path = filePath;
            animItem.fileName = file;
            animItem.url = url;
            animItem.dir = fileDir;
            animItem.activity = mActivity;
            animItem.group = animateCountainer;
            animItem.type = CommonFuncNoticeController.MP4_TYPE;
            animItem.eventType = animMessage.eventType;
            animItem.lables = animMessage.lables;
            animItem.time = 8000;
            animItem.location = start;
            animItem.width = animMessage.newWidth;
            animItem.height = animMessage.newHeight;
            animItem.queue = animMessage.queue;
            addMp4AnimToQueue(animItem);
            return;
        } else if (file.indexOf(".y2a") > 0) {
            type = CommonFuncNoticeController.Y2A_TYPE;
        } else if (file.indexOf(".svga") > 0) {
            type = CommonFuncNoticeController.SVGA_TYPE;
        } else {
            type = CommonFuncNoticeController.Y2A_TYPE;
        }
        if (start == LOCATION_IN_CENTER_TYPE) {
            // The center item carries no location or size; only MP4 playback reads them.
            AnimItem animItem = new AnimItem();
            animItem.path = filePath;
            animItem.fileName = file;
            animItem.url = url;
            animItem.dir = fileDir;
            animItem.activity = mActivity;
            animItem.group = animateCountainer;
            animItem.type = type;
            animItem.eventType = animMessage.eventType;
            animItem.lables = animMessage.lables;
            animItem.time = 8000;
            BroadCastQueueManager.INSTANCE.addMsgToLast2(animItem, "full_center_area_queue");
        } else if (start == LOCATION_ABOVE_CENTER_TYPE) {
            animMessage.type = type;
            routeAnimMessage(animMessage, true, type);
        } else if (start == LOCATION_BELOW_CENTER_TYPE ||
                start == LOCATION_FULL_SCREEN) {
            animMessage.type = type;
            routeAnimMessage(animMessage, false, type);
        }
    }

    /**
     * SVGA goes to enqueuePlaneAnim and Y2A to prepareY2aGift; prepareAnimMessage passes only
     * these two types here.
     */
    private void routeAnimMessage(CommonAnimationMessage animMessage, boolean isToTopQueue, int type) {
        if (type == SVGA_TYPE) {
            enqueuePlaneAnim(animMessage, isToTopQueue);
        } else if (type == Y2A_TYPE) {
            prepareY2aGift(animMessage, isToTopQueue);
        }
    }

    /**
     * Queues a BCItem on the top or bottom queue, with the SVGA file path under SVGA_URL_KEY in
     * its parameter map. A missing file is first downloaded to that path and the same item is
     * built once the download succeeds; a failed download queues nothing.
     */
    private void enqueuePlaneAnim(final CommonAnimationMessage animMessage, final boolean isToTopQueue) {
        if (animMessage.path.exists()) {
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put(CommonFuncNoticeController.SVGA_URL_KEY, animMessage.path.getAbsolutePath());
            BroadCastEntity item = new BCItem("", 0, 0, 0, 0, 0L, 100, "", "", paramMap);
            item.time = 8000;
            MLog.info(TAG, "add to plane queue item" + item);
            BroadCastQueueManager.INSTANCE.addMsgToLast2(item,
                    isToTopQueue ? "top_area_queue" : "bottom_area_queue");
        } else {
            RequestManager.getInstance().downloadFile(animMessage.url, animMessage.path.getAbsolutePath(), new ResponseListener<String>() {
                @Override
                public void onResponse(String response) {
                    MLog.info(TAG, response.toString());
                    BaseLruHelper.INSTANCE.putGiftLru(response, TAG);
                    Map<String, String> paramMap = new HashMap<>();
                    paramMap.put(CommonFuncNoticeController.SVGA_URL_KEY, animMessage.path.getAbsolutePath());
                    BroadCastEntity item = new BCItem("", 0, 0, 0, 0, 0L, 100, "", "", paramMap);
                    item.time = 8000;
                    MLog.info(TAG, "add to plane queue item" + item);
                    BroadCastQueueManager.INSTANCE.addMsgToLast2(item,
                            isToTopQueue ? "top_area_queue" : "bottom_area_queue");
                }
            }, new ResponseErrorListener() {
                @Override
                public void onErrorResponse(RequestError error) {

                }
            }, new ProgressListener() {
                @Override
                public void onProgress(ProgressInfo progressInfo) {

                }
            }, false, true);
        }
    }

    private void prepareY2aAnim(final AnimItem animItem) {
        // Locked before extraction starts, so no other center item plays while the archive
        // unpacks.
        BroadCastQueueManager.INSTANCE.lockQueue("full_center_area_queue");
        int dot = animItem.fileName.indexOf(".");
        // The extraction folder is the file name up to its first dot, next to the archive.
        // "gift.y2a" extracts into "gift", and a name without a dot is used whole.
        final File dir = new File(animItem.dir, dot < 0 ? animItem.fileName : animItem.fileName.substring(0, dot));
        if (!dir.exists()) {
            dir.mkdirs();
        }

        Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                String a2mName = unzipY2aInto(animItem.path.getAbsolutePath(), dir.getAbsolutePath());
                // An empty string tells the subscriber that no .a2m entry was found.
                emitter.onNext(FP.isNullOrEmpty(a2mName) ? "" : dir.getAbsolutePath() + File.separator + a2mName);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String path) throws Exception {
                        // Plays on the main thread after extraction ran on an io thread. An empty
                        // path or any error unlocks the queue; on success the Y2A listener's
                        // onStopped unlocks it.
                        if (!FP.isNullOrEmpty(path)) {
                            playY2aAnim(animItem.activity, animItem.group, path, animItem);
                        } else {
                            MLog.error(TAG, "->addToQueue accept =" + path);
                            BroadCastQueueManager.INSTANCE.unlockQueue("full_center_area_queue");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MLog.error(TAG, "->addToQueue accept error" + throwable);
                        BroadCastQueueManager.INSTANCE.unlockQueue("full_center_area_queue");
                    }
                });
    }

    /**
     * Extracts the archive as prepareY2aAnim does, but queues the result instead of playing it.
     * Nothing is locked here, so a failure only logs. The bottom queue gets a gift Entity at 30
     * frames with duration 5, so its time is 5 × 1000 = 5000; the top queue gets a BCItem with
     * time 8000.
     */
    private void prepareY2aGift(final CommonAnimationMessage animMessage, final boolean isToTopQueue) {

        final File dir = new File(animMessage.dir, animMessage.fileName.substring(0, animMessage.fileName.indexOf(".")));
        if (!dir.exists()) {
            dir.mkdirs();
        }

        Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> every) throws Exception {
                String a2mName = unzipY2aInto(animMessage.path.getAbsolutePath(), dir.getAbsolutePath());
                every.onNext(FP.isNullOrEmpty(a2mName) ? "" : dir.getAbsolutePath() + File.separator + a2mName);
                every.onComplete();
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String path) throws Exception {
                        if (!FP.isNullOrEmpty(path)) {
                            if (!isToTopQueue) {
                                GiftConfigParser.BigGiftInfo info = new GiftConfigParser.BigGiftInfo();
                                info.mobileSvgUrl = animMessage.url;
                                info.mobileY2aPath = path;
                                info.frame = 30;
                                info.duration = 5;
                                info.location = animMessage.location;
                                info.width = animMessage.width;
                                info.height = animMessage.height;
                                info.effectInfo = animMessage.effectInfo;
                                info.effectValue = animMessage.effectValue;
                                Entity entity = new Entity(null, info, true);
                                entity.eventType = animMessage.eventType;
                                entity.lables = animMessage.lables;
                                entity.time = info.duration * 1000;
                                BroadCastQueueManager.INSTANCE.addMsgToLast2(entity, "bottom_area_queue");
                                MLog.info(TAG, "put y2a to bottom queue " + info.toString());
                            } else {
                                Map<String, String> params = new HashMap<>();
                                params.put(Y2A_PATH_KEY, path);
                                // topBannerInfo supplies the background url, channel id and span
                                // text, and is read only for top-queue items.
                                params.put(BANNER_BKG_URL_KEY, animMessage.topBannerInfo.textBgUrl);
                                BCItem item = new BCItem("", 0, 0, 0, 0, animMessage.topBannerInfo.channelId, 100, "", "", params);
                                item.commonText = animMessage.topBannerInfo.spanText;
                                item.time = 8000;
                                item.lables = animMessage.lables;
                                item.eventType = animMessage.eventType;
                                MLog.info(TAG, "put y2a to top queue item" + item);
                                BroadCastQueueManager.INSTANCE.addMsgToLast2(item, "top_area_queue");
                            }
                        } else {
                            MLog.error(TAG, "add to  queue item failed" + path);
                        }

                    }
                }, RxUtils.errorConsumer("putY2aGiftToBottomQueue error"));
    }

    /**
     * Locks the tips queue and posts a show event with the title. After the item's time in seconds
     * it posts a hide event and unlocks; the error path does the same. A time of 0 or less falls
     * back to 3 s, and time 5 hides after 5 s. A null activity or item returns before locking.
     */
    private void showCommonTipsUi(CommonTipsItem commonTipsItem) {
        Activity activity = getActivity();
        if (activity == null) {
            MLog.info(TAG, "#showCommonTipsUi activity null");
            return;
        }
        if (commonTipsItem == null) {
            MLog.info(TAG, "#showCommonTipsUi commonTipsItem null");
            return;
        }
        MLog.info(TAG, "#showCommonTipsUi " + commonTipsItem.toString());
        // Held until the timer fires, so the next tip waits for this one to end.
        BroadCastQueueManager.INSTANCE.lockQueue("common_tips_area_queue");
        // A running timer from an earlier tip is disposed so it cannot post its hide event over
        // this tip.
        RxUtils.dispose(tipsSubscription);

        int showTime = commonTipsItem.time > 0 ? (int) commonTipsItem.time : 3;
        String showTitle = commonTipsItem.title;
        RxBus.getDefault().post(new Interaction_Common_Tips_Show_EventArgs(true, showTitle));
        tipsSubscription = Flowable.timer(showTime, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long it) {
                        MLog.info(TAG, "#showCommonTipsUi accept");
                        RxBus.getDefault().post(new Interaction_Common_Tips_Show_EventArgs(false, showTitle));
                        BroadCastQueueManager.INSTANCE.unlockQueue("common_tips_area_queue");
                    }
                }, new Consumer<Throwable>(){

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MLog.info(TAG, "#showCommonTipsUi throwable:" + throwable);
                        RxBus.getDefault().post(new Interaction_Common_Tips_Show_EventArgs(false, showTitle));
                        BroadCastQueueManager.INSTANCE.unlockQueue("common_tips_area_queue");
                    }
                }
                );
    }


    /**
     * Reports the activity id, locks the top queue, fills the reused banner view and starts its
     * timeline. Colors go through Color.parseColor after trimming, and a positive fontSize is
     * applied in the default scaled pixels. The show time falls back to 3 s when it is not
     * positive, and the queue is unlocked only at the end of leaveAnim.
     */
    private void showActBroadCastUi(ActBroadCastItem actBroadCastItem) {
        Activity activity = getActivity();
        if (activity == null) {
            MLog.info(TAG, "#showActBroadCastUi activity null");
            return;
        }
        if (actBroadCastItem == null) {
            MLog.info(TAG, "#showActBroadCastUi actBroadCastItem null");
            return;
        }
        MLog.info(TAG, "#showActBroadCastUi " + actBroadCastItem.toString());
        reportActBroadCastStatistic(actBroadCastItem.actId);
        // Held while the banner is on screen, so other top-queue items wait.
        BroadCastQueueManager.INSTANCE.lockQueue("top_area_queue");
        if (actBroadCastView == null) {
            if (rootLayout != null) {
                actBroadCastView = LayoutInflater.from(activity).inflate(R.layout.layout_act_broadcast, null);
                rootLayout.addView(actBroadCastView);
            }
        }
        ImageView bgImg = actBroadCastView.findViewById(R.id.bg_img);
        MarqueeTextView title = actBroadCastView.findViewById(R.id.tv_title);
        RelativeLayout rootAct = (RelativeLayout) actBroadCastView.findViewById(R.id.root_act_broadcast);
        adjustActBroadcastLayout(rootAct);
        if (!TextUtils.isEmpty(actBroadCastItem.bgColor)) {
            // A rounded rectangle with 50 px corners, filled with bgColor, serves as the banner
            // background.
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setCornerRadius(50);
            gd.setColor(Color.parseColor(actBroadCastItem.bgColor.trim()));
            bgImg.setBackground(gd);
        }

        if (!TextUtils.isEmpty(actBroadCastItem.fontColor)) {
            title.setTextColor(Color.parseColor(actBroadCastItem.fontColor.trim()));
        }

        if (actBroadCastItem.fontSize > 0) {
            title.setTextSize(actBroadCastItem.fontSize);
        }

        if (!TextUtils.isEmpty(actBroadCastItem.title)) {
            title.setText(actBroadCastItem.title);
        }
        int showTime = actBroadCastItem.time > 0 ? (int) actBroadCastItem.time : 3;
        approachAnim(actBroadCastView);
        leaveAnim(actBroadCastView, showTime);
    }

    /**
     * 运营活动统计
     *
     * @param dynActId 运营活动标签
     */
    private void reportActBroadCastStatistic(String dynActId) {
        // Sends nothing for an empty id; otherwise it sends a fixed event id and label with the
        // activity id as a property.
        MLog.debug(TAG, "#actBroadCastHiidoStatistic actId:%s", dynActId);
        if (!TextUtils.isEmpty(dynActId)) {
            Property property = new Property();
            property.putString("activity_clae_id", dynActId);
            ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic("56003",
                    "0014", property);
        }
    }

    /**
     * Sets the banner's left and top margins from the orientation and from whether a left-top web
     * view is present. Landscape uses 58/106 dp with it and 10/105 dp without; portrait uses
     * 60/134 dp with it and 10/134 dp without. The existing layout params are cast to
     * RelativeLayout params, and any throwable is logged.
     */
    private void adjustActBroadcastLayout(RelativeLayout rootAct) {
        try {
            boolean isLand = isLandScape();
            boolean isHasLeftTopWeb = isHasLeftTopWeb();
            int margin;
            int marginTop;
            if (isLand) {
                if (isHasLeftTopWeb) {
                    margin = SizeUtils.dp2px(58);
                    marginTop = SizeUtils.dp2px(106);
                } else {
                    margin = SizeUtils.dp2px(10);
                    marginTop = SizeUtils.dp2px(105);
                }
            } else {
                if (isHasLeftTopWeb) {
                    margin = SizeUtils.dp2px(60);
                    marginTop = SizeUtils.dp2px(134);
                } else {
                    margin = SizeUtils.dp2px(10);
                    marginTop = SizeUtils.dp2px(134);
                }
            }
            if (rootAct != null) {
                RelativeLayout.LayoutParams relativeLayout = (RelativeLayout.LayoutParams) rootAct.getLayoutParams();
                relativeLayout.leftMargin = margin;
                relativeLayout.topMargin = marginTop;
                rootAct.setLayoutParams(relativeLayout);
            }
        } catch (Throwable throwable) {
            MLog.info(TAG, "#adjustActBroadcast throwable:" + throwable);
        }
    }

    /**
     * Slides the banner in from off-screen right over 1500 ms with an anticipate-overshoot curve
     * (tension 2.0, extra tension 0.8). The start offset is screenHeight in landscape and
     * screenWidth in portrait, with 2400 or 1200 px used when the stored value is not positive.
     */
    private void approachAnim(View actView) {
        float startPos = 0;
        if (isLandScape()) {
            startPos = screenHeight;
            if (startPos <= 0) {
                startPos = 2400f;
            }
        } else {
            startPos = screenWidth;
            if (startPos <= 0) {
                startPos = 1200f;
            }
        }
        MLog.info(TAG, "#approachAnim actView:" + actView + "startPos:" + startPos);
        if (actView != null) {
            ObjectAnimator o = ObjectAnimator.ofFloat(actView, "translationX", startPos, 0f);
            o.setDuration(1500);
            o.setInterpolator(new AnticipateOvershootInterpolator(2.0f, 0.8f));
            o.start();
        }
    }

    /**
     * Runs the banner timeline after approachAnim. At 1.5 s the title marquee starts, and at sec ×
     * 1000 + 1500 ms a 1 s linear slide-out begins. One second later the view is hidden, its
     * ellipsize reset and the top queue unlocked: with sec 5 the slide-out starts at 6.5 s and the
     * queue frees at 7.5 s. Errors hide the view and unlock, and a null view unlocks at once.
     */
    private void leaveAnim(View actView, int sec) {
        float endPos = 0;
        if (isLandScape()) {
            endPos = -screenHeight;
            if (endPos >= 0) {
                endPos = -2400f;
            }
        } else {
            endPos = -screenWidth;
            if (endPos >= 0) {
                endPos = -1200f;
            }
        }

        MLog.info(TAG, "#leaveAnim actView:" + actView);
        if (actView != null) {
            MarqueeTextView titlev = actView.findViewById(R.id.tv_title);
            // Made visible each time because the previous banner ended with GONE.
            actView.setVisibility(View.VISIBLE);

            final float endPosition = endPos;
            RxUtils.dispose(approachSubscription);
            approachSubscription = Flowable.timer(1500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long it) {
                            MLog.info(TAG, "#approachDisp accept");
                            if (titlev != null) {
                                titlev.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                            }
                        }
                    }, RxUtils.errorConsumer(TAG));

            // Disposing the earlier timers means a new banner cancels the pending steps of the one
            // before it.
            RxUtils.dispose(showDispSubscription);
            showDispSubscription = Flowable.timer(sec * 1000 + 1500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long it) {
                            MLog.info(TAG, "#showDisp accept");
                            ObjectAnimator o = ObjectAnimator.ofFloat(actView, "translationX", 0f, endPosition);
                            o.setDuration(1000);
                            o.setInterpolator(new LinearInterpolator());
                            o.start();

                            RxUtils.dispose(leaveDispSubscription);
                            leaveDispSubscription = Flowable.timer(1000, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long it) {
                                            MLog.info(TAG, "#leaveDisp accept");
                                            actView.setVisibility(View.GONE);
                                            if (titlev != null) {
                                                titlev.setEllipsize(null);
                                            }
                                            BroadCastQueueManager.INSTANCE.unlockQueue("top_area_queue");
                                        }
                                    }, new Consumer<Throwable>(){

                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            MLog.info(TAG,"#leaveDisp throwable:" + throwable);
                                            actView.setVisibility(View.GONE);
                                            BroadCastQueueManager.INSTANCE.unlockQueue("top_area_queue");
                                        }
                                    });
                        }
                    }, new Consumer<Throwable>(){

                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            MLog.info(TAG,"#showDisp throwable:" + throwable);
                            actView.setVisibility(View.GONE);
                            BroadCastQueueManager.INSTANCE.unlockQueue("top_area_queue");
                        }
                    });

        } else {
            BroadCastQueueManager.INSTANCE.unlockQueue("top_area_queue");
        }
    }


    /**
     * Locks the full-center queue, then parses the SVGA file with the shared parser, downloading
     * it first if it is absent. Success hands the entity to showSvgaEntity, whose onFinished
     * unlocks. A parse error, an exception or a failed download unlocks directly, and the stream
     * is closed on each completion and error path.
     */
    public void playSvgaAnim(AnimItem animItem) {
        // Locked before any file work, so the queue stays held through a download.
        BroadCastQueueManager.INSTANCE.lockQueue("full_center_area_queue");
        final File svgaFile = animItem.path;
        final Context context = animItem.activity;
        final ViewGroup group = animItem.group;
        final String url = animItem.url;
        if (svgaFile.exists()) {
            FileInputStream opened = null;
            try {
                if (svgaParser == null) {
                    svgaParser = new SVGAParser(animItem.activity);
                }
                // The chained assignment keeps a final copy for the callbacks and a copy the catch
                // block can close if parsing throws after the stream opened.
                final FileInputStream stream = opened = new FileInputStream(svgaFile);
                SvgaUntifyPlayerEntry.INSTANCE.playLocalFileSvga(svgaParser, stream, svgaFile.getAbsolutePath(), new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(SVGAVideoEntity videoItem) {
                                MLog.info(TAG, "parseAndStartSvgaAnim complete");
                                showSvgaEntity(context, group, videoItem);
                                closeInputStream(stream);
                            }

                            @Override
                            public void onError() {
                                closeInputStream(stream);
                                MLog.error(TAG, "loadSvga error =" + animItem.path);
                                BroadCastQueueManager.INSTANCE.unlockQueue("full_center_area_queue");
                            }
                        }
                        , false
                );
            } catch (Exception e) {
                MLog.error(TAG, "loadSvga error1", e);
                closeInputStream(opened);
                BroadCastQueueManager.INSTANCE.unlockQueue("full_center_area_queue");
            }
        } else {

            RequestManager.getInstance().downloadFile(url,
                    svgaFile.getAbsolutePath(), new ResponseListener<String>() {
                        @Override
                        public void onResponse(String response) {
                            FileInputStream opened = null;
                            try {
                                BaseLruHelper.INSTANCE.putGiftLru(response, TAG);
                                if (svgaParser == null) {
                                    svgaParser = new SVGAParser(animItem.activity);
                                }
                                final FileInputStream stream = opened = new FileInputStream(svgaFile);
                                SvgaUntifyPlayerEntry.INSTANCE.playLocalFileSvga(svgaParser, stream, svgaFile.getAbsolutePath(), new SVGAParser.ParseCompletion() {
                                            @Override
                                            public void onComplete(SVGAVideoEntity videoItem) {
                                                try {
                                                    MLog.info(TAG, "parseAndStartSvgaAnim res complete");
                                                    showSvgaEntity(context, group, videoItem);
                                                } finally {
                                                    closeInputStream(stream);
                                                }
                                            }

                                            @Override
                                            public void onError() {
                                                MLog.error(TAG, "loadSvga error =" + animItem.path);
                                                closeInputStream(stream);
                                                BroadCastQueueManager.INSTANCE.unlockQueue("full_center_area_queue");
                                            }
                                        }
                                        , false
                                );
                            } catch (Exception e) {
                                MLog.error(TAG, "loadSvga error2", e);
                                closeInputStream(opened);
                                BroadCastQueueManager.INSTANCE.unlockQueue("full_center_area_queue");
                            }
                        }
                    }, new ResponseErrorListener() {
                        @Override
                        public void onErrorResponse(RequestError error) {
                            MLog.error(TAG, error.toString());
                            BroadCastQueueManager.INSTANCE.unlockQueue("full_center_area_queue");
                        }
                    }, new ProgressListener() {
                        @Override
                        public void onProgress(ProgressInfo progressInfo) {

                        }
                    }, false, true);
        }
    }

    /**
     * Accepts a null stream and only logs a failed close.
     */
    void closeInputStream(InputStream mStream) {
        try {
            if (mStream != null) {
                mStream.close();
            }
        } catch (Throwable t) {
            MLog.error(TAG, "closeInputStream exception:", t);
        }
    }

    /**
     * Creates the view once, transparent and filling its parent, in the group of the first SVGA
     * item; later items reuse it. Any running animation is stopped, the new one plays a single
     * loop, and onFinished unlocks the full-center queue.
     */
    void showSvgaEntity(Context context, ViewGroup group, SVGAVideoEntity videoItem) {
        if (svgaImageView == null) {
            svgaImageView = new SVGAImageView(context);
            svgaImageView.setBackgroundColor(0x0);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            group.addView(svgaImageView);
            svgaImageView.setLayoutParams(layoutParams);
        }
        svgaImageView.stopAnimation();
        svgaImageView.setImageDrawable(new SVGADrawable(videoItem));
        svgaImageView.setLoops(1);
        svgaImageView.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                BroadCastQueueManager.INSTANCE.unlockQueue("full_center_area_queue");
            }

            @Override
            public void onPause() {
                MLog.info(TAG, "->loadSvga onPause ");
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int frame, double percentage) {
            }
        });
        svgaImageView.startAnimation();
    }

    /**
     * Creates the player and its listener once and adds the player full-size to the first item's
     * container. Each call points the listener at the current item and loads the .a2m path;
     * onLoaded adds sprites for the item's event type and labels, then plays. The extracted
     * directory is then registered with the gift LRU helper, and a failure there only logs a
     * warning.
     */
    public void playY2aAnim(final Activity mActivity, ViewGroup localContainer, String a2m, final AnimItem animItem) {
        if (y2aPlayer == null) {
            y2aPlayer = new Y2APlayer(mActivity);
            y2aListener = new Y2APlayerArgsListener() {
                public AnimItem currentItem;

                @Override
                public void setAnimItem(AnimItem item) {
                    currentItem = item;
                }

                @Override
                public void onLoaded(int result) {
                    MLog.info(TAG, "onLoaded =" + result);
                    if (y2aPlayer != null) {
                        // currentItem is set before every load, so the fallback to the item
                        // captured at creation applies only while it is still null.
                        int eventType = currentItem == null ? animItem.eventType : currentItem.eventType;
                        CommonAnimationSpriteFactory.INSTANCE.addSpritesOfType(eventType, y2aPlayer, currentItem == null ? null : currentItem.lables);
                        y2aPlayer.play(1.0f, 1);
                    }
                }

                @Override
                public void onPlayed(int result) {
                    MLog.info(TAG, "onPlayed =" + result);
                }

                @Override
                public void onStopped() {
                    // Stops the player before unlocking the full-center queue, so the next queued
                    // item can load.
                    if (y2aPlayer != null) {
                        y2aPlayer.stop();
                    }
                    BroadCastQueueManager.INSTANCE.unlockQueue("full_center_area_queue");
                }

                @Override
                public void onDestroyed() {

                }
            };
            y2aPlayer.setListener(y2aListener);
            localContainer.addView(y2aPlayer, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        this.y2aListener.setAnimItem(animItem);
        y2aPlayer.load(a2m);
        try {
            BaseLruHelper.INSTANCE.putGiftLru(new File(a2m).getParent(), TAG);
        } catch (Exception e) {
            MLog.warn(TAG, "y2a lru fail");
        }
    }


    /**
     * Extends the player listener with setAnimItem, so the single listener can follow whichever
     * item is loaded.
     */
    interface Y2APlayerArgsListener extends Y2APlayerListener {
        void setAnimItem(AnimItem item);
    }

    /**
     * The event binder is created on the first bind and reused; onEventUnBind releases its
     * bindings.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new CommonFuncNoticeController$$EventBinder();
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


    /**
     * Drops the business type subscription; the next successful join creates a new one.
     */
    public void onLeaveChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs event) {
        RxUtils.dispose(bizTypeSubscription);
    }

    /**
     * Builds an animation message from a web MP4 request whose fields are reused: event.width
     * carries the location, event.path the url, event.height and event.position the width and
     * height, and repeatCount the queue. A positive speed replaces the size with the screen's
     * short side by short side / speed, so 1080 and 1.5 give 1080 by 720. The result takes the
     * normal prePlayAnimation path with event type 128.
     */
    public void onWebMp4Player(IWebMp4Player_EventArgs event) {
        MLog.debug(TAG, "#onWebMp4Player location:%d, mp4Url:%s", event.width, event.path);
        CommonAnimationMessage animMessage = new CommonAnimationMessage();
        animMessage.location = event.width;
        animMessage.url = event.path;
        if (event.speed > 0) {
            event.height = ScreenUtil.getInstance().getShortSide();
            event.position = (int) (ScreenUtil.getInstance().getShortSide() / event.speed);
        }
        animMessage.newWidth = event.height;
        animMessage.newHeight = event.position;
        // Both size pairs are filled: MP4 items read newWidth and newHeight, while bottom-queue
        // Y2A items read width and height.
        animMessage.width = animMessage.newWidth;
        animMessage.height = animMessage.newHeight;
        animMessage.queue = event.repeatCount;
        animMessage.eventType = 128;
        prePlayAnimation(getActivity(), animMessage, rootLayout);
    }
}

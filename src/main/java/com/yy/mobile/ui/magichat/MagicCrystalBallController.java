/*
 * Plays a crystal-ball animation in a bottom-centred overlay for gift broadcasts, then shows the
 * sender, gift and combo count. addBroadCastToQueue turns each turntable broadcast into a
 * TurnTableLottoryInfo or MagicCrystalBallEntity appended to the "bottom_area_queue"; the handlers
 * for those two types pick an effect URL by combo level, lock that queue and call
 * playMagicAnimation. The animation file comes from a path cached in CommonPref or is downloaded
 * and unzipped, then loaded into a lazily created Y2APlayer whose listener plays it and runs
 * playedCallback, or hides the overlay and unlocks the queue on failure or stop. Clicking the
 * overlay requests a grab, and onQueryTurnTableGrabChest shows the outcome.
 */
package com.yy.mobile.ui.magichat;

import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.duowan.mobile.entlive.events.IChannelTurntableClient_onBroadCastTurnTableBC_EventArgs;
import com.duowan.mobile.entlive.events.IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.live.livetemplate.RxViewController;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.disk.BaseLruHelper;
import com.yy.mobile.http.ProgressInfo;
import com.yy.mobile.http.ProgressListener;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.ui.turntable.IChannelTurntableCore;
import com.yy.mobile.ui.turntable.core.TurnTableAnimationResManager;
import com.yy.mobile.ui.turntable.info.TurnTableLottoryInfo;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.utils.EntIdentityIconSet;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.FileUtil;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.union.builtin.R;
import com.yy.y2aplayerandroid.Y2APlayer;
import com.yy.y2aplayerandroid.Y2APlayerListener;
import com.garvato.core.CoreFactory;
import com.garvato.core.gift.GiftConfigItemBase;
import com.garvato.core.gift.GiftConfigParser;
import com.garvato.core.gift.GiftProtocol;
import com.garvato.core.gift.IGiftCore;
import com.garvato.core.gift.MagicCrystalBallEntity;
import com.garvato.core.medal.MedalCenter;
import com.garvato.core.messagequeue.newqueue.BroadCastQueueManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import javax.annotation.Nonnull;

/**
 * 魔法水晶球控制，魔法水晶球动效播放
 */
public class MagicCrystalBallController extends RxViewController {
    public static final String TAG = "MagicCrystalBallController";
    /**
     * Created on the first playMagicAnimation call rather than in onCreateView, and set back to
     * null in onDestroy; onQueryTurnTableGrabChest returns early while it is null.
     */
    public Y2APlayer player;
    /**
     * Side length in pixels of the square player view, fixed in onCreateView.
     */
    public int playerSize;
    public PlayerListener playerListener;

    /**
     * Set only by onTurnTableLottoryInfo and sent together with giftId when the overlay is
     * clicked.
     */
    public String treasureId;
    public String giftId;
    /**
     * comboCnt and numPerCombo are kept as strings and concatenated into the tip texts, e.g.
     * numPerCombo "1" and comboCnt "10" give "1x10组".
     */
    public String comboCnt;
    public String numPerCombo;
    /**
     * Noble level as a string, empty when the sender has none; parsed in playedCallback to choose
     * the noble icon.
     */
    public String noble;

    /** 播放用户信息，礼物，提示相关 **/
    public LinearLayout sendInfoLayout;
    public TextView tipText;
    public TextView userNameText;
    public RecycleImageView giftImage;
    public ImageView nobleIcon;

    /**
     * Created lazily in onEventBind and reused across bind and unbind cycles.
     */
    public EventBinder eventBinder;

    /**
     * INVISIBLE rather than GONE keeps the box laid out, so animateSendInfoIn can read its width
     * for the slide-in offset.
     */
    private void hideSendInfoLayout() {
        MLog.debug(TAG, "[jsmith]hideSendInfoLayout");
        if(sendInfoLayout != null) {
            sendInfoLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Built by playMagicAnimation for the current animation and run by PlayerListener.onPlayed on
     * success; cleared on failure, stop and destroy so it does not run for a finished animation.
     */
    public Runnable playedCallback;

    /**
     * Needs mRootView to be the RelativeLayout made in onCreateView. The result layout is inflated
     * into the same root after the player, and its views are looked up only here, so they stay
     * null until the first animation.
     */
    private void initPlayer() {
        updateLayoutParams();
        player = new Y2APlayer(getActivity());
        playerListener = new PlayerListener();
        player.setListener(playerListener);
        player.setId(R.id.rl_magic);
        // Square player of playerSize, centred horizontally at the top of the root.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(playerSize, playerSize);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ((RelativeLayout) mRootView).addView(player, params);
        LayoutInflater.from(getActivity()).inflate(R.layout.layout_magic_crystal_result, (RelativeLayout)mRootView, true);
        tipText = (TextView) mRootView.findViewById(R.id.tv_tip);
        sendInfoLayout = (LinearLayout) mRootView.findViewById(R.id.ll_send_info);
        userNameText = (TextView) mRootView.findViewById(R.id.magic_user_name);
        nobleIcon = (ImageView)mRootView.findViewById(R.id.noble_icon);
        giftImage = (RecycleImageView) mRootView.findViewById(R.id.iv_gift);
        // A tap anywhere on the overlay triggers the grab request; whether the root is clickable
        // is decided by playedCallback.
        mRootView.setOnClickListener(clickListener);
    }

    /**
     * Anchors the overlay at the parent's bottom centre with a 48 dp margin; nothing changes when
     * the parent does not use RelativeLayout parameters. Also re-run on orientation change.
     */
    private void updateLayoutParams() {
        if(mRootView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRootView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.bottomMargin = DensityUtil.dip2px(getActivity(), 48);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The root is made unclickable before querying, so further taps send no more grab
            // queries for this animation; the result arrives through onQueryTurnTableGrabChest.
            if(LoginUtil.isLogined()) {
                mRootView.setClickable(false);
                /** 点击后将tipText显示为恭喜中奖或者手慢了 */
                CoreFactory.getCore(IChannelTurntableCore.class).queryGrabTreasure(treasureId, giftId);
            } else {
                // Without login only a login dialog is shown, and only when the fragment API is
                // available.
                if(CoreApiManager.getInstance() != null &&
                        CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null) {
                    CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(getActivity());
                }
            }
        }
    };

    private void showSendInfoLayout() {
        MLog.debug(TAG, "[jsmith]showSendInfoLayout");
        if(sendInfoLayout != null) {
            sendInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the pending file load; cleared before each new animation so an older load cannot reach
     * the player, and cleared again in onDestroy.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout root = new RelativeLayout(getActivity());
        int w = ResolutionUtils.getScreenWidth(getActivity());
        int h = ResolutionUtils.getScreenHeight(getActivity());
        // Clamped to the smaller screen side: 210 dp at density 3 is 630 px, so a 1080x2340 screen
        // gives 630, while a screen 540 px wide gives 540.
        playerSize = Math.min(DensityUtil.dip2px(getActivity(), 210), Math.min(w, h));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The overlay starts hidden and is shown only when an animation starts.
        hide();
    }

    @Override
    public void onDestroy() {
        // playedCallback is nulled first so a late player callback runs nothing; then the player
        // is released, the pending load dropped and the bottom-area queue removed.
        playedCallback = null;
        if (player != null) {
            player.stop();
            player.close();
            player = null;
        }
        disposables.clear();
        cancelSendInfoAnimation();
        BroadCastQueueManager.removeQueue("bottom_area_queue");
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);
        updateLayoutParams();
    }

    @Override
    public void onPause() {
        super.onPause();
        mRootView.setVisibility(View.GONE);
    }

    /**
     * Handles the result of the grab query sent by clickListener. The request id serves as the
     * result code: 0 means the user got diamonds, any other value means the user was too slow.
     * Ignored when no player exists yet or the controller is hidden.
     */
    public void onQueryTurnTableGrabChest(IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs event) {
        long result = event.getRequestId();
        Map<String, String> params = event.getParams();
        if (player == null || isHidden()) {
            return;
        }
        if(MLog.isDebuggable3()) {
            MLog.debug(TAG, "------[onQueryTurnTableGrabChest],result==" + result + ",redDiamond==" + params.get("RED_DIAMOND"));
        }
        if (result == 0) {
            if(LoginUtil.isLogined()) {
                /** 自己抢到之后，停止轮询*/
                CoreFactory.getCore(IGiftCore.class).stopGiftTimer();
            }
            String redDiamond = params.get("RED_DIAMOND");
            String succTip = numPerCombo + "x" + comboCnt + "组，您抢得" + redDiamond + "魔法水晶球";
            SpannableString stringBuilder = new SpannableString(succTip);
            // The highlight covers exactly the diamond count after the fixed prefix: numPerCombo
            // "1" and comboCnt "10" give the prefix "1x10组，您抢得" of 9 chars, so a count "50" is
            // coloured and bolded over [9, 11).
            int startIndex = (numPerCombo + "x" + comboCnt + "组，您抢得").length();
            stringBuilder.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.hot_ball_user_name)), startIndex, startIndex + redDiamond.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), startIndex, startIndex + redDiamond.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipText.setText(stringBuilder);
            playScaleAnimation();
        } else {
            String succTip = numPerCombo + "x" + comboCnt + "组，您下手慢了";
            SpannableString stringBuilder = new SpannableString(succTip);

            // Same scheme for the failure text: the four characters 下手慢了 after the prefix ending
            // in 您 are coloured and bolded.
            int startIndex = (numPerCombo + "x" + comboCnt + "组，您").length();
            stringBuilder.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.hot_ball_fail_info)), startIndex, startIndex + "下手慢了".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), startIndex, startIndex + "下手慢了".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipText.setText(stringBuilder);
            playScaleAnimation();
        }
    }

    /**
     * Pulses the info box between 98% and 100% of its size about its centre: 100 ms per run,
     * reversed each time, repeated 10 times, so 11 runs take about 1.1 s.
     */
    private void playScaleAnimation() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.98f, 1.0f, 0.98f , 1.0f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setRepeatMode(ScaleAnimation.REVERSE);
        scaleAnimation.setRepeatCount(10);
        scaleAnimation.setDuration(100);
        sendInfoLayout.startAnimation(scaleAnimation);
    }

    /**
     * Plays the effect for a queued crystal-ball entity whose gift is configured as a turntable
     * gift. Unlike onTurnTableLottoryInfo it leaves treasureId unchanged.
     */
    public void onMagicCrystalBallEntity(final MagicCrystalBallEntity entity) {
        if (entity != null) {
            GiftConfigItemBase giftConfigItemBase = GiftConfigParser.getConfigApi().getGiftItem(entity.giftId);
            if(giftConfigItemBase instanceof GiftConfigParser.TurnTableGiftConfigItem) {
                comboCnt = entity.comboCnt;
                numPerCombo = entity.numPerCombo;
                noble = entity.noble;
                giftId = entity.giftId + "";
                String url = "";
                boolean showGrabText = false;
                // The level is shifted by one before matching: level 2 picks effectLevel1, 3 picks
                // effectLevel2, 4 picks effectLevel3; any other level leaves url empty, so nothing
                // is locked or played.
                switch (entity.level - 1) {
                    case 1:
                        url = ((GiftConfigParser.TurnTableGiftConfigItem)giftConfigItemBase).effectLevel1;
                        break;
                    case 2:
                        url = ((GiftConfigParser.TurnTableGiftConfigItem)giftConfigItemBase).effectLevel2;
                        break;
                    case 3:
                        url = ((GiftConfigParser.TurnTableGiftConfigItem)giftConfigItemBase).effectLevel3;
                        break;
                }
                MLog.info(TAG, "[jsmith][onExecute]MagicCrystalBallEntity: " + entity);
                MLog.info(TAG, "[jsmith][onExecute]play svga url: " + url);
                if(!FP.isNullOrEmpty(url)) {
                    // The queue is locked before playback so other bottom-area messages wait, with
                    // 40000 ms passed as the lock timeout; failure and stop paths unlock it.
                    BroadCastQueueManager.INSTANCE.lockQueueWithTimeout("bottom_area_queue", 40000L);
                    // showGrabText is always false here, so playedCallback leaves the root
                    // unclickable and the tip shows only the count.
                    playMagicAnimation(url, entity.fromName, showGrabText);
                }
            }
        }
    }

    /**
     * Same flow as onMagicCrystalBallEntity for a lottery info, keyed by comboLevel, and it also
     * stores treasureId for a later grab click. giftId is a string here and is parsed with
     * Integer.valueOf for the config lookup.
     */
    public void onTurnTableLottoryInfo(TurnTableLottoryInfo event) {
        if (event != null) {
            GiftConfigItemBase giftConfigItemBase = GiftConfigParser.getConfigApi().getGiftItem(Integer.valueOf(event.giftId));
            if(giftConfigItemBase instanceof GiftConfigParser.TurnTableGiftConfigItem) {
                treasureId = event.treasureId;
                giftId = event.giftId;
                comboCnt = event.comboCnt;
                numPerCombo = event.numPerCombo;
                noble = event.noble;
                String url = "";
                boolean showGrabText = false;
                switch (event.comboLevel - 1) {
                    case 1:
                        url = ((GiftConfigParser.TurnTableGiftConfigItem)giftConfigItemBase).effectLevel1;
                        break;
                    case 2:
                        url = ((GiftConfigParser.TurnTableGiftConfigItem)giftConfigItemBase).effectLevel2;
                        break;
                    case 3:
                        url = ((GiftConfigParser.TurnTableGiftConfigItem)giftConfigItemBase).effectLevel3;
                        break;
                }
                MLog.info(TAG, "[jsmith][onExecute]TurnTableLottoryInfo: " + event);
                MLog.info(TAG, "[jsmith][onExecute]play svga url: " + url);
                if(!url.isEmpty()) {
                    BroadCastQueueManager.INSTANCE.lockQueueWithTimeout("bottom_area_queue", 40000L);
                    playMagicAnimation(url, event.fromName, showGrabText);
                }
            }
        }
    }

    /**
     * 添加到广播队列
     * */
    public void addBroadCastToQueue(int level, GiftProtocol.ComboAllChannelNotifyMobBC notifyMobBC) {
        MLog.info(TAG, "[jsmith][addonBroadCastTurnTableBCToQueue] comboLevel:" + level +" protocol: " + notifyMobBC);
        // Type "402" becomes a TurnTableLottoryInfo whose giftId is that type string; any other
        // type becomes a MagicCrystalBallEntity with the numeric type as gift id. Both carry the
        // level, counts, the sender's display name and the noble level looked up by sender id, or
        // an empty string when none is known.
        if (notifyMobBC.type.toString().equals("402")){
            TurnTableLottoryInfo turnTableLottoryInfo = new TurnTableLottoryInfo();
            if(MedalCenter.getInstance().getNobleLevelMap().get(notifyMobBC.fromId) != null) {
                turnTableLottoryInfo.noble = MedalCenter.getInstance().getNobleLevelMap().get(notifyMobBC.fromId) + "";
            } else {
                turnTableLottoryInfo.noble = "";
            }
            turnTableLottoryInfo.giftId = notifyMobBC.type.toString();
            turnTableLottoryInfo.fromName = notifyMobBC.getFromDisplayName();
            turnTableLottoryInfo.comboCnt = notifyMobBC.comboNum.toString();
            turnTableLottoryInfo.numPerCombo = notifyMobBC.num.intValue() + "";
            turnTableLottoryInfo.comboLevel = level;
            /** 添加到队尾 */
            BroadCastQueueManager.INSTANCE.addMsgToLast2(turnTableLottoryInfo, "bottom_area_queue");
        } else {
            Object senderNoble = MedalCenter.getInstance().getNobleLevelMap().get(notifyMobBC.fromId);
            MagicCrystalBallEntity entity =
                    new MagicCrystalBallEntity(level, notifyMobBC.type.intValue(), notifyMobBC.comboNum.intValue() + "",
                            notifyMobBC.num.intValue() + "", senderNoble != null ? senderNoble + "" : "", notifyMobBC.getFromDisplayName());
            /** 添加到队尾 */
            BroadCastQueueManager.INSTANCE.addMsgToLast2(entity, "bottom_area_queue");
        }
    }

    /**
     * Resets any running presentation before starting a new one: shows the overlay, hides the info
     * box and stops its animation, drops a pending file load and stops the player. playedCallback
     * captures userName and snatch but reads the other fields when it runs.
     */
    private void playMagicAnimation(String url, final String userName, final boolean snatch) {
        if(player == null) {
            initPlayer();
        }
        show();
        hideSendInfoLayout();
        cancelSendInfoAnimation();
        disposables.clear();
        player.stop();
        playedCallback = new Runnable() {
            @Override
            public void run() {
                if(mRootView != null) {
                    // snatch decides whether tapping the overlay sends a grab request.
                    mRootView.setClickable(snatch);
                }
                showSendInfoLayout();
                // The noble icon is hidden first and shown only when the parsed level maps to a
                // positive icon resource, so a previous sender's icon is not left visible.
                int nobleLevel = 0;
                if (nobleIcon != null) {
                    nobleIcon.setVisibility(View.GONE);
                }
                if(noble != null && !("".equals(noble))) {
                    nobleLevel = StringUtils.safeParseInt(noble);
                    if(EntIdentityIconSet.getIconResource(nobleLevel) > 0 && nobleIcon != null) {
                        nobleIcon.setImageResource(EntIdentityIconSet.getIconResource(nobleLevel));
                        nobleIcon.setVisibility(View.VISIBLE);
                    }
                }
                /** 设置礼物图片 */
                String giftUrl = GiftConfigParser.getConfigApi().getGiftIconById(StringUtils.safeParseInt(giftId));
                // giftId is parsed back to an int to look up the gift icon URL.
                ImageLoader.loadImage(giftImage, giftUrl);

                if(userNameText != null) {
                    userNameText.setText(userName);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        // Forces left-to-right text direction for the name; the call exists only
                        // from API 17.
                        userNameText.setTextDirection(View.TEXT_DIRECTION_LTR);
                    }
                }
                if (tipText != null) {
                    if (snatch) {
                        tipText.setText(numPerCombo + "x" + comboCnt + "组，戳女巫抢魔法水晶球！");
                    } else {
                        tipText.setText(numPerCombo + "x" + comboCnt + "组");
                    }
                }
                animateSendInfoIn();
            }
        };
        loadAndPlayY2a(url);
    }

    /**
     * Emits the local .a2m file path for url: a cached existing non-empty file is used directly;
     * otherwise the archive is downloaded and then unzipped by loadY2aFile.
     */
    private Observable<String> fetchY2aPath(@Nonnull final String url) {
        return Observable.just(url).observeOn(AndroidSchedulers.mainThread()).flatMap(new Function<String, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(String path) throws Exception {
                String cachedPath = getCachedY2aPath(path);
                if(!FP.isNullOrEmpty(cachedPath)) {
                    MLog.info(TAG, "svga isExists:" + url);
                    return Observable.just(cachedPath);
                } else {
                    return downloadY2a(url).flatMap(new Function<String, ObservableSource<String>>() {
                        @Override
                        public ObservableSource<String> apply(String newPath) throws Exception {
                            return loadY2aFile(newPath);
                        }
                    });
                }
            }
        });
    }

    private void saveCachePath(@Nonnull String url, @Nonnull String path) {
        // CommonPref maps each effect URL to its extracted file path.
        CommonPref.getInstance().putString(url, path);
    }

    /**
     * Returns the absolute path only when the stored path names an existing non-directory file
     * with content, otherwise an empty string.
     */
    private String getCachedY2aPath(@Nonnull String url) {
        File file = new File(readCachedPathPref(url));
        if(file.isDirectory()) {
            return "";
        }
        if (file.exists() && file.length() > 0) {
            return file.getAbsolutePath();
        }
        return "";
    }

    @Nonnull
    private String readCachedPathPref(@Nonnull String url) {
        String cachePath = CommonPref.getInstance().getString(url);
        return cachePath == null ? "" : cachePath;
    }

    /**
     * Resolves the file on the main thread, stores the path under the URL so the next play of the
     * same effect skips the download, and loads it into the player; the load outcome then comes
     * back through PlayerListener.
     */
    private void loadAndPlayY2a(@Nonnull final String url) {
        disposables.add(Observable.just(url).observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String url) throws Exception {
                        return fetchY2aPath(url);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String path) throws Exception {
                        if (!path.isEmpty()) {
                            saveCachePath(url, path);
                        }
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String path) {
                        MLog.info(TAG, "y2a file path " + path);
                        try {
                            if(!FP.isNullOrEmpty(path)) {
                                player.load(path);
                                /** 播放之前trim下 **/
                                trimY2aCache(path);
                            } else {
                                hide();
                            }
                        } catch (Exception e) {
                            // A load failure hides the overlay and unlocks the queue, as the error
                            // consumer below does for stream errors.
                            MLog.error(TAG, "load y2a error :" + e);
                            hide();
                            BroadCastQueueManager.INSTANCE.unlockQueue("bottom_area_queue");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        MLog.error(TAG, "play ya2 error :" + e);
                        hide();
                        BroadCastQueueManager.INSTANCE.unlockQueue("bottom_area_queue");
                    }
                }));
    }

    @Nonnull
    private Observable<String> loadY2aFile(@Nonnull String url) {
        final String cachePath = getCachedY2aPath(url);
        return Observable.just(cachePath)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String path) throws Exception {
                        // True when a cached file already exists; the flatMap below receives this
                        // flag under the name dir.
                        return !FP.isNullOrEmpty(path);
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<Boolean, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(Boolean dir) throws Exception {
                        final String y2aFilePath = TurnTableAnimationResManager.getInstance().getDownloadPath(url);
                        if(!dir) {
                            final String unZipDest = TurnTableAnimationResManager.getInstance().getFilePath(y2aFilePath);
                            MLog.info(TAG, "unzip y2a url:" + url + "y2aFilePath :" + y2aFilePath + "unzipDest :" + unZipDest);
                            return Observable.create(new ObservableOnSubscribe<String>() {
                                @Override
                                public void subscribe(ObservableEmitter<String> e) throws Exception {
                                    try {
                                        FileUtil.clearDirectory(unZipDest);
                                        FileUtil.unzip(y2aFilePath, unZipDest, "");
                                        FileUtil.deleteFile(y2aFilePath);
                                        BaseLruHelper.INSTANCE.putGiftLru(unZipDest, TAG);
                                        /** 把文件的路径返回去，标记为有效可用 **/
                                        File file = new File(unZipDest);
                                        String filePath = "";
                                        if(file.isDirectory() && file.exists()) {
                                            for (File listFile : file.listFiles()) {
                                                // Only the first matching file is used; no match is
                                                // an error, so the caller hides the overlay and
                                                // unlocks the queue.
                                                if(!listFile.isDirectory() && listFile.length() > 0 && listFile.getName().contains(".a2m")) {
                                                    filePath = listFile.getAbsolutePath();
                                                    break;
                                                }
                                            }
                                            if(!FP.isNullOrEmpty(filePath)) {
                                                e.onNext(filePath);
                                                e.onComplete();
                                            } else {
                                                e.onError(new Throwable("not found .a2m"));
                                            }
                                        } else {
                                            e.onError(new Throwable("unzip error!"));
                                        }
                                    } catch (IOException e1) {
                                        FileUtil.deleteFile(y2aFilePath);
                                        FileUtil.clearDirectory(unZipDest);
                                        e.onError(e1);
                                    }
                                }
                            });
                        } else {
                            FileUtil.deleteFile(y2aFilePath);
                            return Observable.just(getCachedY2aPath(url));
                        }
                    }
                });
    }

    /**
     * Registers the directory holding the played file with the gift LRU before playback; failures
     * are only logged so they do not stop the animation.
     */
    private void trimY2aCache(String path) {
        try {
            File file = new File(path);
            String parentPath = file.getParent();
            BaseLruHelper.INSTANCE.putGiftLru(parentPath, TAG);
        } catch (Exception e) {
            MLog.warn(TAG, "y2a lru fail");
        }
    }

    /**
     * Downloads to the default path for url after deleting anything already there. On success it
     * emits the url, not the path, so loadY2aFile can rebuild both paths from it. doFinally
     * cancels requests for url, so disposing the stream during a download also cancels the
     * download.
     */
    private Observable<String> downloadY2a(@Nonnull final String url) {
        MLog.info(TAG, "download y2a url:" + url);
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                String cachePath = TurnTableAnimationResManager.getInstance().getDownloadPath(url);//生成默认文件地址
                FileUtil.deleteRecursively(new File(cachePath));
                RequestManager.getInstance().downloadFile(url, cachePath, new ResponseListener<String>() {
                    @Override
                    public void onResponse(String path) {
                        BaseLruHelper.INSTANCE.putGiftLru(path, TAG);
                        MLog.info(TAG,  "down y2a succ :" + path);
                        emitter.onNext(url);
                        emitter.onComplete();
                    }
                }, new ResponseErrorListener() {
                    @Override
                    public void onErrorResponse(RequestError error) {
                        emitter.onError(error);
                    }
                }, new ProgressListener() {
                    @Override
                    public void onProgress(ProgressInfo progressInfo) {

                    }
                }, false, false);
            }
        }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                RequestManager.getInstance().cancelRequests(url);
            }
        });
    }

    /**
     * Drives playback from the player's callbacks: a successful load starts play(1, 1), a
     * successful play runs playedCallback, and a failed load, a failed play or a stop clears the
     * callback, hides the overlay and unlocks the bottom-area queue.
     */
    private class PlayerListener implements Y2APlayerListener {

        public PlayerListener() {
        }

        @Override
        public void onLoaded(int err) {
            MLog.info(TAG, "ly onLoaded errorCode=" + err);
            if (err == 0) {
                if (player != null) {
                    player.play(1, 1);
                }
            } else {
                playedCallback = null;
                hide();
                BroadCastQueueManager.INSTANCE.unlockQueue("bottom_area_queue");
            }
        }

        @Override
        public void onPlayed(int err) {
            MLog.info(TAG, "ly onPlayed errorCode=" + err);
            if (err == 0) {
                /** 播放成功之后 */
                if(playedCallback != null) {
                    playedCallback.run();
                }
            } else {
                playedCallback = null;
                hide();
                BroadCastQueueManager.INSTANCE.unlockQueue("bottom_area_queue");
            }
        }

        @Override
        public void onDestroyed() {
        }

        @Override
        public void onStopped() {
            MLog.info(TAG, "ly Player onStopped!");
            playedCallback = null;
            hide();
            BroadCastQueueManager.INSTANCE.unlockQueue("bottom_area_queue");
        }
    }

    /**
     * Starts the box one width to the left of its place and slides it back over 1000 ms.
     */
    private void animateSendInfoIn() {
        if(sendInfoLayout != null) {
            sendInfoLayout.setTranslationX(-sendInfoLayout.getWidth());
            ViewCompat.animate(sendInfoLayout).translationX(0).setDuration(1000).start();
        }
    }

    private void cancelSendInfoAnimation() {
        ViewCompat.animate(sendInfoLayout).cancel();
    }

    /**
     * Turns a turntable broadcast into a queued message, using the event code as the combo level.
     */
    public void onBroadCastTurnTable(IChannelTurntableClient_onBroadCastTurnTableBC_EventArgs event) {
        addBroadCastToQueue(event.code, event.notify);
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // One binder is kept for the controller's lifetime; bindEvent itself ignores repeat calls
        // while bound.
        if (eventBinder == null) {
            eventBinder = new MagicCrystalBallController$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Unbinding is skipped when onEventBind never created a binder.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}

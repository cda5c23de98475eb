/*
 * An abstract user information card built as an Android View: its constructor inflates a layout
 * into rootView (returned by getRootView) and binds bus events. setUserInfo2 sets the card's uid,
 * reads cached profile data and sends requests to the cores. The bus handlers then filter replies
 * against uid and fill in the nickname, head image, fan count, speak-forbid icon, live-room entry,
 * room number and medal. State shared across methods includes uid, mEntUserInfo, userInfo,
 * mHeadUrl and holder. Subclasses supply getLayoutResource, onPictureFrameShow and the empty hooks
 * such as updateView. deInit unbinds events and stops animations, so it marks the end of the
 * card's use.
 */
package com.yy.mobile.ui.anchorInfoCard.userview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.entlive.events.INNobleClient_onNobleV2TypeRsp_EventArgs;
import com.duowan.mobile.livebasebiz.pluginsconfig.IPluginPropertyCore;
import com.duowan.mobile.livebasebiz.pluginsconfig.PluginPropertyKey;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.liveapi.live.statistic.LiveStatistic;
import com.yy.mobile.liveapi.user.personalinfocard.IPersonalCardDiversity;
import com.yy.mobile.livebizwrapper.utils.NoRepeatClickListener;
import com.yy.mobile.plugin.main.events.IArtistClient_onUserFansNumRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestUserChatCtrl_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveLinkClient_onGetChannelIdByUidRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onQueryFansNum_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onAllTloveAnchor_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryLumMaiPushRsp_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryMobPushRsp_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.ui.anchorInfoCard.achievement.BaseUserAchievementLayout;
import com.yy.mobile.ui.home.FaceHelperFactory;
import com.yy.mobile.ui.truelove.TreasureMedal;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.utils.UidUtil;
import com.yy.mobile.ui.marquee.MarqueeLayout;
import com.yy.mobile.ui.widget.MarqueeTextView;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.ProgramInfoApi;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.artist.IArtistCore;
import com.garvato.core.authv.IAuthVCore;
import com.garvato.core.businesstranport.ITrueLoveCore;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.heart.IChannelHeartCore;
import com.garvato.core.live.livecore.JoinChannelIntent;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.noble.IEntIdentityCore;
import com.garvato.core.noble.INNobleCore;
import com.garvato.core.noble.NobleInfo;
import com.garvato.core.noble.event.NobleEvent;
import com.garvato.core.profile.EntUserInfo;
import com.garvato.core.profile.IProfileCore;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.user.IUserCore;
import com.garvato.core.user.UserInfo;
import com.garvato.core.vip.dressup.Dressup;

import io.reactivex.disposables.Disposable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import tv.athena.live.utils.NLog;

/**
 * <p> 个人信息展示 View 抽象类 </p>
 */
public abstract class AbsUserInfoView extends View implements EventCompat, IUserInfoView {
    public static final String TAG = "AbsUserInfoView";

    public EventBinder mSniperEventUnBinder;
    public Context mContext;
    public CircleImageView mHead;
    public MarqueeTextView mNameTxt;
    public RecycleImageView mSpeakForbidIv;
    public BaseUserAchievementLayout baseUserAchievementButtomIconLayout;
    public TextView mLiveRoomIdText;
    public View rootView = null;
    public MarqueeLayout mLayoutMarquee;
    public RecycleImageView mIconView;

    /**
     * Replaced wholesale by setExtendData; the constructor starts it as an empty map.
     */
    public Map<String, String> mSourceData;

    /**
     * Static, so it is shared by every card. Each construction overwrites "key1" with the current
     * channel's topSid.
     */
    public static final Property statProperty = new Property();

    /**
     * onEventBind runs before mContext and the views are set. Field initialisers such as holder
     * and mPersonaHeadOnClickListener already exist at that point, but mHead and the other views
     * are still null until initView.
     */
    public AbsUserInfoView(Context context) {
        super(context);
        onEventBind();
        this.mContext = context;
        // Inflated with a null parent, so the layout is not attached to this View; callers obtain
        // it through getRootView.
        rootView = LayoutInflater.from(context).inflate(getLayoutResource(), null);
        initView(rootView);
        mSourceData = new HashMap<>();
        // The shared parser is assigned after initView and is later used by updateToLiveRoom and
        // setPictureFrameUrl.
        mSVGAParser = SVGAParser.Companion.shareParser();
        mSVGAParser.init(mContext);
    }

    public boolean mLoadState = false;
    public boolean mIsInit = false;
    /**
     * Set only by onStart. It gates the true-love medal paths (setTLoveIcon, onQueryLumMaiPushRsp)
     * and the onUserOffline calls.
     */
    public boolean mTlovethroughEnabled = false;

    public EntUserInfo mEntUserInfo;

    //svg解析器
    public SVGAParser mSVGAParser;

    /**
     * Holds the noble and live-room views together with the last noble level and type read by
     * updateNobleInfo.
     */
    public static class AnchorInfoViewHolder {
        public RecycleImageView medalImage;
        public View nobleLayout;
        public RecycleImageView headerNobleIcon;
        public SVGAImageView liveRoomIcon;
        public TextView liveRoomText;
        public View liveRoomLayout;
        /**
         * Stays -1 until updateNobleInfo runs; after that it is the noble level, or 0 when there
         * is no noble info.
         */
        public int level = -1;

        public int actNobleType = 0;
    }

    public AnchorInfoViewHolder holder = new AnchorInfoViewHolder();

    /**
     * The user shown by the card. Most bus handlers compare incoming uids against it; 0 means no
     * user was set.
     */
    public long uid = 0L;

    //头像框
    public SVGAImageView svPicture;

    /**
     * Set by onLoginSucceed and cleared by the next onNobleV2TypeRsp for this uid, which then
     * calls onViewReady instead of its normal handling.
     */
    public boolean loginedNeedLoad = false;

    /**
     * Called after the picture frame becomes visible, from both the SVGA and the Glide load paths
     * in setPictureFrameUrl.
     */
    public abstract void onPictureFrameShow();

    /**
     * Looks up every view by id and wires the click listeners. Later code assumes
     * anchorDynamicTxt, mHead and mLiveRoomIdText exist, while liveRoomLayout and svPicture are
     * null-checked.
     */
    private void initView(View rootView) {
        // getCurrentChannelInfo is dereferenced directly here, so a current channel info object is
        // expected when the card is built.
        statProperty.putString("key1",
                String.valueOf(ChannelApi.Factory.get().getCurrentChannelInfo().topSid));
        mHead = rootView.findViewById(R.id.head);
        mNameTxt = rootView.findViewById(R.id.nameTxt);
        byNickNameTxt = rootView.findViewById(R.id.byNick_name);
        mSpeakForbidIv = rootView.findViewById(R.id.speakForbidIv);
        baseUserAchievementButtomIconLayout = rootView.findViewById(R.id.add_icon_re_new);

        holder.medalImage = rootView.findViewById(R.id.medal_image);
        holder.nobleLayout = rootView.findViewById(R.id.noble_layout);
        holder.headerNobleIcon = rootView.findViewById(R.id.header_noble_icon);
        holder.liveRoomLayout = rootView.findViewById(R.id.ll_to_live_room);

        // Click on the live-room entry. For the anchor of the current room, or a user not in
        // mobile live, it opens the profile and sends a statistic. For a live anchor of another
        // room, it joins that channel unless the head listener consumes the click.
        if (holder.liveRoomLayout != null) {
            holder.liveRoomLayout.setOnClickListener(new NoRepeatClickListener() {
                @Override
                public void onSingleClick(View v) {
                    final boolean isCurrentLiveRoomAnchor = isCurrentLiveRoomAnchor();

                    MLog.info(TAG, "toLiveRoomLayout clicked, isCurrentLiveRoomAnchor: " + isCurrentLiveRoomAnchor);

                    if (isCurrentLiveRoomAnchor) {
                        openUserProfile(false);
                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("56009", "0009");
                    } else {
                        final boolean isAnchorInMobileLive = isAnchorInMobileLive();
                        MLog.info(TAG, "toLiveRoomLayout clicked, anchor is in mobile live : " + isAnchorInMobileLive);
                        // onLongClick on the head listener is used as a veto. If it returns true,
                        // neither joining nor reporting happens.
                        if (isAnchorInMobileLive) {
                            // 直接调用 头像点击进入直播间的逻辑
                            if (mHeadClickListener == null || !mHeadClickListener.onLongClick(v)) {
                                // joinChannel returns without effect when mEntUserInfo is null.
                                // isAnchorInMobileLive has already returned true here, so it is
                                // non-null.
                                joinChannel();

                                reportLiveEntry(false, true);
                            }
                        } else {
                            openUserProfile(false);
                            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("56009", "0009");
                        }
                    }
                }
            });
        }

        holder.liveRoomIcon = rootView.findViewById(R.id.iv_to_live_room);
        holder.liveRoomText = rootView.findViewById(R.id.tv_to_live_room);

        anchorDynamicTxt = rootView.findViewById(R.id.anchor_dynamic_tv);
        // When the card-revision switch is off, the dynamic text is hidden here.
        // onRequestDetailUserInfo checks the same switch again before showing it.
        IPersonalCardDiversity ctr = ICoreManagerBase.getCore(IPersonalCardDiversity.class);
        boolean flag = ctr.isCardRevisionEnabled();
        if (!flag) {
            anchorDynamicTxt.setVisibility(View.GONE);
        }
        //直播间号
        mLiveRoomIdText = rootView.findViewById(R.id.live_room_id_text);
        guildInfoTxt = rootView.findViewById(R.id.user_info_guild);
        mFansNumTxt = rootView.findViewById(R.id.user_info_fansNum);
        mHead.setOnClickListener(mPersonaHeadOnClickListener);
        mLayoutMarquee = rootView.findViewById(R.id.layout_marquee);
        mIvHost = rootView.findViewById(R.id.iv_host);
        // Resetting the flag lets updateToLiveRoom send its one exposure statistic again.
        mIsReportLiveEntry = false;
        svPicture = rootView.findViewById(R.id.siv_pictureFrame);
    }

    public boolean mCertified = false;
    public boolean mInited = false;
    public UserInfo userInfo;

    public int mFansNum;

    public TextView mFansNumTxt;
    //公会
    public TextView guildInfoTxt;
    public int mCardNameType = 0;
    //主播动态
    public TextView anchorDynamicTxt;
    // 昵称
    public TextView byNickNameTxt;
    public ImageView mIvHost;

    @Override
    public void deInit(){
        mIsReportLiveEntry = false;
        mHeadClickListener = null;
        onEventUnBind();

        if (holder.liveRoomIcon != null) {
            holder.liveRoomIcon.stopAnimation();
        }
        mSVGAParser = null;
        if (mLayoutMarquee != null) {
            mLayoutMarquee.stopMarquee();
        }
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
    }

    @Override
    public void onStart() {
        // Enables the true-love medal and onUserOffline paths, which stay off until onStart runs.
        mTlovethroughEnabled = true;
    }

    @Override
    public String getNikeName() {
        // Returns the displayed name text, or an empty string when the view is missing or empty.
        if (mNameTxt != null && !FP.isNullOrEmpty(mNameTxt.getText())) {
            return mNameTxt.getText().toString();
        }
        return "";
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public void setDressUp(Dressup dressUp) {
    }

    /**
     * Lowers the shown fan count by one. setFansNumText clamps it at zero, so with mFansNum 0 the
     * call passes -1 and the card shows 0.
     */
    @Override
    public void reset() {
        setFansNumText(--mFansNum);
    }

    @Override
    public void update() {
        mLoadState = true;
    }

    /**
     * The live-room entry is shown exactly when mEntUserInfo reports isLiving == 1.
     */
    public boolean shouldShowToLiveRoom() {
        final boolean isInMobileLive = isAnchorInMobileLive();
        MLog.info(TAG, "shouldShowToLiveRoom inMobileLive: " + isInMobileLive);
        return isInMobileLive;
    }

    /**
     * Shows the secondary nickname line only when userInfo is set and both names are non-empty and
     * differ. It also requires the host marker mIvHost to be currently visible. byNickNameTxt is
     * used without a null check.
     */
    public void showByNickName() {
        if (mIvHost == null) {
            MLog.info(TAG, "showByNickName, ivHost==null");
            return;
        }
        MLog.info(TAG, "onRequestDetailUserInfo ivHost getVisibility = " + mIvHost.getVisibility());
        if (userInfo == null) {
            return;
        }
        if (StringUtils.isEmpty(userInfo.nickName)) {
            return;
        }
        if (StringUtils.isEmpty(userInfo.byNickName)) {
            return;
        }
        if (userInfo.nickName.equals(userInfo.byNickName)) {
            return;
        }

        // Visibility of mIvHost is decided elsewhere; this method only reads it.
        if (mIvHost.getVisibility() == View.VISIBLE) {

            byNickNameTxt.setText(String.format(getResources().getString(R.string.user_info_bynick_name), userInfo.byNickName));
            byNickNameTxt.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setCardNameType(int cardNameType) {
        mCardNameType = cardNameType;
    }

    @Override
    public void setExtendData(Map<String, String> mSourceData) {
        this.mSourceData = mSourceData;
    }

    /**
     * Clamps negative counts to 0, stores the value in mFansNum and formats it. Counts below 10000
     * are shown as is. From 10000 upward the count is divided by 10000 with one decimal and
     * suffixed with 万. For example, 12345 becomes "1.2万" and 9999 stays "9999".
     */
    public void setFansNumText(int fansNum) {
        if (fansNum < 0) {
            fansNum = 0;
        }

        mFansNum = fansNum;
        String fansLabel = "";
        String fansText = String.valueOf(mFansNum);
        if (mFansNum < 10000) {
            fansLabel = "粉丝 : ";
            fansText = String.valueOf(mFansNum);
        } else {
            fansLabel = "粉丝 : ";
            // Locale.getDefault can render the decimal separator as a comma on some locales.
            fansText = String.valueOf(
                    String.format(Locale.getDefault(), "%.1f", mFansNum / 10000.0) + "万"
            );
        }

        String fansContent = fansLabel + fansText;

        if (mFansNumTxt != null) {
            mFansNumTxt.setText(fansContent);
        }
    }

    /**
     * Defaults to -1. A value of 0 or more, set via setGameRoomId or updateRoomId, makes
     * onGetChannelIdByUidRsp ignore channel-id replies.
     */
    public long GameRoomId = -1L;

    @Override
    public void setGameRoomId(Long gameRoomId) {
        this.GameRoomId = gameRoomId;
    }

    @Override
    public void setCardStyle(int level) {
        if (baseUserAchievementButtomIconLayout != null) {
            baseUserAchievementButtomIconLayout.setAnchorLevel(level);
        }
    }

    @Override
    public void setNeedHideUserLevel(Boolean isLiving) {
        if (baseUserAchievementButtomIconLayout != null) {
            baseUserAchievementButtomIconLayout.setHideUserLevel(isLiving);
        }
    }

    /**
     * Default head click handler; setOnClickHeadIconListener can replace it. If
     * mHeadClickListener.onClick returns true, the click is fully consumed.
     */
    public View.OnClickListener mPersonaHeadOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (null != mHeadClickListener && mHeadClickListener.onClick(v)) {
                return;
            }

            final boolean inCurrentLiveRoom = isCurrentLiveRoomAnchor();
            MLog.info(TAG, "mPersonaHeadOnClickListener: " + inCurrentLiveRoom);

            // When true, openUserProfile does nothing in both of its branches, so joining a
            // channel suppresses opening the profile.
            boolean bLogging = false;
            // 头像点击查看直播间逻辑.
            final boolean inMobileLive = isAnchorInMobileLive();
            // Only a live anchor of some other room triggers a join. onLongClick gives the
            // external listener a second chance to take over.
            if (!inCurrentLiveRoom && inMobileLive) {
                boolean consumed = false;
                if (mHeadClickListener != null) {
                    consumed = mHeadClickListener.onLongClick(v);
                }
                if (!consumed) {
                    bLogging = true;
                    joinChannel();

                    MLog.info(TAG, "mPersonaHeadOnClickListener: 命中实验、非当前直播间主播、正在开播，点击头像进入直播间");
                }
            }

            // Still called after a join, but with bLogging true it has no effect.
            openUserProfile(bLogging);

            // Reports the entry for every click that reaches this point, with the two flags
            // computed above.
            reportLiveEntry(inCurrentLiveRoom, inMobileLive);
        }
    };

    /**
     * Loads the head image only while mHeadUrl is empty, so the first non-null URL wins and later
     * ones are ignored. The live-room entry is refreshed either way.
     */
    private void loadHead(UserInfo event) {
        String newIconUrl = getIconUrl(event);
        MLog.info(TAG, "loadHead newIconUrl = " + newIconUrl);
        if (TextUtils.isEmpty(mHeadUrl) && newIconUrl != null) {
            mHeadUrl = newIconUrl;
            ImageLoader.displayImage(newIconUrl, mHead, ImageConfig.defaultImageConfig(), R.drawable.hp_default_portrait);
            // Loads the same URL a second time through FaceHelperFactory with the user's
            // iconIndex, into the same mHead view.
            FaceHelperFactory.loadFace(newIconUrl, event.iconIndex, FaceHelperFactory.FaceType.FriendFace, mHead, ImageConfig.defaultImageConfig(), R.drawable.hp_default_portrait);
        }
        updateToLiveRoom();
    }

    public OnHeadClickListener mHeadClickListener;

    @Override
    public void setOnHeadClickListener(OnHeadClickListener listener) {
        this.mHeadClickListener = listener;
    }

    /**
     * 是否为当前直播间的主播
     */
    private boolean isCurrentLiveRoomAnchor() {
        // Compares the current channel's topSid and subSid with the card user's topId and subId.
        // Both objects must be non-null for a match.
        final ChannelInfo currentChannelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
        boolean inCurrentLiveRoom =
                (mEntUserInfo != null && currentChannelInfo != null
                        && currentChannelInfo.topSid == mEntUserInfo.topId
                        && currentChannelInfo.subSid == mEntUserInfo.subId);

        // Detected by the activity's fully qualified class name. A replay page counts as not being
        // the current room, even when the channel ids match.
        final boolean isCurrentActivityReplay = YYActivityManager.INSTANCE.getCurrentActivity() != null
                && "com.yy.mobile.ui.mobilelive.replay.MobileLiveReplayActivity".equals(YYActivityManager.INSTANCE.getCurrentActivity().getClass().getName());

        MLog.info(TAG, "[xyz] isCurrentLiveRoomAnchor " + mEntUserInfo + ", " + currentChannelInfo + ", " + inCurrentLiveRoom
                + ", " + YYActivityManager.INSTANCE.getCurrentActivity());

        // 回看页面不算当前直播间
        if (isCurrentActivityReplay) {
            return false;
        }

        return inCurrentLiveRoom;
    }

    /**
     * 主播是否正在手机直播
     */
    private boolean isAnchorInMobileLive() {
        MLog.info(TAG, "isInMobileLive: " + mEntUserInfo);
        if (mEntUserInfo == null) {
            return false;
        }
        // isLiving must be exactly 1; any other value, including 0, counts as not live.
        return mEntUserInfo.isLiving == 1;
    }

    /**
     * Builds a forced join to the user's top and sub channel, passing the current template id and
     * the card's source tag.
     */
    private void joinChannel() {
        if (mEntUserInfo == null) {
            MLog.info(TAG, "joinChannel: entUserInfo is null");
            return;
        }
        JoinChannelIntent.newBuilder(mEntUserInfo.topId, mEntUserInfo.subId)
                .setChannelFrom(12004)
                .setOnlive(mEntUserInfo.isLiving)
                .setTemplateId(ChannelApi.Factory.get().getTemplateId())
                .setForceJoin(true)
                .setEnterChannelSource("--data_card_live_head")
                .build2()
                .join(getContext());
    }

    /**
     * With the mobile-live core connected, the profile opens through ProgramInfoApi. Otherwise it
     * routes to "/User/View" with the uid, tab 0 and source "2". Both branches require
     * ProgramInfoApi to be available and bLogging to be false.
     */
    private void openUserProfile(boolean bLogging) {
        // userType falls back to 0 when no profile data has arrived yet.
        if (CoreFactory.getCore(IMobileLiveCore.class).isConnected()) {
            if (!bLogging && CoreApiManager.getInstance() != null
                    && CoreApiManager.getInstance().getApi(ProgramInfoApi.class) != null) {
                CoreApiManager.getInstance().getApi(ProgramInfoApi.class)
                        .showProfileActivity(mContext, uid, mEntUserInfo != null ? mEntUserInfo.userType : 0, true);
            }

        } else {
            if (!bLogging) {
                if (CoreApiManager.getInstance() != null
                        && CoreApiManager.getInstance().getApi(ProgramInfoApi.class) != null) {
                    ARouter.getInstance()
                            .build("/User/View")
                            .withLong("extra_anchor_uid", uid)
                            .withInt("extra_tab_id", 0)
                            .withString("extra_person_source", "2")
                            .navigation(mContext);
                }
            }
        }
    }

    /**
     * 展示直播标签
     */
    private void updateToLiveRoom() {
        // Keeps the live entry and the medal mutually exclusive: showing the entry hides
        // medalImage, and showTreasureMedal refuses to show while the entry is visible.
        final boolean shouldShowToLiveRoom = shouldShowToLiveRoom();

        MLog.info(TAG, "updateToLiveRoom: " + shouldShowToLiveRoom);

        if (holder.liveRoomLayout != null) {
            if (shouldShowToLiveRoom) {
                if (holder.medalImage != null) {
                    holder.medalImage.setVisibility(View.GONE);
                }
            }

            holder.liveRoomLayout.setVisibility(shouldShowToLiveRoom ? View.VISIBLE : View.GONE);

            if (shouldShowToLiveRoom) {
                if (holder.liveRoomIcon != null) {
                    // Decodes the looping live-indicator animation from assets. The completion
                    // re-checks liveRoomIcon because the callback can arrive later.
                    mSVGAParser.decodeFromAssets("svga/user_info_living.svga", new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                            MLog.info(TAG, "svga parse onComplete: " + svgaVideoEntity);
                            if (holder.liveRoomIcon != null) {
                                holder.liveRoomIcon.setClearsAfterStop(false);
                                // Integer.MAX_VALUE loops make the animation run for as long as
                                // the view lives; deInit stops it.
                                holder.liveRoomIcon.setLoops(Integer.MAX_VALUE);
                                holder.liveRoomIcon.setVideoItem(svgaVideoEntity);
                                holder.liveRoomIcon.stepToFrame(0, true);
                            }
                        }

                        @Override
                        public void onError() {
                            MLog.error(TAG, "svga parse onError");
                        }
                    });
                }

                // Inside the current room, the text label is hidden and only the icon remains.
                final boolean isCurrentLiveRoomAnchor = isCurrentLiveRoomAnchor();
                MLog.info(TAG, "updateToLiveRoom isCurrentLiveRoomAnchor: " + isCurrentLiveRoomAnchor);
                boolean showText = true;
                if (holder.liveRoomText != null) {
                    showText = !isCurrentLiveRoomAnchor;
                    holder.liveRoomText.setVisibility(!showText ? View.GONE : View.VISIBLE);

                    // The exposure statistic is sent once until mIsReportLiveEntry is reset by
                    // initView or deInit. It is skipped entirely when liveRoomText is missing.
                    if (!mIsReportLiveEntry) {
                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("56009",
                                showText ? "0006" : "0008"); // text show
                        mIsReportLiveEntry = true;
                    }
                }

                ViewGroup.LayoutParams layoutParams = holder.liveRoomLayout.getLayoutParams();
                // Width follows the label: 68dp with text, 28dp for the icon alone. When
                // liveRoomText is null, showText stays true and the wider width is used.
                layoutParams.width = DensityUtil.dip2px(getContext(), showText ? 68.0f : 28.0f);
                holder.liveRoomLayout.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Guards the one-time exposure statistic in updateToLiveRoom.
     */
    public boolean mIsReportLiveEntry = false;
    public Disposable disposable;

    /**
     * Sent only while the mobile-live core is not connected.
     */
    private void reportLiveEntry(boolean isCurrentLiveRoomAnchor, boolean isAnchorInMobileLive) {
        if (!CoreFactory.getCore(IMobileLiveCore.class).isConnected()) {
            Map<String, String> map = new HashMap<>();
            map.put("entry_type", "1");
            // live_ste is "1" when the user is not live. It is "2" when live in another room and
            // "3" when live in the current room.
            map.put("live_ste", isAnchorInMobileLive ? (isCurrentLiveRoomAnchor ? "3" : "2") : "1");
            LiveStatistic.sendStatisticWithParams(LoginUtil.getCurrentUid(), "51001", "0044", map);
        }
    }

    /**
     * For anchors, clears the profile core's data for uid; for other users, resets the artist
     * core's sign-in state for uid. onRequestProfile passes true when userType is 1.
     */
    public void requestFollowInfo(boolean isAnchor) {
        MLog.info(TAG, "requestFollowInfo" + " isAnchor:" + isAnchor + ", mUid:" + uid);
        //主播、用户查询逻辑不同
        if (isAnchor) {
            CoreFactory.getCore(IProfileCore.class).clearUserInfo(uid);
        } else {
            CoreFactory.getCore(IArtistCore.class).resetSignin(uid);
        }
    }

    /**
     * 获取有效的IconUrl
     */
    private String getIconUrl(UserInfo user) {
        // A null user yields "". The fields are then tried from largest to smallest, ending with
        // iconUrl, which may itself be null or empty.
        if (user == null) {
            return "";
        }

        if (!TextUtils.isEmpty(user.iconUrl_640_640)) {
            return user.iconUrl_640_640;
        } else if (!TextUtils.isEmpty(user.iconUrl_144_144)) {
            return user.iconUrl_144_144;
        } else if (!TextUtils.isEmpty(user.iconUrl_100_100)) {
            return user.iconUrl_100_100;
        } else {
            return user.iconUrl;
        }
    }

    /**
     * Reserved uids keep whatever name is already shown. Type 1 always shows nickName and type 2
     * always shows reserve1. Any other type follows the UserInfoCardUseReserve property, which
     * defaults to true.
     */
    public void updateNickName(UserInfo userInfo) {

        if (mNameTxt == null || UidUtil.isReservedUid(userInfo.userId)) {

            return;


        }

        boolean isUserReserve = (boolean)
                CoreFactory.getCore(IPluginPropertyCore.class).getProperty(PluginPropertyKey.UserInfoCardUseReserve.getKey(), true);
        String nickName = StringUtils.isEmpty(userInfo.nickName) ? "" : userInfo.nickName;
        // Falls back to nickName when reserve1 is empty. nickName is used unguarded here, so
        // reserver1 can be null when both are empty.
        String reserver1 = StringUtils.isEmpty(userInfo.reserve1) ? userInfo.nickName : userInfo.reserve1;
        NLog.info(TAG, "isUserReserve: " + isUserReserve + " reservel=:" + userInfo.reserve1 + "; nackName" + userInfo.nickName);
        switch (mCardNameType) {
            case 1:
                mNameTxt.setText(nickName);
                break;
            case 2:
                mNameTxt.setText(reserver1);
                break;
            default:
                if (isUserReserve) {
                    mNameTxt.setText(reserver1);
                } else {
                    mNameTxt.setText(nickName);
                }
                break;
        }
        return;
    }

    /**
     * Raises the shown fan count by one, through the same clamp and format as setFansNumText.
     */
    @Override
    public void onResume() {
        setFansNumText(++mFansNum);
    }

    @Override
    public void onPause() {
        mIsInit = true;
    }

    @Override
    public void setMedalVisible(boolean visible) {
        if (baseUserAchievementButtomIconLayout != null) {
            baseUserAchievementButtomIconLayout.setShowAnchorLevel(visible);
        }
    }

    @Override
    public void refresh() {
        mCertified = true;
    }

    /**
     * Callers pass the response result as uri, the user id as seq and the fan count as result. The
     * count is applied only for a zero result about this card's uid.
     */
    public void onFansNumPush(int uri, long seq, int result) {
        if (uri == 0 && seq == uid) {
            setFansNumText(result);
        }
    }

    @Override
    public void show() {
        mInited = true;
    }

    @Override
    public void hide() {
        mInited = false;
    }

    @Override
    public void setShown(boolean shown) {
        if (shown) {
            show();
        } else {
            hide();
        }
    }

    /**
     * Called after the user's text-forbid state was changed from the card.
     */
    @Override
    public void init4() {
        updateSpeakForbidState();
    }

    /**
     * Shows the forbid icon when uid appears in the channel's forbidden-text list; otherwise hides
     * it. mSpeakForbidIv is not null-checked here.
     */
    @Override
    public void updateSpeakForbidState() {
        if (ChannelApi.Factory.get().getForbiddenTextUserIdList().contains(uid)) {
            mSpeakForbidIv.setVisibility(View.VISIBLE);
        } else {
            mSpeakForbidIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserInfo2(long targetUid, String iconUrl) {
        // uid is stored before the zero check, so passing 0 still clears the card's target while
        // skipping every request.
        this.uid = targetUid;
        if (targetUid == 0) {
            return;
        }

        if (baseUserAchievementButtomIconLayout != null) {
            baseUserAchievementButtomIconLayout.setUid(targetUid);
        }

        // The cached profile is read synchronously so that mEntUserInfo and the live-room checks
        // are usable before fresh profile data arrives.
        if (CoreFactory.getCore(IProfileCore.class) != null)
            setEntUserInfo(CoreFactory.getCore(IProfileCore.class).getUserInfo(targetUid));
        updateSpeakForbidState();
        loadHeadUrl(iconUrl);
        if (CoreFactory.getCore(IUserCore.class) != null)
            CoreFactory.getCore(IUserCore.class).setUserFlag(targetUid, false);
        // These calls send the card's queries to the cores. The bus handlers below accept replies
        // only when their uid matches the value set above.
        CoreFactory.getCore(IProfileCore.class).requestUserInfo(targetUid);
        CoreFactory.getCore(INNobleCore.class).setNobleUid(targetUid);
        CoreFactory.getCore(IChannelHeartCore.class).queryUserInfo(targetUid);
        updateNobleInfo(true);
        ChannelApi.Factory.get().reqeustUserChatCtrl(uid);
        CoreFactory.getCore(IMobileLiveCore.class).onReplayEnd(uid);
        CoreFactory.getCore(IAuthVCore.class).queryAuthV(uid, null);
    }

    /**
     * Same first-wins rule as loadHead. An empty iconUrl leaves mHeadUrl empty, so a later
     * loadHead from detailed user info can still fill the head.
     */
    private void loadHeadUrl(String newIconUrl) {
        MLog.info(TAG, "loadHead newIconUrl = " + newIconUrl);
        if (TextUtils.isEmpty(mHeadUrl)) {
            if (newIconUrl != null) {
                mHeadUrl = newIconUrl;
                ImageLoader.displayImage(newIconUrl, mHead, ImageConfig.defaultImageConfig(), R.drawable.hp_default_portrait);
            }
        }
        updateToLiveRoom();
    }

    public String mHeadUrl = "";

    /**
     * Copies the user's noble level into holder.level, or 0 without noble info. actNobleType is
     * updated only when noble info exists and otherwise keeps its previous value.
     */
    private void updateNobleInfo(boolean needSetRank) {
        NobleInfo nobleInfo = CoreFactory.getCore(IEntIdentityCore.class).getNobleInfo(uid);
        int level;
        if (nobleInfo != null) {
            level = nobleInfo.level;
            holder.actNobleType = nobleInfo.actNobleType;
        } else {
            level = 0;
        }
        // Applies only after onStart and while logged in, and passes the logged-in user's uid
        // rather than the card's uid.
        if (mTlovethroughEnabled && LoginUtil.isLogined()) {
            CoreFactory.getCore(ITrueLoveCore.class).onUserOffline(LoginUtil.getCurrentUid());
        }
        holder.level = level;
    }

    private void setEntUserInfo(EntUserInfo entUserInfo) {
        MLog.info(TAG, "[xyz] setEntUserInfo curr: " + mEntUserInfo + ", new: " + entUserInfo);
        mEntUserInfo = entUserInfo;
    }

    /**
     * Reads the medal level and picture URL from the extra map. It does nothing for a null or
     * empty map, or before onStart.
     */
    private void setTLoveIcon(Map<String, String> extendInfo) {
        if (extendInfo == null || extendInfo.size() <= 0) {
            return;
        }

        if (extendInfo == null || extendInfo.size() <= 0) {
            return;
        }

        String showDuanweiLevel = extendInfo.get("show_duanwei_level");

        String picUrl = extendInfo.get("phone_dw_an_bk_pic_url");

        if (mTlovethroughEnabled && TreasureMedal.getTreasureGroupData() != null) {
            boolean show = showTreasureMedal(showDuanweiLevel, picUrl);
            if (show) {
                // INVISIBLE keeps the noble row's space, unlike the GONE used in
                // onQueryLumMaiPushRsp and onNobleV2TypeRsp.
                holder.nobleLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void setPictureFrameUrl(String url) {
        // An empty URL or one that is not http or https hides the frame. An .svga URL is decoded
        // and played in a loop. Any other URL is loaded by Glide. In the last two cases the frame
        // becomes visible only after a successful load.
        if (svPicture == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            svPicture.setVisibility(View.GONE);
            MLog.error(TAG, "Picture frame url is null");
            return;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            svPicture.setVisibility(View.GONE);
        } else if (url.endsWith(".svga")) {
            try {
                // new URL can throw MalformedURLException, which is only logged and leaves the
                // frame's visibility unchanged.
                mSVGAParser.decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                        MLog.info(TAG, "svga parse onComplete: " + svgaVideoEntity);
                        if (svPicture == null) {
                            return;
                        }
                        svPicture.setVisibility(View.VISIBLE);
                        onPictureFrameShow();
                        svPicture.setClearsAfterStop(false);
                        svPicture.setLoops(Integer.MAX_VALUE);
                        svPicture.setVideoItem(svgaVideoEntity);
                        svPicture.stepToFrame(0, true);
                    }

                    @Override
                    public void onError() {
                        MLog.error(TAG, "parse onError: " + url);
                    }
                });
            } catch (MalformedURLException e) {
                MLog.error(TAG, e.getMessage());
            }
        } else {
            Glide.with(this).load(url).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                        DataSource dataSource, boolean isFirstResource) {
                    svPicture.setVisibility(View.VISIBLE);
                    onPictureFrameShow();
                    // Returning false lets Glide put the drawable into svPicture itself.
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                        boolean isFirstResource) {
                    // Returning false leaves failure handling to Glide, and the frame's visibility
                    // is not changed.
                    return false;
                }
            }).into(svPicture);
        }
    }

    /**
     * Returns true only when the medal was drawn from the cache right away. On a cache miss it
     * returns false, even though the async load may show the medal later, so callers hide the
     * noble row only on a hit. The first parameter is not read.
     */
    public boolean showTreasureMedal(String uri, String url) {
        if (shouldShowToLiveRoom()) {
            return false;
        }
        // The cache key uses a 71×24 dp config, and freshly loaded bitmaps are resized to the same
        // size before caching.
        ImageConfig imageConfig = new ImageConfig((int) (ResolutionUtils.convertDpToPixel(71, mContext)), (int) (ResolutionUtils.convertDpToPixel(24, mContext)));
        BitmapDrawable cachedDrawable = ImageLoader.getCachedBitmapWithConfig(url, imageConfig);
        if (cachedDrawable == null) {
            ImageLoader.loadBitmap(BasicConfig.getInstance().getAppContext(), url, new ImageLoader.BitmapLoadListener() {
                @Override
                public void onBitmapReady(Bitmap bitmap) {
                    if (bitmap != null) {
                        BitmapDrawable tmp = new BitmapDrawable(BasicConfig.getInstance().getAppContext().getResources(),
                                TreasureMedal.getInstance()
                                        .resizeBitmap(bitmap, (int) (ResolutionUtils.convertDpToPixel(71, mContext)), (int) (ResolutionUtils.convertDpToPixel(24, mContext))));
                        ImageLoader.cacheBitmapWithConfig(url, tmp, imageConfig);
                        holder.medalImage.setVisibility(View.VISIBLE);
                        holder.medalImage.setImageDrawable(tmp);
                    }
                }

                @Override
                public void onLoadFailed(Exception e) {

                }
            });
            // The medal may still appear once the bitmap arrives. A failed load leaves the medal
            // as it was.
            return false;
        } else {
            holder.medalImage.setVisibility(View.VISIBLE);
            holder.medalImage.setImageDrawable(cachedDrawable);
        }
        return true;
    }

    @Override
    public void setFollowed(boolean followed) {
    }

    @Override
    public void setLiving(boolean living) {
    }

    public void onDetached() {
    }

    public void onViewReady() {
    }

    public void onLevelChanged(int level) {
    }

    /**
     * A null listener keeps the current click handler but re-attaches it to mHead.
     */
    public void setOnClickHeadIconListener(View.OnClickListener l) {
        if (l != null) {
            mPersonaHeadOnClickListener = l;
        }
        if (mHead != null) {
            mHead.setOnClickListener(mPersonaHeadOnClickListener);
        }
    }

    @Override
    public void setHostImageUrl(String hostImageUrl) {
    }

    @Override
    public ImageView getDressUpView() {
        return null;
    }

    @Override
    public void onEventBind() {
        // The binder is created once and reused. Its bindEvent registers subscriptions only on its
        // first effective call.
        if (mSniperEventUnBinder == null) {
            mSniperEventUnBinder = new AbsUserInfoView$$EventBinder();
        }
        mSniperEventUnBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mSniperEventUnBinder != null) {
            mSniperEventUnBinder.unBindEvent();
        }
    }

    public void onUidBound(long userId) {
    }

    public void onUserInfoLoaded(UserInfo userInfo) {
    }

    /**
     * Ignores null data and profiles of other users. For this uid, it stores the profile before
     * calling requestFollowInfo, updateView, setCardStyle and updateToLiveRoom, because they read
     * mEntUserInfo.
     */
    public void onRequestProfile(IProfileClient_onRequestProfile_EventArgs eventArgs) {
        EntUserInfo entUserInfo = eventArgs.getUserInfo();
        if (entUserInfo == null) {
            return;
        }

        if (entUserInfo.uid == uid) {
            setEntUserInfo(entUserInfo);
            requestFollowInfo(mEntUserInfo.userType == 1);
            updateView();
            setCardStyle(mEntUserInfo.anthorLv);
            updateToLiveRoom();
        }
    }

    /**
     * Applies detailed user info only when it belongs to uid and is non-null.
     */
    public void onRequestDetailUserInfo(IUserClient_onRequestDetailUserInfo_EventArgs eventArgs) {
        long userId = eventArgs.getUid();
        UserInfo userInfo = eventArgs.getUserInfo();
        eventArgs.getSuccess();
        eventArgs.getError();

        MLog.infoTagged(TAG, "onRequestDetailUserInfo info = %s", userInfo);

        if (this.uid == userId && userInfo != null) {
            // Assigned first because showByNickName reads the userInfo field rather than a
            // parameter.
            this.userInfo = userInfo;
            updateNickName(userInfo);
            showByNickName();
            loadHead(userInfo);
            IPersonalCardDiversity ctr = ICoreManagerBase.getCore(IPersonalCardDiversity.class);
            // An empty or null signature is replaced by a fixed placeholder text.
            if (ctr.isCardRevisionEnabled()) {  //卡片改版可见逻辑
                anchorDynamicTxt.setVisibility(View.VISIBLE);
                if (userInfo.signature != null && !userInfo.signature.equals("")) {
                    anchorDynamicTxt.setText(userInfo.signature);
                } else {
                    anchorDynamicTxt.setText("这家伙很懒，什么也没留下来！");
                }
            } else {  //非卡片改版
                anchorDynamicTxt.setVisibility(View.GONE);
            }
            onUserInfoLoaded(this.userInfo);
        }
    }

    /**
     * The local uid shadows the field; the reply is checked against this.uid. When a login is
     * pending, the first matching reply only calls onViewReady.
     */
    public void onNobleV2TypeRsp(INNobleClient_onNobleV2TypeRsp_EventArgs eventArgs) {
        long uid = eventArgs.uid;
        int nobleType = eventArgs.nobleType;
        Map<String, String> extras = eventArgs.extras;
        if (uid == this.uid) {
            if (loginedNeedLoad) {
                loginedNeedLoad = false;
                onViewReady();
                return;
            }
            if (mTlovethroughEnabled && LoginUtil.isLogined()) {
                CoreFactory.getCore(ITrueLoveCore.class).onUserOffline(LoginUtil.getCurrentUid());
            }

            // Republishes the noble type on the default bus as a NobleEvent.
            RxBus.getDefault().post(new NobleEvent(nobleType));

            // The noble row is hidden in both branches. The header noble icon is hidden too only
            // when both extras equal "1".
            if (extras != null && "1".equals(extras.get("isOldNobleKey")) && "1".equals(extras.get("oldNobleStatus"))) {
                holder.nobleLayout.setVisibility(View.GONE);
                holder.headerNobleIcon.setVisibility(View.GONE);
            } else {
                holder.nobleLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Marks the next matching noble reply for onViewReady and asks for the noble state of the
     * card's uid on behalf of the logged-in user. The uid carried by the event is not used.
     */
    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs eventArgs) {
        long userId = eventArgs.getUid();
        loginedNeedLoad = true;
        List<Uint32> list = new ArrayList<>();
        list.add(new Uint32(uid));
        CoreFactory.getCore(IEntIdentityCore.class).notifyNobleUsers(LoginUtil.getCurrentUid(), list, 3);
    }

    public void onRequestUserChatCtrl(IChannelLinkClient_onRequestUserChatCtrl_EventArgs eventArgs) {
        // The channel posts topSid, subSid, uid, forbidVoice, forbidText in the args' slots
        // uid, ownerUid, channelId, canChat, muted.
        long topChId = eventArgs.getUid();
        long subChId = eventArgs.getOwnerUid();
        long userId = eventArgs.getChannelId();
        boolean disableText = eventArgs.getMuted();
        boolean disableVoice = eventArgs.getCanChat();

        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "onRequestUserChatCtrl [disableText=" + disableText + ", disableVoice=" + disableVoice + "]");
        }

        // The state is applied only when the reply is for the current channel and this card's
        // user. Only the text-forbid flag affects the icon.
        if (topChId == ChannelApi.Factory.get().getCurrentChannelInfo().topSid
                && subChId == ChannelApi.Factory.get().getCurrentChannelInfo().subSid
                && userId == uid) {
            if (mSpeakForbidIv != null) {
                if (disableText) {
                    mSpeakForbidIv.setVisibility(View.VISIBLE);
                } else {
                    mSpeakForbidIv.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Both fan-count replies go through the same filter: a zero result and a matching uid, checked
     * in onFansNumPush and onFansNumUpdate.
     */
    public void onUserFansNumRsp(IArtistClient_onUserFansNumRsp_EventArgs eventArgs) {
        onFansNumPush(eventArgs.getResult(), eventArgs.getUid(), eventArgs.getFansNum());
    }

    public void onQueryFansNum(IProfileClient_onQueryFansNum_EventArgs eventArgs) {
        onFansNumUpdate(eventArgs.getResult(), eventArgs.getUid(), eventArgs.getFansNum());
    }

    /**
     * Same check as onFansNumPush: the count is shown only for a zero result about this card's
     * uid.
     */
    public void onFansNumUpdate(int uri, long seq, int result) {
        if (uri == 0 && seq == uid) {
            setFansNumText(result);
        }
    }


    public void onGetChannelIdByUidRsp(IMobileLiveLinkClient_onGetChannelIdByUidRsp_EventArgs eventArgs) {
        // A room id given through setGameRoomId or updateRoomId takes precedence, so channel-id
        // replies are dropped once GameRoomId is 0 or more.
        if (GameRoomId >= 0) return;
        int result = eventArgs.getResult();
        long bAnchorId = eventArgs.getShortChannelId();
        long channelId = eventArgs.getChannelId();

        if (mLiveRoomIdText != null) {
            if (result == 0) {
                // Prefers the long channel id when it is positive and otherwise shows the short
                // one. For example, channelId 0 and shortChannelId 123 display "直播间号 : 123".
                mLiveRoomIdText.setText(
                        "直播间号 : "
                                + String.valueOf(channelId > 0 ? channelId : bAnchorId)
                );
                mLiveRoomIdText.setVisibility(VISIBLE);
            } else {
                mLiveRoomIdText.setVisibility(GONE);
            }
        }

    }

    /**
     * The argument is a room id. A positive value is shown as the room number; zero or negative
     * hides the line.
     */
    @Override
    public void setUid(Long gameRoomId) {
        if (gameRoomId > 0) {
            mLiveRoomIdText.setText(
                    "直播间号 : "
                            + String.valueOf(gameRoomId)
            );
            mLiveRoomIdText.setVisibility(VISIBLE);
        } else {
            mLiveRoomIdText.setVisibility(GONE);
        }

    }

    /**
     * Reads the background level, room id and medal picture from the extra map. When "anchorid" is
     * present, it re-targets the card through setUserInfo2 with an empty icon URL.
     */
    public void onQueryLumMaiPushRsp(ITrueLoveClient_onQueryLumMaiPushRsp_EventArgs onQueryLumMaiPushRsp_EventArgs) {
        onQueryLumMaiPushRsp_EventArgs.getResult();
        onQueryLumMaiPushRsp_EventArgs.getInteractType();
        onQueryLumMaiPushRsp_EventArgs.getUid();
        Map<String, String> extendInfo = onQueryLumMaiPushRsp_EventArgs.getExtendInfo();
        String bgLevel = "";
        String roomId = "";

        String tloveBgPic = "";
        if (extendInfo != null && extendInfo.size() > 0) {
            bgLevel = extendInfo.get("bglevel");
            roomId = extendInfo.get("roomid");
            tloveBgPic = extendInfo.get("v5fansMURL_m");
            // Re-targeting resets uid and sends all of setUserInfo2's requests again.
            if (extendInfo.get("anchorid") != null)
                setUserInfo2(StringUtils.safeParseLong(extendInfo.get("anchorid")), "");
        }
        // The medal needs onStart to have run and treasure group data to exist. roomid and bglevel
        // must also both parse to positive integers.
        if (mTlovethroughEnabled && TreasureMedal.getTreasureGroupData() != null
                && !TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(bgLevel)
                && (StringUtils.safeParseInt(roomId) > 0) && (StringUtils.safeParseInt(bgLevel) > 0)) {
            boolean show = showTreasureMedal(bgLevel, tloveBgPic);
            if (show) {
                holder.nobleLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Applies the true-love icon only when the push is about this card's uid.
     */
    public void onQueryMobPushRsp(ITrueLoveClient_onQueryMobPushRsp_EventArgs onQueryMobPushRsp_EventArgs) {
        long uri = onQueryMobPushRsp_EventArgs.getPushId();
        long anchorId = onQueryMobPushRsp_EventArgs.getUid();
        Map extendInfo = onQueryMobPushRsp_EventArgs.getExtraParams();
        if (MLog.isDebuggable3())
            MLog.debug(TAG, "qrs [onQueryMobPushRsp],extendInfo=" + extendInfo + "uid=" + uri + "anchorid=" + anchorId);
        if (uid == anchorId) {
            setTLoveIcon(extendInfo);
        }
    }

    /**
     * Unlike onQueryMobPushRsp, there is no uid filter: the extra map is applied for any anchor.
     * The event's timestamp value is handed to onUidBound.
     */
    public void onAllTloveAnchor(ITrueLoveClient_onAllTloveAnchor_EventArgs onAllLoveAnchor_EventArgs) {
        Uint32 result = onAllLoveAnchor_EventArgs.getAnchorUid();
        long nextPos = onAllLoveAnchor_EventArgs.getTimestamp();
        Map mAchorList = onAllLoveAnchor_EventArgs.getUserDataMap();
        Map extendInfo = onAllLoveAnchor_EventArgs.getExtraParams();
        if (MLog.isDebuggable3())
            MLog.debug(TAG, "qrs onAllTloveAnchor,result=" + result.intValue()
                    + ",uid=" + nextPos + ",mAchorList=" + mAchorList.size() + ",extendInfo=" + extendInfo);

        setTLoveIcon(extendInfo);
        onUidBound(nextPos);
    }

    /**
     * Adds the margin to the current value rather than replacing it, so two calls with 4 add 8. It
     * only acts on views with RelativeLayout params, and an unknown position name leaves the
     * margins unchanged.
     */
    public void adjustLayoutMargin(View v, String marginPosition, int margin) {
        if (v == null) return;
        if (v.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) v.getLayoutParams();
            switch (marginPosition) {
                case "topMargin":
                    para.topMargin = para.topMargin + margin;
                    break;
                case "bottomMargin":
                    para.bottomMargin = para.bottomMargin + margin;
                    break;
                case "leftMargin":
                    para.leftMargin = para.leftMargin + margin;
                    break;
                case "rightMargin":
                    para.rightMargin = para.rightMargin + margin;
                    break;
                default:
                    break;
            }
            // Reassigning the params asks the view to lay itself out again with the changed
            // margin.
            v.setLayoutParams(para);
        }
    }

    /**
     * Set by the hide calls of the card; the views read them each time they would show the entry.
     */
    public boolean alwaysHideGuard = false;
    public boolean alwaysHideTrasureNeighborButton = false;
    public boolean alwaysHideTrasureLove = false;
    public boolean alwaysHideNobel = false;

    @Override
    public void hideGuard() {
        alwaysHideGuard = true;
    }

    @Override
    public void hideTreasureNeighbor() {
        alwaysHideTrasureNeighborButton = true;
    }

    @Override
    public void hideTrueLove() {
        alwaysHideTrasureLove = true;
    }

    @Override
    public void hideBecomeNoble() {
        alwaysHideNobel = true;
    }

    @Override
    public void showTrueLove() {
    }

    /**
     * The noble row follows the noble data (updateNobleInfo, onNobleV2TypeRsp).
     */
    @Override
    public void showNoble(boolean show) {
    }

    /**
     * The room id is shown as the card's live room number.
     */
    @Override
    public void updateRoomId(long roomId) {
        // After this, onGetChannelIdByUidRsp ignores channel-id replies for any roomId of 0 or
        // more.
        setGameRoomId(roomId);
        updateView();
    }

    /**
     * Profile data (mEntUserInfo) has been set; subclasses refresh their rows.
     */
    public void updateView() {
    }

    public void updateGuildInfo() {
    }
}

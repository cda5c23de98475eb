/*
 * Shows the current anchor of a live channel: head image, nickname, online count, a follow button,
 * an auth badge and slots for noble-grade and real-love views supplied by other components. Bus
 * events delivered through the generated binder, plus a presenter, drive updates. mUid names the
 * anchor shown, with 0 meaning none. mSparseUidLongArray remembers which uids were already
 * refreshed, so refreshAnchorInfo can skip repeats. Follow state is a pair of flags: mIsFollowing
 * marks a pending change and mIsFollowed the known result. updateFollowState turns that pair into
 * delayed show/hide steps on the follow icon, and only between onStart and onStop. Subclasses
 * supply the abstract hooks for arguments, extra views, anchor uid and channel join/leave.
 */
package com.yy.mobile.ui.programinfo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.LongSparseArray;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi;
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene;
import com.duowan.mobile.basemedia.watchlive.template.IViewScene;
import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.livebasebiz.event.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.entertainment.tabviewpager.anchormoment.AnchorMomentComponent;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.live.module.leftTopWebView.TopLeftConnerActUtils;
import com.yy.minlib.statistics.audience.IUnionAudienceReport;
import com.yy.minlib.statistics.audience.SubscribeType;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.CircleCompatV2ImageView;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.liveapi.user.personalinfocard.OrignBtn;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.liveapi.anchortab.AnchorMomentShowApi;
import com.yy.mobile.liveapi.anchortab.ISocialPlugin;
import com.yy.mobile.liveapi.social.events.AnchorInfoUpdate_EventArgs;
import com.yy.mobile.liveapi.user.personalinfocard.IPersonalCardDiversity;
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder;
import com.yy.mobile.livebizwrapper.events.IProgramInfoClient_onAddNobleGradeView_EventArgs;
import com.yy.mobile.livebizwrapper.events.IProgramInfoClient_onAddRealLoveView_EventArgs;
import com.yy.mobile.livebizwrapper.events.IProgramInfoClient_onFollowResult_EventArgs;
import com.yy.mobile.livebizwrapper.events.IProgramInfoClient_onRemoveRealLoveView_EventArgs;
import com.yy.mobile.livebizwrapper.events.IProgramInfoClient_onSetAuthVBackground_EventArgs;
import com.yy.mobile.livebizwrapper.events.IProgramInfoClient_onSetAuthVImgHidden_EventArgs;
import com.yy.mobile.livebizwrapper.guideview.followguide.FollowGuideExpandHelper;
import com.yy.mobile.livebizwrapper.officialchannel.IChannelOfficialInfoCore;
import com.yy.mobile.livebizwrapper.programinfo.core.IProgramInfoCore;
import com.yy.mobile.livebizwrapper.programinfo.presenter.OnlineUsersHandle;
import com.yy.mobile.livebizwrapper.programinfo.widget.ChannelIdView;
import com.yy.mobile.livebizwrapper.utils.NoRepeatClickListener;
import com.yy.mobile.login.LoginEntranceType;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelProgress_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelError_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onRequestJoinChannelTimeout_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamArriveCompatEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.streamcompat.VideoStreamStopCompatEvent;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.home.FaceHelperFactory;
import com.yy.mobile.ui.pop.IGuidePop;
import com.yy.mobile.ui.programinfo.mvp.IProgramInfoView;
import com.yy.mobile.ui.programinfo.mvp.LiveProgramInfoPresenter;
import com.yy.mobile.ui.subscribebroadcast.ISubscribeBroadcastCore;
import com.yy.mobile.ui.utils.OpenPushPermissionHelper;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.union.builtin.R;
import com.garvato.core.CoreError;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.anchortag.IAnchorTagCore;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.gift.IGiftCore;
import com.garvato.core.profile.EntUserInfo;
import com.garvato.core.profile.IProfileCore;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.subscribe.ISubscribeCore;
import com.garvato.core.user.IUserCore;
import com.garvato.core.user.UserInfo;
import com.garvato.event.programinfo.ChangeProgramInfoVisibilityArgs;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class BaseProgramInfoFragment extends Component implements IProgramInfoView<Component> {

    public static final String TAG = "BaseProgramInfoFragment";
    public static final String EXTRA_UID = "extra_uid";
    public static final String IS_NEED_CLEAR_DATA = "IS_NEED_CLEAR_DATA";
    public static final String UN_NEED_NOBLE = "unNeedNoble";

    public Context mContext;
    public View mRootView;
    /**
     * True once a subscribe result or a follow-status query says the viewer follows mUid; cleared
     * in onStart, onDestroy, leaveCurrentChannel and by a successful unsubscribe.
     */
    public boolean mIsFollowed = false;
    /**
     * Marks a follow change in progress; set by a follow click or a subscribe result and cleared
     * by the next updateFollowState run, which uses it to decide between animating and plain
     * show/hide.
     */
    public boolean mIsFollowing = false;
    /**
     * Uid of the anchor currently displayed; 0 means no anchor and drives the empty placeholder
     * state.
     */
    public long mUid;
    /**
     * True from a follow click on this component until the next subscribe result, which uses it to
     * decide on the toast, the push-permission guide and the tag sent with the follow result.
     */
    public boolean mIsClickFollow = false;
    public CircleCompatV2ImageView mIvAnchorHead;
    public RecycleImageView mIvAttentionIcon;
    public RecycleImageView mIvAuthV;
    public EntUserInfo mEntUserInfo;
    public TextView mTvNickName;
    public TextView mTvOnlineCount;
    public ImageView mIvOnlineIcon;
    public RelativeLayout mRlAnchorInfo;
    public RelativeLayout mRlNobleGrade;
    public RelativeLayout mRlRealLove;
    /**
     * When false, removeRealLoveView returns early and leaves the real-love slot and the name
     * padding in place.
     */
    public boolean mRealLoveRemovable = true;
    /**
     * True only between the end of onStart and onStop; updateFollowState, subscribe results and
     * follow-status queries are ignored while it is false.
     */
    public boolean mIsStarted = false;
    /**
     * Last count read from OnlineUsersHandle; reset to 0 on leaving a channel.
     */
    public long mOnlineAudienceNum = 0;
    /**
     * Set when a profile for mUid is found; the follow-status query reads it to choose the tag on
     * its follow result and then clears it.
     */
    public boolean mIsProfileLoaded = false;
    /**
     * Last visibility asked for by a visibility event; updateComponentVisibility and
     * onChatInputSwitch obey it, and leaving a channel resets it to true.
     */
    public boolean mProgramInfoVisible = true;
    /**
     * URL of the head image currently loaded, or empty for none; used to skip reloading the same
     * image and passed to the personal card.
     */
    public String mIconUrlCache = "";
    /**
     * Icon index of the last loaded user info, -1 until one arrives.
     */
    public int mIconIndex = -1;
    /**
     * Anchor name last taken from user info; emptied whenever the anchor or channel changes, and
     * onRequestProfile only renames when it is non-empty.
     */
    public String mNameCache = "";
    public boolean mExtraFlag;

    /**
     * Created on first bind and kept, so later bind/unbind cycles reuse the same binder.
     */
    public EventBinder mEventBinder;
    public IProgramInfoCore mProgramInfoCore;
    public ChannelApi mChannelApi;

    /**
     * Uids already refreshed for the current channel, each stored with value true; an unchanged
     * uid found here makes refreshAnchorInfo return early. Clearing it forces the next refresh to
     * run.
     */
    public LongSparseArray<Boolean> mSparseUidLongArray = new LongSparseArray<>();
    public LiveProgramInfoPresenter mPresenter;
    public ChannelIdView mChannelIdView;

    /**
     * Follow button: offline shows a toast; logged out opens the login page set to follow mUid
     * afterwards; logged in starts a subscribe only when no follow is pending or done. The
     * presenter report and statistic run on every online click, whichever of these paths is taken.
     */
    public View.OnClickListener mAttentionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isNetworkAvailable()) {
                if (!LoginUtil.isLogined()) {
                    BaseFragmentApi.LoginFragmentBuilder.create(getActivity())
                            .setAutoFollowTargetUid(mUid)
                            .setAutoFollowSource("0")
                            .setLoginEntrance(LoginEntranceType.LIVE_FOLLOW)
                            .show();
                } else {
                    // Stops a second request while one is pending and stops re-following an anchor
                    // already followed.
                    if (!mIsFollowing && !mIsFollowed) {
                        //订阅
                        mIsClickFollow = true;
                        if (ICoreManagerBase.getCore(IUnionAudienceReport.class) != null) {
                            ICoreManagerBase.getCore(IUnionAudienceReport.class).setSubscribeType(SubscribeType.SUBSCRIBE_LEFT_HEAD);
                        }
                        CoreFactory.getCore(ISubscribeCore.class).onSubscribeStart(mUid);
                        MLog.info(TAG, "[ProgramInfoFragment fucus] onclick");
                        // Example: this call sets mIsFollowing true, so the update in 500 ms finds
                        // following and not yet followed and only clears the flag. If the
                        // subscribe result sets mIsFollowed earlier, that later run finds not
                        // following but followed and hides the icon after 300 ms.
                        mIsFollowing = true;
                        scheduleFollowStateUpdate(500);
                    }
                }
                if (mPresenter != null) {
                    mPresenter.reportAttention(mUid);
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("50020", "0018");
                }
            } else {
                toast("当前网络不给力，请检查你的网络设置");
            }
        }
    };


    /**
     * Runs updateFollowState once after the delay on the main thread. The timer is bound to
     * DESTROY_VIEW, so a destroyed view never receives the call, and errors go to the logging
     * error consumer instead of crashing.
     */
    private void scheduleFollowStateUpdate(long delay) {
        Flowable.timer(delay, TimeUnit.MILLISECONDS)
                .compose(this.<Long>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object triggerTime) {
                        updateFollowState();
                    }
                }, RxUtils.errorConsumer("BaseProgramInfoFragment"));
    }


    /**
     * For clicks on the anchor layout or head image, opens the anchor moment popup when it is
     * allowed, otherwise the personal card of the loaded profile. A click statistic is sent for
     * every view this listener is attached to.
     */
    public NoRepeatClickListener mAnchorInfoClickListener = new NoRepeatClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v == mRlAnchorInfo || v == mIvAnchorHead) {
                MLog.info(TAG, "[onNoRepeatClick]   mEntUserInfo = " + mEntUserInfo);
                if (checkActivityValid()) {
                    if (canShowPersonalCard()) {
                        showAnchorMomentPopup();
                    } else {
                        // No card is shown until a profile has loaded and it carries a non-zero
                        // uid.
                        if (mEntUserInfo != null) {
                            long uid = mEntUserInfo.uid;
                            if (uid != 0) {
                                PersonalInfoCardBuilder builderPintCard = new PersonalInfoCardBuilder(uid);
                                // userType 1 is passed as anchor, the cached head URL is reused
                                // for the card image, and the Report button is hidden.
                                builderPintCard.setIsAnchor(mEntUserInfo.userType == 1).userIconUrl(mIconUrlCache).addVisibilityRule(OrignBtn.Report, false)
                                        .withFragmentManager(getChildFragmentManager()).showCard();
                            }
                        }
                    }
                } else {
                    onInvalidActivityClick();
                }
            }
            // A blank ChannelInfo stands in when none is current, so the statistic is still sent.
            ChannelInfo info = ChannelApi.Factory.get().getCurrentChannelInfo();
            if (info == null) {
                info = new ChannelInfo();
            }

            Property property = new Property();
            property.putString("key1", info.topSid + "");
            property.putString("key2", mUid + "");
            // The mode is sent as its enum position turned into a string, so reordering
            // ChannelMode changes the reported values.
            property.putString("key3", info.channelMode.ordinal() + "");
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("51001", "0001", property);
        }
    };
    public boolean mIsAnchorAbsent = false;

    /**
     * A true result selects the anchor moment popup, not the personal card: it needs portrait
     * mode, a scene that supports the popup and the diversity switch on.
     */
    private boolean canShowPersonalCard() {
        return !isLandScapeMode() && isPopupSupported() && isPersonalCardDiversityAllowed();
    }

    public abstract void onInvalidActivityClick();

    private boolean isPersonalCardDiversityAllowed() {
        // A missing IPersonalCardDiversity core counts as allowed, so only an installed core can
        // turn the popup off.
        if (ICoreManagerBase.getCore(IPersonalCardDiversity.class) == null) {
            return true;
        }
        return ICoreManagerBase.getCore(IPersonalCardDiversity.class).isAnchorMomentEnabled();
    }

    /**
     * Clears name and count text directly, not through setAnchorName, which refuses empty names.
     * Used at start when the channel is enabled and on every join failure.
     */
    private void resetAnchorViews() {
        if (mTvNickName != null) {
            mTvNickName.setText("");
        }
        if (mTvOnlineCount != null) {
            mTvOnlineCount.setText("");
        }
        if (mIvAttentionIcon != null) {
            hideAttentionIcon();
            MLog.debug(TAG, "mIvAttentionIcon gone 10");
        }
    }

    /**
     * Must run after mTvOnlineCount is bound, since it is used without a null check. A count of 0
     * or less shows "..." as a placeholder; for example 1234 shows "1234".
     */
    private void initOnlineAudienceNum() {
        if (mIvOnlineIcon != null) {
            mIvOnlineIcon.setImageResource(OnlineUsersHandle.Companion.getInstance().getOnlineIcon());
        }
        mOnlineAudienceNum = OnlineUsersHandle.Companion.getInstance().getOnlineCount();
        MLog.info(TAG, " initOnlineAudienceNum  mOnlineAudienceNum =" + mOnlineAudienceNum);
        if (mOnlineAudienceNum <= 0) {
            mTvOnlineCount.setText("...");
        } else {
            mTvOnlineCount.setText(String.valueOf(mOnlineAudienceNum));
        }
    }

    /**
     * Social template is detected only by the business id "social"; refreshAnchorInfo never skips
     * a refresh in that template.
     */
    private boolean isSocialTemplate() {
        boolean isSocial = false;
        if ("social".equals(ChannelApi.Factory.get().getBusinessId())) {
            MLog.info(TAG, "current template refresh anchor info!");
            isSocial = true;
        }
        return isSocial;
    }

    public abstract void initSubViews(View view);

    public abstract void onNobleGradeShown();

    /**
     * A new popup component is created on each call. Any throw while showing it is logged, not
     * raised, so a click never crashes the fragment.
     */
    private void showAnchorMomentPopup() {
        if (!checkActivityValid()) {
            MLog.info(TAG, "anchor moment popup fail");
            return;
        }

        try {
            AnchorMomentComponent socialComponent = new AnchorMomentComponent();
            socialComponent.show(getActivity().getSupportFragmentManager(), "AnchorMomentComponent");
        } catch (Throwable e) {
            MLog.error(TAG, "anchor moment popup fail: ", e);
        }

    }

    /**
     * Does nothing once the anchor is followed. With true it makes the icon visible with the
     * follow drawable. With false it leaves visibility alone and only removes a visible real-love
     * view and clears the 30dp name padding added by onAddRealLoveView.
     */
    public void showAttentionIcon(boolean notAttentioned) {
        if (mIvAttentionIcon != null && !mIsFollowed) {
            if (notAttentioned) {
                mIvAttentionIcon.setVisibility(View.VISIBLE);
                mIvAttentionIcon.setImageResource(R.drawable.bg_live_room_follow);
            }
            if (mRlRealLove != null && mRlRealLove.getVisibility() == View.VISIBLE) {
                mRlRealLove.removeAllViews();
                mRlRealLove.setVisibility(View.GONE);
            }

            if (mTvNickName != null) {
                mTvNickName.setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * Missing channel info or mode falls back to MicQueue_Mode, so isInMicQueueMode is true
     * whenever the viewer is in a channel whose mode is not known yet.
     */
    public ChannelInfo.ChannelMode getChannelMode() {
        final ChannelApi channelApi = ChannelApi.Factory.get();
        if (channelApi.getCurrentChannelInfo() == null || channelApi.getCurrentChannelInfo().channelMode == null) {
            return ChannelInfo.ChannelMode.MicQueue_Mode;
        } else {
            return channelApi.getCurrentChannelInfo().channelMode;
        }
    }

    public void hideAttentionIcon() {
        if (mIvAttentionIcon != null) {
            mIvAttentionIcon.setVisibility(View.GONE);
        }
    }

    public boolean isInChannel() {
        return ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel;
    }

    /**
     * Empty-seat state: uid and caches are cleared, the placeholder name and default portrait are
     * shown, and the refreshed-uid set is emptied so the next anchor refresh always runs.
     */
    public void initMicModeEmptyInfo() {
        MLog.debug(TAG, "[initMicModeEmptyInfo]");
        mUid = 0;
        onSetNickName("主播暂时不在");
        mNameCache = "";
        mIconUrlCache = "";
        mSparseUidLongArray.clear();
        if (checkActivityValid()) {
            Glide.with(mContext).asBitmap().load(R.drawable.default_portrait).into(mIvAnchorHead);
        }
        updateFollowState();
        TopLeftConnerActUtils.getInstance().setVisible(false);
    }

    /**
     * Runs from onViewCreated and needs the head, layout and root views bound. For a non-official
     * channel with an anchor it flags the user. Otherwise, when not in mic-queue mode, it shows
     * the channel's own name and logo. Finally the root is hidden while
     * mProgramInfoCore.isFollowing() is true and shown with the top bar flagged visible otherwise.
     */
    public void initAnchorInfo() {
        mIconUrlCache = "";
        mNameCache = "";
        if (mProgramInfoCore != null && mProgramInfoCore.getAdvertisementDrawable() != null) {
            setAuthVBackground(mProgramInfoCore.getAdvertisementDrawable());
        }
        mIvAnchorHead.setOnClickListener(mAnchorInfoClickListener);
        mRlAnchorInfo.setOnClickListener(mAnchorInfoClickListener);
        if (!isChannelOfficial() && mUid != 0) {
            CoreFactory.getCore(IUserCore.class).setUserFlag(mUid, false);
        } else {
            if (!isInMicQueueMode()) {
                onSetNickName(mChannelApi.getCurrentChannelInfo().channelName);
                setHeadIconAsChannelLogo();
            }
        }
        if (mProgramInfoCore != null) {
            if (mProgramInfoCore.isFollowing()) {
                mRootView.setVisibility(View.GONE);
            } else {
                mRootView.setVisibility(View.VISIBLE);
                mProgramInfoCore.setTopBarVisible(true);
            }
        }
    }

    /**
     * During a join the current top sid can still be 0, so the joining top sid is used instead.
     * Current channel info must be non-null here.
     */
    public boolean isChannelOfficial() {
        IChannelOfficialInfoCore officalAppCore = CoreFactory.getCore(IChannelOfficialInfoCore.class);
        long topSid = mChannelApi.getCurrentChannelInfo().topSid;
        if (topSid == 0) {
            topSid = ChannelApi.Factory.get().getJoiningTopSid();
        }
        return officalAppCore.isOfficialChannel(topSid);
    }

    /**
     * Entertainment always supports the popup; social needs AnchorMomentShowApi and an enabled
     * social plugin; every other scene returns false.
     */
    public boolean isPopupSupported() {
        boolean support = false;
        IViewScene template = ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene();
        if (template == BaseViewScene.ENTERTAINMENT) {
            support = true;
        } else if (template == BaseViewScene.SOCIAL && CoreApiManager.getInstance().getApi(AnchorMomentShowApi.class) != null) {
            ISocialPlugin socialPlugin = CoreApiManager.getInstance().getApi(AnchorMomentShowApi.class).getSocialPlugin();
            if (socialPlugin != null && socialPlugin.isEnabled()) {
                support = true;
            }
        }
        if (!support) {
            MLog.debug(TAG, "the Channel not support pop");
        }
        return support;
    }

    public boolean isInMicQueueMode() {
        return ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel
                && getChannelMode() == ChannelInfo.ChannelMode.MicQueue_Mode;
    }

    /**
     * Acts only inside a non-official channel and only while removal is allowed; the name padding
     * is reset together with the slot.
     */
    public void removeRealLoveView() {
        MLog.info(TAG, "onRemoveRealLoveView");
        if (mChannelApi != null) {
            if (mChannelApi.getChannelState() == ChannelState.In_Channel && !isChannelOfficial()) {
                if (!mRealLoveRemovable) {
                    return;
                }

                if (mRlRealLove != null) {
                    mRlRealLove.removeAllViews();
                    mRlRealLove.setVisibility(View.GONE);
                }
                if (mTvNickName != null) {
                    mTvNickName.setPadding(0, 0, 0, 0);
                }
            }
        }
    }


    @Override
    public View getRootView() {
        return mRootView;
    }

    public abstract boolean shouldRequestProfile();

    /**
     * A cached profile for mUid is used directly and marks the profile loaded; otherwise a request
     * is sent and its answer arrives as onRequestProfile. For a logged-in viewer it also asks for
     * the follow status of this one uid.
     */
    public void requestUserInfo() {
        EntUserInfo userInfo = CoreFactory.getCore(IProfileCore.class).getUserInfo(mUid);
        if (userInfo != null && userInfo.uid == mUid) {
            mEntUserInfo = userInfo;
            mIsProfileLoaded = true;
        } else {
            CoreFactory.getCore(IProfileCore.class).requestUserInfo(mUid);
        }
        ArrayList<Long> itemList = new ArrayList<>();
        itemList.add(mUid);
        MLog.info(TAG, "[requestSubscribe] mUid = " + mUid);
        if (LoginUtil.isLogined()) {
            CoreFactory.getCore(ISubscribeCore.class).setSubscribeStatus(LoginUtil.getCurrentUid(), itemList, true);
        }
    }

    @Override
    public void onSetNickName(String name) {
        setAnchorName(name);
    }

    /**
     * Loads the channel logo, or the default channel icon when the logo is empty. mIconUrlCache is
     * updated even when the activity is invalid and no image was loaded.
     */
    public void setHeadIconAsChannelLogo() {
        MLog.info(TAG, "[setHeadIconAsChannelLogo]");
        if (!StringUtils.isEmpty(mChannelApi.getCurrentChannelInfo().channelLogo)) {
            if (checkActivityValid()) {
                Glide.with(mContext).asBitmap().load(mChannelApi.getCurrentChannelInfo().channelLogo)
                        .apply(new RequestOptions()
                                .error(R.drawable.default_portrait)
                                .placeholder(R.drawable.default_portrait)).into(mIvAnchorHead);
            }
            mIconUrlCache = mChannelApi.getCurrentChannelInfo().channelLogo;
        } else {
            if (checkActivityValid()) {
                Glide.with(mContext).asBitmap().load(R.drawable.channel_icon_default).into(mIvAnchorHead);
            }
            mIconUrlCache = "";
        }
        TopLeftConnerActUtils.getInstance().setVisible(false);
    }

    /**
     * In a channel with a known top sid: non-official channels follow mProgramInfoVisible, but
     * make no change while the keyboard or a gift ad is shown. Official channels become INVISIBLE
     * when hidden and GONE when visible, so they never show. Top sid still 0 shows the view.
     * Outside a channel it is INVISIBLE for official and VISIBLE otherwise.
     */
    public void updateComponentVisibility() {
        if (mRootView == null) {
            return;
        }
        if (mChannelApi != null && mChannelApi.getChannelState() == ChannelState.In_Channel) {
            long topSid = mChannelApi.getCurrentChannelInfo().topSid;
            if (topSid == 0) {
                topSid = ChannelApi.Factory.get().getJoiningTopSid();
            }
            if (topSid > 0) {
                if (!isChannelOfficial()) {
                    if (!CoreFactory.getCore(IChatEmotionCore.class).isKeyboardShown() &&
                            !CoreFactory.getCore(IGiftCore.class).isAdShown()) {
                        if (!mProgramInfoVisible) {
                            mRootView.setVisibility(View.INVISIBLE);
                        } else {
                            mRootView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (!mProgramInfoVisible) {
                        mRootView.setVisibility(View.INVISIBLE);
                    } else {
                        mRootView.setVisibility(View.GONE);
                    }
                }
            } else {
                mRootView.setVisibility(View.VISIBLE);
            }
        } else {
            MLog.info(TAG, "showProgramInfoComponent: not In_Channel");
            final boolean isChannelOfficial = isChannelOfficial();
            final int visibility = isChannelOfficial ? View.INVISIBLE : View.VISIBLE;
            mRootView.setVisibility(visibility);
        }
    }

    /**
     * The presenter supplies the text already formatted, so it is shown as is.
     */
    @Override
    public void onUpdateOnlineCount(String onlineAudienceNumStr) {
        if (mTvOnlineCount != null) {
            mTvOnlineCount.setText(onlineAudienceNumStr);
        }
    }

    /**
     * Turns the flags into icon changes after early exits for a stopped fragment, missing icon,
     * viewer being the anchor, subclass veto or invalid activity. Following and followed: after
     * 400 ms a 300 ms animation runs and the icon is hidden. Following only: the flag is cleared.
     * Neither: the icon shows after 500 ms. Followed only: the icon hides after 300 ms.
     */
    public void updateFollowState() {
        MLog.debug(TAG, "[updateFollowState] isFollowing=" + mIsFollowing + ", isFollowed=" + mIsFollowed);
        if (!mIsStarted) {
            return;
        }
        final RecycleImageView followIcon = mIvAttentionIcon;
        if (followIcon == null) return;
        if (LoginUtil.getCurrentUid() == mUid) {
            hideAttentionIcon();
            return;
        }
        if (shouldHideAttention()) {
            hideAttentionIcon();
            return;
        }
        if (!checkActivityValid()) {
            return;
        }
        // The animation is loaded on every call but used only in the following-and-followed
        // branch.
        final Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.replay_shoot_screen);
        if (mIsFollowing) {
            if (mIsFollowed) {
                Flowable.timer(400, TimeUnit.MILLISECONDS)
                        .compose(this.<Long>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object triggerTime) {

                                // Runs 400 ms later, so the icon field is checked again before
                                // use.
                                if (BaseProgramInfoFragment.this.mIvAttentionIcon == null){
                                    return;
                                }
                                if (checkActivityValid()) {
                                    animation.setDuration(300);
                                    animation.setFillAfter(false);
                                    animation.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation1) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation1) {
                                            animation.setFillAfter(false);
                                            hideAttentionIcon();
                                            BaseProgramInfoFragment.this.mIvAttentionIcon.clearAnimation();
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation1) {

                                        }
                                    });
                                    BaseProgramInfoFragment.this.mIvAttentionIcon.startAnimation(animation);
                                } else {
                                    animation.setFillAfter(false);
                                    hideAttentionIcon();
                                    BaseProgramInfoFragment.this.mIvAttentionIcon.clearAnimation();
                                }
                            }
                        }, RxUtils.errorConsumer("BaseProgramInfoFragment"));
            }
            // Cleared right away, before the timer fires, so the next call judges only by
            // mIsFollowed.
            mIsFollowing = false;
        } else {
            if (!mIsFollowed) {
                Flowable.timer(500, TimeUnit.MILLISECONDS)
                        .compose(this.<Long>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object triggerTime) {
                                if (BaseProgramInfoFragment.this.mIvAttentionIcon != null) {
                                    showAttentionIcon(true);
                                }
                            }
                        }, RxUtils.errorConsumer("BaseProgramInfoFragment"));
            } else {
                animation.setFillAfter(false);
                mIvAttentionIcon.clearAnimation();
                Flowable.timer(300, TimeUnit.MILLISECONDS)
                        .compose(this.<Long>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object triggerTime) {
                                hideAttentionIcon();
                            }
                        }, RxUtils.errorConsumer("BaseProgramInfoFragment"));
            }
        }
    }

    public abstract void initArguments(Bundle savedInstanceState);

    /**
     * The context, cores, channel API and presenter are set before initArguments, so subclasses
     * can use them while reading their arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mProgramInfoCore = CoreFactory.getCore(IProgramInfoCore.class);
        mChannelApi = ChannelApi.Factory.get();
        mPresenter = new LiveProgramInfoPresenter(this);

        initArguments(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initOnlineAudienceNum must come after the views are looked up because it uses
        // mTvOnlineCount directly; initSubViews runs last so subclasses see every shared view
        // bound.
        mRootView = inflater.inflate(R.layout.fragment_program_info, container, false);
        mRlAnchorInfo = mRootView.findViewById(R.id.rl_anchor_info_layout);
        mIvAnchorHead = mRootView.findViewById(R.id.img_anchor_head_big);
        mIvAuthV = mRootView.findViewById(R.id.img_auth_v_big);
        mIvAttentionIcon = mRootView.findViewById(R.id.img_attention_icon);
        mIvAttentionIcon.setOnClickListener(mAttentionClickListener);
        mTvNickName = mRootView.findViewById(R.id.tv_nick_name);
        mTvOnlineCount = mRootView.findViewById(R.id.tv_online_count);
        mIvOnlineIcon = mRootView.findViewById(R.id.online_icon);
        mRlRealLove = mRootView.findViewById(R.id.rl_real_love_layout);
        mRlNobleGrade = mRootView.findViewById(R.id.rl_noble_grade);

        mChannelIdView = mRootView.findViewById(R.id.view_channel_id_layout);
        initOnlineAudienceNum();
        initSubViews(mRootView);
        return mRootView;
    }

    public abstract boolean shouldHideAttention();

    /**
     * bindEvent ignores a repeat while already bound, so calling this again does not double the
     * subscriptions.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mEventBinder == null) {
            mEventBinder = new BaseProgramInfoFragment$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }

    /**
     * initAnchorInfo sets click listeners and root visibility before the presenter starts, and
     * updateComponentVisibility then has the last word on visibility.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initAnchorInfo();
        if (mPresenter != null) {
            mPresenter.onCreate();
        }
        updateComponentVisibility();
        MLog.info(TAG, "[onCreateViewAbstract] mUid: " + mUid);
    }


    /**
     * Follow flags are cleared so each start reloads the follow state. Logged-out viewers see the
     * follow icon. Logged-in viewers get showAttentionIcon(false), which leaves visibility to the
     * follow-status result.
     */
    @Override
    public void onStart() {
        super.onStart();
        MLog.debug(TAG, "[onStart]");
        mIsFollowing = false; // to reset
        mIsFollowed = false;

        if (!LoginUtil.isLogined()) {
            showAttentionIcon(true);
        } else {
            if (mIsFollowed) {
                hideAttentionIcon();
            } else {
                showAttentionIcon(false);
            }
        }

        if (shouldRequestProfile()) {
            requestUserInfo();
        }

        if (mProgramInfoCore.isChannelEnabled()) {
            resetAnchorViews();
        }

        if (mPresenter != null) {
            mPresenter.onStart();
        }
        // Set last, so updateFollowState calls made while starting are ignored and later results
        // are applied.
        mIsStarted = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }


    /**
     * Cleared here so follow results that arrive while stopped are dropped.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.onStop();
        }
        mIsStarted = false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mIsFollowing = false;
        mIsFollowed = false;
        // The context is dropped and the real-love container nulled, so later real-love events
        // skip the view. The presenter is released, and its later uses are null-guarded.
        mContext = null;
        if (mProgramInfoCore != null) {
            mProgramInfoCore.setTopBarVisible(false);
        }
        if (mRlRealLove != null) {
            mRlRealLove.removeAllViews();
            mRlRealLove = null;
        }

        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }

    public abstract void onChannelJoined(ChannelInfo channelInfo);

    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs args) {
        onChannelJoined(args.getChannelInfo());
    }

    /**
     * Applies only error-free info for the current non-zero anchor that has a nickname or
     * reserve1. The head URL is picked as 100, then 144, then 640 size, else empty. The image
     * reloads unless the cache and the new URL are both non-empty and equal; for example cache "a"
     * and new "a" skip, but empty and empty reload. The subclass then gets the info with a null
     * error.
     */
    public void onRequestDetailUserInfo(IUserClient_onRequestDetailUserInfo_EventArgs args) {
        long uid = args.getUid();
        com.garvato.core.user.UserInfo info = args.getUserInfo();
        boolean isLocalData = args.getSuccess();
        CoreError error = args.getError();

        MLog.debug(TAG, "[onRequestDetailUserInfo] info=" + info + " isLocalData=" + isLocalData + " error = " + error
                + " iconUrlCache=" + mIconUrlCache + " nameCache=" + mNameCache);
        if (error == null && info != null) {
            if (uid > 0 && uid == mUid) {
                if (mTvNickName == null || (StringUtils.isEmpty(info.nickName) && StringUtils.isEmpty(info.reserve1))) {
                    return;
                }
                String iconUrl = "";
                if (!StringUtils.isEmpty(info.iconUrl_100_100)) {
                    iconUrl = info.iconUrl_100_100;
                } else {
                    if (!StringUtils.isEmpty(info.iconUrl_144_144)) {
                        iconUrl = info.iconUrl_144_144;
                    } else {
                        if (!StringUtils.isEmpty(info.iconUrl_640_640)) {
                            iconUrl = info.iconUrl_640_640;
                        } else {
                            iconUrl = "";
                        }
                    }
                }
                if (!StringUtils.isEmpty(mIconUrlCache) && !StringUtils.isEmpty(iconUrl) && mIconUrlCache.equals(iconUrl)) {
                } else {
                    if (mIvAnchorHead != null) {
                        FaceHelperFactory.loadFace(iconUrl, info.iconIndex,
                                FaceHelperFactory.FaceType.FriendFace, mIvAnchorHead, ImageConfig.portraitConfig(), R.drawable.default_portrait);
                    }
                    mIconUrlCache = iconUrl;
                    mIconIndex = info.iconIndex;
                }
                onUserInfoLoaded(uid, info, isLocalData, null);
            }
        }
    }

    @Override
    public Component getIViewHost() {
        return this;
    }

    public abstract void onUserInfoLoaded(long uid, UserInfo info, boolean isLocalData, CoreError error);

    /**
     * Uid 0 means the anchor left and resets to the empty state; a positive uid becomes the
     * current anchor and is flagged. Negative uids change nothing.
     */
    public void onAnchorInfoUpdate(AnchorInfoUpdate_EventArgs args) {
        long uid = args.uid;
        if (uid == 0) {
            mUid = 0;
            mIsAnchorAbsent = true;
            initMicModeEmptyInfo();
        } else if (uid > 0) {
            mUid = uid;
            mIsAnchorAbsent = false;
            CoreFactory.getCore(IUserCore.class).setUserFlag(mUid, true);
        }
    }

    /**
     * The flag is always stored, even when the view state already matches. Hiding moves only a
     * VISIBLE root to INVISIBLE, so a GONE root stays GONE.
     */
    public void onChangeProgramInfoVisibility(ChangeProgramInfoVisibilityArgs args) {
        if (mRootView == null) return;
        mProgramInfoVisible = args.visible;
        if (mRootView.getVisibility() != View.VISIBLE && args.visible) {
            mRootView.setVisibility(View.VISIBLE);
        } else {
            if (mRootView.getVisibility() == View.VISIBLE && !args.visible) {
                mRootView.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Can run before the view exists, from initAnchorInfo or a plugin event; any throw, such as
     * from a missing badge view, is logged and ignored.
     */
    public void setAuthVBackground(Drawable background) {
        try {
            mIvAuthV.setBackgroundDrawable(background);
            if (mIvAuthV.getVisibility() != View.VISIBLE) {
                mIvAuthV.setVisibility(View.VISIBLE);
            }
        } catch (Throwable e) {
            MLog.warn(TAG, "Empty Catch on onSetAuthVBackground" + e);
        }
    }

    @Override
    public void onLoadFace(String iconUrl, int iconIndex) {
    }

    @Override
    public void onLoadAuthV(int imgRes) {
        if (mIvAuthV != null) {
            ImageLoader.showDrawableOnView(imgRes, mIvAuthV, ImageConfig.smallImageConfig());
            mIvAuthV.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onProfileAnchor(long uid) {
    }

    @Override
    public void onUpdateFollowState() {
    }

    @Override
    public long getCurrentUid() {
        return mUid;
    }

    /**
     * The event arguments are ignored and the shared handle is read instead. Unlike
     * initOnlineAudienceNum, a count of 0 shows "0", not "...".
     */
    public void onUpdateCurrentChannelOnlineCount(IChannelLinkClient_updateCurrentChannelOnlineCount_EventArgs args) {
        if (checkActivityValid()) {
            mOnlineAudienceNum = OnlineUsersHandle.Companion.getInstance().getOnlineCount();
            long number = mOnlineAudienceNum;
            if (mTvOnlineCount != null) {
                mTvOnlineCount.setText(String.valueOf(number));
            }
        }
    }

    /**
     * A profile for the current non-zero anchor is stored and marked loaded. It renames only when
     * both the new nickname and mNameCache are non-empty and in mic-queue mode, and the assignment
     * updates the cache and the text together. A profile with uid 0 hides the follow icon for a
     * logged-in viewer.
     */
    public void onRequestProfile(IProfileClient_onRequestProfile_EventArgs args) {
        EntUserInfo userInfo = args.getUserInfo();
        MLog.debug(TAG, "onRequestProfile info=" + userInfo);
        if (userInfo != null) {
            if (userInfo.uid == mUid && mUid != 0) {
                mEntUserInfo = userInfo;
                mIsProfileLoaded = true;
                if (!StringUtils.isEmpty(userInfo.nickName) && !StringUtils.isEmpty(mNameCache)) {
                    if (isInMicQueueMode()) {
                        setAnchorName(mNameCache = mEntUserInfo.nickName);
                    }
                }
                return;
            }
        }
        if (userInfo != null && userInfo.uid == 0) {
            if (LoginUtil.isLogined()) {
                hideAttentionIcon();
            }
        }
    }

    /**
     * Applies only while started, outside official channels and for the current non-zero anchor.
     * It sets mIsFollowing, so a first success sets mIsFollowed and updateFollowState animates the
     * icon away. A failure leaves mIsFollowed false and only clears the pending flag. The result
     * is reposted, mIsClickFollow cleared, and the profile queried with the outcome.
     */
    public void onSubscribeResult(ISubscribeClient_onSubscribeResult_EventArgs args) {
        long anchorUid = args.getAnchorUid();
        boolean isSubscribe = args.getSuccess();
        args.getSuccess();
        MLog.info(TAG, "onSubscribeResult anchorUid=" + anchorUid + ",success=" + isSubscribe);

        if (!mIsStarted) {
            return;
        }

        if (isChannelOfficial()) {
            return;
        }

        if (mUid != 0 && anchorUid == mUid) {

        } else {
            return;
        }
        if (!checkActivityValid()) {
            return;
        }
        mIsFollowing = true;
        if (isSubscribe) {
            if (!mIsFollowed) {
                // Toast and push-permission guide appear only for follows started from this
                // component; the toast is also held back while the follow guide is in first-time
                // use.
                if (mIsClickFollow) {
                    if (!FollowGuideExpandHelper.isFirstTimeUse()) {
                        toast(R.string.str_subscribe_succed);
                    }
                    OpenPushPermissionHelper.showGuidePop(mUid,
                            mTvNickName != null ? mTvNickName.getText().toString() : "", IGuidePop.Companion.getFollowType());
                }
                mIsFollowed = true;
                MLog.debug(TAG, "update isFollowed true");
                CoreFactory.getCore(ISubscribeBroadcastCore.class).subscribeBroadcast(String.valueOf(mUid));
            }
        }
        updateFollowState();

        // The sender tag is set only when the follow began here, so other listeners can tell
        // click-driven results from others.
        if (mIsClickFollow) {
            PluginBus.INSTANCE.get().post(new IProgramInfoClient_onFollowResult_EventArgs(anchorUid, TAG, true, isSubscribe));
        } else {
            //不是本component发的，不要在打印log里显示TAG
            PluginBus.INSTANCE.get().post(new IProgramInfoClient_onFollowResult_EventArgs(anchorUid, "", true, isSubscribe));
        }
        mIsClickFollow = false;
        CoreFactory.getCore(IProgramInfoCore.class).queryProfile(anchorUid, true, isSubscribe);
    }


    /**
     * Only a success for the current non-zero anchor while started clears both flags, removes the
     * real-love view and shows the follow icon again through updateFollowState.
     */
    public void onUnSubscribeResult(ISubscribeClient_onUnSubscribeResult_EventArgs args) {
        long anchorUid = args.getAnchorId();
        boolean isSubscribe = args.getSuccess();
        if (!mIsStarted) {
            return;
        }

        if (anchorUid != mUid || mUid == 0) {
            return;
        }
        MLog.info(TAG, "onUnSubscribeResult anchorUid:" + anchorUid + ",success=" + isSubscribe);
        if (isSubscribe) {
            mIsFollowed = false;
            mIsFollowing = false;
            removeRealLoveView();
            updateFollowState();
        }
    }

    /**
     * Applies a follow-status map queried by the viewer. When the query uid equals the anchor, the
     * viewer is the anchor and the icon is hidden. Official channels, other viewers, uid 0 or a
     * null map are ignored. The entry for mUid sets mIsFollowed, updates the icon, posts the
     * result, clears mIsProfileLoaded and queries the profile.
     */
    public void onQueryBookAnchorBatchResult(IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs args) {
        long queryAnchorUid = args.getUid();
        Map<Long, Boolean> friendList = args.getBookStatusMap();
        MLog.info(TAG, "onQueryBookAnchorBatchResult uid:" + queryAnchorUid + ",friendList=" + friendList);
        long curUid = LoginUtil.getCurrentUid();
        if (queryAnchorUid == curUid && !LoginUtil.isLogined()) {
            return;
        }
        if (!mIsStarted) {
            return;
        }
        if (queryAnchorUid != 0 && queryAnchorUid == mUid && mIvAttentionIcon != null) {
            hideAttentionIcon();
            return;
        }
        if (isChannelOfficial()) {
            MLog.info(TAG, "isChannelOfficial");
            return;
        }
        if (queryAnchorUid == 0 || queryAnchorUid != curUid || friendList == null) {
            return;
        }
        if (queryAnchorUid == mUid) return;

        Iterator iterator = friendList.entrySet().iterator();
        for (Map.Entry<Long, Boolean> entry; iterator.hasNext(); ) {
            entry = (Map.Entry) iterator.next();

            // The Long key is unboxed against the long mUid, so this compares values, not
            // references.
            if (entry.getKey() == mUid) {
                mIsFollowed = entry.getValue();
                MLog.debug(TAG, "update isFollowed" + mIsFollowed);

                updateFollowState();
                if (mIsProfileLoaded) {
                    PluginBus.INSTANCE.get().post(new IProgramInfoClient_onFollowResult_EventArgs(mUid, TAG, false, entry.getValue()));
                } else {
                    PluginBus.INSTANCE.get().post(new IProgramInfoClient_onFollowResult_EventArgs(mUid, "", false, entry.getValue()));
                }
                mIsProfileLoaded = false;
                CoreFactory.getCore(IProgramInfoCore.class).queryProfile(mUid, false, entry.getValue());
                return;
            }
        }
    }

    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs args) {
        requestUserInfo();
    }

    public void onUpdateCurrentChannelInfo(IChannelLinkClient_updateCurrentChannelInfo_EventArgs args) {
        updateCurrentChannelInfo(args.getChannelInfo());
    }

    /**
     * Without an anchor outside mic-queue mode, the channel's own name and logo are shown and the
     * real-love view removed. Otherwise follow state is updated and the anchor refreshed.
     */
    public void updateCurrentChannelInfo(ChannelInfo data) {
        MLog.info(TAG, "[updateCurrentChannelInfo]");
        updateComponentVisibility();
        final ChannelApi channelApi = ChannelApi.Factory.get();
        final long uid = getCurrentAnchorUid();
        if (!isInMicQueueMode() && uid == 0) {
            hideAttentionIcon();
            onSetNickName(channelApi.getCurrentChannelInfo().channelName);
            setHeadIconAsChannelLogo();
            removeRealLoveView();
        } else {
            updateFollowState();
            long oldTopUid = mUid;
            // refreshes with the current uid; the flag only tells whether the anchor changed
            refreshAnchorInfo(oldTopUid != uid, uid, "updateCurrentChannelInfoEvent");
        }
    }

    public abstract long getCurrentAnchorUid();

    public void onJoinChannelProgress(IChannelLinkClient_onJoinChannelProgress_EventArgs args) {
        showLoadingNick(args.getTopSid(), args.getSubSid());
    }

    /**
     * The sids are not used; only the loading nickname is set, and only while the activity is
     * valid.
     */
    public void showLoadingNick(long topSid, long subSid) {
        if (checkActivityValid()) {
            onSetNickName(mContext.getString(R.string.str_default_loading_nick));
        }
    }

    public void onRequestJoinChannelNoChannel(IChannelLinkClient_onRequestJoinChannelNoChannel_EventArgs args) {
        resetAnchorViews();
    }

    public void onRequestJoinChannelError(IChannelLinkClient_onRequestJoinChannelError_EventArgs args) {
        resetAnchorViews();
    }

    public void onRequestJoinChannelTimeout(IChannelLinkClient_onRequestJoinChannelTimeout_EventArgs args) {
        resetAnchorViews();
    }

    public void onSetAuthVBackground(IProgramInfoClient_onSetAuthVBackground_EventArgs args) {
        setAuthVBackground(args.background);
    }

    /**
     * Visibility is set only when it differs from the wanted state.
     */
    public void onSetAuthVImgHidden(IProgramInfoClient_onSetAuthVImgHidden_EventArgs args) {
        boolean hidden = args.hidden;
        if (mIvAuthV != null) {
            if (hidden) {
                if (mIvAuthV.getVisibility() != View.GONE) {
                    mIvAuthV.setVisibility(View.GONE);
                }
            } else {
                if (mIvAuthV.getVisibility() != View.VISIBLE) {
                    mIvAuthV.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The view is detached from any previous parent first, since an Android View can have only one
     * parent. Showing it also hides the top-left activity entry and calls the subclass hook.
     */
    public void onAddNobleGradeView(IProgramInfoClient_onAddNobleGradeView_EventArgs args) {
        View contentView = args.view;
        MLog.info(TAG, "onAddNobleGradeView");
        if (contentView != null && mRlNobleGrade != null) {
            if (contentView.getParent() != null) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            mRlNobleGrade.addView(contentView);
            TopLeftConnerActUtils.getInstance().setVisible(false);
            mRlNobleGrade.setVisibility(View.VISIBLE);
            onNobleGradeShown();
        }
    }

    /**
     * The view is added only inside a non-official channel and only once the anchor is followed.
     * The name gets 30dp of right padding, and the follow icon is hidden.
     */
    public void onAddRealLoveView(IProgramInfoClient_onAddRealLoveView_EventArgs args) {
        View contentView = args.view;
        MLog.info(TAG, "onAddRealLoveView");
        if (mChannelApi != null) {
            if (mChannelApi.getChannelState() == ChannelState.In_Channel && !isChannelOfficial()) {
                if (mIsFollowed) {
                    if (mTvNickName != null) {
                        mTvNickName.setPadding(0, 0, (int) ResolutionUtils.convertDpToPixel(30.0F, getContext()), 0);
                    }
                    if (mIvAttentionIcon != null) {
                        hideAttentionIcon();
                    }
                    if (contentView != null && mRlRealLove != null) {
                        if (contentView.getParent() != null) {
                            ((ViewGroup) contentView.getParent()).removeView(contentView);
                        }
                        mRlRealLove.addView(contentView);
                        mRlRealLove.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    public void onRemoveRealLoveView(IProgramInfoClient_onRemoveRealLoveView_EventArgs args) {
        removeRealLoveView();
    }

    /**
     * Acts only when the current anchor differs from mUid. Logged-out viewers see the follow icon
     * at once; followed anchors hide it; otherwise it shows after 500 ms. Because this branch
     * needs topUid different from mUid, refresh is always true here.
     */
    public void onMediaVideoArrive(VideoStreamArriveCompatEvent event) {
        if (mChannelApi == null) {
            return;
        }
        long topUid = getCurrentAnchorUid();
        if (topUid == 0) {
            return;
        }
        if (topUid != mUid && mIvAttentionIcon != null) {
            boolean refresh = false;
            if (!LoginUtil.isLogined()) {
                showAttentionIcon(true);
            } else {
                if (mIsFollowed) {
                    hideAttentionIcon();
                } else {
                    Flowable.timer(500, TimeUnit.MILLISECONDS).compose(this.<Long>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long tick) throws Exception {
                                    if (BaseProgramInfoFragment.this.mIvAttentionIcon != null) {
                                        showAttentionIcon(false);
                                    }
                                }
                            });
                }
            }
            long oldUid = mUid;
            if (oldUid == topUid) {
                refresh = false;
            } else {
                refresh = true;
            }
            refreshAnchorInfo(refresh, topUid, "onMediaVideoArrive");
        }
    }

    /**
     * Synchronized because several event handlers call it. Example: mUid 100 and a call for 100
     * with isChanged false returns early if 100 is stored as true. A first call for 200 stores it
     * and proceeds. Uid 0 clears the profile and auth badge and shows the empty state. A positive
     * uid outside official channels requests info, flags the user and loads live labels.
     */
    public synchronized void refreshAnchorInfo(boolean isChanged, long newUid, String callFrom) {
        MLog.info(TAG, "refreshAnchorInfo uid: " + newUid + " refresh: " + isChanged + " mUid: " + mUid
                + " sparseUidLongArray : " + mSparseUidLongArray + " form = " + callFrom);

        // an unchanged anchor that was already refreshed is skipped, except in the social template
        if (!isSocialTemplate()) {
            if (!isChanged) {
                if (mSparseUidLongArray.indexOfKey(newUid) >= 0) {
                    if (mSparseUidLongArray.get(newUid, false)) {
                        MLog.info(TAG, "refreshAnchorInfo  return ");
                        return;
                    }
                }
            }
        }
        // Only positive uids not yet present are stored, so uid 0 is never remembered.
        if (newUid > 0 && mSparseUidLongArray.indexOfKey(newUid) < 0) {
            mSparseUidLongArray.put(newUid, true);
        }
        mUid = newUid;

        if (!LoginUtil.isLogined()) {
            showAttentionIcon(true);
        }

        if (mUid == 0) {
            mEntUserInfo = null;
            if (mIvAuthV != null) {
                mIvAuthV.setImageDrawable(null);
                mIvAuthV.setBackgroundResource(0);
                mIvAuthV.setVisibility(View.GONE);
            }
            hideAttentionIcon();
            initMicModeEmptyInfo();
        } else {
            if (!isChannelOfficial()) {
                requestUserInfo();
                CoreFactory.getCore(IUserCore.class).setUserFlag(mUid, false);
                CoreFactory.getCore(IAnchorTagCore.class).requestLiveLabelData(mUid);
            }
        }
    }

    /**
     * Only in a channel; the anchor uid from the subclass is refreshed, marked changed when it
     * differs from mUid.
     */
    public void onVideoStreamStop(VideoStreamStopCompatEvent event) {
        MLog.info(TAG, "onVideoStreamStopEvent called with: event = [" + event + "]");
        if (isInChannel()) {
            long uid = getCurrentAnchorUid();
            boolean refresh = mUid != uid;
            refreshAnchorInfo(refresh, uid, "onMobileVideoStop");
        }
    }

    /**
     * Hides or shows the inner program_info_llt block, not the root, while the keyboard is open.
     * It is skipped when a visibility event has hidden the component or outside a non-official
     * channel.
     */
    public void onChatInputSwitch(IChatEmotionClient_onChatInputSwitch_EventArgs args) {
        boolean isKeyboardShow = args.getChatInputOn();

        MLog.info(TAG, "onChatInputSwitch");

        if (!mProgramInfoVisible) {
            return;
        }

        if (mChannelApi == null) {
            return;
        }

        if (mChannelApi.getChannelState() == ChannelState.In_Channel && !isChannelOfficial()) {
            MLog.info(TAG, "onChatInputSwitch = " + isKeyboardShow);
            if (mRootView != null) {
                if (isKeyboardShow) {
                    View llt = mRootView.findViewById(R.id.program_info_llt);
                    llt.setVisibility(View.GONE);
                } else {
                    View llt = mRootView.findViewById(R.id.program_info_llt);
                    llt.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * onChannelLeft runs before any reset, so the subclass still sees the old mUid and caches.
     * View resets need a valid activity, and any throw there is logged.
     */
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs args) {
        ChannelInfo oldChannelInfo = args.getChannelInfo();
        MLog.info(TAG, "leaveChannel  data");
        mProgramInfoVisible = true;

        onChannelLeft(oldChannelInfo);
        mUid = 0;
        mIconUrlCache = "";
        mNameCache = "";
        mSparseUidLongArray.clear();
        mOnlineAudienceNum = 0;
        if (mTvOnlineCount != null) {
            mTvOnlineCount.setText("...");
        }
        try {
            if (checkActivityValid()) {
                Glide.with(mContext).asBitmap().load(R.drawable.default_portrait).into(mIvAnchorHead);
                mIsFollowing = false;
                mIsFollowed = false;
                hideAttentionIcon();
                if (mIvAuthV != null) {
                    mIvAuthV.setImageDrawable(null);
                    mIvAuthV.setBackgroundResource(0);
                    mIvAuthV.setVisibility(View.GONE);
                }
                mIsProfileLoaded = false;
                if (mRlNobleGrade != null) {
                    mRlNobleGrade.removeAllViews();
                }
                if (mRlRealLove != null) {
                    mRlRealLove.removeAllViews();
                }
            }
        } catch (Throwable e) {
            MLog.error(TAG, "Empty Catch on leaveCurrentChannel", e);
        }
    }

    public abstract void onChannelLeft(ChannelInfo oldChannelInfo);

    /**
     * Only in mic-queue mode. When getMicOpen is true or the new top uid is 0, the refreshed-uid
     * set is cleared so the refresh cannot be skipped, then the anchor uid from the subclass is
     * refreshed.
     */
    public void onUpdateCurrentChannelMicQueue(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs args) {
        long oldTopUid = args.getChannelId();
        long newTopUid = args.getTopUid();
        boolean changeTop = args.getMicOpen();
        MLog.info(TAG, "[updateCurrentChannelMicQueue] changeTop: " + changeTop
                + " newTopUid = " + newTopUid + " oldTopUid = " + oldTopUid);

        if (!isInMicQueueMode()) {
            return;
        }
        if (changeTop || newTopUid == 0) {
            mSparseUidLongArray.clear();
            long uid = getCurrentAnchorUid();
            refreshAnchorInfo(mUid != uid, uid, "updateCurrentChannelMicQueue");
        }
    }

    /**
     * Null or empty names are ignored so a missing name never blanks the label; clearing the text
     * needs setText directly.
     */
    public void setAnchorName(CharSequence name) {
        MLog.info(TAG, "setAnchorName：" + name);
        if (mTvNickName != null && !FP.isEmpty(name)) {
            mTvNickName.setText(name);
        }
    }

    /**
     * reserve1 wins over nickName when non-empty; otherwise nickName must be non-null, as equals
     * is called on it. The cache is then shown through setAnchorName.
     */
    public void updateNameFromUserInfo(UserInfo userInfo) {
        if (!FP.isEmpty((CharSequence) userInfo.reserve1)) {
            if (!userInfo.reserve1.equals(mNameCache)) {
                mNameCache = userInfo.reserve1;
            }
        } else {
            if (!userInfo.nickName.equals(mNameCache)) {
                mNameCache = userInfo.nickName;
            }
        }
        setAnchorName(mNameCache);
    }
}

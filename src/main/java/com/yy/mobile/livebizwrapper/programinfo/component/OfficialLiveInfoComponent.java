/*
 * Drives the header strip of an official live room: the ad logo and background, the channel id,
 * the online count, an anchor nickname whose block widens with its length, a follow button with
 * timed guide bubbles, a landscape back button and slots that host views passed in by callers. The
 * presenter drives it through the view interface methods, and several of them act on parts other
 * than their names suggest. Bus events arrive through the binder set up in onEventBind.
 * onViewCreated wires listeners, starts the presenter requests, registers this instance as the
 * live-info API and requests a biz holder. onDestroy detaches the holder and stops the guides.
 */
package com.yy.mobile.livebizwrapper.programinfo.component;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.fake.IFakeService;
import com.duowan.mobile.livebasebiz.event.LiveTaskTipsEventArgs;
import com.duowan.mobile.main.kinds.Kinds;
import com.yy.android.sniper.annotation.mvp.DelegateBind;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.minlib.statistics.ICompletionRateStatistic;
import com.yy.mobile.RxBus;
import com.yy.mobile.abtest.newuserguide.NewUserGuide2ABTest;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.livebizwrapper.advertisement.Advertisement;
import com.yy.mobile.livebizwrapper.advertisement.IAdvertisementCore;
import com.yy.mobile.livebizwrapper.chatscreen.LiveStatistic;
import com.yy.mobile.livebizwrapper.component.LiveBizComponentLinkProvider;
import com.yy.mobile.livebizwrapper.events.ScreenRotateRequestEvent;
import com.yy.mobile.livebizwrapper.guideview.event.IsFollowGuideEvent;
import com.yy.mobile.livebizwrapper.guideview.followguide.FollowGuideExpandHelper;
import com.yy.mobile.livebizwrapper.guideview.followguide.FollowNotificationManager;
import com.yy.mobile.livebizwrapper.officialchannel.IChannelInfoOfficialUICore;
import com.yy.mobile.livebizwrapper.programinfo.DefaultProgramInfoBizHolder;
import com.yy.mobile.livebizwrapper.programinfo.IProgramInfoBizHolder;
import com.yy.mobile.livebizwrapper.programinfo.core.IProgramInfoCore;
import com.yy.mobile.livebizwrapper.programinfo.presenter.OfficialLiveInfoPresenter;
import com.yy.mobile.livebizwrapper.programinfo.presenter.OnlineUsersHandle;
import com.yy.mobile.livebizwrapper.programinfo.util.ChannelInfoMobuleUtil;
import com.yy.mobile.livebizwrapper.programinfo.view.IOfficialLiveInfoView;
import com.yy.mobile.livebizwrapper.utils.NoRepeatClickListener;
import com.yy.mobile.login.LoginEntranceType;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.liveinfo.ChangeOfficialLiveRoomPositionArg;
import com.yy.mobile.ui.liveinfo.ClickFollowListener;
import com.yy.mobile.ui.liveinfo.LiveInfoApi;
import com.yy.mobile.ui.liveinfo.LiveInfoUiApiHolder;
import com.yy.mobile.ui.widget.bubblelayout.ArrowDirection;
import com.yy.mobile.ui.widget.bubblelayout.TextBubblePopupWindow1;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.promotion.IJoinChannelPromotionCore;
import com.garvato.core.channel.promotion.InteractiveType;
import com.garvato.core.statistic.IHiidoStatisticCore;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import tv.athena.util.common.ScreenUtils;

@DelegateBind(presenter = OfficialLiveInfoPresenter.class)
public class OfficialLiveInfoComponent extends Component<OfficialLiveInfoPresenter, IOfficialLiveInfoView> implements IOfficialLiveInfoView,
        View.OnClickListener, LiveInfoApi,
        LiveBizComponentLinkProvider.OnHolderCreatedWithDefaultListener<IProgramInfoBizHolder> {

    public static final String TAG = "OfficialLiveInfoComponent";
    public RelativeLayout liveInfoContainer;
    /**
     * Null means the follow state is not known yet. setHasFollowed relies on this so that its
     * first call always publishes, and isShowing treats null as not followed.
     */
    public Boolean hasFollowed = null;
    /**
     * Publishes follow-state changes from setHasFollowed. As a BehaviorSubject it hands a late
     * subscriber the latest value. getVisibilityStream exposes it.
     */
    public BehaviorSubject<Boolean> followStateSubject = BehaviorSubject.create();

    public View rootView;
    public RecycleImageView adImage;
    public TextView channelIdText;
    public TextView onlineCountText;
    public ImageView onlineIcon;
    public FrameLayout anchorInfoLayout;
    public FrameLayout anchorInfoReplacement;
    public Disposable taskGuideDisposable;
    public TextView nickNameText;
    public FrameLayout followArea;
    public ProgressBar followLoading;
    public TextView followIcon;
    public RelativeLayout realLoveLayout;
    public RelativeLayout trueLoveInviteLayout;
    /**
     * Set true in onStart and false in onStop, and isLiveStarted reports it.
     */
    public boolean isStarted;
    public ClickFollowListener clickFollowListener;
    public EventBinder mEventBinder;
    /**
     * True while the view given to bindView is shown in place of the anchor info. It makes
     * bindView keep the first replacement, and it makes hide2 restore the layout only once.
     */
    public boolean hasReplaceLiveInfoLayout;
    public IProgramInfoBizHolder bizHolder;
    /**
     * Width bounds in pixels. They are recomputed from dp values each time updateAnchorNameWidth
     * runs, and resetAnchorInfoWidth also refreshes minWidth.
     */
    public float maxWidth = 0f;
    public float minWidth = 0f;
    public float charWidthStep = 0f;
    /**
     * Set in onCreateView and onOrientationChanged. updateAnchorNameWidth reads it, so it has to
     * be updated before the width is recomputed.
     */
    public boolean isLandscape = false;

    /**
     * 横竖屏返回按钮
     */
    public ImageView backIcon;

    /**
     * Only posts a rotation request on the bus and changes no view itself.
     */
    public NoRepeatClickListener backClickListener = new NoRepeatClickListener() {
        @Override
        public void onSingleClick(View v) {
            MLog.info(TAG, "click back btn");
            RxBus.getDefault().post(new ScreenRotateRequestEvent());
        }
    };

    /**
     * The back icon is visible only when the entertainment-scene check passes and the screen is
     * landscape. In every other case it is set to GONE, so it takes no layout space.
     */
    private void updateBackIcon(boolean isLandscape) {
        boolean canShow = FollowGuideExpandHelper.isEntertainmentScene();
        MLog.info(TAG, "updateBackIcon >>> " + isLandscape);
        if (backIcon != null) {
            backIcon.setVisibility((canShow && isLandscape) ? View.VISIBLE : View.GONE);
        }
    }

    private void clearFollowAnimation() {
        if (followArea != null) {
            followArea.clearAnimation();
        }
    }

    /**
     * Hiding the follow area also closes both guide bubbles, cancels their timers and stops the
     * channel-id retry through dismissGuides, so no guide is left pointing at a hidden button.
     */
    private void hideFollowArea() {
        if (followArea != null) {
            followArea.setVisibility(View.GONE);
        }
        dismissGuides();
    }

    /**
     * The drawable is registered only for the enabled state, so StateListDrawable draws it while
     * the container is enabled and nothing otherwise. Unlike setDefaultBackground, this runs
     * without the activity check.
     */
    private void setContainerBackground() {
        int defaultResId = R.drawable.channel_info_bg_2;
        StateListDrawable drawable = new StateListDrawable();
        Drawable defaultDrawable = getResources().getDrawable(defaultResId);
        drawable.addState(new int[]{android.R.attr.state_enabled}, defaultDrawable);
        if (liveInfoContainer != null) {
            liveInfoContainer.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Shows the follow bubble only if all four checks pass, in this order: the A/B switch is on,
     * the shown-flag preference is still false, the other preference is true, and the follow area
     * is visible. After the bubble shows, the shown flag is written true, so later calls stop at
     * the second check.
     */
    private void showFollowGuide() {
        boolean followGuideAB = Kinds.of(NewUserGuide2ABTest.class).isGuideEnabled();
        boolean isShowFollow = CommonPref.getInstance().getBoolean("is_follow_show_sp_key", false);
        boolean isShowTaskFollow = CommonPref.getInstance().getBoolean("is_follow_sp_key", false);
        MLog.infoFormat(TAG, "isShowFollowGuide followGuideAB: %b, isShowFollow: %b, isShowGuide: %b", followGuideAB, isShowFollow, isShowTaskFollow);
        if (!followGuideAB) {
            return;
        }
        if (isShowFollow) {
            return;
        }
        if (!isShowTaskFollow) {
            return;
        }
        if (followArea != null && followArea.getVisibility() == View.VISIBLE) {
            guidePopup = new TextBubblePopupWindow1(getContext());
            guidePopup.setTipText("立即关注还有好礼");
            guidePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    MLog.info(TAG, "isShowFollowGuide onDismiss");
                }
            });
            int offset = ScreenUtil.getInstance().dpToPx(4);
            guidePopup.showByArrowDirection(followArea, offset, ArrowDirection.TOP);

            CommonPref.getInstance().putBoolean("is_follow_show_sp_key", true);
            CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent("53703", "0012");

            // Disposes any earlier auto-hide timer so that only the newest one dismisses the
            // bubble, five seconds after it appears.
            RxUtils.dispose(hideGuideDisposable);
            hideGuideDisposable = Observable.timer(5, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long longNumber) {
                            if (guidePopup != null) {
                                guidePopup.dismiss();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            MLog.error(TAG, "hideGuideDisposable error=" + throwable);
                        }
                    });
        }
    }

    /**
     * Undoes everything the two guide methods set up: both auto-hide timers, the delayed
     * task-bubble show and both popups. It also cancels the pending channel-id retry.
     */
    private void dismissGuides() {
        RxUtils.dispose(hideGuideDisposable);
        hideGuideDisposable = null;
        if (guidePopup != null) {
            guidePopup.dismiss();
        }
        RxUtils.dispose(taskGuideDisposable);
        taskGuideDisposable = null;
        // Removing the callback matters even after the popup is dismissed, because a queued show
        // runnable would otherwise display the task bubble after the guides were closed.
        getHandler().removeCallbacks(taskGuideShowRunnable);
        if (taskGuidePopup != null) {
            taskGuidePopup.dismiss();
        }
        getHandler().removeCallbacks(updateChannelIdRunnable);
    }

    /**
     * Sets the anchor-info block to the 102 dp minimum. This is used in landscape and whenever
     * there is no nickname to size from.
     */
    private void resetAnchorInfoWidth() {
        minWidth = ResolutionUtils.convertDpToPixel(102f, getContext());
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) anchorInfoLayout.getLayoutParams();
        lp.width = (int) minWidth;
        anchorInfoLayout.setLayoutParams(lp);
    }

    /**
     * Applies the same background as setContainerBackground, but only while the activity check
     * passes.
     */
    private void setDefaultBackground() {
        if (checkActivityValid() && liveInfoContainer != null) {
            int defaultResId = R.drawable.channel_info_bg_2;
            StateListDrawable drawable = new StateListDrawable();
            Drawable defaultDrawable = getResources().getDrawable(defaultResId);
            drawable.addState(new int[]{android.R.attr.state_enabled}, defaultDrawable);
            liveInfoContainer.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Kept as a single instance so that removeCallbacks can find and cancel the queued retry.
     */
    public final Runnable updateChannelIdRunnable = new Runnable() {
        @Override
        public void run() {
            updateChannelIdText();
        }
    };

    /**
     * Shows the top channel id when it is known. While the id reads zero, the default loading text
     * stays and the method re-posts itself every 200 ms. This continues until a nonzero id appears
     * or dismissGuides removes the callback.
     */
    private void updateChannelIdText() {
        long topASid = ChannelApi.Factory.get().getCurrentChannelInfo().topASid;
        MLog.info(TAG, "updateChannelInfoId topASid:" + topASid);
        if (topASid != 0) {
            channelIdText.setText("官频" + topASid);
        } else {
            //频道默认ID
            channelIdText.setText(R.string.str_default_loading_nick);
            // Removing before posting keeps at most one retry queued, even if several callers
            // reach the zero case.
            getHandler().removeCallbacks(updateChannelIdRunnable);
            getHandler().postDelayed(updateChannelIdRunnable, 200);
        }
    }

    public Disposable hideGuideDisposable;

    /**
     * Tells the presenter to reset its followed state whenever the follow area is hidden or
     * replaced by a content view.
     */
    private void refreshPresenterState() {
        if (getPresenter() != null) {
            getPresenter().resetFollowed();
        }
    }

    public TextBubblePopupWindow1 guidePopup;
    public TextBubblePopupWindow1 taskGuidePopup;
    private Runnable taskGuideShowRunnable;

    public static OfficialLiveInfoComponent newInstance() {
        return new OfficialLiveInfoComponent();
    }

    /**
     * The presenter opens the anchor info only while the activity check passes, but the statistic
     * below is sent on every click. A missing channel info is replaced by an empty one so that the
     * statistic fields still have values.
     */
    public NoRepeatClickListener anchorInfoClickListener = new NoRepeatClickListener() {
        @Override
        public void onSingleClick(View v) {
            MLog.info(TAG, "AnchorInfoClick:");
            if (checkActivityValid()) {
                getPresenter().onClickAnchorInfo(getChildFragmentManager());
            }
            ChannelInfo channelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
            if (channelInfo == null) {
                channelInfo = new ChannelInfo();
            }
            Property property = new Property();
            property.putString("key1", channelInfo.topSid + "");
            property.putString("key2", getPresenter().getUsingAnchorUid() + "");
            property.putString("key3", channelInfo.channelMode.ordinal() + "");
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("51001", "0001", property);
        }

    };

    /**
     * Replaces any earlier task bubble: it cancels a pending show and dismisses the old popup
     * before building the new one, then shows the new one after 500 ms. The five-second auto-hide
     * timer starts at call time, not at display time, so the bubble stays up for roughly 4.5 s
     * unless dismissed sooner.
     */
    private void showTaskFollowGuide(final String followGuideText) {
        if (followArea != null && followArea.getVisibility() == View.VISIBLE) {
            getHandler().removeCallbacks(taskGuideShowRunnable);
            if (taskGuidePopup != null) {
                taskGuidePopup.dismiss();
            }
            taskGuidePopup = new TextBubblePopupWindow1(getContext());
            taskGuidePopup.setTipText(followGuideText);
            taskGuidePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    MLog.info(TAG, "isShowTaskFollowGuide onDismiss");
                }
            });
            taskGuideShowRunnable = new Runnable() {
                @Override
                public void run() {
                    int offset = ScreenUtil.getInstance().dpToPx(4);
                    taskGuidePopup.showByArrowDirection(followArea, offset, ArrowDirection.TOP);
                    CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent("51028", "0024");
                }
            };
            getHandler().postDelayed(taskGuideShowRunnable, 500);

            RxUtils.dispose(taskGuideDisposable);
            taskGuideDisposable = Observable.timer(5, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long longNumber) {
                            if (taskGuidePopup != null) {
                                taskGuidePopup.dismiss();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            MLog.error(TAG, "isShowTaskFollowGuide error=" + throwable);
                        }
                    });
        }
    }


    /**
     * With no network, only a toast is shown and nothing is reported. Otherwise a logged-out user
     * gets the login prompt through the biz holder, with the latest anchor uid. A logged-in user
     * triggers the presenter update, the follow listener and the follow notification. The
     * interaction type and the statistic are then reported in both login cases.
     */
    public View.OnClickListener followClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!isNetworkAvailable()) {
                toast("当前网络不给力，请检查你的网络设置");
                return;
            }
            MLog.info(TAG, "FollowBtnClick:");
            if (!LoginUtil.isLogined()) {
                if (bizHolder != null) {
                    bizHolder.showLoginForFollow(LoginEntranceType.LIVE_FOLLOW, getPresenter().getLatestAnchorUid());
                }
            } else {
                getPresenter().updateAnchorUi();
                if (clickFollowListener != null) {
                    MLog.info(TAG, "FollowBtnClick: click and req");
                    clickFollowListener.onFollowClick();
                }

                FollowNotificationManager.INSTANCE.showFollowNotification(getActivity(), getPresenter().getLatestAnchorUid(), true);
            }

            //关注上报
            IJoinChannelPromotionCore core = CoreFactory.getCore(IJoinChannelPromotionCore.class);
            if (core != null) {
                core.setInteractiveType(InteractiveType.TYPE_INTERACTIVE_ATTENTION);
            }
            //Hiido上报
            ChannelInfo currentChannelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
            Map<String, String> map = LiveStatistic.buildStatisticParams();
            map.put("key4", String.valueOf(currentChannelInfo.subSid));
            map.put("key5", String.valueOf(getPresenter().getUsingAnchorUid()));
            IHiidoStatisticCore iHiidoStatisticCore = CoreFactory.getCore(IHiidoStatisticCore.class);
            iHiidoStatisticCore.sendEventStatistic(LoginUtil.getUid(), "51001", "0002", map);
        }
    };

    /**
     * Passing true swaps the follow icon for the loading spinner. Passing false shows the icon and
     * hides the spinner.
     */
    @Override
    public void setFollowEnabled(boolean enable) {
        if (enable) {
            followIcon.setVisibility(View.GONE);
            followLoading.setVisibility(View.VISIBLE);
        } else {
            followIcon.setVisibility(View.VISIBLE);
            followLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards the flag to the biz holder as the third argument, with false as the second.
     * setStatus passes true in that position. Nothing happens when there is no holder.
     */
    @Override
    public void setRecordEnabled(boolean enable) {
        if (bizHolder != null) {
            bizHolder.onProgramInfoUpdated(getPresenter().getUsingAnchorUid(), false, enable, null);
        }
    }

    @Override
    public IProgramInfoBizHolder getBizHolder() {
        return bizHolder;
    }

    @Override
    public boolean isLiveStarted() {
        return isStarted;
    }

    /**
     * Publishes only on change. The first call always emits because hasFollowed starts as null,
     * and later calls emit only when the value flips, so subscribers never receive the same state
     * twice in a row.
     */
    public void setHasFollowed(boolean hasFollow) {
        MLog.infoFormat(TAG, "setHasFollowed: hasFollow:%b, hasFollowed:%b", hasFollow, this.hasFollowed);
        if (this.hasFollowed == null || this.hasFollowed != hasFollow) {
            this.hasFollowed = hasFollow;
            this.followStateSubject.onNext(hasFollow);
        }
    }

    /**
     * Resets the header to its default look. It clears the hosted content, restores the default
     * logo, shows a placeholder count, applies the default background and clears the official icon
     * held by the UI core.
     */
    @Override
    public void showOfficialBadge() {
        MLog.info(TAG, "resetLayoutData:");
        if (realLoveLayout != null) {
            realLoveLayout.removeAllViews();
        }
        if (adImage != null) {
            adImage.setImageResource(R.drawable.lr_official_live_room_default_logo);
        }
        if (onlineCountText != null) {
            onlineCountText.setText("...");
        }
        setDefaultBackground();
        final IChannelInfoOfficialUICore officialUICore = CoreFactory.getCore(IChannelInfoOfficialUICore.class);
        officialUICore.setOfficialIcon(null);
    }

    /**
     * 显示ChannelInfoComponent
     */
    public void startChannelInfoComponent() {
        MLog.info(TAG, "startChannelInfoComponent:");
        if (bizHolder != null) {
            bizHolder.reloadProgramInfo();
        }
    }

    @Override
    public void setTitle(String title) {
        MLog.infoFormat(TAG, "setBizName: name=%s", title);
    }

    @Override
    public void setTitleAndStyle(String title, int beginNumberLen, int titleTextLen) {
    }

    @Override
    public void setSubtitle(String subTitle) {
    }

    /**
     * Shows or hides the whole root view, not a badge.
     */
    @Override
    public void setLiveBadge(boolean show) {
        MLog.infoFormat(TAG, "updateComponentState: show=%s", show);
        if (rootView != null) {
            if (show)
                rootView.setVisibility(View.VISIBLE);
            else
                rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Treats the description as the anchor nickname. It marks the anchor info as loaded for the
     * completion statistic, sets and sizes the name only when it is non-empty, and refreshes the
     * channel id in every case.
     */
    @Override
    public void setDescription(String description) {
        String name = description;
        MLog.infoFormat(TAG, "updateAnchorName: name=%s", name);

        ICompletionRateStatistic statistic = ICoreManagerBase.getCore(ICompletionRateStatistic.class);
        statistic.anchorInfoLoaded("yylib");

        if (nickNameText != null) {
            if (!FP.empty(name)) {
                nickNameText.setText(name);
                updateAnchorNameWidth(name);
            }
        }
        updateChannelIdText();
    }

    @Override
    public void setCoverDrawable(Drawable drawable) {

    }

    @Override
    public void setOfficialEnabled(boolean enabled) {
    }

    @Override
    public void setOfficialLink(String link) {
    }

    /**
     * The stored listener is called from the follow click, but only for a logged-in user.
     */
    @Override
    public void setClickFollowListener(ClickFollowListener listener) {
        MLog.infoFormat(TAG, "setClickFollowListener: listener:%s", listener);
        clickFollowListener = listener;
    }

    /**
     * The binder is created once and reused across rebinds. Its own flag keeps a repeated
     * bindEvent from registering twice.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mEventBinder == null) {
            mEventBinder = new OfficialLiveInfoComponent$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        EventBinder eventBinder = this.mEventBinder;
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

    /**
     * onCreateView consults this before loading the online icon from the online-users handle.
     */
    public boolean shouldShowOnlineIcon() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With attachToRoot set to false, inflate returns the layout without adding it to the
        // container, which leaves adding it to the caller.
        rootView = inflater.inflate(R.layout.fragment_official_live_info_component, container, false);

        liveInfoContainer = (RelativeLayout) rootView.findViewById(R.id.live_offical_info_container);
        anchorInfoReplacement = (FrameLayout) rootView.findViewById(R.id.fl_anchor_info_replacement);
        adImage = (RecycleImageView) rootView.findViewById(R.id.img_ad_image);
        channelIdText = (TextView) rootView.findViewById(R.id.channel_info_id);
        onlineCountText = (TextView) rootView.findViewById(R.id.online_count);
        onlineIcon = (ImageView) rootView.findViewById(R.id.online_icon);
        liveInfoContainer.setOnClickListener(this);

        anchorInfoLayout = (FrameLayout) rootView.findViewById(R.id.rl_anchor_info_layout);
        nickNameText = (TextView) rootView.findViewById(R.id.tv_nick_name);
        followArea = (FrameLayout) rootView.findViewById(R.id.img_attention_follow_area);
        followLoading = (ProgressBar) rootView.findViewById(R.id.progress_attention_loading);
        followIcon = (TextView) rootView.findViewById(R.id.img_attention_icon);
        realLoveLayout = (RelativeLayout) rootView.findViewById(R.id.rl_real_love_layout);
        trueLoveInviteLayout = (RelativeLayout) rootView.findViewById(R.id.rl_true_love_invite_animator);

        backIcon = (ImageView) rootView.findViewById(R.id.img_live_info_back);
        backIcon.setOnClickListener(backClickListener);
        // The initial orientation is stored so that later width updates read the right value.
        isLandscape = ScreenUtils.isLandscape();
        updateBackIcon(ScreenUtils.isLandscape());
        if (shouldShowOnlineIcon() && onlineIcon != null) {
            onlineIcon.setImageResource(OnlineUsersHandle.Companion.getInstance().getOnlineIcon());
        }

        return rootView;
    }

    /**
     * Removes this instance from the live-info API holder set in onViewCreated, so callers stop
     * reaching views that are about to be destroyed.
     */
    @Override
    public void onDestroyView() {
        LiveInfoUiApiHolder.INSTANCE.setApi(null);
        super.onDestroyView();
    }

    /**
     * Clears and hides the hosted content slot and resets the nickname padding. No spinner is
     * involved.
     */
    @Override
    public void showLoading() {
        if (realLoveLayout != null) {
            realLoveLayout.removeAllViews();
            realLoveLayout.setVisibility(View.GONE);
        }

        if (nickNameText != null) {
            nickNameText.setPadding(0, 0, 0, 0); //还原padding
        }
    }

    /**
     * Restores the anchor info after bindView. Only when a replacement is shown does it empty and
     * hide the replacement slot and show the anchor block again.
     */
    @Override
    public void hide2() {
        MLog.infoFormat(TAG, "restoreLiveInfoUi, hasReplaceLiveInfoLayout:%b, this:%s", hasReplaceLiveInfoLayout, this);
        if (hasReplaceLiveInfoLayout) {
            hasReplaceLiveInfoLayout = false;
            anchorInfoReplacement.removeAllViews();
            anchorInfoReplacement.setVisibility(View.GONE);
            anchorInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Controls the follow area. Showing it displays the follow icon instead of the spinner and
     * clears a visible hosted content view. Hiding it also closes the guides and resets the
     * presenter's followed state. The completion statistic is tagged either way.
     */
    @Override
    public void setVisible(boolean show) {
        MLog.info(TAG, "updateFollowState: show=" + show);
        ICompletionRateStatistic completionStatistic = DartsApi.getDartsNullable(ICompletionRateStatistic.class);
        if (completionStatistic != null) {
            completionStatistic.completionTag("follow", "total", null, System.currentTimeMillis());
        }

        if (followArea != null) {
            if (show) {
                followArea.setVisibility(View.VISIBLE);
                setFollowEnabled(false);

                if (realLoveLayout != null && realLoveLayout.getVisibility() == View.VISIBLE) {
                    realLoveLayout.removeAllViews();
                    realLoveLayout.setVisibility(View.GONE);
                }
                if (followArea != null) {
                    followArea.setPadding(0, 0, 0, 0);
                }
            } else {
                hideFollowArea();
                refreshPresenterState();
            }
        }
    }

    /**
     * While a follow notification can be shown, the status is not forwarded at all.
     */
    @Override
    public void setStatus(boolean isLiving, String statusImgPath) {
        if (FollowNotificationManager.INSTANCE.canShowNotification()) {
            return;
        }

        if (bizHolder != null) {
            bizHolder.onProgramInfoUpdated(getPresenter().getUsingAnchorUid(), true, isLiving, statusImgPath);
        }
    }

    /**
     * Two gates apply. First the ad must be non-null and the presenter must accept program info.
     * Then the ad image must exist and the activity check must pass. The icon loads with the
     * default logo as both placeholder and error image. A background image, when present, is
     * applied only if the ad's logo is nonzero. If that image fails to load or there is none,
     * setAdvertisementBackground uses the logo drawable instead.
     */
    @Override
    public void setAdvertisement(Advertisement ad) {
        if (ad == null || !getPresenter().applyProgramInfo()) {
            MLog.error(TAG, "loadAdvertisementPic: invalid data, ad==null ? " + (ad == null));
            return;
        }
        MLog.info(TAG, "loadAdvertisementPic: " + ad);
        if (adImage == null || !checkActivityValid()) {
            return;
        }
        Glide.with(getActivity()).load(ad.adIcon).apply(new RequestOptions()
                .centerCrop()
                .error(R.drawable.lr_official_live_room_default_logo)
                .placeholder(R.drawable.lr_official_live_room_default_logo)).into(adImage);

        if (!FP.empty(ad.backgroundImg)) {
            MLog.info(TAG, "有背景图");
            Glide.with(getActivity()).load(ad.backgroundImg).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                    // A zero logo leaves the existing background in place even though the image
                    // loaded.
                    if (ad.logo == 0) {
                        return;
                    }
                    StateListDrawable stateListDrawable = new StateListDrawable();
                    stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, drawable);
                    if (liveInfoContainer != null) {
                        liveInfoContainer.setBackground(stateListDrawable);
                    }
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    MLog.info(TAG, "背景图加载失败");
                    setAdvertisementBackground(ad);
                }
            });
        } else {
            MLog.info(TAG, "背景图是空");
            setAdvertisementBackground(ad);
        }


    }

    /**
     * Maps the ad's nonzero logo to a drawable resource and sets it as the enabled-state
     * background. A zero logo or a failed activity check leaves the background unchanged.
     */
    private void setAdvertisementBackground(Advertisement ad) {
        if (ad.logo == 0 || !checkActivityValid()) {
            return;
        }
        int advResId = ChannelInfoMobuleUtil.getLogoDrawableRes(ad.logo);
        StateListDrawable drawable = new StateListDrawable();
        Drawable adDrawable = getActivity().getResources().getDrawable(advResId);
        drawable.addState(new int[]{android.R.attr.state_enabled}, adDrawable);

        if (liveInfoContainer != null) {
            liveInfoContainer.setBackground(drawable);
        }
    }

    /**
     * Hides the follow area, stops its animation and resets the follow state before showing the
     * given view in the hosted content slot, so the follow button and the content never show
     * together here.
     */
    @Override
    public void setContentView(final View contentView) {
        hideFollowArea();
        clearFollowAnimation();
        refreshPresenterState();
        if (contentView != null) {
            if (realLoveLayout != null) {
                // Android's addView throws if the child still has a parent, so the view is first
                // detached from any previous parent.
                if (contentView.getParent() != null) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                realLoveLayout.addView(contentView);
                realLoveLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Despite the name, this places the view into the invite slot, replacing whatever was there,
     * and shows that slot. hideLoading empties and hides the slot again.
     */
    @Override
    public void removeContentView(View contentView) {
        if (contentView != null) {
            if (trueLoveInviteLayout != null) {
                if (contentView.getParent() != null) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                trueLoveInviteLayout.removeAllViews();
                trueLoveInviteLayout.addView(contentView);
                trueLoveInviteLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The official header has no auth-V badge for an ad to replace, so there is nothing to toggle.
     */
    @Override
    public void setAdEnabled(boolean isAd) {
    }

    @Override
    public void hideLoading() {
        if (trueLoveInviteLayout != null) {
            trueLoveInviteLayout.removeAllViews();
            trueLoveInviteLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void clearContent() {
    }

    /**
     * Only the container click is handled, and it asks the biz holder to reload program info.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.live_offical_info_container) {
            startChannelInfoComponent();
        }
    }

    /**
     * The default background is set before the cached ad is applied, so an ad background can
     * override it. The listeners are attached after the first presenter requests. The holder
     * request comes last, after this instance is registered as the live-info API.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MLog.debug(TAG, "onViewCreated:");
        IFakeService fakeService = CoreFactory.getCore(IFakeService.class);
        if (fakeService != null) {
            fakeService.hideLiveInfo();
        }

        setContainerBackground();

        if (CoreFactory.getCore(IAdvertisementCore.class).getAdvertisement() != null) {
            setAdvertisement(CoreFactory.getCore(IAdvertisementCore.class).getAdvertisement());
        }

        updateChannelIdText();
        getPresenter().requestAnchorInfo();
        getPresenter().queryChannelTitle();
        anchorInfoLayout.setOnClickListener(anchorInfoClickListener);
        followArea.setOnClickListener(followClickListener);
        getPresenter().initFollowState();

        LiveInfoUiApiHolder.INSTANCE.setApi(this);
        LiveBizComponentLinkProvider.INSTANCE.callCreateHolder(this, DefaultProgramInfoBizHolder.class);
    }

    /**
     * The field is updated before either width path runs, because updateAnchorNameWidth checks it.
     * Landscape always uses the minimum width. Portrait recomputes the width from the current
     * nickname, or falls back to the minimum when the nickname is empty.
     */
    @Override
    public void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);
        this.isLandscape = isLandscape;
        updateBackIcon(isLandscape);
        if (isLandscape) {
            resetAnchorInfoWidth();
        } else {
            if (nickNameText != null) {
                String nickName = nickNameText.getText().toString();
                if (TextUtils.isEmpty(nickName)) {
                    resetAnchorInfoWidth();
                } else {
                    updateAnchorNameWidth(nickName);
                }
            }
        }
    }

    /**
     * Sizes the anchor block from a weighted length. Each char up to 0x7F counts 1 and every other
     * UTF-16 unit counts 2. A length of 10 or less gives 102 dp, and a length above 22 gives 160
     * dp. In between, the width is 102 dp plus 5 dp for each unit over 10. For example, three
     * Latin letters and four CJK characters give 3 + 8 = 11, which is 107 dp.
     */
    private void updateAnchorNameWidth(String name) {
        if (isLandscape) {
            resetAnchorInfoWidth();
            return;
        }

        maxWidth = ResolutionUtils.convertDpToPixel(160f, getContext());
        minWidth = ResolutionUtils.convertDpToPixel(102f, getContext());
        charWidthStep = ResolutionUtils.convertDpToPixel(5f, getContext());
        // An empty name leaves the current width untouched.
        if (!TextUtils.isEmpty(name)) {
            int nameLen = name.length();
            int byteLen = 0;
            // 非ASCII字符按两个字符宽度计算
            for (int i = 0; i < nameLen; i++) {
                if (name.charAt(i) <= 0x007F) {
                    byteLen += 1;
                } else {
                    byteLen += 2;
                }
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) anchorInfoLayout.getLayoutParams();
            MLog.debug(TAG, "char size " + byteLen);
            if (byteLen > 22) {
                lp.width = (int) maxWidth;
                MLog.debug(TAG, " > maxWidth " + maxWidth);
            } else if (byteLen > 10 && byteLen <= 22) {
                float curWidth = minWidth + (charWidthStep * (byteLen - 10));
                MLog.debug(TAG, minWidth + " minWidth < " + curWidth + " < maxWidth " + maxWidth);
                // The clamp matters only at the top of the range. A length of 21 gives 157 dp, but
                // 22 gives 102 + 60 = 162 dp, which is cut to 160.
                if (curWidth > maxWidth) {
                    curWidth = maxWidth;
                }
                lp.width = (int) curWidth;
            } else {
                lp.width = (int) minWidth;
                MLog.debug(TAG, " < minWidth " + minWidth);
            }
            anchorInfoLayout.setLayoutParams(lp);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FollowNotificationManager.INSTANCE.onResume3(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        isStarted = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isStarted = false;
        MLog.info(TAG, "onStop：");
    }

    /**
     * Releases the notification manager, cancels any pending holder creation, detaches the current
     * holder, dismisses both guides with their timers, and stops the channel-id retry.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        FollowNotificationManager.INSTANCE.onDestroy();
        LiveBizComponentLinkProvider.INSTANCE.cancelCreateHolder(this);
        if (bizHolder != null) {
            bizHolder.detach(getLifecycle());
        }

        CoreFactory.getCore(IProgramInfoCore.class).updateOnlineCount();
        dismissGuides();

        RxUtils.dispose(hideGuideDisposable);
        hideGuideDisposable = null;
        RxUtils.dispose(taskGuideDisposable);
        taskGuideDisposable = null;
    }

    @Override
    public Class<IProgramInfoBizHolder> getHolderClass() {
        return IProgramInfoBizHolder.class;
    }

    /**
     * When a holder replaces an earlier one, the old holder is detached from this lifecycle first.
     * onDefaultHolderCreated below attaches without detaching anything.
     */
    @Override
    public void onHolderCreated(IProgramInfoBizHolder holder) {
        if (bizHolder != null) {
            bizHolder.detach(getLifecycle());
        }
        bizHolder = holder;
        holder.attach(getActivity(), getLifecycle());
    }

    @Override
    public void onDefaultHolderCreated(IProgramInfoBizHolder holder) {
        bizHolder = holder;
        holder.attach(getActivity(), getLifecycle());
    }

    /**
     * Writes the text into the online-count label and passes the same text to the online-users
     * handle as its heat value.
     */
    @Override
    public void showMessage(String text) {
        if (onlineCountText != null) {
            onlineCountText.setText(text);
        }
        OnlineUsersHandle.Companion.getInstance().setHeatValue(text);
    }

    /**
     * True only when the follow state is known and is followed.
     */
    @Override
    public boolean isShowing() {
        return hasFollowed != null && hasFollowed;
    }

    /**
     * Swaps the anchor block for the given view once. While a replacement is shown, later calls
     * are ignored until hide2 restores the layout.
     */
    @Override
    public void bindView(View replacementView) {
        MLog.infoFormat(TAG, "replaceLiveInfoUi, hasReplaceLiveInfoLayout:%b, this:%s", hasReplaceLiveInfoLayout, this);
        if (!hasReplaceLiveInfoLayout) {
            hasReplaceLiveInfoLayout = true;
            anchorInfoLayout.setVisibility(View.GONE);
            anchorInfoReplacement.setVisibility(View.VISIBLE);
            anchorInfoReplacement.removeAllViews();
            anchorInfoReplacement.addView(replacementView);
        }
    }

    @Override
    public BehaviorSubject<Boolean> getVisibilityStream() {
        return followStateSubject;
    }

    /**
     * The event's contents are not read. showFollowGuide decides from its preference and
     * visibility checks.
     */
    public void onFollowGuideEvent(IsFollowGuideEvent event) {
        showFollowGuide();
    }

    /**
     * Only tasks of type 1 show the task follow bubble, using the task value as its text. Other
     * types are ignored.
     */
    public void onLiveTaskTipsEvent(LiveTaskTipsEventArgs busEventArgs) {
        MLog.info(TAG, "onShowLiveTaskGuideEventArgs busEventArgs: %s" + busEventArgs);
        String content = busEventArgs.taskValue;
        int guideType = busEventArgs.taskType;
        if (guideType == 1) {
            showTaskFollowGuide(content);
        }
    }

    public void onChangeLiveRoomPosition(ChangeOfficialLiveRoomPositionArg arg) {
        MLog.info(TAG, "event = " + arg);
        if (!arg.enabled) {
            setTitle("");
        }
    }
}

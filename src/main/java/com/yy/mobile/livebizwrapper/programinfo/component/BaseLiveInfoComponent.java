/*
 * Drives the live room's anchor header. It finds the header views, then starts the presenter,
 * which pushes the anchor nick, avatar, online count, follow state and channel data back through
 * the IBaseLiveInfoCompView setters. A nick change resizes the anchor info layout to the text
 * width in portrait, or sets a fixed width in landscape. Follow guide and task guide bubbles
 * appear under the follow area and close after 5-second timers, whose disposables are held in
 * fields and cleared by releaseGuides. Bus events come through the event binder created in
 * onEventBind, and the program-info holder is requested at the end of onViewCreated and detached
 * in onDestroy.
 */
package com.yy.mobile.livebizwrapper.programinfo.component;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.event.TemplateIdUpdateEvent;
import com.duowan.mobile.basemedia.api.fake.IFakeService;
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi;
import com.duowan.mobile.basemedia.watchlive.newslide.event.PreJoinChannelEvent;
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene;
import com.duowan.mobile.basemedia.watchlive.template.IViewScene;
import com.duowan.mobile.livebasebiz.event.LiveTaskTipsEventArgs;
import com.duowan.mobile.main.kinds.Kinds;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.minlib.ath.channel.AthChannel;
import com.yy.minlib.statistics.ICompletionRateStatistic;
import com.yy.mobile.RxBus;
import com.yy.mobile.abtest.newuserguide.NewUserGuide2ABTest;
import com.yy.mobile.anchorarea.MinAnchorInfo;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.livebasebiz.IAnchorSVGAPlayDiversity;
import com.yy.mobile.livebizwrapper.chatscreen.LiveStatistic;
import com.yy.mobile.livebizwrapper.component.LiveBizComponentLinkProvider;
import com.yy.mobile.livebizwrapper.events.ScreenRotateRequestEvent;
import com.yy.mobile.livebizwrapper.guideview.event.IsFollowGuideEvent;
import com.yy.mobile.livebizwrapper.guideview.followguide.FollowNotificationManager;
import com.yy.mobile.livebizwrapper.officialchannel.IChannelOfficialInfoCore;
import com.yy.mobile.livebizwrapper.programinfo.DefaultProgramInfoBizHolder;
import com.yy.mobile.livebizwrapper.programinfo.IProgramInfoBizHolder;
import com.yy.mobile.livebizwrapper.programinfo.presenter.BaseLiveInfoCompPresenter;
import com.yy.mobile.livebizwrapper.programinfo.presenter.OnlineUsersHandle;
import com.yy.mobile.livebizwrapper.programinfo.view.IBaseLiveInfoCompView;
import com.yy.mobile.livebizwrapper.programinfo.widget.ChannelIdView;
import com.yy.mobile.livebizwrapper.utils.NoRepeatClickListener;
import com.yy.mobile.login.LoginEntranceType;
import com.yy.mobile.memoryrecycle.drawablerecycle.DrawableUtil;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.home.FaceHelperFactory;
import com.yy.mobile.ui.widget.bubblelayout.ArrowDirection;
import com.yy.mobile.ui.widget.bubblelayout.TextBubblePopupWindow1;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.util.valid.BlankUtil;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.promotion.IJoinChannelPromotionCore;
import com.garvato.core.channel.promotion.InteractiveType;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.utils.ChannelPkEx;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import tv.athena.util.FP;
import tv.athena.util.common.ScreenUtils;

/**
 * Header component for the live room: it shows the anchor avatar, nick name, online count, follow
 * button and channel id, and serves as its own view for the presenter. It also requests a
 * program-info biz holder and attaches it through onHolderCreated or onDefaultHolderCreated.
 */
public class BaseLiveInfoComponent<P extends BaseLiveInfoCompPresenter, V extends IBaseLiveInfoCompView>
        extends Component<BaseLiveInfoCompPresenter<V>, V> implements IBaseLiveInfoCompView,
        LiveBizComponentLinkProvider.OnHolderCreatedWithDefaultListener<IProgramInfoBizHolder> {
    public static final String TAG = "BaseLiveInfoComponent";
    public View rootView;
    public CircleImageView anchorHeadView;
    public RecycleImageView authVImage;
    public FrameLayout followArea;
    public ProgressBar followLoading;
    public TextView followIcon;

    /**
     * These pixel widths are recomputed from dp on every resizeNameWidth call.
     * landscapeNameBaseWidth is added to the measured nick width in portrait sizing too.
     * landscapeWidth stays 0 until resizeNameWidth has run once.
     */
    public float landscapeNameBaseWidth;
    public float minWidth;
    public float maxWidth;
    public float borderWidth;
    public float landscapeWidth;

    public TextView nickNameView;
    public TextView onlineCountView;
    public ImageView onlineIcon;
    public ViewGroup anchorInfoLayout;
    public RelativeLayout trueLoveInviteLayout;
    public RelativeLayout nobleGradeLayout;
    public RelativeLayout realLoveLayout;
    /**
     * Created on first onEventBind and reused, so later binds go through the same proxy and its
     * once-only flag.
     */
    public EventBinder mEventBinder;
    public ChannelIdView channelIdView;
    /**
     * Null until the link provider calls onHolderCreated or onDefaultHolderCreated, so every use
     * checks for null first.
     */
    public IProgramInfoBizHolder bizHolder;

    /**
     * Timers that dismiss the matching guide bubble after 5 seconds. They are disposed and set to
     * null by releaseGuides and onDestroy.
     */
    public Disposable followGuideDisposable;
    public Disposable taskGuideDisposable;
    /**
     * The bubbles are kept after dismissal. releaseGuides only dismisses them and never clears the
     * references.
     */
    public TextBubblePopupWindow1 followGuidePopup;
    public TextBubblePopupWindow1 taskGuidePopup;

    /**
     * True between onStart and onStop, and reported by isLiveStarted.
     */
    public boolean started = false;
    /**
     * Set in initView and onOrientationChanged. resizeNameWidth reads it to choose the fixed
     * landscape width.
     */
    public boolean isLandscape = false;
    public View channelNumLayout;
    public View channelBizLayout;
    public TextView channelBizName;
    public ImageView backIcon;
    /**
     * Posted on the head view 500 ms after anchor info is bound in initView. onDestroy does not
     * remove it, so it checks the activity is still valid before acting.
     */
    public Runnable hideAvatarTask = new Runnable() {
        @Override
        public void run() {
            if (!checkActivityValid()) {
                return;
            }
            hideLiveAvatar();
        }
    };

    public NoRepeatClickListener backClickListener = new NoRepeatClickListener() {
        @Override
        public void onSingleClick(View v) {
            MLog.info(TAG, "click back btn");
            reportChannelPkExit();
            RxBus.getDefault().post(new ScreenRotateRequestEvent());
        }
    };

    public NoRepeatClickListener statisticClickListener = new NoRepeatClickListener() {
        @Override
        public void onSingleClick(View v) {
            // Opening anchor info needs a valid activity, but the click statistic below is
            // reported either way.
            if (checkActivityValid()) {
                BaseLiveInfoCompPresenter presenter = getPresenter();
                presenter.onClickAnchorInfo(getChildFragmentManager());
            }
            ChannelInfo channelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
            // A missing current channel is replaced by an empty ChannelInfo, so the report still
            // runs using that object's default fields.
            if (channelInfo == null) {
                channelInfo = new ChannelInfo();
            }

            Property property = new Property();
            property.putString("key1", channelInfo.topSid + "");
            property.putString("key2", getPresenter().getUsingAnchorUid() + "");
            property.putString("key3", channelInfo.channelMode.ordinal() + "");
            CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent("51001", "0001", property);
        }
    };

    public View.OnClickListener followClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MLog.info(TAG, "mFollowBtn onClick");
            // Without network it shows a toast and returns. No login, follow or statistic step
            // runs.
            if (!isNetworkAvailable()) {
                toast("当前网络不给力，请检查你的网络设置");
                return;
            }

            // A logged-out user gets the login prompt from the holder, and nothing happens if no
            // holder is attached yet. A logged-in user gets the anchor UI refresh and the follow
            // notification.
            if (!LoginUtil.isAccountAvailable()) {
                if (bizHolder != null) {
                    bizHolder.showLoginForFollow(LoginEntranceType.LIVE_FOLLOW, getPresenter().getUsingAnchorUid());
                }
            } else {
                getPresenter().updateAnchorUi();
                FollowNotificationManager.INSTANCE.showFollowNotification(
                        getActivity(),
                        getPresenter().getUsingAnchorUid(),
                        true);
            }

            // Runs whether or not the user was logged in. It marks the interaction as attention
            // and then reports both follow statistics.
            IJoinChannelPromotionCore core = CoreFactory.getCore(IJoinChannelPromotionCore.class);
            if (core != null) {
                core.setInteractiveType(InteractiveType.TYPE_INTERACTIVE_ATTENTION);
            }

            ChannelInfo channelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
            if (channelInfo == null) {
                channelInfo = new ChannelInfo();
            }
            Map<String, String> map = LiveStatistic.buildStatisticParams();
            map.put("key4", String.valueOf(channelInfo.subSid));
            map.put("key5", String.valueOf(getPresenter().getUsingAnchorUid()));
            CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent(LoginUtil.getCurrentUid(), "51001", "0002", map);
            CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent("50020", "0018");
        }
    };

    /**
     * The back icon is visible only when the current scene is entertainment and the screen is
     * landscape. For example, portrait entertainment gives GONE, and landscape in any other scene
     * also gives GONE.
     */
    private void updateBackIcon(boolean isLandscape) {
        boolean isEnt = false;
        IViewScene currentScene = ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene();
        if (BaseViewScene.ENTERTAINMENT == currentScene) {
            isEnt = true;
        }

        MLog.info(TAG, "updateBackIcon >>> " + isLandscape + ", " + isEnt);
        if (backIcon != null) {
            backIcon.setVisibility(isEnt && isLandscape ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Reads the PK flags from the ChannelPkEx cache. It reports only when isChannelPk is exactly
     * "1", and adds sce_id only when a session id is present.
     */
    private void reportChannelPkExit() {
        String isChannelPk = ChannelPkEx.getInstance().getCache().get("isChannelPk");
        String sessionId = ChannelPkEx.getInstance().getCache().get("session_id");
        MLog.infoTagged(TAG, "#channelPkExitLandscapeHiidoStatistic sessionId:%s, isChannelPk:%s", sessionId, isChannelPk);
        if (!TextUtils.isEmpty(isChannelPk) && "1".equals(isChannelPk)) {
            Property property = new Property();
            if (!TextUtils.isEmpty(sessionId)) {
                property.putString("sce_id", sessionId);
            }
            ICoreManagerBase.getCore(IHiidoStatisticCore.class).reportEvent("51712", "0065", property);
        }
    }

    /**
     * The presenter is told the follow area is hidden in both branches. The guide release runs
     * only when the follow area view exists.
     */
    private void resetFollowArea() {
        if (followArea == null) {
            notifyPresenter();
            return;
        }
        hideFollowGuide();
        notifyPresenter();
    }


    private void hideLiveAvatar() {
        IFakeService fakeService = CoreFactory.getCore(IFakeService.class);
        if (null != fakeService) {
            fakeService.hideLiveAvatar();
        }
    }

    /**
     * True only when the current template id equals this fixed id string. updateChannelVisibility
     * hides the channel number for the same id.
     */
    private boolean isSpecialTemplate() {
        String curTemplateId = ChannelApi.Factory.get().getTemplateId();
        return (curTemplateId != null && curTemplateId.equals("16777217")) ? true : false;
    }

    /**
     * Shows the follow guide once per stored preference. The NewUserGuide2ABTest flag must be on,
     * the bubble must not have been shown yet, and is_follow_sp_key must be set.
     */
    private void showFollowGuide() {
        boolean isFollowGuideAB = Kinds.get(NewUserGuide2ABTest.class).isGuideSkipped();
        boolean isShow = CommonPref.getInstance().getBoolean("is_follow_show_sp_key", false);
        boolean isShowGuide = CommonPref.getInstance().getBoolean("is_follow_sp_key", false);
        MLog.infoTagged(TAG, "isShowFollowGuide followGuideAB: %b, isShowFollow: %b, isShowGuide: %b",
                isFollowGuideAB, isShow, isShowGuide);
        if (!isFollowGuideAB || isShow || !isShowGuide) {
            return;
        }

        // The shown flag is stored only when the follow area is visible, so a hidden area leaves
        // the guide eligible for a later event.
        if (followArea != null && followArea.getVisibility() == View.VISIBLE) {
            followGuidePopup = new TextBubblePopupWindow1(getContext());
            followGuidePopup.setTipText("立即关注还有好礼");
            followGuidePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    MLog.info(TAG, "isShowFollowGuide onDismiss");
                }
            });
            followGuidePopup.showByArrowDirection(followArea, ScreenUtil.getInstance().dpToPx(4), ArrowDirection.TOP);
            CommonPref.getInstance().putBoolean("is_follow_show_sp_key", true);
            CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent("53703", "0012");

            // Any earlier timer is disposed first, so only the newest 5-second dismissal is
            // pending.
            RxUtils.dispose(followGuideDisposable);
            followGuideDisposable = Observable.timer(5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            if (followGuidePopup != null) {
                                followGuidePopup.dismiss();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            MLog.error(TAG, "hideGuideDisposable error=" + throwable);
                        }
                    }
            );
        }
    }

    /**
     * This preference keeps the real-love layout hidden in setContentView.
     */
    private boolean isUnionbaseTemplate() {
        return CommonPref.getInstance().getBoolean("isUnionbaseTemplate", false);
    }

    /**
     * Applies the last landscapeWidth computed by resizeNameWidth. anchorInfoLayout must already
     * be found.
     */
    private void applyLandscapeWidth() {
        ViewGroup.LayoutParams params = anchorInfoLayout.getLayoutParams();
        params.width = (int) landscapeWidth;
        anchorInfoLayout.setLayoutParams(params);
    }

    /**
     * Fields come from the inflated layout, and the later null checks allow for views missing from
     * it.
     */
    private void initView(View view) {
        MLog.info(TAG, "initView");
        channelNumLayout = view.findViewById(R.id.channel_num_layout);
        anchorInfoLayout = view.findViewById(R.id.rl_anchor_info_layout);
        channelBizLayout = view.findViewById(R.id.channel_biz_layout);
        channelBizName = view.findViewById(R.id.channel_biz_name);
        anchorHeadView = view.findViewById(R.id.img_anchor_head_big);
        authVImage = view.findViewById(R.id.img_auth_v_big);
        followArea = view.findViewById(R.id.img_attention_follow_area);
        followLoading = view.findViewById(R.id.progress_attention_loading);
        followIcon = view.findViewById(R.id.img_attention_icon);
        nickNameView = view.findViewById(R.id.tv_nick_name);
        onlineCountView = view.findViewById(R.id.tv_online_count);
        onlineIcon = view.findViewById(R.id.online_icon);
        realLoveLayout = view.findViewById(R.id.rl_real_love_layout);
        trueLoveInviteLayout = view.findViewById(R.id.rl_true_love_invite_animator);
        nobleGradeLayout = view.findViewById(R.id.rl_noble_grade);
        channelIdView = view.findViewById(R.id.view_channel_id_layout);
        backIcon = view.findViewById(R.id.img_live_info_back);
        if (backIcon != null) {
            backIcon.setOnClickListener(backClickListener);
        }

        isLandscape = ScreenUtils.isLandscape();
        updateBackIcon(ScreenUtils.isLandscape());
        if (shouldShowOnlineIcon()) {
            if (onlineIcon != null) {
                onlineIcon.setImageResource(OnlineUsersHandle.Companion.getInstance().getOnlineIcon());
            }
        }

        if (channelBizLayout != null) {
            channelBizLayout.setVisibility(View.GONE);
        }

        // If anchor info already exists, it is shown right away and the live avatar is hidden 500
        // ms later. Otherwise the live avatar is hidden at once.
        if (mPresenter.getMinAnchorInfo() != null) {
            bindAnchorInfo();
            anchorHeadView.postDelayed(hideAvatarTask, 500);
        } else {
            hideLiveAvatar();
        }
    }

    /**
     * Sets the nick, resizes the layout, and loads the avatar with hagId 0 and the default
     * portrait as fallback.
     */
    private void bindAnchorInfo() {
        MinAnchorInfo anchorInfo = mPresenter.getMinAnchorInfo();

        if(anchorInfo == null) {
            return;
        }
        
        if(nickNameView != null) {
            nickNameView.setText(anchorInfo.nick);
            resizeNameWidth(anchorInfo.nick);
        }

        setTitleAndStyle(anchorInfo.avatar, 0, R.drawable.hp_default_portrait);
    }

    private void notifyPresenter() {
        if (getPresenter() != null) {
            BaseLiveInfoCompPresenter presenter = getPresenter();
            presenter.onFollowAreaHidden();
        }
    }

    /**
     * 是否和当前主播信息相同
     */
    private boolean isSameAvatar(String avatarUrl) {
        MinAnchorInfo anchorInfo = mPresenter.getMinAnchorInfo();
        if (anchorInfo == null) {
            return false;
        }

        String avatar = mPresenter.getMinAnchorInfo().avatar;
        if (TextUtils.isEmpty(avatar) || TextUtils.isEmpty(avatarUrl)) {
            return false;
        }

        int pos = avatar.lastIndexOf("/");
        int avatarUrlPos = avatarUrl.lastIndexOf("/");

        if (pos <= 0 || avatarUrlPos <= 0) {
            return false;
        }

        String realAvatar = avatar.substring(pos);
        String realAvatarUrl = avatarUrl.substring(avatarUrlPos);

        if (!FP.empty(realAvatar) && !FP.empty(realAvatarUrl) && FP.eq(realAvatar, realAvatarUrl)) {
            return true;
        }

        return false;
    }

    /**
     * Does nothing unless the follow area is visible. Any previous task bubble is dismissed and
     * replaced.
     */
    private void showTaskFollowGuide(String taskText) {
        if(followArea != null && followArea.getVisibility() == View.VISIBLE) {
            if (taskGuidePopup != null) {
                taskGuidePopup.dismiss();
            }
            taskGuidePopup = new TextBubblePopupWindow1(getContext());
            taskGuidePopup.setTipText(taskText);
            taskGuidePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    MLog.info(TAG, "isShowTaskFollowGuide onDismiss");
                }
            });
            // The bubble is shown after 500 ms only if the timer assigned just below is still
            // active. A release inside that window leaves the disposable null, so the bubble is
            // never shown.
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (taskGuideDisposable == null || taskGuideDisposable.isDisposed()) {
                        return;
                    }
                    taskGuidePopup.showByArrowDirection(followArea, ScreenUtil.getInstance().dpToPx(4), ArrowDirection.TOP);
                    CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent("51028", "0024");
                }
            }, 500);

            // The 5-second timer starts now, not at show time, so the bubble stays up about 4.5
            // seconds after its delayed show.
            RxUtils.dispose(taskGuideDisposable);
            taskGuideDisposable = Observable.timer(5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            if (taskGuidePopup != null) {
                                taskGuidePopup.dismiss();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            MLog.error(TAG, "isShowTaskFollowGuide error=" + throwable);
                        }
                    }
            );

        }
    }

    // Fits the anchor info layout to the nick name, between min and max width (fixed width in landscape)
    private void resizeNameWidth(String name) {
        // Recomputed from dp on every call with the current context, so the values follow the
        // display density.
        maxWidth = ResolutionUtils.convertDpToPixel(160, getContext());
        minWidth = ResolutionUtils.convertDpToPixel(135, getContext());
        landscapeNameBaseWidth = ResolutionUtils.convertDpToPixel(91, getContext());
        borderWidth = ResolutionUtils.convertDpToPixel(1, getContext());
        landscapeWidth = ResolutionUtils.convertDpToPixel(150, getContext());

        float fix = 0;
        // Landscape always uses the fixed 150 dp width and skips measuring.
        if (isLandscape) {
            applyLandscapeWidth();
            return;
        }
        
        // Portrait starts at the 135 dp minimum. An empty name or a missing paint keeps that
        // width.
        fix = minWidth;
        if (!TextUtils.isEmpty(name)) {
            name = name.trim();
            if(nickNameView != null && nickNameView.getPaint() != null) {
                float measureWidth = nickNameView.getPaint().measureText(name);
                MLog.info(TAG, "width min: " + minWidth + ", max: " + maxWidth);
                float width = landscapeNameBaseWidth + measureWidth;

                MLog.info(TAG, "str measure width: " + measureWidth + ", total: " + width);

                // Total is 91 dp plus the text width. Text of 50 dp gives 141, which is in range,
                // so 142 with the 1 dp border. Text of 80 dp gives 171, capped at 160. Text of 30
                // dp gives 121, raised to 135. Text of 68.5 dp gives 159.5, plus border 160.5, so
                // 160.
                if (width > maxWidth) {
                    MLog.debug(TAG, " > max");
                    fix = maxWidth;
                } else if (width < minWidth) {
                    MLog.debug(TAG, " < min");
                    fix = minWidth;
                } else if (borderWidth + width > maxWidth) {
                    MLog.debug(TAG, " > max after add " + borderWidth);
                    fix = maxWidth;
                } else {
                    MLog.debug(TAG, "max > width > min");
                    fix = width + borderWidth;
                }
            }
        }

        ViewGroup.LayoutParams params = anchorInfoLayout.getLayoutParams();
        // The float width is truncated to whole pixels.
        params.width = (int) fix;
        anchorInfoLayout.setLayoutParams(params);
    }

    @Override
    public Class<IProgramInfoBizHolder> getHolderClass() {
        return IProgramInfoBizHolder.class;
    }

    public ImageView getAnchorHeadView() {
        return anchorHeadView;
    }

    /**
     * Hides the follow area itself, not just the bubble, and releases both guide timers and
     * bubbles.
     */
    public void hideFollowGuide() {
        if (followArea != null) {
            followArea.setVisibility(View.GONE);
        }
        releaseGuides();
    }

    public void playNobleSvga() {
        // Skipped for official channels. The animation plays inside rl_noble_grade_anchor_info, so
        // rootView must already be set.
        if (!DartsApi.getDartsNullable(IChannelOfficialInfoCore.class).isOfficialChannel(AthChannel.INSTANCE.getSid())) {
            DartsApi.getDartsNullable(IAnchorSVGAPlayDiversity.class).play(getContext(),
                    (ViewGroup) rootView.findViewById(R.id.rl_noble_grade_anchor_info));
        }
    }

    @Override
    public void clearContent() {
        MLog.info(TAG, "clearAuthV");
        // Clears both the drawable and the background, since setCoverDrawable draws through the
        // background.
        if (authVImage != null) {
            authVImage.setImageDrawable(null);
            authVImage.setBackgroundResource(0);
            authVImage.setVisibility(View.GONE);
        }
    }

    @Override
    public IProgramInfoBizHolder getBizHolder() {
        return bizHolder;
    }

    @Override
    public boolean isLiveStarted() {
        return started;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MLog.debug(TAG, "BaseLiveInfoComponent onCreateView");
        return inflater.inflate(R.layout.fragment_live_info_component, container, false);
    }

    @Override
    public void onDestroy() {
        // Teardown runs in this order: pending holder creation is cancelled so no holder arrives
        // after destroy, then the current holder is detached, then timers and bubbles are
        // released, then the SVGA player.
        super.onDestroy();
        FollowNotificationManager.INSTANCE.onDestroy();
        LiveBizComponentLinkProvider.INSTANCE.cancelCreateHolder(this);
        if (bizHolder != null) {
            bizHolder.detach(getLifecycle());
        }
        RxUtils.dispose(followGuideDisposable);
        followGuideDisposable = null;
        RxUtils.dispose(taskGuideDisposable);
        taskGuideDisposable = null;
        releaseGuides();
        DartsApi.getDartsNullable(IAnchorSVGAPlayDiversity.class).release();
    }

    @Override
    public void onOrientationChanged(boolean isLand) {
        super.onOrientationChanged(isLand);
        // The stored orientation is updated before resizing, because resizeNameWidth reads
        // isLandscape.
        isLandscape = isLand;

        updateBackIcon(isLand);
        if(isLand) {
            MLog.info(TAG, "isLandscape: " + isLand + ", width is 150dp");
            applyLandscapeWidth();
        } else {
            MLog.info(TAG, "isLandscape: " + isLand + ", resize");
            if(nickNameView != null) {
                // Portrait recomputes the width from the nick text currently shown.
                resizeNameWidth(nickNameView.getText().toString());
            }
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
        // started is what isLiveStarted reports to callers.
        started = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        started = false;
        MLog.info(TAG, "onStop：");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // rootView and the view fields are set before the presenter starts, so the view methods it
        // triggers find them.
        rootView = view;
        initView(view);
        getPresenter().initData();
        getPresenter().requestData();
        getPresenter().startObserve();
        GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                statisticClickListener.onClick(anchorInfoLayout);
                return super.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return super.onDoubleTapEvent(e);
            }
        };

        final GestureDetector gestureDetector = new GestureDetector(getContext(), gestureListener);

        anchorInfoLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch on the layout. The gesture detector is the
                // only way taps act on it.
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });

        followArea.setOnClickListener(followClickListener);

        // DefaultProgramInfoBizHolder is the fallback. The result arrives through onHolderCreated
        // or onDefaultHolderCreated.
        LiveBizComponentLinkProvider.INSTANCE.callCreateHolder(this, DefaultProgramInfoBizHolder.class);
    }

    public void updateChannelVisibility(String templateId) {
        if(channelNumLayout == null) {
            return;
        }

        // A blank id and the fixed special id both hide the channel number. Any other id shows it.
        if (BlankUtil.isBlank(templateId)) {
            channelNumLayout.setVisibility(View.GONE);
        } else {
            if ("16777217".equals(templateId)) {
                channelNumLayout.setVisibility(View.GONE);
            } else {
                channelNumLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setDescription(String anchorName) {
        MLog.infoTagged(TAG, "updateAnchorName: name=%s", anchorName);
        // Marks the anchor info as loaded for the completion-rate statistic before updating the
        // nick.
        ICompletionRateStatistic completionRate = ICoreManagerBase.getCore(ICompletionRateStatistic.class);
        completionRate.anchorInfoLoaded("yylib");

        if(nickNameView != null) {
            nickNameView.setText(anchorName);
            resizeNameWidth(anchorName);
        }
    }

    @Override
    public void setTitle(String bizName) {
        MLog.infoTagged(TAG, "setBizName: name=%s", bizName);
        String curTemplateId = ChannelApi.Factory.get().getTemplateId();
        updateChannelVisibility(curTemplateId);

        // For the special template the channel id view is disabled and hidden, and the biz name is
        // not applied.
        if (isSpecialTemplate()) {
            channelIdView.setShowEnable(false);
            channelIdView.setVisibility(View.GONE);
            return;
        }

        channelIdView.setShowEnable(true);
        channelIdView.updateStyle();
        channelIdView.setVisibility(View.VISIBLE);
        // A blank name returns only when channelBizLayout exists. Without that layout, a blank
        // name still reaches setText below.
        if (BlankUtil.isBlank(bizName)) {
            if (channelBizLayout != null) {
                channelBizLayout.setVisibility(View.GONE);
                return;
            }
        }
        if (channelBizLayout != null) {
            channelBizLayout.setVisibility(View.VISIBLE);
        }

        if(channelBizName != null) {
            channelBizName.setText(bizName);
        }
    }

    @Override
    public void setLiveBadge(boolean state) {
        MLog.infoTagged(TAG, "updateComponentState: show=%s", state);
        if (rootView != null) {
            if (state) {
                // INVISIBLE keeps the header's layout space when it is hidden.
                rootView.setVisibility(View.VISIBLE);
            } else {
                rootView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void setFollowEnabled(boolean isFollowLoading) {
        // true shows the loading spinner in place of the follow icon, and false shows the icon.
        if (isFollowLoading) {
            followIcon.setVisibility(View.GONE);
            followLoading.setVisibility(View.VISIBLE);
        } else {
            followIcon.setVisibility(View.VISIBLE);
            followLoading.setVisibility(View.GONE);
        }
    }

    public void onPreJoinChannel(PreJoinChannelEvent busEventArgs) {
        // Without anchor info it shows the loading nick and the default portrait. The old image is
        // cleared so the previous anchor's avatar does not remain.
        if (mPresenter.getMinAnchorInfo() != null) {
            bindAnchorInfo();
        } else {
            nickNameView.setText(R.string.str_default_loading_nick);
            resizeNameWidth(nickNameView.getText().toString());
            anchorHeadView.clearImage();
            anchorHeadView.setBackground(null);
            anchorHeadView.setImageDrawable(DrawableUtil.getDrawable(R.drawable.hp_default_portrait));
        }
    }

    @Override
    public void setSubtitle(String iconUrl) {
        MLog.info(TAG, "setHeadIconAsChannelLogo: " + iconUrl);
        if (checkActivityValid()) {
            // The image is requested at the head view's current pixel size. An empty url shows the
            // default channel icon instead.
            if(!StringUtils.isNullOrEmpty(iconUrl)) {
                ImageLoader.displayImageLegacy(iconUrl, anchorHeadView, new ImageConfig(anchorHeadView.getWidth(), anchorHeadView.getHeight()), 
                        R.drawable.hp_default_portrait, R.drawable.hp_default_portrait);
            } else {
                ImageLoader.showDrawable(R.drawable.livebiz_channel_icon_default, anchorHeadView, ImageConfig.portraitConfig());
            }
        }
    }

    public void setChannelId(int channelId) {
        if(channelIdView != null) {
            channelIdView.setChannelId(channelId);
        }
    }

    @Override
    public void setAdEnabled(boolean isAd) {
        if (authVImage != null) {
            if (isAd) {
                // Visibility is changed only when it differs from the current value. An ad hides
                // the auth-V image.
                if (authVImage.getVisibility() != View.GONE) {
                    authVImage.setVisibility(View.GONE);
                }
            } else {
                if (authVImage.getVisibility() != View.VISIBLE) {
                    authVImage.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void setTitleAndStyle(String photoUrl, int hagId, int defaultFaceId) {
        MLog.info(TAG, "updateAnchorAvatar url = " + photoUrl + " idx = " + hagId + " defResId = " + defaultFaceId);
        int defResId = defaultFaceId;
        // A resource id of 0 means none was given, so the default portrait is used.
        if(defResId == 0) {
            defResId = R.drawable.hp_default_portrait;
        }
        
        // When only the host part differs, the stored presenter URL is used in place of the given
        // one.
        if(isSameAvatar(photoUrl)) {
            MLog.info(TAG, "updateAnchorAvatar isSameAvatar");
            photoUrl = mPresenter.getMinAnchorInfo().avatar;
        }
        
        // A cached drawable for the current anchor uid is used first. Its soft reference may
        // already be cleared, which falls through to loading.
        SoftReference<Drawable> drawableSoftReference =
                CoreFactory.getCore(IFakeService.class)
                        .getCacheAvatarDrawables().get(getPresenter().getUsingAnchorUid());
        Drawable avatarDrawable = null;
        if (null != drawableSoftReference) {
            avatarDrawable = drawableSoftReference.get();
        }
        if (null != avatarDrawable) {
            anchorHeadView.setImageDrawable(avatarDrawable);
        } else {

            // This reduces to an empty url with hagId <= 0. For example, "" with 0 shows the
            // default resource, while "" with 3 or any non-empty url goes to loadFace.
            if (TextUtils.isEmpty(photoUrl) && !(TextUtils.isEmpty(photoUrl) && hagId > 0)) {
                ImageLoader.showDrawable(defResId, anchorHeadView, ImageConfig.portraitConfig());
            } else {
                FaceHelperFactory.loadFace(photoUrl, hagId, FaceHelperFactory.FaceType.FriendFace,
                        anchorHeadView, ImageConfig.portraitConfig(), defResId);
            }
        }
    }

    @Override
    public void removeContentView(View view) {
        // The view is removed from any old parent first, since Android refuses to add a view that
        // already has a parent. It then replaces all children of the true-love invite layout.
        if (view != null && trueLoveInviteLayout != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }

            trueLoveInviteLayout.removeAllViews();
            trueLoveInviteLayout.addView(view);
            trueLoveInviteLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading() {
        // Clears and hides the real-love layout and drops the nick's right padding that
        // setContentView adds.
        if(realLoveLayout != null) {
            realLoveLayout.removeAllViews();
            realLoveLayout.setVisibility(View.GONE);
        }

        if(nickNameView != null) {
            nickNameView.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void hideLoading() {
        // Clears and hides the true-love invite layout that removeContentView fills.
        if(trueLoveInviteLayout != null) {
            trueLoveInviteLayout.removeAllViews();
            trueLoveInviteLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike onDefaultHolderCreated, this detaches the previous holder before attaching the new one.
     */
    @Override
    public void onHolderCreated(IProgramInfoBizHolder holder) {
        if (bizHolder != null) {
            bizHolder.detach(getLifecycle());
        }

        bizHolder = holder;
        // The new holder is attached to the activity and this component's lifecycle, which
        // onDestroy later detaches.
        holder.attach(getActivity(), getLifecycle());
    }

    @Override
    public void showMessage(String onlineUsersCount) {
        // Any throw while setting the count or the heat value is logged and swallowed.
        try {
            if (onlineCountView != null) {
                onlineCountView.setText(onlineUsersCount);
            }
            OnlineUsersHandle.Companion.getInstance().setHeatValue(onlineUsersCount);
        } catch (Throwable th) {
            MLog.errorWithThrowable(TAG, th);
        }
    }

    @Override
    public void setVisible(boolean isVisible) {
        MLog.infoTagged(TAG, "updateFollowState: show=%s", isVisible);
        // Records a follow timestamp for completion-rate stats when that service is available.
        ICompletionRateStatistic completionRate = DartsApi.getDartsNullable(ICompletionRateStatistic.class);
        if (completionRate != null) {
            completionRate.customizeTagInfo("follow", "total", System.currentTimeMillis());
        }

        if (followArea != null) {
            // Visible shows the follow icon rather than the spinner and clears the real-love
            // content and nick padding. Hidden goes through resetFollowArea. Nothing changes when
            // the follow area is missing.
            if (isVisible) {
                followArea.setVisibility(View.VISIBLE);
                setFollowEnabled(false);
                if (realLoveLayout != null && realLoveLayout.getVisibility() == View.VISIBLE) {
                    realLoveLayout.removeAllViews();
                    realLoveLayout.setVisibility(View.GONE);
                }
                if(nickNameView != null) {
                    nickNameView.setPadding(0, 0, 0, 0);
                }
            } else {
                resetFollowArea();
            }
        }
    }

    @Override
    public void setRecordEnabled(boolean visible) {
        if(bizHolder != null) {
            // Forwards the visible flag to the holder with false as the second argument, whereas
            // setStatus passes true.
            bizHolder.onProgramInfoUpdated(getPresenter().getUsingAnchorUid(), false, visible, null);
        }
    }

    public void onFollowGuideEvent(IsFollowGuideEvent isFollowEvent) {
        showFollowGuide();
    }

    public void onLiveTaskTips(LiveTaskTipsEventArgs busEventArgs) {
        MLog.info(TAG, "onShowLiveTaskGuideEventArgs busEventArgs: %s" + busEventArgs);
        String taskText = busEventArgs.taskValue;
        // Only taskType 1 shows the task bubble. Other types are ignored.
        if (busEventArgs.taskType == 1) {
            showTaskFollowGuide(taskText);
        }
    }

    @Override
    public void setStatus(boolean isFollow, String broadcastId) {
        // When the follow notification can be shown, the holder is not updated.
        if (FollowNotificationManager.INSTANCE.canShowNotification()) {
            return;
        }
        if(bizHolder != null) {
            bizHolder.onProgramInfoUpdated(getPresenter().getUsingAnchorUid(), true, isFollow, broadcastId);
        }
    }

    @Override
    public void setCoverDrawable(Drawable drawable) {
        try {
            // The drawable is set as the background and the view is made visible. A throw is
            // logged, not rethrown.
            authVImage.setBackgroundDrawable(drawable);
            if (authVImage.getVisibility() != View.VISIBLE) {
                authVImage.setVisibility(View.VISIBLE);
            }
        } catch (Throwable th) {
            MLog.errorWithThrowableTag(TAG, "setAuthVBackground: throwable", th);
        }
    }

    @Override
    public void setContentView(View view) {
        // Hides the follow area and guides and notifies the presenter. It then adds 30 dp of right
        // padding to the nick.
        hideFollowGuide();
        notifyPresenter();
        if(nickNameView != null) {
            nickNameView.setPadding(0, 0, (int) ResolutionUtils.convertDpToPixel(30, getContext()), 0);
        }

        if (view != null && realLoveLayout != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }

            // Unlike removeContentView, existing children are kept. The layout stays GONE for the
            // union base template.
            realLoveLayout.addView(view);
            realLoveLayout.setVisibility(isUnionbaseTemplate() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onDefaultHolderCreated(IProgramInfoBizHolder holder) {
        // The default holder is set without detaching any previous one, unlike onHolderCreated.
        bizHolder = holder;
        holder.attach(getActivity(), getLifecycle());
    }

    public void onTemplateIdUpdate(TemplateIdUpdateEvent busEventArgs) {
        MLog.infoTagged(TAG, "onTemplateIdUpdateEvent busEventArgs == %s", busEventArgs);
        // Refreshes the channel number visibility from the event's template id.
        updateChannelVisibility(busEventArgs.getTemplateId());
    }

    /**
     * Returns true here, so initView sets the online icon from OnlineUsersHandle. The method is
     * public and can be overridden.
     */
    public boolean shouldShowOnlineIcon() {
        return true;
    }
    
    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once. Its own flag makes repeated bindEvent calls harmless.
        if (mEventBinder == null) {
            mEventBinder = new BaseLiveInfoComponent$$EventBinder();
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
     * Timers are disposed first, so none fires after its bubble is dismissed. The bubbles are
     * dismissed but their references are kept.
     */
    private void releaseGuides() {
        MLog.info(TAG, "onRelease");
        RxUtils.dispose(followGuideDisposable);
        followGuideDisposable = null;
        if (followGuidePopup != null) {
            followGuidePopup.dismiss();
        }
        RxUtils.dispose(taskGuideDisposable);
        taskGuideDisposable = null;
        if (taskGuidePopup != null) {
            taskGuidePopup.dismiss();
        }
    }
}

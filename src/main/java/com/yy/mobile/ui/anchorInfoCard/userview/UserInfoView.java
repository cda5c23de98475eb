/*
 * Fills a user card with the YY number, guild text, live room number, noble-privilege entry and
 * the truelove, guard and neighbor buttons. setUserInfo2 decides whether the card's user is the
 * current top-mic user. If that user's room id is not yet known, it sets awaitingRoomQuery and
 * leaves the truelove button hidden until an onQueryAnchorRoomId event arrives through the event
 * binder. Showing truelove also starts the neighbor-entrance query, whose subscription is held in
 * disposables until deInit clears it. Guard and truelove visibility always pass through the two
 * update helpers, which can force a view to GONE whatever visibility was asked for.
 */
package com.yy.mobile.ui.anchorInfoCard.userview;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.template.ITemplateMgrCore;
import com.duowan.mobile.livebasebiz.pluginsconfig.IPluginPropertyCore;
import com.duowan.mobile.livebasebiz.pluginsconfig.PluginPropertyKey;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.liveapi.user.personalinfocard.IPersonalCardDiversity;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_onQueryAnchorRoomId_EventArgs;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_openTreasure_EventArgs;
import com.yy.mobile.ui.anchorInfoCard.CardMessageEvent;
import com.yy.mobile.ui.utils.DimensUtils;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.YYJumpWebUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.businesstranport.ITrueLoveCore;
import com.garvato.core.live.template.BackupTemplateHelperKt;
import com.garvato.core.luckybag.event.GuradOpenExitDialogEventArgs;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.neighbor.INeighborCore;
import com.garvato.core.neighbor.NeighborEvent;
import com.garvato.core.noble.INNobleCore;
import com.garvato.core.noble.bean.NobleTypeBean;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.url.LiveUriProvider;
import com.garvato.core.user.UserInfo;
import com.garvato.core.vip.dressup.Dressup;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.Map;

public class UserInfoView extends AbsUserInfoView implements EventCompat {
    public static final String TAG = "UserInfoView";
    /**
     * Holds the neighbor-entrance subscriptions. It is created in initViews and cleared in deInit,
     * so the card can be filled again afterwards.
     */
    public CompositeDisposable disposables;
    public View noblePrivilegeLayout;
    public ImageView dressUpView;
    public RelativeLayout trueloveContainer;
    public RelativeLayout guardContainer;
    public ImageView trueloveIcon;
    public TextView trueloveDesc;
    public TextView yyNumView;
    public View neighborButton = null;
    /**
     * Last non-empty result of the neighbor-entrance query; it is sent in the NeighborEvent when
     * the button is clicked.
     */
    public String neighborInfo = "";

    /**
     * initViews reads rootView right away, so the layout must already be inflated when super
     * returns; every view field stays null until then.
     */
    public UserInfoView(Context context) {
        super(context);
        initViews(getRootView());
    }

    /**
     * Each call adds one more subscription to disposables, and the result is observed on the main
     * thread because it changes the button. An empty string hides the button, while a non-empty
     * one is stored and shows it, so the button can only be clicked once neighborInfo is set. An
     * error is only logged, and the button keeps its current state.
     */
    private void subscribeNeighborInfo() {
        if (alwaysHideTrasureNeighborButton) {
            MLog.info(TAG, "hideTrasureNeighborButton always");
            neighborButton.setVisibility(View.GONE);
        } else {
            disposables.add(CoreFactory.getCore(INeighborCore.class)
                    .queryNeighborEntrance()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String shouldShow) throws Exception {
                            if(shouldShow.isEmpty()){
                                neighborButton.setVisibility(View.GONE);
                            }else{
                                neighborInfo = shouldShow;
                                neighborButton.setVisibility(View.VISIBLE);
                            }

                        }
                    }, RxUtils.errorConsumer(TAG)));
        }
    }

    @Override
    public void deInit() {
        super.deInit();
        // clear() cancels pending neighbor queries but leaves the container usable for the next
        // setUserInfo2.
        disposables.clear();
        uid = 0;
    }

    @Override
    public ImageView getDressUpView() {
        return dressUpView;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_user_info_new;
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public void onViewReady() {
        // The entry shows only if a noble bean exists, nobility is not always hidden, bean.type is
        // at most the honour value and no backup template is active. Example: type 3 with honour 5
        // shows it, and type 6 with honour 5 hides it.
        INNobleCore core = CoreFactory.getCore(INNobleCore.class);
        NobleTypeBean bean = core.getNobleTypeBean();
        if (bean == null || alwaysHideNobel) {
            MLog.info(TAG, "noblePrivilege bean:" + bean + " alwaysHideNobel:" + alwaysHideNobel);
            noblePrivilegeLayout.setVisibility(View.GONE);
            return;
        }
        if (bean.type <= core.getNobleHonourValue() && !BackupTemplateHelperKt.isBackupTemplateAvailable()) {
            noblePrivilegeLayout.setVisibility(View.VISIBLE);
        } else {
            noblePrivilegeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUidBound(long uid) {
    }

    @Override
    public void onPictureFrameShow() {
        // Converts 16dp to pixels, for example 48px at density 3.0. That one value is applied to
        // the named margin of each listed view.
        int pxFromDp = DimensUtils.dpToPx(mContext, 16.0F);
        adjustLayoutMargin(rootView.findViewById(R.id.dressup_riv), "topMargin", pxFromDp);
        adjustLayoutMargin(rootView.findViewById(R.id.medal_image), "topMargin", pxFromDp);
        adjustLayoutMargin(rootView.findViewById(R.id.ll_to_live_room), "topMargin", pxFromDp);
        View speakForbidIv = rootView.findViewById(R.id.speakForbidIv);
        adjustLayoutMargin(speakForbidIv, "rightMargin", pxFromDp);
        adjustLayoutMargin(speakForbidIv, "bottomMargin", pxFromDp);
        adjustLayoutMargin(rootView.findViewById(R.id.anchor_info_container), "topMargin", pxFromDp);
        adjustLayoutMargin(rootView.findViewById(R.id.numbers_container), "topMargin", pxFromDp);
        adjustLayoutMargin(rootView.findViewById(R.id.noble_privilege_layout), "topMargin", pxFromDp);
    }

    public LinearLayout exitOptLayout;
    public RecycleImageView trueloveBtnLayout;

    /**
     * Assignment order matters: guardContainer and the truelove views are looked up before
     * updateGuardVisibility and updateTrueloveVisibility run, because those helpers skip any view
     * that is still null.
     */
    private void initViews(View view) {
        disposables = new CompositeDisposable();
        noblePrivilegeLayout = view.findViewById(R.id.noble_privilege_layout);
        noblePrivilegeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MLog.info(TAG, "#noblePrivilegeLayout click");
                // The statistic is sent before the login check, so clicks from logged-out users
                // are counted too.
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51010",
                        "0009", statProperty);
                // mContext is cast to Activity, so the card needs an Activity context. A logged-in
                // user gets the noble description page. Otherwise a login dialog opens only when
                // BaseFragmentApi is available, and nothing happens if it is not.
                if (LoginUtil.isLogined()) {
                    StringBuffer sb = new StringBuffer();
                    sb.append(LiveUriProvider.nobleDescriptionUrl);
                    YYJumpWebUtils.toWindowWithDefaultRatio((Activity) mContext, sb.toString());
                } else if (CoreApiManager.getInstance() != null
                        && CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null) {
                    CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(((Activity) mContext));
                }
            }
        });

        exitOptLayout = view.findViewById(R.id.layout_exit_opt);

        trueloveBtnLayout = view.findViewById(R.id.truelove_btn_layout);
        trueloveIcon = view.findViewById(R.id.iv_truelove_icon);
        trueloveDesc = view.findViewById(R.id.tv_truelove_desc);
        trueloveContainer = view.findViewById(R.id.rly_truelove_container);
        guardContainer = view.findViewById(R.id.rvGuard);
        updateGuardVisibility(View.GONE);
        // While a backup template is active, a guard click is dropped completely: no event is
        // posted and the head listener is not called.
        guardContainer.setOnClickListener(v -> {
            if (BackupTemplateHelperKt.isBackupTemplateAvailable()) {
                MLog.info(TAG, "isBackupTemplate return");
                return;
            }
            RxBus.getDefault().post(new GuradOpenExitDialogEventArgs(true));
            if (mHeadClickListener != null) {
                mHeadClickListener.onClick(guardContainer);
            }
        });
        trueloveBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BackupTemplateHelperKt.isBackupTemplateAvailable()) {
                    MLog.info(TAG, "isBackupTemplate return");
                    return;
                }
                RxBus.getDefault().post(new ITrueLoveClient_openTreasure_EventArgs());
                if (mHeadClickListener != null) {
                    mHeadClickListener.onClick(trueloveBtnLayout);
                }
            }
        });

        // The truelove views start hidden; showTrueLove, setUserInfo2 or onQueryAnchorRoomId make
        // them visible.
        trueloveBtnLayout.setVisibility(View.GONE);
        updateTrueloveVisibility(View.GONE);
        dressUpView = view.findViewById(R.id.dressup_riv);

        neighborButton = view.findViewById(R.id.neighbor_userinfo_button);
        neighborButton.setVisibility(View.GONE);
        neighborButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is reported before the backup-template check, so it is counted even
                // when the click is then ignored.
                HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(), "51730", "0007");
                if (BackupTemplateHelperKt.isBackupTemplateAvailable()) {
                    MLog.info(TAG, "isBackupTemplate return");
                    return;
                }
                NeighborEvent neighborEvent = new NeighborEvent(
                        true,
                        neighborInfo
                );
                RxBus.getDefault().post(neighborEvent);
                if (mHeadClickListener != null) {
                    mHeadClickListener.onClick(neighborButton);
                }
            }
        });

        yyNumView = view.findViewById(R.id.tv_yy_num);
        yyNumView.setOnClickListener(v -> {
            // Only a positive yyId is copied. If the clipboard call fails, the error is logged and
            // no toast is shown.
            if (this.userInfo != null && this.userInfo.yyId > 0) {
                try {
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("YY号", this.userInfo.yyId + "");
                    cm.setPrimaryClip(mClipData);
                    SingleToastUtil.showToast("复制成功");
                } catch (Exception e) {
                    MLog.error(TAG, e);
                }
            }
        });
    }

    @Override
    public void setUserInfo2(long uid, String url) {
        super.setUserInfo2(uid, url);
        MLog.info(TAG, "updateView mUid:" + uid + " mIconUrl:" + url);
        currentUid = uid;
        if (currentUid == ChannelApi.Factory.get().getCurrentTopMicId()) {
            if (CoreFactory.getCore(ITrueLoveCore.class).getUserRoomId(currentUid) <= 0) {
                // This flag makes onQueryAnchorRoomId handle only one reply for this request.
                awaitingRoomQuery = true;
                CoreFactory.getCore(ITrueLoveCore.class).cancelRequest(currentUid);
            } else {
                trueloveBtnLayout.setVisibility(View.VISIBLE);
                updateTrueloveVisibility(View.VISIBLE);
                subscribeNeighborInfo();
            }
            updateGuardVisibility(View.VISIBLE);
        } else {
            updateGuardVisibility(View.GONE);
        }
    }

    @Override
    public void showTrueLove() {
        trueloveBtnLayout.setVisibility(View.VISIBLE);
        updateTrueloveVisibility(View.VISIBLE);
    }

    /**
     * The container is forced to GONE for the social business, when alwaysHideTrasureLove is set,
     * or when the template has changed; a missing template core counts as unchanged. The icon and
     * description always follow the requested visibility, even when the container is forced
     * hidden.
     */
    private void updateTrueloveVisibility(int visibility) {
        if (trueloveContainer != null) {
            String businessId = ChannelApi.Factory.get().getBusinessId();
            MLog.info(TAG, "newTrueloveShow visibility = " + visibility + " always hideTrasureLove:" + alwaysHideTrasureLove + " businessId:" + businessId);
            ITemplateMgrCore templateMrgCore = CoreFactory.getCore(ITemplateMgrCore.class);
            boolean templateChanged = false;
            if (templateMrgCore != null) {
                templateChanged = templateMrgCore.isTemplateChanged();
            }
            if ("social".equals(businessId) || alwaysHideTrasureLove || templateChanged) {
                trueloveContainer.setVisibility(View.GONE);
            } else {
                trueloveContainer.setVisibility(visibility);
            }
        }

        if (trueloveIcon != null) {
            trueloveIcon.setVisibility(visibility);
        }

        if (trueloveDesc != null) {
            trueloveDesc.setVisibility(visibility);
        }
    }

    /**
     * Asking for VISIBLE can still hide the guard. Example: with topMicId 0 the guard becomes GONE
     * even though VISIBLE was passed. The same happens for the social business or when
     * alwaysHideGuard is set.
     */
    private void updateGuardVisibility(int visibility) {
        if (guardContainer == null) {
            return;
        }
        String businessId = ChannelApi.Factory.get().getBusinessId();
        long topMicId = ChannelApi.Factory.get().getCurrentTopMicId();

        MLog.info(TAG, "#refreshGuardShow" + " businessId:" + businessId + " topMicId:" + topMicId + " alwaysHideGuard:" + alwaysHideGuard);
        if ("social".equals(businessId) || topMicId == 0 || alwaysHideGuard) {
            guardContainer.setVisibility(View.GONE);
        } else {
            guardContainer.setVisibility(visibility);
        }
    }

    @Override
    public void onUserInfoLoaded(UserInfo userInfo) {
        super.onUserInfoLoaded(userInfo);
        if (userInfo != null) {
            // The text is always set, but it is shown only when the diversity core exists, that
            // core allows the YY number and yyId is positive.
            yyNumView.setText("YY号 : " + userInfo.yyId);
            boolean showYYNum = false;
            IPersonalCardDiversity i = ICoreManagerBase.getCore(IPersonalCardDiversity.class);
            if (i != null) {
                if (i.isShowYYNum()) {
                    if (userInfo.yyId > 0) {
                        showYYNum = true;
                    }
                }
            }
            yyNumView.setVisibility(showYYNum ? View.VISIBLE : View.GONE);

            boolean shouldSetGuildText;
            // Guild text is skipped only for userType 1 when signOwYY parses to a positive number.
            // Example: userType 1 with signOwYY "12345" skips it, and any other user type sets it.
            if (mEntUserInfo != null) {
                if (mEntUserInfo.userType == 1 && !FP.isNullOrEmpty(mEntUserInfo.signOwYY) && StringUtils.safeParseLong(mEntUserInfo.signOwYY) > 0) {
                    shouldSetGuildText = false;
                } else {
                    shouldSetGuildText = true;
                }
            } else {
                shouldSetGuildText = true;
            }

            String guildStr = "";
            if (shouldSetGuildText) {
                // Without the diversity core the text is set to empty but is still made visible.
                if (ICoreManagerBase.getCore(IPersonalCardDiversity.class) != null) {
                    guildStr = ICoreManagerBase.getCore(IPersonalCardDiversity.class).getYYNumText(userInfo.yyId, false);
                }
                guildInfoTxt.setText(guildStr);
                guildInfoTxt.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void updateView() {
        // The whole method does nothing while mEntUserInfo is null. The guild line prefers
        // signOwYY, then falls back to yyId-based text, and is hidden when neither is available.
        if (mEntUserInfo != null) {
            if (guildInfoTxt != null) {
                if (!StringUtils.isEmpty(mEntUserInfo.signOwYY)) {
                    guildInfoTxt.setText("公会 : " + mEntUserInfo.signOwYY);
                    guildInfoTxt.setVisibility(View.VISIBLE);
                    guildInfoTxt.setVisibility(View.VISIBLE);
                } else {
                    if (userInfo != null) {
                        String guildStr = "";
                        if (ICoreManagerBase.getCore(IPersonalCardDiversity.class) != null) {
                            guildStr = ICoreManagerBase.getCore(IPersonalCardDiversity.class).getYYNumText(userInfo.yyId, false);
                        }
                        guildInfoTxt.setText(guildStr);
                        guildInfoTxt.setVisibility(View.VISIBLE);
                    } else {
                        guildInfoTxt.setVisibility(View.GONE);
                    }
                }
            }
            // A positive GameRoomId always wins, and zero leaves the room text untouched. Only a
            // negative value falls through to the ent-info ids. Those are checked in the order
            // roomId, roomIdLong, topId, subId, and the first positive one is shown; for example
            // roomId 0, roomIdLong 0 and topId 777 shows 777. If none is positive, or userType is
            // not 1, subscribeTopic(uid) is called instead.
            if (GameRoomId > 0) {
                mLiveRoomIdText.setText("直播间号 : " + String.valueOf(GameRoomId));
                mLiveRoomIdText.setVisibility(View.VISIBLE);
            } else if (GameRoomId == 0) {
            } else if (mLiveRoomIdText != null) {
                if (mEntUserInfo.userType == 1) {
                    if (mEntUserInfo.roomId > 0) {
                        mLiveRoomIdText.setText("直播间号 : " + String.valueOf(mEntUserInfo.roomId));
                        mLiveRoomIdText.setVisibility(View.VISIBLE);
                    } else if (mEntUserInfo.roomIdLong > 0) {
                        mLiveRoomIdText.setText("直播间号 : " + String.valueOf(mEntUserInfo.roomIdLong));
                        mLiveRoomIdText.setVisibility(View.VISIBLE);
                    } else if (mEntUserInfo.topId > 0) {
                        mLiveRoomIdText.setText("直播间号 : " + String.valueOf(mEntUserInfo.topId));
                        mLiveRoomIdText.setVisibility(View.VISIBLE);
                    } else if (mEntUserInfo.subId > 0) {
                        mLiveRoomIdText.setText("直播间号 : " + String.valueOf(mEntUserInfo.subId));
                        mLiveRoomIdText.setVisibility(View.VISIBLE);
                    } else {
                        CoreFactory.getCore(IMobileLiveCore.class).subscribeTopic(uid);
                    }
                } else {
                    CoreFactory.getCore(IMobileLiveCore.class).subscribeTopic(uid);
                }
            }
        }
    }

    /**
     * Set by setUserInfo2 when the room id is unknown; onQueryAnchorRoomId clears it.
     */
    public boolean awaitingRoomQuery = false;

    public void onQueryAnchorRoomId(ITrueLoveClient_onQueryAnchorRoomId_EventArgs eventArgs) {
        if (!awaitingRoomQuery) {
            return;
        }
        // The flag is cleared before the event is checked, so even a reply that is then ignored
        // ends the wait.
        awaitingRoomQuery = false;
        long roomId = eventArgs.getRoomId();
        Map<String, String> extraParams = eventArgs.getExtraParams();

        String channelType = "";
        // A missing or empty channeltype leaves the button as it is.
        if (extraParams != null && extraParams.size() > 0) {
            channelType = extraParams.get("channeltype");
        }

        MLog.info(TAG, "onQueryAnchorRoomId channelType : " + channelType);
        if (TextUtils.isEmpty(channelType)) {
            return;
        }
        int type = StringUtils.safeParseInt(channelType);
        // For type 1 the room must equal the current channel's topSid; a mismatch hides only the
        // button and does not touch the container. A room id of 0 or less leaves type 1 unchanged.
        // For any other type, a positive room shows truelove and anything else hides it.
        if (type == 1) {
            if (roomId > 0) {
                if (roomId == ChannelApi.Factory.get().getCurrentChannelInfo().topSid) {
                    trueloveBtnLayout.setVisibility(View.VISIBLE);
                    updateTrueloveVisibility(View.VISIBLE);
                    subscribeNeighborInfo();
                } else {
                    trueloveBtnLayout.setVisibility(View.GONE);
                }
            }
        } else {
            if (roomId > 0) {
                trueloveBtnLayout.setVisibility(View.VISIBLE);
                updateTrueloveVisibility(View.VISIBLE);
                subscribeNeighborInfo();
            } else {
                trueloveBtnLayout.setVisibility(View.GONE);
                updateTrueloveVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setDressUp(Dressup dressup) {
        super.setDressUp(dressup);
        MLog.info(TAG, "onDressUp=" + dressup);
        if (dressup.getExtendInfo() != null) {
            Map<String, String> mapExtendInfo = dressup.getExtendInfo();
            if (mapExtendInfo == null) {
                return;
            }
            String swfUrl = "";
            String skinTop = "";
            if (mapExtendInfo.get("skinUrl") != null) {
                swfUrl = mapExtendInfo.get("skinUrl");
            }
            if (mapExtendInfo.get("skinTop") != null) {
                skinTop = mapExtendInfo.get("skinTop");
            }
            MLog.info(TAG, "skinUrl==" + swfUrl);
            if (!StringUtils.isEmpty(swfUrl)) {
                CardMessageEvent cardMessageEvent = new CardMessageEvent(1, swfUrl);
                if (!StringUtils.isEmpty(skinTop)) {
                    cardMessageEvent.setHasSkinTop(true);
                }
                RxBus.getDefault().post(cardMessageEvent);
            }
        }
    }

    @Override
    public void setHostImageUrl(String hostImageUrl) {
        MLog.debug(TAG, "onRequestDetailUserInfo setHostImageUrl = %s", hostImageUrl);
        Glide.with(mIvHost).load(hostImageUrl).into(mIvHost);
        mIvHost.setVisibility(View.VISIBLE);
        showByNickName();
    }

    /**
     * Set by setUserInfo2 and compared with the top-mic id. deInit resets uid, not this field.
     */
    public long currentUid;

    /**
     * Acts only when the mic is open and mobile live is not connected. A top uid of 0 hides the
     * guard; any other value asks for VISIBLE, which updateGuardVisibility can still override.
     */
    public void onUpdateCurrentChannelMicQueue(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs eventArgs) {
        if (eventArgs.getMicOpen()) {
            MLog.info(TAG, "getNewTopUid :" + eventArgs.getTopUid());
            if (ICoreManagerBase.getCore(IMobileLiveCore.class).isConnected()) {
                return;
            }
            long topuid = eventArgs.getTopUid();
            if (topuid == 0) {
                updateGuardVisibility(View.GONE);
            } else {
                updateGuardVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new UserInfoView$$EventBinder();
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

    public EventBinder eventBinder;

    @Override
    public void setClickable(boolean isClickable) {
        // The plugin property defaults to true when it is unset.
        boolean isShow = (boolean) CoreFactory.getCore(IPluginPropertyCore.class).getProperty(
                PluginPropertyKey.NoblePrivilegeLayout.getKey(), true);
        if (isClickable && isShow) {
            INNobleCore core = CoreFactory.getCore(INNobleCore.class);
            NobleTypeBean bean = core.getNobleTypeBean();
            if (bean == null || alwaysHideNobel) {
                MLog.info(TAG, "noblePrivilege#need bean:" + bean + " alwaysHideNobel:" + alwaysHideNobel);
                noblePrivilegeLayout.setVisibility(View.GONE);
                return;
            }
            int nobleType = bean.type;
            int honor = core.getNobleHonourValue();
            // Because && binds tighter than ||, this reads (type <= honour and type != 0) or
            // backup template. Examples with honour 5: type 0 is visible, type 3 is hidden and
            // type 6 is visible.
            if (nobleType <= honor && nobleType != 0
                    || BackupTemplateHelperKt.isBackupTemplateAvailable()) {
                noblePrivilegeLayout.setVisibility(View.GONE);
            } else {
                noblePrivilegeLayout.setVisibility(View.VISIBLE);
            }
            // Checked last, so a connected mobile live hides the entry whatever the result above
            // was.
            if (CoreFactory.getCore(IMobileLiveCore.class).isConnected()) {
                noblePrivilegeLayout.setVisibility(View.GONE);
            }
        } else {
            noblePrivilegeLayout.setVisibility(View.GONE);
        }
    }
}

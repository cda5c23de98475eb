/*
 * Drives the header view above a gift panel for one anchor uid. It shows a line naming the anchor,
 * a follow toggle, a button that opens the anchor profile, and a button that posts a rank notify
 * event. setAnchorUid or onViewCreated calls loadUserInfo, which uses cached user and profile data
 * or requests it. Bus events delivered through the event binder later fill userInfo, entUserInfo
 * and isFollowed and redraw the affected views. View fields exist only after onViewCreated, so
 * setAnchorUid defers loading until then, and onDestroy zeroes anchorUid so late results are
 * ignored.
 */
package com.yy.mobile.ui.gift;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.duowan.mobile.livebasebiz.utils.AbstractViewController;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.multifightpk.IMultiFightPKCore;
import com.yy.mobile.liveapi.multifightpk.MultiFightPK_OnShowContRankNotify_EventArgs;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.subscribebroadcast.ISubscribeBroadcastCore;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.mobile.ylink.bridge.coreapi.ProgramInfoApi;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.profile.EntUserInfo;
import com.garvato.core.profile.IProfileCore;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.subscribe.ISubscribeCore;
import com.garvato.core.user.IUserCore;
import com.garvato.core.user.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MultiFightPKGiftTopController extends AbstractViewController {

    public static final String TAG = "MultiFightPKGiftTopController";

    public DialogLinkManager dialogLinkManager;

    /**
     * A value of 0 means no anchor. onDestroy resets it to 0, and several result handlers ignore
     * events while it is 0.
     */
    public long anchorUid;

    public TextView sendTipsView;
    public TextView followBtn;
    public View infoBtn;
    public View contRankBtn;

    /**
     * Changed only by onQueryBookAnchorBatchResult and successful subscribe or unsubscribe
     * results. It decides the follow button text and selected state.
     */
    public boolean isFollowed;
    /**
     * Set by a follow click and cleared by the next onSubscribeResult. Subscribe results arriving
     * while it is false are ignored.
     */
    public boolean isSubscribing;
    /**
     * Limits success toasts to actions started by a click here. Each handled subscribe or
     * unsubscribe result clears it.
     */
    public boolean showResultToast;
    public UserInfo userInfo;
    public EntUserInfo entUserInfo;
    /**
     * True from onViewCreated until onDestroy. setAnchorUid checks it because the view fields are
     * null before the view exists.
     */
    public boolean isViewCreated;
    public EventBinder eventBinder;

    private void updateSendTips() {
        // The line combines the title the PK core returns for the user id with the nickname.
        // Without userInfo the line is blanked, for example right after setAnchorUid clears it.
        if (userInfo != null) {
            String title = CoreFactory.getCore(IMultiFightPKCore.class).getContName(userInfo.userId);
            sendTipsView.setText(String.format("送给%s: %s", title, userInfo.nickName));
        } else {
            sendTipsView.setText("");
        }
    }

    private void refreshViews() {
        updateFollowButton();
        updateSendTips();
    }

    private void showToast(String text) {
        if (getActivity() == null) {
            return;
        }
        Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
    }

    private void showToastRes(int textId) {
        if (getActivity() == null) {
            return;
        }
        Toast.makeText(getActivity(), textId, Toast.LENGTH_LONG).show();
    }

    private void bindFollowButton() {
        followBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed network check leaves before any state change or statistic report.
                if (!checkNetToast()) {
                    return;
                }

                if (isLogined()) {
                    // Unfollowing goes through a confirmation dialog. isSubscribing is not set,
                    // because onUnSubscribeResult matches only by anchor uid.
                    if (isFollowed) {
                        //点击取消关注
                        OkCancelDialog selectDialog =
                                new OkCancelDialog("确定不再关注吗？", "不再关注", "取消", true, true,
                                        new OkCancelDialogListener() {
                                            @Override
                                            public void onOk() {
                                                showResultToast = true;
                                                // The returned stream gets an empty subscribe(). The
                                                // follow state is updated in onUnSubscribeResult,
                                                // not here.
                                                CoreFactory.getCore(ISubscribeCore.class).unsubscribeAsync(anchorUid).subscribe();
                                            }

                                            @Override
                                            public void onCancel() {
                                            }
                                        });
                        dialogLinkManager.showDialog(selectDialog);
                    } else {
                        //点击关注
                        isSubscribing = true;
                        showResultToast = true;
                        CoreFactory.getCore(ISubscribeCore.class).subscribeAsync(anchorUid).subscribe();
                    }
                } else {
                    // A logged-out user gets the login screen with anchorUid as the auto-follow
                    // target, and no local flag changes.
                    BaseFragmentApi.LoginFragmentBuilder.create(getActivity())
                            .setAutoFollowTargetUid(anchorUid)
                            .show();
                }

                // Reported for every click that passes the network check, whichever branch ran
                // above.
                Property property = new Property();
                property.putString("key1", checkAnchorValid(LoginUtil.getCurrentUid()) ? "2" : "3");
                CoreFactory.getCore(IHiidoStatisticCore.class)
                        .reportEvent(LoginUtil.getCurrentUid(), "51331", "0005", property);
            }
        });
    }

    private void bindInfoButton() {
        infoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile opens only for a positive uid. The statistic below is reported
                // either way.
                if (anchorUid > 0) {
                    boolean isLive;
                    if (!CoreFactory.getCore(IMobileLiveCore.class).isConnected()) {
                        isLive = false;
                    } else {
                        isLive = true;
                    }
                    navigateToProfile(isLive);
                }
                CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent(LoginUtil.getCurrentUid(), "51331", "0006");
            }
        });
    }

    private void loadUserInfo() {
        // A zero or negative uid loads nothing, leaving both info fields as they were.
        if (anchorUid > 0) {
            userInfo = CoreFactory.getCore(IUserCore.class).getUserInfo(anchorUid);
            entUserInfo = CoreFactory.getCore(IProfileCore.class).getUserInfo(anchorUid);

            // 没有用户信息时重新获取用户信息
            if (userInfo == null) {
                CoreFactory.getCore(IUserCore.class).setUserFlag(anchorUid, true);
            }

            // Without a cached profile it is requested, and requestFollowInfo waits for
            // onRequestProfile. With a cached profile it runs now, with userType 1 choosing the
            // anchor branch.
            if (entUserInfo == null) {
                CoreFactory.getCore(IProfileCore.class).requestUserInfo(anchorUid);
            } else {
                requestFollowInfo(entUserInfo.userType == 1);
            }

        }
    }

    private void updateFollowButton() {
        // && binds tighter than ||, so the button hides when the anchor is the logged-in user or
        // nobody is logged in. Example: anchorUid 0 while logged in fails the first clause and
        // passes the second, so the button shows.
        if (anchorUid != 0 && anchorUid == LoginUtil.getCurrentUid() || !LoginUtil.isLogined()) {
            followBtn.setVisibility(View.INVISIBLE);
            return;
        }

        if (isFollowed) {
            followBtn.setVisibility(View.VISIBLE);
            followBtn.setSelected(true);
            followBtn.setText("已关注");
        } else {
            followBtn.setVisibility(View.VISIBLE);
            followBtn.setSelected(false);
            followBtn.setText("关注");
        }
    }

    public void setAnchorUid(long anchorUid) {
        // Cached info is cleared first, so data for the previous anchor is never shown or matched
        // against the new uid.
        entUserInfo = null;
        userInfo = null;
        this.anchorUid = anchorUid;
        // Before the view exists this only records the uid, and onViewCreated loads it later.
        if (isViewCreated) {
            loadUserInfo();
            refreshViews();
        }
    }

    public void requestFollowInfo(boolean isAnchor) {
        MLog.info(TAG, "requestFollowInfo isAnchor:" + isAnchor + ", mUid:" + anchorUid);
        // Nothing is sent while logged out. isFollowed itself changes only in the result handlers.
        if (LoginUtil.isLogined()) {
            if (isAnchor) {
                CoreFactory.getCore(ISubscribeCore.class).removeLegacySubscription(anchorUid);
            } else {
                List<Long> uidList = new ArrayList<>();
                uidList.add(anchorUid);
                CoreFactory.getCore(ISubscribeCore.class).cancelSubscribeUids(LoginUtil.getCurrentUid(), uidList);
            }
        }
    }

    public void navigateToProfile(boolean isLive) {
        // Navigation happens only when CoreApiManager and its ProgramInfoApi are available.
        if (null != CoreApiManager.getInstance() && null != CoreApiManager
                .getInstance().getApi(ProgramInfoApi.class)) {
            Postcard postcard = ARouter.getInstance()
                    .build("/User/View")
                    .withLong("extra_anchor_uid", anchorUid)
                    .withInt("extra_tab_id", 0)
                    .withString("extra_person_source", "2");
            // getView() must be non-null here, which holds while the view created in onCreateView
            // is alive.
            postcard.navigation(getView().getContext());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_multi_fightpk_gift_top, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With anchorUid at 0, onSubscribeResult and onProfileLoaded ignore results that arrive
        // after destruction.
        anchorUid = 0;
        isViewCreated = false;
    }

    public void onQueryBookAnchorBatchResult(IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs event) {
        long currentUid = event.getUid();
        Map<Long, Boolean> friendList = event.getBookStatusMap();
        MLog.info(TAG, "onQueryBookAnchorBatchResult uid:" + currentUid + ",friendList=" + friendList);
        // Results are skipped for a zero uid, for a user other than the one logged in, or when
        // there is no status map.
        if (currentUid == 0 || currentUid != LoginUtil.getCurrentUid() || friendList == null) {
            return;
        }

        for (Map.Entry<Long, Boolean> entry : friendList.entrySet()) {
            // The Long key is unboxed and compared numerically with the field. The first match
            // sets isFollowed and stops the loop.
            if (entry.getKey() == anchorUid) {
                isFollowed = entry.getValue();
                updateFollowButton();
                return;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        // The dialog manager and view lookups must come before the bind calls and loadUserInfo,
        // because those use these fields.
        dialogLinkManager = new DialogLinkManager(getActivity());
        sendTipsView = (TextView) view.findViewById(R.id.send_tips);
        followBtn = (TextView) view.findViewById(R.id.follow_btn);
        infoBtn = view.findViewById(R.id.info_btn);
        contRankBtn = view.findViewById(R.id.cont_rank_btn);
        contRankBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxBus.getDefault().post(new MultiFightPK_OnShowContRankNotify_EventArgs(1, anchorUid));
                CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent(LoginUtil.getCurrentUid(), "51331", "0007");
            }
        });
        bindInfoButton();
        bindFollowButton();
        loadUserInfo();
        refreshViews();
    }


    public void onSubscribeResult(ISubscribeClient_onSubscribeResult_EventArgs event) {
        // This local shadows the field, so this.anchorUid below is the controller's anchor.
        long anchorUid = event.getAnchorId();
        boolean success = event.getSuccess();
        event.getExtraParams();

        MLog.info(TAG, "onSubscribeResult anchorUid=" + anchorUid + ",success=" + success);
        if (!isSubscribing) {
            return;
        }

        // The flag is cleared before the uid check, so a result for a different anchor still ends
        // the pending follow.
        isSubscribing = false;
        if (anchorUid != this.anchorUid || this.anchorUid == 0) {
            return;
        }

        if (success) {
            isFollowed = true;
            updateFollowButton();
            // On success the anchor's uid is also passed, as a string, to the broadcast
            // subscription core.
            CoreFactory.getCore(ISubscribeBroadcastCore.class).subscribeBroadcast(String.valueOf(anchorUid));
            if (showResultToast) {
                showToastRes(R.string.str_subscribe_succed);
            }
        } else {
            // On failure isFollowed is unchanged and the button is only redrawn.
            updateFollowButton();
        }

        showResultToast = false;
    }

    public void onUnSubscribeResult(ISubscribeClient_onUnSubscribeResult_EventArgs event) {
        long anchorUid = event.getAnchorId();
        boolean success = event.getSuccess();

        // Not gated by isSubscribing, so any unsubscribe result for this anchor updates the state,
        // whether or not it started here.
        if (anchorUid != this.anchorUid) {
            return;
        }

        if (success) {
            isFollowed = false;
            updateFollowButton();
            if (showResultToast) {
                showToastRes(R.string.str_unsubscribe_succ);
            }

            // After unfollowing, requestFollowInfo runs again when a profile is cached and the
            // user is still logged in.
            if (entUserInfo != null && LoginUtil.isLogined()) {
                requestFollowInfo(entUserInfo.userType == 1);
            }
        }

        // Reset on failure too, but only for results matching this anchor.
        showResultToast = false;
    }

    public void onRequestProfile(IProfileClient_onRequestProfile_EventArgs event) {
        EntUserInfo entUserInfo = event.getUserInfo();
        onProfileLoaded(entUserInfo);
    }

    private void onProfileLoaded(EntUserInfo info) {
        MLog.info(TAG, "onRequestProfile info=" + info);
        // Profiles for other uids, or any profile arriving while anchorUid is 0, are ignored.
        // entUserInfo is only replaced by a matching profile.
        if (info != null && info.uid == anchorUid && this.anchorUid != 0) {
            entUserInfo = info;
            requestFollowInfo(info.userType == 1);
        }
    }

    public void onRequestDetailUserInfo(IUserClient_onRequestDetailUserInfo_EventArgs event) {
        long uid = event.getUid();
        UserInfo info = event.getUserInfo();

        // Only the send line is refreshed here; the follow button is untouched.
        if (anchorUid == uid && info != null) {
            userInfo = info;
            updateSendTips();
        }
    }

    private boolean checkAnchorValid(long visitorUid) {
        return false;
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused across bind and unbind cycles.
        if (eventBinder == null) {
            eventBinder = new MultiFightPKGiftTopController$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // The null check covers an unbind that happens before any bind.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}

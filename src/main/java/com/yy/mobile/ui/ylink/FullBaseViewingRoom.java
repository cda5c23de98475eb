/*
 * Hosts a live-channel viewing screen on top of DLViewingRoom. It installs the component factory
 * in the constructor, wires services, presenters and the event binder in onCreate, and undoes them
 * in onDestroy. Bus events dispatched by FullBaseViewingRoom$$EventBinder land in the public
 * handlers, which show dialogs or toasts, switch the root's scene, or commit extra components into
 * the current template when none of that name is present yet. isFullScreen tracks landscape
 * orientation and drives the rotation lock and a swipe tip guide. kickoffInfoMap links a kick-off
 * whose user is not yet cached to the later user-info reply that supplies the nickname.
 */
package com.yy.mobile.ui.ylink;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.event.ChannelMicKickEvent;
import com.duowan.mobile.basemedia.api.event.IChannelLinkClient_onOtherUserCurrentChannelKickoff_EventArgs;
import com.duowan.mobile.basemedia.api.template.LiveTemplateActivityApi;
import com.duowan.mobile.basemedia.utils.RolesChangeFeedbackUtils;
import com.duowan.mobile.basemedia.utils.ScreenRotationUtils;
import com.duowan.mobile.basemedia.utils.SensorScreenRotateUtils;
import com.duowan.mobile.basemedia.watchlive.activity.DLViewingRoom;
import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom;
import com.duowan.mobile.basemedia.watchlive.event.BaseViewingChangeSceneEvent;
import com.duowan.mobile.basemedia.watchlive.event.VideoAudioEnableEvent;
import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene;
import com.duowan.mobile.basemedia.watchlive.template.IViewScene;
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentFactoryExKt;
import com.duowan.mobile.entlive.ComponentsFactoryIpml_plugin_ent_live_client;
import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.ShowBindPhoneDialogEventArgs;
import com.duowan.mobile.livebasebiz.api.LiveBizPluginCenterApi;
import com.duowan.mobile.livebasebiz.feedback.FeedbackDialogListener;
import com.duowan.mobile.livebasebiz.feedback.FeedbackOkCancelColorDialog;
import com.duowan.mobile.livebasebiz.feedback.MobileLiveFeedback;
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore;
import com.example.configcenter.Publess;
import com.trello.rxlifecycle3.components.support.RxFragment;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.live.module.giftdanmu.LiveChannelDanMuComponent;
import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.basemedia.basemediadeversityapi.api.IVssOptConfigCore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.entlive.client.IToastDeversity;
import com.yy.mobile.livebizwrapper.chatscreen.IPublicChatFollowUpCore;
import com.yy.mobile.livebizwrapper.config.MobileLiveConfigData;
import com.yy.mobile.livebizwrapper.events.ChannelSubListDialogDismiss_EventArgs;
import com.yy.mobile.livebizwrapper.events.IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs;
import com.yy.mobile.livebizwrapper.guideview.followguide.LoginFollowGuideManager;
import com.yy.mobile.livebizwrapper.utils.LiveRoomLoadDrawableWrapper;
import com.yy.mobile.livebizwrapper.utils.RoleMobuleUtil;
import com.yy.mobile.plugin.homepage.ui.event.HideDeeplinkChannel_EventArgs;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialog;
import com.yy.mobile.plugin.main.event.IEntLiveClient_onRotateClick_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelRolesChangeFeedback_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelRolesChange_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelTuoRenChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onCommonAuthUnicast_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IWindowClient_onWindowFocusChangedCall_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.NoVideoStreamEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive.NoLiveManager;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive.VideoState;
import com.yy.mobile.ui.basefunction.ContentRecommendComponent;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.ui.deeplink.DeepLinkBackManager;
import com.yy.mobile.ui.deeplink.LinkBackToThirdPresenter;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.gift.AnchorInteractController;
import com.yy.mobile.ui.guide.FullCoverGuide;
import com.yy.mobile.ui.guide.Guide;
import com.yy.mobile.ui.mic.uicore.IBottomToolbarPosCompat;
import com.yy.mobile.ui.pk.ParkourTrackComponent;
import com.yy.mobile.ui.plugincenter.PluginPropertyFactory;
import com.yy.mobile.ui.publicchat.role.PublicChatRolePresenter;
import com.yy.mobile.ui.utils.ActivityUtils;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yy.mobile.yyapi.event.ChangEntTemplate;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.channel.AdminInfo;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.channel.OtherUserCurrentChannelKickoffInfo;
import com.garvato.core.networkenv.INetworkEnvTipsCore;
import com.garvato.core.parkourkingbiz.ParkourKingApi;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.user.IUserCore;
import com.garvato.core.user.UserInfo;
import com.garvato.core.utils.IConnectivityCore;
import com.garvato.core.wspx.FreeDataUtil;
import com.garvato.core.young.event.HideYoungLimitDialogEvent;
import com.garvato.core.young.event.ShowYoungLimitDialogEvent;
import com.garvato.liveapi.parkour.InitModel;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class FullBaseViewingRoom extends DLViewingRoom implements EventCompat {

    public static final String TAG = "FullBaseViewingRoom";

    public static final String TEMPLATE_MANAGER_TYPE = "TemplateManager_type";

    /** SharePreferences  右滑关闭弹幕提示 */
    public static final String PREF_SWIPE_CONTROL_TIP = "shared_pref_name_swipe_control_tip";
    /** 是否展示过右滑关闭弹幕提示 */
    public boolean swipeControlTipShown = false;
    /** 右滑关闭弹幕教程 */
    public FullCoverGuide swipeControlGuide;
    /** 是否全屏 */
    public boolean isFullScreen = false;

    /**
     * Created in onCreate only when the young module state is off, so it can stay null for the
     * whole lifetime. Every use checks it for null, and onDestroy releases it and sets it back to
     * null.
     */
    public AnchorInteractController interactController;

    /**
     * Created in onCreate only when the deep-link back manager holds a non-empty channel tag.
     * releaseLinkBackPresenter sets it to null on leaving the channel or on destroy, after which
     * back presses and orientation changes no longer touch it.
     */
    public LinkBackToThirdPresenter linkBackPresenter;

    /**
     * Subscribed to broadcasts with the activity in onCreate and disposed in onDestroy. Nothing
     * else in the room uses it.
     */
    public PublicChatRolePresenter chatRolePresenter;

    /**
     * Pending kick-off notices keyed by uid, held while the kicked user's info is not yet cached.
     * onOtherUserCurrentChannelKickoff adds entries and onRequestDetailUserInfo consumes and
     * removes them. Join and leave clear the map, and onDestroy sets it to null, which is why
     * every use checks for null. A second kick for the same uid replaces the first entry.
     */
    public TreeMap<Long, OtherUserCurrentChannelKickoffInfo> kickoffInfoMap = new TreeMap<Long, OtherUserCurrentChannelKickoffInfo>();

    /**
     * The template class recorded at the last onAllUIComponentDone. It is null before the first
     * completion, so that first completion never reinitialises the plugin center.
     */
    public Class<? extends AbstractComponentContainer> lastTemplateClass;

    /**
     * The factory is registered only when the root and its maker exist. On a degraded config the
     * removable components are stripped from the factory before it is added. If the no-live
     * manager already reports NO_VIDEO, the content recommend component is added at once through
     * onNoVideoStream(null), which never reads its argument.
     */
    public FullBaseViewingRoom(IViewingRoom activityInterface) {
        super(activityInterface);

        if (getRoot() != null && getRoot().getMaker() != null) {
            ComponentsFactoryIpml_plugin_ent_live_client viewImplement = new ComponentsFactoryIpml_plugin_ent_live_client();
            if (ICoreManagerBase.getCore(IVssOptConfigCore.class).isDegraded()) {
                ComponentFactoryExKt.removeRemovableComponents(viewImplement);
            }
            getRoot().getMaker().addFactory(viewImplement);

            // add ContentRecommend
            if (NoLiveManager.getInstance().getVideoState() == VideoState.NO_VIDEO) {
                onNoVideoStream(null);
            }
        }
    }

    @Override
    public IViewScene getCurrentScene() {
        return super.getCurrentScene();
    }

    /**
     * Clears the swipe-next message kept by the live template API.
     */
    private void clearLiveTemplate() {
        LiveTemplateActivityApi.getInstance().setSwipNextMsg(null);
    }

    @Override
    public boolean interceptFinish() {
        return super.interceptFinish();
    }

    /**
     * 首次回退事件处理
     * @return 是否消耗当前事件
     */
    @Override
    public boolean firstOnBackPressed() {
        MLog.info(TAG, "firstOnBackPressed");
        // An open swipe tip guide absorbs the first back press by being dismissed. Otherwise the
        // call goes straight to the parent's onBackPressed, which bypasses this class's own
        // override and its deep-link handling.
        if (null != swipeControlGuide && swipeControlGuide.isShowing()) {
            swipeControlGuide.dismiss();
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * When the deep-link manager intercepts and a presenter exists, the presenter's click action
     * runs with the activity. The result still comes from super in every case, so this override
     * never itself reports the press as consumed.
     */
    @Override
    public boolean onBackPressed() {
        MLog.info(TAG, "onBackPressed");
        DeepLinkBackManager deepLinkBackManager =  DeepLinkBackManager.Companion.getInstance();
        if (deepLinkBackManager.isDeeplinkIntercept() && linkBackPresenter != null && getActivity() != null) {
            linkBackPresenter.doOnClick(getActivity());
        }

        return super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MLog.info(TAG, "onCreate");
        // Events are bound before the rest of setup. A handler can therefore run while
        // interactController or linkBackPresenter is still null, and the handlers that touch them
        // check for null.
        onEventBind();

        initInteractController();

        PluginPropertyFactory.getInstance().applyDefaultProperties();

        // The plugin center is keyed by TAG plus this object's hashCode. The same key is passed to
        // unInit in onDestroy and to init again when the template class changes, so all three
        // calls must build it the same way.
        LiveBizPluginCenterApi.Factory.get().getPluginCenterController().init(TAG + hashCode(), (FragmentActivity) getActivity());

        // Orientation is read only once here; after that, onConfigurationChanged keeps
        // isFullScreen, the login guide and the function core position in step. Example: landscape
        // sets isFullScreen to true and passes ORIENTATION_LANDSCAPE to setPosition.
        int orientation = getActivity().getResources().getConfiguration().orientation;
        isFullScreen = orientation == Configuration.ORIENTATION_LANDSCAPE;
        CoreFactory.getCore(IBasicFunctionCore.class).setPosition(orientation);

        LiveRoomLoadDrawableWrapper.INSTANCE.init(TAG);
        LoginFollowGuideManager.getInstance().init();
        LoginFollowGuideManager.getInstance().setIsLandscape(orientation == Configuration.ORIENTATION_LANDSCAPE);
        logNetworkStatus();

        CoreFactory.getCore(IPublicChatFollowUpCore.class).hide();

        DeepLinkBackManager deepLinkBackManager =  DeepLinkBackManager.Companion.getInstance();
        // The back presenter is created only for a non-empty tag. TextUtils.isEmpty treats null as
        // empty, so a missing tag also leaves linkBackPresenter null.
        String deepLinkChannel =deepLinkBackManager.getDpChannel().getChannelTag();
        if (!TextUtils.isEmpty(deepLinkChannel)) {
            linkBackPresenter = new LinkBackToThirdPresenter();
            MLog.infoFormat(TAG,"onCreate mDeepLinkChannel:%s", deepLinkChannel);
        }
        chatRolePresenter = new PublicChatRolePresenter();
        chatRolePresenter.subscribeBroadcast(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MLog.info(TAG, "onDestroy");
        onEventUnBind();
        if (kickoffInfoMap != null) {
            kickoffInfoMap.clear();
            kickoffInfoMap = null;
        }
        SensorScreenRotateUtils.getInstance().reset();
        // After onDestroy the function core position is always the fixed value 1, whatever the
        // orientation was.
        CoreFactory.getCore(IBasicFunctionCore.class).setPosition(1);
        if (interactController != null) {
            interactController.release();
            interactController = null;
        }
        LiveBizPluginCenterApi.Factory.get().getPluginCenterController().unInit(TAG + hashCode());
        LiveRoomLoadDrawableWrapper.INSTANCE.uninit(TAG);
        releaseLinkBackPresenter();
        if (chatRolePresenter != null) {
            chatRolePresenter.dispose();
        }
        // The core is looked up and checked for null before onClear is called, so a missing core
        // is skipped.
        if (CoreFactory.getCore(IBottomToolbarPosCompat.class) != null) {
            CoreFactory.getCore(IBottomToolbarPosCompat.class).onClear();
        }
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onAllUIComponentDone() {
        super.onAllUIComponentDone();
        MLog.info(TAG, "onAllUIComponentDone");
        // A different template class from the previous completion, such as after applySceneToRoot
        // switched scenes, reinitialises the plugin center under the same key. getCurrentTemplate
        // must be non-null here, since getClass is called on it without a check.
        if (lastTemplateClass != null &&  lastTemplateClass != getCurrentTemplate().getClass()) {
            MLog.info(TAG, "current viewScene change");
            LiveBizPluginCenterApi.Factory.get().getPluginCenterController().init(TAG + hashCode(), (FragmentActivity) getActivity());
        }
        lastTemplateClass = getCurrentTemplate().getClass();
        // The back pop view is shown again after every completion unless it is already showing.
        // This requires both the presenter and the activity to exist.
        if (linkBackPresenter != null && !linkBackPresenter.isPopViewShowing() && getActivity() != null) {
            linkBackPresenter.showBackPopView(getActivity());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        MLog.info(TAG, "onStop");
        try {
            SensorScreenRotateUtils.getInstance().release();
        } catch (Throwable th) {
            MLog.error(TAG, th);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        MLog.info(TAG, "onStart");
        try {
            // Sensor listening runs from onStart and is released in onStop. Failures are only
            // logged so the lifecycle callback still completes.
            SensorScreenRotateUtils.getInstance().startListening(getActivity(), ActivityInfo.SCREEN_ORIENTATION_USER);
        } catch (Throwable th) {
            MLog.error(TAG, th);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MLog.info(TAG, "onPause");
    }

    /**
     * 右滑关闭弹幕提示
     *
     */
    private boolean showSwipeControlTip() {
        isLandscape();
        // The assignment reloads swipeControlTipShown from the preference on every call. The tip
        // is shown only when that stored flag is false and the screen is in landscape; the field
        // is then set true in memory, so refreshSwipeControlTip will not post again in this
        // instance.
        if (!(swipeControlTipShown = CommonPref.getInstance().getBoolean(PREF_SWIPE_CONTROL_TIP, false)) && isFullScreen) {
            swipeControlTipShown = true;
            // The guide is built once and reused while the field is set. onDismiss sets it to
            // null, so a later call builds a fresh guide.
            if (swipeControlGuide == null) {
                swipeControlGuide = new FullCoverGuide(PREF_SWIPE_CONTROL_TIP);
                // The guide is anchored to the activity window's content view, so getActivity must
                // be non-null here. refreshSwipeControlTip checks this before posting.
                swipeControlGuide.setAnchorView(getActivity().getWindow().getDecorView().findViewById(android.R.id.content));
                swipeControlGuide.setClearBeforeShow(true);
                swipeControlGuide.setViewBuilder(new Guide.GuideViewBuilder() {
                    @Override
                    public View buildView(LayoutInflater inflater) {
                        View guideView = null;
                        // If inflation or wiring fails, the error is logged and buildView returns
                        // null or the partly wired view.
                        try {
                            guideView = inflater.inflate(R.layout.layout_channel_room_swipe_control_tip, null);
                            if (guideView != null) {
                                ImageView imgQuery = (ImageView) guideView.findViewById(R.id.img_query_tip);
                                imgQuery.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        swipeControlGuide.dismiss();
                                    }
                                });
                            }
                        } catch (Exception e) {
                            MLog.error(TAG, e.toString());
                        }
                        return guideView;
                    }
                });
                // The life callback turns the danmu off while the guide is visible and back on
                // when it is dismissed. These two posts must stay paired, or the danmu stays
                // hidden.
                swipeControlGuide.showOnce(new Guide.LifeCallback() {
                    @Override
                    public void onShow() {
                        //暂时关闭弹幕
                        PluginBus.INSTANCE.get().post(new IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs(false));
                    }

                    @Override
                    public void onDismiss() {
                        //显示弹幕
                        PluginBus.INSTANCE.get().post(new IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs(true));
                        // With the field set to null, firstOnBackPressed and
                        // onConfigurationChanged see no guide after it has been dismissed.
                        swipeControlGuide = null;
                    }
                });
            }

            // show runs on both paths, whether the guide was just built or reused from an earlier
            // call.
            swipeControlGuide.show();
            return true;
        }
        return false;
    }

    /**
     * Falls back to MicQueue_Mode when there is no current channel or the channel has no mode set.
     */
    @SuppressWarnings("unused")
    private ChannelInfo.ChannelMode getChannelMode() {
        ChannelInfo currentChannelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
        if (currentChannelInfo != null) {
            if (currentChannelInfo.channelMode != null) {
                return currentChannelInfo.channelMode;
            }
        }
        return ChannelInfo.ChannelMode.MicQueue_Mode;
    }

    /**
     * isFullScreen must be updated first, because refreshSwipeControlTip and setRotationLocked
     * both read it. Example: turning to portrait sets it false, refreshSwipeControlTip posts
     * nothing, setRotationLocked receives false, and any guide still showing is dismissed.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        /**右滑关闭弹幕提示*/
        isFullScreen = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        refreshSwipeControlTip();
        LoginFollowGuideManager.getInstance().setIsLandscape(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        CoreFactory.getCore(IBasicFunctionCore.class).setPosition(newConfig.orientation);
        if (linkBackPresenter != null && !linkBackPresenter.isPopViewShowing() && getActivity() != null) {
            linkBackPresenter.showLandscapeBackPopView(getActivity(), newConfig.orientation);
        }
        ScreenRotationUtils.setRotationLocked(getActivity(), isFullScreen);
        if (!isFullScreen && swipeControlGuide != null && swipeControlGuide.isShowing()) {
            swipeControlGuide.dismiss();
        }
    }

    /**
     * Returns false when there is no activity.
     */
    private boolean isLandscape() {
        return getActivity() != null && getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MLog.info(TAG, "onActivityResult requestCode = " + requestCode + ", resultCode = " + resultCode + ", data = " + data);
        // Only request code 10001 with RESULT_OK and non-null data is handled. Missing sid or ssid
        // extras default to -1 and the template id may be null, and all three go to
        // updateChannelInfo. The emitted scene is applied to the root, and errors are only logged.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                final Intent targetDataIntent = data;
                long targetSid = targetDataIntent.getLongExtra("channel_sid", -1L);
                long targetSubSid = targetDataIntent.getLongExtra("channel_ssid", -1L);
                String templateId = data.getStringExtra("channel_templateId");
                updateChannelInfo(templateId, targetSid, targetSubSid).subscribe((scene) -> applySceneToRoot(scene), RxUtils.errorConsumer(TAG, "updateChannelInfo error"));
            }
        }
    }

    /**
     * Runs for the same leave event as onLeaveCurrentChannel, just before it, following the
     * binder's block order. It only clears animations when the controller exists.
     */
    public void onLeaveChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs event) {
        if (interactController != null) {
            interactController.clearAnimations();
        }
    }

    /**
     * Uses the sid, subSid and template id carried by the event and follows the same
     * update-then-apply path as onActivityResult.
     */
    public void onChannelSubListDialogDismiss(ChannelSubListDialogDismiss_EventArgs event) {
        long targetSid = event.sid;
        long targetSubSid = event.subSid;
        updateChannelInfo(event.templateId, targetSid, targetSubSid).subscribe((scene) -> applySceneToRoot(scene), RxUtils.errorConsumer(TAG, "updateChannelInfo error"));
    }

    /**
     * Only logs the current connectivity state together with the free-data flag; nothing is
     * changed.
     */
    private void logNetworkStatus() {
        MLog.infoFormat(TAG, "checkNetWorkStatus: currentState = %s, shouldShowFreeDataTips = %b",
                IConnectivityCore.getInstance().getState(),
                FreeDataUtil.shouldSuppressNetworkTips());
    }

    /**
     * 判断横竖屏状态，弹出左右滑动控制弹幕提示
     */
    private void refreshSwipeControlTip() {
        // The BDGAME scene never gets the swipe tip, whatever the orientation.
        if (getCurrentScene() == BaseViewScene.BDGAME) {
            MLog.info(TAG, "checkDismissLayoutPosition 游戏模板切横屏不显示左右滑动控制引导");
            return;
        }
        // The tip is posted to the UI thread only in landscape, with the in-memory flag still
        // false and an activity present. showSwipeControlTip then re-reads the stored preference,
        // so the tip can still be suppressed there.
        if (isFullScreen && !swipeControlTipShown && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 右滑关闭弹幕提示
                    showSwipeControlTip();
                }
            });
        }
    }

    /**
     * The event's channelSid is compared with the current user's uid to choose between the two
     * messages.
     */
    public void onChannelMicKick(ChannelMicKickEvent event) {
        if (event.channelSid == LoginUtil.getCurrentUid()) {
            Toast.makeText(BasicConfig.getInstance().getAppContext(), "操作成功", Toast.LENGTH_LONG);
        } else {
            Toast.makeText(BasicConfig.getInstance().getAppContext(), "你已被主播移除麦序", Toast.LENGTH_LONG);
        }
    }

    /**
     * Only for logged-in users: the event's feedback message is formatted into the string resource
     * and shown in an OK dialog through the dialog manager.
     */
    public void onChannelRolesChangeFeedback(IChannelLinkClient_onChannelRolesChangeFeedback_EventArgs args) {
        String message = args.getFeedbackMessage();
        if (LoginUtil.isLogined()) {
            getDialogManager().showDialog(new OkDialog(String
                    .format(getActivity().getString(R.string.str_changerole_anchor_feedback), message), getActivity()
                    .getString(R.string.str_changerole_anchor_feedback_ok), 0, true, null));
        }
    }

    public void onChangeSceneEvent(BaseViewingChangeSceneEvent changeScene) {
        changeScene.getScene();
        MLog.info(TAG, "on changeScene: $changeScene");
    }

    /**
     * Only for logged-in users. Showing the dialog sends a statistic with one label and pressing
     * OK sends one with another label under the same event id. Cancel does nothing.
     */
    public void onCommonAuthUnicast(IChannelLinkClient_onCommonAuthUnicast_EventArgs event) {
        if (LoginUtil.isLogined()) {
            new DialogLinkManager(getActivity()).showTitleMessageOkCancelDialog(
                    getActivity().getString(R.string.str_changerole_feedback_title),
                    getActivity().getString(R.string.str_changerole_feedback),
                    getActivity().getString(R.string.str_changerole_feedback_ok),
                    getActivity().getString(R.string.str_changerole_feedback_cancel), true, true, new OkCancelDialogListener() {
                        @Override
                        public void onOk() {
                            if (CoreApiManager.getInstance().containsApi(NavigationUtilApi.class)) {
                                CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toBindPhoneNumberNewActivity(getActivity());
                            }
                            // The pending flag is set even when NavigationUtilApi is not
                            // registered and no navigation happened.
                            RolesChangeFeedbackUtils.getInstance().setPending(true);
                            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51025", "0002");
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51025", "0001");
        }
    }

    /**
     * Rebuilds the scene from the template id ChannelApi currently reports and the sids of the new
     * channel info. A null channel info does nothing beyond the log line.
     */
    public void onChannelTuoRenChanged(IChannelLinkClient_onChannelTuoRenChanged_EventArgs event) {
        ChannelInfo channelInfo = event.getChannelInfo();
        MLog.info(TAG, "onChannelTuoRenChanged channelInfo = " + channelInfo);
        if (channelInfo != null) {
            updateChannelInfo(ChannelApi.Factory.get().getTemplateId(), channelInfo.topSid, channelInfo.subSid).subscribe(scene -> {
                applySceneToRoot(scene);
            }, RxUtils.errorConsumer(TAG, "updateChannelInfo error"));
        }
    }

    /**
     * Clears any pending kick-off entries, so a user-info reply that arrives after joining no
     * longer produces a notice for them.
     */
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs event) {
        MLog.info(TAG, "onJoinChannelSuccess channelInfo = " + event.getChannelInfo());
        if (kickoffInfoMap != null) kickoffInfoMap.clear();
    }

    /**
     * Returns early when the activity is not valid. The config's showFeedback flag is passed as
     * the dialog's last argument. The contact action opens feedback with the arguments 1 and 1.
     */
    public void onShowBindPhoneDialog(ShowBindPhoneDialogEventArgs event) {
        if (!ActivityUtils.isActivityValid(getActivity())) return;
        getDialogManager().showDialog(new FeedbackOkCancelColorDialog(getActivity().getString(R.string.mobile_live_bind_tip),
                getActivity().getString(R.string.mobile_live_bind_tip_ok),
                0,
                getActivity().getString(R.string.mobile_live_bind_tip_cancel),
                0, true, false, new OkCancelDialogListener() {
            @Override
            public void onOk() {
                CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toBindPhoneNumberActivity(getActivity(), false);
            }

            @Override
            public void onCancel() {
                // DO NOTHING
            }
        }, new FeedbackDialogListener() {
            @Override
            public void onContactServer() {
                MobileLiveFeedback.openFeedback(getActivity(), 1, 1);
            }
        }, Publess.of(MobileLiveConfigData.class).getData().showFeedback));
    }

    public void onChannelRolesChange(IChannelLinkClient_onChannelRolesChange_EventArgs event) {
        if(!ActivityUtils.isActivityValid(getActivity())){
            return;
        }
        if (YYStore.INSTANCE.getState() != null && YYStore.INSTANCE.getState().isYoungModule()) {
            MLog.info(TAG, "onChannelRolesChange: young module do not show toast");
            return;
        }
        // The young module state and the BDGAME and dreamer voice room scenes exit early, before
        // any field of the event is read.
        if (getCurrentScene() == BaseViewScene.BDGAME || isDreamerVoiceRoom()) {
            MLog.info(TAG, "onChannelRolesChange：" + getCurrentScene() + " has private rule");
            return;
        }
        long uid = event.getUid();
        AdminInfo info = event.getAdminInfo();
        boolean isUp = event.isUp();
        MLog.info(TAG, " onChannelRolesChange " + " uid = " + uid + " isUp = " + isUp + " role = " + info.toString());
        // A toast appears only for the current user: on promotion when the new role is at least
        // 150, and on demotion when the previous role is at least 150. Example: uid equals the
        // current uid, isUp is false and preRole is 175, which gives the down toast built from the
        // previous role's drawable.
        if (isUp && uid == LoginUtil.getCurrentUid() && info.role >= 150) {
            //上调角色
            ICoreManagerBase.getCore(IToastDeversity.class).showAdminToast(getActivity().getResources().getString(R.string.role_transform_up_tips), RoleMobuleUtil.getRoleDrawable(info), "");
        } else if (!isUp && uid == LoginUtil.getCurrentUid() && info.preRole >= 150) {
            //下调角色
            ICoreManagerBase.getCore(IToastDeversity.class).showAdminToast(getActivity().getResources().getString(R.string.role_transform_down_left_tips), RoleMobuleUtil.getPreRoleDrawable(info), getActivity().getResources().getString(R.string.role_transform_down_right_tips));
        }
    }

    public void onOtherUserCurrentChannelKickoff(IChannelLinkClient_onOtherUserCurrentChannelKickoff_EventArgs event) {
        if(!ActivityUtils.isActivityValid(getActivity())){
            return;
        }
        OtherUserCurrentChannelKickoffInfo info = event.getKickoffInfo();
        MLog.info(TAG, "[onOtherUserCurrentChannelKickoff] OtherUserCurrentChannelKickoffInfo = " + info);

        // Kick-offs that arrive while not in a channel are dropped without being stored.
        if (ChannelApi.Factory.get().getChannelState() != ChannelState.In_Channel) {
            return;
        }

        // Only kicks whose toSubSid is -1 or 0 go on. Any other value returns before the map or
        // the notice text is touched.
        if (info.toSubSid != -1 && info.toSubSid != 0) return;

        // If getUserInfo returns info, the notice text is set at once according to kickType 0, 1
        // or 2, and any other kick type produces nothing.
        UserInfo user = null;
        if (CoreFactory.getCore(IUserCore.class) != null) {
            user = CoreFactory.getCore(IUserCore.class).getUserInfo(info.uid);
        }
        if (user != null) {
            String name = user.nickName;
            if (info.kickType == 0) {
                CoreFactory.getCore(IChatEmotionCore.class).setExtendParam("通知：" + name + " 被管理员踢出频道");
            } else if (info.kickType == 1) {
                CoreFactory.getCore(IChatEmotionCore.class).setExtendParam("通知：" + name + " 被管理员封ID");
            } else if (info.kickType == 2) {
                CoreFactory.getCore(IChatEmotionCore.class).setExtendParam("通知：" + name + " 被管理员封IP");
            }
        } else {
            // No info yet, so the kick is stored by uid and setUserFlag(uid, false) is called;
            // onRequestDetailUserInfo writes the notice later.
            if (null != kickoffInfoMap) {
                kickoffInfoMap.put(info.uid, info);
                if (CoreFactory.getCore(IUserCore.class) != null) {
                    CoreFactory.getCore(IUserCore.class).setUserFlag(info.uid, false);
                }
            }
        }
    }

    /**
     * Completes a stored kick-off. It needs a valid activity, a reply without error, with user
     * info and a positive uid, an entry for that uid, and the in-channel state.
     */
    public void onRequestDetailUserInfo(IUserClient_onRequestDetailUserInfo_EventArgs event) {
        if(!ActivityUtils.isActivityValid(getActivity())){
            return;
        }
        long uid = event.getUid();
        UserInfo userInfo = event.getUserInfo();
        if (event.getError() != null || userInfo == null || uid <= 0) {
            return;
        }
        if (null == kickoffInfoMap || kickoffInfoMap.size() <= 0) {
            return;
        }
        OtherUserCurrentChannelKickoffInfo info = kickoffInfoMap.get(uid);
        if (info == null || userInfo == null || ChannelApi.Factory.get().getChannelState() != ChannelState.In_Channel) {
            return;
        }

        // When this filter or the channel-state check returns early, the entry stays in the map
        // until a join, leave or destroy clears it.
        if (info.toSubSid != -1 && info.toSubSid != 0)  return;

        String name = userInfo.nickName;
        if (info.kickType == 0) {
            CoreFactory.getCore(IChatEmotionCore.class).setExtendParam("通知：" + name + " 被管理员踢出频道");
        } else if (info.kickType == 1) {
            CoreFactory.getCore(IChatEmotionCore.class).setExtendParam("通知：" + name + " 被管理员封ID");
        } else if (info.kickType == 2) {
            CoreFactory.getCore(IChatEmotionCore.class).setExtendParam("通知：" + name + " 被管理员封IP");
        }
        // The entry is removed only after a notice has been attempted, so each stored kick yields
        // at most one notice.
        kickoffInfoMap.remove(uid);
    }

    /**
     * Clears pending kick-offs and the template's swipe-next message, and records the leave for
     * performance collection. It then releases the link-back presenter, posting a hide event if
     * its pop view is showing; after this, back presses no longer trigger the deep-link click.
     */
    public void onLeaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs event) {
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "[leaveCurrentChannel]");
        }
        ChannelInfo channelInfo = event.getChannelInfo();
        if (kickoffInfoMap != null) kickoffInfoMap.clear();
        clearLiveTemplate();
        ChannelUtils.AddChannelPerfCollect.leave(channelInfo);
        releaseLinkBackPresenter();
    }

    /**
     * A true flag applies the scene named "default" and a false flag applies "force_old".
     */
    public void onChangEntTemplate(ChangEntTemplate changEntTemplate) {
        if (changEntTemplate.getEntTemplate()) {
            applySceneToRoot("default");
        }else{
            applySceneToRoot("force_old");
        }
    }

    /**
     * Logs the old and new states and forwards the whole event to the network environment tips
     * core.
     */
    public void onConnectivityChange(IConnectivityClient_onConnectivityChange_EventArgs args) {
        MLog.infoFormat(TAG, "checkNetWorkStatus: previousState = %s, currentState = %s, shouldShowFreeDataTips = %b",
                args.getOldState(), args.getNewState(), FreeDataUtil.shouldSuppressNetworkTips());
        CoreFactory.getCore(INetworkEnvTipsCore.class).onChannelStateChanged(args);
    }

    /**
     * Posts an event that disables both video and audio, with reason 1.
     */
    public void onYoungLimitDialogShow(ShowYoungLimitDialogEvent event) {
        MLog.info(TAG, "onYoungLimitDialogShow: ");

        VideoAudioEnableEvent stopEvent = new VideoAudioEnableEvent(false, false);
        stopEvent.setReason(1);
        RxBus.getDefault().post(stopEvent);
    }

    /**
     * Posts the mirror of the show handler: both video and audio enabled, with reason 2.
     */
    public void onYoungLimitDialogHide(HideYoungLimitDialogEvent event) {
        MLog.info(TAG, "onYoungLimitDialogHide: ");
        VideoAudioEnableEvent playEvent = new VideoAudioEnableEvent(true, true);
        playEvent.setReason(2);

        RxBus.getDefault().post(playEvent);
    }

    /**
     * Never reads event, so the constructor may pass null. The LAYZY_INIT argument is set to true
     * before commit, and any exception is logged instead of thrown.
     */
    public void onNoVideoStream(NoVideoStreamEvent event) {
        MLog.info(TAG, "onNoVideoStreamNotify: add ContentRecommend");
        try {
            AbstractComponentContainer currentTemplate = getCurrentTemplate();
            // Looking the component up by its simple name makes repeated NO_VIDEO notices add it
            // at most once per template.
            if (currentTemplate == null || currentTemplate.findComponentByName(ContentRecommendComponent.class.getSimpleName()) != null) {
                MLog.info(TAG, "ContentRecommendComponent already exist");
                return;
            }
            ArrayList componentList = new ArrayList<>();
            RxFragment contentRecommendComponent = ContentRecommendComponent.newInstance();
            Bundle bundle = new Bundle();
            bundle.putBoolean("LAYZY_INIT", true);
            contentRecommendComponent.setArguments(bundle);
            componentList.add(contentRecommendComponent);
            getCurrentTemplate().commitComponents(componentList);
        } catch (Exception e) {
            MLog.error(TAG, "onNoVideoStreamNotify error", e);
        }
    }

    private boolean isDreamerVoiceRoom() {
        return getCurrentScene() == BaseViewScene.DREAMERVOICEROOM;
    }

    /**
     * Only logs the new info; a null template adds a second log line and returns.
     */
    public void onUpdateCurrentChannelInfo(IChannelLinkClient_updateCurrentChannelInfo_EventArgs event) {
        MLog.infoFormat(TAG, "#updateCurrentChannelInfo info = %s", event.getNewInfo());
        if (getCurrentTemplate() == null) {
            MLog.info(TAG, "getCurrentTemplate == null");
            return;
        }
    }

    /**
     * Pushes the focus state into ChannelApi and reposts it on RxBus for other listeners. On
     * regained focus it reapplies the rotation lock from isFullScreen; super runs last.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "onWindowFocusChanged hasFocus = " + hasFocus + ", isFullScreen = " + isFullScreen);
        }

        if (ChannelApi.Factory.get() != null) ChannelApi.Factory.get().setWindowFocus(hasFocus);

        // The event is posted on every focus change, whether focus was gained or lost.
        RxBus.getDefault().post(new IWindowClient_onWindowFocusChangedCall_EventArgs(hasFocus));
        if (hasFocus) {
            ScreenRotationUtils.setRotationLocked(getActivity(), isFullScreen);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Adds the danmu component at most once per template. A null template, or a component already
     * present under that simple name, makes the call a no-op.
     */
    public void onRotateClick(IEntLiveClient_onRotateClick_EventArgs event) {
        MLog.info(TAG, "add LiveChannelDanMuComponent");
        AbstractComponentContainer currentTemplate = getCurrentTemplate();
        if (currentTemplate == null) {
            MLog.info(TAG, "getCurrentTemplate == null");
            return;
        }
        if (currentTemplate.findComponentByName(LiveChannelDanMuComponent.class.getSimpleName()) != null) {
            MLog.info(TAG, "LiveChannelDanMuComponent already exist");
            return;
        }
        ArrayList<IComponent> componentList = new ArrayList<>();
        LiveChannelDanMuComponent liveChannelDanMuComponent = LiveChannelDanMuComponent.newInstance();
        componentList.add(liveChannelDanMuComponent);
        getCurrentTemplate().commitComponents(componentList);
    }

    public void onParkourInitModel(InitModel initModel) {
        MLog.info(TAG, "#add ParkourTrackComponent model : " + initModel.toString());
        AbstractComponentContainer currentTemplate = getCurrentTemplate();
        if (currentTemplate == null) {
            MLog.info(TAG, "getCurrentTemplate == null");
            return;
        }
        // The flag is set before the duplicate check, so a repeated InitModel still sets it; only
        // a null template skips both the flag and the commit.
        ParkourKingApi.getInstance().setParkourKing(true);
        if (currentTemplate.findComponentByName(ParkourTrackComponent.class.getSimpleName()) != null) {
            MLog.info(TAG, "ParkourTrackComponent already exist");
            return;
        }
        ArrayList<IComponent> componentList = new ArrayList<>();
        ParkourTrackComponent parkourTrackComponent = ParkourTrackComponent.newInstance();
        Bundle bundle = new Bundle();
        bundle.putBoolean("LAZY_INIT_KEY", true);
        parkourTrackComponent.setArguments(bundle);
        componentList.add(parkourTrackComponent);
        getCurrentTemplate().commitComponents(componentList);
    }

    /**
     * In the young module state no controller is created and interactController stays null.
     * Otherwise it is created once and attached to the current activity.
     */
    private void initInteractController() {
        boolean isYoungModule = YYStore.INSTANCE.getState() != null && YYStore.INSTANCE.getState().isYoungModule();
        MLog.infoFormat(TAG, "initInteractController: isYoungModule:%b", isYoungModule);
        if (isYoungModule) {
            return;
        }
        MLog.info(TAG, "initInteractController");
        if (interactController == null) {
            interactController = new AnchorInteractController();
            interactController.attachContext(getActivity());
        }
    }

    /**
     * Posts the hide event only while the pop view is showing, then always sets the field to null.
     * A second call finds null and only sets null again.
     */
    private void releaseLinkBackPresenter() {
        if (linkBackPresenter != null && linkBackPresenter.isPopViewShowing()) {
            RxBus.getDefault().post(new HideDeeplinkChannel_EventArgs());
        }

        linkBackPresenter = null;
    }

    //region EventBinder 代理方法
    public EventBinder eventBinder;

    /**
     * Keeps a single binder per room and creates it lazily. The binder itself ignores repeated
     * bindEvent calls while its flag is set.
     */
    @Override
    public void onEventBind() {
        if (eventBinder == null) {
            eventBinder = new FullBaseViewingRoom$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    /**
     * Does nothing if the room was never bound. The binder object is kept after unbinding rather
     * than set to null.
     */
    @Override
    public void onEventUnBind() {
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
    //endregion
}

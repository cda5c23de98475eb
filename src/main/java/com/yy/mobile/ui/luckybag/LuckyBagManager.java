/*
 * Coordinates the lucky-bag and red-packet UI of a live room. It takes channel, login,
 * subscription and lucky-bag core events through LuckyBagManager$$EventBinder, feeds grab pages
 * into a LuckyBagQueue and delayed bags into a LuckyBagDelayQueue, and opens web popups and
 * dialogs on the current FragmentActivity. canPopGrabPage is the shared gate: channel join,
 * gift-send clicks and postDelayedResetPop close it, and query responses, failures and timers
 * reopen it through setCanPopGrabPage(true), which asks the queue for its next page. grabTopSid
 * and joinedTopSid make the per-channel resets run once per top channel. Actions that need an
 * account pass through ensureLogin first.
 */
package com.yy.mobile.ui.luckybag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.entlive.events.IRedPacketClient_onGetRedPacketListRsp_EventArgs;
import com.duowan.mobile.livebasebiz.events.LuckyBagSlideActionEvent;
import com.duowan.mobile.livebasebiz.events.MyLuckyBagSlideActionEvent;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.immersion.CutoutUtils;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.pk.common.PKWebPopComponent;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.DialogManager;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialog;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideGiftComponent_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.Base64Utils;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.RomUtils;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.AccountPref;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.LiveRxBus;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.gift.IGiftCore;
import com.garvato.core.luckybag.ILuckyBagCore;
import com.garvato.core.luckybag.bean.LuckyBagDelayInfo;
import com.garvato.core.luckybag.bean.LuckyBagGrabInfo;
import com.garvato.core.luckybag.bean.LuckyBagTriggerConds;
import com.garvato.core.luckybag.bean.UserPacketInfo;
import com.garvato.core.luckybag.event.ILuckyBag_openTreasure_EventArgs;
import com.garvato.core.luckybag.event.OnAllTloveAnchorRspEvent;
import com.garvato.core.luckybag.event.PGrabSrvRedPacketRspEvent;
import com.garvato.core.luckybag.event.PMobGrabRedPacketResultDetailsRspEvent;
import com.garvato.core.luckybag.event.PNewDelayLuckyBagNotifyEvent;
import com.garvato.core.luckybag.event.PQueryLuckyBagByCidRespEvent;
import com.garvato.core.luckybag.event.PQueryTriggerCondsRespEvent;
import com.garvato.core.luckybag.event.PSrvSendRedPacketBCEvent;
import com.garvato.core.luckybag.event.PUserGetLuckyBagNotifyEvent;
import com.garvato.core.luckybag.event.PUserSendLuckyBagRespEvent;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.redpacket.IRedPackeCore;
import com.garvato.core.shieldeffect.IShieldEffectCore;
import com.garvato.core.subscribe.ISubscribeCore;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import tv.athena.util.FP;

/**
 * 房间展示管理类
 */
public class LuckyBagManager extends EmptyEventCompat {

    public static final String LOG_TAG = "[3-福袋-LuckyBagManager]";

    /**
     * The single instance created lazily by getInstance. Nothing in this class resets it, so the
     * manager outlives individual activities and is attached to each one through
     * onLuckyBagModuleInit.
     */
    public static LuckyBagManager INSTANCE;

    /**
     * Set by onLuckyBagModuleInit and cleared by onDestroy. While it is false, onQueryBagByCid
     * parks its response in pendingQueryEvent instead of handling it.
     */
    public boolean grabModuleReady;

    public LuckyBagManager() {
        // The pop-closed switch is stored per account under "LUCKBAG_CLOASE_FLAG", so it can only
        // be read for a logged-in uid. Otherwise it starts false, and onLoginSucceed loads it
        // later.
        if(LoginUtil.isLogined()){
            grabPopClosed = AccountPref.getInstance(LoginUtil.getCurrentUid()).getBoolean("LUCKBAG_CLOASE_FLAG", false);
        }else {
            grabPopClosed = false;
        }

        MLog.info(LOG_TAG, "[ann][LuckyBagManager][红包禁止自动弹起]" + grabPopClosed);

        // The queues and the handler are created before onEventBind, because binding subscribes to
        // the buses and handlers such as onRedPacketBroadcast use the queues at once. Field
        // initialisers such as luckyBagCore have already run by this point.
        queue = new LuckyBagQueue();
        delayQueue = new LuckyBagDelayQueue();
        mainHandler = new Handler(Looper.getMainLooper());

        onEventBind();
    }

    /**
     * Creates the manager on the first call and returns the same object afterwards. Because the
     * constructor binds events, that first call also starts listening to the buses.
     */
    public static LuckyBagManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LuckyBagManager();
        }
        return INSTANCE;
    }

    /**
     * Statistic ids sent with the current uid to the reporting SDK: slide on the room entry,
     * opening the delayed bag list, and the gift-send click.
     */
    public final static String STAT_MODULE_ID = "51728";
    public final static String STAT_SLIDE_EVENT_ID = "0001";
    public final static String STAT_OPEN_BAG_EVENT_ID = "0002";
    public final static String STAT_SEND_GIFT_EVENT_ID = "0003";

    public EventBinder eventBinder;
    /**
     * Set by onLuckyBagModuleInit and cleared by onDestroy. All popups and dialogs are shown on
     * it, and isActivityValid guards most of those uses.
     */
    public FragmentActivity activity;

    /**
     * References to the last shown web popups, kept so dismissRoomDialog and dismissMyBagDialog
     * can close them. myBagWebPop is shared by both my-bag pages.
     */
    public PKWebPopComponent roomWebPop;
    public PKWebPopComponent rankWebPop;
    public PKWebPopComponent myBagWebPop;
    /**
     * Owns the current confirm or unsent-bag dialog. Each new dialog first closes the previous one
     * through dismissConfirmDialog.
     */
    public DialogLinkManager dialogLinkManager;

    //管理队列
    public final LuckyBagQueue queue;
    //延迟红包队列
    public final LuckyBagDelayQueue delayQueue;

    public final ILuckyBagCore luckyBagCore = CoreFactory.getCore(ILuckyBagCore.class);
    public final IRedPackeCore redPacketCore = CoreFactory.getCore(IRedPackeCore.class);
    /**
     * Gift position from the last onGiftSendClick. It is passed to SendWealthGodDialog when that
     * dialog opens from onQueryTriggerConds or from the unsent-bag dialog's cancel button.
     */
    public int giftPosition;

    /**
     * grabTopSid is the top channel the grab page last reset the red packet type for, and
     * joinedTopSid is the one trigger conditions were last queried for. Both become 0 on login and
     * on leaving, which forces the next init to redo its work.
     */
    public long grabTopSid;
    public long joinedTopSid;
    //页面加载后是否进行红包弹窗
    public boolean canPopGrabPage;

    //抢夺页面是否初始化
    public boolean grabPageInited;

    /**
     * Timers owned by onGetBagNotify and onQueryBagByCid. Both are disposed on destroy and on
     * leaving the channel.
     */
    public Disposable notifyDisposable;
    public Disposable queryDisposable;

    public final Handler mainHandler;

    /**
     * Latest query-by-cid response that arrived before the grab module was ready. A newer one
     * overwrites it, and onLuckyBagModuleInit replays it once.
     */
    public PQueryLuckyBagByCidRespEvent pendingQueryEvent;
    public boolean grabPopClosed;

    public String currentTag;
    //福袋图标的位置
    public int anchorY;
    /**
     * Measured from the right edge of the screen, as getBagAnchorPoint shows.
     */
    public int anchorXOffset;

    public String getQueueInfo() {
        return queue.currentRedPacketId;
    }

    public String getCurrentTag() {
        return currentTag;
    }

    public Point getBagAnchorPoint() {
        Point point = new Point();
        // Turns the right-edge offset into an x coordinate. With a 1080 px screen width and
        // anchorXOffset 120, x is 960; y is used as stored.
        point.x = ResolutionUtils.getScreenWidth(activity) - anchorXOffset;
        point.y = anchorY;
        return point;
    }

    public boolean canPopGrabPage() {
        return canPopGrabPage;
    }

    public boolean isGrabPageInited() {
        return grabPageInited;
    }

    public boolean isGrabModuleReady() {
        return grabModuleReady;
    }

    public boolean isGrabPopClosed() {
        MLog.info(LOG_TAG, "[bob][iscloseLuckyBagGrabPop][是否禁止红包弹起]" + grabPopClosed);
        return grabPopClosed;
    }

    /**
     * Runs when the grab page module starts. On a new top channel it resets the red packet type
     * once, then opens the gate and lets the queue pop a grab page. The gate is written directly
     * here, so it is tryPopGrabPage, not tryShowNextPage, that asks the queue.
     */
    public void onLuckyBagGrabModuleInit() {
        MLog.info(LOG_TAG, "[ann][onLuckyBagGrabModuleInit][抢夺页module初始化]");
        if (ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel) {
            long ts = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
            if (ts != grabTopSid) {
                grabTopSid = ts;
                redPacketCore.setRedPacketType(0);//重置红包类型
            }
        }
        grabPageInited = true;
        canPopGrabPage = true;
        queue.tryPopGrabPage();
    }

    /**
     * The open statistic is reported even for guests. The delay queue is released only for a
     * logged-in user; otherwise a login dialog is shown.
     */
    public void openDelayBagList() {
        HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(),
                STAT_MODULE_ID, STAT_OPEN_BAG_EVENT_ID);

        if (ensureLogin()) {
            delayQueue.release();
        }
    }

    //延时置为可以弹窗
    public void postDelayedResetPop() {
        // Closes the gate at once and reopens it after 2000 ms. removeCallbacksAndMessages(null)
        // first drops every pending runnable on mainHandler, so repeated calls restart the 2 s
        // window instead of stacking.
        canPopGrabPage = false;
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Goes through setCanPopGrabPage so the queue is asked for its next page when the
                // window ends.
                setCanPopGrabPage(true);
            }
        }, 2000);
    }

    public void showRankPage() {
        // Each page builder returns early without a valid activity, for example after onDestroy
        // has set it to null.
        if (!isActivityValid()) {
            return;
        }
        // Each call builds a new popup component, anchored to the bottom in both orientations.
        rankWebPop = new PKWebPopComponent();
        rankWebPop
                .setUrl("https://web.example/luckybag/rank.html")
                .setTitleColor(Color.BLACK)
                .setBackIcon(R.drawable.icon_nav_back)
                .setTitleBarBackgroundColor(Color.WHITE)
                .setBackgroundColor(Color.WHITE)
                .setLandscapeLayout(0, 0, Gravity.BOTTOM)
                .setPortraitLayout(0, 0, Gravity.BOTTOM)
                .setOnBackClickListener(new PKWebPopComponent.OnBackClickListener() {
                    @Override
                    public void onBackClick() {
                    }
                })
                .show(activity.getSupportFragmentManager(), "LuckyBagRankWeb");
    }

    public void showRulePage() {
        if (!isActivityValid()) {
            return;
        }
        PKWebPopComponent component;
        //判断是否有刘海区
        if (RomUtils.isCutoutAdaptRom() && CutoutUtils.hasCutout()) {
            component = new PKWebPopComponent(android.R.style.Theme_Holo_Light_NoActionBar);
        } else {
            component = new PKWebPopComponent();
        }

        // Centred in both orientations, unlike the room and my-bag pages, which dock to a side.
        component
                .setUrl("https://web.example/luckybag/help.html")
                .setTitleColor(Color.BLACK)
                .setBackIcon(R.drawable.icon_nav_back)
                .setTitleBarBackgroundColor(Color.WHITE)
                .setBackgroundColor(Color.WHITE)
                .setLandscapeLayout(0, 0, Gravity.CENTER)
                .setPortraitLayout(0, 0, Gravity.CENTER)
                .setOnBackClickListener(new PKWebPopComponent.OnBackClickListener() {
                    @Override
                    public void onBackClick() {
                    }
                })
                .show(activity.getSupportFragmentManager(), "LuckyBagRuleWeb");
    }

    public void showRoomPage() {
        if (!isActivityValid()) {
            return;
        }
        // Docks to the right in landscape and to the bottom in portrait, with dp sizes converted
        // through ScreenUtil. Its help button opens the rule page, and its small title opens the
        // first my-bag page.
        roomWebPop = new PKWebPopComponent();
        roomWebPop
                .setUrl("https://web.example/luckybag/room.html")
                .setTitle("财神福袋")
                .setTitleColor(Color.BLACK)
                .setBackIcon(R.drawable.icon_nav_back)
                .setTitleBarBackgroundColor(Color.WHITE)
                .setBackgroundColor(Color.WHITE)
                .setLandscapeLayout(
                        ScreenUtil.getInstance().dpToPx(375),
                        0,
                        Gravity.RIGHT)
                .setPortraitLayout(0, ScreenUtil.getInstance().dpToPx(320), Gravity.BOTTOM)
                .setOnBackClickListener(new PKWebPopComponent.OnBackClickListener() {
                    @Override
                    public void onBackClick() {
                    }
                })
                .setOnHelpClickListener(new PKWebPopComponent.OnHelpClickListener() {
                    @Override
                    public void onHelpClick() {
                        showRulePage();
                    }
                })
                .setSmallTitleWithColor("我的福袋", Color.GRAY, new PKWebPopComponent.OnSmallTitleClickListener() {
                    @Override
                    public void onSmallTitleClick() {
                        showMyBagPage();
                    }
                })
                .show(activity.getSupportFragmentManager(), "LuckyBagWeb");
    }

    public void showMyBagPage() {
        if (!isActivityValid()) {
            return;
        }
        // Assigning myBagWebPop means a later showMyBagPage2 overwrites this reference, and
        // dismissMyBagDialog closes only the latest of the two.
        myBagWebPop = new PKWebPopComponent();
        myBagWebPop
                .setUrl("https://web.example/luckybag/my.html")
                .setTitleColor(Color.BLACK)
                .setBackIcon(R.drawable.icon_nav_back)
                .setTitleBarBackgroundColor(Color.WHITE)
                .setBackgroundColor(Color.WHITE)
                .setLandscapeLayout(
                        ScreenUtil.getInstance().dpToPx(375),
                        0,
                        Gravity.RIGHT)
                .setPortraitLayout(0, ScreenUtil.getInstance().dpToPx(320), Gravity.BOTTOM)
                .setOnBackClickListener(new PKWebPopComponent.OnBackClickListener() {
                    @Override
                    public void onBackClick() {
                    }
                })
                .show(activity.getSupportFragmentManager(), "MyLuckyBagWeb");
    }

    public void showMyBagPage2() {
        if (!isActivityValid()) {
            return;
        }
        // Variant without a title bar, opened by the my-bag slide event. It shares myBagWebPop and
        // the side layout with showMyBagPage but uses its own fragment tag.
        myBagWebPop = new PKWebPopComponent();
        myBagWebPop
                .setUrl("https://web.example/luckybag/my2.html")
                .setTitleBarVisibility(View.GONE)
                .setBackgroundColor(Color.WHITE)
                .setLandscapeLayout(
                        ScreenUtil.getInstance().dpToPx(375),
                        0,
                        Gravity.RIGHT)
                .setPortraitLayout(0, ScreenUtil.getInstance().dpToPx(320), Gravity.BOTTOM)
                .show(activity.getSupportFragmentManager(), "MyLuckyBagWeb2");
    }

    public void subscribeAnchor(long anchorUid) {
        if (!ensureLogin()) {
            return;
        }
        // Non-positive uids are ignored; guests get the login dialog instead.
        if (anchorUid > 0) {
            CoreFactory.getCore(ISubscribeCore.class).loadSubscribeList(anchorUid);
        }
    }

    /**
     * Pass-through to queue.removePageById; its behaviour comes entirely from that queue method.
     */
    public void addQueueSid(String sid){
        queue.removePageById(sid);
    }

    public void removeQueueSid(String sid){
        queue.dismissGrabPage(sid);
    }

    /**
     * Returns whatever queue.closeTreasureBoxPage reports for this id.
     */
    public boolean containsQueueSid(String sid){
        return queue.closeTreasureBoxPage(sid);
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public void showGrabPage(String sid){
        // Reuses callJsModule with no model and no callback, so the login check applies and the
        // queue receives null for both.
        callJsModule(sid,null,null);
    }

    public void setCurrentTag(String tag) {
        this.currentTag = tag;
    }

    public void setGrabPopClosed(boolean flag) {
        MLog.info(LOG_TAG, "[ann][changeLuckyBagGrabPopSwitch][禁止红包弹起]" + flag);
        grabPopClosed = flag;
    }

    /**
     * Opening the gate also asks the queue to show its next page; closing it only blocks later
     * pops.
     */
    public void setCanPopGrabPage(boolean flag) {
        MLog.info(LOG_TAG, "[ann][setCanPopGrabPage][isCanPopGrabPage]" + flag);
        canPopGrabPage = flag;
        if (canPopGrabPage) {
            queue.tryShowNextPage();
        }
    }

    /**
     * Changes the gate without touching the queue, unlike setCanPopGrabPage.
     */
    public void setCanPopGrabPageOnly(boolean flag) {
        MLog.info(LOG_TAG, "[ann][setCanPopGrabPageOnly][isCanPopGrabPage]" + flag);
        canPopGrabPage = flag;
    }

    /**
     * Tears down the state tied to the activity. Popups and dialogs close, and both readiness
     * flags reset so later query responses are parked again. Timers are disposed and the activity
     * reference is dropped. The gate is then reopened directly, without asking the queue for a
     * page.
     */
    public void onDestroy() {
        dismissRoomDialog();
        dismissMyBagDialog();
        queue.clearCurrentId();
        grabModuleReady = false;
        grabPageInited = false;

        if (notifyDisposable != null) {
            notifyDisposable.dispose();
            notifyDisposable = null;
        }

        if (queryDisposable != null) {
            queryDisposable.dispose();
            queryDisposable = null;
        }

        dismissConfirmDialog();
        dialogLinkManager = null;
        activity = null;


        canPopGrabPage = true;
    }


    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs evt) {
        // Both sids are recorded here, so a module init later in the same channel sees no change
        // and does not repeat the query or the reset.
        grabTopSid = evt.getChannelInfo().topSid;
        joinedTopSid = evt.getChannelInfo().topSid;
        // The answer arrives in onQueryTriggerConds. The gate stays closed until that response, a
        // toast or a dialog path reopens it.
        luckyBagCore.queryTriggerConds(null);
        redPacketCore.setRedPacketType(0);//重置红包类型
        setCanPopGrabPage(false);
    }


    public void onLoginSucceed(IAuthClient_onLoginSucceed_EventArgs evt) {
        // Zeroing the sids makes the next module init treat the channel as new. The pop-closed
        // switch is reloaded for the new account.
        grabTopSid = 0;
        joinedTopSid = 0;
        grabPopClosed = AccountPref.getInstance(LoginUtil.getCurrentUid()).getBoolean("LUCKBAG_CLOASE_FLAG", false);
        MLog.info(LOG_TAG, "[ann][onLoginSucceed][登陆成功重新获取禁止红包开关]" + grabPopClosed);
    }


    public void onQueryBookAnchorBatchResult(IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs evt) {
        queue.onQueryBookAnchorBatchResult(evt);
    }

    public boolean isActivityValid() {
        return ActivityCheckUtils.isActivityValid(activity);
    }

    /**
     * Returns true when logged in. Otherwise it shows the login dialog, but only if the fragment
     * API and an activity are available, and returns false so the caller drops its action.
     */
    private boolean ensureLogin() {
        if (LoginUtil.isLogined()) {
            return true;
        }
        BaseFragmentApi api = CoreApiManager.getInstance().getApi(BaseFragmentApi.class);
        if (api != null && activity != null) {
            api.showLoginDialog(activity);
        }
        return false;
    }

    public void dismissRoomDialog() {
        // dismissAllowingStateLoss runs only while the popup has an activity that is not
        // finishing; the reference is dropped in every case.
        if (roomWebPop != null && roomWebPop.getActivity() != null && !roomWebPop.getActivity().isFinishing()) {
            roomWebPop.dismissAllowingStateLoss();
        }
        roomWebPop = null;
    }

    public void dismissMyBagDialog() {
        if (myBagWebPop != null && myBagWebPop.getActivity() != null && !myBagWebPop.getActivity().isFinishing()) {
            myBagWebPop.dismissAllowingStateLoss();
        }
        myBagWebPop = null;
    }

    // 切换并保存禁止红包弹起开关
    public void toggleGrabPopClosed() {
        // The inverted value is written to the account prefs first and then applied in memory, so
        // both hold the same value after the call.
        AccountPref.getInstance(LoginUtil.getCurrentUid()).putBoolean("LUCKBAG_CLOASE_FLAG", !grabPopClosed);
        setGrabPopClosed(!grabPopClosed);
    }

    private void dismissConfirmDialog() {
        if (dialogLinkManager != null) {
            // Errors while closing are logged and swallowed. dialogLinkManager is kept, and the
            // callers replace it right after this call.
            try{
                dialogLinkManager.dismissDialog();
            }catch (Exception e){
                MLog.error(LOG_TAG, "[ann][dismissDialog][关闭发福袋确认弹窗出错]");
            }
        }
    }

    private long getCurrentMicUid() {
        List<Long> uids = ChannelApi.Factory.get().getCurrentMicQueue();
        // First uid in the mic queue, or 0 when the queue is null or empty. sendGlobalGift uses it
        // as the receiver.
        return uids != null && uids.size() > 0 ? uids.get(0) : 0;
    }

    // ---------------------------------------------------------------------
    // 福袋模块对外提供接口
    public void openTreasure(long id) {
        // Guests and non-positive ids are ignored; the open request goes out as an event on the
        // live bus.
        if (ensureLogin() && id > 0) {
            LiveRxBus.getRxBus().post(new ILuckyBag_openTreasure_EventArgs(id));
        }
    }

    public void setBagAnchor(int y, int xOffset) {
        anchorY = y;
        anchorXOffset = xOffset;
    }

    /**
     * Attaches the manager to the room activity and marks the minimised-icon module ready. On a
     * new top channel it re-queries trigger conditions and closes the gate. It then replays any
     * parked query response and refreshes the delay queue.
     */
    public void onLuckyBagModuleInit(FragmentActivity activity) {
        MLog.info(LOG_TAG, "[ann][onLuckyBagModuleInit][最小化图标初始化]");
        this.activity = activity;

        if (ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel) {
            long ts = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
            // Only a change of top channel triggers the query and closes the gate, the same work
            // onJoinChannelSuccess does on join.
            if (ts != joinedTopSid) {
                joinedTopSid = ts;
                luckyBagCore.queryTriggerConds(null);
                setCanPopGrabPage(false);
            }
        }

        // Must be set before the replay below; otherwise onQueryBagByCid would park the pending
        // event again.
        grabModuleReady = true;

        if (pendingQueryEvent != null) {
            onQueryBagByCid(pendingQueryEvent);
            pendingQueryEvent = null;
        }

        // The delay queue is refreshed on every init, even when the channel is unchanged.
        delayQueue.refresh();
    }

    public void refreshQueue(String exceptSid) {
        if (!ensureLogin()) {
            return;
        }

        queue.sendGrabRequest(exceptSid);
    }

    public void onGiftSendClick(int position, Context context) {
        IMobileLiveCore mobileLiveCore = CoreFactory.getCore(IMobileLiveCore.class);
        // While a mobile live connection is active, the user is told a gift cannot be sent to
        // oneself and nothing else happens, not even the statistic.
        if (mobileLiveCore.isConnected()) {
            DialogManager dm;
            (dm = new DialogManager(context)).showDialog(new OkDialog("礼物不能自己送给自己哦！", null, 0, false, false, true, null));
            return;
        }
        HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(),
                STAT_MODULE_ID, STAT_SEND_GIFT_EVENT_ID);

        // Remembered for the send dialog that opens later from a trigger-conditions response or
        // the unsent-bag cancel button.
        giftPosition = position;

        // The gift panel is hidden through the default bus before the login check, so it closes
        // for guests too.
        RxBus.getDefault().post(new IGiftUIListener_onHideGiftComponent_EventArgs());

        // For a logged-in user the gate closes and the bag query starts; its response continues in
        // onQueryBagByCid.
        if (ensureLogin()) {
            setCanPopGrabPage(false);
            luckyBagCore.queryLuckyBagByCid(null);
        }
    }

    public void sendGlobalGift(int giftId, Long giftCount, String bypassVal) {
        // The send dialog is closed first. The extra params carry the bypass value and mark the
        // gift as global with "1".
        SendWealthGodDialog.dismissInstance();

        Map<String, String> map = new HashMap<>();
        map.put("byPassVal", bypassVal);
        map.put("isGlobalGift", "1");

        // The receiver is the first mic uid, or 0 when no one is on the mic.
        CoreFactory.getCore(IGiftCore.class).sendGiftWithParams(giftId, getCurrentMicUid(), giftCount, 1, map);
    }

    /**
     * 发红包，需要登录
     */
    public void sendRedPacket(String configId, Uint32 rpType, Set<Uint32> gpuidSet,
                              Uint32 priceType, Uint32 rpNum, String blessing, Map<String, String> ext) {
        if (ensureLogin()) {
            // Guests get only the login dialog and nothing is sent; the reply comes back through
            // onSendBagResp.
            luckyBagCore.sendLuckyBag(configId, rpType, gpuidSet, priceType, rpNum, blessing, ext);
        }
    }

    // 需要登录
    public void callJsModule(String proto, Map<String, String> model, IApiModule.IJSCallback callback){
        if (ensureLogin()) {
            queue.grabLuckyBag(proto, model, callback);
        }

    }



    public void showGrabConfirmDialog(OkCancelDialogListener listener) {
        if (isActivityValid()) {
            // Replaces any open confirm dialog with this one on a fresh DialogLinkManager. Nothing
            // happens without a valid activity.
            dismissConfirmDialog();
            dialogLinkManager = new DialogLinkManager(activity);
            OkCancelDialog dialog = new OkCancelDialog(
                    "福袋开启后将不再自动弹出抢夺界面，确定要关闭提示吗？",
                    "确定",
                    "再想想", false, false, listener);
            dialogLinkManager.showDialog(dialog);
        }
    }

    private void showToast(String str) {
        Toast.makeText(BasicConfig.getInstance().getAppContext(), str, Toast.LENGTH_SHORT).show();
    }


    public void updateDelayBagQueue(String redPacketId) {

        MLog.info(LOG_TAG,"[ann][updateDelayBagQueue]"+redPacketId);
        // Null ids are only logged and never reach the delay queue.
        if (redPacketId!=null){
            delayQueue.updateDelayBagQueue(redPacketId);
        }
    }



    // -----------------------------------------------------------------------------
    // 福袋模块内部事件
    public void onDelayInfo(LuckyBagDelayInfo info) {
        // Delay info goes to the grab queue, not to the delay queue.
        queue.addDelayPage(info);
    }

    public void onQueryTriggerConds(PQueryTriggerCondsRespEvent evt) {
        // A result of -1 is treated as a timeout: a toast is shown and the gate reopens. Any other
        // result continues only with a valid activity; without one, the method returns and the
        // gate stays as it was.
        if (evt.getResult() == -1) {
            showToast("访问超时，请稍后重试");
            setCanPopGrabPage(true);
        } else {
            if (!isActivityValid()) {
                return;
            }

            // An empty bagId means there is no unsent bag. Condition type 0 then opens the send
            // dialog with the remembered gift position. Any other type shows conditionValue as a
            // toast and reopens the gate, but only when that value is non-empty. A pending bag
            // instead shows the unsent-bag dialog with these conditions.
            if (FP.empty(evt.getUserPacketInfo().bagId)) {
                if (evt.getConds().conditionType == 0) {
                    SendWealthGodDialog.showSendDialog(activity.getSupportFragmentManager(), evt.getConds(), giftPosition, activity);
                } else {
                    if (!FP.empty(evt.getConds().conditionValue)) {
                        showToast(evt.getConds().conditionValue);
                        setCanPopGrabPage(true);
                    }
                }
            } else {
                showUnsentBagDialog(evt.getUserPacketInfo(), evt.getConds());
            }
        }
    }

    /**
     * 延迟红包通知
     */
    public void onDelayBagNotify(PNewDelayLuckyBagNotifyEvent evt) {
        delayQueue.putDelayPacketInfo(evt.getDelayInfo());
    }

    public void onSendBagResp(PUserSendLuckyBagRespEvent evt) {
        // An outer result of 0 means the request got a reply. resultCode 0 is success: the send
        // dialog closes and any message is toasted. Another code hands the message to the dialog.
        // A non-zero outer result shows a timeout toast on the activity and passes an empty string
        // to the dialog.
        if (evt.getResult() == 0) {
            if (evt.getResultCode() == 0) {
                SendLuckyBagDialog.dismissInstance();

                if (!FP.empty(evt.getMessage())) {
                    showToast(evt.getMessage());
                }
            } else {
                SendLuckyBagDialog.onSendResult(evt.getMessage());
            }
        }else{
            Toast.makeText(activity,"访问超时，请稍候重试！",Toast.LENGTH_SHORT).show();
            SendLuckyBagDialog.onSendResult("");
        }
    }

    /**
     * OK opens the send-bag dialog for the pending packet. Cancel opens the gift send dialog when
     * conditions are given, as on the trigger-conditions path. When conditions are null, as on the
     * query-by-cid path, Cancel reopens the gate instead.
     */
    private void showUnsentBagDialog(UserPacketInfo packetInfo, LuckyBagTriggerConds conditions) {
        if (isActivityValid()) {
            dismissConfirmDialog();
            dialogLinkManager = new DialogLinkManager(activity);
            OkCancelDialog dialog = new OkCancelDialog(
                    "你还有未发放的福袋，赠送新的礼物会导致未发放福袋失效哦，快去发放吧",
                    "去发福袋",
                    "暂时不发", false, false,
                    new OkCancelDialogListener() {
                        @Override
                        public void onOk() {
                            SendLuckyBagDialog.showDialog2(activity.getSupportFragmentManager(), packetInfo);
                        }

                        @Override
                        public void onCancel() {
                            //根据福袋触发条件判断是否弹起送礼
                            if(conditions!=null){
                                SendWealthGodDialog.showSendDialog(activity.getSupportFragmentManager(), conditions, giftPosition, activity);
                            }else {
                                setCanPopGrabPage(true);
                            }

                        }
                    });
            dialogLinkManager.showDialog(dialog);
        }
    }

    public void onQueryBagByCid(PQueryLuckyBagByCidRespEvent evt) {
        // Responses that arrive before the module is ready are parked, and only the latest one is
        // kept.
        if (!grabModuleReady) {
            pendingQueryEvent = evt;
            return;
        }
        if (evt.getResult() == 0) {
            // A response for another channel is dropped entirely, including its delay list.
            if (!checkChannelMatch(evt.getParams())) {
                MLog.info(LOG_TAG, "[ann][onPQueryLuckyBagByCidRespEvent][频道号不对]");
                return;
            }
            // A pending bag shows the unsent-bag dialog unless the request params carry REQ_TIME
            // "1". In that case, or when no bag is pending, the gate reopens instead.
            if (!FP.empty(evt.getUserPacketInfo().bagId) && !("1".equals(evt.getParams().get("REQ_TIME")))) {
                // The dialog is shown from just(1) subscribed on the main thread and is kept in
                // queryDisposable, so destroy and leave can cancel it.
                queryDisposable = Observable.just(1).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        showUnsentBagDialog(evt.getUserPacketInfo(), null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MLog.error(LOG_TAG, throwable.toString());
                    }
                });

            } else {
                setCanPopGrabPage(true);
            }

            // The delay list of any successful matching response goes to the delay queue,
            // whichever branch ran above.
            delayQueue.putDelayPacketInfoList(evt.getBagList());
        } else {
            // A failed query reopens the gate so grab pages are not left blocked.
            setCanPopGrabPage(true);
        }
    }

    private boolean checkChannelMatch(Map<String, String> params) {
        boolean result = false;
        if (params != null) {
            // Matches only when REQ_TOPSID and REQ_SUBSID both equal the current channel. For
            // example, params 100 and 200 against channel 100/200 give true. Null params or null
            // channel info give false.
            long sid = StringUtils.safeParseLong(params.get("REQ_TOPSID"));
            long ssid = StringUtils.safeParseLong(params.get("REQ_SUBSID"));
            ChannelInfo info = ChannelApi.Factory.get().getCurrentChannelInfo();
            if (info != null) {
                result = sid == info.topSid && ssid == info.subSid;
            }

        }

        return result;
    }

    public void onRedPacketBroadcast(PSrvSendRedPacketBCEvent evt) {

        // userType 8 packets are removed from the delay queue, and whether one was there tells
        // addGrabPage the packet was delayed. Type 9 is always added as not delayed. Other types
        // are ignored.
        if (evt.getGrabInfo().userType == 8) {
            boolean isDelay = delayQueue.removeDelayPacketInfo(evt.getGrabInfo().redPacketId);
            queue.addGrabPage(evt.getGrabInfo(), true, isDelay);
        }

        if (evt.getGrabInfo().userType == 9) {
            queue.addGrabPage(evt.getGrabInfo(), true, false);
        }

    }

    public void onGetBagNotify(final PUserGetLuckyBagNotifyEvent evt) {
        // Cancels any pending reopen posted by postDelayedResetPop. The send-bag dialog then opens
        // after a 2 s timer on the main thread.
        mainHandler.removeCallbacksAndMessages(null);
        Observable<Long> timer = Observable.timer(2, TimeUnit.SECONDS);
        timer.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Disposing the previous timer keeps only the latest notification, so two
                // notifications within 2 s show a single dialog.
                if (notifyDisposable != null) {
                    notifyDisposable.dispose();
                }
                notifyDisposable = d;
            }

            @Override
            public void onNext(Long value) {
                // Without a valid activity the dialog is skipped and the gate stays as it was.
                if (isActivityValid()) {
                    SendLuckyBagDialog.showDialog2(activity.getSupportFragmentManager(), evt.getPacketInfo());
                }
            }

            @Override
            public void onError(Throwable e) {
                MLog.info(LOG_TAG, "[ann][onPUserGetLuckyBagNotifyEvent][弹起发送福袋失败]");
                // A timer error reopens the gate so grab pages are not left blocked.
                setCanPopGrabPage(true);
            }

            @Override
            public void onComplete() {
                if (notifyDisposable != null) {
                    notifyDisposable.dispose();
                    notifyDisposable = null;
                }
            }

        });

    }

    public void onGetRedPacketListRsp(IRedPacketClient_onGetRedPacketListRsp_EventArgs evt) {
        // Only result 0 is handled, and the list is rebuilt only when extendInfo matches the
        // current channel.
        if (evt.result == 0) {
            if (!checkChannelMatch(evt.extendInfo)) {
                MLog.info(LOG_TAG, "[ann][onGetRedPacketListRsp][频道号不对]");
                return;
            }
            List<LuckyBagGrabInfo> tmpList = new ArrayList<>();
            for (Map.Entry entry : evt.redPacketMap.entrySet()) {
                String packetId = (String) entry.getKey();
                Map<String, String> dataMap = (Map<String, String>) entry.getValue();

                // Entries with an empty id or no data are skipped, and only userType 8 and 9
                // become grab infos.
                if (FP.empty(packetId) || dataMap == null) {
                    continue;
                }

                MLog.info(LOG_TAG, "宝箱Map数据"+dataMap);

                int userType = StringUtils.safeParseInt(dataMap.get("userType"));

                LuckyBagGrabInfo info = null;

                if (userType == 8 || userType == 9) {
                    info = new LuckyBagGrabInfo();
                    info.redPacketId = packetId;
                    info.userType = userType;
                    info.serviceType = StringUtils.safeParseInt(dataMap.get("serviceType"));
                    info.firstMicUid = StringUtils.safeParseLong(dataMap.get("firstMicUid"));
                    info.senderUid = StringUtils.safeParseLong(dataMap.get("senderUid"));
                    info.senderNick = dataMap.get("senderNick");
                    // senderNick is Base64-decoded; on failure the raw value is kept and the error
                    // is logged.
                    if (!FP.empty(info.senderNick)) {
                        try {
                            info.senderNick = new String(Base64Utils.decode(info.senderNick, 0));
                        } catch (Exception e) {
                            MLog.errorWithThrowable("LuckyBagDelayInfo", e);
                        }
                    }
                    info.senderIconUrl = dataMap.get("senderIconUrl");
                    info.promptText = dataMap.get("promptText");
                    info.sendTime = StringUtils.safeParseLong(dataMap.get("sendTime"));
                    info.webUrl = dataMap.get("webUrl");

                    // scaleInfo is parsed as JSON. A null or malformed value is caught, which
                    // leaves info.scale at its default.
                    String scale = dataMap.get("scaleInfo");
                    try {
                        JSONObject jsonObject = new JSONObject(scale);
                        String scaleStr = jsonObject.optString("scale");
                        if (!TextUtils.isEmpty(scaleStr)) {
                            info.scale = StringUtils.safeParseFloat(scaleStr);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String animationInfo = dataMap.get("animationInfo");
                    // The animation sizes are string fields of the JSON, parsed with safeParseInt.
                    if (!TextUtils.isEmpty(animationInfo)) {
                        try {
                            JSONObject jsonObject = new JSONObject(animationInfo);
                            LuckyBagGrabInfo.AnimInfo animInfo = new LuckyBagGrabInfo.AnimInfo();
                            animInfo.animationHeight = StringUtils.safeParseInt(jsonObject.optString("animation_height"));
                            animInfo.animationWidth = StringUtils.safeParseInt(jsonObject.optString("animation_width"));
                            animInfo.animationShade = StringUtils.safeParseInt(jsonObject.optString("animation_shade"));
                            info.animInfo = animInfo;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    MLog.info(LOG_TAG,"宝箱列表"+info);
                    //添加过滤宝箱开关
                    String key = "box-switch-" + info.serviceType;
                    // Per-service switch in the common prefs. For serviceType 3 the key is
                    // "box-switch-3", and a stored "false" hides that service's boxes.
                    if (TextUtils.equals(CommonPref.getInstance().getString(key, ""), "false")) {
                        MLog.debug(LOG_TAG, key + "is false ,can't open window");
                        continue;
                    }

                    // When the treasure-box effect is shielded, boxes with triggerType "2" and raw
                    // userType "9" are left out; all other boxes still pass.
                    if(!CoreFactory.getCore(IShieldEffectCore.class).isEffectShown(null,"item_treasure_box")){
                        MLog.debug(LOG_TAG,"isShield is true");
                        if(TextUtils.equals(dataMap.get("triggerType"),"2") && TextUtils.equals(dataMap.get("userType"),"9")){
                            MLog.debug(LOG_TAG,"auto treasure_box is shield");
                            continue;
                        }
                    }

                    tmpList.add(info);
                }
            }

            // 按发送时间倒序排序
            Collections.sort(tmpList, new Comparator<LuckyBagGrabInfo>() {
                @Override
                public int compare(LuckyBagGrabInfo o1, LuckyBagGrabInfo o2) {
                    // Newest first: sendTime 200 against 100 gives ret 100 and returns -1, so the
                    // 200 entry sorts earlier.
                    long ret = o1.sendTime - o2.sendTime;
                    if (ret > 0) {
                        return -1;
                    } else if (ret == 0) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            });

            // The gate opens before the queue is replaced, so the next-page request made here sees
            // the old contents. The queue is then cleared and filled with the sorted list.
            setCanPopGrabPage(true);
            MLog.debug(LOG_TAG,"[进入房间福袋列表]"+tmpList.size()+"/"+tmpList.toString());
            queue.clear();
            queue.addGrabPages(tmpList);
        }
    }

    /**
     * 抢红包结果
     *
     * @param evt
     */
    public void onGrabRedPacketRsp(PGrabSrvRedPacketRspEvent evt) {
        queue.onGrabResult(evt.getResult(), evt.getRsp());
    }

    public void onGrabResultDetailsRsp(PMobGrabRedPacketResultDetailsRspEvent evt) {
        // The same details response also updates the delay queue.
        queue.onGrabResultDetails(evt.getResult(), evt.getDetailsRsp());

        //用于延迟红包刷新宝箱状态
        delayQueue.onGrabResult(evt.getResult(), evt.getDetailsRsp());
    }

    public void onAllTloveAnchorRsp(OnAllTloveAnchorRspEvent evt) {
        // The event's content is not read; it only triggers a refresh of the love conditions.
        queue.refreshLoveConditions();
    }

    /**
     * Leaving resets all channel state. Popups close, both queues empty, and the sids return to 0
     * so the next join starts fresh. Pending handler runnables and both timers are cancelled, and
     * the current tag is cleared.
     */
    public void onLeaveChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs args) {
        dismissRoomDialog();
        dismissMyBagDialog();
        queue.release();
        delayQueue.clear();
        grabTopSid = 0;
        joinedTopSid = 0;
        mainHandler.removeCallbacksAndMessages(null);
        if (notifyDisposable != null) {
            notifyDisposable.dispose();
            notifyDisposable = null;
        }

        if (queryDisposable != null) {
            queryDisposable.dispose();
            queryDisposable = null;
        }
        setCurrentTag(null);
    }

    public void onKickOff(IAuthClient_onKickOff_EventArgs evt) {
        // Only the in-memory switch is reset. The stored account value is untouched and is read
        // again on the next login.
        grabPopClosed = false;
    }

    public void onSubscribeResult(ISubscribeClient_onSubscribeResult_EventArgs evt) {
        queue.onSubscribeResult(evt);
    }

    public void onUnSubscribeResult(ISubscribeClient_onUnSubscribeResult_EventArgs evt) {
        queue.onUnSubscribeResult(evt);
    }

    public void onMyLuckyBagSlide(MyLuckyBagSlideActionEvent event) {
        // Guests get the login dialog and no page, and no statistic is reported for this slide.
        if (!ensureLogin()) {
            return;
        }
        MLog.info(LOG_TAG, "onMyLuckyBagSlideAction");
        showMyBagPage2();
    }

    public void onLuckyBagSlide(LuckyBagSlideActionEvent event) {
        // The slide statistic is reported before the login check, so guest slides are counted too.
        HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(),
                STAT_MODULE_ID, STAT_SLIDE_EVENT_ID);
        if (!ensureLogin()) {
            return;
        }

        showRoomPage();
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused. Its invoke flag prevents duplicate subscriptions
        // if bindEvent runs again.
        if (null == eventBinder) {
            eventBinder = new LuckyBagManager$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Unbinding is delegated to the binder. The binder instance is kept, so a later
        // onEventBind reuses it.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

}

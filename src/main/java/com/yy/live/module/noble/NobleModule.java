/*
 * Runs the noble features of a live-channel module. It builds effect, dueto, shoutig and
 * level-change-tips controllers inside a layout allocated by the module context, shows rebate,
 * upgrade and level-change prompts, queues noble purchase broadcasts and adds a noble tab to the
 * profile page. init creates the controllers and opens two RxBus subscriptions kept in
 * disposables. The generated NobleModule$$EventBinder, bound in onEventBind, calls the public
 * handler methods. The shared state paused and pendingRebateDialog defers the rebate dialog, and
 * hideTipsRunnable times out the level-change tip. onDispose releases the controllers,
 * subscriptions, dialogs and the pending runnable.
 */
package com.yy.live.module.noble;

import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.IEntIdentityClient_onAppendLevelUpMsg_EventArgs;
import com.duowan.mobile.entlive.events.IGiftClient_addNormalMessage_EventArgs;
import com.duowan.mobile.entlive.events.INNobleClient_onNobleVIPNotifyResp_EventArgs;
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.live.module.giftdanmu.LiveDanMuUtil;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.gift.combo.GiftComboType;
import com.yy.mobile.liveapi.gift.combo.IGiftComboClient_onGiftComboTypeState_EventArgs;
import com.yy.mobile.liveapi.live.statistic.LiveStatistic;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.NobleLevelUpgradeChannelMessage;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.mobile.plugin.main.events.ICavalierClient_onToBeNobleByKnight_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onBuyNobleBc_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftButtonClick_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUICreated_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileBasicClient_onClickViewTabNotify_EventArgs;
import com.yy.mobile.plugin.main.events.IProfileBasicClient_onPersonalCreateViewSuccessedNotify_EventArgs;
import com.yy.mobile.ui.noble.NobleEffectController;
import com.yy.mobile.ui.noble.NobleShoutigController;
import com.yy.mobile.ui.profile.IProfileBasicCore;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.YYJumpWebUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.cavalier.ICavalierCore;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelMessage;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.combo.IComboUICore;
import com.garvato.core.messagequeue.newqueue.BroadCastQueueManager;
import com.garvato.core.nick.MultiFlavorNickFactory;
import com.garvato.core.noble.EntIdentity;
import com.garvato.core.noble.EntUserNobleInfo;
import com.garvato.core.noble.IEntIdentityCore;
import com.garvato.core.noble.INNobleCore;
import com.garvato.core.noble.NNobleProtocol;
import com.garvato.core.noble.NobleProtocol;
import com.garvato.core.noble.NobleUtil;
import com.garvato.core.noble.bean.BuyNobleBcInfo;
import com.garvato.core.noble.event.NobleEvent;
import com.garvato.core.noble.event.NobleGetRebateEventArgs;
import com.garvato.core.noble.event.NobleUpGradeBCEvent;
import com.garvato.core.noble.event.NobleUpGradeEvent;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.url.LiveUriProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * performAction is this class's IActionBehavior part, and onEventBind/onEventUnBind connect it to
 * the generated binder.
 */
public class NobleModule extends ELBasicModule implements EventCompat, IActionBehavior {

    public static final String LOG_TAG = "NobleModule";
    public NobleEffectController effectController;
    public NobleDuetoController duetoController;
    public NobleShoutigController shoutigController;
    public NobleLevelChangeTipsController levelChangeTipsController;
    /**
     * Held weakly so the inflated profile tab button can be collected. Every use checks get() for
     * null.
     */
    public WeakReference<RadioButton> nobleTabButton;
    public NobleRebatDialog rebateDialog;
    /**
     * Set by onPause and cleared by onResume. showRebateDialog defers the dialog while it is true.
     */
    public boolean paused = false;
    /**
     * Allocated from the module context in init and passed as parent to every controller. It stays
     * null if init gets a null context, and performAction still passes it on.
     */
    public RelativeLayout nobleContainer;
    public NobleUpGradeEvent upGradeEvent;
    public NobleUpdatePopupComponent updatePopupComponent;
    /**
     * Created lazily by onEventBind and then reused, so a re-bind goes through the same binder's
     * once-only invoke guard.
     */
    public EventBinder eventBinder;
    /**
     * 管理注册事件的Disposable List
     */
    public final List<Disposable> disposables = new ArrayList<>();

    public NobleModule() {

    }

    /**
     * Disposes only entries that are still live and then clears the list. A second call finds it
     * empty, and a later init can refill it.
     */
    private void disposeAll() {
        for (Disposable disposable : disposables) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        disposables.clear();
    }

    @Override
    public void performAction() {
        // Replaces shoutigController with a new instance on nobleContainer each time it runs. The
        // pause, resume, orientation and dispose hooks reach whichever instance was created last.
        shoutigController = new NobleShoutigController(activity, nobleContainer, 1);
    }

    public void showRebateDialog() {
        // Returning true for KEYCODE_BACK consumes the back key so it cannot dismiss the rebate
        // dialog. Every other key returns false and keeps its default handling.
        DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        };
        // The earlier dialog is dismissed before it is replaced, so a second rebate event replaces
        // the first instead of stacking on it.
        if (rebateDialog != null) {
            rebateDialog.dismiss();
        }
        rebateDialog = new NobleRebatDialog(activity, R.style.NoblerebateDialogStyle);
        rebateDialog.setCanceledOnTouchOutside(false);
        rebateDialog.setOnKeyListener(onKeyListener);
        // The dialog is deferred while a gift combo or bubble is active or the module is paused.
        // Only onGiftComboTypeState later shows a deferred dialog, when a combo-state event
        // reports enabled as false.
        if (CoreFactory.getCore(IComboUICore.class).isComboEnabled()
                || CoreFactory.getCore(IComboUICore.class).isBubbleEnabled()
                || paused
                ) {
            pendingRebateDialog = true;
        } else {
            rebateDialog.show();
        }
    }

    public void showNobleUpdatePopup() {
        MLog.debug(LOG_TAG, "xyz noble showNobleUpdatPopupDialog()");
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51716", "0010");
        // The popup is queued through DialogLinkManager. On OK it sends a second statistic and
        // opens LiveUriProvider.nobleUserUrl in a default-ratio window, and cancel does nothing.
        new DialogLinkManager(activity).showDialog(new OkCancelDialog(activity.getResources().getString(R.string.popup_old_noble_update), activity.getResources().getString(R.string.popup_goto_update), activity.getResources().getString(R.string.popup_let_me_see), false, new OkCancelDialogListener() {
            @Override
            public void onOk() {
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51716", "0013");
                YYJumpWebUtils.toWindowWithDefaultRatio(activity, LiveUriProvider.nobleUserUrl);
            }

            @Override
            public void onCancel() {
            }
        }));
    }

    @Override
    public void onDispose() {
        // Each controller and the dialog are null-checked because init creates the effect and
        // dueto controllers only when its context is non-null, and no rebate dialog may ever have
        // been made.
        super.onDispose();
        if (effectController != null) {
            effectController.destroy();
        }
        if (duetoController != null) {
            duetoController.destroy();
        }
        if (shoutigController != null) {
            shoutigController.onDestroy();
        }
        disposeAll();
        if (rebateDialog != null) {
            rebateDialog.dismiss();
        }

        if (updatePopupComponent != null) {
            // hide is wrapped so that a failure there still lets the core flags be reset and the
            // hide-tips callback be removed below.
            try {
                updatePopupComponent.hide();
            } catch (Throwable t) {
                MLog.errorWithThrowableTag(LOG_TAG, "hide NobleUpdatePopupComponent error:", t);
            }
        }

        updatePopupComponent = null;
        // Undoes the setNobleVipShown(true) from init, and the renew-tip flag is cleared along
        // with it.
        CoreFactory.getCore(INNobleCore.class).setNobleVipShown(false);
        CoreFactory.getCore(INNobleCore.class).setNobleRenewTip(false);
        // Removes any pending hideTipsRunnable so it does not run against the tips controller
        // after disposal.
        getHandler().removeCallbacks(hideTipsRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        if (shoutigController != null) {
            shoutigController.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming clears the flag but does not show a deferred rebate dialog; only
        // onGiftComboTypeState does that.
        paused = false;
        if (shoutigController != null) {
            shoutigController.onResume();
        }
    }

    @Override
    public void init(ELModuleContext context, String extra) {
        super.init(context, extra);
        CoreFactory.getCore(INNobleCore.class);

        if (context != null) {
            // The container must exist before the controllers are created, because each create
            // call gets it as the parent.
            nobleContainer = context.allocateLayout(this);
            // shouldShowEffect returns true in this class, so the effect controller is created
            // whenever context is non-null unless a subclass overrides the method.
            if (shouldShowEffect()) {
                effectController = new NobleEffectController();
                effectController.attach(activity);
                effectController.create(context.getBundle(), nobleContainer);
            }
            // The null check keeps an existing tips controller on a repeated init instead of
            // replacing it.
            if (levelChangeTipsController == null) {
                levelChangeTipsController = new NobleLevelChangeTipsController();
                levelChangeTipsController.attach(activity);
                levelChangeTipsController.create(context.getBundle(), nobleContainer);
            }

            //多逗效果
            duetoController = new NobleDuetoController();
            duetoController.attach(activity);
            duetoController.create(context.getBundle(), nobleContainer);
            // Requests noble info for the current top-mic user at start. onMicQueueUpdate repeats
            // this when the mic queue changes.
            requestNobleInfo(ChannelApi.Factory.get().getCurrentTopMicId());
        }
        // Change notices are handled on the main thread because showNobleChangeTips touches views
        // and the handler. After a notice is shown, onNobleChanged(null) is called, the same step
        // the replay at the end of init takes.
        Disposable disposable = RxBus.getDefault().register(NNobleProtocol.PNobleChangeNotify.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NNobleProtocol.PNobleChangeNotify>() {
                    @Override
                    public void accept(NNobleProtocol.PNobleChangeNotify pNobleChangeNotify) throws Exception {
                        MLog.info(LOG_TAG, "noble change:" + pNobleChangeNotify);
                        if (pNobleChangeNotify != null) {
                            showNobleChangeTips(pNobleChangeNotify);
                            CoreFactory.getCore(INNobleCore.class).onNobleChanged(null);
                        }
                    }
                }, RxUtils.errorConsumer(LOG_TAG, "noble change error"));

        // When the core reports a granted noble, auto-renew is turned off and the upgrade popup is
        // shown straight away.
        if (CoreFactory.getCore(INNobleCore.class).isNobleGranted()) {
            CoreFactory.getCore(INNobleCore.class).setNobleAutoRenew(false);
            showNobleUpdatePopup();
        }
        // This second NobleEvent listener only reacts to msgId 245, by showing the upgrade popup.
        // The binder's onNobleModuleEvents handles msgId 3921 from the same bus.
        Disposable nobleEvent = RxBus.getDefault().register(NobleEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NobleEvent>() {
                    @Override
                    public void accept(NobleEvent nobleEvent) throws Exception {
                        if (245 == nobleEvent.msgId) {
                            showNobleUpdatePopup();
                        }
                    }
                }, RxUtils.errorConsumer(LOG_TAG, "NobleEvent error"));
        // Both subscriptions are stored so that disposeAll in onDispose ends them. Any new
        // subscription made here must also be added.
        disposables.add(nobleEvent);
        disposables.add(disposable);

        performAction();

        // Paired with setNobleVipShown(false) in onDispose.
        CoreFactory.getCore(INNobleCore.class).setNobleVipShown(true);
        if (CoreFactory.getCore(INNobleCore.class).getNobleLevelValue() != 0) {
            CoreFactory.getCore(INNobleCore.class).setNobleLevel(0);
        }

        // For a trialing noble, a NobleEvent built from 1 and 3921 is posted on the default bus,
        // where the NobleEvent subscribers can receive it, and the displayed flag is then cleared.
        if (CoreFactory.getCore(INNobleCore.class).isNobleTrialing()) {
            NobleEvent nobleEvent1 = new NobleEvent(1, 3921);
            RxBus.getDefault().post(nobleEvent1);
            CoreFactory.getCore(INNobleCore.class).setNobleDisplayed(false);
        }

        INNobleCore nobleCore = CoreFactory.getCore(INNobleCore.class);
        if (nobleCore != null) {
            // A change notice still held by the core is shown here too, so it is not missed when
            // it was stored before the subscription above existed.
            NNobleProtocol.PNobleChangeNotify nobleChangeNotify = nobleCore.getNobleChangeNotify();
            if (nobleChangeNotify != null) {
                showNobleChangeTips(nobleChangeNotify);
                nobleCore.onNobleChanged(null);
            }
        }

    }

    private void requestNobleInfo(long topMicId) {
        // Sends a request only when IEntIdentityCore has no cached info for this uid. The request
        // carries the current user's uid and a one-element list holding topMicId.
        if (CoreFactory.getCore(IEntIdentityCore.class).getNobleInfo(topMicId) == null) {
            List<Uint32> uids = new ArrayList<>();
            uids.add(new Uint32(topMicId));
            CoreFactory.getCore(IEntIdentityCore.class).notifyNobleUsers(LoginUtil.getCurrentUid(), uids, 2);
        }
    }


    @Override
    public void onEventBind() {
        super.onEventBind();
        // Created once and reused across bind/unbind cycles.
        if (eventBinder == null) {
            eventBinder = new NobleModule$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            // Only unbinds a binder that onEventBind has created; unBindEvent comes from
            // EventProxy.
            eventBinder.unBindEvent();
        }
    }

    public void onNobleVipNotify(INNobleClient_onNobleVIPNotifyResp_EventArgs event) {
        MLog.info(LOG_TAG, "INNobleClient_onNobleVIPNotifyResp_EventArgs: " + event.toString());

        // Notify type 1 opens the updated-noble popup. getContext must be a FragmentActivity, or
        // the cast throws and the binder reports the error.
        if (event.getNotifyType() == 1) {
            NobleUpdatedPopupComponent.show((FragmentActivity) getContext());
        }
    }

    /**
     * Set when showRebateDialog defers the dialog, and cleared just before onGiftComboTypeState
     * shows it.
     */
    public boolean pendingRebateDialog = false;

    public void onGiftComboTypeState(IGiftComboClient_onGiftComboTypeState_EventArgs eventArgs) {

        boolean enabled = eventArgs.isEnabled;
        GiftComboType comboType = eventArgs.comboType;
        if (MLog.isDebuggable3()) {
            MLog.debug(LOG_TAG, "onGiftComboTypeState: " + enabled + ", " + comboType);
        }
        // If the dialog is already showing, the flag stays set, and a null dialog also leaves it
        // pending.
        if (!enabled && pendingRebateDialog) {
            if (rebateDialog != null && !rebateDialog.isShowing()) {
                pendingRebateDialog = false;
                rebateDialog.show();
            }
        }

    }

    public void onNobleUpGradeBc(NobleUpGradeBCEvent event) {
        onUpGradeBc(event);
    }

    public void onUpGradeBc(NobleUpGradeBCEvent event) {
        // An event without an old bean is ignored.
        if (event.getOldBean() != null) {
            onBuyNobleBc(event.getOldBean());
        }
    }

    public void onBuyNobleBc(NobleProtocol.BuyNobleBc buyNobleBc) {
        // All fields come from the extend map keyed by Uint32 codes, with the uid under code7003.
        // If the uid is null or empty, only the IEntIdentityClient_onBuyNobleBc_EventArgs post at
        // the end runs.
        String uid = buyNobleBc.extend.get(NobleProtocol.BuyNobleBc.code7003);
        if (uid != null && !uid.equals("")) {
            // Long.parseLong throws on a non-numeric uid, which leaves the method before the final
            // post.
            if (Long.parseLong(uid) == LoginUtil.getCurrentUid()) {
                // For the user's own purchase with a level field, the static noble info and
                // userGrowthInfo get the new level from code2520 and the nick from code7004 before
                // queuing, so other readers see the new level.
                if (buyNobleBc.extend.get(NobleProtocol.BuyNobleBc.code2520) != null) {
                    EntUserNobleInfo.nobleUid = LoginUtil.getCurrentUid();
                    EntUserNobleInfo.nobleLevel = Integer.parseInt(buyNobleBc.extend.get(NobleProtocol.BuyNobleBc.code2520));
                    EntUserNobleInfo.nobleNick = buyNobleBc.extend.get(NobleProtocol.BuyNobleBc.code7004);
                    EntUserNobleInfo.nobleSex = buyNobleBc.extend.get(NobleProtocol.BuyNobleBc.code7012);
                    EntIdentity.userGrowthInfo.nobleLevel = EntUserNobleInfo.nobleLevel;
                    EntIdentity.userGrowthInfo.nick = EntUserNobleInfo.nobleNick;
                }
                // Own broadcasts are queued with isMyself true, which puts them at the front of
                // the queue.
                enqueueBuyNobleBc(uid, buyNobleBc.extend, true);
            } else {
                enqueueBuyNobleBc(uid, buyNobleBc.extend, false);
            }
            String sub_type = buyNobleBc.extend.get(NobleProtocol.BuyNobleBc.code7009);
            // Sub-types "9" and "19" are also the types that enqueueBuyNobleBc marks with bcType
            // 1. "9" posts a knight event with the uid and nick, and "19" builds a cavalier
            // channel message.
            if ("9".equals(sub_type)) {
                RxBus.getDefault().post(new ICavalierClient_onToBeNobleByKnight_EventArgs(uid, buyNobleBc.extend.get(NobleProtocol.BuyNobleBc.code7004)));
            }
            if ("19".equals(sub_type)) {
                ChannelMessage channelMessage = CoreFactory.getCore(ICavalierCore.class).buildCavalierMessage(StringUtils.safeParseLong(uid),
                        buyNobleBc.extend.get(NobleProtocol.BuyNobleBc.code7004), 4, 0L, 2);
                // A null channel message is skipped, so neither the emotion core nor the plugin
                // bus is touched.
                if (channelMessage != null) {
                    CoreFactory.getCore(IChatEmotionCore.class).handleChannelMessage(channelMessage);
                    PluginBus.INSTANCE.get().post(new IGiftClient_addNormalMessage_EventArgs(channelMessage));
                }
            }
        }

        // Posted on every call that gets past the uid and level parsing, including calls with no
        // uid.
        RxBus.getDefault().post(new IEntIdentityClient_onBuyNobleBc_EventArgs(buyNobleBc.extend));

    }

    public void enqueueBuyNobleBc(String uid, Map<Uint32, String> extend, boolean isMyself) {
        if (!MLog.isDebuggable3()) {
            MLog.debug(LOG_TAG, "enQueue nobleBuyBCInfo " + extend + ",isMyself=" + isMyself);
        }
        BuyNobleBcInfo bcInfo = new BuyNobleBcInfo();
        bcInfo.uid = StringUtils.safeParseLong(uid);
        bcInfo.level = StringUtils.safeParseInt(extend.get(NobleProtocol.BuyNobleBc.code2520));
        bcInfo.nick = extend.get(NobleProtocol.BuyNobleBc.code7004);
        String noble_type = extend.get(NobleProtocol.BuyNobleBc.code7009);
        // An extra extend entry under key 120. When it is non-empty, MultiFlavorNickFactory
        // resolves the nick from it in place of the plain code7004 nick.
        String nickMap = extend.get(new Uint32(120));
        if (nickMap != null && !nickMap.isEmpty()) {
            bcInfo.nick = MultiFlavorNickFactory.INSTANCE.resolveNickByUid(bcInfo.uid, bcInfo.nick, nickMap);
        }
        if ("9".equals(noble_type) || "19".equals(noble_type)) {
            bcInfo.bcType = 1;
        }
        // Display time falls as the level rises: level 7 gives 2000, level 4 gives 3000, and level
        // 1 gives 5000.
        if (bcInfo.level >= 6) {
            bcInfo.time = 2000;
        } else if (bcInfo.level >= 3) {
            bcInfo.time = 3000;
        } else {
            bcInfo.time = 5000;
        }
        // Own broadcasts go to the front of "top_right_area_queue" and everyone else's wait at the
        // back.
        if (isMyself) {
            BroadCastQueueManager.INSTANCE.addMsgToFirst2(bcInfo, "top_right_area_queue");
        } else {
            BroadCastQueueManager.INSTANCE.addMsgToLast2(bcInfo, "top_right_area_queue");
        }
    }

    /**
     * Posted by showNobleChangeTips and removed in onDispose. It hides the tip only if the tips
     * controller exists.
     */
    public Runnable hideTipsRunnable = new Runnable() {
        @Override
        public void run() {
            if (levelChangeTipsController != null) {
                levelChangeTipsController.hide();
                MLog.info(LOG_TAG, "mNobleLevelChangeTipsController hiden");
            }
        }
    };

    private void showNobleChangeTips(NNobleProtocol.PNobleChangeNotify pNobleChangeNotify) {
        if (pNobleChangeNotify == null) {
            return;
        }

        // changeType 0 returns without touching the current tip. Every type other than the two
        // handled below hides the tip.
        if (pNobleChangeNotify.changeType.intValue() == 0) {
            return;
        }

        SpannableStringBuilder span;

        // changeType 2 builds the upgrade-available text from the title of newType.
        if (pNobleChangeNotify.changeType.intValue() == 2) {
            String string = "您已具备" + NobleUtil.getTitle(pNobleChangeNotify.newType.intValue()) + "升级条件，请前往";
            span = new SpannableStringBuilder(string + "贵族中心");
            // The color covers only the "贵族中心" suffix, and the text appended next stays uncolored.
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF026")), string.length(), span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.append("升级吧");
        } else if (pNobleChangeNotify.changeType.intValue() == 1 && "1".equals(pNobleChangeNotify.extendInfo.get("noble_to_normal"))) {
            String string = "您的" + NobleUtil.getTitle(pNobleChangeNotify.rawType.intValue()) + "已过期，请前往";
            span = new SpannableStringBuilder(string + "贵族中心");
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF026")), string.length(), span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.append("查看");
        } else {
            levelChangeTipsController.hide();
            return;
        }

        // The notice may carry its own jumpUrl. An empty or missing one falls back to the built-in
        // half-window link.
        String jumpUrl = pNobleChangeNotify.extendInfo.get("jumpUrl");
        if (TextUtils.isEmpty(jumpUrl)) {
            jumpUrl = "livemobile://HalfWindow/openHalfWindow?actUrl=https://noble.example/noble/user.html?inChannel=1&heightRatio=0.7";
        }
        levelChangeTipsController.show();
        levelChangeTipsController.showTips(span, jumpUrl);
        MLog.info(LOG_TAG, "showNobleChangeTips");
        // showDuration is in seconds and is clamped to 1..5: "3" gives a 3000 ms delay, while 0,
        // -2 or 9 become 5 and give 5000 ms.
        int showDuration = StringUtils.safeParseInt(pNobleChangeNotify.extendInfo.get("showDuration"));
        if (showDuration <= 0 || showDuration > 5) {
            showDuration = 5;
        }
        // Cancels an earlier timer so the new tip gets its full duration.
        getHandler().removeCallbacks(hideTipsRunnable);
        getHandler().postDelayed(hideTipsRunnable, showDuration * 1000);
    }

    public void onClickViewTab(IProfileBasicClient_onClickViewTabNotify_EventArgs event) {
        // Clicking the noble tab's view checks the noble button and clicks it only if it is not
        // already checked, so it does not repeat. Any other tab unchecks it. nobleTabButton is
        // null until the profile page has created its view.
        if (event.getView().getId() == R.id.rb_noble) {
            if (nobleTabButton != null) {
                RadioButton button = nobleTabButton.get();
                if (button != null && !button.isChecked()) {
                    button.setChecked(true);
                    button.performClick();
                }
            }
        } else if (nobleTabButton != null) {
            RadioButton button = nobleTabButton.get();
            if (button != null) {
                button.setChecked(false);
            }
        }

    }

    public void onPersonalCreateViewSuccessedNotify(IProfileBasicClient_onPersonalCreateViewSuccessedNotify_EventArgs event) {
        if (MLog.isDebuggable3()) {
            MLog.debug(LOG_TAG, "onPersonalCreateViewSuccessedNotify ");
        }
        // Inflated without a parent, and the profile core receives it through openFragment below.
        final RadioButton tabButton = (RadioButton) LayoutInflater.from(activity).inflate(R.layout
                .noble_tab_layout, null);
        // On screens with density below 2, a bottom padding of 3 pixels is added.
        if (activity.getResources().getDisplayMetrics().density < 2) {
            tabButton.setPadding(0, 0, 0, 3);
        }
        tabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click on an already-checked tab returns before the statistic is sent.
                if (tabButton.isChecked()) {
                    return;
                }
                {
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51005", "0003", LiveStatistic.buildParams());
                }
            }
        });
        // Stored weakly for onClickViewTab.
        nobleTabButton = new WeakReference<RadioButton>(tabButton);

        // Users with a noble level above 0 get NobleProfileComponet with the last flag true.
        // Everyone else, including when userGrowthInfo is null, gets NobleWebFragment with false
        // after two statistics. Both calls pass 3 and the same tab button.
        if (EntIdentity.userGrowthInfo != null && EntIdentity.userGrowthInfo.nobleLevel > 0) {
            CoreFactory.getCore(IProfileBasicCore.class).setAuthVisible(true);
            CoreFactory.getCore(IProfileBasicCore.class).openFragment(3,
                    NobleProfileComponet.class, null, tabButton, true);
        } else {
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "1603", "0005");
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "NoblePageSource", "303");
            CoreFactory.getCore(IProfileBasicCore.class).setAuthVisible(true);
            CoreFactory.getCore(IProfileBasicCore.class).openFragment(3,
                    NobleWebFragment.class, null, tabButton, false);
        }

    }

    public void onAppendLevelUpMsg(IEntIdentityClient_onAppendLevelUpMsg_EventArgs event) {
        NobleLevelUpgradeChannelMessage msg = event.message;
        if (MLog.isDebuggable3()) {
            MLog.debug(LOG_TAG, "onAppendLevelUpMsg " + msg);
        }
        // The level-up message is shown as a danmu against the module's activity.
        LiveDanMuUtil.getInstance().appendDanmu(msg, activity);
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        // Only existing controllers are told; the level-change tips controller is not notified.
        if (effectController != null) {
            effectController.orientationChanged(isLandscape);
        }
        if (duetoController != null) {
            duetoController.onOrientationChanged(isLandscape);
        }
        if (shoutigController != null) {
            shoutigController.onOrientationChanged(isLandscape);
        }
    }


    public void onMicQueueUpdate(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs event) {
        long topMicId = event.getTopUid();
        boolean micOpen = event.getMicOpen();
        if (ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel && ChannelApi.Factory.get().getCurrentChannelInfo().channelMode == ChannelInfo.ChannelMode.MicQueue_Mode) {
            // Only in-channel, mic-queue-mode updates with an open mic and a positive topMicId go
            // on. requestNobleInfo also skips uids that are already cached.
            if (micOpen && topMicId > 0) {
                if (MLog.isDebuggable3()) {
                    MLog.debug(LOG_TAG, "麦序模式");
                }
                requestNobleInfo(topMicId);
            }
        }
    }

    public void onGiftUiCreated(IGiftUIListener_onGiftUICreated_EventArgs event) {
        event.getLayout();
        // Both creating the gift UI and each showing of it reset the core's noble state.
        CoreFactory.getCore(INNobleCore.class).resetNobleState();
    }

    public void onGiftUiShow(IGiftUIListener_onGiftUIShow_EventArgs event) {
        CoreFactory.getCore(INNobleCore.class).resetNobleState();
    }

    public void nobleGetRebate(NobleGetRebateEventArgs event) {
        showRebateDialog();
    }

    public void onNobleModuleEvents(NobleEvent event) {
        if (event == null) {
            return;
        }
        // Only msgId 3921 is handled, and its message must be an Integer; anything else is
        // ignored.
        if (event.msgId == 3921) {
            try {
                if (event.getMessage() != null && event.getMessage() instanceof Integer) {
                    Integer nobleType = (Integer) event.getMessage();
                    // The mask keeps bits 0x10 and 0x01. For example, 0x13 gives 0x11, which shows
                    // the toast and sets both red-dot flags; 0x12 gives 0x10, which sets only the
                    // button flag; 0x01 gives 0x01, which does nothing.
                    int mask = nobleType & 0x11;
                    if (mask == 0x11) {
                        Toast mToast = Toast.makeText(BasicConfig.getInstance().getAppContext(), "您已拥晋升公爵机会,快来贵\n族中心页面查看", Toast.LENGTH_LONG);
                        LinearLayout mLayout = (LinearLayout) mToast.getView();
                        if (mLayout != null) {
                            // Centers the text of every TextView child of the toast's layout and
                            // skips null children. If the view is not a LinearLayout, the cast
                            // throws and the catch below logs it.
                            for (int i = 0; i < mLayout.getChildCount(); i++) {
                                View v = mLayout.getChildAt(i);
                                if (v != null) {
                                    if (v instanceof TextView) {
                                        ((TextView) v).setGravity(Gravity.CENTER);
                                    }
                                }
                            }
                        }
                        mToast.show();
                        // The key is prefixed with the current uid so each account has its own
                        // flag. giftIconClickEvent clears it.
                        CommonPref.getInstance().putBoolean(LoginUtil.getCurrentUid() + "MarquireGiftIconRedDotKey", true);
                    }

                    if (mask == 0x11 || mask == 0x10) {
                        CommonPref.getInstance().putBoolean(LoginUtil.getCurrentUid() + "MarquisMyNobleButtonRedDotKey", true);
                    }
                }
            } catch (Exception e) {
                // Any exception in this branch, including the LinearLayout cast, is only logged
                // and nothing is shown.
                MLog.info(LOG_TAG, "NobleMarquisToDukeType error!");
            }
        }
    }

    public void giftIconClickEvent(IGiftUIListener_onGiftButtonClick_EventArgs event) {
        // Ignores null events or views. Otherwise it clears the current user's gift-icon red-dot
        // flag that onNobleModuleEvents set; the MarquisMyNobleButtonRedDotKey flag is left
        // untouched.
        if (event == null) {
            return;
        }
        if (event.getView() == null) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(LoginUtil.getCurrentUid());
        stringBuilder.append("MarquireGiftIconRedDotKey");
        if (CommonPref.getInstance().getBoolean(stringBuilder.toString(), false)) {
            CommonPref.getInstance().putBoolean(stringBuilder.toString(), false);
        }
    }

    /**
     * Subclasses can override this hook to skip the effect controller in init; it returns true
     * here.
     */
    public boolean shouldShowEffect() {
        return true;
    }
}

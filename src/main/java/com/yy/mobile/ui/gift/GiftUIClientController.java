/*
 * Reacts to the server's answer after a paid gift is sent. The event binder delivers the answer to
 * onSendPaidGift2, which stores the gift id and count and passes the result code to
 * onSendGiftResult. Success is only logged, and a recharge code opens the pay dialog through
 * noticeNeedToRecharge. Other codes show a toast or forward an error-detail event, and then the
 * gift UI is told to hide. One static instance is shared through obtainInstance and cleared by
 * destory, and payDialogShowing blocks a second pay dialog until the pay callback resets it.
 */
package com.yy.mobile.ui.gift;

import android.app.Activity;
import android.content.DialogInterface;

import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.IGiftClient_onSendPaidGiftExtend_EventArgs;
import com.example.configcenter.Publess;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.config.CloseLoopTypeData;
import com.yy.live.module.giftmodule.event.GiftsInterceptor_OnErrDetail_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.pay.BasePayCallBack;
import com.yy.mobile.pay.CustomPayCallBack;
import com.yy.mobile.pay.IPayEntrance;
import com.yy.mobile.pay.PayParams;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftButtonClick_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideGiftGuid_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideImmediately_EventArgs;
import com.yy.mobile.ui.firstrecharge.core.FirstRechargeInfo;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.firstrecharge.IFirstRechargeCore;
import com.garvato.core.gift.GiftConfigParser;
import com.garvato.core.gift.IGiftCore;
import com.garvato.core.scenepacket.SceneGiftConfig;

import java.util.HashMap;
import java.util.Map;

public class GiftUIClientController extends EmptyEventCompat {
    public static final String TAG = "GiftUIClientController";
    /**
     * Marks a flag as on in the extension maps, both for the closed-loop key and for viewsource.
     */
    public static final String FLAG_ON = "1";
    /**
     * Set by obtainInstance and cleared by destory.
     */
    public static GiftUIClientController instance;

    /**
     * 当前送出的礼品id
     */
    public int giftId = 0;
    /**
     * 当前用户选择的礼物倍数
     */
    public int giftCount = 0;

    /**
     * Needed for toasts and the pay dialog; while it is null or finishing, results are dropped.
     */
    public Activity hostActivity;
    /**
     * 充值弹框是否显示中
     */
    public boolean payDialogShowing = false;

    /**
     * Created lazily in onEventBind and reused by later binds.
     */
    public EventBinder eventBinder;

    /**
     * Binds to the bus in the constructor, so creating an instance starts delivery of send-gift
     * results immediately.
     */
    public GiftUIClientController(Activity activity) {
        onEventBind();
        hostActivity = activity;
    }

    /**
     * When an instance already exists, it is returned and the given activity is ignored; only the
     * first call after destory uses the activity passed in.
     */
    public static GiftUIClientController obtainInstance(Activity activity) {
        if (instance == null) {
            instance = new GiftUIClientController(activity);
        }
        return instance;
    }

    public static GiftUIClientController getInstance() {
        return instance;
    }

    private void noticeToast(String message) {
        Toast.makeText(hostActivity, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isInstanceCreated() {
        return instance != null;
    }

    /**
     * Unbinds events and clears both the activity and the static instance, so the next
     * obtainInstance builds a new controller.
     */
    public void destory() {
        onEventUnBind();
        hostActivity = null;
        instance = null;
    }

    public void hide() {
    }

    /**
     * Records the gift id and count, which noticeNeedToRecharge multiplies into the recharge
     * amount, and hands the server's answer on to onSendGiftResult.
     */
    public void onSendPaidGift2(IGiftClient_onSendPaidGiftExtend_EventArgs eventArgs) {
        int resType = eventArgs.result;
        long targetUid = eventArgs.targetId;
        int resSubType = eventArgs.giftId;
        int count = eventArgs.num;
        Map<String, String> ext = eventArgs.extend;
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "lanfeng, onSendPaidGift()");
        }
        this.giftId = resSubType;
        this.giftCount = count;
        // The gift id is passed as resType, which is used only when building the error-detail
        // event.
        onSendGiftResult(eventArgs.result, resSubType, count, ext);
    }

    /**
     * 送礼结果的回调
     *
     * @param errorcode 错误码
     */
    private void onSendGiftResult(final int errorcode, int resType, int count, Map<String, String> ext) {
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "lanfeng, onSendGiftResult: " + errorcode);
        }
        // Results that arrive after the activity is gone or closing are dropped, with no toast and
        // no hide events.
        if (hostActivity == null || hostActivity.isFinishing()) {
            return;
        }
        // Success returns early, so the hide events at the end of the method are not posted.
        if (errorcode == GiftHelper.resultSuccess.intValue()) {
            MLog.info(TAG, "lanfeng, send gift successful");
            return;
        } else if (errorcode == GiftHelper.needRecharge.intValue()) {
            // The closed-loop path needs both the config switch and the gift's extension flag
            // equal to "1".
            boolean closeloopIsOpen = Publess.of(CloseLoopTypeData.class).getData().getCloseLoopState();
            boolean isCloseloop = FLAG_ON.equals(ext.get(SceneGiftConfig.closedLoopKey));
            MLog.infoTagged(TAG, "onSendGiftResult closeLoopIsOpen:%b, isCloseLoop:%b",
                    closeloopIsOpen, isCloseloop);
            if (closeloopIsOpen && isCloseloop) {
                // Copies ext so that the two added keys do not appear in the map later passed as
                // originExt.
                HashMap<String, String> giftMap = new HashMap<>(ext);
                // Stores the gift id as a string; for example, giftId 20 becomes "20".
                giftMap.put(SceneGiftConfig.recordLastGiftTypeKey, giftId + "");
                giftMap.put("isGlobalGift", FLAG_ON);

                noticeNeedToRecharge(true, giftMap, ext);
            } else {
                noticeNeedToRecharge(false, null, ext);
            }
            // Hides the gift UI at once and returns, which skips the guide-hide event that the
            // other failure codes post.
            RxBus.getDefault().post(new IGiftUIListener_onHideImmediately_EventArgs());
            return;
        } else if (errorcode == GiftHelper.sendToSelf.intValue()) {
            // 给自己送礼物
            noticeToast("不能把礼物送给自己哦");
        } else if (errorcode == GiftHelper.notFirstRank.intValue()) {
            noticeToast("你赠送的对象不在首麦");
        } else if (errorcode == GiftHelper.monthTicketNotSigner.intValue()) {
            // 非签约歌手不可赠送月票
            noticeToast("对不起，月票只能送给签约歌手哦~选择其他礼物赠送吧！");
        } else if (errorcode == GiftHelper.giftOffShelf.intValue()) {
            noticeToast("礼物已经下架");
        } else if (errorcode == GiftHelper.maxPerRound.intValue()) { //投票相关
            noticeToast("每轮最多投10张，你可以下一轮再支持他");
        } else if (errorcode == GiftHelper.tooFrequent.intValue()) {
            noticeToast("操作过于频繁");
        } else if (errorcode == GiftHelper.notInContest.intValue()) {
            noticeToast("对象不在比赛中");
        } else if (errorcode == GiftHelper.systemError.intValue()) {
            noticeToast("系统错误");
        } else if (errorcode == GiftHelper.voteEnded.intValue()) {
            noticeToast("投票已经结束");
        } else if (errorcode == GiftHelper.votePaused.intValue()) {
            noticeToast("投票暂停中");
        } else if (errorcode == GiftHelper.yCoinFrozen.intValue()) {
            noticeToast("对不起，您的Y币支付功能已经被冻结，请解冻后再赠送礼物");
        } else if (errorcode == GiftHelper.insufficientCount.intValue()) { //数量不足
            noticeToast("数量不足");
        } else if (errorcode == GiftHelper.accountSuspended.intValue()) {//账号暂停服务
            noticeToast("您的账号涉嫌违规已被暂停使用，请与Lumo客服联系确认停用原因。");
        } else if (errorcode == GiftHelper.consumptionLock.intValue()) { //设置的消费锁，需要解锁方能正常使用
            noticeToast("您已经设置消费锁，请使用密保手机发送JDYB+空格+Lumo号(如:JDYB 1234)到106900000000000解除锁定。");
        } else if (ext.containsKey("2") ||
                ext.containsKey("errDetail")) {
            PluginBus.INSTANCE.get().post(new GiftsInterceptor_OnErrDetail_EventArgs(false,
                    resType, count, ext));
        } else {
            noticeToast(String.format("赠送失败(%d)", errorcode));
        }
        // Reached by every failure code except needRecharge, which returned above.
        RxBus.getDefault().post(new IGiftUIListener_onHideImmediately_EventArgs());
        RxBus.getDefault().post(new IGiftUIListener_onHideGiftGuid_EventArgs());
    }


    /**
     * 通知前端，UI需要跳往充值页面
     */
    private void noticeNeedToRecharge(boolean closeLoop, Map<String, String> ext, Map<String, String> originExt) {
        // Blocks a second dialog while one is open; the pay callback's onPayFinish or
        // interceptDialogDismiss clears the flag.
        if (payDialogShowing) {
            MLog.info(TAG, "noticeNeedToRecharge payDialogShowing");
            return;
        }
        if (hostActivity == null || hostActivity.isFinishing()) {
            MLog.error(TAG, "noticeNeedToRecharge invalid context");
            return;
        }
        MLog.infoTagged(TAG, "noticeNeedToRecharge: needClosedLoop=%b", closeLoop);
        // The price is unit price times the stored count, for example 10 × 66 = 660, and it is
        // handed over through setPayType.
        int price = GiftConfigParser.getConfigApi().getGiftPrice(giftId) * giftCount;

        PayParams payParams = new PayParams();
        payParams.setPayType(price);
        payParams.setFinishOnSuccess(true);
        FirstRechargeInfo info =
                CoreFactory.getCore(IFirstRechargeCore.class).getFirstRechargeInfo();
        // First-time payers get the payEntry category set to 11.
        if (info != null && info.isFirstPay) {
            payParams.putCategory("payEntry", 11);
        }
        // 如果不支持闭环，则不走闭环流程
        if (closeLoop) {
            payParams.setShowDialog(true);
            payParams.setCallback(createPayCallBack(ext, originExt));
        } else {
            payParams.setCallback(createPayCallBack(null, originExt));
        }

        // pay对外接口实例
        final IPayEntrance payEntrance = CoreFactory.getCore(IPayEntrance.class);
        // The showing flag is set only when the pay entrance exists, so a missing entrance leaves
        // later recharge attempts free to try again.
        if (payEntrance != null) {
            MLog.info("pay==", "GiftUIClientController noticeNeedToRecharge showPayDialog");
            payDialogShowing = true;
            payEntrance.showPayDialog(hostActivity, payParams);
        } else {
            MLog.error("pay==", "GiftUIClientController noticeNeedToRecharge null payEntrance");
            payDialogShowing = false;
        }
    }

    /**
     * Builds the callback that saves ext to the gift core on a successful payment and resets
     * payDialogShowing on finish or dismiss.
     */
    private CustomPayCallBack createPayCallBack(final Map<String, String> ext, final Map<String, String> originExt) {
        return new BasePayCallBack() {
            @Override
            public void onPayResult(Long aLong, String s) {
                // A null ext marks the non-closed-loop path, so nothing is saved.
                if (ext == null) return;
                MLog.info(TAG, "noticeNeedToRecharge success");
                IGiftCore giftCore = CoreFactory.getCore(IGiftCore.class);
                if (giftCore == null) {
                    MLog.info(TAG, "noticeNeedToRecharge success but not found giftCore");
                    return;
                }
                giftCore.saveGiftParams(ext);
            }

            @Override
            public void onFail(int i, String s) {
                MLog.infoTagged(TAG, "noticeNeedToRecharge fail code:%d, msg:%s", i, s);
            }

            @Override
            public void onPayFinish() {
                setPayDialogShowing(GiftUIClientController.this, false);
                // When originExt has viewsource "1", posting a gift-button click reopens the gift
                // panel after payment.
                if (originExt != null && FLAG_ON.equals(originExt.get("viewsource"))) {
                    MLog.info(TAG, "onPayDialogDismiss, show giftPanel");
                    RxBus.getDefault().post(new IGiftUIListener_onGiftButtonClick_EventArgs(null));
                }
            }

            @Override
            public boolean interceptDialogDismiss(DialogInterface dialog) {
                // Resets the flag on dismiss as well as on finish, then leaves the intercept
                // decision to the base class.
                setPayDialogShowing(GiftUIClientController.this, false);
                return super.interceptDialogDismiss(dialog);
            }
        };
    }

    /**
     * 充值弹框是否显示中
     */
    public static boolean setPayDialogShowing(GiftUIClientController controller, boolean payDialogShowing) {
        // Writes the flag on the given controller, which lets the anonymous callback reach its
        // enclosing instance, and returns the value it set.
        controller.payDialogShowing = payDialogShowing;
        return payDialogShowing;
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // Creates the binder only once; the binder itself ignores repeated bindEvent calls while
        // it is bound.
        if (eventBinder == null) {
            eventBinder = new GiftUIClientController$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            // Unbinding keeps the binder object, so a later onEventBind reuses it.
            eventBinder.unBindEvent();
        }
    }
}

/*
 * Decides when to offer a wall thump gift purchase in a channel and carries the purchase through
 * to sending the gift. A first public-screen message runs shouldShowWallThump, which reads
 * per-user and per-channel dates and counters from CommonPref; if it passes,
 * showBuyWallThumpGiftDialog shows the dialog and records the show. Confirming the give-up dialog
 * sets static purchase flags and shows a sticker. The lock status, balance and recharge events,
 * delivered by the event binder, then send the gift, open the pay dialog or abort. The singleton
 * binds its events in the constructor and unbinds them in destroyController.
 */
package com.yy.live.module.giftmodule;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.entlive.events.IArGiftClient_onArGiftLockStatus_EventArgs;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.live.module.giftmodule.event.FirstSpeakInPublicScreenEventArgs;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.gift.IArGiftCore;
import com.yy.mobile.pay.IPayEntrance;
import com.yy.mobile.pay.PayParams;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.plugin.main.events.IPayClient_onQueryMoneyBalance_EventArgs;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.utils.dialog.OkCancelColorContentDialog;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.garvato.core.CoreFactory;
import com.garvato.core.gift.GiftConfigParser;
import com.garvato.core.gift.IGiftCore;
import com.garvato.core.pay.IMoneyQueryCore;
import com.garvato.core.pay.MoneyBalance;
import com.garvato.core.pay.RechargeEvent;
import com.garvato.core.popupmanager.IPopupManagerCore;
import com.garvato.core.popupmanager.ISupportPopupManager;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class WallThumpController extends EmptyEventCompat implements ISupportPopupManager {
    public static final String TAG = "WallThumpController";
    /**
     * Kept so later handlers can dismiss it. onQueryMoneyBalance and onRecharge also require it to
     * be non-null before acting.
     */
    public BuyWallThumpGiftDialog mBuyWallThumpGiftDialog;
    /**
     * Held weakly so the static singleton does not keep the activity alive. Every use checks both
     * the reference and get() for null.
     */
    public WeakReference<FragmentActivity> mContext;
    public IPopupManagerCore mPopupManagerCore = DartsLauncher.getDarts(IPopupManagerCore.class);
    /**
     * The channel ids are part of the per-channel preference keys, so limits are tracked per user
     * per channel. Both stay 0 until setChannelIds is called.
     */
    public long mTopSid = 0;
    public long mSubSid = 0;
    /**
     * Cleared by destroyController, so the next getInstance builds a new, newly bound controller.
     */
    public static WallThumpController sInstance;
    public static boolean mWallThumpShown = false;
    /**
     * Static, so it outlives any single instance. It stays true while a purchase started from the
     * give-up dialog is in progress, and the lock status, balance and recharge handlers all check
     * it.
     */
    public static boolean mWallThumpCharge = false;
    /**
     * Set by onOk and consumed by the first balance reply on the pay path, so the pay dialog opens
     * at most once per confirmation.
     */
    public static boolean mPendingPayDialog = false;

    /**
     * Each new instance subscribes to its events as soon as it is built.
     */
    public WallThumpController() {
        onEventBind();
    }

    /**
     * An exception from dismissing is only logged, so the caller's flow goes on.
     */
    private void dismissBuyGiftDialog() {
        if (mBuyWallThumpGiftDialog != null) {
            try {
                mBuyWallThumpGiftDialog.dismissAllowingStateLoss();
            } catch (Exception exception) {
                MLog.info(TAG, "dismissBuyGiftDialog error: " + exception);
            }
        }
    }

    /**
     * Creates the shared instance on first use, and again after destroyController has cleared it.
     */
    public static WallThumpController getInstance() {
        if (sInstance == null) {
            sInstance = new WallThumpController();
        }
        return sInstance;
    }

    public void showBuyWallThumpGiftDialog() {
        if (mContext != null && mContext.get() != null) {
            // When the popup manager refuses, nothing is recorded, so the show limits are not used
            // up.
            if (!mPopupManagerCore.isPopupAllowed(this)) {
                MLog.info(TAG, "No popup permission currently");
                return;
            }
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51720", "0001");
            mBuyWallThumpGiftDialog = BuyWallThumpGiftDialog.newInstance();
            mBuyWallThumpGiftDialog.show(mContext.get().getSupportFragmentManager(),
                    "BuyWallThumpGiftDialog");
            MLog.info(TAG, "[janedoe]show BuyWallThumpGiftDialog");

            // Stores today as the last show date for this user and channel, which makes
            // shouldShowWallThump suppress the dialog through the next 7 days.
            int[] time = getCurrentDate();
            CommonPref.getInstance().putString("WALL_THUMP_DIALOG_LAST_SHOW_DATA_"
                    + LoginUtil.getCurrentUid()  + "_" + mTopSid + "_" + mSubSid, time[0] + "-" + time[1] + "-" + time[2]);

            // The per-user counter, shared by all channels, is stored as year_month_day_n. A
            // second show on the same day writes n=2, which blocks further shows that day. A show
            // on a new day, or with nothing stored, restarts at 1.
            String todayShowCount = CommonPref.getInstance().getString("WALL_THUMP_DIALOG_SHOW_COUNT_" + LoginUtil.getCurrentUid());
            MLog.info(TAG, "nowDate:" + time[0] + "_" + time[1] + "_" + time[2] + ";  todayShowCount:" + todayShowCount);
            if (!FP.isEmpty(todayShowCount)) {
                String[] counts = todayShowCount.split("_");
                // Same day means the first three parts equal today's year, month and day written
                // without zero padding.
                if (counts[0].equals(String.valueOf(time[0])) && counts[1].equals(String.valueOf(time[1])) &&
                        counts[2].equals(String.valueOf(time[2]))) {
                    CommonPref.getInstance().putString("WALL_THUMP_DIALOG_SHOW_COUNT_" + LoginUtil.getCurrentUid(), time[0] + "_" + time[1] + "_" + time[2] + "_2");
                } else {
                    CommonPref.getInstance().putString("WALL_THUMP_DIALOG_SHOW_COUNT_" + LoginUtil.getCurrentUid(), time[0] + "_" + time[1] + "_" + time[2] + "_1");
                }
            } else {
                CommonPref.getInstance().putString("WALL_THUMP_DIALOG_SHOW_COUNT_" + LoginUtil.getCurrentUid(), time[0] + "_" + time[1] + "_" + time[2] + "_1");
            }

        } else {
            MLog.error(TAG, "showBuyWallthumpGiftDialog, activity == null!");
        }
    }

    /**
     * Cancel records the refusal and the dates that drive the close limits. Confirm restarts the
     * purchase with a gift sticker.
     */
    public void showGiveupBuyWallThumpGiftDialog() {
        if (mContext != null && mContext.get() != null) {
            DialogLinkManager dialogLinkManager = new DialogLinkManager(mContext.get());

            dialogLinkManager.showDialog(new OkCancelColorContentDialog("确定放弃1元壁咚主播吗？主播这么撩人还等什么呢~", "立即壁咚", "以后再说", false, false, new OkCancelDialogListener() {
                @Override
                public void onCancel() {
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51720", "0005");
                    mWallThumpCharge = false;
                    String lastCloseDate = CommonPref.getInstance().getString("WALL_THUMP_DIALOG_LAST_CLOSE_DATA_" + LoginUtil.getCurrentUid() + "_" + mTopSid + "_" + mSubSid);
                    String lastShowDate = CommonPref.getInstance().getString("WALL_THUMP_DIALOG_LAST_SHOW_DATA_" + LoginUtil.getCurrentUid() + "_" + mTopSid + "_" + mSubSid);
                    MLog.info(TAG, "showGiveupBuyWallThumpGiftDialog  onCancel  lastCloseTime:" + lastCloseDate + "; lastShowTime:" + lastShowDate);
                    // With no stored show date, a refusal stores close count 1. If both dates are
                    // stored and equal, the count becomes 2, which shouldShowWallThump treats as a
                    // lasting block for this user and channel. In any other case the count is left
                    // unchanged.
                    if (FP.isEmpty(lastShowDate)) {
                        CommonPref.getInstance().putInt("BUY_WALL_THUMP_GIFT_DIALOG_CLOSE_COUNT_" + LoginUtil.getCurrentUid() + "_" + mTopSid + "_" + mSubSid, 1);
                    } else {
                        if (!FP.isEmpty(lastCloseDate)) {
                            if (lastCloseDate.equals(lastShowDate)) {
                                CommonPref.getInstance().putInt("BUY_WALL_THUMP_GIFT_DIALOG_CLOSE_COUNT_" + LoginUtil.getCurrentUid() + "_" + mTopSid + "_" + mSubSid, 2);
                            }
                        }
                    }
                    // Writing today to both keys starts the 7-day quiet period after a close and
                    // makes the two dates equal for the next comparison.
                    int[] time = getCurrentDate();
                    CommonPref.getInstance().putString("WALL_THUMP_DIALOG_LAST_CLOSE_DATA_" + LoginUtil.getCurrentUid() + "_" + mTopSid + "_" + mSubSid, time[0] + "-" + time[1] + "-" + time[2]);
                    CommonPref.getInstance().putString("WALL_THUMP_DIALOG_LAST_SHOW_DATA_" + LoginUtil.getCurrentUid() + "_" + mTopSid + "_" + mSubSid, time[0] + "-" + time[1] + "-" + time[2]);
                }

                @Override
                public void onOk() {
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51720", "0004");
                    // mWallThumpCharge lets the lock status and balance handlers act, and
                    // mPendingPayDialog lets onQueryMoneyBalance open the pay dialog once.
                    mWallThumpCharge = true;
                    mPendingPayDialog = true;
                    int[] time = getCurrentDate();
                    CommonPref.getInstance().putString("WALL_THUMP_DIALOG_LAST_SHOW_DATA_" + LoginUtil.getCurrentUid()  + "_" + mTopSid + "_" + mSubSid, time[0] + "-" + time[1] + "-" + time[2]);
                    // The configured wall thump gift type is shown as a sticker for the current
                    // top mic user.
                    int giftId = CoreFactory.getCore(IGiftCore.class).getWallThumpCondition().giftType;
                    CoreFactory.getCore(IArGiftCore.class).showGiftSticker(ChannelApi.Factory.get().getCurrentTopMicId(), giftId);
                }
            }));
        } else {
            MLog.error(TAG, "showGiveupBuyWallThumpGiftDialog  mContext is null");
        }

    }

    /**
     * Call this before the show checks run, since every per-channel key embeds these ids.
     */
    public void setChannelIds(long topSid, long subSid){
        mTopSid = topSid;
        mSubSid = subSid;
    }

    public void resetChannelIds() {
        mTopSid  = 0;
        mSubSid = 0;
    }

    /**
     * Dismisses the dialog before dropping the references, clears the singleton and unbinds
     * events. The static flags keep their values.
     */
    public void destroyController() {
        MLog.info(TAG, "destoryController");
        dismissBuyGiftDialog();
        mContext = null;
        sInstance = null;
        mBuyWallThumpGiftDialog = null;
        onEventUnBind();
    }

    /**
     * Checks run in order: logged in, dialog not already showing, server condition matchCondition
     * == 1, no lasting close block, fewer than two shows today, and more than 7 days since both
     * the last close and the last show. The first failing check returns false.
     */
    public boolean shouldShowWallThump() {
        if (!LoginUtil.isLogined()) {
            return false;
        }
        if (mBuyWallThumpGiftDialog != null && mBuyWallThumpGiftDialog.isShowing()) {
            return false;
        }
        if (CoreFactory.getCore(IGiftCore.class) != null && CoreFactory.getCore(IGiftCore.class).getWallThumpCondition().matchCondition == 1) {
            int[] current = getCurrentDate();
            MLog.info(TAG, "shouldShowWallThumpOrNot   closeCount:"+ CommonPref.getInstance().getInt("BUY_WALL_THUMP_GIFT_DIALOG_CLOSE_COUNT_" + LoginUtil.getCurrentUid() + "_" + mTopSid + "_" + mSubSid)+";  showCount:" + CommonPref.getInstance().getString("WALL_THUMP_DIALOG_SHOW_COUNT_" + LoginUtil.getCurrentUid()) +
                    ";  lastCloseDate:" + CommonPref.getInstance().getString("WALL_THUMP_DIALOG_LAST_CLOSE_DATA_" + LoginUtil.getCurrentUid()  + "_" + mTopSid + "_" + mSubSid));
            if (CommonPref.getInstance().getInt("BUY_WALL_THUMP_GIFT_DIALOG_CLOSE_COUNT_" + LoginUtil.getCurrentUid() + "_" + mTopSid + "_" + mSubSid) == 2) {
                return false;
            }

            String todayShowCount = CommonPref.getInstance().getString("WALL_THUMP_DIALOG_SHOW_COUNT_" + LoginUtil.getCurrentUid());
            if (!FP.isEmpty(todayShowCount)) {
                // Only a record for today with count 2 blocks. A record from an earlier day is
                // ignored here.
                String[] counts = todayShowCount.split("_");
                if (counts[0].equals(String.valueOf(current[0])) && counts[1].equals(String.valueOf(current[1])) &&
                        counts[2].equals(String.valueOf(current[2])) && counts[3].equals("2")) {
                    return false;
                }
            }
            String lastCloseDate = CommonPref.getInstance().getString("WALL_THUMP_DIALOG_LAST_CLOSE_DATA_" + LoginUtil.getCurrentUid()  + "_" + mTopSid + "_" + mSubSid);
            // Days are whole and truncated. A close 7 days ago gives 7 and still blocks, while 8
            // days gives 8 and allows. A stored date later than today gives a negative value,
            // which also blocks.
            if (!FP.isEmpty(lastCloseDate) &&
                    getBetweenDays(lastCloseDate, current[0] + "-" + current[1] + "-" + current[2])
                    <= 7) {
                return false;
            }
            String lastShowDate = CommonPref.getInstance().getString("WALL_THUMP_DIALOG_LAST_SHOW_DATA_"  + LoginUtil.getCurrentUid()  + "_" + mTopSid + "_" + mSubSid);
            if (!FP.isEmpty(lastShowDate)&&
                    getBetweenDays(lastShowDate, current[0] + "-" + current[1] + "-" + current[2])
                    <= 7) {
                return false;
            }
            return true;
        }
        return false;
    }

    public void setActivity(FragmentActivity activity) {
        this.mContext = new WeakReference<>(activity);
    }

    /**
     * Returns {year, month 1-12, day of month} in the default time zone. Callers join the parts
     * with '-' or '_' without zero padding, so stored values and today's value are built the same
     * way.
     */
    public int[] getCurrentDate() {
        long currentTimestamp = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTimestamp);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        int currentMonth = calendar.get(Calendar.MONTH) + 1;//月份是从0-11
        int currentYear = calendar.get(Calendar.YEAR);
        int[] date = new int[3];
        date[0] = currentYear;
        date[1] = currentMonth;
        date[2] = currentDay;
        return date;
    }

    /**
     * Parses both strings as yyyy-MM-dd and divides the millisecond gap by a day, truncating
     * toward zero. If parsing fails, the error is logged and the side that was not parsed stays 0
     * in the subtraction.
     */
    public int getBetweenDays(String begin, String end) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long beginTime = 0, endTime = 0;
        try {
            beginTime = sdf.parse(begin).getTime();
            endTime = sdf.parse(end).getTime();
        } catch (ParseException e) {
            MLog.errorWithThrowable(TAG, e);
        }
        // 24 * 60 * 60 * 1000 is 86,400,000, which fits in an int. The division is done in long,
        // because the operands are long, before the cast.
        int day = (int) ((endTime - beginTime) / (1 * 24 * 60 * 60 * 1000));
        MLog.info(TAG, "getBetweenTime  begin:" + begin + ";  end:" + end + ";  result:" + day);
        return day;
    }


    /**
     * Runs on every first-speak event. The checks in shouldShowWallThump, not this method, limit
     * how often the dialog appears.
     */
    public void firstSpeak(FirstSpeakInPublicScreenEventArgs eventArgs) {
        if (shouldShowWallThump()) {
            showBuyWallThumpGiftDialog();
        }
    }

    public void onArGiftLockStatus(IArGiftClient_onArGiftLockStatus_EventArgs eventArgs) {
        Map<String, String> info = eventArgs.extendInfo;
        // Acts only during a purchase and only when extendInfo has entries. The value must equal
        // the string "true", so a missing key counts as not permitted.
        if (mWallThumpCharge && null != info && info.size() > 0) {
            String bIsAnchorPermited = info.get("isAnchorPermitted");
            MLog.info(TAG, "onArGiftLockStatus   isAnchorPermitted:" + bIsAnchorPermited);
            // When permitted, a balance query is sent and the flow continues in
            // onQueryMoneyBalance. Otherwise the purchase is abandoned, the buy dialog is closed,
            // and a notice is shown if an activity is still available.
            if ("true".equals(bIsAnchorPermited)) {
                MLog.info(TAG, "onArGiftLockStatus   send request queryMoneyBalance:");
                CoreFactory.getCore(IMoneyQueryCore.class).queryBalance(
                        LoginUtil.getCurrentUid());
            } else {
                mWallThumpCharge = false;
                dismissBuyGiftDialog();
                if (mContext == null || mContext.get() == null) {
                    return;
                }
                DialogLinkManager dialogLinkManager = new DialogLinkManager(mContext.get());
                dialogLinkManager.showContentOkDialog("当前主播不支持礼物特效，换一个主播试一试吧", "我知道了", false, false, null);
            }
        }

    }

    public void onQueryMoneyBalance(IPayClient_onQueryMoneyBalance_EventArgs eventArgs) {
        MLog.info(TAG, "onQueryMoneyBalance   mWallThumpCharge:" + mWallThumpCharge);
        // mWallThumpCharge is cleared before the branch, so a repeated balance reply cannot send
        // the gift twice. It is set again on the pay path so that onRecharge can finish the
        // purchase.
        if (mBuyWallThumpGiftDialog != null && mWallThumpCharge) {
            int result = eventArgs.getResult();
            MoneyBalance moneyBalance = eventArgs.getBalance();
            MLog.info(TAG, "onQueryMoneyBalance  result:" + result + "  ;moneyBalance.amount:" + moneyBalance.balance + ";  moneyBalance.balance:" + moneyBalance.frozenBalance + ";  mWallThumpCharge" + mWallThumpCharge);
            mWallThumpCharge = false;
            // Result 0 with frozenBalance above 70 sends one wall thump gift to the current top
            // mic at once. Any other reply takes the pay path.
            if (result == 0 && moneyBalance.frozenBalance > 70) {
                IGiftCore giftCore = CoreFactory.getCore(IGiftCore.class);
                if (giftCore != null) {
                    dismissBuyGiftDialog();
                    Map<String, String> extend = new HashMap<>();
                    extend.put("isGlobalGift", "1");
                    int wallThumpGiftId = CoreFactory.getCore(IGiftCore.class).getWallThumpCondition().giftType;
                    MLog.info(TAG, "onQueryMoneyBalance  giftType:" + wallThumpGiftId);
                    giftCore.sendGiftWithParams(wallThumpGiftId, ChannelApi.Factory.get().getCurrentTopMicId(), 1L, 1, extend);
                }
            } else {
                mWallThumpCharge = true;
                // The pay dialog opens only for the first reply after confirmation. The gift price
                // from getGiftPrice is passed as the pay type, and combo is enabled until
                // onRecharge turns it off.
                if (mPendingPayDialog) {
                    mPendingPayDialog = false;
                    CoreFactory.getCore(IGiftCore.class).setComboEnabled(true);
                    int type = GiftConfigParser.getConfigApi().getGiftPrice(CoreFactory.getCore(IGiftCore.class).getWallThumpCondition().giftType);
                    PayParams params = new PayParams();
                    params.setPayType(type);

                    IPayEntrance payEntrance = CoreFactory.getCore(IPayEntrance.class);
                    if (payEntrance != null) {
                        MLog.info("pay==", TAG + " onQueryMoneyBalance showPayDialog");
                        if (mContext != null && mContext.get() != null) {
                            payEntrance.showPayDialog(mContext.get(), params);
                        }
                    } else {
                        MLog.error("pay==", TAG + " onQueryMoneyBalance null payEntrance");
                    }
                }
            }
        }
    }

    public void onRecharge(RechargeEvent rechargeEvent) {
        MLog.info(TAG, "onRecharge ----mWallThumpCharge:" + mWallThumpCharge +
        "mBuyWallThumpGiftDialog != null:" + (mBuyWallThumpGiftDialog != null));
        // A failed recharge leaves the purchase flags as they are.
        if (!rechargeEvent.success) {
            return;
        }
        // After a successful recharge during an active purchase, the last show date is refreshed,
        // one gift is sent, combo is disabled again and the purchase flag is cleared.
        if (mBuyWallThumpGiftDialog != null && mWallThumpCharge) {
            dismissBuyGiftDialog();
            int[] time = getCurrentDate();
            CommonPref.getInstance().putString("WALL_THUMP_DIALOG_LAST_SHOW_DATA_" + LoginUtil.getCurrentUid()  + "_" + mTopSid + "_" + mSubSid, time[0] + "-" + time[1] + "-" + time[2]);

            IGiftCore giftCore = CoreFactory.getCore(IGiftCore.class);
            if (giftCore != null) {
                Map<String, String> extend = new HashMap<>();
                extend.put("isGlobalGift", "1");
                int wallThumpGiftId = CoreFactory.getCore(IGiftCore.class).getWallThumpCondition().giftType;
                MLog.info(TAG, "onRecharge: giftType:" + wallThumpGiftId);
                giftCore.sendGiftWithParams(wallThumpGiftId, ChannelApi.Factory.get().getCurrentTopMicId(), 1L, 1, extend);
            }
            CoreFactory.getCore(IGiftCore.class).setComboEnabled(false);
            mWallThumpCharge = false;
        }
    }
    /**
     * Popup level reported through ISupportPopupManager.
     */
    @Override
    public int getDefinedPopupLevel() {
        return 1;
    }

    public EventBinder mEventBinder;
    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once per controller and reused by later bind calls.
        if (mEventBinder == null) {
            mEventBinder = new WallThumpController$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // The null check covers an unbind before any binder has been created.
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }
}

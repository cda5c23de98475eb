/*
 * Drives the lucky-list popup for turntable treasures from three bus events. onGrabChestResult
 * records which treasure the user grabbed and how many red diamonds they got. onLotteryInfo
 * records who sent each treasure and fades out an open popup. onLuckyListResult matches the list
 * result to the remembered treasure, builds the rows and opens LuckyListPopupComponent with them.
 * The grab result has to arrive before its list result, because a list whose treasure_id differs
 * from the stored treasureId is dropped.
 */
package com.yy.mobile.ui.turntable.popuptips;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.duowan.mobile.entlive.events.IChannelTurntableClient_onQueryTrunTableLuckyList_EventArgs;
import com.duowan.mobile.entlive.events.IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.turntable.info.TurnTableLottoryInfo;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.user.IUserCore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LuckyListController extends EmptyEventCompat {

    public static final String TAG = "LuckyListController";
    public String treasureId = "";
    public String sender = "";
    public int redDiamondNum;
    public LuckyListInfo luckyListInfo = new LuckyListInfo();
    public Context context;
    public Component component;
    /**
     * Maps each treasure id to the sender name from lottery broadcasts; a later broadcast for the
     * same id replaces the name.
     */
    public Map<String, String> senderByTreasure = new HashMap<String, String>();
    public String uid = "", nickName = "";
    public EventBinder eventBinder;

    public LuckyListController(Context context, Component component) {
        onEventBind();
        this.context = context;
        this.component = component;
        // uid and nickName stay empty when no user info is available; they label and highlight the
        // user's own row.
        if (CoreFactory.getCore(IUserCore.class).getCurrentUserInfo() != null) {
            uid = String.valueOf(LoginUtil.getCurrentUid());
            nickName = CoreFactory.getCore(IUserCore.class).getCurrentUserInfo().nickName;
        }
    }

    public void onGrabChestResult(IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs args) {
        long result = args.getRequestId();
        Map<String, String> params = args.getParams();
        args.getRecords();
        if (params == null) {
            return;
        }
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "------[onQueryTurnTableGrabChest],result==" + result + ",redDiamond==" + params.get("RED_DIAMOND"));
        }
        // The treasure id is stored even when the grab failed, so a later list for it is still
        // accepted, only with zero diamonds.
        treasureId = params.get("treasure_id");
        // A result of 0 counts as success; any other value resets the count, so the user's own row
        // is not added.
        if (result == 0) {
            redDiamondNum = StringUtils.safeParseInt(params.get("RED_DIAMOND"));
        } else {
            redDiamondNum = 0;
        }
    }

    public void onDestroy() {
        onEventUnBind();
        component = null;
        context = null;
    }

    public void onLuckyListResult(IChannelTurntableClient_onQueryTrunTableLuckyList_EventArgs args) {

        long result = args.getRequestId();
        Map<String, String> params = args.getParams();
        List<Map<String, String>> records = args.getRecords();
        if (params == null || records == null) {
            return;
        }
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "------[onQueryTrunTableLuckyList],result==" + result + ",mem_count==" + params.get("mem_count"));
        }
        // Results that failed, or that belong to a treasure other than the last grab, are ignored
        // and no popup is shown.
        if (result != 0 || treasureId == null || !treasureId.equals(params.get("treasure_id"))) {
            return;
        }

        // The sender is null when no lottery broadcast for this treasure has been seen.
        luckyListInfo.sender = senderByTreasure.get(treasureId);
        luckyListInfo.personNum = params.get("mem_count");
        luckyListInfo.giftId = params.get("gift_id");
        luckyListInfo.giftType = params.get("gift_type");
        luckyListInfo.luckylistItemInfo.clear();

        if (records.size() < 3) {
            luckyListInfo.luckylistItemInfo = records;
        } else {
            // The third record's grab_val decides whether the user is already in the top three.
            // Example: the third record has 50 and the user got 60, so 50 <= 60 and the records
            // are shown unchanged. If the user got 30 instead, the user is outside the top three,
            // and a positive count adds the user's row.
            int redDiamondLine3 = StringUtils.safeParseInt(records.get(2).get("grab_val"));
            if (redDiamondLine3 <= redDiamondNum) {
                luckyListInfo.luckylistItemInfo = records;
            } else {
                // A user who got no diamonds has no row to add, so the records are shown as
                // received.
                if (redDiamondNum <= 0) {
                    luckyListInfo.luckylistItemInfo = records;
                } else {
                    // Own grab is below the top three: show it first, followed by the top three
                    Map<String, String> selfRedDiamond = new HashMap<String, String>();
                    selfRedDiamond.put("uid", uid);
                    selfRedDiamond.put("grab_val", String.valueOf(redDiamondNum));
                    selfRedDiamond.put("nick_name", nickName);
                    // The list was cleared above, so these inserts build exactly four rows. The
                    // popup sees more than three rows and numbers them from 0, so the first row
                    // shows as 4+.
                    luckyListInfo.luckylistItemInfo.add(0, selfRedDiamond);
                    luckyListInfo.luckylistItemInfo.add(1, records.get(0));
                    luckyListInfo.luckylistItemInfo.add(2, records.get(1));
                    luckyListInfo.luckylistItemInfo.add(3, records.get(2));
                }
            }
        }
        Bundle args2 = new Bundle();
        args2.putSerializable("info", luckyListInfo);
        args2.putString("uid", uid);

        ViewUtils.showPopupComponentWithArgs(component.getActivity(), component.getFragmentManager(), args2,
                LuckyListPopupComponent.class, "LuckyListPopupComponent");
    }

    public void onLotteryInfo(TurnTableLottoryInfo lotteryInfo) {
        if (lotteryInfo != null) {
            senderByTreasure.put(lotteryInfo.treasureId, lotteryInfo.fromName);
        }
        if (component == null) {
            return;
        }
        Fragment fragment = null;
        if (component.getFragmentManager() != null) {
            fragment = component.getFragmentManager().findFragmentByTag("LuckyListPopupComponent");
        }
        // A new broadcast fades out the popup for the previous treasure over three seconds and
        // then hides it.
        if (fragment != null) {
            ((LuckyListPopupComponent) fragment).fadeOutAndHide();
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new LuckyListController$$EventBinder();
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
}

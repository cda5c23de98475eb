/*
 * Implements the turntable core. It registers the protocol classes and binds itself to their max
 * type, so responses arrive in onProtocolSuccess. Requests go out through queryCommonTurnTable.
 * Each response is routed by its secondaryId, either to a parser that posts a typed bus event or,
 * for ids with no case, to JS callbacks whose key is the id as text. jsCallbackMap entries are
 * removed after one use, while jsBroadCastMap entries stay until they are unregistered or cleared.
 * Logout and kick-off, delivered by the generated binder, clear account state in TurnTableManager.
 */
package com.yy.mobile.ui.turntable.core;

import androidx.collection.ArrayMap;

import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.IChannelTurntableClient_onFastTimes_EventArgs;
import com.duowan.mobile.entlive.events.IChannelTurntableClient_onLottery_EventArgs;
import com.duowan.mobile.entlive.events.IChannelTurntableClient_onQueryTrunTableFullServiceAnnouncement_EventArgs;
import com.duowan.mobile.entlive.events.IChannelTurntableClient_onQueryTrunTableLuckyList_EventArgs;
import com.duowan.mobile.entlive.events.IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs;
import com.duowan.mobile.entlive.events.IChannelTurntableClient_onQueryTurnTablePropsList_EventArgs;
import com.duowan.mobile.entlive.events.IChannelTurntableClient_onQueryTurnTableWinBroadcast_EventArgs;
import com.duowan.mobile.entlive.events.IChannelTurntableClient_onRechargeTurnTableEffect_EventArgs;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs;
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs;
import com.yy.mobile.ui.turntable.IChannelTurntableCore;
import com.yy.mobile.ui.turntable.TurnTableUtils;
import com.yy.mobile.ui.turntable.info.TurnTableLotteryResult;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.gift.IGiftCore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IChannelTurntableCoreImpl extends AbstractBaseCore implements IChannelTurntableCore {
    public static final String TAG = "IChannelTurntableCoreImpl";
    /**
     * One-shot callbacks keyed by the text of a secondaryId; an entry is removed right after its
     * first matching response fires it.
     */
    public ArrayMap<String, IApiModule.IJSCallback> jsCallbackMap;
    /**
     * Broadcast callbacks with the same keys, but they are kept after firing, so every matching
     * response reaches them.
     */
    public ArrayMap<String, IApiModule.IJSCallback> jsBroadCastMap;
    public EventBinder eventBinder;

    public IChannelTurntableCoreImpl() {
        onEventBind();
        // The classes are registered before the core binds to their max type, so the mapper can
        // build responses for this core.
        IChannelTurnableProtocol.registerProtos();
        ProtosMapper.bindCore(IChannelTurnableProtocol.MsgMaxType.MAX_TYPE.longValue(), this);
        jsCallbackMap = new ArrayMap<>();
        jsBroadCastMap = new ArrayMap<>();
    }

    @Override
    public void registerJSCommand(String key, IApiModule.IJSCallback jsCallback) {
        if (jsCallbackMap != null) {
            if (MLog.isDebuggable3()) {
                MLog.debugWithObject(TAG, "registerJSCommand key=%s", new Object[]{key});
            }
            jsCallbackMap.put(key, jsCallback);
        }
    }

    @Override
    public void unRegisterJSCommand(String key) {
        // Removes the key from both maps; a key that is in neither map is a no-op.
        if (jsBroadCastMap.containsKey(key)) {
            if (MLog.isDebuggable3()) {
                MLog.debugWithObject(TAG, "unRegisterJSBroadCastCommand mJsBroadCastMap key=%s", new Object[]{key});
            }
            jsBroadCastMap.remove(key);
        }
        if (jsCallbackMap.containsKey(key)) {
            if (MLog.isDebuggable3()) {
                MLog.debugWithObject(TAG, "unRegisterJSBroadCastCommand mJsCallbackMap key=%s", new Object[]{key});
            }
            jsCallbackMap.remove(key);
        }
    }

    @Override
    public void registerJSBroadCastCommand(String key, IApiModule.IJSCallback jsCallback) {
        if (jsBroadCastMap != null) {
            if (MLog.isDebuggable3()) {
                MLog.debugWithObject(TAG, "registerJSBroadCastCommand key=%s", new Object[]{key});
            }
            jsBroadCastMap.put(key, jsCallback);
        }
    }

    @Override
    public void queryCommonTurnTable(String onlyKey, int platform, long secondaryId, Map<String, String> extendMap) {
        IChannelTurnableProtocol.PTTurnAbleReq ptTurnAbleReq = new IChannelTurnableProtocol.PTTurnAbleReq();
        ptTurnAbleReq.onlyKey = onlyKey;
        // The platform argument is not read; the request always carries 4.
        ptTurnAbleReq.platform = new Uint32(4); //客户端填4
        ptTurnAbleReq.secondaryId = new Uint32(secondaryId);
        if (extendMap != null) {
            // A null map keeps the request's empty default, and a given map is used by reference,
            // so later changes by the caller affect this request object.
            ptTurnAbleReq.extendInfo = extendMap;
        }

        sendEntRequest(ptTurnAbleReq);
        MLog.info(TAG, "queryCommonTurnTable ptTurnAbleReq==" + ptTurnAbleReq);
    }

    @Override
    public void queryGrabTreasure(String treasureId, String giftId) {

        // Uses the common request with an empty onlyKey and secondaryId 19. 19 has no case in
        // onProtocolSuccess, so a response carrying 19 goes to the JS callbacks registered under
        // "19".
        Map<String, String> map = new HashMap<>();
        map.put("treasure_id", treasureId);
        map.put("gift_id", giftId);
        map.put("usr_id", "");
        queryCommonTurnTable("", 4, 19, map);
    }


    /**
     * receive data
     * @param event
     */
    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs event) {
        IEntProtocol protocol = event.getProtocol();
        // Only responses of the response min type are handled; any other protocol under the bound
        // max type is ignored.
        if (protocol.getMinType().equals(IChannelTurnableProtocol.MsgMinType.RSP_TYPE)) {
            // The cast relies on the mapper having built a PTTurnAbleRsp for this min type.
            IChannelTurnableProtocol.PTTurnAbleRsp ptTurnAbleRsp = (IChannelTurnableProtocol.PTTurnAbleRsp) protocol;
            MLog.info(TAG, "PTTurnAbleRsp==" + ptTurnAbleRsp);
            // secondaryId selects the handler. Ids not listed here go to the registered JS callbacks.
            switch (ptTurnAbleRsp.secondaryId.intValue()) {
                case 11:
                    parseProps(ptTurnAbleRsp);
                    break;
                case 13:
                    parseWinBroadcast(ptTurnAbleRsp);
                    break;
                case 15:
                    parseLottery(ptTurnAbleRsp);
                    break;
                case 48:
                    parseRechargeEffect(ptTurnAbleRsp);
                    break;
                case 20:
                    parseGrabChest(ptTurnAbleRsp);
                    break;
                case 23:
                    parseFastTimes(ptTurnAbleRsp);
                    break;
                case 26:
                case 49:
                    // For 49 the response is tagged in place with ITEM_ID_NATIVE_KEY =
                    // YINGHUA_ITEM before it shares the announcement event with 26, so listeners
                    // can tell the two apart by that entry.
                    if (ptTurnAbleRsp.secondaryId.intValue() == 49) {
                        ptTurnAbleRsp.extendInfo.put(TurnTableUtils.ITEM_ID_NATIVE_KEY, TurnTableUtils.YINGHUA_ITEM);
                    }
                    parseFullServiceAnnouncement(ptTurnAbleRsp);
                    break;
                case 29:
                    parseLuckyList(ptTurnAbleRsp);
                    break;
                case 42:
                    handleExtendInfo(ptTurnAbleRsp);
                    break;
                default:
                    dispatchCommonResponse(ptTurnAbleRsp);
                    break;
            }
        }
    }

    /**
     * 处理extendInfo
     * @param ptTurnAbleRsp
     */
    private void handleExtendInfo(IChannelTurnableProtocol.PTTurnAbleRsp ptTurnAbleRsp) {
        // Hands the raw map to the manager's static parser; no event is posted here.
        TurnTableManager.parseExtendInfo(ptTurnAbleRsp.extendInfo);
    }

    /**
     * 解析抽奖结果
     * @param ptTurnAbleRsp
     */
    private void parseLottery(IChannelTurnableProtocol.PTTurnAbleRsp ptTurnAbleRsp) {

        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "parseLottery = " + ptTurnAbleRsp.toString());
        }
        // The gift timer is stopped only for a logged-in user; the lottery result is parsed and
        // posted either way.
        if (LoginUtil.isLogined()) {
            CoreFactory.getCore(IGiftCore.class).stopGiftTimer();
        }
        TurnTableLotteryResult lottery = TurnTableLotteryResult.parseLotteryResult(ptTurnAbleRsp.result.intValue(), ptTurnAbleRsp.extendInfo);
        // Posted on PluginBus, unlike the other parsers, which use RxBus, so subscribers must
        // listen on that bus.
        PluginBus.INSTANCE.get().post(new IChannelTurntableClient_onLottery_EventArgs(lottery));
    }

    /**
     * 解析拉取到的道具列表
     *
     * @param ptTurnAbleRsp
     */
    private void parseProps(IChannelTurnableProtocol.PTTurnAbleRsp ptTurnAbleRsp) {
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "parseTools = " + ptTurnAbleRsp.toString());
        }
        // Passes result as a long, plus the response's map and list by reference.
        RxBus.getDefault().post(new IChannelTurntableClient_onQueryTurnTablePropsList_EventArgs(ptTurnAbleRsp.result.longValue(), ptTurnAbleRsp.extendInfo, ptTurnAbleRsp.otherList));
    }

    /**
     * 解析拉取到的中奖广播列表
     *
     * @param ptTurnAbleRsp
     */
    private void parseWinBroadcast(IChannelTurnableProtocol.PTTurnAbleRsp ptTurnAbleRsp) {
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "parseTools = " + ptTurnAbleRsp.toString());
        }
        RxBus.getDefault().post(new IChannelTurntableClient_onQueryTurnTableWinBroadcast_EventArgs(ptTurnAbleRsp.result.longValue(), ptTurnAbleRsp.extendInfo, ptTurnAbleRsp.otherList));
    }

    /**
     * 解析拉取到的幸运列表
     *
     * @param ptTurnAbleRsp
     */
    private void parseLuckyList(IChannelTurnableProtocol.PTTurnAbleRsp ptTurnAbleRsp) {
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "parseLuckyListCase = " + ptTurnAbleRsp.toString());
        }
        RxBus.getDefault().post(new IChannelTurntableClient_onQueryTrunTableLuckyList_EventArgs(ptTurnAbleRsp.result.longValue(), ptTurnAbleRsp.extendInfo, ptTurnAbleRsp.otherList));
    }

    /**
     * 解析拉取到的全服公告
     *
     * @param ptTurnAbleRsp
     */
    private void parseFullServiceAnnouncement(IChannelTurnableProtocol.PTTurnAbleRsp ptTurnAbleRsp) {
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "parseGrabtreasure = " + ptTurnAbleRsp.toString());
        }
        RxBus.getDefault().post(new IChannelTurntableClient_onQueryTrunTableFullServiceAnnouncement_EventArgs(ptTurnAbleRsp.result.longValue(), ptTurnAbleRsp.extendInfo, ptTurnAbleRsp.otherList));
    }

    /**
     * 解析拉取到的夺宝信息
     *
     * @param ptTurnAbleRsp
     */

    private void parseGrabChest(IChannelTurnableProtocol.PTTurnAbleRsp ptTurnAbleRsp) {
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "parseGrabtreasure = " + ptTurnAbleRsp.toString());
        }
        RxBus.getDefault().post(new IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs(ptTurnAbleRsp.result.longValue(), ptTurnAbleRsp.extendInfo, ptTurnAbleRsp.otherList));
    }

    /**
     * 解析拉取到的充值特效
     *
     * @param ptTurnAbleRsp
     */

    private void parseRechargeEffect(IChannelTurnableProtocol.PTTurnAbleRsp ptTurnAbleRsp) {

        RxBus.getDefault().post(new IChannelTurntableClient_onRechargeTurnTableEffect_EventArgs(ptTurnAbleRsp.result.longValue(), ptTurnAbleRsp.extendInfo, ptTurnAbleRsp.otherList));
    }

    /**
     * Builds the payload JS callbacks receive. platform is always 4 and error is always empty.
     * Example: secondaryId 30 and result 0 give response_id 30 and result 0, plus the two maps
     * converted by JsonParser. On JSONException it logs and returns an empty string, which is
     * still quoted and delivered.
     */
    private String buildJsonString(IChannelTurnableProtocol.PTTurnAbleRsp rsp) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("onlyKey", rsp.onlyKey);
            jsonObject.put("platform", 4);//客户端填4
            jsonObject.put("response_id", rsp.secondaryId.intValue());
            jsonObject.put("result", rsp.result.intValue());
            jsonObject.put("error", "");

            jsonObject.put("request_extendDic", JsonParser.toJson(rsp.extendInfo));
            jsonObject.put("response_otherList", JsonParser.toJson(rsp.otherList));
            String result = jsonObject.toString();
            if (MLog.isDebuggable3()) {
                MLog.debugWithObject(TAG, "generateJsonString result=%s", new Object[]{result});
            }
            return result;
        } catch (JSONException e) {
            MLog.errorWithThrowable(TAG, e);
        }
        return "";
    }

    private void dispatchCommonResponse(IChannelTurnableProtocol.PTTurnAbleRsp ptTurnAbleRsp) {
        // The key is the id's text, so a response with secondaryId 30 looks up "30".
        String key = ptTurnAbleRsp.secondaryId.toString();
        if (MLog.isDebuggable3()) {
            MLog.debugWithObject(TAG, "onQueryTurnTableCommon key=%s", new Object[]{key});
        }
        if (jsCallbackMap.containsKey(key)) {
            // JSONObject.quote turns the JSON text into a quoted, escaped string literal, so the
            // callback gets a string to parse, not an object; the entry is then removed, so it
            // fires only once.
            jsCallbackMap.get(key).invokeCallback(JSONObject.quote(buildJsonString(ptTurnAbleRsp)));
            jsCallbackMap.remove(key);
        }
        if (jsBroadCastMap.containsKey(key)) {
            // A separate JSON string is built for the broadcast callback, and its entry stays
            // registered.
            jsBroadCastMap.get(key).invokeCallback(JSONObject.quote(buildJsonString(ptTurnAbleRsp)));
        }
    }

    @Override
    public void clearJSCallbacks() {
        // Both maps are cleared, so any responses that arrive afterward reach no JS callback until
        // new ones are registered.
        if (jsBroadCastMap != null) {
            jsBroadCastMap.clear();
        }
        if (jsCallbackMap != null) {
            jsCallbackMap.clear();
        }
    }


    /**
     * 解析fast_times、money_num和cost_type
     */
    private void parseFastTimes(IChannelTurnableProtocol.PTTurnAbleRsp ptTurnAbleRsp) {
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "parseLotteryUniversal = " + ptTurnAbleRsp.toString());
        }
        // The three extendInfo entries are parsed to ints with StringUtils.safeParseInt, and
        // result is narrowed with intValue.
        RxBus.getDefault().post(new IChannelTurntableClient_onFastTimes_EventArgs(ptTurnAbleRsp.result.intValue(), StringUtils.safeParseInt(ptTurnAbleRsp.extendInfo.get("fast_times")), StringUtils.safeParseInt(ptTurnAbleRsp.extendInfo.get("money_num")), StringUtils.safeParseInt(ptTurnAbleRsp.extendInfo.get("cost_type"))));
    }

    public void onLogout(IAuthClient_onLogout_EventArgs event) {
        TurnTableManager.clearAccount();
    }

    public void onKickOff(IAuthClient_onKickOff_EventArgs event) {
        event.getData();
        event.getReason();
        TurnTableManager.clearAccount();

    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused; its own flag makes a repeated bindEvent a no-op.
        if (eventBinder == null) {
            eventBinder = new IChannelTurntableCoreImpl$$EventBinder();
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

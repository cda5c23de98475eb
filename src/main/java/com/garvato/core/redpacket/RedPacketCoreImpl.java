/*
 * Connects one protocol family to the app. Request methods build RedPacketProtocol messages and
 * send them with sendEntRequest, and onProtocolSuccess and onProtocolError take the replies, turn
 * them into bean objects and post them on LiveRxBus or PluginBus. Requests that carry a JS
 * callback also record the returned action key in pendingKeys, callbacks and timeoutTasks, and arm
 * a 10-second timeout on the main-thread handler. Whichever comes first, a matching reply or the
 * timeout, removes the callback from the map before invoking it, so each registered callback fires
 * at most once.
 */
package com.garvato.core.redpacket;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.IRedPacketClient_onGetRedPacketListRsp_EventArgs;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IMediaVideoBasicClient_onLeaveClear_EventArgs;
import com.yy.mobile.util.Base64Utils;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.TelephonyUtils;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.LiveRxBus;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.ent.EntError;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onError_EventArgs;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.ent.v2.EntContextV2;
import com.garvato.core.live.template.BackupTemplateHelperKt;
import com.garvato.core.luckybag.bean.GrabRedPacketDetailsRsp;
import com.garvato.core.luckybag.bean.GrabSrvRedPacketRsp;
import com.garvato.core.luckybag.bean.LuckyBagGrabInfo;
import com.garvato.core.luckybag.bean.RedRankInfo;
import com.garvato.core.luckybag.event.PGrabSrvRedPacketRspEvent;
import com.garvato.core.luckybag.event.PMobGrabRedPacketResultDetailsRspEvent;
import com.garvato.core.luckybag.event.PSrvSendRedPacketBCEvent;
import com.garvato.core.nick.MultiFlavorNickFactory;
import com.garvato.core.shieldeffect.IShieldEffectCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.athena.util.FP;

public class RedPacketCoreImpl extends AbstractBaseCore implements IRedPackeCore {
    public static final String LOG_TAG = "[3-福袋-RedPacketCoreImpl]";
    /**
     * Marker put into a request's extend map. In the second phase of onProtocolSuccess, status,
     * details and grab replies reach a JS callback only when their own extend map holds this key.
     */
    public static final String WEBCITY_KEY = "webcity_redpacket";
    /**
     * Value stored under WEBCITY_KEY. Replies are checked only for the key's presence, never for
     * this value.
     */
    public static final String FLAG_ON = "1";

    public EventBinder eventBinder;
    /**
     * Main-looper handler that runs the timeout tasks. cancelTimeoutTask must call removeCallbacks
     * on this same instance.
     */
    public Handler handler = new SafeDispatchHandler(Looper.getMainLooper());
    /**
     * Action keys returned by sendEntRequest for requests still waiting for a callback reply. A
     * reply is routed only if its context head name is found here, and the key is removed on the
     * first match.
     */
    public List<String> pendingKeys = new ArrayList<>();
    /**
     * JS callbacks by action key, and for common grab requests also by red packet id. Every
     * delivery path removes the entry before invoking it, so a second reply or a late timeout
     * finds null and does nothing.
     */
    public Map<String, IApiModule.IJSCallback> callbacks = new HashMap<>();

    /**
     * Pending timeout runnables under the same keys as callbacks. The common grab request stores
     * one task instance under both its action key and its id.
     */
    public Map<String,GrabCityRedPacketTask> timeoutTasks = new HashMap<>();

    /**
     * Binds the bus events, registers the protocol classes, then binds this core under the
     * family's max type in ProtosMapper.
     */
    public RedPacketCoreImpl() {
        onEventBind();
        RedPacketProtocol.registerProtocols();
        ProtosMapper.bindCore(RedPacketProtocol.MsgMaxType.redPacketMaxType.longValue(), this);
    }

    /**
     * Dispatches on the failed request's min type. Only the common grab branch touches callbacks;
     * the list, details and treasure-box branches just log or post.
     */
    @Override
    public void onProtocolError(IEntClient_onError_EventArgs err) {
        IEntProtocol protocol = err.getProtocol();
        EntError error = err.getError();
        if (protocol.getMinType().equals(RedPacketProtocol.PGetCommenRedPacketListReq.minType)) {
            MLog.info(LOG_TAG, "[jkl][onError][PGetCommenRedPacketListReq]" + error);
        } else if (protocol.getMinType().equals(RedPacketProtocol.MsgMinType.grabCommenRedPacketReqType)) {
            MLog.info(LOG_TAG, "[jkl][onError][MIN_TYPE_GRAB_REDPACKET_REQ]" + protocol);
            GrabSrvRedPacketRsp grabSrvRedPacketRsp = new GrabSrvRedPacketRsp();
            // The error carries the request but not its action key, so the callback is found under
            // the request id, which sendRedPacketWithExtrasCallback stored alongside the action
            // key. It answers code 1 with empty data, then cancels the shared timeout task.
            if(protocol instanceof RedPacketProtocol.PGrabCommenRedPacketReq){
                RedPacketProtocol.PGrabCommenRedPacketReq pGrabCommenRedPacketReq = (RedPacketProtocol.PGrabCommenRedPacketReq) protocol;
                grabSrvRedPacketRsp.rpId = pGrabCommenRedPacketReq.id;
                invokeCallbackByKey(1,"协议超时出错","{}",grabSrvRedPacketRsp.rpId,true);
                cancelTimeoutTask(grabSrvRedPacketRsp.rpId);
            }
            // Posted with result -1 in every case of this branch. If the protocol is not a
            // PGrabCommenRedPacketReq, rpId stays at the bean's default.
            LiveRxBus.getRxBus().post(new PGrabSrvRedPacketRspEvent(-1,grabSrvRedPacketRsp));
        } else if (protocol.getMinType().equals(RedPacketProtocol.MsgMinType.mobGrabDetailsReqType)) {
            MLog.info(LOG_TAG, "[jkl][onError][MIN_RED_BAG_RESULT_DETAILS_REQ]" + error);
            // Details failures reach listeners as result -1 with a null body.
            LiveRxBus.getRxBus().post(new PMobGrabRedPacketResultDetailsRspEvent(-1,null));
        }else if (protocol.getMinType().equals(RedPacketProtocol.MsgMinType.treaureBoxOpenReqType)) {
            MLog.debug(LOG_TAG, "[打开宝箱出错]====="+error);

        }
    }

    /**
     * Works in two phases. First, the min type picks a conversion that posts a bus event; then,
     * separately, a reply whose context head name is pending is routed to its JS callback. A
     * grab-service reply can pass through both. Each early return in the first phase also skips
     * the second, which leaves any waiting callback to its timeout.
     */
    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs result) {
        IEntProtocol protocol = result.getProtocol();
        EntContextV2 entContext = result.getContext();
        //默认红包列表信息
        if (protocol.getMinType().equals(RedPacketProtocol.MsgMinType.getCommenRedPacketListRspType)) {
            RedPacketProtocol.PGetCommenRedPacketListRsp p = (RedPacketProtocol.PGetCommenRedPacketListRsp) protocol;
            // When isBackupTemplateAvailable() is true, the list is not posted at all.
            if (BackupTemplateHelperKt.isBackupTemplateAvailable()) {
                MLog.info(LOG_TAG, "兜底模板屏蔽福袋列表弹窗");
                return;
            }
            // List replies go to PluginBus, while the other conversions below post on LiveRxBus.
            PluginBus.INSTANCE.get().post(new IRedPacketClient_onGetRedPacketListRsp_EventArgs(
                    p.result.intValue(), p.validRedPacketNum.intValue(),
                    p.redPacketList, p.extend));

        } else if (protocol.getMinType().equals(RedPacketProtocol.MsgMinType.srvSendRedPacketBCType)) {
            //聊天室广播
            RedPacketProtocol.PSrvSendRedPacketBC pp = (RedPacketProtocol.PSrvSendRedPacketBC) protocol;
            MLog.info(LOG_TAG, "[jkl][PSrvSendRedPacketBC][可抢红包广播]" + pp);
            if (BackupTemplateHelperKt.isBackupTemplateAvailable()) {
                MLog.info(LOG_TAG, "兜底模板屏蔽红包弹窗");
                return;
            }
            // Preference key built from box-switch- plus the service type. Only the exact string
            // false stops the broadcast; a missing entry reads as empty text and lets it through.
            String AUDIENCE_BOX_SWITCH_KEY = "box-switch-"+pp.serviceType;
            if(TextUtils.equals(CommonPref.getInstance().getString(AUDIENCE_BOX_SWITCH_KEY,""),"false")){
                MLog.debug(LOG_TAG,AUDIENCE_BOX_SWITCH_KEY+"is false ,can't open window");
                return;
            }
            // When isEffectShown returns false, broadcasts with triggerType 2 and userType 9 are
            // dropped. All other broadcasts continue whatever the result.
            boolean isShield = CoreFactory.getCore(IShieldEffectCore.class).isEffectShown(null, "item_treasure_box");
            if(!isShield){
                MLog.debug(LOG_TAG,"isShield is true");
                if(TextUtils.equals(pp.extendsInfo.get("triggerType"),"2") && pp.userType.intValue() == 9){
                    MLog.debug(LOG_TAG,"auto treasure_box is shield");
                    return;
                }
            }
            LuckyBagGrabInfo luckyBagGrabInfo = new LuckyBagGrabInfo();
            luckyBagGrabInfo.redPacketId = pp.redPacketId;
            luckyBagGrabInfo.userType = pp.userType.intValue();
            luckyBagGrabInfo.firstMicUid = pp.firstMicUid.longValue();
            luckyBagGrabInfo.senderUid = pp.senderUid.longValue();
            luckyBagGrabInfo.senderNick = pp.senderNick;
            // extraText keeps the raw triggerType string from extendsInfo.
            luckyBagGrabInfo.extraText = pp.extendsInfo.get("triggerType");
            // senderNick arrives Base64-encoded. It is decoded with flags 0 into the platform
            // default charset, then passed through MultiFlavorNickFactory with nickExt, or with
            // empty text when nickExt is absent. If decoding throws, the raw value set above is
            // kept; if only the resolve step throws, the decoded text is kept.
            if (!FP.empty(pp.senderNick)) {
                try {
                    byte[] nickBytes = Base64Utils.decode(pp.senderNick, 0);
                    luckyBagGrabInfo.senderNick = new String(nickBytes);
                    String nickExt = pp.extendsInfo.get("nickExt");
                    if (nickExt == null) {
                        nickExt = "";
                    }
                    luckyBagGrabInfo.senderNick = MultiFlavorNickFactory.INSTANCE.resolveNickByUid(luckyBagGrabInfo.senderUid, luckyBagGrabInfo.senderNick, nickExt);
                } catch (Exception e) {
                    MLog.error(LOG_TAG, "[jkl][PSrvSendRedPacketBC][转码出错]" + e);
                }
            }
            luckyBagGrabInfo.senderIconUrl = pp.senderIconUrl;
            // promptText comes from the protocol object's own buildSenderNick, not from the nick
            // resolved above.
            luckyBagGrabInfo.promptText = pp.buildSenderNick();
            luckyBagGrabInfo.serviceType = pp.serviceType.intValue();
            luckyBagGrabInfo.webUrl = pp.extendsInfo.get("webUrl");

            // scaleInfo is a JSON object with a scale field. A missing, malformed or non-numeric
            // value lands in the catch and leaves scale at its default; an empty scale is skipped.
            String scaleInfo = pp.extendsInfo.get("scaleInfo");
            try {
                JSONObject jsonObject = new JSONObject(scaleInfo);
                String scale = jsonObject.optString("scale");
                if(!TextUtils.isEmpty(scale)){
                    luckyBagGrabInfo.scale = Float.parseFloat(scale);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            // animationInfo is parsed only when non-empty. Each dimension goes through
            // safeParseInt, and a JSON parse failure leaves animInfo unset.
            String animationInfo = pp.extendsInfo.get("animationInfo");
            if (!TextUtils.isEmpty(animationInfo)) {
                try {
                    JSONObject jSONObject = new JSONObject(animationInfo);
                    LuckyBagGrabInfo.AnimInfo aninfo = new LuckyBagGrabInfo.AnimInfo();
                    aninfo.animationHeight = StringUtils.safeParseInt(jSONObject.optString("animation_height"));
                    aninfo.animationWidth = StringUtils.safeParseInt(jSONObject.optString("animation_width"));
                    aninfo.animationShade = StringUtils.safeParseInt(jSONObject.optString("animation_shade"));
                    luckyBagGrabInfo.animInfo = aninfo;
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            LiveRxBus.getRxBus().post(new PSrvSendRedPacketBCEvent(luckyBagGrabInfo));
        } else if (protocol.getMinType().equals(RedPacketProtocol.MsgMinType.mobGrabDetailsRspType)) {
            // This check runs before the cast, so when it returns, the details reply is neither
            // posted nor routed to a callback.
            if (BackupTemplateHelperKt.isBackupTemplateAvailable()) {
                MLog.info(LOG_TAG, "兜底模板屏蔽红包弹窗 MIN_RED_BAG_RESULT_DETAILS_RSP");
                return;
            }
            //红包详情
            RedPacketProtocol.PMobGrabRedPacketResultDetailsRsp p = (RedPacketProtocol.PMobGrabRedPacketResultDetailsRsp) protocol;
            GrabRedPacketDetailsRsp t = new GrabRedPacketDetailsRsp();
            t.result = p.result.intValue();
            t.redPacketId = p.rpId;
            t.rpStatus = p.rpStatus.intValue();
            t.rpOwn = p.rpOwn.longValue();
            t.rpAmount = p.rpAmount.intValue();
            t.curPageIndex = p.curPageIndex.intValue();
            t.pageSum = p.pageSum.intValue();
            t.rpGrab = p.rpGrab.intValue();
            t.rpSum = p.rpSum.intValue();
            t.rpLeft = p.rpLeft.intValue();
            // Each entry of rpList is wrapped into a RedRankInfo, in the order received.
            for (int i = 0; i < p.rpList.size(); i++) {
                RedRankInfo redRankInfo = new RedRankInfo(p.rpList.get(i));
                t.redRankInfos.add(redRankInfo);
            }
            t.userType = StringUtils.safeParseInt(p.extend.get("userType"));
            t.rspType = StringUtils.safeParseInt(p.extend.get("rspType"));
            t.rpOwnIcon = p.extend.get("rpOwn_icon");
            t.rpOwnNick = p.extend.get("rpOwn_nick");
            // rpOwn_nick is Base64; on a decode failure the encoded text is kept.
            if (!FP.empty(t.rpOwnNick)) {
                try {
                    byte[] nickBytes = Base64Utils.decode(t.rpOwnNick, 0);
                    t.rpOwnNick = new String(nickBytes);
                } catch (Exception e) {
                    MLog.error(LOG_TAG, "[jkl][GrabRedPacketDetailsRsp][转码出错]" + e);
                }
            }
            t.richRankUrl = p.extend.get("richRankUrl");
            //错误信息
            t.errmsg = p.extend.get("errmsg");
            MLog.info(LOG_TAG, "[jkl][GrabRedPacketDetailsRsp][红包详情]" + t);
            LiveRxBus.getRxBus().post(new PMobGrabRedPacketResultDetailsRspEvent(0,t));
        } else if (protocol.getMinType().equals(RedPacketProtocol.MsgMinType.grabSrvRedPacketRspType)) {
            if (BackupTemplateHelperKt.isBackupTemplateAvailable()) {
                MLog.info(LOG_TAG, "兜底模板屏蔽红包弹窗 RES_GRAB_SRV_REDPACKET");
                return;
            }
            //红包回复
            RedPacketProtocol.PGrabSrvRedPacketRsp p = (RedPacketProtocol.PGrabSrvRedPacketRsp) protocol;
            // Sender details come from ownerInfo under the keys UID, NICK and ICON. NICK is Base64
            // and stays encoded if decoding fails.
            GrabSrvRedPacketRsp t = new GrabSrvRedPacketRsp();
            t.result = p.result.intValue();
            t.rpId = p.rpId;
            t.status = p.status.intValue();
            t.resultMsg = p.resultMsg;
            t.money = p.money.intValue();
            //红包发送者信息
            t.sendUid = StringUtils.safeParseLong(p.ownerInfo.get("UID"));
            t.sendNick = p.ownerInfo.get("NICK");
            if (!FP.empty(t.sendNick)) {
                try {
                    byte[] nickBytes = Base64Utils.decode(t.sendNick, 0);
                    t.sendNick = new String(nickBytes);
                } catch (Exception e) {
                    MLog.error(LOG_TAG, "[jkl][PGrabSrvRedPacketRsp][转码出错]" + e);
                }
            }
            t.sendIcon = p.ownerInfo.get("ICON");
            t.webUrl = p.extraInfo.get("webUrl");
            MLog.info(LOG_TAG, "[jkl][PGrabSrvRedPacketRsp][抢夺返回]" + t);
            LiveRxBus.getRxBus().post(new PGrabSrvRedPacketRspEvent(0,t));
        }

        // Second phase. A reply without a context cannot be matched to a pending request.
        if(entContext == null){
            MLog.info(LOG_TAG,"entContext==null");
            return;
        }
        // pendingKeys only holds keys from the callback-style senders, so replies to
        // fire-and-forget requests stop here.
        if (!pendingKeys.contains(entContext.getHeadName())) {
            MLog.info(LOG_TAG,"contextList does not contain AppData");
            return;
        }

        // The key is consumed before the type checks below. If the reply type matches no branch or
        // lacks WEBCITY_KEY, no callback is invoked and the caller waits for the timeout.
        pendingKeys.remove(entContext.getHeadName());
        MLog.info(LOG_TAG,"appData=="+entContext.getHeadName()+" minType=="+protocol.getMinType());
        if (protocol.getMinType().equals(RedPacketProtocol.MsgMinType.mobGrabStatusResType)) {
            //城市活动的请求在ext中带有标记，只对这类返回做回调处理
            final RedPacketProtocol.PMobGrabRedPacketStatusRes statusRes = (RedPacketProtocol.PMobGrabRedPacketStatusRes)protocol;
            // Proceeds only when the reply's extend map carries the WEBCITY_KEY marker.
            if(statusRes.extend.containsKey(WEBCITY_KEY)){
                MLog.info("RedPacketCoreImpl","->onReceiveWithContext PMobGrabRedPacketStatusRes="+statusRes);
                // Callback and timeout bookkeeping runs on the main thread, the same thread on
                // which the handler runs the timeout tasks.
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cancelling first stops the 10-second task from also firing. If it
                        // already fired, the callback is gone and finishCallback does nothing.
                        cancelTimeoutTask(entContext.getHeadName());
                        finishCallback(0, "红包状态返回", statusToJson(statusRes), entContext.getHeadName());
                    }

                });
            }
        } else if (protocol.getMinType().equals(RedPacketProtocol.MsgMinType.mobGrabDetailsRspType)) {
            final RedPacketProtocol.PMobGrabRedPacketResultDetailsRsp detailsRsp = (RedPacketProtocol.PMobGrabRedPacketResultDetailsRsp)protocol;
            if(detailsRsp.extend.containsKey(WEBCITY_KEY)){
                MLog.info("RedPacketCoreImpl","->onReceiveWithContext PMobGrabRedPacketResultDetailsRsp "+detailsRsp);
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelTimeoutTask(entContext.getHeadName());
                        finishCallback(0,"红包详情",detailsToJson(detailsRsp),entContext.getHeadName());
                    }
                });
            }
        } else if (protocol.getMinType().equals(RedPacketProtocol.MsgMinType.grabRedPacketRspType)) {
            final RedPacketProtocol.PGrabRedPacketRsp grabRedPacketRsp = (RedPacketProtocol.PGrabRedPacketRsp)protocol;
            if(grabRedPacketRsp.extend.containsKey(WEBCITY_KEY)){
                MLog.info(LOG_TAG,"->onReceiveWithContext PGrabRedPacketRsp-> "+grabRedPacketRsp);
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelTimeoutTask(entContext.getHeadName());
                        finishCallback(0,"成功参与抢红包",grabRspToJson(grabRedPacketRsp),entContext.getHeadName());
                    }
                });
            }
        }else if (protocol.getMinType().equals(RedPacketProtocol.MsgMinType.grabSrvRedPacketRspType)) {
            // Grab-service replies are routed without a WEBCITY_KEY check; a non-empty webUrl is
            // what selects the callback path.
            final RedPacketProtocol.PGrabSrvRedPacketRsp grabSrvRedPacketRsp = (RedPacketProtocol.PGrabSrvRedPacketRsp)protocol;
            String webUrl = grabSrvRedPacketRsp.extraInfo.get("webUrl");
            final String resultMsg = grabSrvRedPacketRsp.resultMsg;
            final int grabResult = grabSrvRedPacketRsp.result.intValue();
            // With no webUrl nothing is answered here, and because the key was already consumed,
            // the caller later gets the timeout result instead.
            if(TextUtils.isEmpty(webUrl)){
                MLog.info(LOG_TAG,"webUrl isEmpty");
            }else {
                //红包回调
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelTimeoutTask(entContext.getHeadName());
                        MLog.debug(LOG_TAG,"[红包返回开始回调]=="+grabResult + "/" + entContext.getHeadName());
                        // Result 0 answers code 0 with data {"webUrl": ...}. Any other result
                        // answers code 1 with the server's message and empty data.
                        if(grabResult==0){
                            invokeCallbackByKey(0,resultMsg,buildWebUrlJson(webUrl),entContext.getHeadName(),true);
                        }else {
                            invokeCallbackByKey(1,resultMsg,"{}",entContext.getHeadName(),true);
                        }
                    }
                });
            }
        }

    }

    /**
     * Wraps the URL as a one-field JSON object, e.g. webUrl x gives {"webUrl":"x"}, which invokeJs
     * then parses back into a nested object.
     */
    public String buildWebUrlJson(String webUrl) {
        JSONObject rs = new JSONObject();
        try {
            rs.put("webUrl",webUrl);
        } catch (JSONException e) {
            MLog.error("RedPacketCoreImpl","->grabTreasureBox "+e);
        }
        return rs.toString();
    }

    /**
     * typeId is sent as the page index with a page limit of 1. The current channel's top and sub
     * ids are added only when a channel is known, and the reply arrives in the list branch of
     * onProtocolSuccess.
     */
    @Override
    public void setRedPacketType(int typeId){
        RedPacketProtocol.PGetCommenRedPacketListReq pp = new RedPacketProtocol.PGetCommenRedPacketListReq();
        pp.pageIndex = Uint32.toUInt(typeId);
        pp.yyVersion = VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionName();
        int pageLimit = 1;
        pp.pageLimit = Uint32.toUInt(pageLimit);
        ChannelInfo channelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
        if (channelInfo != null) {
            long topSid = channelInfo.topSid;
            long subSid = channelInfo.subSid;
            pp.extend.put("REQ_TOPSID", String.valueOf(topSid));
            pp.extend.put("REQ_SUBSID", String.valueOf(subSid));
        }
        pp.extend.put("useTreasureBox","1");//use宝箱，扩展字段
        sendEntRequest(pp);
    }

    /**
     * Delegates with no extras and a null callback. The key and timeout are still registered, but
     * invokeJs skips a null callback, so nothing reaches JS.
     */
    @Override
    public void setRedPacketCode(String rp_id){
        sendRedPacketWithExtrasCallback(rp_id, null, null);
    }
    //pageIndex:页码 pageLimit：每页个数
    @Override
    public void sendRedPacket(String rp_id,int pageIndex, int  pageLimit){
        // No extras means no WEBCITY_KEY, so the reply only produces the bus event.
        sendResultDetailsRequest(rp_id,pageIndex,pageLimit,(HashMap) null);
    }

    /**
     * Registration pattern shared by the callback-style senders: record the action key as pending,
     * store the callback, cancel any task already under that key, then arm a new 10-second task
     * that answers code -1 if no reply arrives first.
     */
    @Override
    public void sendRedPacketWithCallback(String rp_id, int pageIndex, int pageLimit, final IApiModule.IJSCallback callback) {
        MLog.infoTagged("RedPacketCoreImpl","->queryRedBagResultDetails rpid=%s,pageIndex=%d,pageSize=%d",rp_id,pageIndex,pageLimit);
        final HashMap<String,String> extras = new HashMap<>();
        extras.put(WEBCITY_KEY,FLAG_ON);
        String actionKey = sendResultDetailsRequest(rp_id,pageIndex,pageLimit,extras);
        pendingKeys.add(actionKey);
        callbacks.put(actionKey,callback);
        cancelTimeoutTask(actionKey);
        GrabCityRedPacketTask task = new GrabCityRedPacketTask(actionKey);
        timeoutTasks.put(actionKey,task);
        handler.postDelayed(task,10000L);
    }


    /**
     * Status query. Its reply answers the callback through the status branch of onProtocolSuccess,
     * with statusToJson output.
     */
    @Override
    public void openRedPacket(String rp_id, final IApiModule.IJSCallback callback){
        MLog.infoTagged("RedPacketCoreImpl","->reqRedBagState rpId=%s",rp_id);
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put(WEBCITY_KEY,FLAG_ON);
        String actionKey = requestRedBagStatus(rp_id,hashMap);
        pendingKeys.add(actionKey);
        callbacks.put(actionKey,callback);
        cancelTimeoutTask(actionKey);
        GrabCityRedPacketTask task = new GrabCityRedPacketTask(actionKey);
        timeoutTasks.put(actionKey, task);
        handler.postDelayed(task,10000L);//10s回调超时
    }

    /**
     * Sends a PGrabRedPacketReq. Its reply, if it carries WEBCITY_KEY, answers the callback with
     * grabRspToJson output.
     */
    @Override
    public void getRedPacketInfo(String rp_id, final IApiModule.IJSCallback callback){
        MLog.infoTagged("RedPacketCoreImpl","->grabRedBag rpid=%s",rp_id);
        HashMap<String,String> extras = new HashMap<>();
        extras.put(WEBCITY_KEY,FLAG_ON);
        String actionKey = sendGrabRequest(rp_id, extras);
        pendingKeys.add(actionKey);
        callbacks.put(actionKey,callback);
        cancelTimeoutTask(actionKey);
        GrabCityRedPacketTask task = new GrabCityRedPacketTask(actionKey);
        timeoutTasks.put(actionKey,task);
        handler.postDelayed(task,10000L);//10s回调超时

    }

    /**
     * Sends a treasure-box open request with no callback, copying the extras into its extend map.
     * A failure is only logged in onProtocolError.
     */
    @Override
    public void sendRedPacketWithExtras(String rp_id, Map<String, String> extras){
        MLog.debug(LOG_TAG,"[openTreasureBox][打开宝箱]=="+rp_id);
        RedPacketProtocol.TreaureBoxOpenReq pp = new RedPacketProtocol.TreaureBoxOpenReq();
        pp.treasureBoxId = rp_id;
        if(extras != null){
            pp.extend.putAll(extras);
        }
        sendEntRequest(pp);
    }

    @Override
    public void sendRedPacketWithExtrasCallback(String rp_id, Map<String, String> extras, IApiModule.IJSCallback callback) {
        RedPacketProtocol.PGrabCommenRedPacketReq pp = new RedPacketProtocol.PGrabCommenRedPacketReq();
        pp.id = rp_id;
        String version = VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionName();
        pp.extend.put("PLATFORM", "1");
        pp.extend.put("YYVERSION", version);
        pp.extend.put("IP", NetworkUtils.getBaseNetworkId());
        pp.extend.put("MAC", TelephonyUtils.getNetworkName(BasicConfig.getInstance().getAppContext()));
        if(extras != null){
            pp.extend.putAll(extras);
        }
        if (MLog.isDebuggable3()) {
            MLog.debug(LOG_TAG, "reqGrabRedPacket req " + pp);
        }
        String actionKey = sendEntRequest(pp);
        MLog.debug(LOG_TAG,"[抢宝箱actionkey]"+actionKey);
        pendingKeys.add(actionKey);
        callbacks.put(actionKey,callback);
        callbacks.put(pp.id,callback);
        cancelTimeoutTask(actionKey);
        GrabCityRedPacketTask task = new GrabCityRedPacketTask(actionKey,true);
        timeoutTasks.put(actionKey, task);
        timeoutTasks.put(pp.id, task);
        handler.postDelayed(task,10000L);//10s回调超时
    }

    //pageIndex:页码 pageLimit：每页个数 extras:扩展字段
    public String sendResultDetailsRequest(String rp_id,int pageIndex, int  pageLimit, HashMap<String,String> extras){
        RedPacketProtocol.PMobGrabRedPacketResultDetailsReq pp = new RedPacketProtocol.PMobGrabRedPacketResultDetailsReq();
        pp.rpId = rp_id;
        pp.pageIndex = Uint32.toUInt(pageIndex);
        pp.pageLimit = Uint32.toUInt(pageLimit);
        String version = VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionName();
        pp.yyVersion = version;
        pp.platform = Uint32.toUInt(1);
        if(extras != null){
            pp.extend.putAll(extras);
        }
        return sendEntRequest(pp);
    }

    private String sendGrabRequest(String rp_id, Map<String,String> extras){
        RedPacketProtocol.PGrabRedPacketReq pp = new RedPacketProtocol.PGrabRedPacketReq();
        pp.id = rp_id;
        String version = VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionName();
        pp.extend.put("PLATFORM", "1");
        pp.extend.put("YYVERSION", version);
        if(extras != null){
            pp.extend.putAll(extras);
        }
        if (MLog.isDebuggable3()) {
            MLog.debug(LOG_TAG, "reqGrabRedPacket req " + pp);
        }
        return sendEntRequest(pp);
    }

    private String requestRedBagStatus(String rp_id,HashMap<String,String> extras){
        RedPacketProtocol.PMobGrabRedPacketStatusReq pp = new RedPacketProtocol.PMobGrabRedPacketStatusReq();
        pp.rpId = rp_id;
        if(extras != null){
            pp.extend.putAll(extras);
        }
        return sendEntRequest(pp);
    }

    /**
     * Only the callback map is cleared. Timeout tasks still run but find no callback, so nothing
     * reaches JS after leaving.
     */
    public void onLeaveClear(IMediaVideoBasicClient_onLeaveClear_EventArgs args) {
        callbacks.clear();
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (this.eventBinder == null) {
            this.eventBinder = new RedPacketCoreImpl$$EventBinder();
        }
        this.eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Unbinds only if a binder was created.
        if (this.eventBinder != null) {
            this.eventBinder.unBindEvent();
        }
    }

    /**
     * Removes the callback before invoking it, so a repeated finish for the same key does nothing.
     */
    private void finishCallback(int code, String msg, String json, String actionKey){
        invokeJs(code,msg,json,callbacks.remove(actionKey),true);
    }

    /**
     * Removes the task from both the map and the handler queue; a key with no task is ignored. For
     * the common grab task stored under two keys, cancelling by either key stops the shared
     * runnable.
     */
    private void cancelTimeoutTask(String actionKey){
        GrabCityRedPacketTask task = timeoutTasks.remove(actionKey);
        if(task != null){
            handler.removeCallbacks(task);
        }
    }

    /**
     * 添加对一些参与抢红包协议的数据转换
     */
    private String grabRspToJson(RedPacketProtocol.PGrabRedPacketRsp resp) {
        // Copies the scalar fields and nests each map as a JSON object; grabUserList is serialised
        // through JsonParser into an array. On a JSONException it returns empty text, which
        // invokeJs cannot parse as an object, so the callback is then not invoked.
        JSONObject rs = new JSONObject();
        try {
            rs.put("type", resp.type.intValue());
            rs.put("result", resp.result.intValue());
            rs.put("money", resp.money.longValue());
            rs.put("toUID", resp.toUID.longValue());
            rs.put("isAnchor", resp.isAnchor);
            rs.put("totalgold", resp.totalGold.intValue());

            JSONObject redPacketInfo = new JSONObject(resp.redPacketInfo);
            rs.put("redPacketInfo", redPacketInfo);

            JSONObject ownerInfo = new JSONObject(resp.ownerInfo);
            rs.put("ownerInfo", ownerInfo);

            JSONObject lastMaxuserInfo = new JSONObject(resp.lastMaxUserInfo);
            rs.put("lastMaxuserInfo", lastMaxuserInfo);

            //宝箱用户列表
            JSONArray jsonArray = new JSONArray(JsonParser.toJson(resp.grabUserList));
            rs.put("grabUserList", jsonArray);

            JSONObject extend = new JSONObject(resp.extend);
            rs.put("extend", extend);
        } catch (JSONException e) {
            MLog.error("RedPacketCoreImpl", "->generateJson " + e);
            return "";
        }
        return rs.toString();
    }

    /*********** 红包状态查询转Json **************/
    private String statusToJson(RedPacketProtocol.PMobGrabRedPacketStatusRes resp) {
        // Renames fields for the JS side: money becomes grabbedAmount and status becomes rpStatus,
        // e.g. {"result":0,"rpId":"a","grabbedAmount":5,"rpStatus":1,"extend":{}}. Like the other
        // converters, it returns empty text on a JSONException.
        JSONObject rs = new JSONObject();
        try {
            rs.put("result", resp.result.intValue());
            rs.put("rpId", resp.rpId);
            rs.put("grabbedAmount", resp.money.longValue());
            rs.put("rpStatus", resp.status.intValue());
            JSONObject extend = new JSONObject(resp.extend);
            rs.put("extend", extend);
        } catch (JSONException e) {
            MLog.error("RedPacketCoreImpl", "->generateJson " + e);
            return "";
        }
        return rs.toString();
    }

    /*********** 红盘详情转Json **************/
    private String detailsToJson(RedPacketProtocol.PMobGrabRedPacketResultDetailsRsp resp) {
        // Uses snake_case keys for the core fields, and puts rpList under content and the extend
        // map under extends.
        JSONObject rs = new JSONObject();
        try {
            rs.put("result", resp.result.intValue());
            rs.put("rp_id", resp.rpId);
            rs.put("rp_status", resp.rpStatus.intValue());
            rs.put("rp_own", resp.rpOwn.longValue());
            rs.put("rp_amount", resp.rpAmount.longValue());
            rs.put("curPageIndex", resp.curPageIndex.intValue());
            rs.put("pageSum", resp.pageSum.intValue());
            rs.put("rp_grab", resp.rpGrab.intValue());
            rs.put("rp_sum", resp.rpSum.intValue());
            rs.put("rp_left", resp.rpLeft.intValue());

            JSONArray jsonArray = new JSONArray(JsonParser.toJson(resp.rpList));
            rs.put("content", jsonArray);

            JSONObject extend = new JSONObject(resp.extend);
            rs.put("extends", extend);
        } catch (JSONException e) {
            MLog.error("RedPacketCoreImpl", "->generateJson " + e);
            return "";
        }
        return rs.toString();
    }

    /**
     * 执行回调
     */
    private void invokeCallbackByKey(int code,String msg,String data,String actionKey,boolean isJSONObject){
        // Removes before invoking, so the same key never answers twice. A missing key gives null,
        // and invokeJs then does nothing.
        IApiModule.IJSCallback callback = callbacks.remove(actionKey);
        invokeJs(code,msg,data,callback,isJSONObject);
    }



    /**
     * Builds an object with code, msg and data, and passes it wrapped in single quotes, e.g. code
     * 0, msg ok and data {} give '{"code":0,"msg":"ok","data":{}}'. With isJSONObject set, the
     * data string is parsed into a nested object, so text that is not a JSON object throws and the
     * callback is skipped after an error log.
     */
    private void invokeJs(int code, String msg, String data, IApiModule.IJSCallback callback,boolean isJSONObject){
        if(callback != null){
            JSONObject object = new JSONObject();
            try {
                object.put("code",code);
                object.put("msg",msg);
                object.put("data",isJSONObject?new JSONObject(data):data);
                MLog.info(LOG_TAG,"->invokeJs "+object);
                callback.invokeCallback("'"+object.toString()+"'");
            } catch (JSONException e) {
                MLog.error(LOG_TAG,"->invokeJs ");
            }
        }
    }

    /**
     * Timeout runnable. When it runs, it answers the callback under taskKey with the timeout
     * message and empty data: code -2 for common grab requests and -1 for the others.
     */
    class GrabCityRedPacketTask implements Runnable {
        public boolean isGrabAction = false;
        public String taskKey;
        public  GrabCityRedPacketTask(String key,boolean isGrabAction){
            this.taskKey = key;
            this.isGrabAction = isGrabAction;
        }

        public GrabCityRedPacketTask(String key){
            this.taskKey = key;
        }


        @Override
        public void run() {
            MLog.info("GrabCityRedPacketTask", "->run time out!");
            invokeCallbackByKey(isGrabAction?-2:-1,"网络超时","{}",taskKey,true);
        }
    }


}

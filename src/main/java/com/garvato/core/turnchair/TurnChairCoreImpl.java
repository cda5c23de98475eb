/*
 * Sends turn-chair game requests and turns their responses into plugin bus events. Each query
 * method fills a TurnChairProtocol request with pf=2 and the app's version name, sends it through
 * sendEntRequest and logs it. Responses arrive in onProtocolSuccess, which picks a branch by min
 * type, casts the message to the matching response class and posts one event built from its
 * fields. Two pieces of shared state tie calls together: isRequesting is set by queryTurnChairMain
 * and cleared by the main response, and lastRequestTime, set by queryTurnChairLottery, is used by
 * the lottery response to compute state.
 */
package com.garvato.core.turnchair;

import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairBetting_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairBroadcast_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairLottery_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairMain_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairMyRecord_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairPapular_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairPublic_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairRecord_EventArgs;
import com.duowan.mobile.entlive.events.ITurnChairClient_onTurnChairUserInfo_EventArgs;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.user.IUserCore;

import java.util.Map;

public class TurnChairCoreImpl extends AbstractBaseCore implements ITurnChairCore {

    /**
     * True from queryTurnChairMain until a main response arrives; no other path in this class
     * clears it.
     */
    public boolean isRequesting = false;
    /**
     * Wall-clock milliseconds of the latest lottery request; it stays 0 until the first one.
     */
    public long lastRequestTime = 0;
    /**
     * Holds either a value set through setState or, after a lottery response, how many
     * milliseconds that response took; both write to this one field, so the latest write wins.
     */
    public int state=0;

    public TurnChairCoreImpl(){
        // Runs in this order: event binding, then protocol registration, then binding this core to
        // the module type through ProtosMapper.
        onEventBind();
        TurnChairProtocol.registerProtocols();
        ProtosMapper.bindCore(TurnChairProtocol.MsgMaxType.moduleType.longValue(), this);
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    @Override
    public void queryTurnChairMain() {
        // Set before sending, so isRequesting() already reports true while the request is out; a
        // second call sends again without checking the flag.
        isRequesting=true;
        TurnChairProtocol.TurnChairMainReq req=new TurnChairProtocol.TurnChairMainReq();
        req.pf=2;
        // The version name is looked up through the app context on every request, not cached.
        req.version= VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionName();
        sendEntRequest(req);
        MLog.info("TurnChair","[queryTurnChairMain] pf="+req.pf+", version="+req.version);

    }

    @Override
    public void queryTurnChairLottery(String roundId) {
        // Recorded before the send, so the elapsed time computed when the lottery response arrives
        // includes the send itself.
        lastRequestTime = System.currentTimeMillis();
        TurnChairProtocol.TurnChairLotteryReq req=new TurnChairProtocol.TurnChairLotteryReq();
        req.pf=2;
        req.version=VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionName();
        req.roundId=roundId;
        sendEntRequest(req);
        MLog.info("TurnChair","[queryTurnChairLottery] pf="+req.pf+", version="+req.version+", roundId="+req.roundId);
    }

    @Override
    public void queryTurnChairRecord() {
        TurnChairProtocol.TurnChairRecordReq req=new TurnChairProtocol.TurnChairRecordReq();
        req.pf=2;
        req.version=VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionName();
        sendEntRequest(req);
        MLog.info("TurnChair","[queryTurnChairRecord] pf="+req.pf+", version="+req.version);
    }

    @Override
    public void queryTurnChairUserInfo(long uid) {
        TurnChairProtocol.TurnChairUserInfoReq req=new TurnChairProtocol.TurnChairUserInfoReq();
        req.uid=uid;
        req.pf=2;
        req.version=VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionName();
        sendEntRequest(req);
        MLog.info("TurnChair","[queryTurnChairUserInfo] pf="+req.pf+", version="+req.version+", uid="+req.uid);
    }

    @Override
    public void placeBet(long uid, int type, String roundId, Map<Integer, Integer> betInfo) {
        TurnChairProtocol.TurnChairBettingReq req=new TurnChairProtocol.TurnChairBettingReq();
        req.pf=2;
        req.version=VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionName();
        req.uid=uid;
        req.type=type;
        req.roundId=roundId;
        // Only the betting request carries the IMEI, and this method writes no log line.
        req.imei = com.yy.mobile.util.IdentifyIdUtils.getImei();
        if(betInfo!=null){
            req.betInfo=betInfo;
        }else{
            req.betInfo=null;
        }
        sendEntRequest(req);
    }

    @Override
    public void queryTurnChairMyRecord(long uid, int page, int pageNum) {
        TurnChairProtocol.TurnChairMyRecordReq req=new TurnChairProtocol.TurnChairMyRecordReq();
        req.pf=2;
        req.version=VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionName();
        req.uid=uid;
        // page and pageNum are passed through unchecked; the log labels page as curPage.
        req.page=page;
        req.pageNum=pageNum;
        sendEntRequest(req);
        MLog.info("TurnChair","[queryTurnChairMyRecord] pf="+req.pf+", version="+req.version+", uid="+req.uid+", curPage="+req.page+", pageNum="+req.pageNum);

    }

    @Override
    public boolean isRequesting() {
        // Reflects only the main query, not any of the other requests.
        return isRequesting;
    }

    @Override
    public void queryTurnChairPublic() {
        TurnChairProtocol.TurnChairPublicReq req=new TurnChairProtocol.TurnChairPublicReq();
        req.pf=2;
        req.version=VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionName();
        sendEntRequest(req);
        MLog.info("TurnChair","[queryTurnChairPublic] pf="+req.pf+", version="+req.version);
    }


    @Override
    public int getState() {
        return state;
    }

    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs msg)
    {
        // Exactly one branch below runs per message, chosen by min type, and a min type that
        // matches none of them is ignored without logging. Each branch casts to the response class
        // paired with its min type, so if the two disagree in TurnChairProtocol, the cast throws
        // ClassCastException here.
        IEntProtocol protocolBase = msg.getProtocol();
        if(protocolBase.getMinType().equals(TurnChairProtocol.MsgMinType.broadcastRspType)){
            MLog.info("TurnChair","TurnChairBroadcastRsp="+protocolBase.toString());
            TurnChairProtocol.TurnChairBroadcastRsp resp=(TurnChairProtocol.TurnChairBroadcastRsp)protocolBase;
            PluginBus.INSTANCE.get().post(new ITurnChairClient_onTurnChairBroadcast_EventArgs(resp.msg));

        }else if(protocolBase.getMinType().equals(TurnChairProtocol.MsgMinType.recordRspType)){
            MLog.info("TurnChair","TurnChairRecordRsp="+protocolBase.toString());
            TurnChairProtocol.TurnChairRecordRsp resp=(TurnChairProtocol.TurnChairRecordRsp)protocolBase;
            PluginBus.INSTANCE.get().post(new ITurnChairClient_onTurnChairRecord_EventArgs(resp.result,resp.anchorInfos));
        }else if(protocolBase.getMinType().equals(TurnChairProtocol.MsgMinType.papularRspType)){
            MLog.info("TurnChair","TurnChairPapularRsp="+protocolBase.toString());
            TurnChairProtocol.TurnChairPapularRsp resp=(TurnChairProtocol.TurnChairPapularRsp)protocolBase;
            PluginBus.INSTANCE.get().post(new ITurnChairClient_onTurnChairPapular_EventArgs(resp.result,resp.roundId,resp.rank));
        }else if(protocolBase.getMinType().equals(TurnChairProtocol.MsgMinType.myRecordRspType)){
            MLog.info("TurnChair","TurnChairMyRecordRsp="+protocolBase.toString());
            TurnChairProtocol.TurnChairMyRecordRsp resp=(TurnChairProtocol.TurnChairMyRecordRsp)protocolBase;
            PluginBus.INSTANCE.get().post(new ITurnChairClient_onTurnChairMyRecord_EventArgs(resp.result,resp.recordInfo));
            // After the record event is posted, the response's anchor UIDs go to
            // IUserCore.buildUserIdsParam with false; an empty list skips the call.
            if(resp.anchorUids.size()>0){
                CoreFactory.getCore(IUserCore.class).buildUserIdsParam(resp.anchorUids,false);

            }
        }else if(protocolBase.getMinType().equals(TurnChairProtocol.MsgMinType.bettingRspType)){
            MLog.info("TurnChair","TurnChairBettingRsp="+protocolBase.toString());
            TurnChairProtocol.TurnChairBettingRsp resp=(TurnChairProtocol.TurnChairBettingRsp)protocolBase;
            PluginBus.INSTANCE.get().post(new ITurnChairClient_onTurnChairBetting_EventArgs(resp.result,resp.roundId,resp.type, resp.totalNum,resp.curTime, resp.betInfo));

        }else if(protocolBase.getMinType().equals(TurnChairProtocol.MsgMinType.mainRspType)){
            MLog.info("TurnChair","TurnChairMainRsp="+protocolBase.toString());
            // Cleared before the event is posted, so handlers of the main event already see
            // isRequesting() return false.
            isRequesting=false;
            TurnChairProtocol.TurnChairMainRsp resp=(TurnChairProtocol.TurnChairMainRsp)protocolBase;
            PluginBus.INSTANCE.get().post(new ITurnChairClient_onTurnChairMain_EventArgs(resp.result,resp.roundId,resp.phase, resp.leftTime,resp.bankerInfo, resp.infuseInfo));

        }else if(protocolBase.getMinType().equals(TurnChairProtocol.MsgMinType.publicRspType)){
            MLog.info("TurnChair","TurnChairPublicRsp="+protocolBase.toString());
            TurnChairProtocol.TurnChairPublicRsp resp=(TurnChairProtocol.TurnChairPublicRsp)protocolBase;
             PluginBus.INSTANCE.get().post(new ITurnChairClient_onTurnChairPublic_EventArgs(resp.result,resp.noticeInfo));

        }else if(protocolBase.getMinType().equals(TurnChairProtocol.MsgMinType.userInfoRspType)){
            MLog.info("TurnChair","TurnChairUserInfoRsp="+protocolBase.toString());
            TurnChairProtocol.TurnChairUserInfoRsp resp=(TurnChairProtocol.TurnChairUserInfoRsp)protocolBase;
            PluginBus.INSTANCE.get().post(new ITurnChairClient_onTurnChairUserInfo_EventArgs(resp.result,resp.uid,resp.diamondNum, resp.profit, resp.maxProfit, resp.roundNum, resp.betInfo));

        }else if(protocolBase.getMinType().equals(TurnChairProtocol.MsgMinType.lotteryRspType)){
            MLog.info("TurnChair","TurnChairLotteryRsp="+protocolBase.toString());
            TurnChairProtocol.TurnChairLotteryRsp resp=(TurnChairProtocol.TurnChairLotteryRsp)protocolBase;
            // Stores the time from the last queryTurnChairLottery to this response, cast to int;
            // for example, a request at 1,000 ms answered at 1,350 ms gives state 350. It is
            // written before the event is posted so handlers can read it through getState(), and
            // it overwrites any value set through setState.
            state = (int) (System.currentTimeMillis() - lastRequestTime);
            PluginBus.INSTANCE.get().post(new ITurnChairClient_onTurnChairLottery_EventArgs(resp.result,resp.roundId, resp.rank, resp.multiple, resp.nick, resp.value));


        }

    }

    @Override
    public void queryTurnChairPapular(String roundId) {
        // Follows the same pattern as the other queries, keyed by roundId.
        TurnChairProtocol.TurnChairPapularReq req=new TurnChairProtocol.TurnChairPapularReq();
        req.pf=2;
        req.version=VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionName();
        req.roundId=roundId;
        sendEntRequest(req);
        MLog.info("TurnChair","[queryTurnChairPapular] pf="+req.pf+", version="+req.version+", roundId="+req.roundId);
    }
}

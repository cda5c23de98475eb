/*
 * Sends heart-info and user-info queries and turns their responses into events. The constructor
 * registers the heart message classes and binds this core to both the heart and the user-info max
 * types. onProtocolSuccess then routes each received protocol by max type and then by min type. A
 * zero result posts an event, heart info on PluginBus and user info on RxBus; any other result is
 * only logged.
 */
package com.garvato.core.channel.heart;

import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.IChannelHeartClient_onQueryInfo_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelHeartBaseClient_onQueryUserInfoSucceed_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;

/**
 * 粉丝投票，一键打call
 *
 */
public class ChannelHeartCoreImpl extends AbstractBaseCore implements IChannelHeartCore {

    public static final String TAG = "ChannelHeartCoreImpl";

    public ChannelHeartCoreImpl() {
        onEventBind();
        ChannelHeartProtocol.register();
        ProtosMapper.bindCore(ChannelHeartProtocol.MsgMaxType.userInfoMaxType.longValue(),this);
        ProtosMapper.bindCore(ChannelHeartProtocol.MsgMaxType.heartMaxType.longValue(), this);
    }

    @Override
    public void queryHeartInfo(long micUid) {
        MLog.info(TAG, "heart fragment query info micUid=" + micUid);
        ChannelHeartProtocol.InfoReq infoReq = new ChannelHeartProtocol.InfoReq();
        // The mic uid is the only field of InfoReq and is written as one uint32.
        infoReq.uid = new Uint32(micUid);
        sendEntRequest(infoReq);
    }

    @Override
    public void queryUserInfo(long uid) {
        ChannelHeartProtocol.PQueryUserInfo req = new ChannelHeartProtocol.PQueryUserInfo();
        req.uid = Uint32.toUInt(uid);
        sendEntRequest(req);
        MLog.info("Partner.Heart","queryUserInfo req = " + req);
    }


    private void handleInfoRes(IEntProtocol result) {
        // The cast holds because onProtocolSuccess calls this only for the heart max type together
        // with the info response min type.
        ChannelHeartProtocol.InfoRes infoRsp = (ChannelHeartProtocol.InfoRes) result;
        MLog.info(TAG, "on  heart fragment query info=" + infoRsp.info);
        // info has already been parsed from JSON by InfoRes.unString; a non-zero result posts
        // nothing.
        if (infoRsp.result.intValue() == 0) {
            PluginBus.INSTANCE.get().post(new IChannelHeartClient_onQueryInfo_EventArgs(infoRsp.info));
        }
    }

    private void handleQueryUserInfoRes(IEntProtocol result) {
        ChannelHeartProtocol.PQueryUserInfoRsp infoRsp = (ChannelHeartProtocol.PQueryUserInfoRsp) result;
        MLog.info("Partner.Heart","onQueryUserInfoRes result=" + infoRsp.result);
        if (infoRsp.result.longValue() == 0) {
            // The unsigned fields are narrowed to int for the event, while uid stays a long.
            RxBus.getDefault().post(new IChannelHeartBaseClient_onQueryUserInfoSucceed_EventArgs(infoRsp.uid.longValue(),infoRsp.ballot.intValue(),
                    infoRsp.quota.intValue(),
                    infoRsp.grade.intValue(),
                    infoRsp.experience.intValue(),
                    infoRsp.expToUpgrade.intValue(),
                    infoRsp.totalExp.intValue()));
        }
    }

    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs args) {
        IEntProtocol result = args.getProtocol();
        // Max type is checked first, then min type. Other min types under these max types, such as
        // the heart increase message, fall through unhandled.
        if(ChannelHeartProtocol.MsgMaxType.heartMaxType.equals(result.getMaxType())){
            if(ChannelHeartProtocol.MsgMinType.infoResType.equals(result.getMinType())){
                handleInfoRes(result);
            }
        } else if (ChannelHeartProtocol.MsgMaxType.userInfoMaxType.equals(result.getMaxType())) {
            if (ChannelHeartProtocol.MsgMinType.pQueryUserInfoRspType.equals(result.getMinType())) {
                handleQueryUserInfoRes(result);
            }
        }
    }

}

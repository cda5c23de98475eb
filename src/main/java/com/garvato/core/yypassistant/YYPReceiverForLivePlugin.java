/*
 * Singleton core that filters incoming messages by type pair and posts the accepted ones to the
 * media Rx bus as delayed events. register must run first: it hands the message classes to
 * ProtosMapper, then binds this core to both max types; unregister removes only the bindings. Four
 * pairs are accepted: three broadcast min types under 9998 and the single activity notice pair.
 */
package com.garvato.core.yypassistant;

import com.duowan.mobile.basemedia.api.BaseMediaRxBusApi;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.ent.v2.EntContextV2;

public class YYPReceiverForLivePlugin extends AbstractBaseCore {
    public static final String TAG = "YYPReceiverForLivePlugin";
    /**
     * Created eagerly; register and unregister must run on the same instance so that the core that
     * is bound is the one that gets unbound.
     */
    public static YYPReceiverForLivePlugin instance = new YYPReceiverForLivePlugin();

    public static YYPReceiverForLivePlugin getInstance(){
        return instance;
    }
    public static final Uint32 activityMaxType = new Uint32(2013);
    public static final Uint32 activityMinType = new Uint32(1026);//响应	ACTIVITY_MIN_CITY_NEW_START_RESP


    /**
     * These duplicate values in PGroupGatherProtocol and must stay equal to them, otherwise those
     * broadcasts never match below.
     */
    public static final Uint32 maxType = new Uint32(9998);
    public static final Uint32 effectBcType = new Uint32(0x05);
    public static final Uint32 bannerBcType = new Uint32(0x09);
    public static final Uint32 groupGatherBcType = new Uint32(0x0b);

    public void register(){
        PGroupGatherProtocol.registerProtocols();
        ProtosMapper.bindCore(maxType.longValue(), this);
        ProtosMapper.bindCore(activityMaxType.longValue(),this);
    }

    public void unregister(){
        ProtosMapper.unbindCore(maxType.longValue(), this);
        ProtosMapper.unbindCore(activityMaxType.longValue(), this);
    }


    @Override
    public void onEventBind() {

    }

    @Override
    public void onEventUnBind() {

    }

    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs args) {
        IEntProtocol protocol = args.getProtocol();
        EntContextV2 context = args.getContext();
        // A null protocol is dropped before any type check.
        if(protocol == null)
            return;
        // Stays false for everything else under 9998, including the response with min type 0x04,
        // which is neither logged nor saved here.
        boolean shouldSave = false;
        if(protocol.getMaxType().equals(maxType)){
            if(protocol.getMinType().equals(effectBcType)){
                MLog.info(TAG,"PGatherGroupEffectBC onRecieve "+protocol);
                shouldSave = true;
            }else if(bannerBcType.equals(protocol.getMinType())){
                MLog.info(TAG,"banner receiver " + protocol);
                shouldSave = true;
            }else if(groupGatherBcType.equals(protocol.getMinType())){
                MLog.info(TAG," GroupGatherBC  onrecieve " + protocol);
                shouldSave = true;
            }
        }else if(activityMaxType.equals(protocol.getMaxType()) && activityMinType.equals(protocol.getMinType())) {
            MLog.info(TAG," ACTIVITY_MIN_CITY_NEW_START_RESP  onrecieve " + protocol);
            shouldSave = true;
        }
        if(shouldSave){
            // Handling happens elsewhere: the event is saved with saveDelayEvent, and consumers
            // read both the protocol and its context from ReceivedYYPEvent.
            BaseMediaRxBusApi.INSTANCE.saveDelayEvent(new ReceivedYYPEvent(protocol, context));
        }
    }
}

/*
 * Requests noble seat (vip-stand) and top-mall lists over the ent protocol and turns their
 * responses into bus events or a cached list. The constructor registers the protocol classes and
 * binds this core to the noble seat service type; onProtocolSuccess then dispatches received
 * responses by min type. Vip-stand responses are handled on the main thread, where nobleMallInit
 * decides between caching them in nobleList and posting them as an event. setNobleSeatShown and
 * isNobleSeatShown read and write listLoaded, while setNobleListLoaded and isNobleListLoaded read
 * and write nobleMallInit.
 */
package com.yy.mobile.plugin.livebasebiz.nobleseat;

import com.yy.mobile.livebizwrapper.events.INobleSeatClient_onNobleSeatInfoRemoveRsp_EventArgs;
import com.yy.mobile.livebizwrapper.events.INobleSeatClient_onNobleSeatInfoRsp_EventArgs;
import com.yy.mobile.livebizwrapper.events.INobleSeatClient_onNobleTopMallRsp_EventArgs;
import com.yy.mobile.livebizwrapper.nobleseat.core.INobleSeatCore;
import com.yy.mobile.livebizwrapper.nobleseat.core.NobleSeatProtocol;
import com.yy.mobile.livebizwrapper.nobleseat.core.NobleSeatProtocol.MobileNobleInfo;
import com.yy.mobile.livebizwrapper.nobleseat.core.NobleSeatProtocol.MsgMinType;
import com.yy.mobile.livebizwrapper.nobleseat.core.NobleSeatProtocol.PMobileNobelVipStandRemove;
import com.yy.mobile.livebizwrapper.nobleseat.core.NobleSeatProtocol.PMobileNobelVipStandReq;
import com.yy.mobile.livebizwrapper.nobleseat.core.NobleSeatProtocol.PMobileNobelVipStandRsp;
import com.yy.mobile.livebizwrapper.nobleseat.core.NobleSeatProtocol.PMobileNobleTopMallReq;
import com.yy.mobile.livebizwrapper.nobleseat.core.NobleSeatProtocol.PMobileNobleTopMallRsp;
import com.yy.mobile.plugin.livebasebiz.PluginBus;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.ent.DefaultEntRetryPolicy;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;

import java.util.Vector;

import tv.athena.util.FP;

public class NobleSeatCoreImpl extends AbstractBaseCore implements INobleSeatCore {
	/**
	 * Set true by a vip-stand response that arrives while nobleMallInit is false, or directly
	 * through setNobleSeatShown.
	 */
	public boolean listLoaded = false;
	public static final String TAG = "NobleSeatCoreImpl";
	/**
	 * Cache of vip-stand entries, appended on the main thread; getNobleList returns this same
	 * Vector, so holders see later appends and clears.
	 */
	public Vector<MobileNobleInfo> nobleList = new Vector<MobileNobleInfo>();
	/**
	 * Routes vip-stand responses: false caches them in nobleList, true posts them on PluginBus
	 * instead.
	 */
	public boolean nobleMallInit = false;


	public NobleSeatCoreImpl() {
		onEventBind();
		// Protocol classes are registered and this instance bound in ProtosMapper under the
		// service max type before any request is sent.
		NobleSeatProtocol.registerProtocols();
		ProtosMapper.bindCore(NobleSeatProtocol.MsgMaxType.serviceMaxType.longValue(), this);
	}


	@Override
	public void clearNobleSeat() {
		// Empties only the cache; listLoaded and nobleMallInit keep their values.
		nobleList.clear();
	}

	@Override
	public void setNobleSeatShown(boolean isShown) {
		listLoaded = isShown;
	}

	@Override
	public boolean isNobleSeatShown() {
		return listLoaded;
	}

	@Override
	public void setNobleListLoaded(boolean isLoaded) {
		nobleMallInit = isLoaded;
	}

	@Override
	public boolean isNobleListLoaded() {
		return nobleMallInit;
	}

	@Override
	public void requestNobleSeat() {
		MLog.info(TAG, "queryNobleTopMall");
		PMobileNobleTopMallReq req = new PMobileNobleTopMallReq();
		// Asks for the first page of up to 39 top-mall entries; the answer comes back as
		// topMallRspType.
		req.extendInfo.put("offset", "0");
		req.extendInfo.put("limit", "39");
		sendEntRequest(req);

	}

	@Override
	public void sendNobleSeatRequest(long uid, long topSid, long subSid) {
		MLog.infoTagged(TAG, "queryContributionList uid: %d, sid: %d, ssid: %d ", uid, topSid, subSid);
		PMobileNobelVipStandReq req = new PMobileNobelVipStandReq();
		// The uid is carried as the protocol's Uint32 type.
		req.uid = Uint32.toUInt(uid);
		req.extendInfo.put("offset", "0");
		req.extendInfo.put("limit", "20");
		// Same 20-entry request as setNobleUid, but sent with the top and sub channel ids.
		CoreFactory.getEntCore().sendWithIds(topSid, subSid, req, new DefaultEntRetryPolicy(5000, 0, 0.5f, false), null);
	}


	@Override
	public Vector<MobileNobleInfo> getNobleList() {
		return nobleList;
	}


	@Override
	public void onProtocolSuccess(IEntClient_onReceive_EventArgs args) {
		final IEntProtocol protocol = args.getProtocol();
		// Only three min types are handled; any other response is ignored.
		if (protocol.getMinType().equals(MsgMinType.vipStandRspType)) {
			final PMobileNobelVipStandRsp vipRsp = (PMobileNobelVipStandRsp) protocol;
			MLog.info(TAG, "PMobileNobelVipStandRsp: " + vipRsp.toString());
			// The flag check and the append to nobleList happen together on the main thread.
			YYTaskExecutor.postToMainThread(new Runnable() {
				@Override
				public void run() {
					int size = FP.size(vipRsp.nobleList);
					MLog.infoTagged(TAG, "PMobileNobelVipStandRsp postToMainThread mNobleMallIsInit: %b, nobleList size: %d",
							nobleMallInit, size);
					// Example: with nobleMallInit false, responses of 5 and then 3 entries leave
					// nobleList with 8 entries and listLoaded true; after
					// setNobleListLoaded(true), the next response is posted as an event and the
					// cache is left unchanged.
					if (nobleMallInit) {
						PluginBus.INSTANCE.get().post(new INobleSeatClient_onNobleSeatInfoRsp_EventArgs(vipRsp.nobleList));
					} else {
						listLoaded = true;
						nobleList.addAll(vipRsp.nobleList);
					}
				}
			});
		} else if (protocol.getMinType().equals(MsgMinType.topMallRspType)) {
			PMobileNobleTopMallRsp rsp = (PMobileNobleTopMallRsp) protocol;
			// Top-mall and remove responses are posted straight from the receiving thread and
			// never touch the cache.
			PluginBus.INSTANCE.get().post(new INobleSeatClient_onNobleTopMallRsp_EventArgs(rsp.nobleList));
		} else if (protocol.getMinType().equals(MsgMinType.vipStandRemoveType)) {
			PMobileNobelVipStandRemove rsp = (PMobileNobelVipStandRemove) protocol;
			MLog.info(TAG, "PMobileNobelVipStandRemove is" + rsp.toString());
			PluginBus.INSTANCE.get().post(new INobleSeatClient_onNobleSeatInfoRemoveRsp_EventArgs(rsp.nobleList));
		}

	}

	@Override
	public void setNobleUid(long uId) {
		MLog.info(TAG, "queryContributionList uid = " + uId);
		PMobileNobelVipStandReq req = new PMobileNobelVipStandReq();
		req.uid = Uint32.toUInt(uId);
		req.extendInfo.put("offset", "0");
		req.extendInfo.put("limit", "20");
		CoreFactory.getEntCore().sendRequest(req, new DefaultEntRetryPolicy(5000, 0, 0.5f,
				false));

	}


}

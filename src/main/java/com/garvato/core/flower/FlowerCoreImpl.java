/*
 * Manages the user's flower stock in live rooms: it fetches stock data from the server, sends
 * flowers with nickname and medal extras, and turns flower broadcasts aimed at the current top-mic
 * user into chat messages. Server replies arrive through onProtocolSuccess, which updates the
 * shared FlowerInfo and posts plugin-bus events. A countdown runnable on the main-thread handler
 * reposts remaining-time events every three seconds until the stock reaches its maximum.
 * sendFlower deducts stock locally before the server answers, and a failed send calls requestInfo
 * to refetch the server state.
 */
package com.garvato.core.flower;

import android.os.Looper;
import android.text.TextUtils;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.entlive.PluginBus;
import com.duowan.mobile.entlive.events.IFlowerClient_onBecomeChinneMessage_EventArgs;
import com.duowan.mobile.entlive.events.IFlowerClient_onFlowerErrorResult_EventArgs;
import com.duowan.mobile.entlive.events.IFlowerClient_onFlowerRemained_EventArgs;
import com.duowan.mobile.entlive.events.IFlowerClient_onFlowerSendResultWithExtend_EventArgs;
import com.duowan.mobile.entlive.events.IFlowerClient_onFlowerSendResult_EventArgs;
import com.duowan.mobile.entlive.events.IFlowerClient_onGetFlowerInfo_EventArgs;
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebizwrapper.chatscreen.model.channelmessage.FlowerChinneMessage;
import com.yy.mobile.ui.actmedal.core.IActMedalCore;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;
import com.garvato.core.medal.ActMedalInfo;
import com.garvato.core.medal.MedalCenter;
import com.garvato.core.medal.bean.BaseMedalConfig;
import com.garvato.core.medal.parser.json.MedalJsonGiftParse;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.user.IUserCore;
import com.garvato.core.user.UserInfo;

import java.util.List;
import java.util.Map;

public class FlowerCoreImpl extends AbstractBaseCore implements IFlowerCore {

	public static final String TAG = "FlowerCoreImpl";

	/**
	 * Bound to the main looper, so remainedRunnable always runs on the UI thread.
	 */
	public SafeDispatchHandler handler = new SafeDispatchHandler(Looper.getMainLooper());

	/**
	 * Shared state read by the countdown and written by every reply handler; each posted flower
	 * event carries this same object.
	 */
	public FlowerInfo flowerInfo;

	/**
	 * Binds events, registers the flower protocols and binds this core under the flower service
	 * type. flowerInfo stays at its initial values until an info reply fills it.
	 */
	public FlowerCoreImpl() {
		onEventBind();
		FlowerProtocol.register();
		ProtosMapper.bindCore(FlowerProtocol.MsgMaxType.serviceType.longValue(), this);
		flowerInfo = new FlowerInfo();
	}

	/**
	 * 请求送花相关的初始化信息
	 */
	@Override
	public void requestInfo() {
		// The request is built and sent on the task executor rather than the caller's thread; its
		// reply is handled in onProtocolSuccess.
		YYTaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				FlowerProtocol.FlowerInfoReq req = new FlowerProtocol.FlowerInfoReq();
				sendEntRequest(req);
				MLog.info(TAG, "requestFlowerInfo req = " + req);
			}
		});
	}

	@Override
	public void clear() {
		// Cancels any pending countdown so no remained events follow the reset.
		flowerInfo.reset();
		handler.removeCallbacks(remainedRunnable);
	}

	/**
	 * Posts the current remaining seconds, then reruns every 3000 ms while time remains. At zero,
	 * calculate updates the stock; the loop continues if the stock is still below the maximum, and
	 * otherwise posts one final event and stops. For example, remainedSecs 7 posts 7 and reruns
	 * three seconds later.
	 */
	public Runnable remainedRunnable = new Runnable() {
		@Override
		public void run() {
			int remainedSecs = flowerInfo.getFlowerRemainedSecs();
			PluginBus.INSTANCE.get().post(
					new IFlowerClient_onFlowerRemained_EventArgs(flowerInfo, remainedSecs));
			if (remainedSecs > 0) {
				// Removing before posting keeps at most one pending copy on the handler.
				handler.removeCallbacks(remainedRunnable);
				handler.postDelayed(remainedRunnable, 3 * 1000);
			} else {
				flowerInfo.calculate();
				if (!flowerInfo.hasMaxOwnerNums()) {
					handler.removeCallbacks(remainedRunnable);
					handler.postDelayed(remainedRunnable, 3 * 1000);
				}else {
					PluginBus.INSTANCE.get().post(
							new IFlowerClient_onFlowerRemained_EventArgs(flowerInfo, remainedSecs));
				}
			}
		}
	};

	@Override
	public FlowerInfo getFlowerInfo() {
		return flowerInfo;
	}

	@Override
	public void onProtocolSuccess(IEntClient_onReceive_EventArgs evt) {
		IEntProtocol linkProtocol = evt.getProtocol();
		Uint32 minType = linkProtocol.getMinType();
		// Dispatch uses only the min type, choosing between info replies, send replies and
		// broadcasts; other min types are ignored.
		if (minType.equals(FlowerProtocol.MsgMinType.infoRspType)) {
			FlowerProtocol.FlowerInfoRsp rsp = (FlowerProtocol.FlowerInfoRsp) linkProtocol;
			MLog.info(TAG, "onGetFlowerInfo rsp = " + rsp);
			// Five reply fields replace the stored info at once.
			flowerInfo.setInfo(rsp.flwNumMax.longValue(), rsp.flwIncNum.intValue(),
					rsp.flwIncSecs.intValue(), rsp.flwOwnedNums.longValue(),
					rsp.flwRemainSecs.intValue());
			PluginBus.INSTANCE.get().post(
					new IFlowerClient_onGetFlowerInfo_EventArgs(flowerInfo));
			// Starts the countdown at once, replacing any pending run, only while the stock is
			// below its maximum.
			if (!flowerInfo.hasMaxOwnerNums()) {
				handler.removeCallbacks(remainedRunnable);
				handler.post(remainedRunnable);
			}
		} else if (minType.equals(FlowerProtocol.MsgMinType.sendRspType)) {
			FlowerProtocol.FlowerSendRsp rsp = (FlowerProtocol.FlowerSendRsp) linkProtocol;
			MLog.info(TAG, "onFlowerSendResult rsp = " + rsp);
			// Result 0 is success. Owned count and remaining seconds come from the reply, and the
			// third argument is 1 when the reply extras hold a trueLoveLv entry, else 0.
			if (rsp.result.intValue() == 0) {
				flowerInfo.setInfo(rsp.flwOwnedNums.longValue(), rsp.flwRemainSecs.intValue(),
						rsp.extendInfo.get("trueLoveLv") != null ? 1 : 0);
				PluginBus.INSTANCE.get().post(
						new IFlowerClient_onFlowerSendResult_EventArgs(rsp.result.intValue(), flowerInfo));
			} else {
				// Any nonzero result posts the error code and refetches info, which replaces the
				// count that sendFlower already deducted locally.
				PluginBus.INSTANCE.get().post(new IFlowerClient_onFlowerErrorResult_EventArgs(rsp.result.intValue()));
				requestInfo();
			}
			// Posted for every send reply, success or failure, with the sent number, target and
			// raw extras.
			PluginBus.INSTANCE.get().post(
					new IFlowerClient_onFlowerSendResultWithExtend_EventArgs(rsp.result.intValue(), rsp.sendedNum.intValue(),
							rsp.toUid.intValue(), flowerInfo, rsp.extendInfo));
			if (!flowerInfo.hasMaxOwnerNums()) {
				handler.removeCallbacks(remainedRunnable);
				handler.post(remainedRunnable);
			}
		} else if (minType.equals(FlowerProtocol.MsgMinType.broadcastType)) {
			handleBroadcastMsg(linkProtocol);
		}
	}

	private void handleBroadcastMsg(IEntProtocol linkProtocol){
		// Other message classes arriving under the broadcast min type are ignored.
		if (linkProtocol instanceof FlowerProtocol.PSendFlwBroadCastMsgV2) {
			FlowerProtocol.PSendFlwBroadCastMsgV2 rsp = (FlowerProtocol.PSendFlwBroadCastMsgV2) linkProtocol;
			long topMicId = ChannelApi.Factory.get().getCurrentTopMicId();
			if (BasicConfig.getInstance().isDebuggable()) {
				MLog.infoTagged(TAG, "#onFlwBroadCastMsgV2Receive topMicId:%d, rsp:%s",
						topMicId, rsp.toString());
			}
			if (rsp.sSendFlwBcEvents != null && rsp.sSendFlwBcEvents.size() > 0) {
				// 最多处理前 15 条广播事件
				for (int index = 0; index < rsp.sSendFlwBcEvents.size() && index < 15; index++) {
					FlowerProtocol.SSendFlwBcEvent sSendFlwBcEvent = rsp.sSendFlwBcEvents.get(index);
					// Events with a zero target are skipped; only those addressed to the current
					// top-mic user become chat messages.
					if (sSendFlwBcEvent.toId.longValue() != 0L) {
						if (sSendFlwBcEvent.toId.longValue() == topMicId) {
							becomeChinneMessage(sSendFlwBcEvent, sSendFlwBcEvent.extendInfo);
						}
					}
				}
			}
		}
	}

	@Override
	public boolean sendFlower(long toUid, int number, Map<String, String> extendInfo) {
		// The send is refused locally when it asks for more flowers than are owned; owning 3 and
		// sending 5 returns false without contacting the server.
		Long flowerOwnedNums = flowerInfo.getFlowerOwnedNums();
		long number2 = number;
		if (number2 > flowerOwnedNums) {
			MLog.info(TAG, "sendFlower number > ownedNums, send flower failed");
			return false;
		}
		// Stock is deducted before the request goes out; a failed reply later refetches the real
		// count through requestInfo.
		flowerInfo.setFlowerOwnedNums(flowerOwnedNums - number2);
		FlowerProtocol.FlowerSendReq req = new FlowerProtocol.FlowerSendReq();
		req.toUid = new Uint32(toUid);
		req.number = new Uint32(number);
		IUserCore userCore = CoreFactory.getCore(IUserCore.class);
		// Without a user core, no nickname extras are added. With one, a missing user or an empty
		// nickname is sent as an empty string.
		if (userCore != null) {
			UserInfo info = userCore.getUserInfo(toUid);
			if (info != null) {
				req.extendInfo.put("MOBSENDFLWSEQ_TO_NICKNAME", TextUtils.isEmpty(info.nickName) ? "": info.nickName);
			} else {
				req.extendInfo.put("MOBSENDFLWSEQ_TO_NICKNAME", "");
			}

			UserInfo selfInfo = userCore.getCurrentUserInfo();
			if (selfInfo != null) {
				req.extendInfo.put("MOBSENDFLWSEQ_FROM_NICKNAME", TextUtils.isEmpty(selfInfo.nickName) ? "": selfInfo.nickName);
			} else {
				req.extendInfo.put("MOBSENDFLWSEQ_FROM_NICKNAME", "");
			}
		}
		// Caller extras are merged after the nickname entries, so a caller key with the same name
		// replaces them.
		if(extendInfo != null && extendInfo.size()>0){
			req.extendInfo.putAll(extendInfo);
		}
		MedalCenter medalCenter = MedalCenter.getInstance();
		// Medal parameters go into the same extras map just before sending.
		medalCenter.putMedalPenetrateParams(req.extendInfo);
		sendEntRequest(req);
		IHiidoStatisticCore statisticCore = CoreFactory.getCore(IHiidoStatisticCore.class);
		if (statisticCore != null) {
			statisticCore.sendEventStatistic("56004", "0012");
		}
		// True only means the request was sent; the server's verdict arrives later as a send
		// reply.
		return true;
	}

	private void becomeChinneMessage(FlowerProtocol.SSendFlwBcEvent sSendFlwBcEvent , Map<String, String> extendInfo){
		if (BasicConfig.getInstance().isDebuggable()) {
			MLog.info(TAG, "#becomeChinneMessage");
		}
		if (sSendFlwBcEvent == null) {
			MLog.info(TAG, "#becomeChinneMessage sSendFlwBcEvent is null!!!");
			return;
		}
		FlowerChinneMessage flowerChinneMessage = null;
		ActMedalInfo medalInfo = null;
		List<BaseMedalConfig> baseMedalInfos = null;
		boolean addTrueLove = false;
		int trueLoveLv = 0;
		// Medal info, true-love level and gift medal configs are parsed only when extras exist;
		// otherwise trueLoveLv stays 0 and the others stay null.
		if (extendInfo != null) {
			medalInfo = ICoreManagerBase.getCore(IActMedalCore.class).parseMedalInfo(extendInfo);
			trueLoveLv = StringUtils.safeParseInt(extendInfo.get("trueLoveLv"));
			MedalJsonGiftParse medalJsonGiftParse = MedalJsonGiftParse.INSTANCE;
			baseMedalInfos = medalJsonGiftParse.parseExtendInfo(extendInfo);
		}
		if (sSendFlwBcEvent.num.intValue() > 0) {
			flowerChinneMessage = new FlowerChinneMessage();
			flowerChinneMessage.uid = sSendFlwBcEvent.fromId.longValue();
			flowerChinneMessage.nickname = sSendFlwBcEvent.getDisplayName();
			// Appends one placeholder token per flower, and the prefix is added afterwards; num 3
			// yields the prefix followed by the token three times.
			for (int i = 0; i < sSendFlwBcEvent.num.intValue(); i++) {
				if (TextUtils.isEmpty(flowerChinneMessage.text)) {
					flowerChinneMessage.text = "REPLACE_IMGE_FLAG";
				} else {
					flowerChinneMessage.text = flowerChinneMessage.text + "REPLACE_IMGE_FLAG";
				}
			}
			flowerChinneMessage.text = "送" + flowerChinneMessage.text;
			// A nickname from the extras is set on the message only when it is non-empty.
			String rxNickName = extendInfo != null ? extendInfo.get("XiRangNickName") : null;
			MLog.debug(TAG, "sendFlower rxNickName: "+rxNickName);
			if (!TextUtils.isEmpty(rxNickName)) {
				flowerChinneMessage.xrGiftNickName = rxNickName;
			}
			// The true-love flag passed is true whenever trueLoveLv is positive; addTrueLove
			// itself stays false.
			MedalCenter.getInstance().createMedalEntriesForLive(flowerChinneMessage, baseMedalInfos, trueLoveLv > 0 ? true
					: addTrueLove);

			// Parsed medal info is saved against the sender's uid.
			if (medalInfo != null) {
				CoreFactory.getCore(IActMedalCore.class).saveMedalInfo(
						sSendFlwBcEvent.fromId.longValue(), medalInfo);
			}

			// The message is both posted on the plugin bus and handed directly to the chat emotion
			// core.
			PluginBus.INSTANCE.get().post(
					new IFlowerClient_onBecomeChinneMessage_EventArgs(
							flowerChinneMessage));
			CoreFactory.getCore(IChatEmotionCore.class).handleChannelMessage(
					flowerChinneMessage);
		} else {
			// A broadcast with a zero or negative count produces no message.
			MLog.info(TAG, "#becomeChinneMessage sSendFlwBcEvent num <=0!!!");
		}
	}

}

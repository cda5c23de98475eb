/*
 * Converts raw event payloads into typed event objects and hands each one to LoginImpl.sendEvent,
 * which passes it on to the watchers. The public onEvent switches on eType: three values go to
 * dedicated handlers that each build a fixed event class. Every other value is looked up in
 * mMapProtocol, instantiated by reflection, unmarshalled from the payload and dispatched. Types
 * missing from the table are logged and dropped.
 */
package com.bratevik.login;

import android.util.SparseArray;

import com.bratevik.outlet.LoginEvent;
import com.bratevik.utils.YLog;

public class LoginEventHandler {
	public LoginImpl mLogin;
	/**
	 * Maps an event type number to the class to instantiate for it. Each class needs an accessible
	 * no-argument constructor for newInstance, and a repeated put for the same key would replace
	 * the earlier class.
	 */
	public SparseArray<Class <? extends LoginEvent.LoginBaseEvent>> mMapProtocol = new SparseArray<Class <? extends LoginEvent.LoginBaseEvent>>();

	public LoginEventHandler(LoginImpl login) {
		mLogin = login;

		mMapProtocol.put(999, LoginEvent.ETWanIPInfoEvent.class);
		mMapProtocol.put(10004, LoginEvent.ETSpecApType.class);
		mMapProtocol.put(7, LoginEvent.LoginDCChanged.class);
		mMapProtocol.put(8, LoginEvent.LoginSvcData.class);
		mMapProtocol.put(11, LoginEvent.ETMyInfo.class);
		mMapProtocol.put(29, LoginEvent.ETMyInfoAnonym.class);
		mMapProtocol.put(12, LoginEvent.ETListKeyVal.class);
		mMapProtocol.put(1000, LoginEvent.ETDebugStatus.class);

		mMapProtocol.put(13, LoginEvent.ETUInfoLogo.class);
		mMapProtocol.put(15, LoginEvent.ETIMUInfoKeyVal.class);
		mMapProtocol.put(41, LoginEvent.ETIMUInfoKeyValAudit.class);
		mMapProtocol.put(16, LoginEvent.ETUInfoModRes.class);
		mMapProtocol.put(14, LoginEvent.ETUInfoModAuditRes.class);
		mMapProtocol.put(34, LoginEvent.ETGetUserTextInfoAuditRes.class);

		mMapProtocol.put(17, LoginEvent.ETAddSListRes.class);
		mMapProtocol.put(18, LoginEvent.ETRemoveSListRes.class);

		mMapProtocol.put(20, LoginEvent.ETLoginLinkConnErr.class);
		mMapProtocol.put(22, LoginEvent.ETMultiReqChannelInfoRes.class);
		mMapProtocol.put(23, LoginEvent.ETLeaveGuildRes.class);
		mMapProtocol.put(31, LoginEvent.ETMyChanList.class);

		mMapProtocol.put(10011, LoginEvent.ETGetChannelVpInfo.class);
		mMapProtocol.put(32, LoginEvent.ETLoginApplyGuild.class);
		mMapProtocol.put(80, LoginEvent.ETLoginApplyTempChannel.class);
		mMapProtocol.put(81, LoginEvent.ETLoginDestroyTempChannel.class);
		mMapProtocol.put(10013, LoginEvent.ETGetCtrlInfoRes.class);
		mMapProtocol.put(10014, LoginEvent.ETQueryAudioPermissionRes.class);
		mMapProtocol.put(6, LoginEvent.ETWriteLog.class);
		mMapProtocol.put(10015, LoginEvent.ETAPLinkEstablishedMsg.class);
	}

	private void onEvent(int type, byte[] data) {
		try {
			Class<?> cls = mMapProtocol.get(type);
			LoginEvent.LoginBaseEvent event = null;
			if (cls == null) {
				YLog.info(this, "onEvent, invalid type=" + type);
				return;
			}

			// Only the two reflection exceptions are caught; they log the type and drop the event.
			// Anything thrown by unmarshall or by a watcher goes back to the caller.
			event = (LoginEvent.LoginBaseEvent) cls.newInstance();
			event.unmarshall(data);
			mLogin.sendEvent(event);
		} catch (InstantiationException e) {
			YLog.info(this, "onEvent, exception, type=" + type);
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			YLog.info(this, "onEvent, exception, type=" + type);
			e.printStackTrace();
		}
	}
	
	private void onPingSdkWithDataBinRes(int type, int eType, byte[] data) {
		LoginEvent.ETLoginPingSdkWithDataBinRes event = new LoginEvent.ETLoginPingSdkWithDataBinRes();
		event.unmarshall(data);
		// resTime is stamped after unmarshall with the local time in milliseconds, so the log line
		// can be read against reqTime and cppRecvTime.
		event.resTime = System.currentTimeMillis();
		YLog.info(this, "onPingSdkWithDataBinRes, reqTime" + event.reqTime + ", cppRecvTime:" + event.cppRecvTime + ", resTime:" + event.resTime + ", data len:" + (event.binData == null ? 0 : event.binData.length));
		mLogin.sendEvent(event);
	}
	
	private void onReportApRtt(int type, int eType, byte[] data) {
		LoginEvent.ETLoginReportApRtt event = new LoginEvent.ETLoginReportApRtt();
		event.unmarshall(data);
		mLogin.sendEvent(event);
	}
	
	/**
	 * For example, eType 10005 reaches onPingSdkWithDataBinRes, while eType 11 falls to the
	 * default and becomes an ETMyInfo. The type argument plays no part in routing here.
	 */
	public void onEvent(int type, int eType, byte[] data) {
		switch(eType) {
			case 10002:
				onTransmitData(type, eType, data);
				break;
			case 10005:
				onPingSdkWithDataBinRes(type, eType, data);
				break;
			case 10006:
				onReportApRtt(type, eType, data);
				break;
			default:
				onEvent(eType, data);
				break;
		}
	}

	public void onTransmitData(int type, int eType, byte[] data) {
		LoginEvent.ETLoginTransmitData event = new LoginEvent.ETLoginTransmitData();
		event.unmarshall(data);
		mLogin.sendEvent(event);
	}
}

/*
 * Implements ILogin as the link between the protocol manager and the registered watchers. Native
 * events enter through onEvent, where only oType 0 is passed to LoginEventHandler, which decodes
 * them and calls back into sendEvent to notify each watcher. Outgoing requests go through
 * sendRequest, which forwards them to ProtoMgrImpl unless an RTM business id restricts them.
 * systemInit collects device, network and app details into a SystemInfoSetReq and sends it through
 * that same path, and getPasswdSha1 hashes a password into hex text.
 */
package com.bratevik.login;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.yy.hiidostatis.api.HiidoSDK;
import com.bratevik.base.IWatcher;
import com.bratevik.base.ProtoEvent;
import com.bratevik.base.ProtoReq;
import com.bratevik.base.SignalOSData;
import com.bratevik.base.YYSdkService;
import com.bratevik.outlet.ILogin;
import com.bratevik.outlet.LoginRequest;
import com.bratevik.protomgr.ProtoMgrImpl;
import com.bratevik.utils.LogToES;
import com.bratevik.utils.YLog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

public class LoginImpl implements ILogin {
	/**
	 * Guarded by the lock on this. watch refuses duplicates by equals, so each watcher appears at
	 * most once.
	 */
	public ArrayList<IWatcher> mWatchers = new ArrayList<IWatcher>();
	public ProtoMgrImpl mProtoMgr;
	public LoginEventHandler mEvtHandler;

	public LoginImpl(ProtoMgrImpl mgr) {
		mEvtHandler = new LoginEventHandler(this);
		mProtoMgr = mgr;
	}

	@Override
	public void watch(IWatcher obs) {
		if (obs == null)
			return ;

		synchronized(this) {
			if (obs != null && !mWatchers.contains(obs)) {
				YLog.info(this, "watch, size=" + mWatchers.size());
				mWatchers.add(obs);
			}
		}
	}
	
	@Override
	public void revoke(IWatcher obs) {
		synchronized(this) {
			if (obs != null && mWatchers.contains(obs))
				mWatchers.remove(obs);
		}
	}

	public void sendEvent(ProtoEvent evt) {
		if (evt == null)
			return ;

		synchronized(this) {
			// Iterating over a copy lets a watcher call watch or revoke from its callback without
			// a ConcurrentModificationException. The lock is reentrant, so that same thread can
			// take it again. Watchers run on the caller's thread while the lock is held.
			for(IWatcher w : new ArrayList<IWatcher>(mWatchers)) {
				w.onEvent(evt);
			}
		}
	}
	
	public void onEvent(int oType, int eType, byte[] data) {
		switch(oType) {
		case 0:
			mEvtHandler.onEvent(oType, eType, data);
			break;
		default:
			break;
		}
	}

	@Override
	public int sendRequest(ProtoReq proto) {
		// Returns -1 when there is no request or no manager; otherwise it returns the manager's
		// own result, or -2 from the RTM check below.
		if (proto == null || mProtoMgr == null)
			return -1;
		
		long rtmBusinessId = SignalOSData.getInstance().getRtmBusinessId();
		if (rtmBusinessId == 0) {
			return mProtoMgr.sendRequest(proto);
		} else {
			if (proto instanceof LoginRequest.ModIMUInfoReq) {
				return mProtoMgr.sendRequest(proto);
			} else {
				// requests other than ModIMUInfoReq are discarded while an RTM business id is set
				return -2;
			}
		}
	}
	
	public void systemInit() {
		// Needs mProtoMgr and its app context to be set, since both are dereferenced here without
		// a check.
		final int mcc 	= mProtoMgr.getAppContext().getResources().getConfiguration().mcc;
		final int mnc 	= mProtoMgr.getAppContext().getResources().getConfiguration().mnc;
		int netType 	= YYSdkService.getNetType(mProtoMgr.getAppContext());
		LoginRequest.SystemInfoSetReq proto = new LoginRequest.SystemInfoSetReq((byte)0, netType);
		proto.mTelNetType = YYSdkService.getTelephoneNetType(mProtoMgr.getAppContext());
		proto.mnc = mnc;
		proto.mcc = mcc;
		proto.terminalType = mProtoMgr.getTerminalType();
		proto.appname = mProtoMgr.getAppName();
		proto.appVer = mProtoMgr.getAppVer();
		proto.appFaction = mProtoMgr.getAppFaction();
		proto.logFilePath = mProtoMgr.getLogFilePath();
		proto.lcid = Locale.getDefault().getISO3Language();
		proto.writeLog	= mProtoMgr.getWriteLog();
		proto.useIpV6	= mProtoMgr.getUseIpV6();
		
		// get the device id from HiidoSDK, or fall back to an id stored in shared preferences.
		try {
			proto.macaddr = HiidoSDK.instance().getMac(mProtoMgr.getAppContext());
			YLog.info(this, "systemInit, get deviceId, macaddr=" + proto.macaddr);
			if (TextUtils.isEmpty(proto.macaddr)) {
				// If no stored id exists, a new random UUID is used for this call only; it is not
				// written back to the preferences here.
				proto.macaddr = mProtoMgr.getAppContext().getSharedPreferences("table", Context.MODE_PRIVATE).getString("udb_deviceID", UUID.randomUUID().toString());
				YLog.info(this, "systemInit, get deviceId from sp, macaddr=" + proto.macaddr);
			}
		} catch (Throwable t) {
			YLog.info(this, "systemInit, get deviceId failed");
		}
		try {
			Object wifiServiceObj = mProtoMgr.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			if (wifiServiceObj != null && ((WifiManager)wifiServiceObj).getConnectionInfo() != null) {
				String ssid = ((WifiManager)wifiServiceObj).getConnectionInfo().getSSID();
				YLog.info(this, "systemInit, get wifi ssid, ssid=" + ssid);
				if (!TextUtils.isEmpty(ssid))
					proto.mWiFiSSid = ssid.getBytes();
			}
		} catch (Exception e) {
			YLog.info(this, "systemInit, get wifi ssid failed");
		}
		final String phoneModle = Build.MODEL;
		if(phoneModle != null) {
			proto.mphoneModel = phoneModle;
		}
		final String systemVer	= Build.VERSION.RELEASE;
		if(systemVer != null) {
			proto.mSystemVer = systemVer;
		}
		if(proto.logFilePath == null) {
			final String filePath = mProtoMgr.getAppContext().getFilesDir().getAbsolutePath();
			final String logFilePath = LogToES.getLogFilePath();
			if(filePath != null && logFilePath != null) {
				// The two paths are joined by plain concatenation, with no separator added.
				proto.logFilePath = (filePath + logFilePath).getBytes();
			}
		}

		SparseArray<byte[]> mapType2Icon = mProtoMgr.getType2Icon();
		for(int i = 0; i < mapType2Icon.size(); ++i) {
			int key = mapType2Icon.keyAt(i);
			proto.mType2Icon.put(key, mapType2Icon.get(key));
		}
		// The return value is ignored. The request passes through sendRequest's RTM filter, so
		// with a nonzero business id it is subject to the -2 result.
		sendRequest(proto);

		StringBuilder sb = new StringBuilder();
		sb.append("systemInfo, ");
		sb.append("mcc:").append(proto.mcc).append(", ");
		sb.append("mnc:").append(proto.mnc).append(", ");
		sb.append("lcid:").append(proto.lcid).append(", ");
		sb.append("netType:").append(proto.mnetType).append(", ");
		sb.append("imei:").append(proto.imei).append(", ");
		sb.append("macAddr:").append(proto.macaddr).append(", ");
		if (proto.mWiFiSSid != null)
			sb.append("wifiSsid:").append(new String(proto.mWiFiSSid)).append(", ");
		sb.append("terminalType:").append(proto.terminalType).append(", ");
		sb.append("phoneModel:").append(proto.mphoneModel).append(", ");
		if (proto.appname != null)
			sb.append("appName:").append(new String(proto.appname)).append(", ");
		if (proto.appVer != null)
			sb.append("appVer:").append(new String(proto.appVer)).append(", ");
		sb.append("appFaction:").append(proto.appFaction).append(", ");
		sb.append("writeLog:").append(proto.writeLog).append(", ");
		if (proto.logFilePath != null)
			sb.append("logFilePath:").append(new String(proto.logFilePath)).append(", ");
		sb.append("useIpV6:").append(proto.useIpV6);
		YLog.info(this, sb.toString());
	}
	
	@Override
	public byte[] getPasswdSha1(String specPd)
	{
		try {
			// JCA matches algorithm names without regard to case, so "sha-1" finds SHA-1. On
			// NoSuchAlgorithmException the method logs and returns null.
			MessageDigest md = MessageDigest.getInstance("sha-1");
			// An empty password skips update, so the result is the digest of empty input. The
			// bytes come from the platform default charset.
			byte[] pswdByte = specPd.getBytes();
			int len = specPd.getBytes().length;
			
			if (len > 0) md.update(pswdByte, 0, len);
			
			byte[] mPasswordSha1 = md.digest();

			// Only the first 16 entries are read; they are the lowercase hex digits for nibble
			// values 0 to 15.
			byte[] byTable = new byte[32 + 8];
			byTable[0] = '0';byTable[1] = '1';byTable[2] = '2';byTable[3] = '3';
			byTable[4] = '4';byTable[5] = '5';byTable[6] = '6';byTable[7] = '7';
			byTable[8] = '8';byTable[9] = '9';byTable[10] = 'a';byTable[11] = 'b';
			byTable[12] = 'c';byTable[13] = 'd';byTable[14] = 'e';byTable[15] = 'f';

			byte[] res = new byte[40];
			// Each of the 20 digest bytes yields two characters. For byte 0xA7 (-89) the
			// sign-extended int is 0xFFFFFFA7. Masking with 0xf0 and shifting gives 10, which maps
			// to 'a', and masking with 0x0f gives 7, which maps to '7'.
			for(int i = 0; i < 20; ++i) {
				res[2*i] = byTable[ (mPasswordSha1[i]&0x00f0)>> 4];
				res[2*i + 1] = byTable[ (mPasswordSha1[i]&0x000f)];
			}
			return res;
		} catch (NoSuchAlgorithmException e) {
			YLog.info(this, "getPasswdSha1 exception");
			e.printStackTrace();
		}
		return null;
	}
}

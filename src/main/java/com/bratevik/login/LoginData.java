/*
 * Holds the current login session (uid, token, cookie, wan ip, area and isp) in one shared object
 * that getInstance creates on first use. load fills every field except mCookieVer from a native
 * query decoded by LoginQuery.QueryLoginData, and the set overloads write the same fields
 * directly. The getters return the stored arrays themselves, not copies.
 */
package com.bratevik.login;

import com.bratevik.db.ProtoTable;
import com.bratevik.jni.YYSdk;
import com.bratevik.outlet.LoginQuery;
import com.bratevik.utils.YLog;

import java.util.Arrays;

@Deprecated
public class LoginData {
	public byte[] mToken;
	public byte[] mCookie;
	public long mUid;
	public int mCookieVer;
	public int mArea;
	public int mWanip;
 	public int mIsp;
 	public static LoginData instance;
 	
 	public static final int mTableId = ProtoTable.TABLE_ID.E_TBL_LOGINUINFO.ordinal();
 	public static final int mKey = 1;

 	public LoginData() {
		mUid = 0;
		mCookie = null;
		mToken = null;
		// mCookieVer starts at -1, and neither set overload nor load changes it.
		mCookieVer = -1;
		mWanip = 0;
		mArea = 0;
		mIsp = 0;
 	}
	
	/**
	 * Returns null for a null or empty array; otherwise it gives two lowercase hex digits per
	 * byte. For example, {5, -1} gives "05ff", because each byte is masked to 0–255 and a single
	 * digit gets a leading zero.
	 */
	public static String bytesToHexString(byte[] src){   
		StringBuilder stringBuilder = new StringBuilder("");
		if (src == null || src.length <= 0) {    
			return null;    
		}    
		for (int i = 0; i < src.length; i++) {    
			int v = src[i] & 0xFF;    
			String hv = Integer.toHexString(v);    
			if (hv.length() < 2) {    
				stringBuilder.append(0);
			}    
			stringBuilder.append(hv);    
		}    
		return stringBuilder.toString();    
	}
	
	public static LoginData getInstance() {
		if (instance == null)
			instance = new LoginData();
			
		return instance;
	}
	
	public long getUid() {
		return mUid;
	}
	
	public byte[] getCookie() {
		return mCookie;
	}
	
	public int getCookieVer() {
		return mCookieVer;
	}

	public byte[] getToken() {
		return mToken;
	}

	public int getIsp() {
		return mIsp;
	}
	
	public int getArea() {
		return mArea;
	}
	
	public int getWanIp() {
		return mWanip;
	}
	
	public void set(long uid, byte[] token, byte[] cookie) {
		mUid = uid;
		mToken = token;
		mCookie = cookie;
	}
	
	public void set(long uid, byte[] token, byte[] cookie, int wanip, int area, int isp) {
		mUid = uid;
		mToken = token;
		mCookie = cookie;
		mWanip = wanip;
		mArea = area;
		mIsp = isp;
	}
	
	public void load() {
		synchronized(this) {
			// Queries with mKey (1) and decodes the reply. Holding the lock on this keeps the six
			// field writes from overlapping with another load call.
			byte[] data = YYSdk.queryInfo(0, mKey, 0);
			LoginQuery.QueryLoginData queryData = new LoginQuery.QueryLoginData();
			queryData.unmarshall(data);

			set(queryData.mUid, queryData.mToken, queryData.mCookies, queryData.mWanip, queryData.mArea, queryData.mIsp);
			YLog.info(this, "set mcookie");
			YLog.info(this, "mcookie size=" + mCookie.length);
			YLog.info(this, "mwanip=" + mWanip +  ", area=" + mArea + ", isp=" +  mIsp );
		}
	}
}

package com.bratevik.outlet;

import com.bratevik.base.ProtoPacket;

/**
 * Answers of the signal SDK's local queries (YYSdk.queryInfo) on the login table.
 */
public class LoginQuery {

    /**
     * The stored login: uid, token, cookies and the WAN ip, area and ISP the server reported.
     */
    public static class QueryLoginData extends ProtoPacket {
        public long mUid;
        public byte[] mToken;
        public byte[] mCookies;
        public int mWanip;
        public int mArea;
        public int mIsp;

        @Override
        public void unmarshall(byte[] data) {
            super.unmarshall(data);
            mUid = popInt2Long();
            mToken = popBytes();
            mCookies = popBytes();
            mWanip = popInt();
            mArea = popInt();
            mIsp = popInt();
        }
    }
}

// Stand-in for the sign-in SDK's packet header (native side, outside code): uri, length and result
// code of a packet.
package com.yy.udbauth.bratevik.base;

public class AuthProtoPacket {
    protected int mUri;
    protected int mLen;
    protected int mRes;

    public int getUri() {
        return mUri;
    }

    public int getLen() {
        return mLen;
    }

    public int getRes() {
        return mRes;
    }
}

// Stand-in for the transvod VOD player SDK's network request status: the request's url and answer.
package com.yy.transvod.player.common;

public class NetRequestStatusInfo {
    public boolean mConnected;
    public int mHttpCode;
    public String mServerIp;
    public String mUrl;
}

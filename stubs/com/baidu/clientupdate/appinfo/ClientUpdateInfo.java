// Stand-in for the client-update SDK (outside code).
package com.baidu.clientupdate.appinfo;

public class ClientUpdateInfo {
    public String mStatus;
    public String mVercode;
    public String mVername;
    public String mDownurl;
    public String mSize;
    public String mChangelog;
    public String mIsForceUpdate;
}

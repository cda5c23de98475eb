// Stand-in for the transvod SDK's P2P account info: the device's network state and identity.
package com.yy.transvod.p2p;

public class AccountInfo {
    public long mNetState;
    public long mImsi;
    public String mManufacturer;
    public String mModel;
}

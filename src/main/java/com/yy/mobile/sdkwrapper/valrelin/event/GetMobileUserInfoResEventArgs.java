/*
 * Turns a service response about mobile accounts into plain Java data. It copies the account,
 * token and result code, and converts the array of service MobileUserInfo into a list of the local
 * nested type.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

import com.bratevik.outlet.SvcEvent;

import java.util.ArrayList;
import java.util.List;

public class GetMobileUserInfoResEventArgs {
    public String account;
    public String token;
    public int resultCode;
    public List<MobileUserInfo> mobileUserInfos;

    /**
     * Not set by the constructor, so it holds 0 unless assigned later.
     */
    public long uid;

    /**
     * Local copy of a mobile number and uid, independent of the service type.
     */
    public static class MobileUserInfo {
        public String mobile;
        public long uid;
    }


    /**
     * Copies each element's mobile and uid into a new MobileUserInfo, keeping the order: an array
     * of two entries gives a list of two. A null array or a null element throws a
     * NullPointerException.
     */
    public GetMobileUserInfoResEventArgs(String account, String token, int resultCode, SvcEvent.MobileUserInfo[] mobileUserInfos) {
        this.account = account;
        this.token = token;
        this.resultCode = resultCode;

        this.mobileUserInfos = new ArrayList<>();
        for (int i = 0; i < mobileUserInfos.length; i++) {
            MobileUserInfo mo = new MobileUserInfo();
            mo.mobile = mobileUserInfos[i].mobile;
            mo.uid = mobileUserInfos[i].uid;
            this.mobileUserInfos.add(mo);
        }
    }

    public List<MobileUserInfo> getMobileUserInfos() {
        return mobileUserInfos;
    }
}

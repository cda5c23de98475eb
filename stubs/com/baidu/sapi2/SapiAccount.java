// Stand-in for the passport sign-in SDK sapi2 (outside code): a signed-in account.
package com.baidu.sapi2;

public class SapiAccount {
    public String uid;
    public String bduss;
    public String displayname;
    public String ptoken;
    public boolean guest;

    public String getPtoken() {
        return ptoken;
    }

    public boolean isGuestAccount() {
        return guest;
    }
}

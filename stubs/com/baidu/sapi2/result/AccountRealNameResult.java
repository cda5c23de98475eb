// Stand-in for the passport sign-in SDK sapi2 (outside code).
package com.baidu.sapi2.result;

public class AccountRealNameResult extends SapiResult {
    public boolean juniorRealNameSuc;
    public boolean seniorRealNameSuc;
}

// Stand-in for the HTTP-DNS SDK (com.yy.gslbsdk, not served): one lookup result.
package com.yy.gslbsdk;

public class DnsResultInfo {
    public static final int DATA_SOURCE_LOCAL_DNS = 2;

    public String[] mIps = new String[0];
    public String[] mIpsV4 = new String[0];
    public String[] mIpsV6 = new String[0];
    public int mDataSource;
    public int mErrorCode;
}

// Stand-in for the revenue pay kit (billing, outside code): the settings a pay kit is created with.
package tv.athena.revenue.api;

import android.content.Context;

import com.yy.mobile.framework.revenuesdk.baseapi.IToken;
import com.yy.mobile.framework.revenuesdk.baseapi.ProtocolType;

public class MiddleRevenueConfig {
    private Context appContext;
    private int appId;
    private int useChannel;
    private int currencyType;
    private String packageName;
    private String version;
    private boolean testEnv;
    private int authType;
    private ProtocolType protoType;
    private String gslbAppId;
    private long uid;
    private String token;
    private String hostId;
    private IToken tokenCallback;

    public static class MiddleRevenueConfigBuilder {
        public MiddleRevenueConfig build() {
            return new MiddleRevenueConfig();
        }
    }

    public void setAppContext(Context c) { appContext = c; }
    public Context getAppContext() { return appContext; }
    public void setAppId(int v) { appId = v; }
    public int getAppId() { return appId; }
    public void setUseChannel(int v) { useChannel = v; }
    public int getUseChannel() { return useChannel; }
    public void setCurrencyType(int v) { currencyType = v; }
    public int getCurrencyType() { return currencyType; }
    public void setPackageName(String v) { packageName = v; }
    public void setVersion(String v) { version = v; }
    public void setTestEnv(boolean v) { testEnv = v; }
    public void setAuthType(int v) { authType = v; }
    public void setProtoType(ProtocolType v) { protoType = v; }
    public void setGslbAppId(String v) { gslbAppId = v; }
    public void setUid(long v) { uid = v; }
    public long getUid() { return uid; }
    public void setToken(String v) { token = v; }
    public void setHostId(String v) { hostId = v; }
    public void setTokenCallback(IToken v) { tokenCallback = v; }
}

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

    private MiddleReportConfig reportConfig;

    public static class MiddleRevenueConfigBuilder {
        private final MiddleRevenueConfig c = new MiddleRevenueConfig();

        public MiddleRevenueConfigBuilder setAppContext_2(Context v) { c.appContext = v; return this; }
        public MiddleRevenueConfigBuilder setAppId_2(int v) { c.appId = v; return this; }
        public MiddleRevenueConfigBuilder setUseChannel_2(int v) { c.useChannel = v; return this; }
        public MiddleRevenueConfigBuilder setCurrencyType_2(int v) { c.currencyType = v; return this; }
        public MiddleRevenueConfigBuilder setPackageName_2(String v) { c.packageName = v; return this; }
        public MiddleRevenueConfigBuilder setVersion_2(String v) { c.version = v; return this; }
        public MiddleRevenueConfigBuilder setTestEnv_2(boolean v) { c.testEnv = v; return this; }
        public MiddleRevenueConfigBuilder setAuthType_2(int v) { c.authType = v; return this; }
        public MiddleRevenueConfigBuilder setProtoType_2(ProtocolType v) { c.protoType = v; return this; }
        public MiddleRevenueConfigBuilder setReportConfig(MiddleReportConfig v) { c.reportConfig = v; return this; }
        public MiddleRevenueConfigBuilder setUid_2(long v) { c.uid = v; return this; }
        public MiddleRevenueConfigBuilder setTokenCallback_2(IToken v) { c.tokenCallback = v; return this; }
        public MiddleRevenueConfigBuilder setToken_2(String v) { c.token = v; return this; }
        public MiddleRevenueConfigBuilder setHostId_2(String v) { c.hostId = v; return this; }
        public MiddleRevenueConfigBuilder setGslbAppId_2(String v) { c.gslbAppId = v; return this; }

        public MiddleRevenueConfig build() {
            return c;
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

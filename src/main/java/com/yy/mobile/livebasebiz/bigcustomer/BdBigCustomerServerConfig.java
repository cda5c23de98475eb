package com.yy.mobile.livebasebiz.bigcustomer;

/**
 * The big-customer service config (config centre "unionBigCustomerServerConf"): whether the
 * service entrance shows, and the VIP channel and account-manager channel pages it opens.
 */
public class BdBigCustomerServerConfig {
    private boolean showBigCustomerServer;
    private String vipChannelUrl = "";
    private String managerChannelUrl = "";

    public boolean getShowBigCustomerServer() {
        return showBigCustomerServer;
    }

    public void setShowBigCustomerServer(boolean showBigCustomerServer) {
        this.showBigCustomerServer = showBigCustomerServer;
    }

    public String getVipChannelUrl() {
        return vipChannelUrl;
    }

    public void setVipChannelUrl(String vipChannelUrl) {
        this.vipChannelUrl = vipChannelUrl;
    }

    public String getManagerChannelUrl() {
        return managerChannelUrl;
    }

    public void setManagerChannelUrl(String managerChannelUrl) {
        this.managerChannelUrl = managerChannelUrl;
    }
}

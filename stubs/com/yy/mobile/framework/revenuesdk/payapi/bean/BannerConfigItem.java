// Stand-in for the revenue pay kit (billing, outside code).
package com.yy.mobile.framework.revenuesdk.payapi.bean;

public class BannerConfigItem {
    public static class BannerInfo {
        public String id;
        public int jumpType;
        public String jumpData;
    }
}

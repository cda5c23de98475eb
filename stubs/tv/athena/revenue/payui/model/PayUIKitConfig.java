// Stand-in for the revenue pay kit (billing, outside code).
package tv.athena.revenue.payui.model;

import tv.athena.revenue.api.MiddleRevenueConfig;

public class PayUIKitConfig {
    public MiddleRevenueConfig revenueConfig;

    public static class PayUIKitConfigBuilder {
        private MiddleRevenueConfig revenueConfig;

        public PayUIKitConfigBuilder setRevenueConfig(MiddleRevenueConfig config) {
            revenueConfig = config;
            return this;
        }

        public PayUIKitConfig builder() {
            PayUIKitConfig c = new PayUIKitConfig();
            c.revenueConfig = revenueConfig;
            return c;
        }
    }
}

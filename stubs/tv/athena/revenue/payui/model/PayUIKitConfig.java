// Stand-in for the revenue pay kit (billing, outside code).
package tv.athena.revenue.payui.model;

import tv.athena.revenue.api.MiddleRevenueConfig;

public class PayUIKitConfig {
    public MiddleRevenueConfig revenueConfig;
    public ImageLoaderSupplier imageLoaderSupplier;

    public static class PayUIKitConfigBuilder {
        private MiddleRevenueConfig revenueConfig;
        private ImageLoaderSupplier imageLoaderSupplier;

        public PayUIKitConfigBuilder setRevenueConfig(MiddleRevenueConfig config) {
            revenueConfig = config;
            return this;
        }

        public PayUIKitConfigBuilder setImageLoaderSupplier(ImageLoaderSupplier supplier) {
            imageLoaderSupplier = supplier;
            return this;
        }

        public PayUIKitConfig builder() {
            PayUIKitConfig c = new PayUIKitConfig();
            c.revenueConfig = revenueConfig;
            c.imageLoaderSupplier = imageLoaderSupplier;
            return c;
        }
    }
}

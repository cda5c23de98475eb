// Stand-in for the revenue pay kit (billing, outside code): the settings of the revenue statistics reporter.
package tv.athena.revenue.api;

public class MiddleReportConfig {
    public String appName;
    public String deviceId;
    public float reportRatio;
    public Object reporter;

    public static class MiddleReportConfigBuilder {
        private final MiddleReportConfig config = new MiddleReportConfig();

        public MiddleReportConfigBuilder setAppName_2(String v) { config.appName = v; return this; }
        public MiddleReportConfigBuilder setDeviceId_2(String v) { config.deviceId = v; return this; }
        public MiddleReportConfigBuilder setReportRatio_2(float v) { config.reportRatio = v; return this; }
        public MiddleReportConfigBuilder setReporter_2(Object v) { config.reporter = v; return this; }
        public MiddleReportConfig build() { return config; }
    }
}

/*
 * Plain settings holder with getters only. Its fields are written solely by the nested Builder,
 * which changes one Configuration instance in place. Fields never set keep Java defaults: null for
 * the context and strings, 0 for maxRequests and false for both flags.
 */
package taltetia.duowan.com.taltetia.api;

import android.content.Context;

/** Settings for ITaltetiaService.init, made with Builder. */
public class Configuration {
    /**
     * Stored as given, since the Builder does not swap it for the application context.
     */
    private Context appContext;
    private String appName;
    private String serverUrl;
    private String rootDir;
    private int maxRequests;
    private boolean logEnabled;
    private boolean debugEnabled;

    public Context getAppContext() {
        return appContext;
    }

    public String getAppName() {
        return appName;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getRootDir() {
        return rootDir;
    }

    public int getMaxRequests() {
        return maxRequests;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static class Builder {
        /**
         * Created along with the builder, so every setter call writes straight into the object
         * that build hands out.
         */
        private final Configuration c = new Configuration();

        public Builder setAppContext(Context appContext) {
            c.appContext = appContext;
            return this;
        }

        public Builder setAppName(String appName) {
            c.appName = appName;
            return this;
        }

        public Builder setServerUrl(String serverUrl) {
            c.serverUrl = serverUrl;
            return this;
        }

        public Builder setRootDir(String rootDir) {
            c.rootDir = rootDir;
            return this;
        }

        public Builder setMaxRequests(int maxRequests) {
            c.maxRequests = maxRequests;
            return this;
        }

        public Builder setLogEnabled(boolean logEnabled) {
            c.logEnabled = logEnabled;
            return this;
        }

        public Builder setDebugEnabled(boolean debugEnabled) {
            c.debugEnabled = debugEnabled;
            return this;
        }

        /**
         * Returns that same instance each time without checks, so setter calls made after build
         * also change configurations already returned.
         */
        public Configuration build() {
            return c;
        }
    }
}

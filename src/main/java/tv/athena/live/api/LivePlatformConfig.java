/*
 * Collects the settings passed to LivePlatformSdk.init. A CommonConfig made in the constructor
 * holds the app id, log delegate and application context, set through chainable setters. An
 * insertion-ordered list holds the module configs.
 */
package tv.athena.live.api;

import android.content.Context;

import java.util.ArrayList;

import tv.athena.live.common.BaseConfig;
import tv.athena.live.common.CommonConfig;

public class LivePlatformConfig {
    /**
     * 公共配置
     */
    public final CommonConfig commonConfig;

    /**
     * 模块配置
     */
    public final ArrayList<BaseConfig> moduleConfigs = new ArrayList<>();

    public LivePlatformConfig() {
        commonConfig = new CommonConfig();
    }

    public void addModuleConfig(BaseConfig config) {
        if (config == null) {
            return;
        }
        // contains uses equals, so a config equal to one already in the list is dropped and the
        // first one keeps its position.
        if (moduleConfigs.contains(config)) {
            return;
        }
        moduleConfigs.add(config);
    }

    public CommonConfig getCommonConfig() {
        return commonConfig;
    }

    public String getAppId() {
        return commonConfig.getCompAppId();
    }

    public ILogDelegate getLogDelegate() {
        return commonConfig.getLogDelegate();
    }

    /**
     * Returns the list itself, not a copy. LivePlatformSdk.init iterates this same list.
     */
    public ArrayList<BaseConfig> getModuleConfigs() {
        return moduleConfigs;
    }

    @Override
    public String toString() {
        return "LivePlatformConfig{" +
                "commonConfig=" + commonConfig +
                ", moduleConfigs=" + moduleConfigs +
                '}';
    }

    /**
     * Returns this so calls can be chained, for example new
     * LivePlatformConfig().setAppId(id).setLogDelegate(d). setContext returns nothing and so ends
     * a chain.
     */
    public LivePlatformConfig setLogDelegate(ILogDelegate logDelegate) {
        commonConfig.setLogDelegate(logDelegate);
        return this;
    }

    public LivePlatformConfig setAppId(String compAppId) {
        commonConfig.setCompAppId(compAppId);
        return this;
    }

    public void setContext(Context appContext) {
        // Keeps the application context of whatever is passed, so passing an Activity stores its
        // Application. A null argument throws NullPointerException.
        commonConfig.setApplicationContext(appContext.getApplicationContext());
    }

    public Context getContext() {
        return commonConfig.getApplicationContext();
    }
}

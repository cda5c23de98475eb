/*
 * A plain mutable holder for the init settings. Nothing is validated here, and any field can stay
 * null or zero unless the host sets it. toString shows only the names, the ids, the environment
 * flag and the host name and version; it leaves out the context, paths, maps, executor and the
 * remaining fields.
 */
package tv.athena.live.streambase.model;

import android.content.Context;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * What the host gives YLKEngine.init: app context and names, app and scene ids, environment
 * switches, and the signal SDK's settings.
 */
public class YLKInitParams {
    public Context appContext;
    public String appName;
    public String businessName;
    public long appId;
    public long sceneId;
    public boolean isTestEnv;
    public CompatParam compatParam;
    public boolean needDestroyThunderEngine;
    public String mLiveConfigKeyPrefix;
    public String libPath;
    public String logPath;
    public int appFaction;
    public String bdCUid;
    public Map<Integer, String> tailLightMap;
    public Executor signalExecutor;
    public Set<Integer> cutOptionSet;
    public String hostVersion;
    public String hostName;
    public String hostId;

    @Override
    public String toString() {
        return "YLKInitParams{appName=" + appName + ", businessName=" + businessName + ", appId=" + appId + ", sceneId="
                + sceneId + ", isTestEnv=" + isTestEnv + ", hostName=" + hostName + ", hostVersion=" + hostVersion + "}";
    }
}

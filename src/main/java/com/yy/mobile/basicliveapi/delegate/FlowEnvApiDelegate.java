/*
 * Forwards IFlowEnvApi calls to an implementation injected through setActualInstance and kept in a
 * singleton created lazily by Holder. There is no plugin-readiness check: each method reads the
 * volatile field once and returns 127 or false when it is null.
 */
package com.yy.mobile.basicliveapi.delegate;

import com.yy.mobile.basicliveapi.api.IFlowEnvApi;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.BaseEnv;

public class FlowEnvApiDelegate implements IFlowEnvApi {

    public volatile IFlowEnvApi actualInstance;

    public static IFlowEnvApi getInstance() {
        return Holder.getInstance();
    }

    /**
     * Writes are synchronized and reads go through the volatile field; passing null makes each
     * method return its fallback.
     */
    public synchronized void setActualInstance(IFlowEnvApi actualInstance) {
        this.actualInstance = actualInstance;
    }

    @Override
    public int setSvcSetting(BaseEnv.SvcSetting svcSetting) {
        // Reading the field once keeps the null check and the call on the same instance.
        IFlowEnvApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "switchEntertainmentSceneId called, Did you forgot inject [IFlowEnvApi] actualInstance?");
            return 127;
        }
        return instance.setSvcSetting(svcSetting);
    }

    @Override
    public boolean isFlowFeatureSupported(int i) {
        // The feature id is forwarded unchecked; without an instance every feature reads as
        // unsupported.
        IFlowEnvApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "switchSceneId called, Did you forgot inject [IFlowEnvApi] actualInstance?");
            return false;
        }
        return instance.isFlowFeatureSupported(i);
    }

    @Override
    public boolean isFlowFeatureEnabled(int i) {
        IFlowEnvApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "switchAppId called, Did you forgot inject [IFlowEnvApi] actualInstance?");
            return false;
        }
        return instance.isFlowFeatureEnabled(i);
    }

    @Override
    public boolean isFlowEnabled() {
        // Without an instance flow reads as disabled.
        IFlowEnvApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "restoreSceneId called, Did you forgot inject [IFlowEnvApi] actualInstance?");
            return false;
        }
        return instance.isFlowEnabled();
    }

    private FlowEnvApiDelegate() {
    }

    public static final class Holder {
        public static final FlowEnvApiDelegate instance = new FlowEnvApiDelegate();

        public static FlowEnvApiDelegate getInstance() {
            return instance;
        }
    }
}

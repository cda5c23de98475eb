// Stand-in for the passport sign-in SDK sapi2 (outside code): the sign-in settings.
package com.baidu.sapi2;

import android.content.Context;

import com.baidu.sapi2.utils.enums.Domain;

public class SapiConfiguration {
    public final Context context;
    public final String tpl;
    public Domain environment;
    private boolean agreeDangerousProtocol;

    private SapiConfiguration(Builder b) {
        context = b.context;
        tpl = b.productLineName;
        environment = b.environment;
    }

    public void setAgreeDangerousProtocol(boolean agree) {
        agreeDangerousProtocol = agree;
    }

    public boolean isAgreeDangerousProtocol() {
        return agreeDangerousProtocol;
    }

    public static class Builder {
        private final Context context;
        private String productLineName;
        private Domain environment = Domain.DOMAIN_ONLINE;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setProductLineInfo(String name, String version, String channel) {
            productLineName = name;
            return this;
        }

        public Builder sofireSdkConfig(String key, String secret, int hostId) {
            return this;
        }

        public Builder setSupportFaceLogin(boolean support) {
            return this;
        }

        public Builder enableShare(boolean enable) {
            return this;
        }

        public Builder customActionBar(boolean custom) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder setRuntimeEnvironment(Domain domain) {
            environment = domain;
            return this;
        }

        public SapiConfiguration build() {
            return new SapiConfiguration(this);
        }
    }
}

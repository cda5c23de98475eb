// Stands in for the environment-switch library com.mobile.env (outside code): it has no switch here, so init leaves the build's own environment in place.
package com.mobile.env;

public class EnvCtr {
    private static final EnvCtr INSTANCE = new EnvCtr();

    public static EnvCtr getEnvCtr() {
        return INSTANCE;
    }

    public void init() {
    }
}

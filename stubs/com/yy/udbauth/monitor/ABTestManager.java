// Stand-in for the sign-in SDK's A/B switch (outside code): remembers the run-code state it is set to.
package com.yy.udbauth.monitor;

public class ABTestManager {
    private static final ABTestManager INSTANCE = new ABTestManager();
    private volatile String runCodeState;

    public static ABTestManager getInstance() {
        return INSTANCE;
    }

    public void setRunCodeState(String state) {
        runCodeState = state;
    }

    public String getRunCodeState() {
        return runCodeState;
    }
}

/*
 * Forwards report, flush and setEnabled to one static IAlertEventManager shared by every instance;
 * until setManager receives a non-null manager, each call does nothing.
 */
package com.garvato.core.alertmonitor;

public class ProxyAlertManager {
    public static IAlertEventManager mAlertManager;

    public static void setManager(IAlertEventManager alertManager) {
        mAlertManager = alertManager;
    }

    public void report(AlertEvent alertEvent) {
        if (mAlertManager != null) {
            mAlertManager.report(alertEvent);
        }
    }

    public void flush() {
        if (mAlertManager != null) {
            mAlertManager.flush();
        }
    }

    public void setEnabled(boolean enabled) {
        if (mAlertManager != null) {
            mAlertManager.setEnabled(enabled);
        }
    }
}

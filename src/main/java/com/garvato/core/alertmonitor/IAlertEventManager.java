/*
 * Contract for the alert sink to which ProxyAlertManager forwards report, flush and setEnabled.
 */
package com.garvato.core.alertmonitor;

public interface IAlertEventManager {
    void clear2();

    void flush();

    boolean isEnabled();

    void report(AlertEvent alertEvent);

    void setEnabled(boolean enabled);

    void submit(AlertEvent alertEvent);
}

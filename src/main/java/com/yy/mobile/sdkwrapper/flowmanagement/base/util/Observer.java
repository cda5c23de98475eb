package com.yy.mobile.sdkwrapper.flowmanagement.base.util;

/**
 * Told by an {@link Observable} each time it changes, with the value it reports.
 */
public interface Observer {
    void onChange(String changeValue);
}

/*
 * Supplies the host's version name and code and a cloud-control URL, all as strings.
 */
package com.yy.mobile.internal.yy2union;

public interface YY2UnionBasicInfoAction {
    String getHostVersionName();

    String getHostVersionCode();

    String getCloudControlUrl();
}

/*
 * Supplies the device identifiers cuid and zid as strings.
 */
package com.yy.mobile.internal.yy2union;

public interface YY2UnionDeviceInfoAction {
    String getCUid();

    String getZid();
}

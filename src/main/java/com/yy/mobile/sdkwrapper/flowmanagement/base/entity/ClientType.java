/*
 * Coarse client category decoded from an integer code: 0 is PC, 1 is WEB, 2 through 4 are MOBILE,
 * and every other value is UNKNOWN.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

public enum ClientType {

    MOBILE,
    PC,
    WEB,
    UNKNOWN;

    /**
     * An int overload beside the enum's generated valueOf(String), so an int argument reaches this
     * switch rather than a name lookup.
     */
    public static ClientType valueOf(int clientType) {
        switch (clientType) {
            case 0:
                return PC;
            case 1:
                return WEB;
            case 2:
            case 3:
            case 4:
                return MOBILE;
            default:
                return UNKNOWN;
        }
    }
}

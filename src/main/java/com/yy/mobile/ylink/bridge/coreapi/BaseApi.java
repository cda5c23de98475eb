/*
 * Base for bridge APIs holding a version; isMethodExist answers true for any name.
 */
package com.yy.mobile.ylink.bridge.coreapi;

public abstract class BaseApi {

    public int version;

    public int getVersion() {
        return this.version;
    }

    public boolean isMethodExist(String method) {
        return true;
    }

}

/*
 * Base for runnable REST handlers with a parameter, where each one names a tag and a path.
 */
package com.yy.mobile.ui.utils.rest.base;

public abstract class IRestApiEx<T> implements IParamRunnable<T> {

    public abstract String getTag();

    public abstract String getPath();

    /**
     * Uses System.identityHashCode, so any overridden hashCode has no effect on this value.
     */
    public int getIdentityHash() {
        return System.identityHashCode(this);
    }
}

package com.yy.mobile.ui.utils;

/**
 * Lets callers compare items by a long ID instead of by object identity.
 */
public interface Identifiable {

    /**
     * 返回ID
     * @return current ID
     */
    long id();

    /**
     * 判断ID是否一致
     * @param newId new ID
     * @return true: same, false: not same
     */
    boolean matchesId(long newId);
}

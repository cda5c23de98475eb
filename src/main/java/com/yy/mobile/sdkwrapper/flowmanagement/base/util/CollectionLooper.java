/*
 * Walks a collection in its own iteration order and hands each non-null element to a callback.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.util;

import com.yy.mobile.util.FP;

import java.util.Collection;

public class CollectionLooper<E> {
    public interface Callback<T> {
        void onItem(T item);
    }

    /**
     * 排除null对象的遍历
     */
    public void forEachNonNull(Collection<E> c, Callback<E> callback) {
        // Makes no callback call for a null or empty collection or for a null callback.
        if (FP.isNullOrEmpty(c) || callback == null) {
            return;
        }
        for (E item : c) {
            if (item == null) {
                continue;
            }
            callback.onItem(item);
        }
    }
}

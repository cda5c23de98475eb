/*
 * Binder factory that merges its mapping with a process-wide default mapping, then hands binder
 * creation and view-type lookup to the merged mapping.
 */
package com.yy.mobile.plugin.homeapi.ui.multiline;

import me.drakeet.multitype.ItemViewBinder;

public class MultiLineFactory implements IViewBinderFactory {
    public static final String logTag = "HomeViewHolderFactoryEx";

    public static BaseViewHolderMapping defaultMapping = new DefaultViewHolderMapping(null);

    public static final Object lock = new Object();

    public BaseViewHolderMapping mapping;

    public MultiLineFactory(BaseViewHolderMapping mapping) {
        // Registers this mapping's types in the shared default under lock, then copies every type
        // the default holds back into this mapping, including types from earlier factories.
        this.mapping = mapping;

        // 锁住默认的mapping
        synchronized (lock) {
            defaultMapping.addAllFactories(mapping);
        }


        // 把默认mapping加到mapping里面
        this.mapping.addAllFactories(defaultMapping);
    }

    public static MultiLineFactory create(BaseViewHolderMapping mapping) {
        return new MultiLineFactory(mapping);
    }

    @Override
    public ItemViewBinder[] createBinders() {
        return mapping.createBinders();
    }

    @Override
    public int indexOfViewType(int viewType) {
        return mapping.indexOfViewType(viewType);
    }
}

/*
 * Keeps a registry from integer view type to binder factory and turns it into an array of
 * multitype binders that share one presenter. Subclasses fill the registry in initMappings.
 * Mappings can be merged, and a later entry replaces an earlier one for the same type.
 */
package com.yy.mobile.plugin.homeapi.ui.multiline;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public abstract class BaseViewHolderMapping {
    public static final String logTag = "BaseViewHolderMapping";

    public final SparseArray<IBaseViewBinderFactory> factories = new SparseArray<>();

    public IMultiLinePresenter presenter;

    public BaseViewHolderMapping(IMultiLinePresenter presenter) {
        this.presenter = presenter;

        // This runs before any subclass constructor body or field initializer, so initMappings can
        // rely only on presenter and factories.
        initMappings();
    }

    public void addFactory(int type, IBaseViewBinderFactory factory) {
        factories.put(type, factory);
    }

    public abstract void initMappings();

    public IMultiLinePresenter getPresenter() {
        return presenter;
    }

    public SparseArray<IBaseViewBinderFactory> getFactories() {
        return factories;
    }

    public void addAllFactories(BaseViewHolderMapping toBeAdded) {
        for (int i = 0; i < toBeAdded.getFactories().size(); i++) {
            IBaseViewBinderFactory factory = toBeAdded.getFactories().valueAt(i);
            factories.put(toBeAdded.getFactories().keyAt(i), factory);
        }
    }

    /**
     * Returns a position in the key-sorted array, which matches the binder order from
     * createBinders; it is negative when the type is not registered.
     */
    public int indexOfViewType(int viewType) {
        return factories.indexOfKey(viewType);
    }

    public ItemViewBinder[] createBinders() {
        if (this.factories == null) {
            return null;
        }
        List<ItemViewBinder> list = new ArrayList<>(this.factories.size());
        for (int i = 0; i < this.factories.size(); i++) {
            list.add(this.factories.valueAt(i).createViewBinder(presenter));
        }
        return list.toArray(new ItemViewBinder[this.factories.size()]);
    }

}

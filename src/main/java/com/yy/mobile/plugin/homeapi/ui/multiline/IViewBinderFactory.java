/*
 * Supplies a list's binders and maps each view type to its binder index.
 */
package com.yy.mobile.plugin.homeapi.ui.multiline;

import me.drakeet.multitype.ItemViewBinder;

public interface IViewBinderFactory {

    int indexOfViewType(int viewType);

    ItemViewBinder[] createBinders();
}

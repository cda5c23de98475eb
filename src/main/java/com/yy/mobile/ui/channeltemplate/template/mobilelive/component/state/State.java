/*
 * Contract for a set of components keyed by int id, with operations that compare it against
 * another state's set and return the resulting component array.
 */
package com.yy.mobile.ui.channeltemplate.template.mobilelive.component.state;

import android.util.SparseArray;

import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;

public interface State {
    SparseArray<IComponent> excludeComponents(State state);

    SparseArray<IComponent> intersectComponents(State state);

    SparseArray<IComponent> differenceComponents(State state);

    SparseArray<IComponent> mergeComponents(State state);

    SparseArray<IComponent> getComponents();
}

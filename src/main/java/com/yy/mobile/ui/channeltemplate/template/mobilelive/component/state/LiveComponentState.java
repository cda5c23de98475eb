/*
 * Holds a map of components keyed by int id, built once by the subclass through createComponents,
 * and works out set operations against another State's map. The examples below use this {1:A,2:B}
 * and other {2:C,3:D}.
 */
package com.yy.mobile.ui.channeltemplate.template.mobilelive.component.state;

import android.util.SparseArray;

import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;

public abstract class LiveComponentState implements State {
    public SparseArray<IComponent> components;

    public LiveComponentState() {
        // createComponents runs from the superclass constructor, before any subclass field
        // initializers, so it must not read subclass fields.
        components = createComponents();
    }

    public abstract SparseArray<IComponent> createComponents();

    @Override
    public SparseArray<IComponent> excludeComponents(State state) {
        SparseArray<IComponent> result = state.getComponents();
        if (result == null) {
            return null;
        }
        for (int i = 0; i < components.size(); i++) {
            result.remove(components.keyAt(i));
        }
        return result;
    }

    @Override
    public SparseArray<IComponent> intersectComponents(State state) {
        SparseArray<IComponent> result = state.getComponents();
        SparseArray<IComponent> components = new SparseArray<>();

        if (result == null) {
            return components;
        }

        for (int i = 0; i < result.size(); i++) {
            IComponent component = this.components.get(result.keyAt(i));
            if (component != null) {
                components.put(result.keyAt(i), component);
            }
        }

        return components;
    }

    @Override
    public SparseArray<IComponent> differenceComponents(State state) {
        SparseArray<IComponent> result = state.getComponents();
        SparseArray<IComponent> components = this.components.clone();

        if (result == null) {
            return components;
        }

        for (int i = 0; i < result.size(); i++) {
            components.remove(result.keyAt(i));
        }

        return components;
    }

    @Override
    public SparseArray<IComponent> mergeComponents(State state) {
        SparseArray<IComponent> result = state.getComponents();
        SparseArray<IComponent> components = this.components.clone();

        if (result == null) {
            return components;
        }

        for (int i = 0; i < result.size(); i++) {
            IComponent component = result.valueAt(i);
            components.put(result.keyAt(i), component);
        }

        return components;
    }

    @Override
    public SparseArray<IComponent> getComponents() {
        return components;
    }
}

/*
 * Observable value holder. setValue stores a changed value and pushes it to each registered
 * binder, and bind replays the current value to a new binder before registering it.
 */
package com.yy.mobile.ui.setting.item;

import java.util.ArrayList;
import java.util.List;

public class Data<T> {
    public T value = null;

    public List<BindData<T>> binders = new ArrayList<>();

    public synchronized void setValue(T value) {
        // Values that are equal under equals are ignored, e.g. "on" after "on", or null after
        // null.
        boolean isEqual = ((value == null && this.value == null) || (value != null && value.equals(this.value)));
        if(!isEqual) {
            // binders are only notified of non-null values
            if(value != null) {
                for(BindData<T> binder : binders) {
                    binder.get(value);
                }
            }
            this.value = value;
        }
    }

    public T getValue() {
        return value;
    }

    @Override public String toString() {
        return value == null ? "null" : value.toString();
    }

    public void bind(BindData<T> data) {
        // A null binder is ignored.
        if(data != null) {
            if(value != null) {
                data.get(value);
            }
            this.binders.add(data);
        }
    }

    public interface BindData<T> {
        void get(T t);
    }
}

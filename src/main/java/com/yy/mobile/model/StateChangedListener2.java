package com.yy.mobile.model;

import java.util.List;

/**
 * A listener that hears only the changes made by the action classes it names (all, when none).
 */
public interface StateChangedListener2<TState> extends StateChangedListener<TState> {

    List<Class<? extends StateAction>> getActionClasses();
}

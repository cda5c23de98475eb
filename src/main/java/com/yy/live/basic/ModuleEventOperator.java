package com.yy.live.basic;

/**
 * Room events a module manager passes on to its modules; each one does nothing unless overridden.
 */
public interface ModuleEventOperator {

    default void onOrientationChanges(boolean isLandscape) {
    }

    default void onOrientationChanges2(boolean isLandscape) {
        onOrientationChanges(isLandscape);
    }

    default void onVisibilityChanged(boolean isVisible) {
    }
}

/*
 * Event payload with one public, mutable view name, also returned by getViewName.
 */
package com.yy.mobile.event;

public final class OnModulesManagerOnCreatedViewEventArgs {

    public String viewName;

    public OnModulesManagerOnCreatedViewEventArgs(String viewName) {
        this.viewName = viewName;
    }

    public String getViewName() {
        return viewName;
    }
}

/*
 * Event payload naming a created view; viewName is public and mutable besides its getter.
 */
package com.yy.mobile.event.modulesmanager;

public final class OnModulesManagerOnCreatedViewEventArgs {

    public String viewName;

    public OnModulesManagerOnCreatedViewEventArgs(String viewName){
        this.viewName = viewName;
    }

    public String getViewName() {
        return viewName;
    }
}

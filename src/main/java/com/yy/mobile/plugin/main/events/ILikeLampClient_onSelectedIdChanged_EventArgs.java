/*
 * Immutable event payload carrying one selected-id string; no check is made, so null is stored and
 * returned as given.
 */
package com.yy.mobile.plugin.main.events;

public final class ILikeLampClient_onSelectedIdChanged_EventArgs {
    public final String selectedId;

    public ILikeLampClient_onSelectedIdChanged_EventArgs(String selectedId) {
        this.selectedId = selectedId;
    }

    public String getSelectedId() {
        return selectedId;
    }
}

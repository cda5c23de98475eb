/*
 * Immutable event payload carrying one machine identifier string; no check is made, so null is
 * stored and returned as given.
 */
package com.yy.mobile.plugin.main.events;

public final class ILikeLampClient_addLampByMachineAuto_EventArgs {
    public final String machineId;

    public ILikeLampClient_addLampByMachineAuto_EventArgs(String machineId) {
        this.machineId = machineId;
    }

    public String getMachineId() {
        return machineId;
    }
}

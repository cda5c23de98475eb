/*
 * Event payload of a service id and its raw data bytes. The array is stored and returned by
 * reference, so a change made through one holder shows for all.
 */
package com.garvato.core.ent.event;

public final class ISvcDataClient_onSvcDataNotify_EventArgs {

    public final int serviceId;
    public final byte[] data;

    public ISvcDataClient_onSvcDataNotify_EventArgs(int serviceId, byte[] data) {
        this.serviceId = serviceId;
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public int getServiceId() {
        return serviceId;
    }
}

/*
 * Event carrying a list of SuperSeatInfo entries, stored as passed in one final field.
 */
package com.duowan.mobile.entlive.events;

import com.garvato.core.noble.bean.SuperSeatInfo;

import java.util.List;

public final class IEntIdentityClient_updataSuperSeatView_EventArgs {
    public final List<SuperSeatInfo> seats;
    
    public IEntIdentityClient_updataSuperSeatView_EventArgs(List<SuperSeatInfo> seats) {
        this.seats = seats;
    }
}

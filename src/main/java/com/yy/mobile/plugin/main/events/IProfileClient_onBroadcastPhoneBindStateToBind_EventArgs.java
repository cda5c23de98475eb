/*
 * Carries an int phone bind state and has the same shape as the plain onBroadcastPhoneBindState
 * event, differing only in type name.
 */
package com.yy.mobile.plugin.main.events;

public final class IProfileClient_onBroadcastPhoneBindStateToBind_EventArgs
{
    public final int phoneBindState;

    public IProfileClient_onBroadcastPhoneBindStateToBind_EventArgs(int _phoneBindState)
    {
        phoneBindState = _phoneBindState;
    }

    public int getPhoneBindState() {
        return phoneBindState;
    }
}

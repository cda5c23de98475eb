/*
 * Carries an int phone bind state, copied from the constructor argument and returned by
 * getPhoneBindState, with no range check.
 */
package com.yy.mobile.plugin.main.events;

public final class IProfileClient_onBroadcastPhoneBindState_EventArgs
{
    public final int phoneBindState;

    public IProfileClient_onBroadcastPhoneBindState_EventArgs(int _phoneBindState)
    {
        phoneBindState = _phoneBindState;
    }

    public int getPhoneBindState() {
        return phoneBindState;
    }
}

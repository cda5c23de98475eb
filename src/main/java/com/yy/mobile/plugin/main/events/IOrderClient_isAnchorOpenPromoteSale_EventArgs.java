/*
 * Carries one boolean that tells whether promote sale is open, fixed at construction and read
 * through getPromoteOpen.
 */
package com.yy.mobile.plugin.main.events;

public final class IOrderClient_isAnchorOpenPromoteSale_EventArgs
{
    public final boolean promoteOpen;

    public IOrderClient_isAnchorOpenPromoteSale_EventArgs(boolean promoteOpen)
    {
        this.promoteOpen = promoteOpen;
    }

    public boolean getPromoteOpen() {
        return promoteOpen;
    }
}

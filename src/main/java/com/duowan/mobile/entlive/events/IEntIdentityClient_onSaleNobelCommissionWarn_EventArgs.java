/*
 * Event wrapping one SaleNobelCommissionWarn in a final field, readable both directly and through
 * getWarn.
 */
package com.duowan.mobile.entlive.events;

import com.garvato.core.noble.EntIdentity;

public final class IEntIdentityClient_onSaleNobelCommissionWarn_EventArgs {
    public final EntIdentity.SaleNobelCommissionWarn warn;

    public IEntIdentityClient_onSaleNobelCommissionWarn_EventArgs(EntIdentity.SaleNobelCommissionWarn warn){
        this.warn = warn;
    }

    public EntIdentity.SaleNobelCommissionWarn getWarn() {
        return warn;
    }
}

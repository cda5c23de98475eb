/*
 * Response for a sale commission query, holding the uid and a list of SaleNobelCommissionWarn
 * entries. The ArrayList is stored as passed, so getWarnings hands out the same mutable list the
 * poster built.
 */
package com.duowan.mobile.entlive.events;

import com.garvato.core.noble.EntIdentity;

import java.util.ArrayList;

public final class IEntIdentityClient_onSaleNobelCommissionResp_EventArgs {

    public final long uid;
    public final ArrayList<EntIdentity.SaleNobelCommissionWarn> warnings;


    public IEntIdentityClient_onSaleNobelCommissionResp_EventArgs(long uid, ArrayList<EntIdentity.SaleNobelCommissionWarn> warnings){
        this.uid = uid;
        this.warnings = warnings;
    }

    public long getUid() {
        return uid;
    }

    public ArrayList<EntIdentity.SaleNobelCommissionWarn> getWarnings() {
        return warnings;
    }
}

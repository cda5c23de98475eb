/*
 * Carries one long uid in a public, mutable field; the class is not final.
 */
package com.duowan.mobile.entlive.events;

public class IMultiClient_OnUpdateGiftReceiptTokenByUid_EventArgs {
    public long uid;

    public IMultiClient_OnUpdateGiftReceiptTokenByUid_EventArgs(long uid) {
        this.uid = uid;
    }
}

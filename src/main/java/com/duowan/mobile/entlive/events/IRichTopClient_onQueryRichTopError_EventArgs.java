/*
 * Immutable event payload that pairs an IEntProtocol request with an EntError, so a listener can
 * tie the error to the request it came with.
 */
package com.duowan.mobile.entlive.events;

import com.garvato.core.ent.EntError;
import com.garvato.core.ent.protos.IEntProtocol;

public final class IRichTopClient_onQueryRichTopError_EventArgs {
    public final IEntProtocol request;
    public final EntError error;

    public IRichTopClient_onQueryRichTopError_EventArgs(IEntProtocol request, EntError error) {
        this.request = request;
        this.error = error;
    }
}

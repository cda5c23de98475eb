/*
 * Holds one PropsItem reference in a final field; there is no getter, so readers use propsItem
 * directly.
 */
package com.duowan.mobile.entlive.events;

import com.garvato.core.gift.prop.PropsItem;

public final class IPackageClient_onPackagePropsSelect_EventArgs {
    public final PropsItem propsItem;

    public IPackageClient_onPackagePropsSelect_EventArgs(PropsItem propsItem) {
        this.propsItem = propsItem;
    }

}

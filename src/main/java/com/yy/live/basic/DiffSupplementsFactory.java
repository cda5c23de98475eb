/*
 * Chooses modules to add to or remove from a component's template for a named diff. Only one
 * component and diff name pairing is handled; any other pairing yields null.
 */
package com.yy.live.basic;

import com.yy.live.basic.module.management.differentsupplement.DiffSupplement;

import java.util.LinkedList;

public final class DiffSupplementsFactory {

    public static DiffSupplement createDiffSupplement(String componentType, String diffName){
        LinkedList<String> diffAddModuleList = new LinkedList<String>();
        LinkedList<String> diffRemoveModuleList = new LinkedList<String>();
        // Both arguments must be non-null, because equals is called on them, and both must match
        // exactly.
        if (componentType.equals(ComponentNameCollection.liveComponent) && diffName.equals("UnionBaseTemplateDiff")){
            diffRemoveModuleList.add("com.yy.live.module.giftmodule.GiftModule");
            diffRemoveModuleList.add("com.yy.live.module.webactivity.WebActivityModule");
            diffRemoveModuleList.add("com.yy.live.module.leftTopWebView.LeftTopWebViewModule");
            diffRemoveModuleList.add("com.yy.mobile.ui.thirdactionbar.ThirdWebBarModule");
            diffRemoveModuleList.add("com.yy.live.module.treasure.TreasureModule");
            // The add list stays empty, so this diff only removes the five modules above.
            return new DiffSupplement(diffAddModuleList, diffRemoveModuleList);
        }
        // Callers must handle null for every other combination.
        return null;
    }

}

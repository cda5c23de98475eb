/*
 * Carries the recommendShortCut payload typed only as Object, so a listener needs a cast before
 * using it as anything more specific.
 */
package com.yy.mobile.plugin.main.events;

/**
 * ISharpTabsClient.java interface onIsRecommendShortCut() method's arguments
 */
public final class ISharpTabsClient_onIsRecommendShortCut_EventArgs {

    public final Object recommendShortCut;

    public ISharpTabsClient_onIsRecommendShortCut_EventArgs(Object recommendShortCut) {
        this.recommendShortCut = recommendShortCut;
    }

    public Object getRecommendShortCut() {
        return this.recommendShortCut;
    }

}

/*
 * Margin provider for templates without their own class: a fixed top margin converted from dp to
 * pixels, and zero on the other three sides.
 */
package com.duowan.mobile.basemedia.size;

import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.AbsVideoLayoutParser;

public class DefaultTemplateMargin extends AbsTemplateMargin {

    public static final int TOP_MARGIN_DP = 98;

    /**
     * Holds the id as given, or null when the factory received an empty id; none of the margin
     * getters read it.
     */
    public String templateId;

    public DefaultTemplateMargin(String templateId, AbsVideoLayoutParser videoLayoutParser) {
        super(videoLayoutParser);
        this.templateId = templateId;
    }

    @Override
    public int getTopMargin() {
        int topMarginDp = TOP_MARGIN_DP;
        return dpToPx(topMarginDp);
    }

    @Override
    public int getBottomMargin() {
        return 0;
    }

    @Override
    public int getLeftMargin() {
        return 0;
    }

    @Override
    public int getRightMargin() {
        return 0;
    }
}

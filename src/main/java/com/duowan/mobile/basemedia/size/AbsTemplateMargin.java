/*
 * Base for margin providers that keeps the layout parser passed in by the factory and gives
 * subclasses a dp-to-pixel helper using the application context.
 */
package com.duowan.mobile.basemedia.size;

import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.AbsVideoLayoutParser;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.ResolutionUtils;

public abstract class AbsTemplateMargin implements ITemplateMargin {
    public AbsVideoLayoutParser videoLayoutParser;

    public AbsTemplateMargin(AbsVideoLayoutParser videoLayoutParser) {
        this.videoLayoutParser = videoLayoutParser;
    }

    public int dpToPx(float dpValue) {
        // The float result is truncated by the cast, e.g. 2.75 px becomes 2.
        return (int) ResolutionUtils.convertDpToPixel(dpValue, BasicConfig.getInstance().getAppContext());
    }
}

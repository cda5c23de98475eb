/*
 * Static entry point that builds a new template margin factory around the given layout parser on
 * each call.
 */
package com.duowan.mobile.basemedia.size;

import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.AbsVideoLayoutParser;

public final class WatchVideoMarginManager {

    public static TemplateMarginFactory createTemplateMarginFactory(AbsVideoLayoutParser videoLayoutParser) {
        return new TemplateMarginFactory(videoLayoutParser);
    }
}

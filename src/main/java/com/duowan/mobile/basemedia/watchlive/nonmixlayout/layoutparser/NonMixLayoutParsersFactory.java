/*
 * Builds the list of layout parsers for the non-mixed scene, with one instance for each vertical
 * and horizontal layout kind. Each call makes fresh instances, so the two horizontal proxies
 * re-read the clip-bound preference then and choose their concrete parser at that moment.
 */
package com.duowan.mobile.basemedia.watchlive.nonmixlayout.layoutparser;

import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.AbsVideoLayoutParser;
import com.duowan.mobile.basemedia.watchlive.nonmixlayout.layoutparser.horizontal.NormalHorizontal1v1ParserProxy;
import com.duowan.mobile.basemedia.watchlive.nonmixlayout.layoutparser.horizontal.NormalHorizontalSingleParserProxy;
import com.duowan.mobile.basemedia.watchlive.nonmixlayout.layoutparser.vertical.NormalHotChatParser;
import com.duowan.mobile.basemedia.watchlive.nonmixlayout.layoutparser.vertical.NormalVertical1v1Parser;
import com.duowan.mobile.basemedia.watchlive.nonmixlayout.layoutparser.vertical.NormalVerticalMeAsLinkerParser;
import com.duowan.mobile.basemedia.watchlive.nonmixlayout.layoutparser.vertical.NormalVerticalSingle4v3ParserProxy;
import com.duowan.mobile.basemedia.watchlive.nonmixlayout.layoutparser.vertical.NormalVerticalSingleFullParser;

import java.util.Arrays;
import java.util.List;

/**
 * The factory which create the NonMix scene
 *
 */
public class NonMixLayoutParsersFactory {

    public static List<AbsVideoLayoutParser> createParsers() {
        // Arrays.asList gives a fixed-size list in the order written, so callers cannot add or
        // remove parsers. The two horizontal parsers accept disjoint video counts (1 and 2).
        return Arrays.asList(
                new NormalHotChatParser(),
                new NormalVerticalMeAsLinkerParser(),
                new NormalVerticalSingleFullParser(),
                new NormalVerticalSingle4v3ParserProxy(),
                new NormalVertical1v1Parser(),
                new NormalHorizontalSingleParserProxy(),
                new NormalHorizontal1v1ParserProxy()
        );
    }
}

/*
 * Supplies the complete set of video layout parsers, in one fixed order.
 */
package com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser;

import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.horizontal.BaiduGameLiveHorizontalFullParser;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.horizontal.HorizontalFullParserProxy;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.vertical.BaiduGameLiveParser;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.vertical.MaskedKingParser;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.vertical.ParkourParser;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.vertical.PartyLiveParser;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.vertical.PartyLiveParserForFullScreen;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.vertical.PulsePkParser;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.vertical.TeamPKParser;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.vertical.UnderCoverParser;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.vertical.UnknownLayoutParser;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.vertical.Vertical4V3BugFixParser;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.vertical.Vertical4V3ParserProxy;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.vertical.VerticalFoldFullParser;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.vertical.VerticalFullParser;
import com.duowan.mobile.basemedia.watchlive.mixlayout.layoutparser.vertical.VerticalMeAsLinkerParser;

import java.util.Arrays;
import java.util.List;

public class MixLayoutParsersFactory {
    /**
     * Each call creates fresh parser instances, so no parser state is shared between returned
     * lists. Arrays.asList gives a fixed-size list: entries can be replaced, but adding or
     * removing throws UnsupportedOperationException. The order matters to any caller that picks
     * the first parser whose accepts returns true: the full-screen party parser is placed first,
     * as its own comment says, and UnknownLayoutParser is last, so a parser added after it would
     * be reached only after it in such a search.
     */
    public static List<AbsVideoLayoutParser> getAllParsers() {
        return  Arrays.asList(
                new PartyLiveParserForFullScreen(),  //放在全屏布局的第一个
                new PartyLiveParser(),
                new ParkourParser(),
                new PulsePkParser(),
                new MaskedKingParser(),
                new BaiduGameLiveParser(),
                new TeamPKParser(),
                new UnderCoverParser(),
                new VerticalMeAsLinkerParser(),
                new Vertical4V3BugFixParser(),
                new Vertical4V3ParserProxy(),
                new VerticalFoldFullParser(),
                new VerticalFullParser(),
                new BaiduGameLiveHorizontalFullParser(),
                new HorizontalFullParserProxy(),
                new UnknownLayoutParser()
        );
    }
}

package com.garvato.core.live.livedata;

/** A row of three home items (HomeListInfo's three-column modules). */
public class TripleItemInfo {
    public HomeItemInfo first;
    public HomeItemInfo second;
    public HomeItemInfo third;
}

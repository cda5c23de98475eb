package com.duowan.mobile.basemedia.watchlive.newslide.data;

/**
 * Flavour-specific source of the slide channel list: when enabled, its url replaces the default
 * recommend url.
 */
public interface ISlipChannelDiversity {
    boolean isDiversityEnabled();

    String getRequestUrl();

    void reset();
}

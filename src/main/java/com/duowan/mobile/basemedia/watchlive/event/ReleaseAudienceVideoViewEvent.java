package com.duowan.mobile.basemedia.watchlive.event;

/**
 * Asks the holder of the audience video view to release it.
 */
public class ReleaseAudienceVideoViewEvent {
}

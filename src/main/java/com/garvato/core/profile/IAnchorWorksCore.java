/*
 * Contract for first-page and next-page requests of an anchor's artistic and replay works.
 */
package com.garvato.core.profile;

public interface IAnchorWorksCore {
    void requestAnchorWorksNextPage(long userId);

    void requestAnchorWorks(long userId);


    void requestAnchorReplayWorks(long userId,int offline);

    void requestAnchorReplayWorksNextPage(long userId,int offline);
}

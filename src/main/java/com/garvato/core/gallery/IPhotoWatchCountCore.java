/*
 * Accumulates photo view counts per uid and photo, with explicit flush and stop controls.
 */
package com.garvato.core.gallery;

public interface IPhotoWatchCountCore {

    void addWatchCount(long uid, long photoId, int analyzeCount);

    void stopFlush();

    void flushCounts();
}

/*
 * Contract to apply or remove a video effect, keyed by id.
 */
package com.yy.mobile.liveapi.mobilelive.api;

public interface IVideoEffectCompatCore {
    void applyEffect(String id, int tag, String path);

    void removeEffect(String id);
}

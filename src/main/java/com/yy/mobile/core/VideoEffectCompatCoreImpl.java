/*
 * Adapts IVideoEffectCompatCore to the VideoEffectCompatManager singleton: applying an effect
 * updates the parameter at an index for an effect directory, and removing one unloads that
 * directory's effect.
 */
package com.yy.mobile.core;

import com.yy.mobile.VideoEffectCompatManager;
import com.yy.mobile.liveapi.mobilelive.api.IVideoEffectCompatCore;
import com.garvato.core.AbstractBaseCore;

public class VideoEffectCompatCoreImpl extends AbstractBaseCore implements IVideoEffectCompatCore {

    @Override
    public void applyEffect(String dirPath, int index, String params) {
        VideoEffectCompatManager.getInstance().updateEffectParam(dirPath, index, params);
    }

    @Override
    public void removeEffect(String dirPath) {
        VideoEffectCompatManager.getInstance().unloadEffect(dirPath);
    }
}

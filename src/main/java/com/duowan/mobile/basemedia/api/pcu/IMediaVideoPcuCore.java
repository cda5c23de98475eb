package com.duowan.mobile.basemedia.api.pcu;

import com.garvato.core.IBaseCore;

/**
 * Video watching (PCU) reports; the screen orientation goes into them.
 */
public interface IMediaVideoPcuCore extends IBaseCore {
    void changeOrientation(int orientation);
}

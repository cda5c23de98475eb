/*
 * Reads and writes the auxiliary video view site on the MediaVideoViewSiteCompat singleton, so
 * this core holds no state of its own and shares that value with every other user of the
 * singleton.
 */
package com.duowan.mobile.basemedia.channel;

import com.duowan.mobile.basemedia.watchlive.MediaVideoViewSiteCompat;
import com.yy.mobile.ui.meidabasicvideoview.IMediaAuxiliaryVideoViewFrameCore;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.garvato.core.AbstractBaseCore;

public class MediaAuxiliaryVideoViewFrameCoreImp extends AbstractBaseCore implements IMediaAuxiliaryVideoViewFrameCore  {
    @Override
    public MediaVideoViewSite getViewSite() {
        return MediaVideoViewSiteCompat.getInstance().getAuxiliaryVideoViewFrame();
    }

    @Override
    public void setViewSite(MediaVideoViewSite site) {
        MediaVideoViewSiteCompat.getInstance().setAuxiliaryVideoViewFrame(site);
    }
}

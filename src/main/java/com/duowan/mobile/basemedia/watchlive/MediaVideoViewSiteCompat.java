/*
 * Shared holder for three video view sites of the watch-live screen: first, auxiliary and anchor
 * preview. Setting the first or auxiliary site posts a MediaVideoViewSiteChangeEvent on RxBus
 * carrying both sites, while the anchor preview site changes silently. Getters never hand out
 * null: a missing site is replaced by an empty MediaVideoViewSite, which is stored and returned on
 * later calls.
 */
package com.duowan.mobile.basemedia.watchlive;

import com.yy.mobile.RxBus;
import com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.util.log.MLog;

public class MediaVideoViewSiteCompat {

    public static final String TAG = "MediaVideoViewSiteCompat";

    public MediaVideoViewSite auxiliaryViewSite;
    public MediaVideoViewSite firstViewSite;
    public MediaVideoViewSite anchorPreviewSite;

    /**
     * The nested holder class defers creating the instance until first use, and JVM class
     * initialization makes that creation happen once even with concurrent callers.
     */
    private static class Holder{
        public static final MediaVideoViewSiteCompat INSTANCE = new MediaVideoViewSiteCompat();
        public static MediaVideoViewSiteCompat getInstance() {
            return INSTANCE;
        }
    }

    public static MediaVideoViewSiteCompat getInstance(){
        return Holder.getInstance();
    }

    private MediaVideoViewSiteCompat() {

    }


    private void notifyViewSiteChange() {
        MediaVideoViewSiteChangeEvent  event=new MediaVideoViewSiteChangeEvent();
        // Null sites become empty ones so subscribers can read both event fields without null
        // checks; these placeholders are not stored back into the fields.
        event.firstSite=this.firstViewSite!=null?this.firstViewSite:new  MediaVideoViewSite();
        event.secondSite=this.auxiliaryViewSite!=null?this.auxiliaryViewSite:new  MediaVideoViewSite();
        MLog.infoTagged(TAG,"notifyVideoViewSiteChange called: %s",event);
        RxBus.getDefault().post(event);
    }

    public void setAuxiliaryVideoViewFrame(MediaVideoViewSite viewSite) {
        MLog.infoTagged(TAG, "setAuxiliaryVideoViewFrame called with: oldViewSite: %s, newViewSite: %s", auxiliaryViewSite, viewSite);
        // Null is accepted; the event will then carry an empty site, and the next getter call
        // stores a fresh empty one.
        auxiliaryViewSite=viewSite;
        notifyViewSiteChange();
    }

    public  MediaVideoViewSite getAuxiliaryVideoViewFrame() {
        return getAuxiliaryVideoViewFrame(true);
    }

    /**
     * showLog lets frequent callers skip the info log; the stored field itself is returned, not a
     * copy.
     */
    public  MediaVideoViewSite getAuxiliaryVideoViewFrame(boolean showLog) {
        if (auxiliaryViewSite == null) {
            auxiliaryViewSite = new MediaVideoViewSite();
        }
        if(showLog){
            MLog.infoTagged(TAG,"getAuxiliaryVideoViewFrame called: %s", auxiliaryViewSite);
        }
        return auxiliaryViewSite;
    }



    public void setFirstVideoViewFrame(MediaVideoViewSite viewSite) {
        MLog.infoTagged(TAG,"setFirstVideoViewFrame called with: oldViewSite: %s, newViewSite: %s", firstViewSite, viewSite);
        firstViewSite=viewSite;
        notifyViewSiteChange();
    }

    public  MediaVideoViewSite getFirstVideoViewFrame() {
        return getFirstVideoViewFrame(true);
    }

    public  MediaVideoViewSite getFirstVideoViewFrame(boolean showLog) {
        if (firstViewSite == null) {
            firstViewSite = new MediaVideoViewSite();
        }
        if(showLog){

            MLog.infoTagged(TAG,"getFirstVideoViewFrame called: %s", firstViewSite);
        }
        return firstViewSite;
    }

    public void setAnchorPreviewSite(MediaVideoViewSite mediaVideoViewSite) {
        MLog.infoTagged(TAG,"setAnchorPreviewSite called with: oldSite:%s, newSite:%s", anchorPreviewSite, mediaVideoViewSite);
        // Unlike the first and auxiliary setters, this does not post a change event.
        this.anchorPreviewSite = mediaVideoViewSite;
    }

    public MediaVideoViewSite getAnchorPreviewSite() {
        if (anchorPreviewSite == null) {
            MLog.info(TAG,"getAnchorPreviewSite: null mAnchorPreviewSite");
            anchorPreviewSite = new MediaVideoViewSite();
        }
        return anchorPreviewSite;
    }



    /**
     * Returns true when the first site's video height exceeds its width, e.g. width 720 and height
     * 1280 gives true, while 1280 by 720 or equal sides give false.
     */
    public boolean isWiderThanTall() {
        MediaVideoViewSite site = getFirstVideoViewFrame();
        if(site != null) {
            MLog.debug(TAG, "viewSite info: " + site.toString());
            return site.getVideoHeight() > site.getVideoWidth();
        }
        return false;
    }

    /**
     * Only the first and auxiliary sites are replaced with empty ones; the anchor preview site is
     * kept and no change event is posted.
     */
    public void reset(){
        MLog.info(TAG,"reset called:");
        auxiliaryViewSite=new MediaVideoViewSite();
        firstViewSite=new MediaVideoViewSite();
    }

}

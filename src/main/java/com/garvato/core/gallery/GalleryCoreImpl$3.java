/*
 * Response listener for the person gallery query: it logs the raw string, then schedules the
 * parsing step on YYSchedulers.scheduler, passing along the core and uid it was built with.
 */
package com.garvato.core.gallery;

import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.util.YYSchedulers;
import com.yy.mobile.util.log.MLog;

public class GalleryCoreImpl$3 implements ResponseListener<String> {
    public final GalleryCoreImpl core;
    public final long uid;

    public GalleryCoreImpl$3(GalleryCoreImpl core, long uid) {
        this.core = core;
        this.uid = uid;
    }

    @Override
    public void onResponse(String response) {
        MLog.infoTagged("GalleryCoreImpl", "queryPersonGallery response: %s", response);
        YYSchedulers.scheduler.scheduleDirect(new GalleryCoreImpl$3$1(this, response));
    }
}

/*
 * Parses a person-page gallery response and reports the outcome back to GalleryCoreImpl. A
 * non-zero result, a missing data object or any exception goes to access$000 with the uid, while a
 * successful Gson parse passes the PersonPagePhotoInfo and uid to access$100.
 */
package com.garvato.core.gallery;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.gallery.module.PersonPagePhotoInfo;

public class GalleryCoreImpl$3$1 implements Runnable {
    public final GalleryCoreImpl$3 outer;
    public final String response;

    public GalleryCoreImpl$3$1(GalleryCoreImpl$3 outer, String response) {
        this.outer = outer;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            JsonParser parser = new JsonParser();
            JsonObject obj = parser.parse(response).getAsJsonObject();
            // If result is absent, getAsJsonPrimitive yields null and getAsInt throws, which the
            // catch below routes to the failure path.
            if(obj.getAsJsonPrimitive("result").getAsInt() != 0) {
                GalleryCoreImpl.access$000(outer.core, outer.uid);
                return;
            }

            // A data value that is not an object throws here and is handled by the catch.
            obj = obj.getAsJsonObject("data");
            if(obj == null) {
                GalleryCoreImpl.access$000(outer.core, outer.uid);
                return;
            }

            PersonPagePhotoInfo info = new Gson().fromJson(obj, PersonPagePhotoInfo.class);
            GalleryCoreImpl.access$100(outer.core, info, outer.uid);
        } catch(Throwable t) {
            MLog.errorWithThrowableTag("GalleryCoreImpl", "queryPersonGallery error: %s", t, new Object[0]);
            GalleryCoreImpl.access$000(outer.core, outer.uid);
        }
    }
}

package com.yy.mobile.util;

import android.app.Activity;

import com.yy.mobile.newphotopick.BusinessType;
import com.yy.mobile.newphotopick.SelectorFactory;
import com.yy.mobile.newphotopick.YImageEngine;
import com.yy.mobile.newphotopick.internal.imageengine.impl.GlideEngine;

import java.util.ArrayList;

/**
 * Starts the photo picker (the new picker, {@link YImageEngine}) for a result. The picked paths
 * come back to the activity's onActivityResult under the request code given here. The picker of
 * this build has no crop stage, so the crop flag only chooses the business type: a cropped pick is
 * taken as a portrait.
 */
public class PhotoUtils {

    /**
     * Picks up to maxSelectNum photos, the camera offered beside the album.
     */
    public static void takePhoto(Activity activity, int requestCode, int maxSelectNum, int crop) {
        takePhotoWithPaths(activity, requestCode, maxSelectNum, crop, null);
    }

    /**
     * Like {@link #takePhoto(Activity, int, int, int)}, with the given paths already selected
     * (null or empty: nothing selected).
     */
    public static void takePhotoWithPaths(Activity activity, int requestCode, int maxSelectNum, int crop,
                                          ArrayList<String> selectedPaths) {
        if (activity == null) {
            return;
        }
        SelectorFactory factory = YImageEngine.Companion.from(activity).newSelectorFactory()
                .setImageEngine(new GlideEngine())
                .setMaxSelectable(maxSelectNum)
                .setShowCamera(true)
                .setBusinessType(crop != 0 ? BusinessType.HEAD_PORTRAIT : BusinessType.NORMAL);
        if (selectedPaths != null && !selectedPaths.isEmpty()) {
            factory.setSelectedPaths(selectedPaths);
        }
        factory.launch(requestCode);
    }
}

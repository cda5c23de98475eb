package com.yy.mobile.util;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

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

    /**
     * Opens the picture taker (route /Media/TakePhoto: album or camera) to add photos; the chosen
     * paths come back under request code 2011 in the "portrait_clip_key" string array.
     */
    public static void showPhotoPicker(Activity activity, Fragment fragment, ArrayList<String> selectedPaths,
                                       boolean multiple) {
        startPictureTaker(activity, fragment, 2011, selectedPaths, multiple);
    }

    /**
     * Like {@link #showPhotoPicker}, with the current selection shown as picked; the returned paths
     * replace it (request code 2010).
     */
    public static void openPhotoPicker(Activity activity, Fragment fragment, ArrayList<String> selectedPaths,
                                       boolean multiple) {
        startPictureTaker(activity, fragment, 2010, selectedPaths, multiple);
    }

    private static void startPictureTaker(Activity activity, Fragment fragment, int requestCode,
                                          ArrayList<String> selectedPaths, boolean multiple) {
        if (activity == null && fragment != null) {
            activity = fragment.getActivity();
        }
        if (activity == null) {
            return;
        }
        Postcard postcard = ARouter.getInstance().build("/Media/TakePhoto")
                .withInt("take_photo_method_key", 3)
                .withInt("act_style_key", 1)
                .withInt("params_picture_amount", multiple ? 9 : 1);
        if (selectedPaths != null) {
            postcard.withStringArrayList("act_extra_key_selected", selectedPaths);
        }
        postcard.navigation(activity, requestCode);
    }
}

package com.yy.mobile.util;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import com.yy.mobile.newphotopick.BusinessType;
import com.yy.mobile.newphotopick.SelectorFactory;
import com.yy.mobile.newphotopick.YImageEngine;
import com.yy.mobile.newphotopick.internal.imageengine.impl.GlideEngine;
import com.yy.mobile.ui.photo.PhotoConstant;
import com.yy.mobile.ui.utils.NavigationUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts the photo picker (the new picker, {@link YImageEngine}) for a result. The picked paths
 * come back to the activity's onActivityResult under the request code given here. The picker of
 * this build has no crop stage, so the crop flag only chooses the business type: a cropped pick is
 * taken as a portrait.
 */
public class PhotoUtils {

    /**
     * The picture taker is named by its class name: it lives in the page layer above this class.
     */
    private static final String PICTURE_TAKER_ACTIVITY = "com.yy.mobile.ui.profile.takephoto.PictureTakerActivity";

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
     * Opens the picture taker for a result under requestCode. method chooses what the taker starts
     * with (1 camera, 2 system album, 3 multi-select album) and style its page (see the taker's
     * styles); the chosen pictures come back under {@link PhotoConstant#portraitClipKey}.
     */
    public static void openCameraOrAlbum(Activity activity, int requestCode, int method, int style) {
        selectPhotos(activity, null, requestCode, method, style, null);
    }

    /**
     * Like {@link #openCameraOrAlbum(Activity, int, int, int)}, with the given paths already selected
     * and the flag the taker passes on when it jumps (either may be null).
     */
    public static void selectPhotos(Activity activity, ArrayList<String> selectedPaths, int requestCode,
                                    int method, int style, String flagOfJump) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent().setClassName(activity, PICTURE_TAKER_ACTIVITY);
        intent.putExtra(PhotoConstant.takePhotoMethodKey, method);
        intent.putExtra(PhotoConstant.actStyleKey, style);
        intent.putExtra(PhotoConstant.fromReqCodeKey, requestCode);
        if (selectedPaths != null) {
            intent.putStringArrayListExtra(PhotoConstant.actExtraKeySelected, selectedPaths);
        }
        if (flagOfJump != null) {
            intent.putExtra(PhotoConstant.flagOfJumpKey, flagOfJump);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Shows the picture named by "url" in the page's JSON full screen.
     */
    public static void previewPhoto(Activity activity, String json) throws JSONException {
        String url = new JSONObject(json).optString("url");
        if (activity == null || url.isEmpty()) {
            return;
        }
        NavigationUtils.toPhotoDisplay(activity, url);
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

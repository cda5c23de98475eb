/*
 * Implements IPhotoComponent by requesting storage permission and placing the PhotoUtils call
 * inside the callback passed to requestStoragePermission; the two overloads differ only in whether
 * crop output paths are forwarded.
 */
package com.yy.mobile.ui.profile;

import android.app.Activity;

import com.yy.mobile.policy.dialog.IPerConstantKt;
import com.yy.mobile.ui.profile.uicore.IPhotoComponent;
import com.yy.mobile.util.PhotoUtils;

import java.util.ArrayList;

public class PhotoComponentImpl implements IPhotoComponent {

    @Override
    public void takePhoto(Activity act, int requestCode, int maxSelectNum, int crop, ArrayList<String> cropOutput) {
        // The lambda captures the activity and every argument, so they are used as they were at
        // call time whenever the callback runs.
        IPerConstantKt.requestStoragePermission(act, () -> {
            PhotoUtils.takePhotoWithPaths(act, requestCode, maxSelectNum, crop, cropOutput);
        });
    }

    @Override
    public void takePhoto(Activity act, int requestCode, int maxSelectNum, int crop) {
        IPerConstantKt.requestStoragePermission(act, () -> {
            PhotoUtils.takePhoto(act, requestCode, maxSelectNum, crop);
        });
    }
}

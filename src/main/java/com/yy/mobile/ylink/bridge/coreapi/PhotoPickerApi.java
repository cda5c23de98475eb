/*
 * Abstract BaseApi declaring takePhoto with maxPhoto, requestCode and globalType. One overload
 * adds an ArrayList of photos already selected.
 */
package com.yy.mobile.ylink.bridge.coreapi;

import android.app.Activity;
import java.util.ArrayList;

public abstract class PhotoPickerApi extends BaseApi {
    public abstract void takePhoto(Activity activity, int maxPhoto, int requestCode, int globalType);

    public abstract void takePhoto(Activity activity, int maxPhoto, int requestCode, int globalType, ArrayList<String> selectPhotos);
}

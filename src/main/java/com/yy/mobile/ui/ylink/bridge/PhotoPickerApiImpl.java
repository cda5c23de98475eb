/*
 * Forwards photo picking to PhotoUtils. The request code is moved ahead of the maximum count, and
 * the second overload also passes the already selected photo paths.
 */
package com.yy.mobile.ui.ylink.bridge;

import android.app.Activity;

import com.yy.mobile.util.PhotoUtils;
import com.yy.mobile.ylink.bridge.coreapi.PhotoPickerApi;

import java.util.ArrayList;

public class PhotoPickerApiImpl extends PhotoPickerApi {
	@Override
	public void takePhoto(Activity activity, int maxPhoto, int requestCode, int globalType) {
		PhotoUtils.takePhoto(activity, requestCode, maxPhoto, globalType);
	}

	@Override
	public void takePhoto(Activity activity, int maxPhoto, int requestCode, int globalType, ArrayList<String> selectPhotos) {
		PhotoUtils.takePhotoWithPaths(activity, requestCode, maxPhoto, globalType, selectPhotos);
	}
}

/*
 * Picks a user's avatar URL and passes it, with the user's icon index, to
 * FaceHelperFactory.loadFace, or shows the default drawable when the user is null. The two loaders
 * differ only in which URL field they try first, and a separate helper maps an icon index to a
 * color resource.
 */
package com.yy.mobile.util;

import android.text.TextUtils;

import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.ui.home.FaceHelperFactory;
import com.yy.union.builtin.R;
import com.garvato.core.user.UserInfo;

public class FaceHelper extends FaceHelperFactory {
	public static final String TAG = "FaceHelper";

	/**
	 * Only index 0x0d maps to R.color.white; every other index falls through to
	 * R.color.common_color_7.
	 */
	public static int pickBackgroundColor(int iconIndex) {
		switch (iconIndex) {
		case 0x0d:
			return R.color.white;

		default:
			break;
		}

		return R.color.common_color_7;
	}

	/**
	 * Tries iconUrl, then the 100, 144 and 640 variants, and takes the first non-empty one; if all
	 * are empty, an empty string is passed on.
	 */
	public static void loadFace(UserInfo user, FaceType type, RecycleImageView imageView, ImageConfig config,
			int defaulDrawable) {
		if (user == null) {
			imageView.setImageResource(defaulDrawable);
			return;
		}
		String iconUrl = "";
		if (!TextUtils.isEmpty(user.iconUrl)) {
			iconUrl = user.iconUrl;
		} else if (!TextUtils.isEmpty(user.iconUrl_100_100)) {
			iconUrl = user.iconUrl_100_100;
		} else if (!TextUtils.isEmpty(user.iconUrl_144_144)) {
			iconUrl = user.iconUrl_144_144;
		} else if (!TextUtils.isEmpty(user.iconUrl_640_640)) {
			iconUrl = user.iconUrl_640_640;
		}
		FaceHelperFactory.loadFace(iconUrl, user.iconIndex, type, imageView, config, defaulDrawable);
	}

	/**
	 * Tries the largest variant first, down to 100, then falls back to iconUrl even when it is
	 * empty or null.
	 */
	public static void loadLargeFace(UserInfo user, FaceType type, RecycleImageView imageView, ImageConfig config,
			int defaulDrawable) {
		if (user == null) {
			imageView.setImageResource(defaulDrawable);
			return;
		}
		String iconUrl = "";
		if (!TextUtils.isEmpty(user.iconUrl_640_640)) {
			iconUrl = user.iconUrl_640_640;
		} else if (!TextUtils.isEmpty(user.iconUrl_144_144)) {
			iconUrl = user.iconUrl_144_144;
		} else if (!TextUtils.isEmpty(user.iconUrl_100_100)) {
			iconUrl = user.iconUrl_100_100;
		} else {
			iconUrl = user.iconUrl;
		}
		FaceHelperFactory.loadFace(iconUrl, user.iconIndex, type, imageView, config, defaulDrawable);
	}
}

/*
 * Declares how a photo is taken from the gallery or camera, optionally clipped. It also holds the
 * intent extra keys, request codes, style codes and source-method codes that callers pass to
 * takePhoto and read back from results.
 */
package com.yy.mobile.ui.profile.uicore;

import android.app.Activity;

import java.util.ArrayList;

/**
 * 拍照组件
 *
 */
public interface IPhotoComponent {

	public static final String EXTRA_KEY_SELECTED = "act_extra_key_selected";
	public static final String STYLE_KEY = "act_style_key";
	public static final String PHOTO_PATH = "edit_photo_path_key";
	public static final String PHOTO_METHOD = "take_photo_method_key";
	public static final String CLIP_KEY = "portrait_clip_key";
	public static final String TAKE_PHOTO_FILE_PATH = "take_photo_file_path";

	/**
	 * Plain portrait requests use 2010 and 2011, and the clip variants use 3010 and 3011. In each
	 * pair the last digit follows the source: 0 for gallery, 1 for camera, matching Method.GALLERY
	 * and Method.CAMERA.
	 */
	public static final int REQUEST_CODE_GALLERY_AS_PORTRAIT = 2010;
	public static final int REQUEST_CODE_CAMERA_AS_PORTRAIT = 2011;

	public static final int REQUEST_CODE_GALLERY_AS_PORTRAIT_CLIP = 3010;
	public static final int REQUEST_CODE_CAMERA_AS_PORTRAIT_CLIP = 3011;

	// 该值为失败的默认值
	public static final int RESULT_FAIL = 2;

	public interface Style {
		public static final int STYLE_1 = 1;
		public static final int STYLE_2 = 2;
		public static final int STYLE_3 = 3;
		public static final int STYLE_4 = 4;
		public static final int STYLE_5 = 5;
	}

	/**
	 * Values passed as methodCode; only GALLERY and CAMERA are named in the takePhoto
	 * documentation.
	 */
	public interface Method {
		public static final int GALLERY = 0;
		public static final int CAMERA = 1;
		public static final int CLIP = 2;
		public static final int OTHER = 3;
	}

	/**
	 * @param methodCode
	 *            图片来源：图库：{@link IPhotoComponent.Method#GALLERY},
	 *            拍照：{@link IPhotoComponent.Method#CAMERA}
	 */
	public void takePhoto(Activity activity, int requestCode, int style, int methodCode);

	public void takePhoto(Activity activity, int requestCode, int style, int methodCode, ArrayList<String> filterArray);

}

/*
 * Drives the crop step of the picture-taker activity. processPaths copies the first chosen image
 * to a timestamped temp file off the main thread, decodes it and shows it in a square, fixed-ratio
 * crop view. The use button saves the cropped bitmap as a JPEG temp file, returns its path under
 * "portrait_clip_key" with RESULT_OK, or result code 2 on failure, and finishes. Retake restarts
 * capture and rotate turns the image 90 degrees. tempImagePath holds the working copy between
 * these steps and is deleted on use, retake and cancel. getContentView must run before the copy
 * callback, since it creates cropImageView.
 */
package com.yy.mobile.ui.profile.takephoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageUtil;
import com.yy.mobile.ui.widget.cropper.CropImageView;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.TimeUtils;
import com.yy.mobile.util.YYFileUtils;
import com.yy.mobile.util.YYSchedulers;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * 拍照/从相册中获取图片时，返回的本地临时图片的裁剪操作。见 {@link com.yy.mobile.ui.profile.takephoto.PictureTakerActivity}
 * 本类中创建的临时图片名为“photo_clip_temp{timestamp}.jpg”
 *
 * @see PictureTakerActivity
 */
public class PhotoEditController implements PictureTakerActivity.IController {

    private static final String LOG_TAG = "PhotoEditController";

    private final PictureTakerActivity activity;
    private CropImageView cropImageView;

    private static final String TEMP_CLIP_PREFIX = "photo_clip_temp";//临时的截取文件名前缀

    private static final String JPG_SUFFIX = ".jpg";

    private String tempImagePath;// 选中图片后临时复制出的图片路径，结束时需要删除

    /**
     * Kept so a value set through setEnabled2 before the view exists is applied when
     * getContentView creates the crop view.
     */
    private boolean enabled;

    public PhotoEditController(PictureTakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public View getContentView() {
        View layout = LayoutInflater.from(activity).inflate(R.layout.mn_im_photo_edit, null);
        cropImageView = (CropImageView) layout.findViewById(R.id.photo_edit);
        cropImageView.setEnabled(enabled);
        cropImageView.setFixedAspectRatio(true);
        layout.findViewById(R.id.btn_use).setOnClickListener(useListener);
        layout.findViewById(R.id.btn_retake).setOnClickListener(retakeListener);
        bindClick(layout, R.id.btn_rotate, rotateListener);
        // The listener is never removed, so the 1:1 ratio is reapplied on every layout pass of
        // this layout.
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout() {
                cropImageView.setAspectRatio(1, 1);
            }
        });
        return layout;
    }

    @Override
    public void processPaths(final String[] picturePaths, int requestCode, int resultCode, CompositeDisposable compositeDisposable) {
        // Only the first path is used; an empty array yields null and the activity finishes.
        String bmpPath = picturePaths.length > 0 ? picturePaths[0] : null;
        MLog.info(LOG_TAG, "onResult bmpPath = " + bmpPath);
        // A path with no '.' is rejected because its extension is needed to name the copy.
        if (FP.isNullOrEmpty(bmpPath) || bmpPath.lastIndexOf(".") == -1) {
            MLog.error(LOG_TAG, "onResult bmpPath is null");
            finishActivity();
        } else {
            final String sourcePath = bmpPath;
            String suffix = YYFileUtils.getFileExtension(bmpPath);
            // The current time in the name gives each pick its own copy in the temp directory.
            final String avatarPath = YYFileUtils.getTempFile(
                    activity, "avater" + System.currentTimeMillis() + suffix).getAbsolutePath();
            // Added to the caller's composite so the caller can dispose the copy and its callback.
            compositeDisposable.add(Single.create(new SingleOnSubscribe<Boolean>() {
                @Override
                public void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
                    boolean copy = YYFileUtils.copyFileQuietly(sourcePath, avatarPath);
                    emitter.onSuccess(copy);
                }
            }).subscribeOn(YYSchedulers.ioScheduler)
                    .observeOn(YYSchedulers.mainThreadScheduler)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean copy) throws Exception {
                            if(copy){
                                // tempImagePath is set only after a successful copy, so
                                // deleteTempImage never targets a file this copy did not produce.
                                tempImagePath = avatarPath;
                                // Decoding uses the copy rather than the source path, so the
                                // source file is never modified.
                                Bitmap displayBitmap = ImageUtil.decodeFile(tempImagePath, ImageConfig.defaultConfig());
                                if (displayBitmap == null) {
                                    MLog.error(LOG_TAG, "onResult decodeSampledBitmapFile not successful bmpPath = " + sourcePath);
                                    finishActivity();
                                } else {
                                    cropImageView.setImageBitmap(displayBitmap);
                                }
                            } else {
                                MLog.error(LOG_TAG, "onResult copy file not successful bmpPath = " + sourcePath);
                                finishActivity();
                            }
                        }
                    }));
        }
    }

    @Override
    public void onCancel() {
        // Only the result is set here; finishing the activity is left to the caller.
        deleteTempImage();
        activity.setResult(Activity.RESULT_CANCELED);
    }

    private void bindClick(View contentView, int id, View.OnClickListener clickListener) {
        final ImageView imageView = (ImageView) contentView.findViewById(id);
        imageView.setOnClickListener(clickListener);
    }

    /**
     * 重拍按钮点击，重新拍照并删除临时图片
     */
    private final View.OnClickListener retakeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Capture is restarted first, then the old working copy is deleted and its path
            // cleared.
            activity.takePhoto();
            deleteTempImage();
        }
    };

    /**
     * 对图片进行 90度 的旋转
     */
    private final View.OnClickListener rotateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            cropImageView.rotateImage(90);
        }
    };

    /**
     * “使用”按钮点击，保存当前图片，结束 Activity并将保存的图片路径传递到上一级
     */
    private final View.OnClickListener useListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //保存裁剪后的图片到本地
            try {
                // A null crop sets result code 2, the same code used when saving throws.
                final Bitmap croppedImage = cropImageView.getCroppedImage();
                if (croppedImage != null) {
                    // The timestamp keeps successive clips from overwriting each other.
                    String clipPath = TEMP_CLIP_PREFIX + TimeUtils.getTimeStamp() + JPG_SUFFIX;
                    final File destFile = YYFileUtils
                            .getTempFile(activity, clipPath);
                    // Saved as JPEG at quality 80; the returned path points to this file.
                    YYFileUtils.saveBitmapToFile(croppedImage, destFile.getPath(), Bitmap.CompressFormat.JPEG, 80);
                    // The working copy is removed only after the save call returns; if saving
                    // throws, the catch block skips this line.
                    deleteTempImage();
                    Intent retIntent = new Intent();
                    retIntent.putExtra("portrait_clip_key", destFile.getPath());
                    activity.setResult(Activity.RESULT_OK, retIntent);
                } else {
                    activity.setResult(2);
                }
            } catch (Exception e) {
                MLog.errorWithThrowable(LOG_TAG, e);
                activity.setResult(2);
            }

            // The activity finishes on every path: success, null crop or exception.
            activity.finish();
        }
    };

    /**
     * The path is nulled after deleting, so repeated calls from use, retake and cancel do nothing.
     */
    public void deleteTempImage() {
        if (tempImagePath != null) {
            MLog.info(LOG_TAG, "deleteTempImage path = " + tempImagePath);
            com.yy.mobile.util.FileUtil.deleteFile(tempImagePath);
            tempImagePath = null;
        }
    }

    private void finishActivity() {
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Applies at once when the crop view exists; otherwise the stored value is picked up by
     * getContentView.
     */
    public void setEnabled2(boolean enabled) {
        this.enabled = enabled;
        if (cropImageView != null) {
            cropImageView.setEnabled(enabled);
        }
    }
}

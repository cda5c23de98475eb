/*
 * Drives a cover-photo clipping screen: it binds the edit layout's views, passes a picked or
 * camera-taken image to a clip presenter, warns when the source image is too small, and on
 * confirmation saves the clipped bitmap as a JPEG and finishes the activity with its path.
 * initPhotoEditContentView must run first, because it finds the views, creates the presenter and
 * routes both buttons to onClick. After that, onGetPhoto hands the file path to the presenter, and
 * checkClipImageSize places and shows the warning tip. onClick branches on the current button
 * labels, so the label texts act as a small state machine. photoFilePath, photoFromCamera,
 * finishOnExit and requestLandscape are shared state that the close, retry and upload paths all
 * read.
 */
package com.yy.mobile.ui.mobilelive;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.configcenter.Publess;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.utils.BuildCompat;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.abtest.yreadundertakeopt.OsUtil;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.MobileClipCoverConfig;
import com.yy.mobile.newphotopick.internal.entity.SelectorSpec;
import com.yy.mobile.newphotopick.internal.vm.YImageMainViewModel;
import com.yy.mobile.newphotopick.utils.PhotoEditDiversityUtils;
import com.yy.mobile.policy.dialog.IPerConstantKt;
import com.yy.mobile.policy.dialog.PermissionTips;
import com.yy.mobile.ui.mobilelive.clipimage.ClipImageView;
import com.yy.mobile.ui.mobilelive.clipimage.ClipParaInfo;
import com.yy.mobile.ui.mobilelive.clipimage.IClipImagePresenter;
import com.yy.mobile.ui.profile.takephoto.ITakePhotoCore;
import com.yy.mobile.ui.profile.takephoto.MobileLiveClipConfig;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.TimeUtils;
import com.yy.mobile.util.YYFileUtils;
import com.yy.mobile.util.YYImageUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.gallery.module.GalleryConst;
import com.garvato.core.mobilelive.LiveCoverSizeCompatibleData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Description 头图裁剪视图控制器
 */
public class PhotoEditController implements View.OnClickListener, IClipImageTips {

    public static final String TAG = "PhotoEditController";
    /**
     * Equals 50 * 1024 = 51200 bytes; checkClipImageSize compares against the literal 51200 and
     * uses this constant only in its log line.
     */
    public static final int MIN_CLIP_IMAGE_SIZE = 50 * 1024;
    public static final String CLIP_FILE_PREFIX = "clip_";
    public static final String PIC_FILE_PREFIX = "pic_";
    public static final String JPG_SUFFIX = ".jpg";
    /**
     * Set by takePhotoFromCamera only when ITakePhotoCore returns a URI; the fallback file URI is
     * never stored here; resetTakePhotoUri clears it.
     */
    public Uri takePhotoUri;
    /**
     * Minimum source dimensions in pixels checked by checkClipImageSize; public, so callers may
     * change them before the check runs.
     */
    public int minClipWidth = 404;
    public int minClipHeight = 404;
    public View editView;
    public View coverImageTips;
    public TextView coverImageTipsText;
    public TextView sizeTipsText;
    public TextView useButton;
    public TextView retakeButton;
    public ClipImageView clipImageView;
    public IClipImagePresenter clipImagePresenter;
    /**
     * When true, closing, retrying and uploading delete the file at photoFilePath.
     */
    public boolean photoFromCamera;
    /**
     * Source image path stored by onGetPhoto; deleteTempImage nulls it so a second delete does
     * nothing.
     */
    public String photoFilePath;
    public String takePhotoFileName;

    public final Activity activity;
    public final YImageMainViewModel viewModel;

    /**
     * Stays zero until setAspectRatio runs or handleRedTips fills in defaults; handleRedTips
     * divides by aspectX.
     */
    public int aspectX;
    public int aspectY;
    public int clipPadding;
    public ViewGroup tipsLayout;
    public TextView noticeTips;
    public TextView noticeTips1;
    public TextView noticeTips2;
    public LinearLayout previewLayout;
    public ImageView fourFiveImage;
    public ImageView oneOneImage;

    /**
     * Given once in the constructor; it is passed to the clip view, and when true
     * checkClipImageSize skips positioning the tip.
     */
    public boolean isLandscape;
    //为true时退出即结束Activity并返回结果
    public boolean finishOnExit;
    /**
     * 是否需要临时设置activity的转向
     */
    public boolean requestLandscape;
    public final CancelCallback cancelCallback;

    /**
     * Called after the edit view has been hidden, with that view as argument.
     */
    public interface CancelCallback {
        void onEditViewHidden(View contentView);
    }

    /**
     * No argument is checked; several methods tolerate a null activity or a null callback.
     */
    public PhotoEditController(Activity activity, boolean isLandscape, YImageMainViewModel viewModel, CancelCallback callback) {
        this.activity = activity;
        this.isLandscape = isLandscape;
        this.cancelCallback = callback;
        this.viewModel = viewModel;
    }

    /**
     * Reports RESULT_OK with no intent data; does nothing when there is no activity.
     */
    private void finishWithResult() {
        if (this.activity != null) {
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();
        }
    }

    /**
     * Needs initPhotoEditContentView to have run with a non-null view, since sizeTipsText is used
     * unguarded.
     */
    public void setSizeTipsText(String text) {
        this.sizeTipsText.setText(text);
    }

    /**
     * Showing only changes visibility; hiding also restores landscape if needed, clears the tip,
     * hides the view and notifies the callback, in that order; any throwable is logged.
     */
    public void setEditViewVisible(boolean visible) {
        if (this.editView == null || this.activity == null) {
            return;
        }
        try {
            if (visible) {
                this.editView.setVisibility(View.VISIBLE);
                return;
            }
            if (this.requestLandscape) {
                // Applied only when onGetPhoto asked for it.
                this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            // showTip with GONE also re-enables the use button at full alpha, so the next session
            // starts without a stale warning.
            showTip(View.GONE, "");
            this.editView.setVisibility(View.GONE);
            if (cancelCallback != null) {
                cancelCallback.onEditViewHidden(this.editView);
            }
        } catch (Throwable e) {
            MLog.error(TAG, "setEditViewVisible error msg: " + e);
        }
    }

    /**
     * @return is "back pressed" event consumed
     */
    public boolean handleBackPressed() {
        if (this.finishOnExit) {
            finishWithResult();
            return true;
        }
        if (this.editView == null || !this.editView.isShown() || this.activity == null) {
            return false;
        }
        try {
            closeEditView();
        } catch (Throwable e) {
            MLog.error(TAG, "onBackPressed error msg: " + e);
        }
        return true;
    }

    /**
     * 关闭/取消图片剪切
     */
    public void closeEditView() {
        // The camera-taken source is deleted before hiding, while photoFilePath still points to
        // it.
        if (photoFromCamera) {
            deleteTempImage();
        }

        setEditViewVisible(false);
    }

    public void resetTakePhotoUri() {
        this.takePhotoUri = null;
    }

    /**
     * Granting starts the camera through takePhotoFromCamera; denying only logs.
     */
    public void requestCameraPermission() {
        List<String> permissions = new ArrayList<>();
        permissions.add("android.permission.CAMERA");
        IPerConstantKt.showPermissionTipsForList(this.activity, PermissionTips.INSTANCE.getCameraTip(), permissions, new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                takePhotoFromCamera();
            }
        }, new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                MLog.info(TAG, "takePhotoFromCamera deny permission");
            }
        }, "");
    }


    @Override
    public void onClick(View v) {
        // "重新上传" and "重拍" both retry; any other label, such as the "重新编辑" set by
        // showUploadedPreview, returns from the preview to editing and puts the labels back for
        // the save step.
        if (v == this.retakeButton) {
            if(retakeButton.getText().toString().equals("重新上传")){
                handleRetryClick();
                return;
            }
            if (retakeButton.getText().toString().equals("重拍")) {
                handleRetryClick();
                return;
            }
            // Always sets "重新上传" here, even for a camera photo, so a later retry takes the same
            // path as a picked photo apart from photoFromCamera.
            retakeButton.setText("重新上传");
            previewLayout.setVisibility(View.GONE);
            useButton.setText("保存");
            return;
        }
        if (v == this.useButton) {
            // "保存" opens the two-ratio preview first; any other label uploads directly.
            if (useButton.getText().toString().equals("保存")) {
                showUploadedPreview();
            } else {
                uploadClippedPhoto();
            }
        }
    }

    /**
     * A null editView leaves every view field unset, so methods that use views unguarded need a
     * non-null view here.
     */
    public void initPhotoEditContentView(View editView, boolean photoFromCamera, boolean requestChangeScreen) {
        this.photoFromCamera = photoFromCamera;
        this.editView = editView;
        if (editView != null) {
            this.clipImageView = editView.findViewById(R.id.clip_image_view);
            boolean isPhotoEdit = PhotoEditDiversityUtils.INSTANCE.isCoverSizeDiversityEnabled();

            LiveCoverSizeCompatibleData data = Publess.of(LiveCoverSizeCompatibleData.class).getData();
            // Cover-size compatibility is on only when the remote config value equals 1.
            boolean coverSizeCompat = FP.equal(data.getConfig(), 1);
            MLog.debug(TAG, "initPhotoEditContentView isPhotoEdit = %s, isCoverSizeCompatible = %s, isLand = %s", isPhotoEdit, coverSizeCompat, isLandscape);
            this.clipImageView.setPhotoEdit(isPhotoEdit);
            this.clipImageView.setLandscape(isLandscape);
            this.clipImageView.setCoverSizeComp(coverSizeCompat);

            this.coverImageTips = this.editView.findViewById(R.id.cover_image_tips);
            this.coverImageTipsText = editView.findViewById(R.id.cover_image_tips_text);
            this.useButton = editView.findViewById(R.id.btn_use);
            this.sizeTipsText = editView.findViewById(R.id.tv_size_tips);
            this.tipsLayout = editView.findViewById(R.id.ll_tips);
            this.noticeTips = editView.findViewById(R.id.tv_notice_tips);
            this.noticeTips1 = editView.findViewById(R.id.tv_notice_tips1);
            this.noticeTips2 = editView.findViewById(R.id.tv_notice_tips2);
            this.previewLayout = editView.findViewById(R.id.preview_layout);
            this.fourFiveImage = editView.findViewById(R.id.cover_four_five_img);
            this.oneOneImage = editView.findViewById(R.id.cover_one_one_img);
            // When the diversity feature is on and the selector is not in compact mode, the tips
            // layout gets a 12 dp bottom margin.
            if (PhotoEditDiversityUtils.INSTANCE.isCoverSizeDiversityEnabled()) {
                if (!SelectorSpec.Companion.getInstance().isCompactMode()) {
                    ((ViewGroup.MarginLayoutParams) this.tipsLayout.getLayoutParams()).setMargins(0, 0, 0, OsUtil.dpToPx(12));
                }
            }
            // Each call creates and binds a new presenter for the current clip view.
            this.clipImagePresenter = new ClipImagePresent();
            this.clipImagePresenter.bindClipImageView(this.clipImageView);

            this.retakeButton = editView.findViewById(R.id.btn_retake);
            if (!this.photoFromCamera) {
                retakeButton.setText("重新上传");
            } else {
                retakeButton.setText("重拍");
            }
            // Only with both flags does the use button start as "保存", giving the save-then-preview
            // flow with the notice tips shown; otherwise it uploads straight away.
            if (isPhotoEdit && coverSizeCompat) {
                useButton.setText("保存");
                noticeTips.setVisibility(View.VISIBLE);
                noticeTips1.setVisibility(View.VISIBLE);
                noticeTips2.setVisibility(View.VISIBLE);
            } else {
                useButton.setText("上传");
                noticeTips.setVisibility(View.GONE);
                noticeTips1.setVisibility(View.GONE);
                noticeTips2.setVisibility(View.GONE);
            }
            this.useButton.setOnClickListener(this);
            this.retakeButton.setOnClickListener(this);


            // The edit view starts hidden; setEditViewVisible(true) shows it.
            this.editView.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the retry label in step with the photo source; safe to call before init because of the
     * null check.
     */
    public void updateRetakeButton(boolean photoFromCamera) {
        this.photoFromCamera = photoFromCamera;
        if (this.retakeButton != null) {
            if (!this.photoFromCamera) {
                retakeButton.setText("重新上传");
            } else {
                retakeButton.setText("重拍");
            }
        }
    }

    public String getTakePhotoFileName() {
        return this.takePhotoFileName;
    }

    public Uri getTakePhotoUri() {
        return this.takePhotoUri;
    }

    /**
     * Unlike setClipPadding this does not check clipImageView, so it needs init first; non-zero
     * values also stop handleRedTips from replacing them with defaults.
     */
    public void setAspectRatio(int width, int height) {
        this.aspectX = width;
        this.aspectY = height;
        this.clipImageView.setAspect(this.aspectX, this.aspectY);
    }

    public void setClipPadding(int padding) {
        this.clipPadding = padding;
        if (this.clipImageView != null) {
            this.clipImageView.setClipPadding(padding);
        }
    }

    /**
     * requestLandscape is stored before validation, so it takes effect even when the path is
     * rejected.
     */
    public void onGetPhoto(String filePath, boolean photoFromCamera, boolean requestLandscape) {
        this.requestLandscape = requestLandscape;
        MLog.debug(TAG, "onGetPhoto bmpPath = %s, photoFromCamera = %s, isQ = %s, requestLandscape = %s", filePath, photoFromCamera, BuildCompat.a(), requestLandscape);
        // When BuildCompat.a() is true only an empty path is rejected; otherwise the path must
        // also contain a dot.
        if (BuildCompat.a()) {
            if (FP.isEmpty((CharSequence) filePath)) {
                return;
            }
        } else if (FP.isEmpty((CharSequence) filePath) || filePath.lastIndexOf(".") == -1) {
            MLog.error(TAG, "onGetPhoto bmtPath is NULL");
            return;
        }
        this.photoFilePath = filePath;
        try {
            ClipParaInfo info = new ClipParaInfo();
            // The clip parameters are fixed at 3:2 with maxWidth 1, whatever aspectX and aspectY
            // hold.
            info.aspectX = 3;
            info.aspectY = 2;
            info.maxWidth = 1;
            info.inputPath = filePath;
            if (this.clipImagePresenter != null) {
                this.clipImagePresenter.setClipParams(info);
            }
        } catch (Exception e) {
            MLog.error(TAG, "onGetPhoto error msg: " + e);
        }
        // Set after the try, so an early return keeps the previous photoFromCamera value.
        this.photoFromCamera = photoFromCamera;
    }

    /**
     * Returns silently for a missing file; nothing here hides the tip, which is cleared only when
     * the edit view is hidden.
     */
    public void checkClipImageSize(String filePath) {
        MLog.info(TAG, "checkClipImageViewSize bmpPath = " + filePath);
        if (!YYFileUtils.fileExists(filePath)) {
            return;
        }

        if (PhotoEditDiversityUtils.INSTANCE.isCoverSizeDiversityEnabled() && !isLandscape) {
            handleRedTips();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int bmpWidth = options.outWidth;
        int bmpHeight = options.outHeight;
        long bmpSize = new File(filePath).length();
        // Each later showTip overwrites the text, so when both checks fail the combined message
        // wins: for 40000 bytes at 300x500, three tips are set in turn and the combined one stays.
        if (bmpSize < 51200) {
            showTip(View.VISIBLE, "图片大小低于50K");
        }
        if (bmpWidth < this.minClipWidth || bmpHeight < this.minClipHeight) {
            showTip(View.VISIBLE, "图片尺寸少于" + this.minClipWidth + "x" + this.minClipHeight);
        }
        if (bmpSize < 51200 && (bmpWidth < this.minClipWidth || bmpHeight < this.minClipHeight)) {
            showTip(View.VISIBLE, "图片大小低于50K，图片尺寸少于" + this.minClipWidth + "x" + this.minClipHeight);
        }
        MLog.debug(TAG, "checkClipImageViewSize bmpWidth = %d , bmpHeight = %d , bmpSize = %d , MIN_CLIP_IMAGE_WIDTH = %d ,MIN_CLIP_IMAGE_HEIGHT = %d, MIN_CLIP_IMAGE_SIZE = %d",
                bmpWidth, bmpHeight, bmpSize, minClipWidth, minClipHeight, MIN_CLIP_IMAGE_SIZE);
    }

    /**
     * Any value other than GONE, including INVISIBLE, dims the use button to 0.5 alpha and
     * disables it.
     */
    @Override
    public void showTip(int showTip, String message) {
        if (coverImageTips != null && this.coverImageTipsText != null) {
            this.coverImageTips.setVisibility(showTip);
            this.coverImageTipsText.setText(message);
        }

        if (this.useButton != null) {
            this.useButton.setAlpha(showTip == View.GONE ? 1.0f : 0.5f);
            this.useButton.setEnabled(showTip == View.GONE);
        }
    }

    /**
     * The order matters: finishOnExit wins; a camera photo deletes the old file and asks for
     * permission again, which starts a new capture; a picked photo just closes.
     */
    private void handleRetryClick() {
        if (this.clipImagePresenter != null) {
            this.clipImagePresenter.saveClipImage(null);
        }
        if (this.finishOnExit) {
            finishWithResult();
        } else if (this.photoFromCamera) {
            deleteTempImage();
            requestCameraPermission();
            if (this.viewModel != null) {
                this.viewModel.showLoadError();
            }
        } else {
            closeEditView();
        }
    }

    /**
     * The defaults are written back into the fields and persist, so later calls keep them.
     */
    private void handleRedTips() {
        if (this.aspectX == 0) {
            if (PhotoEditDiversityUtils.INSTANCE.isCoverSizeDiversityEnabled()) {
                this.aspectX = 4;
                this.aspectY = 5;
            } else {
                this.aspectX = 1;
                this.aspectY = 1;
            }
        }
        if (this.clipPadding == 0) {
            if (PhotoEditDiversityUtils.INSTANCE.isCoverSizeDiversityEnabled()) {
                this.clipPadding = ScreenUtil.getInstance().dpToPx(38);
            } else {
                this.clipPadding = ScreenUtil.getInstance().dpToPx(16);
            }
        }
        MLog.debug(TAG, "handleRedTips mAspectX = %s, mAspectY = %s, mClipPadding = %s", aspectX, aspectY, clipPadding);

        int[] screenWH = getRealScreenSize();
        //顶部间距
        int clipLen = screenWH[0] - this.clipPadding * 2;
        int contentHeight = screenWH[1] - ScreenUtil.getStatusBarHeight();
        // Vertical space left around the clip frame, halved. With a 1080x2340 screen, 38 dp = 114
        // px and a 72 px status bar: clipLen 852, clip height 852*5/4 = 1065, so paddingTop =
        // (2268-1065)/2 = 601.
        int paddingTop = (contentHeight - clipLen * this.aspectY / this.aspectX) / 2;
        int redGap = ScreenUtil.getInstance().dpToPx(36);
        MLog.info(TAG, "handleRedTips top = " + paddingTop);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Places the tip 36 dp above the frame's top edge; in the example 601 - 108 = 493 px. The
        // new params replace any the tip view had.
        params.topMargin = paddingTop - redGap;
        // Centred horizontally, so only the vertical margin is computed.
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.coverImageTips.setLayoutParams(params);
    }

    /**
     * getRealMetrics measures the whole display including system bars; the result is {width,
     * height} in pixels.
     */
    private int[] getRealScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);

        int[] wh = new int[2];
        wh[0] = dm.widthPixels;
        wh[1] = dm.heightPixels;

        MLog.info(TAG, "getRealWidthAndHeight wh = " + Arrays.toString(wh));
        return wh;
    }


    /**
     * A null clip bitmap leaves every label unchanged; otherwise the new labels make the next
     * retry click go back to editing.
     */
    private void showUploadedPreview() {
        Bitmap clipTemp = this.clipImagePresenter.getClipBitmap();
        if (clipTemp == null) {
            return;
        }
        retakeButton.setText("重新编辑");
        useButton.setText("上传");
        previewLayout.setVisibility(View.VISIBLE);
        // The same bitmap goes to both preview images, which show it at their own ratios.
        this.fourFiveImage.setImageBitmap(clipTemp);
        this.oneOneImage.setImageBitmap(clipTemp);
    }

    /**
     * 上传经裁剪的图片
     */
    private void uploadClippedPhoto() {
        try {
            Bitmap clipTemp = this.clipImagePresenter.getClipBitmap();
            if (clipTemp == null) {
                MLog.error(TAG, "handleUploadPhoto bitmap is null");
                if (this.viewModel != null) {
                    this.viewModel.requestRefresh();
                }
                closeEditView();
                return;
            }
            int bitmapWidth = clipTemp.getWidth();
            int bitmapHeight = clipTemp.getHeight();
            MLog.debug(TAG, "handleUploadPhoto bitmap width = %d, height = %d", bitmapWidth, bitmapHeight);
            long uid = LoginUtil.getCurrentUid();
            String filePath = CLIP_FILE_PREFIX + TimeUtils.getTimeStamp() + JPG_SUFFIX;
            if (!StringUtils.isEmpty(Long.toString(uid))) {
                filePath = uid + "_" + TimeUtils.getTimeStamp() + JPG_SUFFIX;
            }
            MLog.info(TAG, "handleUploadPhoto uid = " + uid + " file path = " + filePath);

            // COMBINE_QUALITY supplies the target width, height and JPEG quality for the optional
            // resize.
            GalleryConst.PhotoQuality logo = GalleryConst.PhotoQuality.COMBINE_QUALITY;
            File clipFile = YYFileUtils.getTempFile(this.activity, filePath);
            YYFileUtils.saveBitmapToFile(clipTemp, clipFile.getPath(), Bitmap.CompressFormat.JPEG, 80);
            // Resizing happens only when clip config and diversity are both off and the pixel
            // count exceeds the target's width times height.
            if (!MobileLiveClipConfig.clip(true) && !PhotoEditDiversityUtils.INSTANCE.isCoverSizeDiversityEnabled()
                    && bitmapWidth * bitmapHeight > logo.width * logo.height) {
                MLog.info(TAG, "handleUploadPhoto bitmap need resize");
                YYImageUtils.resizeImage(clipFile.getPath(), clipFile.getPath(), logo.width, logo.height, new Matrix(), logo.jpegQuality);
            }

            if (photoFromCamera) {
                deleteTempImage();
            }
            // checkFileSize measures the saved file in KB and, when it is over the limit, rewrites
            // it from the bitmap.
            checkFileSize(bytesToKb(clipFile.length()), clipTemp, clipFile);
            MLog.info(TAG, "handleUploadPhoto mPhotoFromCamera = " + photoFromCamera + " mPhotoFile= " + photoFilePath + " clipTemp.length() = " + clipFile.length());
            Intent intent = new Intent();
            intent.putExtra("take_pic_local_path_key", clipFile.getAbsolutePath());
            // The clipped file path travels under "take_pic_local_path_key" with RESULT_CANCELED,
            // unlike the RESULT_OK used by finishWithResult.
            activity.setResult(Activity.RESULT_CANCELED, intent);
            activity.finish();
        } catch (Exception e) {
            MLog.error(TAG, "onClick error msg: " + e);
            if (this.viewModel != null) {
                this.viewModel.requestRefresh();
            }
            closeEditView();
        }
    }

    /**
     * The capture file name starts with the uid and a timestamp; the temp file is deleted first so
     * no stale image remains at that path.
     */
    private void takePhotoFromCamera() {
        long uid = LoginUtil.getCurrentUid();
        MLog.info(TAG, "realTakePhotoFromCamera uid = " + uid);
        Intent intentTakePhotoIntent = new Intent("android.media.action.IMAGE_CAPTURE");

        String fileName;
        if (!StringUtils.isEmpty(Long.toString(uid))) {
            fileName = uid + "_" + TimeUtils.getTimeStamp() + JPG_SUFFIX;
        } else {
            fileName = PIC_FILE_PREFIX + TimeUtils.getTimeStamp() + JPG_SUFFIX;
        }

        try {
            takePhotoFileName = fileName;
            File toFileTake = YYFileUtils.getTempFile(this.activity, this.takePhotoFileName);
            toFileTake.delete();
            Uri photoUri = null;
            // The core's URI is preferred; only when it is missing or null does a file URI for the
            // temp file go to the camera.
            ITakePhotoCore takePhotoCore = DartsApi.getDartsNullable(ITakePhotoCore.class);
            if (takePhotoCore != null) {
                photoUri = takePhotoCore.createPhotoUri(activity.getApplicationContext());
                if (photoUri != null) {
                    this.takePhotoUri = photoUri;
                }
                MLog.info(TAG, "realTakePhotoFromCamera takePhotoUri = " + this.takePhotoUri);
            }
            if (photoUri == null) {
                photoUri = AndPermission.getFileUri(activity.getApplicationContext(), toFileTake);
            }
            if (!Build.MANUFACTURER.equals("OPPO")) {
                intentTakePhotoIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            }
            // "output" is the value of MediaStore.EXTRA_OUTPUT, so the camera writes to photoUri
            // rather than returning a thumbnail.
            intentTakePhotoIntent.putExtra("output", photoUri);
            this.activity.startActivityForResult(intentTakePhotoIntent, 274);
        } catch (Exception e) {
            MLog.errorWithThrowableTag(TAG, "realTakePhotoFromCamera fail error msg: %s", e);
        }

    }

    /**
     * currentFileSize is in KB and is compared with the remote clipCoverSize limit, which is cast
     * to int for compressToSize.
     */
    public void checkFileSize(long currentFileSize, Bitmap bmp, File desFile) {
        MobileClipCoverConfig coverConfig = Publess.of(MobileClipCoverConfig.class).getData();
        long clipCoverSize = coverConfig.getClipCoverSize();
        MLog.debug(TAG, "checkBmpFileSize clipCoverSize = %d , clipCoverCigSize = %d", currentFileSize, clipCoverSize);
        if (currentFileSize > clipCoverSize) {
            compressToSize((int) clipCoverSize, bmp, desFile);
        }
    }

    /**
     * Quality steps 100, 90 … 0; the loop ends when the encoded size fits or the quality would
     * drop below zero, keeping the last output. With a 200 KB limit and sizes 350, 240, 180 it
     * stops at 80.
     */
    public void compressToSize(int sizeLimit, Bitmap bmp, File desFile) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        int options = 100;
        bmp.compress(format, 100, baos);
        // Integer division rounds down, so 200.9 KB counts as 200 and passes a 200 limit.
        while (baos.size() / 1024 > sizeLimit) {
            options -= 10;
            if (options < 0) {
                break;
            }
            baos.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        try {
            // The bytes are written even if quality 0 still exceeds the limit; write errors are
            // only printed.
            FileOutputStream out = new FileOutputStream(desFile);
            out.write(baos.toByteArray());
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scale 0 with rounding mode 4 (BigDecimal.ROUND_HALF_UP): 1536 bytes gives 1.5 and so 2,
     * while 1535 gives 1.
     */
    public int bytesToKb(long fileSizeByte) {
        return new BigDecimal(fileSizeByte).divide(new BigDecimal(1024), 0, 4).intValue();
    }

    /**
     * Does nothing when there is no source path; clearing the path afterwards makes repeated calls
     * harmless.
     */
    public void deleteTempImage() {
        if (this.photoFilePath != null) {
            MLog.verbose(TAG, "deleteTempImage path = " + this.photoFilePath);
            com.yy.mobile.util.FileUtil.deleteFile(this.photoFilePath);
            this.photoFilePath = null;
        }
    }

    /**
     * When true, back presses and retries finish the activity with RESULT_OK instead of closing
     * the editor.
     */
    public void setFinishOnExit(boolean finishOnExit) {
        this.finishOnExit = finishOnExit;
    }
}

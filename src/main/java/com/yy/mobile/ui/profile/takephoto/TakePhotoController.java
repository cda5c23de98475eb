/*
 * Takes image paths picked or shot in PictureTakerActivity and turns them into stored result
 * files. processPaths rejects the batch if any path is not an image, hides the content and shows a
 * progress dialog, then rewrites each image on the IO scheduler. copyToImageDir then places each
 * image in the image directory under a "length-md5" name. A runnable posted to mainHandler then
 * either returns the paths through the "portrait_clip_key" extra and finishes, or previews the
 * first image until the OK button is pressed. getContentView must run before processPaths,
 * setTitleText or setOkText, because it assigns the views they use. tempFiles is filled on the IO
 * thread and emptied from disk on confirm or cancel.
 */
package com.yy.mobile.ui.profile.takephoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageUtil;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.ProgressDialog;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.util.BasicFileUtils;
import com.yy.mobile.util.MD5Utils;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.YYFileUtils;
import com.yy.mobile.util.YYImageUtils;
import com.yy.mobile.util.YYSchedulers;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the activity's IController, so the activity hands view creation, cancelling and
 * result handling to this class.
 */
public class TakePhotoController implements PictureTakerActivity.IController {
    public static final String logTag = "TakePhotoController";
    public final PictureTakerActivity activity;
    // 裁剪后图片
    public String[] resultPaths;
    // 存储拍照和选中的图片
    public final List<File> tempFiles = new ArrayList<>();
    public ImageView photoView;
    public TextView titleView;
    public TextView okButton;
    /**
     * Created lazily in showProgressDialog and reset to null on dismiss, so each processing run
     * gets a new manager.
     */
    public DialogLinkManager dialogManager;
    // 是否压缩拍摄或者选中的图片
    public boolean compressEnabled;
    public View rootView;

    /**
     * Views and the activity result are changed only from runnables posted here, never from the IO
     * thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    // 图片{宽、高}不能大于指定值
    public final static int maxWidth = 1080;
    /**
     * handleCompressForIm uses these limits only to choose between two compression values, while
     * handleCompress passes them to ImageConfig as bounds.
     */
    public final static int maxHeight = 1080;

    /**
     * These are compared with the style argument of processPaths, not with reqCode; either value
     * routes work to handleCompressForIm.
     */
    public final static int requestCodeSingle = 2010;
    public final static int requestCodeMulti = 2011;

    /**
     * compressEnabled decides whether every non-GIF image is re-encoded, or only images with a
     * nonzero rotation.
     */
    public TakePhotoController(PictureTakerActivity activity, boolean compressEnabled) {
        this.activity = activity;
        this.compressEnabled = compressEnabled;
    }

    @Override
    public View getContentView() {
        rootView = LayoutInflater.from(activity).inflate(R.layout.mn_im_take_photo, null);

        photoView = rootView.findViewById(R.id.iv_photo);
        okButton = rootView.findViewById(R.id.btn_ok);
        titleView = rootView.findViewById(R.id.title);
        // The cast assumes the action bar sits in a RelativeLayout; any other parent would throw
        // ClassCastException here.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rootView.findViewById(R.id.action_bar).getLayoutParams();
        params.height = ScreenUtil.getStatusBarHeight();
        // Must come after the view lookups, since the listeners use okButton and rootView.
        initListeners();
        return rootView;
    }

    @Override
    public void onCancel() {
        // Does not finish the activity; the cancel button calls finish itself after this.
        deleteTempFiles();
        activity.setResult(Activity.RESULT_CANCELED);
    }

    private void initListeners() {
        // 选择图片
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Temp files are deleted before the result is checked. If resultPaths is null or
                // empty, nothing is returned and the screen stays open. This path puts a single
                // String under the key, while the reqCode 1 and 3 paths put a String[].
                deleteTempFiles();
                if (resultPaths != null && resultPaths.length > 0) {
                    String result = resultPaths[0];
                    if (!TextUtils.isEmpty(result)) {
                        Intent intent = new Intent();
                        String val = result;
                        intent.putExtra("portrait_clip_key", val);
                        MLog.info(logTag, "initListener#click value is " + val);
                        // 将截取的图片路径返回！
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }
                }
            }
        });

        // 取消选择
        rootView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCancel();
                activity.finish();
            }
        });
    }

    /**
     * The list is not cleared and delete failures are ignored, so a later call tries the same
     * files again.
     */
    private void deleteTempFiles() {
        for (File f : tempFiles) {
            f.delete();
        }
    }

    @Override
    public void processPaths(final String[] paths, final int reqCode, final int style, CompositeDisposable disposable) {
        MLog.info(logTag, "onResult reqCode = " + reqCode);

        // One non-image path stops the whole batch silently: no dialog, no result, and the view
        // stays as it is. An empty array passes, because the loop never runs.
        if (!allImagesValid(paths)) {
            return;
        }

        // Stays hidden until the preview branch makes it visible again; the other branches finish
        // the activity instead.
        rootView.setVisibility(View.INVISIBLE);
        // 显示加载圈
        showProgressDialog();

        YYSchedulers.ioScheduler.scheduleDirect(new Runnable() {
            @Override
            public void run() {
                if (style == requestCodeSingle || style == requestCodeMulti) {
                    handleCompressForIm(reqCode, paths);
                } else {
                    handleCompress(reqCode, paths);
                }
            }
        });
    }

    /**
     * Returns false at the first path that isImageFile rejects.
     */
    private boolean allImagesValid(String[] paths) {
        for (String path : paths) {
            if (!YYImageUtils.isImageFile(path)) {
                return false;
            }
        }
        return true;
    }

    /**
     * results[i] always matches paths[i]. GIFs skip re-encoding and go straight to copyToImageDir.
     */
    private void handleCompressForIm(final int reqCode, String[] paths) {
        MLog.info(logTag, "handleCompressForIm reqCode = " + reqCode);
        final String[] results = new String[paths.length];
        for (int i = 0; i < paths.length; i++) {
            String path = paths[i];
            String ext = YYFileUtils.getFileExtension(path);

            if (ext != null && ext.equalsIgnoreCase(".gif")) {
                results[i] = copyToImageDir(path);
            } else {
                String compressedPath;
                if (compressEnabled) {
                    // The millisecond stamp plus index i keeps names apart when several images are
                    // handled in the same millisecond, for example "resize_<millis>_0.jpg" and
                    // "resize_<millis>_1.jpg".
                    String imgName = "resize_" + System.currentTimeMillis() + "_" + i + YYFileUtils.getFileExtension(path);
                    File newImgFile = YYFileUtils.getTempFile(activity, imgName);
                    compressedPath = newImgFile.getPath();

                    // The source is copied first, so compressImage rewrites the temp copy and not
                    // the user's file.
                    YYFileUtils.copyFileQuietly(path, compressedPath);

                    // 设置图片最大长宽像素
                    ImageConfig imageConfig = new ImageConfig(ImageConfig.ImagePrecision.NORMAL, ImageConfig.ImageTransparency.DEFAULT);
                    Rect rect = YYImageUtils.getImageSize(path);

                    // Either side over 1080 picks 60, otherwise 85; a 1080x1920 photo gets 60, and
                    // an 800x600 one gets 85.
                    if (rect.width() > maxWidth || rect.height() > maxHeight) {
                        // 临界值
                        YYImageUtils.compressImage(compressedPath, true, imageConfig, 60);
                    } else {
                        YYImageUtils.compressImage(compressedPath, true, imageConfig, 85);
                    }
                    path = compressedPath;
                } else {
                    // Without compression, only rotated images are rewritten, at FULL precision
                    // with 95; unrotated ones keep their original path.
                    int rotate = YYImageUtils.getRotateDegree(path);
                    if (rotate > 0) {
                        String outPath = "resize_" + System.currentTimeMillis() + "_" + i + YYFileUtils.getFileExtension(path);
                        File outFile = YYFileUtils.getTempFile(activity, outPath);
                        compressedPath = outFile.getPath();
                        YYFileUtils.copyFileQuietly(path, compressedPath);
                        YYImageUtils.compressImage(compressedPath, true, new ImageConfig(ImageConfig.ImagePrecision.FULL, ImageConfig.ImageTransparency.DEFAULT), 95);
                        path = compressedPath;
                    }
                }
                results[i] = copyToImageDir(path);
            }
        }

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                resultPaths = results;
                // reqCode 1 returns a one-element array with the first result, or RESULT_CANCELED
                // if that result is empty. With zero results no result is set, but the activity
                // still finishes.
                if (reqCode == 1) {
                    deleteTempFiles();

                    if (resultPaths.length > 0) {
                        String result = resultPaths[0];
                        if (!TextUtils.isEmpty(result)) {
                            Intent intent = new Intent();
                            String[] val = new String[]{result};
                            intent.putExtra("portrait_clip_key", val);
                            activity.setResult(Activity.RESULT_OK, intent);
                        } else {
                            activity.setResult(Activity.RESULT_CANCELED);
                        }
                    }
                    activity.finish();

                } else if (reqCode == 3) {
                    // reqCode 3 returns every processed path at once.
                    deleteTempFiles();
                    if (resultPaths.length > 0) {
                        Intent intent = new Intent();
                        intent.putExtra("portrait_clip_key", resultPaths);
                        activity.setResult(Activity.RESULT_OK, intent);
                    } else {
                        activity.setResult(Activity.RESULT_CANCELED);
                    }
                    activity.finish();

                } else {
                    // Any other reqCode previews the first result and waits for the OK or cancel
                    // button.
                    Bitmap bm = ImageUtil.decodeFile(results[0], ImageConfig.defaultConfig());
                    photoView.setImageBitmap(bm);
                    rootView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Same flow as handleCompressForIm, except that compression passes maxWidth and maxHeight to
     * ImageConfig and uses 100, and the byte count of the returned bitmap is logged.
     */
    private void handleCompress(final int reqCode, String[] paths) {
        final String[] results = new String[paths.length];
        for (int i = 0; i < paths.length; i++) {
            String path = paths[i];
            String ext = YYFileUtils.getFileExtension(path);

            if (ext != null && ext.equalsIgnoreCase(".gif")) {
                results[i] = copyToImageDir(path);
            } else {
                String compressedPath;
                if (compressEnabled) {
                    String imgName = "resize_" + System.currentTimeMillis() + "_" + i + YYFileUtils.getFileExtension(path);
                    File newImgFile = YYFileUtils.getTempFile(activity, imgName);
                    compressedPath = newImgFile.getPath();
                    YYFileUtils.copyFileQuietly(path, compressedPath);
                    ImageConfig imageConfig = new ImageConfig(maxWidth, maxHeight);
                    Bitmap bmp = YYImageUtils.compressImage(compressedPath, true, imageConfig, 100);
                    MLog.info(logTag, "handleCompress size = " + bmp.getByteCount());
                    path = compressedPath;
                } else {
                    int rotate = YYImageUtils.getRotateDegree(path);
                    if (rotate > 0) {
                        String outPath = "resize_" + System.currentTimeMillis() + "_" + i + YYFileUtils.getFileExtension(path);
                        File outFile = YYFileUtils.getTempFile(activity, outPath);
                        compressedPath = outFile.getPath();
                        YYFileUtils.copyFileQuietly(path, compressedPath);
                        // The rotation-only branch here passes 100, where handleCompressForIm
                        // passes 95.
                        YYImageUtils.compressImage(compressedPath, true, new ImageConfig(ImageConfig.ImagePrecision.FULL, ImageConfig.ImageTransparency.DEFAULT), 100);
                        path = compressedPath;
                    }
                }
                results[i] = copyToImageDir(path);
            }
        }

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
                resultPaths = results;
                if (reqCode == 1) {
                    deleteTempFiles();

                    if (resultPaths.length > 0) {
                        String result = resultPaths[0];
                        if (!TextUtils.isEmpty(result)) {
                            Intent intent = new Intent();
                            String[] val = new String[]{result};
                            intent.putExtra("portrait_clip_key", val);
                            activity.setResult(Activity.RESULT_OK, intent);
                        } else {
                            activity.setResult(Activity.RESULT_CANCELED);
                        }
                    }
                    activity.finish();

                } else if (reqCode == 3) {
                    deleteTempFiles();
                    if (resultPaths.length > 0) {
                        Intent intent = new Intent();
                        intent.putExtra("portrait_clip_key", resultPaths);
                        activity.setResult(Activity.RESULT_OK, intent);
                    } else {
                        activity.setResult(Activity.RESULT_CANCELED);
                    }
                    activity.finish();

                } else {
                    Bitmap bm = ImageUtil.decodeFile(results[0], ImageConfig.defaultConfig());
                    photoView.setImageBitmap(bm);
                    rootView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    /**
     * 图片的保存路径
     *
     * @param srcFilePath 源路径
     * @return 保存路径
     */
    private String copyToImageDir(String srcFilePath) {
        // The file is copied only when its parent directory differs from the destination's. If the
        // copy fails, the source itself is renamed in place.
        String destDir = YYFileUtils.toImageDirPath(srcFilePath);
        String text = BasicFileUtils.getParentDirectory(srcFilePath);
        if (!StringUtils.equal(text, BasicFileUtils.getParentDirectory(destDir))) {
            if (!YYFileUtils.copyFileQuietly(srcFilePath, destDir)) {
                destDir = srcFilePath;
            }
        }
        File f = new File(destDir);

        // The name is built from the file actually renamed. A 52341-byte file gives "52341-<md5>";
        // if hashing fails, the name ends in "-".
        String md5Name = buildMd5Name(f.length(), destDir);

        String ext = YYFileUtils.getFileExtension(srcFilePath);
        // Files with no extension are given ".png".
        if (ext == null || "".equals(ext)) {
            ext = ".png";
        }
        // 以"文件长度-md5"重命名文件
        destDir = YYFileUtils.getParentDirectory(destDir) + File.separator + md5Name + ext;
        MLog.info(logTag, "copyFileToImageDir md5Name = " + md5Name + ", dstPath = " + destDir);
        f.renameTo(new File(destDir));
        // Only sources that isCacheFile accepts are queued for deletion, such as the resize_ temp
        // copies when they live in the cache.
        if (YYFileUtils.isCacheFile(activity, srcFilePath)) {
            tempFiles.add(new File(srcFilePath));
        }
        return destDir;
    }

    /**
     * Hash errors are logged and produce an empty md5 part rather than an exception.
     */
    private String buildMd5Name(long fileLength, String path) {
        String fileMd5 = "";
        try {
            fileMd5 = MD5Utils.getFileMd5(path);
        } catch (Exception e) {
            MLog.error(logTag, "get file [%s] md5 failed", path);
        }

        return fileLength + "-" + fileMd5;
    }

    private void showProgressDialog() {
        if (dialogManager == null) {
            dialogManager = new DialogLinkManager(activity);
        }

        // Uses the "processing" tip string; the dialog is closed by dismissProgressDialog in the
        // posted runnable.
        dialogManager.showDialog(new ProgressDialog(activity.getString(R.string.str_tips_processing), true, true, 0, null));
    }

    private void dismissProgressDialog() {
        if (dialogManager != null) {
            dialogManager.dismissDialog();
        }
        dialogManager = null;
    }

    /**
     * Requires getContentView to have assigned okButton first.
     */
    public void setOkText(String s) {
        okButton.setText(s);
    }
}

/*
 * Shows one photo full screen, either from a URL passed in the intent or from a drawable resource
 * id when no URL is given, and lets the user save the photo to local storage. onCreate reads the
 * intent extras and loads the image, then setupListeners wires the two title bar buttons and the
 * photo tap. The save button schedules a task on the IO scheduler. That task creates an empty
 * timestamped file under the app root's saved folder and queues a download request whose nested
 * subclass writes into that exact file. On success the file is inserted into the gallery and a
 * media scan is broadcast; success and request errors each show a toast and end the request with
 * finishCanceled.
 */
package com.yy.mobile.ui.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yy.immersion.ImmersionBar;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.file.FileRequest;
import com.yy.mobile.file.FileRequestException;
import com.yy.mobile.file.FileRequestManager;
import com.yy.mobile.file.FileResponseErrorListener;
import com.yy.mobile.file.FileResponseListener;
import com.yy.mobile.file.data.DefaultFileDataParam;
import com.yy.mobile.file.data.FileDataParam;
import com.yy.mobile.file.data.FilePutResult;
import com.yy.mobile.file.data.SavePhotoWithUrlRequest;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.ui.BaseActivity;
import com.yy.mobile.ui.utils.FixRootViewUtil;
import com.yy.mobile.ui.widget.SimpleTitleBar;
import com.yy.mobile.ui.widget.photoView.PhotoView;
import com.yy.mobile.ui.widget.photoView.PhotoViewAttacher;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.InspectViewUtil;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.YYSchedulers;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

import java.io.File;

public class PhotoDisplayActivity extends BaseActivity {

    public final static String TAG = "PhotoDisplayActivity";
    /**
     * Intent extra key for the image URL; an absent or empty value sends onCreate down the
     * resource id path.
     */
    public final static String photoUrlKey = "photoUrl";
    /**
     * Intent extra key for a drawable resource id; -1 is the sentinel meaning none was supplied.
     */
    public static final String defaultIdKey = "DEFAULT_ID";
    public static final String logTag = "PhotoDisplayActivity";

    public PhotoView photoView;
    public SimpleTitleBar titleBar;

    public FrameLayout photoDisplayLayout;
    public String photoUrl;
    /**
     * adjustInitialScale reads this field's width and height, so it has to be set before that
     * method runs.
     */
    public Bitmap bitmap;
    public boolean defaultShown;

    @Override
    public boolean handleStatusBar() {
        immersionBar = ImmersionBar.j(this)
                .a(true)
                .l(android.R.color.black)
                .h(false);
        immersionBar.d();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_photo_display);
        FixRootViewUtil.inflateIntoRootView(this,
                R.layout.layout_photo_display, true);
        InspectViewUtil.INSTANCE.inspectView(getWindow().peekDecorView(),
                "PhotoDisplay");
        photoView = (PhotoView) findViewById(R.id.photo_container);
        titleBar = (SimpleTitleBar) findViewById(R.id.title_bar);
        photoDisplayLayout = (FrameLayout) findViewById(R.id.photo_display);
        defaultShown = false;
        photoUrl = getIntent().getStringExtra(photoUrlKey);
        titleBar.setBottomLineVisibility(false);
        // Defaults to -1 when the extra is absent, so with no URL and no id the photo view is left
        // without an image.
        int defaultId = getIntent().getIntExtra(defaultIdKey, -1);
        // There are three cases. With no URL, the resource id is used if one was given; a non-GIF
        // URL goes through loadDefaultImage; a GIF URL is loaded directly. Both URL branches end
        // in the same loader call with the same placeholder.
        if (TextUtils.isEmpty(photoUrl)) {
            if (defaultId != -1) {
                photoView.setImageDrawable(getResources().getDrawable(defaultId));
                MLog.debug(TAG, "use default drawable");
            }
        } else if (!ImageLoader.isGifUrl(photoUrl)) {
            loadDefaultImage();
        } else {
            ImageLoader.loadImageWithResource(photoView, photoUrl, R.drawable.hp_living_default_bg);
        }
        // Listeners are attached whichever branch ran above.
        setupListeners();
    }

    public void setupListeners() {
        // Created once but scheduled on every tap of the save button, so each tap runs it again
        // and produces a separate timestamped file.
        final Runnable saveTask = new Runnable() {
            @Override
            public void run() {
                File destDir = new File(BasicConfig.getInstance().getRootDir().getAbsolutePath() + "/saved/");
                // If the directory is missing and mkdirs returns false, nothing is saved and no
                // toast is shown.
                if (!destDir.exists()) {
                    if (destDir.mkdirs()) {
                        saveToFile(destDir);
                    }
                } else {
                    saveToFile(destDir);
                }
            }

            private void saveToFile(File destDir) {
                try {
                    FileRequest uploadPhoto = null;
                    String extendName;
                    // The extension follows the URL checks in order, so a URL passing
                    // isGifUrl gets ".gif" even if isJpgUrl would also pass. Anything
                    // else falls back to ".png".
                    if (ImageLoader.isGifUrl(photoUrl)) {
                        extendName = ".gif";
                    } else if (ImageLoader.isJpgUrl(photoUrl)) {
                        extendName = ".jpg";
                    } else {
                        extendName = ".png";
                    }
                    // Millisecond timestamp plus the chosen extension, e.g. a timestamp of 1234
                    // with a JPG URL gives 1234.jpg.
                    final String fileName = System.currentTimeMillis() + extendName;
                    final File destFile = new File(destDir, fileName);

                    // Deleting and recreating leaves an empty file at destFile before the request
                    // is built; the download then writes into it because MySavePhotoWithUrlRequest
                    // returns this file from getSaveFile.
                    if (destFile.exists()) {
                        destFile.delete();
                    }
                    destFile.createNewFile();
                    // Describes the request's relative folder and file name; the file actually
                    // written is destFile, whatever path the base class passes to getSaveFile.
                    FileDataParam fileDataParam = new DefaultFileDataParam(
                            "garvato" + File.separator +
                                    "saved", fileName);
                    // A FileRequestException while building the request is logged here, the empty
                    // file is removed and the failure toast is shown. The outer catch shows the
                    // failure toast for other errors, such as file creation.
                    try {
                        uploadPhoto = new MySavePhotoWithUrlRequest(
                                PhotoDisplayActivity.this,
                                fileDataParam,
                                photoUrl, destFile);
                        // Final copy of the request so the anonymous listeners below can end it.
                        final FileRequest finalUploadPhoto = uploadPhoto;
                        uploadPhoto.setResponseListener(new FileResponseListener<FilePutResult>() {
                            @Override
                            public void onResponse(FilePutResult response) {
                                // A gallery insert failure is only logged; the media scan
                                // broadcast, the log line and the success toast still follow.
                                try {
                                    // Save the file to the system Gallery
                                    MediaStore.Images.Media.insertImage(getContentResolver(), response.getFile().getAbsolutePath(), fileName, null);
                                } catch (Exception e) {
                                    MLog.errorWithThrowable(TAG, e);
                                }
                                //refresh the Album
                                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                // The scan targets the file reported by the response, which is
                                // destFile given the getSaveFile override.
                                Uri uri = Uri.fromFile(response.getFile());
                                mediaScanIntent.setData(uri);
                                sendBroadcast(mediaScanIntent);

                                MLog.info(logTag, "DownloadPicTask destFile=" + destFile.getAbsolutePath());
                                Toast.makeText(PhotoDisplayActivity.this, R.string.save_photo_success, Toast.LENGTH_LONG).show();
                                // The request is closed with finishCanceled on both the success
                                // and the error path.
                                finalUploadPhoto.finishCanceled("");
                            }
                        });
                        uploadPhoto.setErrorListener(new FileResponseErrorListener() {
                            @Override
                            public void onError(FileRequestException error) {
                                Toast.makeText(PhotoDisplayActivity.this, "保存失败!", Toast.LENGTH_SHORT).show();
                                MLog.error(logTag, "save pic error:" + error.getMessage());
                                finalUploadPhoto.finishCanceled("");
                            }
                        });
                        // Queuing hands the download to the manager; the result arrives later
                        // through the two listeners.
                        FileRequestManager.getInstance().addRequest(uploadPhoto);
                    } catch (FileRequestException e) {
                        MLog.errorWithThrowableTag(TAG, "Save photo error.", e);
                        destFile.delete();
                        // This runs on the IO scheduler, so the toast is posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(PhotoDisplayActivity.this, "保存失败!", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (Exception e) {
                    Toast.makeText(PhotoDisplayActivity.this, "保存失败!", Toast.LENGTH_SHORT).show();
                    MLog.error(logTag, "save pic error:" + e.getMessage());
                }
            }
        };
        titleBar.setLeftBtnWithListener(R.drawable.shortvideo_back_normal_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoDisplayActivity.this.finish();
            }
        });
        titleBar.setRightBtnWithListener(R.drawable.xiazaitupian_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving is moved off the UI thread because it creates directories and files.
                YYSchedulers.ioScheduler.scheduleDirect(saveTask);
            }
        });
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // A tap closes the screen only at scale 1, so tapping a zoomed-in photo keeps it
                // open.
                if (photoView.getScale() == 1) {
                    PhotoDisplayActivity.this.finish();
                }
            }
        });
    }

    /**
     * Small images are shown unscaled and given more zoom room. Example: on a 1080x1920 screen the
     * limits are 540 and 960. A 500x900 bitmap is below both, so it is centred and its medium and
     * maximum scales each rise by 2. A 600x900 bitmap fails the width test and keeps its settings.
     */
    public void adjustInitialScale() {
        int screenWidth = ResolutionUtils.getScreenWidth(this);
        int screenHeight = ResolutionUtils.getScreenHeight(this);
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        if (bitmapWidth < screenWidth / 2 && bitmapHeight < screenHeight / 2) {
            photoView.setScaleType(ImageView.ScaleType.CENTER);
            photoView.setMaximumScale(photoView.getMaximumScale() + 2);
            photoView.setMediumScale(photoView.getMediumScale() + 2);
        }
    }

    /**
     * load the photo url into the view, with the default image as placeholder
     */
    public void loadDefaultImage() {
        // Uses hp_living_default_bg as the placeholder, the same drawable the GIF branch in
        // onCreate passes.
        ImageLoader.loadImageWithResource(photoView, photoUrl, R.drawable.hp_living_default_bg);
    }


    /**
     * Forces the download into the file prepared by saveTask: getSaveFile ignores targetPath and
     * always returns destFile.
     */
    public static class MySavePhotoWithUrlRequest extends SavePhotoWithUrlRequest {

        /**
         * Set once in the constructor and returned unchanged by getSaveFile.
         */
        public File destFile;

        public MySavePhotoWithUrlRequest(Context context, FileDataParam param, String url, File destFile) throws FileRequestException {
            // The base constructor can throw FileRequestException, which saveToFile catches to
            // delete the empty file and show the failure toast.
            super(context, param, url);
            this.destFile = destFile;
        }

        @Override
        public File getSaveFile(String targetPath) throws FileRequestException {
            return destFile;
        }
    }
}

/*
 * Shows a single photo, taken from the intent's URL extra, full screen, and lets the user save it
 * to the device. Tapping the photo closes the activity. A long press saves at once and sends a
 * statistic event. The download button first asks for storage permission and saves from that
 * callback. Saving picks a file suffix from the URL and names the file with the current time in
 * milliseconds under SAVE_DIR. It then queues a SavePhotoWithUrlRequest on FileRequestManager. On
 * success the file is registered with the media store and a toast is shown; errors show a failure
 * toast.
 */
package com.yy.mobile.ui.gallery;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.yy.immersion.ImmersionBar;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.file.FileRequest;
import com.yy.mobile.file.FileRequestException;
import com.yy.mobile.file.FileRequestManager;
import com.yy.mobile.file.FileResponseErrorListener;
import com.yy.mobile.file.FileResponseListener;
import com.yy.mobile.file.data.DefaultFileDataParam;
import com.yy.mobile.file.data.FilePutResult;
import com.yy.mobile.file.data.SavePhotoWithUrlRequest;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.policy.dialog.IPerConstantKt;
import com.yy.mobile.ui.BaseActivity;
import com.yy.mobile.ui.widget.photoView.PhotoView;
import com.yy.mobile.ui.widget.photoView.PhotoViewAttacher;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.media.MediaStoreUtils;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.gallery.IGalleryCore;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.io.File;

public class GalleryDisplayActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "GalleryDisplayActivity";

    public static final String EXTRA_PHOTO_URL = "photoUrl";
    /**
     * A relative directory joined with the platform separator, for example "garvato/saved" on
     * Android.
     */
    public static final String SAVE_DIR = "garvato" + File.separator + "saved";
    /**
     * This is replaced in onCreate by the intent extra, so it becomes null when the extra is
     * missing.
     */
    public String photoUrl = "";

    public PhotoView photoView;
    public ImageView downloadButton;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_gallery_big_simple_display);
        photoUrl = getIntent().getStringExtra(EXTRA_PHOTO_URL);
        initViews();
    }

    public void initViews() {
        photoView = (PhotoView) findViewById(R.id.photo_container);
        downloadButton = (ImageView) findViewById(R.id.photo_download);
        downloadButton.setOnClickListener(this);
        // The same drawable is passed for both the placeholder and the error image.
        ImageLoader.loadImageSized(photoView, photoUrl, R.drawable.hp_living_default_bg, R.drawable.hp_living_default_bg);

        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override public void onViewTap(View view, float x, float y) {
                finish();
            }
        });

        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View v) {
                requestSave(GalleryDisplayActivity.this);
                // A long press calls requestSave directly and does not go through the
                // storage-permission request that the download button uses.
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "1002", "0009");
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });
    }

    @Override
    public boolean handleStatusBar() {
        // Sets the status bar to black for this full-screen view.
        immersionBar = ImmersionBar.j(this).l(android.R.color.black);
        immersionBar.d();
        return true;
    }

    @Override public void onLoginSucceed(long uid) {
        super.onLoginSucceed(uid);
        // After a login succeeds, any pending gallery uploads are cancelled through IGalleryCore.
        ICoreManagerBase.getCore(IGalleryCore.class).cancelUploads();
    }

    @Override public void onClick(View v) {
        // The save runs only inside the permission callback, so nothing is written if storage
        // permission is not granted.
        IPerConstantKt.requestStoragePermission(this, new Runnable() {
            @Override
            public void run() {
                requestSave(GalleryDisplayActivity.this);
            }
        });
    }

    public static void requestSave(GalleryDisplayActivity activity) {
        activity.savePhoto();
    }

    private void savePhoto() {
        String suffix;
        // Checks are ordered: animated first, then JPEG, otherwise PNG. A URL that counts as
        // animated gets ".gif" even if it would also match as JPEG.
        if (ImageLoader.isAnimatedUrl(photoUrl)) {
            suffix = ".gif";
        } else if(ImageLoader.isJpgUrl(photoUrl)){
            suffix = ".jpg";
        }else {
            suffix = ".png";
        }
        // The name is the epoch milliseconds plus the suffix, for example "<millis>.png". Two
        // saves within the same millisecond would produce the same name.
        final String fileName = System.currentTimeMillis() + suffix;
        DefaultFileDataParam dataParam = new DefaultFileDataParam(SAVE_DIR, fileName);

        try {
            FileRequest<FilePutResult> request = new SavePhotoWithUrlRequest(this, dataParam, photoUrl);
            request.setResponseListener(new FileResponseListener<FilePutResult>() {
                @Override public void onResponse(FilePutResult response) {
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "1002", "0009");
                    if (!MLog.isDebugMode()) {
                        MLog.verbose(TAG, "SavePhotoRequest " + response + "");
                    }
                    // Registering the saved file's absolute path with the media store makes it
                    // visible to gallery apps under fileName.
                    MediaStoreUtils.insertImage(GalleryDisplayActivity.this, response.getFile().getAbsolutePath(), fileName, null);
                    MLog.info(TAG, "DownloadPicTask destFile=" + response.getFile().getAbsolutePath());

                    Toast.makeText(GalleryDisplayActivity.this, R.string.save_photo_success, Toast.LENGTH_LONG).show();
                }
            });

            request.setErrorListener(new FileResponseErrorListener() {
                @Override public void onError(FileRequestException error) {
                    Toast.makeText(GalleryDisplayActivity.this, "保存失败!", Toast.LENGTH_SHORT).show();
                    MLog.error(TAG, "save pic error:" + error.getMessage());
                }
            });
            // The request runs asynchronously, so the listeners above fire later, after savePhoto
            // has returned.
            FileRequestManager.getInstance().addRequest(request);
        } catch (FileRequestException e) {
            // A failure while building the request is logged and shows the failure toast.
            MLog.errorWithThrowableTag(TAG, "Save photo error.", e);
            Toast.makeText(GalleryDisplayActivity.this, "保存失败!", Toast.LENGTH_SHORT).show();
        }
    }
}

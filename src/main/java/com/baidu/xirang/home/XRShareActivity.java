/*
 * Shows a share sheet with four share targets and a cancel button. Tapping a target logs a
 * statistics event and copies a bundled drawable into a file. That file, with a title and a
 * message string, is then handed to ShareHelper along with a numeric share type. The activity
 * finishes right after each attempt, whether or not the copy worked. Permission callbacks and the
 * return from system settings retry the target saved in mShareType.
 */
package com.baidu.xirang.home;

import android.Manifest;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.aihome.flutter.statistics.StatisticsTraceHelper;
import com.baidu.xirang.R;
import com.baidu.xirang.framework.util.FileHelper;
import com.baidu.xirang.third.rtpermission.AppSettingsDialog;
import com.baidu.xirang.third.rtpermission.EasyPermissions;
import com.baidu.xirang.third.share.ShareHelper;
import com.baidu.xirang.ui.AHToast;
import com.baidu.xirang.ui.BaseActivity;

import java.io.File;
import java.io.InputStream;
import java.util.List;

public class XRShareActivity extends BaseActivity implements ShareHelper.IShareListener, EasyPermissions.PermissionCallbacks {
    private static final boolean ENABLE_LOG = false;

    private static final String SHARE_SAVE_IMAGE_NAME = "xirang_share_image";
    private static final String SHARE_SAVE_IMAGE_EXT = ".png";
    private static final String SHARE_SAVE_IMAGE_TYPE = "image/png";
    /**
     * Permission callbacks check for this code and ignore any other.
     */
    private static final int REQUEST_CODE_STORAGE = 0;

    /**
     * Holds -1 until a target is tapped. The permission and settings paths retry a share only once
     * this has been set.
     */
    private int mShareType = -1;
    /**
     * Reset to false just before each share call. The first result sets it to true, so any later
     * result for the same attempt shows no toast.
     */
    private boolean mIsToasting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_share);
        // Each of the four target rows gets its click handler and its icon and label. The cancel
        // button below only gets a click handler.
        setSharedContent(setBtnOnClick(R.id.share_wechat_friends), R.drawable.share_wechat, R.string.main_share_friends);
        setSharedContent(setBtnOnClick(R.id.share_wechat_timeline), R.drawable.share_moments, R.string.main_share_timeline);
        setSharedContent(setBtnOnClick(R.id.share_qq), R.drawable.share_qq, R.string.main_share_qq);
        setSharedContent(setBtnOnClick(R.id.share_weibo), R.drawable.share_weibo, R.string.main_share_weibo);
        setBtnOnClick(R.id.share_cancel);
    }

    @Override
    public void onClickBtn(int id, View v) {
        super.onClickBtn(id, v);
        if (id == R.id.share_wechat_friends) {
            StatisticsTraceHelper.event("1143000");
            shareContent(3, false);
        } else if (id == R.id.share_wechat_timeline) {
            StatisticsTraceHelper.event("1144000");
            shareContent(2, false);
        } else if (id == R.id.share_qq) {
            StatisticsTraceHelper.event("1141000");
            shareContent(4, false);
        } else if (id == R.id.share_weibo) {
            StatisticsTraceHelper.event("1142000");
            shareContent(5, false);
        } else if (id == R.id.share_cancel) {
            finish();
        }
    }

    private void shareContent(int shareType, boolean fromGarbage) {
        mShareType = shareType;
        // Passes false here, so the image goes to the app's private files directory and overwrites
        // the same file each time.
        Pair<Integer, File> p = saveShareImage(false);
        // The Integer code is unboxed for the check. 0 means success and 2 means failure.
        if (p.first == 0) {
            mIsToasting = false;
            ShareHelper.shareImageFile(mShareType,
                    getString(R.string.main_share_title),
                    getString(R.string.main_share_content),
                    p.second, this);
        } else {
            AHToast.show(this, Toast.LENGTH_LONG, R.string.main_share_fail);
        }
        // Runs on both branches, so the sheet closes after every attempt.
        finish();
    }

    /**
     * 保存分享图片：默认保存到应用私有目录；fromGarbage 为 true 时保存到系统图片目录（文件名带时间戳）并通知媒体库扫描
     *
     * @return 成功返回 (0, 文件)，失败返回 (2, null)
     */
    private Pair<Integer, File> saveShareImage(boolean fromGarbage) {
        File cacheDir;
        if (fromGarbage) {
            cacheDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        } else {
            cacheDir = getFilesDir();
        }
        // If the directory is null, the method returns the failure pair without trying to open the
        // resource.
        if (cacheDir == null) {
            return new Pair<>(2, null);
        }

        // Reads the raw bytes of the bundled drawable resource, which is then written out as a
        // file.
        InputStream sourceStream = getResources().openRawResource(R.drawable.share_img);
        if (sourceStream == null) {
            return new Pair<>(2, null);
        }

        File cacheFile;
        if (fromGarbage) {
            // Adds a timestamp so each public save gets its own file, for example
            // xirang_share_image1700000000000.png, while the private copy keeps one fixed name.
            cacheFile = new File(cacheDir, SHARE_SAVE_IMAGE_NAME + System.currentTimeMillis() + SHARE_SAVE_IMAGE_EXT);
        } else {
            cacheFile = new File(cacheDir, SHARE_SAVE_IMAGE_NAME + SHARE_SAVE_IMAGE_EXT);
        }

        int code = FileHelper.saveStreamToFile(sourceStream, cacheFile);
        // Any nonzero code from FileHelper becomes failure code 2.
        if (code != 0) {
            return new Pair<>(2, null);
        }

        if (fromGarbage) {
            // Asks the media scanner to index the new public file as image/png. The completion
            // callback does nothing.
            MediaScannerConnection.scanFile(getApplicationContext(),
                    new String[]{cacheFile.getAbsolutePath()},
                    new String[]{SHARE_SAVE_IMAGE_TYPE},
                    (String path, Uri uri) -> {
                    });
        }
        return new Pair<>(0, cacheFile);
    }

    /**
     * A null row view is skipped. Otherwise the view must contain share_icon and share_txt
     * children.
     */
    private void setSharedContent(View v, int drawableId, int strId) {
        if (v == null) {
            return;
        }
        ImageView icon = v.findViewById(R.id.share_icon);
        icon.setImageResource(drawableId);
        TextView txt = v.findViewById(R.id.share_txt);
        txt.setText(strId);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Retries only for the storage request code, only after a target has been chosen, and only
        // when the first granted permission is WRITE_EXTERNAL_STORAGE.
        if (requestCode != REQUEST_CODE_STORAGE) {
            return;
        }
        if (mShareType == -1) {
            return;
        }
        if (perms.size() > 0 && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(perms.get(0))) {
            shareContent(mShareType, false);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode != REQUEST_CODE_STORAGE) {
            return;
        }
        // If external storage write is denied, a settings dialog is shown, and clicking it closes
        // the activity.
        if (perms.size() > 0 && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(perms.get(0))) {
            AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
            builder.setDialogClickCallback(() -> finish());
            builder.build(perms).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从系统设置页返回
        if (requestCode == 16061) {
            // If the permission is now held and a target was chosen, the share is retried. In
            // every other case the activity is closed.
            if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (mShareType != -1) {
                    shareContent(mShareType, false);
                    return;
                }
            }
            finish();
        }
    }

    @Override
    public void onShareResult(int code, String msg) {
        // The work is posted to the UI thread because it shows toasts. Codes 0 and 1 stay silent,
        // 2 shows the failure toast, and 3 shows the not-installed toast. Because the guard is set
        // even for silent codes, only the first result after a share is acted on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mIsToasting) {
                    return;
                }
                mIsToasting = true;
                switch (code) {
                    case 0:
                        break;
                    case 1:
                        break;
                    case 2:
                        AHToast.show(XRShareActivity.this, Toast.LENGTH_LONG, R.string.main_share_fail);
                        break;
                    case 3:
                        AHToast.show(XRShareActivity.this, Toast.LENGTH_LONG, R.string.main_share_not_install);
                        break;
                    default:
                        break;
                }
            }
        });
    }
}

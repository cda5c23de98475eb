/*
 * Gets one or more images from the camera, the system picker or a multi-select gallery, or takes a
 * path passed in the extras, and hands the paths to a controller that supplies the screen and
 * processes them. onCreate reads its settings from the intent or from saved state, picks
 * TakePhotoController or PhotoEditController by style, then either processes the given path at
 * once or starts the chosen way of getting a picture through takePhoto. onActivityResult turns
 * each result into paths, checks them with validatePaths and passes them to deliverPaths, or
 * finishes the activity when the result is not OK or the check fails. deliverPaths records the
 * paths in mResultPaths so onSaveInstanceState can keep them and onCreate can deliver them again
 * after recreation. One CompositeDisposable is shared with the controller and disposed in
 * onDestroy.
 */
package com.yy.mobile.ui.profile.takephoto;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.immersion.ImmersionBar;
import com.yy.mobile.newphotopick.BusinessType;
import com.yy.mobile.newphotopick.SelectorFactory;
import com.yy.mobile.newphotopick.YImageEngine;
import com.yy.mobile.newphotopick.internal.imageengine.impl.GlideEngine;
import com.yy.mobile.policy.dialog.IPerConstantKt;
import com.yy.mobile.policy.dialog.PermissionTips;
import com.yy.mobile.ui.BaseActivity;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.util.YYImageUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.YYFileUtils;
import com.yy.mobile.util.YYSchedulers;
import com.yy.mobile.util.log.MLog;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片，裁剪图片Activity
 */
public class PictureTakerActivity extends BaseActivity {
    public static final String TAG = "PictureTakerActivity";
    /**
     * Request code of the system picker; onActivityResult handles it in its default branch, which
     * also takes any request code other than 1 and 3.
     */
    public static final int REQUEST_PICK_PHOTO = 0x02;

    /**
     * Request code of the multi-select gallery; its result carries the chosen paths under
     * "result_params_selected_paths".
     */
    private static final int REQUEST_PICK_MULTIPLE_PHOTO = 0x03;

    /**
     * 从外面传入的图片地址
     */
    public static final String EDIT_PHOTO_PATH_KEY = "edit_photo_path_key";

    /**
     * Keeps photoFileName across recreation, so onActivityResult can still find the temp file
     * after the activity was rebuilt while the camera was in front.
     */
    public static final String TAKE_PHOTO_FILE_PATH_KEY = "take_photo_file_path";

    /**
     * Saved-state key for mResultPaths; onCreate delivers these paths again if they still pass
     * validatePaths.
     */
    public static final String RESULT_PATH_KEY = "result_path_key";

    public static final String PICTURE_PREFIX = "picture_";

    /**
     * Set only when ITakePhotoCore supplies a capture uri; while non-null, the camera result is
     * read through the media store instead of the temp file, and it is cleared once used.
     */
    public Uri photoUri;
    public IController mController;
    /**
     * Paths chosen before this screen opened, read from "act_extra_key_selected"; they count
     * against pictureAmount in the multi-select gallery.
     */
    public ArrayList<String> mSelectedPaths;
    /**
     * How a picture is obtained: 0 processes the passed-in path, 0 and 1 open the camera, 2 opens
     * the system picker, 3 opens the multi-select gallery; the value is also passed to
     * processPaths when saved paths are delivered again.
     */
    public int mMethod;

    /**
     * Styles 1, 2 and 5 use TakePhotoController, with 2 and 5 in multi mode; style 4 uses
     * PhotoEditController with setEnabled2 on; any other style uses PhotoEditController alone.
     */
    public int mStyle;

    public String[] mResultPaths;

    public String photoFileName;

    /**
     * Total number of pictures allowed in multi-select; with 9 and 3 already selected, the gallery
     * lets 6 more be picked.
     */
    public int pictureAmount = 9;

    public int pictureMaxSize = Integer.MAX_VALUE;

    /**
     * Handed to the controller with every processPaths call; defaults to Integer.MAX_VALUE when
     * the extras lack "from_req_code".
     */
    public int mReqCode;

    public String mFlagOfJump = "";

    /**
     * 生成uri
     */
    private Uri createImageUri() {

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return this.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    /**
     * 是否是单选的类型
     */
    private boolean isSingleMode() {
        // Only styles 2 and 5 allow several pictures; for example style 1 gives true and style 5
        // gives false.
        return mStyle != 2 && mStyle != 5;
    }

    /**
     * 是否是标准拍照的样式
     */
    private boolean isTakePhotoStyle() {
        // True for the three styles that use TakePhotoController; every other style goes to
        // PhotoEditController in onCreate.
        MLog.info(TAG, "isTakePhotoController mStyle = " + mStyle);
        return mStyle == 1 || mStyle == 2
                || mStyle == 5;
    }

    private void startCameraCapture(){
        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The current time in milliseconds gives each capture a new name; onActivityResult builds
        // the same temp file from this field.
        photoFileName = PICTURE_PREFIX + System.currentTimeMillis() + ".jpg";
        File photo = YYFileUtils.getTempFile(this, photoFileName);
        // Removes any file left under that name, so the later isImage check only sees what the
        // camera writes.
        photo.delete();
        Uri uri = null;
        // An optional service may supply the output uri; when it does, photoUri records it so the
        // result is resolved through the media store.
        ITakePhotoCore iTakePhotoCore = DartsApi.getDartsNullable(ITakePhotoCore.class);
        if (iTakePhotoCore != null) {
            uri = iTakePhotoCore.createPhotoUri(this);
            if (uri != null) {
                photoUri = uri;
            }
        }
        if (uri == null) {
            // Without a service uri, the camera writes to the temp file through a uri made by
            // AndPermission.
            uri = AndPermission.getFileUri(this, photo);
        }
        it.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write to the output uri.
        it.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            MLog.info(TAG, "uri=" + uri);
            // Request code 1 matches the camera case in onActivityResult.
            startActivityForResult(it, 1);
        } catch (Exception e) {
            // A failed launch is only logged; the activity stays open with nothing pending.
            MLog.error(TAG, "realTakePhotoFromCamera fail error msg " + e);
        }
    }



    /**
     * 进行多选
     */
    private void startMultiSelect() {
        SelectorFactory factory = YImageEngine.from(this)
                .newSelectorFactory()
                .setSpanCount(4)
                .setImageEngine(new GlideEngine())
                .setBusinessType(BusinessType.NORMAL);
        // Example: pictureAmount 9 with 2 preselected paths gives a limit of 7, and those 2 paths
        // are passed to the gallery as already chosen.
        int maxSize = pictureAmount;
        if (mSelectedPaths != null && !mSelectedPaths.isEmpty()) {
            maxSize -= mSelectedPaths.size();
            factory.setSelectedPaths(mSelectedPaths);
        }
        MLog.info(TAG, "selectMultiPhoto maxSize = " + maxSize);
        factory.setMaxSelectable(maxSize);
        factory.launch(REQUEST_PICK_MULTIPLE_PHOTO);
    }

    /**
     * 进行系统图片的选择
     */
    private void startSystemPick() {
        Intent it = new Intent();
        it.setType("image/*");
        it.setAction(Intent.ACTION_PICK); //系统图片选择
        try {
            startActivityForResult(it, REQUEST_PICK_PHOTO);
        } catch (Exception e) {
            MLog.error(TAG, "selectPhoto fail error msg " + e);
        }
    }

    /**
     * Shows the camera permission tip and asks for CAMERA; capture starts only on grant, while
     * denial is only logged and leaves the activity open.
     */
    private void takePhotoWithPermission() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        IPerConstantKt.showPermissionTipsForList(PictureTakerActivity.this, PermissionTips.INSTANCE.getCameraTip(), permissions, new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                startCameraCapture();
            }
        }, new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                MLog.info(TAG, "takePhotoFromCamera deny permission");
            }
        }, "");
    }

    public void takePhoto() {
        MLog.info(TAG, "takePhoto mMethod = " + mMethod);
        // Methods 0 and 1 both open the camera; values outside 0 to 3 start nothing.
        switch (mMethod) {
            case 1:
                takePhotoWithPermission();
                break;
            case 2:
                startSystemPick();
                break;
            case 3:
                startMultiSelect();
                break;
            case 0:
                takePhotoWithPermission();
                break;
        }
    }

    @Override
    public void configView() {
        // Moves the title view down by the status bar height so it sits below the status bar; this
        // expects RelativeLayout parameters on the title.
        View title = findViewById(com.yy.union.builtin.R.id.title);
        if (title != null) {
            RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) title.getLayoutParams();
            lParams.topMargin = ScreenUtil.getStatusBarHeight();
        }
    }

    @Override
    public boolean handleStatusBar() {
        ImmersionBar.j(this).l(android.R.color.black).d();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MLog.info(TAG, "onActivityResult requestCode = " + requestCode + ", resultCode = " + resultCode + ", data = " + data);

        // Any result other than RESULT_OK, a cancel included, ends the activity without delivering
        // anything.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }

        String[] paths;
        switch (requestCode) {
            case 1: {
                File photo = YYFileUtils.getTempFile(this, photoFileName);
                MLog.info(TAG, "name = " + photoFileName + ", file = " + photo + ", isImage = " + YYImageUtils.isImage(photo));
                // When a service uri was used, the file path stored in the media store replaces
                // the temp file; an empty lookup result keeps the temp file.
                if(photoUri != null){
                    String uri =  getRealPathFromUri(photoUri,this);
                    MLog.info(TAG, "filePath== " + uri );
                    if(!TextUtils.isEmpty(uri)){
                        photo = new File(uri);
                    }
                    // Cleared so a later capture that uses the temp file is not resolved through
                    // this old uri.
                    photoUri = null;
                }
                // Only a file that YYImageUtils accepts as an image becomes a one-element path
                // array; otherwise null, which makes validatePaths fail and the activity finish.
                if (YYImageUtils.isImage(photo)) {
                    paths = new String[]{photo.getPath()};
                } else {
                    paths = null;
                }
                MLog.info(TAG, "onActivityResult path = " + paths);
                if (validatePaths(paths)) {
                    deliverPaths(paths, requestCode);
                } else {
                    finish();
                }
                break;
            }
            case REQUEST_PICK_MULTIPLE_PHOTO: {
                if (data != null) {
                    // Turns the gallery's list of selected paths into the array that validatePaths
                    // and the controller take.
                    ArrayList<String> selectedPaths = data.getStringArrayListExtra("result_params_selected_paths");
                    paths = new String[selectedPaths.size()];
                    selectedPaths.toArray(paths);
                } else {
                    paths = null;
                }
                if (validatePaths(paths)) {
                    deliverPaths(paths, requestCode);
                } else {
                    finish();
                }
                break;
            }
            default: {

                // The system picker result is handled only with write-storage permission and
                // non-null data; otherwise nothing is delivered and the activity stays open.
                final boolean isHavePermission = AndPermission.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                MLog.info(TAG, "onActivityResult isHavePermission = " + isHavePermission);

                if (data != null && isHavePermission) {
                    final Uri uri = data.getData();
                    MLog.info(TAG, "onActivityResult uri = " + uri);
                    // The uri is turned into a file path on the io scheduler and the result is
                    // checked on the main thread; the subscription goes into disposables so
                    // onDestroy cancels it.
                    disposables.add(Flowable.just("")
                            .subscribeOn(YYSchedulers.ioScheduler)
                            .map(new Function<String, String[]>() {
                                @Override
                                public String[] apply(String s) throws Exception {
                                    String path = GetImagePathUtil.getFilePathFromUri(PictureTakerActivity.this, uri);
                                    return new String[]{path};
                                }
                            })
                            .observeOn(YYSchedulers.mainThreadScheduler)
                            .subscribe(new Consumer<String[]>() {
                                @Override
                                public void accept(String[] paths) throws Exception {
                                    MLog.info(TAG, "onActivityResult paths size: " + paths.length);
                                    if (validatePaths(paths)) {
                                        deliverPaths(paths, requestCode);
                                    } else {
                                        finish();
                                    }
                                }
                            }, RxUtils.errorConsumer(TAG)));
                }
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The controller is told of the cancel before the back press closes the activity.
        mController.onCancel();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // API 26 上不固定竖屏
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Saved state replaces the intent extras. onSaveInstanceState writes these settings back,
        // so recreation keeps them. Missing keys fall back to their defaults: amount 9,
        // max size Integer.MAX_VALUE, and method 2 when no edit path is present.
        Bundle extras = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        // With no extras at all, no controller or content view is set up.
        if (extras == null) {
            return;
        }

        String editPhotoPath = extras.getString(EDIT_PHOTO_PATH_KEY);

        mStyle = extras.getInt("act_style_key", 1);
        pictureAmount = extras.getInt("params_picture_amount", 9);
        pictureMaxSize = extras.getInt("params_picture_max_size", Integer.MAX_VALUE);
        mReqCode = extras.getInt("from_req_code", Integer.MAX_VALUE);
        mFlagOfJump = extras.getString("params_picture_flag_of_jump", "");
        MLog.info(TAG, "onCreate savedInstanceState = " + savedInstanceState
                + ", path = " + editPhotoPath + ", mStyle = " + mStyle
                + ", mReqCode = " + mReqCode + ", mFlagOfJump = " + mFlagOfJump);
        // A passed-in path always selects method 0, whatever "take_photo_method_key" holds.
        if(!StringUtils.isEmpty(editPhotoPath)){
            mMethod = 0;
        }else{
            mMethod = extras.getInt("take_photo_method_key", 2);
        }
        IController controller;
        if (isTakePhotoStyle()) {
            boolean singleMode = isSingleMode();
            controller = new TakePhotoController(this, singleMode);
            mSelectedPaths = extras.getStringArrayList("act_extra_key_selected");
        } else {
            controller = new PhotoEditController(this);
            if (mStyle == 4) {
                ((PhotoEditController) controller).setEnabled2(true);
            }
        }
        this.mController = controller;
        Window window = this.getWindow();
        window.setBackgroundDrawableResource(com.yy.union.builtin.R.color.transparent);
        // The controller owns the layout, so the content view depends on the controller chosen
        // above.
        setContentView(controller.getContentView());

        // Style 5 passes isTakePhotoStyle, so the controller here is a TakePhotoController; its
        // confirm button and title get their own texts.
        if (mStyle == 5) {
            ((TakePhotoController) controller).setOkText("确认");
            ((TakePhotoController) controller).setTitleText("确认图片");
        }

        if (savedInstanceState != null) {
            final String[] savedPaths = savedInstanceState.getStringArray(RESULT_PATH_KEY);
            if (validatePaths(savedPaths)) {
                // Posted to the handler so the paths are delivered after onCreate returns and the
                // view is in place.
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        deliverPaths(savedPaths, mMethod);
                    }
                });
            }
            // Restores the camera file name and uri so a capture result that arrives after
            // recreation can still be found.
            photoFileName = savedInstanceState.getString(TAKE_PHOTO_FILE_PATH_KEY);
            photoUri = savedInstanceState.getParcelable("photo_uri_key");
        } else {
            // On a fresh start, method 0 processes the given path without any result flow; other
            // methods start getting a picture.
            if (mMethod == 0) {
                controller.processPaths(new String[]{editPhotoPath}, mMethod, mReqCode, disposables);
            } else {
                takePhoto();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels any path lookup or controller work still running, so no callback reaches this
        // finished activity.
        disposables.dispose();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("act_style_key", mStyle);
        // mResultPaths is only set in deliverPaths, so it is null until paths have been delivered
        // once.
        outState.putStringArray(RESULT_PATH_KEY, mResultPaths);
        outState.putString(TAKE_PHOTO_FILE_PATH_KEY, photoFileName);
        outState.putParcelable("photo_uri_key", photoUri);
        outState.putInt("params_picture_amount", pictureAmount);
        outState.putInt("params_picture_max_size", pictureMaxSize);
        outState.putInt("from_req_code", mReqCode);
        outState.putString("params_picture_flag_of_jump", mFlagOfJump);
        outState.putInt("take_photo_method_key", mMethod);
        outState.putStringArrayList("act_extra_key_selected", mSelectedPaths);
    }

    /**
     * 通过uri找到图片的绝对路径
     */
    private String getRealPathFromUri(Uri uri, Context context) {
        // Asks the content resolver for the DATA column of the uri and reads it from the first
        // row; returns "" when the cursor is null or the query throws.
        Cursor cursor = null;
        String result = "";
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                result = cursor.getString(column_index);
            } else {
                MLog.warn(TAG, "getRealPathFromUri find cursor null!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed in finally on every path, and an error while closing is only
            // printed.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Records the paths before processing so onSaveInstanceState can keep them and onCreate can
     * deliver them again after recreation.
     */
    private void deliverPaths(String[] paths, int method) {
        mResultPaths = paths;
        mController.processPaths(paths, method, mReqCode, disposables);
    }

    /**
     * Contract for the two controllers: the layout for setContentView, handling of delivered paths
     * with the shared disposables, and a hook for the back press.
     */
    public interface IController {
        View getContentView();

        void processPaths(String[] paths, int method, int reqCode, CompositeDisposable disposables);

        void onCancel();
    }

    /**
     * Shared with the controller through processPaths and used here for the picker lookup;
     * disposed in onDestroy.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Null or empty input fails without a message; any path that YYImageUtils rejects shows a
     * toast and fails at once, so the remaining paths are not checked.
     */
    private boolean validatePaths(String[] paths) {
        if (paths == null || paths.length == 0) {
            return false;
        }

        for (String p : paths) {
            if (!YYImageUtils.isImageFile(p)) {
                SingleToastUtil.showToast("该图片无法获取，请重新选择图片");
                return false;
            }
        }

        return true;
    }
}

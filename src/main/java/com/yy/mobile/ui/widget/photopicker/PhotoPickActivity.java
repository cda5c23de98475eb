/*
 * Hosts PhotoPickFragment and, for cover photos, an inline edit view driven by
 * PhotoEditController. onCreate reads orientation, preview-cover and edit path from the extras or
 * saved state. It then builds the title bar, adds the fragment and may open the editor at once.
 * The controller is created lazily and shared with the fragment, and the edit view is inflated
 * from a ViewStub on first need and then shown or hidden. A live-stopped event from the event
 * binder finishes the screen.
 */
package com.yy.mobile.ui.widget.photopicker;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.immersion.ImmersionBar;
import com.yy.mobile.RxBus;
import com.yy.mobile.event.GotoPhotoEditAndStopPreviewEvent;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_mobileLiveStopped_EventArgs;
import com.yy.mobile.ui.BaseActivity;
import com.yy.mobile.ui.mobilelive.PhotoEditController;
import com.yy.mobile.ui.profile.takephoto.MobileLiveClipConfig;
import com.yy.mobile.ui.widget.SimpleTitleBar;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.YYFileUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

public class PhotoPickActivity extends BaseActivity {
    public static final String TAG = "PhotoPickActivity";
    /**
     * Key for takePhotoPath in both the launching extras and the saved state.
     */
    public static final String TAKE_PHOTO_FILE_PATH_KEY = "mobilelive_take_photo_file_path";

    public String takePhotoPath;

    /**
     * 编辑图片显示
     */
    public View editView;
    public PhotoEditController editController;
    public ViewStub editStub;
    public boolean requestLandscape;
    /**
     * When true, the edit view is inflated in onCreate, and the back key goes to the editor while
     * that view is visible.
     */
    public boolean previewCover;


    public String editCoverPath;

    public PhotoPickFragment pickFragment;
    public EventBinder mEventBinder;

    /**
     * Runs its body only once, from whichever edit entry point comes first. If the fragment
     * already exists it receives the same controller, so both work on one editor.
     */
    private void initEditController() {
        if (editController == null) {
            editController = new PhotoEditController(this, false, null, new PhotoEditController.CancelCallback() {
                @Override
                public void onEditViewHidden(View v) {
                    MLog.info(TAG, "PhotoEditController onCancel");
                    if (ImmersionBar.g()) {
                        PhotoPickActivity.this.setupImmersionBar();
                    }
                }
            });

            if (pickFragment != null) {
                pickFragment.setEditController(editController);
            }
        }
    }

    /**
     * A ViewStub inflates only once, so callers check editView before calling this. Any failure is
     * logged, not thrown.
     */
    private void initEditView() {
        try {
            initEditController();

            editStub = (ViewStub) findViewById(R.id.other_content);
            if (requestLandscape) {
                editStub.setLayoutResource(R.layout.cover_photo_edit_new);
            } else {
                editStub.setLayoutResource(R.layout.cover_photo_edit_new);
            }
            editView = editStub.inflate();
            // Starts hidden; onGetEditPhotos or setEditViewVisible makes it visible.
            editView.setVisibility(View.GONE);
            editController.initPhotoEditContentView(editView, false, previewCover);
        } catch (Throwable t) {
            MLog.errorWithThrowable(TAG, t);
        }
    }

    public String getTakePhotoPath() {
        return takePhotoPath;
    }

    /**
     * Only asks the controller for camera permission; the edit view is not inflated here.
     */
    public void showEditController() {
        initEditController();
        editController.requestCameraPermission();
    }

    /**
     * Loads a photo into the editor and shows it. A landscape request switches to portrait first,
     * and the view is inflated on demand. Errors are logged, not thrown.
     */
    public void onGetEditPhotos(String imagePath, boolean isFromCamera) {
        MLog.info(TAG, "onGetEditPhotos/path=" + imagePath + " isFromCamera=" + isFromCamera);
        try {
            if (requestLandscape) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            initEditController();
            if (editView == null) {
                initEditView();
            }

            editController.checkClipImageSize(imagePath);
            editController.updateRetakeButton(isFromCamera);
            editController.onGetPhoto(imagePath, isFromCamera, requestLandscape);
            editView.setVisibility(View.VISIBLE);
            // While editing, the immersion bar switches to black colours; the edit-hidden callback
            // switches it back.
            if (ImmersionBar.g()) {
                immersionBar = ImmersionBar.j(this).h(false).e(true).h(android.R.color.black).l(android.R.color.black).d();
            }
        } catch (Throwable t) {
            MLog.error(TAG, "onGetEditPhotos/" + t);
        }
    }

    @Override
    public void configView() {
        SimpleTitleBar titleBar = (SimpleTitleBar) findViewById(R.id.title_photo_pick);
        titleBar.setConsiderStatusBar(true);
    }

    private void setupImmersionBar() {
        immersionBar = ImmersionBar.j(this).l(android.R.color.white).h(true).h(android.R.color.white).e(true).d();
    }

    @Override
    public boolean handleStatusBar() {
        setupImmersionBar();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MLog.info(TAG, "onActivityResult : requestCode=" + requestCode + " resultCode=" + resultCode);

        // Only successful results reach the fragment; other results stop after super.
        if (resultCode == RESULT_OK) {
            pickFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        //in case of editing photo, just respond to the edit
        if (previewCover && editView != null && editView.isShown()) {
            // The controller may consume the back key. Otherwise the fragment finishes with the
            // current selection.
            if (editController != null && editController.handleBackPressed()) {
                MLog.info(TAG, "EditControllerView use backKey");
                return;
            }
        }

        pickFragment.finishWithSelection();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posted first on every creation, including recreation from saved state.
        RxBus.getDefault().post(new GotoPhotoEditAndStopPreviewEvent());

        Bundle bundle = null;
        // Saved state wins over extras. Only the photo path, landscape flag and preview-cover flag
        // are saved, so editCoverPath falls back to its default on restore.
        if (savedInstanceState == null) {
            bundle = getIntent().getExtras();
        } else {
            bundle = savedInstanceState;
        }

        if (bundle != null) {
            takePhotoPath = bundle.getString(TAKE_PHOTO_FILE_PATH_KEY);
            requestLandscape = bundle.getBoolean(PhotoPickConst.REQUEST_LANDSCAPE_KEY, false);
            MLog.info(TAG, "onCreate: mRequestLandscape:%b", requestLandscape);
            if (requestLandscape) {
                // Orientation is requested from the flag on every creation, so a restore applies
                // it again.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            previewCover = bundle.getBoolean(PhotoPickConst.PREVIEW_COVER_KEY, false);

            editCoverPath = bundle.getString(PhotoPickConst.REQUEST_EDIT_COVER_PATH_KEY, "");
        }

        setContentView(R.layout.layout_photo_pick_albums);
        SimpleTitleBar titleBar = (SimpleTitleBar) findViewById(R.id.title_photo_pick);
        titleBar.setTitlte("\u76f8\u7247\u80f6\u5377");

        // 设置主题色
        int colorResId = getIntent().getIntExtra(PhotoPickConst.THEME_COLOR_RES_ID_KEY, 0);
        // The theme colour comes from the intent, not the restored bundle, and is 0 when absent.
        titleBar.setBg(colorResId);

        View leftView = LayoutInflater.from(this).inflate(R.layout.layout_simple_title_left_gallery, null);
        titleBar.setLeftView(leftView);
        titleBar.setLeftBtnWithListener(R.drawable.icon_nav_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back-arrow button opens the album picker instead of closing this screen.
                pickFragment.openAlbumPicker();
            }
        });

        // The cancel button appears unless the hide flag is true. It returns RESULT_OK with no
        // data.
        if (!getIntent().getBooleanExtra(PhotoPickConst.HIDE_TITLE_RIGHT_KEY, false)) {
            View rightView = getLayoutInflater().inflate(R.layout.layout_titlebar_right_text_extra, null);
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoPickActivity.this.setResult(RESULT_OK);
                    PhotoPickActivity.this.finish();
                }
            });
            ((TextView) rightView.findViewById(R.id.tv_right_button)).setText(getString(R.string.str_my_message_cancel));
            titleBar.setRightView(rightView);
        }

        // Built from the intent extras even after a restore, so the activity's saved values do not
        // reach the fragment.
        pickFragment = PhotoPickFragment.newInstance(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.web_content, pickFragment, null).commitAllowingStateLoss();

        MobileLiveClipConfig.setPreviewCover(previewCover);
        if (previewCover) {
            initEditView();
        }

        // An existing file at the cover path opens the editor immediately, and the controller is
        // told to finish on exit.
        if (!StringUtils.isEmpty(editCoverPath) && YYFileUtils.fileExists(editCoverPath)) {
            MLog.info(TAG, "init edit conver photo :" + editCoverPath);
            onGetEditPhotos(editCoverPath, false);
            editController.setFinishOnExit(true);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only these three values are saved, and onCreate reads them back under the same keys.
        outState.putString(PhotoPickActivity.TAKE_PHOTO_FILE_PATH_KEY, takePhotoPath);
        outState.putBoolean(PhotoPickConst.REQUEST_LANDSCAPE_KEY, requestLandscape);
        outState.putBoolean(PhotoPickConst.PREVIEW_COVER_KEY, previewCover);
    }

    public void setTakePhotoPath(String takePhotoPath) {
        this.takePhotoPath = takePhotoPath;
    }

    /**
     * Called for every live-stopped event while the binder is bound.
     */
    public void onMobileLiveStopped(IMobileLiveClient_mobileLiveStopped_EventArgs event) {
        finish();
    }

    public void setEditViewVisible(boolean visible) {
        if (editView != null) {
            if (visible) {
                editView.setVisibility(View.VISIBLE);
            } else {
                editView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is reused across binds; onEventUnBind keeps the instance for the next bind.
        if (mEventBinder == null) {
            mEventBinder = new PhotoPickActivity$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }
}

/*
 * Shows the device's photos as a scrolling grid and returns the user's choice to the hosting
 * activity through setResult. PhotoLoaderHelper loads photos and hands them back through
 * onPhotosLoaded, and PhotoAdapter packs them into ListView rows of 3 or 6 cells. In normal mode,
 * checkboxes and a preview screen build the selection, and the confirm bar returns it. In cover
 * mode a tap opens the editor, and in QR-code mode a tap returns one path at once. The selection
 * lives in each PhotoInfo.selected flag plus the adapter's selectedPaths, pendingPaths and
 * sortedPaths lists. The adapter reports changes through DataChangedListener so the fragment can
 * refresh the counter and the complete button.
 */
package com.yy.mobile.ui.widget.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.yy.mobile.image.PauseOnScrollListener;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.ui.BaseActivity;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.mobilelive.PhotoEditController;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.util.YYImageUtils;
import com.yy.mobile.ui.widget.SimpleTitleBar;
import com.yy.mobile.ui.widget.dialog.TitleAndMessageKnownDialog;
import com.yy.mobile.ui.widget.photopicker.loader.photo.PhotoCallback;
import com.yy.mobile.ui.widget.photopicker.loader.photo.PhotoLoaderHelper;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.YYFileUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 照片选择界面
 */
public class PhotoPickFragment extends BaseLinkFragment implements PhotoCallback {
    public static final String TAG = "PhotoPickFragment";
    public ListView listView;
    public PhotoAdapter adapter;
    public View albumsView;
    public TextView countView;
    public TextView completeView;
    public RelativeLayout confirmLayout;
    /**
     * Gallery bucket read from the arguments; when it is non-empty, onCreateView loads only that
     * bucket.
     */
    public String bucketId;
    public String folderName;
    /**
     * Cover mode hides the confirm bar and checkboxes, and puts an extra placeholder PhotoInfo at
     * index 0 of every loaded list.
     */
    public boolean coverMode;
    public boolean qrcodeScan;
    public boolean touchSort;
    /**
     * Selects 6 grid columns instead of 3 and is passed on to the album picker.
     */
    public boolean requestLandscape;
    public PhotoLoaderHelper loaderHelper;
    public PhotoEditController editController;
    /**
     * Static so the static PhotoAdapter can read it through getQrcodePicPath; every onCreateView
     * overwrites it, with "" when the argument is absent.
     */
    public static String qrcodePicPath;

    /**
     * Handed to the adapter in onCreateView; appendPhotos returns early while the list is empty.
     */
    public List<PhotoInfo> photos = new ArrayList<>();
    /**
     * Drawable resource for the cell checkboxes; 0 keeps the layout's own checkbox look.
     */
    public int checkboxStyle = 0;
    /**
     * Upper limit on selected photos, also shown as the denominator of the "n/amount" counter.
     */
    public int pictureAmount = 0;
    public static final String PIC_PREFIX = "pic_";

    /**
     * Request codes for activities started from this screen; the preview screen uses the separate
     * literal code 1001.
     */
    public static final int REQUEST_CAMERA = 0;
    public static final int REQUEST_ALBUM = 1;

    public static final int DEFAULT_PICK_MODE = 0;



    /**
     * Lets the adapter's QR-code branch pick the result extra key.
     */
    public static String getQrcodePicPath() {
        return qrcodePicPath;
    }

    /**
     * Runs when the albums view is clicked. It reuses the hosting activity's launch extras as the
     * result bundle, so the caller gets back its own parameters plus the current path list.
     */
    public void finishWithSelection() {
        Bundle args = getActivity().getIntent().getExtras();
        args.putStringArrayList("params_selected_paths",
                touchSort ? adapter.getSortedPaths() : collectSelectedPaths());
        Intent data = new Intent();
        data.putExtras(args);
        // Finishes with result code 2 instead of RESULT_OK, so the caller can tell this exit from
        // confirmSelection.
        getActivity().setResult(2, data);
        getActivity().finish();
    }

    /**
     * Runs when the complete button is clicked, or when the preview asks to finish. The same path
     * list is put under two keys, next to the PhotoInfo objects of the checked photos.
     */
    public void confirmSelection() {
        // 普通选择
        ArrayList<String> selections = collectSelectedPaths();
        // Holds only loaded photos whose flag is set, so pending paths appear in the path lists
        // but not in this one.
        ArrayList<PhotoInfo> selectedPhotos = adapter.getSelectedPhotos();
        if (touchSort) {
            selections = adapter.getSortedPaths();
        }

        Bundle args = getActivity().getIntent().getExtras();
        args.putStringArrayList("params_selected_paths", selections);
        args.putStringArrayList("result_params_selected_paths", selections);
        args.putParcelableArrayList("result_params_photos", selectedPhotos);
        Intent data = new Intent();
        data.putExtras(args);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    /**
     * Example: the caller preselected [a, b], only b is loaded, and the user also checks c, which
     * sits after b. Then pendingPaths is [a] and the result is [a, b, c].
     */
    public ArrayList<String> collectSelectedPaths() {
        ArrayList<String> selections = new ArrayList<>();
        selections.addAll(adapter.getPendingPaths());
        List<PhotoInfo> selected = adapter.getSelectedPhotos();
        for (PhotoInfo photo : selected) {
            selections.add(photo.image);
        }
        return selections;
    }

    /**
     * The cover flag is always true here. The bucket chosen in the album picker comes back through
     * the REQUEST_ALBUM branch of onActivityResult.
     */
    public void openAlbumPicker() {
        Intent intent = new Intent(getActivity(), AlbumPickActivity.class);
        Bundle b = new Bundle();
        b.putBoolean("params_preview_cover", true);
        b.putBoolean("params_request_landscape", requestLandscape);
        intent.putExtras(b);
        getActivity().startActivityForResult(intent, REQUEST_ALBUM);
    }
    @Override
    public void onActivityResult(int req, int res, Intent data) {
        MLog.info(TAG, "onActivityResult requestCode = " + req + "resultCode = " + res);
        // 1001 is the code itemClickListener uses to start PhotoPickPreviewActivity.
        if (req == 1001 && res == Activity.RESULT_OK) {
            if (touchSort) {
                // In touch-sort mode the preview's choice list replaces selectedPaths. setPhotos
                // then copies it into sortedPaths through updateSelection, so the order chosen in
                // the preview is kept.
                adapter.selectedPaths.clear();
                if (!FP.empty(data.getStringArrayListExtra("params_preview_choice_photos"))) {
                    adapter.selectedPaths.addAll(data.getStringArrayListExtra("params_preview_choice_photos"));
                }
            }
            // setPhotos ignores a null or empty list, so in that case the grid keeps its current
            // photos.
            adapter.setPhotos(data.<PhotoInfo>getParcelableArrayListExtra("result_preview_photos"));
            if (data.getBooleanExtra("result_preview_finish_pick", false)) {
                // Simulating a click on the complete button runs confirmSelection, which lets the
                // preview end the whole pick in one step.
                completeView.performClick();
            }
        } else if (res == Activity.RESULT_OK && req == REQUEST_CAMERA) {
            // Starts from the temp file at the activity's take-photo path. A content Uri held by
            // the edit controller overrides it when that Uri resolves to a non-empty file path.
            File file = YYFileUtils.getTempFile(getActivity(), ((PhotoPickActivity) getActivity()).getTakePhotoPath());
            MLog.info(TAG, "onActivityResult, file = " + file);
            if (editController != null) {
                Uri takePhotoUri = editController.getTakePhotoUri();
                if (takePhotoUri != null) {
                    String fileStr = getRealPathFromUri(takePhotoUri, getActivity());
                    MLog.info(TAG, "filePath== " + fileStr);
                    if (!TextUtils.isEmpty(fileStr)) {
                        file = new File(fileStr);
                    }
                    // Clears the stored Uri so a later camera result cannot resolve to this photo
                    // again.
                    editController.resetTakePhotoUri();
                }
            }
            // Only a file that YYImageUtils accepts as an image goes to the editor; otherwise the
            // edit view is hidden and the user is asked to shoot again.
            if (YYImageUtils.isImage(file)) {
                String path = file.getPath();
                MLog.info(TAG, "camera path to edit :" + path);
                ((PhotoPickActivity) getActivity()).onGetEditPhotos(path, true);
            } else {
                MLog.error(TAG, "onActivityResult fail! file is not image.");
                ((PhotoPickActivity) getActivity()).setEditViewVisible(false);
                ((PhotoPickActivity) getActivity()).toast("拍摄图片失败，请重新拍照!");
            }
        } else if (res == Activity.RESULT_OK && req == REQUEST_ALBUM && data != null) {
            // An empty bucket id leaves the grid and title unchanged. "REQUEST_ALL_PHOTOS" is the
            // value that asks for every photo instead of one bucket.
            String id = data.getStringExtra("params_bucket_id");
            if (!FP.empty(id)) {
                // Clearing first matters because onPhotosLoaded only fills an empty adapter;
                // without it the new bucket would be ignored.
                adapter.clearPhotos();
                if ("REQUEST_ALL_PHOTOS".equals(id)) {
                    loaderHelper.startLoad();
                } else {
                    loaderHelper.startLoadBucket(id);
                }
                folderName = data.getStringExtra("params_folder_name");
                // The title bar shows the folder name only in cover mode.
                if (coverMode) {
                    if (folderName != null && folderName.length() > 0) {
                        SimpleTitleBar yySimpleTitleBar = (SimpleTitleBar) getActivity().findViewById(R.id.title_photo_pick);
                        yySimpleTitleBar.setTitlte(folderName);
                    }
                }
            }
        } else {
            // Every other case ends up here, such as a cancelled camera or preview, or an album
            // result without data. The picker then finishes with RESULT_OK and no data.
            MLog.error(TAG, "onActivityResult unknown fail!");
            getActivity().setResult(Activity.RESULT_OK, null);
            getActivity().finish();
        }
    }  //end onActivityResult


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so onCreateView can already start loading. The fragment itself is
        // passed as the PhotoCallback that receives onPhotosLoaded.
        loaderHelper = new PhotoLoaderHelper(this, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_sharp_girl_pick_photos, container, false);
        Bundle args;
        // After recreation the saved state holds a copy of all arguments (see
        // onSaveInstanceState), so the same keys are read from either bundle.
        if (savedInstanceState == null) {
            args = getArguments();
        } else {
            args = savedInstanceState;
        }

        // The defaults allow one picture, keep the default checkbox style and place no file-size
        // limit.
        pictureAmount = args.getInt("params_picture_amount", 1);
        checkboxStyle = args.getInt("params_item_checkbox_style", 0);
        bucketId = args.getString("params_bucket_id");
        coverMode = args.getBoolean("params_preview_cover", false);
        qrcodeScan = args.getBoolean("params_qrcode_scan", false);
        touchSort = args.getBoolean("params_touch_sort", false);
        ArrayList<String> initSelected = args.getStringArrayList("params_selected_paths");
        requestLandscape = args.getBoolean("params_request_landscape", false);
        qrcodePicPath = args.getString("params_qrcode_pic_path", "");
        // Limit in bytes, compared with File.length() in the checkbox listeners.
        int maxSize = args.getInt("params_picture_max_size", Integer.MAX_VALUE);
        int selectCount = 0;
        listView = (ListView) root.findViewById(R.id.listview);
        confirmLayout = (RelativeLayout) root.findViewById(R.id.albums_confirm);
        adapter = new PhotoAdapter(this, pictureAmount, checkboxStyle, bucketId,
                initSelected, touchSort, maxSize);
        adapter.setListener(dataChangedListener);
        adapter.setCoverMode(coverMode);
        adapter.setQrcodeMode(qrcodeScan);
        // getCount and getView both depend on this value, so it must be set before the list first
        // asks for rows.
        adapter.setColumns(requestLandscape ? 6 : 3);
        listView.setOnScrollListener(new PauseOnScrollListener(true, true));
        listView.setAdapter(adapter);
        adapter.appendPhotos(photos);

        albumsView = root.findViewById(R.id.albums);
        countView = (TextView) root.findViewById(R.id.count);
        completeView = (TextView) root.findViewById(R.id.complete);

        // Cover and QR-code modes finish on a single tap, so the confirm bar is hidden.
        if (coverMode || qrcodeScan) {
            confirmLayout.setVisibility(View.GONE);
        }

        // Before anything loads, the counter already shows the preselected count, for example
        // "2/9" for two preselected paths and an amount of 9.
        countView.setText((initSelected != null ? initSelected.size() : selectCount) + "/" + pictureAmount);

        albumsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSelection();
            }
        });

        // The complete button can be customised through the arguments; -1, or an empty text, keeps
        // what the layout defines.
        Bundle bundle = getArguments();
        int buttonBackgroundResId = bundle.getInt("params_complete_button_background_res_id", -1);
        int buttonTextResid = bundle.getInt("params_complete_button_text_res_id", -1);
        String buttonText = bundle.getString("params_complete_button_text");

        if (!TextUtils.isEmpty(buttonText)) {
            completeView.setText(buttonText);
        }

        if (buttonTextResid != -1) {
            ColorStateList colorStateList = getResources().getColorStateList(buttonTextResid);
            completeView.setTextColor(colorStateList);
        }

        if (buttonBackgroundResId != -1) {
            completeView.setBackgroundResource(buttonBackgroundResId);
        }

        completeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSelection();
            }
        });
        // A given bucket is loaded here. Without one, only cover and QR-code modes start loading
        // in this method.
        if (!FP.empty(bucketId)) {
            loaderHelper.startLoadBucket(bucketId);
        } else if (coverMode || qrcodeScan) {
            loaderHelper.startLoad();
        }
        return root;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copying the arguments into the saved state lets onCreateView read them back through
        // savedInstanceState.
        outState.putAll(getArguments());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Shows photos the loader may already hold, but only while the adapter is still empty, so
        // they never mix with an earlier list.
        super.onViewCreated(view, savedInstanceState);
        // 第一次刷新相册信息
        List<PhotoInfo> data = loaderHelper.getPhotoInfos();
        if (null != adapter && adapter.getCount() == 0 && null != data && data.size() > 0) {
            if (coverMode) {
                // This inserts into the list returned by the loader. The blank entry becomes the
                // take-photo cell that getView draws at position 0 in cover mode.
                data.add(0, new PhotoInfo());
            }
            adapter.appendPhotos(data);
        }
    }

    /**
     * Receives the adapter's callbacks: selection changes refresh the counter, and edit requests
     * go to the hosting PhotoPickActivity.
     */
    public DataChangedListener dataChangedListener = new DataChangedListener() {

        @Override
        public void onSelectionChanged() {
            // In normal mode the count is checked loaded photos plus pending paths. In touch-sort
            // mode only the ordered list counts, and it already includes preselected paths.
            int size = adapter.getSelectedPhotos().size() + adapter.getPendingPaths().size();
            if (touchSort) {
                size = adapter.getSortedPaths().size();
            }
            if(!MLog.isDebugMode())MLog.verbose(TAG, "pickerdev, count = " + size);
            String countStr = size + "/" + pictureAmount;
            countView.setText(countStr);
            // With nothing selected the complete button is disabled, so confirmSelection cannot
            // return an empty choice from a click.
            completeView.setEnabled(size > 0);
        }

        @Override
        public void onEditRequested() {
            ((PhotoPickActivity) getActivity()).showEditController();
        }

        @Override
        public void onEditPhoto(String path) {
            ((PhotoPickActivity) getActivity()).onGetEditPhotos(path, false);
        }
    };

    /**
     * Arguments set here are read in onCreateView and copied into saved state on rotation.
     */
    public static PhotoPickFragment newInstance(Bundle args) {
        PhotoPickFragment fragment = new PhotoPickFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPhotosLoaded(List<PhotoInfo> images) {
        if (null != adapter && null != images && adapter.getCount() == 0) {
            if (coverMode) {
                images.add(0, new PhotoInfo());
            }
            adapter.setPhotos(images);
        }
    }

    public void setEditController(PhotoEditController controller) {
        this.editController = controller;
    }

    /**
     * Looks up the DATA column for the Uri. It returns "" when the cursor is null, and also after
     * any exception, including one from an empty cursor where moveToFirst finds no row. The caller
     * then keeps its temp file.
     */
    private String getRealPathFromUri(Uri contentUri, Context context) {
        Cursor cursor = null;
        String filePath = "";
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow(proj[0]);
                cursor.moveToFirst();
                filePath = cursor.getString(column_index);
            } else {
                MLog.warn(TAG, "getRealPathFromUri find cursor null!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return filePath;
    }

    /**
     * Each ListView row is a fixed layout with six cells. Only `columns` of them are shown, and
     * the row at index r binds photos r × columns onward.
     */
    public static class PhotoAdapter extends BaseAdapter {

        public LayoutInflater inflater;
        public ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>();
        public DataChangedListener listener;
        public int pictureAmount = 0;
        public int maxSize = Integer.MAX_VALUE;
        public Fragment fragment;
        public int checkboxStyle;
        public String bucketId;
        /**
         * Paths the screen was opened with, or that the preview returned. updateSelection matches
         * them against each new photo list; unchecking a photo removes its path.
         */
        public ArrayList<String> selectedPaths = new ArrayList<String>();

        /**
         * Selected paths that did not match any photo in the most recent list passed to
         * updateSelection. They still count toward the limit and the result.
         */
        public ArrayList<String> pendingPaths = new ArrayList<>();
        public boolean touchSort = false;
        /**
         * Non-null only in touch-sort mode; holds paths in the order they were checked.
         */
        public ArrayList<String> sortedPaths;
        public boolean coverMode = false;
        public boolean qrcodeMode = false;
        public int columns = 3;

        public void setCoverMode(boolean coverMode) {
            this.coverMode = coverMode;
        }

        public void setQrcodeMode(boolean qrcodeMode) {
            this.qrcodeMode = qrcodeMode;
        }

        public void setColumns(int num) {
            this.columns = num;
        }

        /**
         * initSelected is copied into selectedPaths, and sortedPaths is created only when touch
         * sort is on, so getSortedPaths returns null otherwise.
         */
        public PhotoAdapter(Fragment fragment, int pictureAmount, int checkboxStyle,
                            String bucketId, ArrayList<String> initSelected, boolean touchSort, int maxSize) {
            this.fragment = fragment;
            this.inflater = LayoutInflater.from(fragment.getActivity());
            this.pictureAmount = pictureAmount;
            this.maxSize = maxSize;
            this.checkboxStyle = checkboxStyle;
            this.bucketId = bucketId;
            if (null != initSelected && !initSelected.isEmpty()) {
                selectedPaths.addAll(initSelected);
            }
            this.touchSort = touchSort;
            if (touchSort) {
                sortedPaths = new ArrayList<String>();
            }
        }

        /**
         * getView stores each cell's PhotoInfo as the tag of its container, so the click works on
         * the photo currently bound to that cell.
         */
        public View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoInfo info = (PhotoInfo) v.getTag();
                if (coverMode) {
                    if (info != null) {
                        try {
                            // The flag is set before the listener runs, so the counter includes
                            // this cell. For a real photo the flag then stays set.
                            info.selected = true;
                            if (listener != null) {
                                listener.onSelectionChanged();
                                // a cell without image asks the host to show the edit controller
                                if (StringUtils.isEmpty(info.image)) {
                                    info.selected = false;
                                    listener.onEditRequested();
                                } else {
                                    listener.onEditPhoto(info.image);
                                }
                            }
                        } catch (Exception e) {
                            MLog.error(TAG, "pickerdev, exception occurs, e = " + e);
                        }
                    }
                } else if (qrcodeMode) {
                    Intent i = new Intent();
                    // The extra key is the static qrcodePicPath when it is non-empty, else the
                    // literal "params_qrcode_pic_path". The value is the photo path, or "" when it
                    // is null.
                    String name = StringUtils.isEmpty(PhotoPickFragment.getQrcodePicPath()) ? "params_qrcode_pic_path" : PhotoPickFragment.getQrcodePicPath();
                    String value = info.image;
                    if (value == null) {
                        value = "";
                    }
                    i.putExtra(name, value);
                    fragment.getActivity().setResult(Activity.RESULT_OK, i);
                    fragment.getActivity().finish();
                } else {
                    // Opens the preview at the tapped photo's index in the full list, passing the
                    // current selection so the preview can start from it.
                    int position = photos.indexOf(info);
                    Intent it = new Intent(v.getContext(), PhotoPickPreviewActivity.class);
                    it.putExtra("params_bucket_id", bucketId);
                    it.putParcelableArrayListExtra("params_preview_photos", photos);
                    it.putStringArrayListExtra("params_selected_paths", selectedPaths);
                    if (touchSort) {
                        // Touch sort sends the ordered list under the same key, replacing
                        // selectedPaths.
                        it.putStringArrayListExtra("params_selected_paths", sortedPaths);
                        it.putExtra("params_touch_sort", touchSort);
                    }
                    it.putExtra("params_picture_amount", pictureAmount);
                    it.putExtra("params_picture_max_size", maxSize);
                    it.putExtra("params_preview_position", position);
                    try {
                        // Any exception from starting the preview, for example when the full photo
                        // list makes the extras too large, shows a toast instead of crashing.
                        fragment.getActivity().startActivityForResult(it, 1001);
                    } catch (Exception e) {
                        SingleToastUtil.showToast("图片数量太多，无法跳转！");
                    }
                }


            }
        };

        /**
         * Used when touch sort is off. The tapped state is applied first and then checked against
         * the size limit and the count limit. A refused check is undone, and a dialog explains
         * why.
         */
        public CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    PhotoInfo info = (PhotoInfo) buttonView.getTag();
                    if (info != null) {
                        info.selected = isChecked;
                        if (!isChecked) {
                            // Removing the path keeps a later setPhotos or appendPhotos from
                            // checking the photo again through updateSelection.
                            selectedPaths.remove(info.image);
                        }
                        if (listener != null) {
                            listener.onSelectionChanged();
                        }

                        FragmentActivity activity = fragment.getActivity();
                        if (isChecked && !FP.empty(info.image) && new File(info.image).length() > maxSize) {
                            // setChecked(false) calls this listener again at once with isChecked
                            // false, so that nested call also clears the flag and refreshes the
                            // counter before this branch goes on.
                            buttonView.setChecked(false);
                            selectedPaths.remove(info.image);
                            info.selected = false;
                            if (listener != null) {
                                listener.onSelectionChanged();
                            }
                            ((BaseActivity)activity).getDialogLinkManager().showDialog(new TitleAndMessageKnownDialog(fragment.getString(R.string.str_photos_dialog_limit_title), String.format(fragment.getString(R.string.str_photos_selected_size_limit), FP.formatSize(maxSize)), true, null));
                        } else if (isChecked && (getSelectedPhotos().size() + getPendingPaths().size()) > pictureAmount) {
                            buttonView.setChecked(false);
                            selectedPaths.remove(info.image);
                            info.selected = false;
                            if (listener != null) {
                                listener.onSelectionChanged();
                            }
                            ((BaseActivity)activity).getDialogLinkManager().showDialog(new TitleAndMessageKnownDialog(fragment.getString(R.string.str_photos_dialog_limit_title), String.format(fragment.getString(R.string.str_photos_selected_limit), pictureAmount), true, null));
                        }
                    }
                } catch (Exception e) {
                    MLog.error(TAG, "pickerdev, exception occurs, e = " + e);
                }
            }
        };

        /**
         * Used in touch-sort mode in place of checkChangeListener. It keeps sortedPaths in tap
         * order and ignores a path that is already listed.
         */
        public CompoundButton.OnCheckedChangeListener sortCheckListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    PhotoInfo info = (PhotoInfo) buttonView.getTag();

                    if (info != null) {
                        FragmentActivity activity = fragment.getActivity();
                        // When sortedPaths already exceeds pictureAmount, a check matches neither
                        // branch and only the counter refresh at the end runs.
                        if (isChecked && sortedPaths.size() <= pictureAmount) {
                            // 如果存在，不处理
                            for (String image : sortedPaths) {
                                if (image.equals(info.image)) {
                                    return;
                                }
                            }
                            if (!FP.empty(info.image) && new File(info.image).length() > maxSize) {
                                buttonView.setChecked(false);
                                // isChecked is true here, so this sets the flag to false. The
                                // setChecked(false) just above runs this listener again with
                                // isChecked false.
                                info.selected = !isChecked;
                                selectedPaths.remove(info.image);
                                if (listener != null) {
                                    listener.onSelectionChanged();
                                }
                                ((BaseActivity) activity).getDialogLinkManager().showDialog(new TitleAndMessageKnownDialog(fragment.getString(R.string.str_photos_dialog_limit_title), String.format(fragment.getString(R.string.str_photos_selected_size_limit), FP.formatSize(maxSize)), true, null));
                                return;
                            }
                            // Example: amount 3 with three ordered paths gives 3 + 1 > 3, so the
                            // photo is refused and not added.
                            if ((sortedPaths.size() + 1) > pictureAmount) {
                                buttonView.setChecked(false);
                                info.selected = !isChecked;
                                selectedPaths.remove(info.image);
                                ((BaseActivity) activity).getDialogLinkManager().showDialog(new TitleAndMessageKnownDialog(fragment.getString(R.string.str_photos_dialog_limit_title), String.format(fragment.getString(R.string.str_photos_selected_limit), pictureAmount), true, null));
                            } else {
                                info.selected = isChecked;
                                sortedPaths.add(info.image);
                            }
                        } else if (!isChecked) {
                            info.selected = false;
                            // Removes every copy of the path, so duplicates from a copied
                            // selection are cleared as well.
                            Iterator<String> it = sortedPaths.iterator();
                            while (it.hasNext()) {
                                String image = it.next();
                                if (image.equals(info.image)) {
                                    it.remove();
                                }
                            }
                        }
                    }
                    if (listener != null) {
                        listener.onSelectionChanged();
                    }
                } catch (Exception e) {
                    MLog.error(TAG, "pickerdev, exception occurs, e = " + e);
                }
            }
        };

        @Override
        public int getCount() {
            // Rows are the photo count divided by columns, rounded up. Example: 7 photos in 3
            // columns give 3 rows, the last row holding one photo.
            return photos.size() % columns == 0 ? photos.size() / columns : photos.size() / columns + 1;
        }

        @Override
        public PhotoInfo getItem(int i) {
            // getView reads photos by index, so rows expose no item objects.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.item_photo_pick, viewGroup, false);
                holder = new ViewHolder();
                holder.container1 = view.findViewById(R.id.container1);
                holder.container1.setOnClickListener(itemClickListener);
                holder.check1 = (CheckBox) holder.container1.findViewById(R.id.selected1);
                holder.check1.setOnCheckedChangeListener(checkChangeListener);
                holder.thumb1 = (RecycleImageView) view.findViewById(R.id.thumb1);
                holder.container2 = view.findViewById(R.id.container2);
                holder.container2.setOnClickListener(itemClickListener);
                holder.check2 = (CheckBox) holder.container2.findViewById(R.id.selected2);
                holder.check2.setOnCheckedChangeListener(checkChangeListener);
                holder.thumb2 = (RecycleImageView) view.findViewById(R.id.thumb2);
                holder.container3 = view.findViewById(R.id.container3);
                holder.container3.setOnClickListener(itemClickListener);
                holder.check3 = (CheckBox) holder.container3.findViewById(R.id.selected3);
                holder.check3.setOnCheckedChangeListener(checkChangeListener);
                holder.thumb3 = (RecycleImageView) view.findViewById(R.id.thumb3);
                holder.container4 = view.findViewById(R.id.container4);
                holder.container4.setOnClickListener(itemClickListener);
                holder.check4 = (CheckBox) holder.container4.findViewById(R.id.selected4);
                holder.check4.setOnCheckedChangeListener(checkChangeListener);
                holder.thumb4 = (RecycleImageView) view.findViewById(R.id.thumb4);
                holder.container5 = view.findViewById(R.id.container5);
                holder.container5.setOnClickListener(itemClickListener);
                holder.check5 = (CheckBox) holder.container5.findViewById(R.id.selected5);
                holder.check5.setOnCheckedChangeListener(checkChangeListener);
                holder.thumb5 = (RecycleImageView) view.findViewById(R.id.thumb5);
                holder.container6 = view.findViewById(R.id.container6);
                holder.container6.setOnClickListener(itemClickListener);
                holder.check6 = (CheckBox) holder.container6.findViewById(R.id.selected6);
                holder.check6.setOnCheckedChangeListener(checkChangeListener);
                holder.thumb6 = (RecycleImageView) view.findViewById(R.id.thumb6);
                // Cover and QR-code cells need no checkboxes. Removing their listeners stops the
                // setChecked calls during binding from changing the selection.
                if (coverMode || qrcodeMode) {
                    holder.check1.setVisibility(View.GONE);
                    holder.check2.setVisibility(View.GONE);
                    holder.check3.setVisibility(View.GONE);
                    holder.check4.setVisibility(View.GONE);
                    holder.check5.setVisibility(View.GONE);
                    holder.check6.setVisibility(View.GONE);

                    holder.check1.setOnCheckedChangeListener(null);
                    holder.check2.setOnCheckedChangeListener(null);
                    holder.check3.setOnCheckedChangeListener(null);
                    holder.check4.setOnCheckedChangeListener(null);
                    holder.check5.setOnCheckedChangeListener(null);
                    holder.check6.setOnCheckedChangeListener(null);
                }
                // Cell height is (screen width − 10dp) / columns. Example: 1080px wide at density
                // 3 gives (1080 − 30) / 3 = 350px.
                int width = (int) ((ResolutionUtils.getScreenWidth(fragment.getActivity()) - ResolutionUtils.convertDpToPixel(10.0F, fragment.getActivity())) / (columns));
                holder.thumb1.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, width));
                holder.thumb2.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, width));
                holder.thumb3.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, width));
                holder.thumb4.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, width));
                holder.thumb5.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, width));
                holder.thumb6.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, width));

                // Touch sort swaps in the listener that keeps the ordered list.
                if (touchSort) {
                    holder.check1.setOnCheckedChangeListener(sortCheckListener);
                    holder.check2.setOnCheckedChangeListener(sortCheckListener);
                    holder.check3.setOnCheckedChangeListener(sortCheckListener);
                    holder.check4.setOnCheckedChangeListener(sortCheckListener);
                    holder.check5.setOnCheckedChangeListener(sortCheckListener);
                    holder.check6.setOnCheckedChangeListener(sortCheckListener);
                }
                if (checkboxStyle != 0) {
                    holder.check1.setButtonDrawable(checkboxStyle);
                    holder.check2.setButtonDrawable(checkboxStyle);
                    holder.check3.setButtonDrawable(checkboxStyle);
                    holder.check4.setButtonDrawable(checkboxStyle);
                    holder.check5.setButtonDrawable(checkboxStyle);
                    holder.check6.setButtonDrawable(checkboxStyle);
                }
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Index of the row's first photo. Example: row 2 with 3 columns binds photos 6, 7 and
            // 8.
            int first = i * columns;

            // Row 0 in cover mode shows the take-photo placeholder. The overlay gets id 0 so a
            // later bind of this recycled view to another row can find and remove it.
            if (coverMode && first == 0) {
                holder.container1.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                ImageView background = new ImageView(fragment.getActivity());
                background.setImageResource(R.drawable.bg_mobilelive_cover_image);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                background.setLayoutParams(layoutParams);
                background.setId(0);
                ((RelativeLayout) holder.container1).addView(background);

                holder.container1.setBackgroundResource(R.drawable.bg_mobilelive_cover_take_pic);
                holder.thumb1.setVisibility(View.INVISIBLE);

                // The tag is the placeholder entry at index 0, so a click sends itemClickListener
                // to its cover-mode branch for an empty image.
                PhotoInfo firstInfo = photos.get(first);
                holder.container1.setTag(firstInfo);

            } else if (first < photos.size()) {
                // Views without an id report View.NO_ID rather than 0, so this removes only the
                // placeholder overlays.
                int count = ((RelativeLayout) holder.container1).getChildCount();
                for (int j = count - 1; j >= 0; j--) {
                    if (((RelativeLayout) holder.container1).getChildAt(j) != null && ((RelativeLayout) holder.container1).getChildAt(j).getId() == 0) {
                        ((RelativeLayout) holder.container1).removeViewAt(j);
                    }
                }

                // Makes the thumbnail visible again after the placeholder branch hid it.
                if (holder.thumb1.getVisibility() == View.INVISIBLE) {
                    holder.thumb1.setVisibility(View.VISIBLE);
                }
                holder.container1.setVisibility(View.VISIBLE);
                PhotoInfo firstInfo = photos.get(first);
                holder.container1.setTag(firstInfo);
                holder.check1.setTag(firstInfo);
                // The tag is set before setChecked. When a recycled checkbox changes state, the
                // listener it fires therefore applies to this photo and its own flag value.
                holder.check1.setChecked(firstInfo.selected);
                // Uses the thumbnail when there is one and falls back to the full image path.
                String thumb = FP.empty(firstInfo.thumb) ? firstInfo.image : firstInfo.thumb;
                ImageLoader.loadSquare(holder.thumb1, thumb, R.drawable.hp_living_default_bg);
            } else {
                holder.container1.setVisibility(View.INVISIBLE);
            }

            // The remaining cells repeat the same pattern; a cell beyond the end of the list
            // becomes invisible but keeps its space in the row.
            int second = first + 1;
            if (second < photos.size()) {
                holder.container2.setVisibility(View.VISIBLE);
                PhotoInfo secondInfo = photos.get(second);
                holder.container2.setTag(secondInfo);
                holder.check2.setTag(secondInfo);
                holder.check2.setChecked(secondInfo.selected);
                String thumb = FP.empty(secondInfo.thumb) ? secondInfo.image : secondInfo.thumb;
                ImageLoader.loadSquare(holder.thumb2, thumb, R.drawable.hp_living_default_bg);
            } else {
                holder.container2.setVisibility(View.INVISIBLE);
            }

            int third = first + 2;
            if (third < photos.size()) {
                holder.container3.setVisibility(View.VISIBLE);
                PhotoInfo thirdInfo = photos.get(third);
                holder.container3.setTag(thirdInfo);
                holder.check3.setTag(thirdInfo);
                holder.check3.setChecked(thirdInfo.selected);
                String thumb = FP.empty(thirdInfo.thumb) ? thirdInfo.image : thirdInfo.thumb;
                ImageLoader.loadSquare(holder.thumb3, thumb, R.drawable.hp_living_default_bg);
            } else {
                holder.container3.setVisibility(View.INVISIBLE);
            }

            int four = first + 3;
            if (four < photos.size()) {
                holder.container4.setVisibility(View.VISIBLE);
                PhotoInfo fourInfo = photos.get(four);
                holder.container4.setTag(fourInfo);
                holder.check4.setTag(fourInfo);
                holder.check4.setChecked(fourInfo.selected);
                String thumb = FP.empty(fourInfo.thumb) ? fourInfo.image : fourInfo.thumb;
                ImageLoader.loadSquare(holder.thumb4, thumb, R.drawable.hp_living_default_bg);
            } else {
                holder.container4.setVisibility(View.INVISIBLE);
            }

            int five = first + 4;
            if (five < photos.size()) {
                holder.container5.setVisibility(View.VISIBLE);
                PhotoInfo fiveInfo = photos.get(five);
                holder.container5.setTag(fiveInfo);
                holder.check5.setTag(fiveInfo);
                holder.check5.setChecked(fiveInfo.selected);
                String thumb = FP.empty(fiveInfo.thumb) ? fiveInfo.image : fiveInfo.thumb;
                ImageLoader.loadSquare(holder.thumb5, thumb, R.drawable.hp_living_default_bg);
            } else {
                holder.container5.setVisibility(View.INVISIBLE);
            }

            int six = first + 5;
            if (six < photos.size()) {
                holder.container6.setVisibility(View.VISIBLE);
                PhotoInfo sixInfo = photos.get(six);
                holder.container6.setTag(sixInfo);
                holder.check6.setTag(sixInfo);
                holder.check6.setChecked(sixInfo.selected);
                String thumb = FP.empty(sixInfo.thumb) ? sixInfo.image : sixInfo.thumb;
                ImageLoader.loadSquare(holder.thumb6, thumb, R.drawable.hp_living_default_bg);
            } else {
                holder.container6.setVisibility(View.INVISIBLE);
            }

            // With 3 columns, cells 4 to 6 are removed from the layout. They were still bound
            // above, to photos that belong to the next row.
            if (columns < 6) {
                holder.container4.setVisibility(View.GONE);
                holder.container5.setVisibility(View.GONE);
                holder.container6.setVisibility(View.GONE);
            }

            return view;
        }

        /**
         * Notifies only when something was removed, so clearing an empty grid causes no redraw.
         */
        public void clearPhotos() {
            if (null != photos && photos.size() > 0) {
                photos.clear();
                notifyDataSetChanged();
            }
        }

        /**
         * Selection flags are applied to the new batch before it is added. pendingPaths is rebuilt
         * against this batch only, not the whole list.
         */
        public void appendPhotos(List<PhotoInfo> paths) {
            if (null == paths || paths.size() <= 0) {
                return;
            }

            updateSelection(selectedPaths, paths);
            photos.addAll(paths);
            notifyDataSetChanged();
        }

        public DataChangedListener getListener() {
            return listener;
        }

        public ArrayList<String> getPendingPaths() {
            return pendingPaths;
        }

        /**
         * Builds a new list in grid order on every call, so callers may keep or change it freely.
         */
        public ArrayList<PhotoInfo> getSelectedPhotos() {
            ArrayList<PhotoInfo> selection = new ArrayList<>();
            for (PhotoInfo info : photos) {
                if (info.selected) {
                    selection.add(info);
                }
            }
            return selection;
        }

        /**
         * A null or empty list is ignored and leaves the old photos in place; otherwise the old
         * photos are replaced.
         */
        public void setPhotos(List<PhotoInfo> paths) {
            if (null == paths || paths.size() <= 0) {
                return;
            }
            photos.clear();
            updateSelection(selectedPaths, paths);
            photos.addAll(paths);
            notifyDataSetChanged();
        }

        public void setListener(DataChangedListener listener) {
            this.listener = listener;
        }

        private static class ViewHolder {
            public View container1;
            public RecycleImageView thumb1;
            public CheckBox check1;

            public View container2;
            public RecycleImageView thumb2;
            public CheckBox check2;

            public View container3;
            public RecycleImageView thumb3;
            public CheckBox check3;

            public View container4;
            public RecycleImageView thumb4;
            public CheckBox check4;

            public View container5;
            public RecycleImageView thumb5;
            public CheckBox check5;

            public View container6;
            public RecycleImageView thumb6;
            public CheckBox check6;
        }
        /**
         * Only sets flags and never clears them. In touch-sort mode sortedPaths becomes a copy of
         * images in their order, paths not found among the photos included. Otherwise pendingPaths
         * keeps the images that matched no photo. Example: images [a, b] with only b loaded marks
         * b as selected and leaves pendingPaths [a].
         */
        private void updateSelection(List<String> images, List<PhotoInfo> photos) {
            if (touchSort) {
                sortedPaths.clear();
                sortedPaths.addAll(images);
                for (PhotoInfo photo : photos) {
                    for (String image : images) {
                        if (image.equals(photo.image)) {
                            photo.selected = true;
                        }
                    }
                }
                return;
            }
            pendingPaths.clear();
            pendingPaths.addAll(images);
            for (PhotoInfo photo : photos) {
                for (String image : images) {
                    if (image.equals(photo.image)) {
                        photo.selected = true;
                        pendingPaths.remove(image);
                    }
                }
            }
        }
        public ArrayList<String> getSortedPaths() {
            return sortedPaths;
        }

    }

    /**
     * The adapter's link back to its host: counter refresh, a request for the edit controller, and
     * editing a chosen photo path.
     */
    public interface DataChangedListener {
        void onSelectionChanged();

        void onEditPhoto(String path);

        void onEditRequested();
    }
}

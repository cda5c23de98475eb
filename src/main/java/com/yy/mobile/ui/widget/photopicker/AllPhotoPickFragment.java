/*
 * Shows the device's photos as a grid of thumbnails, lets the user tick photos up to a limit, and
 * returns the chosen paths to the launching activity. onCreate builds the PhotoLoaderHelper, and
 * onCreateView reads the limit and any earlier paths from the arguments, builds the adapter and
 * starts the load. The loader answers through onPhotosLoaded, which feeds the adapter. Tapping a
 * tick changes both the adapter's selectedPaths list and each PhotoInfo's selected flag. Tapping a
 * thumbnail opens a preview screen with request code 1001, and the pick button ends the flow
 * through setResultAndFinish.
 */
package com.yy.mobile.ui.widget.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yy.mobile.ui.BaseActivity;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.ui.widget.dialog.TitleAndMessageKnownDialog;
import com.yy.mobile.ui.widget.photopicker.loader.photo.PhotoCallback;
import com.yy.mobile.ui.widget.photopicker.loader.photo.PhotoLoaderHelper;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 从相册选择的Fragment
 */
public class AllPhotoPickFragment extends BaseLinkFragment implements PhotoCallback {
    public static final String TAG = "AllPhotoPickFragment";
    /**
     * ListView adapter in which each list item is one row of the grid and holds up to `columns`
     * photos, so list positions are row numbers and not photo indices.
     */
    public static class PhotoAdapter extends BaseAdapter {


        public Fragment fragment;
        /**
         * Upper limit on how many photos may be chosen in total, counting initialPaths as well.
         */
        public int pictureAmount;
        public Button pickButton;
        /**
         * Paths chosen before this screen opened; they count against pictureAmount but are never
         * drawn as ticked here.
         */
        public List<String> initialPaths;
        public LayoutInflater inflater;

        /**
         * Holds the views of the six cells in one row layout so recycled rows skip findViewById;
         * only cells 1 to 4 are ever filled.
         */
        private static class ViewHolder {
            public View container1;
            public ImageView thumb1;
            public CheckView check1;
            public View container2;
            public ImageView thumb2;
            public CheckView check2;
            public View container3;
            public ImageView thumb3;
            public CheckView check3;
            public View container4;
            public ImageView thumb4;
            public CheckView check4;
            public View container5;
            public ImageView thumb5;
            public CheckView check5;
            public View container6;
            public ImageView thumb6;
            public CheckView check6;
        }

        /**
         * Chosen paths in the order they were ticked; a photo's place in this list plus one is the
         * number drawn on its tick.
         */
        public ArrayList<String> selectedPaths = new ArrayList<>();
        /**
         * Every loaded photo in grid order; the photo for row r, cell c is at index r * columns +
         * c.
         */
        public ArrayList<PhotoInfo> photos = new ArrayList<>();
        /**
         * Photos per row; it sets both the row count and the thumbnail width.
         */
        public int columns = 4;

        public PhotoAdapter(Fragment fragment, Button pickButton, int pictureAmount, ArrayList<String> initialPaths) {
            this.fragment = fragment;
            this.pickButton = pickButton;
            this.initialPaths = initialPaths;
            this.inflater = LayoutInflater.from(fragment.getActivity());
            this.pictureAmount = pictureAmount;

        }

        @Override
        public int getCount() {
            // Number of rows is photos divided by columns, rounded up: 10 photos with 4 columns
            // gives 2 rows plus 1 for the 2 left over, so 3 rows.
            if (photos.size() % columns == 0) {
                return photos.size() / columns;
            } else {
                return photos.size() / columns + 1;
            }
        }

        @Override
        public PhotoInfo getItem(int position) {
            // Rows are not backed by single items, so getItem and getItemId return fixed values;
            // getView reads the photos list directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (null == convertView) {
                // A new row gets its views and click listeners only once; recycled rows keep them
                // and only their tags and images are swapped below.
                convertView = inflater.inflate(R.layout.item_all_photo_pick, parent, false);
                holder = new ViewHolder();

                holder.container1 = convertView.findViewById(R.id.container1);
                // Each container and each tick gets one shared listener, and the PhotoInfo stored
                // in the view's tag tells the listener which photo was tapped.
                holder.container1.setOnClickListener(previewClickListener);
                holder.thumb1 = (ImageView) convertView.findViewById(R.id.thumb1);
                holder.check1 = (CheckView) convertView.findViewById(R.id.selected1);
                holder.check1.setOnClickListener(checkClickListener);
                holder.container2 = convertView.findViewById(R.id.container2);
                holder.container2.setOnClickListener(previewClickListener);
                holder.thumb2 = (ImageView) convertView.findViewById(R.id.thumb2);
                holder.check2 = (CheckView) convertView.findViewById(R.id.selected2);
                holder.check2.setOnClickListener(checkClickListener);
                holder.container3 = convertView.findViewById(R.id.container3);
                holder.container3.setOnClickListener(previewClickListener);
                holder.thumb3 = (ImageView) convertView.findViewById(R.id.thumb3);
                holder.check3 = (CheckView) convertView.findViewById(R.id.selected3);
                holder.check3.setOnClickListener(checkClickListener);
                holder.container4 = convertView.findViewById(R.id.container4);
                holder.container4.setOnClickListener(previewClickListener);
                holder.thumb4 = (ImageView) convertView.findViewById(R.id.thumb4);
                holder.check4 = (CheckView) convertView.findViewById(R.id.selected4);
                holder.check4.setOnClickListener(checkClickListener);
                holder.container5 = convertView.findViewById(R.id.container5);
                holder.container5.setOnClickListener(previewClickListener);
                holder.thumb5 = (ImageView) convertView.findViewById(R.id.thumb5);
                holder.check5 = (CheckView) convertView.findViewById(R.id.selected5);
                holder.check5.setOnClickListener(checkClickListener);
                holder.container6 = convertView.findViewById(R.id.container6);
                holder.container6.setOnClickListener(previewClickListener);
                holder.thumb6 = (ImageView) convertView.findViewById(R.id.thumb6);
                holder.check6 = (CheckView) convertView.findViewById(R.id.selected6);
                holder.check6.setOnClickListener(checkClickListener);

                // Square-ish cell height taken from screen width minus 10dp of margin, split by
                // columns; for example a 1080px screen at density 3 gives (1080 - 30) / 4 = 262px.
                int imgSize = (int) ((ResolutionUtils.getScreenWidth(fragment.getActivity()) - ResolutionUtils.convertDpToPixel(10f, fragment.getActivity())) / columns);
                holder.thumb1.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgSize));
                holder.thumb2.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgSize));
                holder.thumb3.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgSize));
                holder.thumb4.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgSize));
                holder.thumb5.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgSize));
                holder.thumb6.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgSize));

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //每行显示 columns 张图片，计算本行第一张的位置
            int pos1 = position * columns;
            // A cell past the end of the list is made INVISIBLE, not GONE, so the last partial row
            // keeps its column widths.
            if (pos1 < photos.size()) {
                holder.container1.setVisibility(View.VISIBLE);
                PhotoInfo photoInfo = photos.get(pos1);
                // The tag must be reset on each bind because recycled cells would otherwise point
                // the listeners at the photo shown before.
                holder.container1.setTag(photoInfo);
                holder.check1.setTag(photoInfo);
                // Whether the cell is ticked follows the photo's own selected flag, and the number
                // comes from the path's place in selectedPaths: with [a, b, c] chosen, photo c
                // shows 3.
                if (photoInfo.selected) {
                    for (int i = 0; i < selectedPaths.size(); i++) {
                        if (photoInfo.image.equals(selectedPaths.get(i))) {
                            if (!holder.check1.isChecked()) {
                                holder.check1.setChecked(true);
                            }
                            holder.check1.setCheckNum(i + 1);
                            break;
                        }
                    }
                } else {
                    holder.check1.setChecked(false);
                }
                //如果thumb没有为null的情况
                String url = FP.isNullOrEmpty(photoInfo.thumb) ? photoInfo.image : photoInfo.thumb;
                Glide.with(fragment).asBitmap()
                        .apply(new RequestOptions().centerCrop().placeholder(R.drawable.hp_living_default_bg))
                        .load(url)
                        .into(holder.thumb1);
            } else {
                holder.container1.setVisibility(View.INVISIBLE);
            }

            // Cells 2 to 4 repeat the cell 1 steps for the next three indices in the row.
            int pos2 = pos1 + 1;
            if (pos2 < photos.size()) {
                holder.container2.setVisibility(View.VISIBLE);
                PhotoInfo photoInfo = photos.get(pos2);
                holder.container2.setTag(photoInfo);
                holder.check2.setTag(photoInfo);
                if (photoInfo.selected) {
                    for (int i = 0; i < selectedPaths.size(); i++) {
                        if (photoInfo.image.equals(selectedPaths.get(i))) {
                            if (!holder.check2.isChecked()) {
                                holder.check2.setChecked(true);
                            }
                            holder.check2.setCheckNum(i + 1);
                            break;
                        }
                    }
                } else {
                    holder.check2.setChecked(false);
                }
                //如果thumb没有为null的情况
                String url = FP.isNullOrEmpty(photoInfo.thumb) ? photoInfo.image : photoInfo.thumb;
                Glide.with(fragment)
                        .asBitmap()
                        .load(url)
                        .apply(new RequestOptions().centerCrop().placeholder(R.drawable.hp_living_default_bg))
                        .into(holder.thumb2);
            } else {
                holder.container2.setVisibility(View.INVISIBLE);
            }

            int pos3 = pos1 + 2;
            if (pos3 < photos.size()) {
                holder.container3.setVisibility(View.VISIBLE);
                PhotoInfo photoInfo = photos.get(pos3);
                holder.container3.setTag(photoInfo);
                holder.check3.setTag(photoInfo);
                if (photoInfo.selected) {
                    for (int i = 0; i < selectedPaths.size(); i++) {
                        if (photoInfo.image.equals(selectedPaths.get(i))) {
                            if (!holder.check3.isChecked()) {
                                holder.check3.setChecked(true);
                            }
                            holder.check3.setCheckNum(i + 1);
                            break;
                        }
                    }
                } else {
                    holder.check3.setChecked(false);
                }
                //如果thumb没有为null的情况
                String url = FP.isNullOrEmpty(photoInfo.thumb) ? photoInfo.image : photoInfo.thumb;
                Glide.with(fragment).asBitmap()
                        .load(url)
                        .apply(new RequestOptions().centerCrop().placeholder(R.drawable.hp_living_default_bg))
                        .into(holder.thumb3);
            } else {
                holder.container3.setVisibility(View.INVISIBLE);
            }

            int pos4 = pos1 + 3;
            if (pos4 < photos.size()) {
                holder.container4.setVisibility(View.VISIBLE);
                PhotoInfo photoInfo = photos.get(pos4);
                holder.container4.setTag(photoInfo);
                holder.check4.setTag(photoInfo);
                if (photoInfo.selected) {
                    for (int i = 0; i < selectedPaths.size(); i++) {
                        if (photoInfo.image.equals(selectedPaths.get(i))) {
                            if (!holder.check4.isChecked()) {
                                holder.check4.setChecked(true);
                            }
                            holder.check4.setCheckNum(i + 1);
                            break;
                        }
                    }
                } else {
                    holder.check4.setChecked(false);
                }
                //如果thumb没有为null的情况
                String url = FP.isNullOrEmpty(photoInfo.thumb) ? photoInfo.image : photoInfo.thumb;
                // Unlike the other cells, this request is tied to the fragment's context rather
                // than the fragment itself.
                Glide.with(fragment.getContext()).asBitmap()
                        .load(url)
                        .apply(new RequestOptions().centerCrop().placeholder(R.drawable.hp_living_default_bg))
                        .into(holder.thumb4);
            } else {
                holder.container4.setVisibility(View.INVISIBLE);
            }
            // The layout has six cells, but with fewer than six columns cells 5 and 6 are removed
            // from the row entirely.
            if (columns < 6) {
                holder.container5.setVisibility(View.GONE);
                holder.container6.setVisibility(View.GONE);
            }

            return convertView;
        }

        //预览点击事件
        public View.OnClickListener previewClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag set in getView identifies the photo; its index in photos becomes the
                // preview start position.
                PhotoInfo photoInfo = (PhotoInfo) v.getTag();
                Intent intent = new Intent(v.getContext(), PhotoPickPreviewActivity.class);
                intent.putExtra("params_picture_flag_of_jump", "comment");
                // The whole photo list goes to the preview through the DataHolder singleton
                // instead of the intent, and the current selection goes as an extra.
                DataHolder.getInstance().setPhotos(photos);
                intent.putStringArrayListExtra("params_selected_paths", selectedPaths);
                intent.putExtra("params_touch_sort", true);
                // The preview gets only the remaining allowance: with a limit of 9 and 3 earlier
                // paths it may choose 6.
                if (initialPaths != null) {
                    //剩余可选数量：总数减去原有的
                    intent.putExtra("params_picture_amount", pictureAmount - initialPaths.size());
                } else {
                    intent.putExtra("params_picture_amount", pictureAmount);
                }
                intent.putExtra("params_preview_position", photos.indexOf(photoInfo));
                try {
                    // Started from the host activity with request code 1001, the code
                    // onActivityResult looks for; any failure to start only shows a toast.
                    fragment.getActivity().startActivityForResult(intent, 1001);
                } catch (Exception e) {
                    SingleToastUtil.showToast("图片数量太多，无法跳转！");
                }

            }
        };

        /**
         * Toggles one photo when its tick is tapped, keeps selectedPaths and the selected flag in
         * step, and refreshes the pick button's count.
         */
        public View.OnClickListener checkClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding is refused, with a dialog, when one more photo would pass pictureAmount.
                PhotoInfo photoInfo = (PhotoInfo) v.getTag();
                if (!photoInfo.selected) {
                    if (null == initialPaths) {
                        if (selectedPaths.size() + 1 > pictureAmount) {
                            ((BaseActivity) fragment.getActivity()).getDialogLinkManager().showDialog(new TitleAndMessageKnownDialog(
                                    fragment.getString(R.string.str_photos_dialog_limit_title),
                                    String.format(fragment.getString(R.string.str_photos_selected_limit), pictureAmount), true, null));
                            return;
                        }
                    } else {
                        // Earlier paths count too: with 2 earlier, 1 chosen and a limit of 3, the
                        // check is 2 + 1 + 1 = 4 > 3, so a dialog is shown.
                        if (initialPaths.size() + selectedPaths.size() + 1 > pictureAmount) {
                            ((BaseActivity) fragment.getActivity()).getDialogLinkManager().showDialog(new TitleAndMessageKnownDialog(
                                    fragment.getString(R.string.str_photos_dialog_limit_title),
                                    String.format(fragment.getString(R.string.str_photos_selected_limit), pictureAmount), true, null));
                            return;
                        }
                    }
                    if (v instanceof CheckView) {
                        CheckView checkView = (CheckView) v;
                        checkView.setChecked(true);
                        photoInfo.selected = true;
                        selectedPaths.add(photoInfo.image);
                        // A new pick goes to the end of the list, so its number is the new list
                        // size.
                        checkView.setCheckNum(selectedPaths.size());
                    }
                } else {
                    if (v instanceof CheckView) {
                        CheckView checkView = (CheckView) v;
                        checkView.setChecked(false);
                        photoInfo.selected = false;
                        // The path is removed by value, and the full redraw renumbers the rest:
                        // removing a from [a, b, c] turns b into 1 and c into 2.
                        selectedPaths.remove(photoInfo.image);
                        notifyDataSetChanged();
                    }
                }
                if (null != pickButton) {
                    // The button is disabled while nothing is chosen and otherwise shows the count
                    // chosen on this screen.
                    if (selectedPaths.size() == 0) {
                        pickButton.setEnabled(false);
                        pickButton.setText("确定(0)");
                    } else {
                        pickButton.setEnabled(true);
                        pickButton.setText("确定(" + selectedPaths.size() + ")");
                    }
                }
            }
        };

        /**
         * Collects the flagged photos in grid order, which may differ from the order kept in
         * selectedPaths.
         */
        public ArrayList<PhotoInfo> getSelectedInfos() {
            ArrayList<PhotoInfo> selectedInfos = new ArrayList<>();
            for (PhotoInfo photoInfo : photos) {
                if (photoInfo.selected)
                    selectedInfos.add(photoInfo);
            }
            return selectedInfos;
        }

        public void appendPhotos(List<PhotoInfo> photoInfos) {
            // A null or empty list changes nothing; otherwise photos are added after the ones
            // already held, without clearing.
            if (photoInfos != null && photoInfos.size() > 0) {
                photos.addAll(photoInfos);
                notifyDataSetChanged();
            }
        }

        /**
         * Replaces the chosen paths with the given list, then refreshes the button and the grid; a
         * null list keeps the current paths but still refreshes.
         */
        public void updateSelection(List<String> selectedPaths) {
            // Only the path list is changed here, and the selected flags on PhotoInfo objects are
            // left as they are.
            if (null != selectedPaths) {
                this.selectedPaths.clear();
                this.selectedPaths.addAll(selectedPaths);
            }
            if (null != pickButton) {
                if (this.selectedPaths.size() == 0) {
                    pickButton.setEnabled(false);
                    pickButton.setText("确定(0)");
                } else {
                    pickButton.setEnabled(true);
                    pickButton.setText("确定(" + this.selectedPaths.size() + ")");
                }
            }
            // The redraw is needed so tick numbers follow the new order of the list.
            notifyDataSetChanged();
        }
    }

    /**
     * Paths that clearSelection copies into the adapter's selection.
     */
    public ArrayList<String> pickedPaths = new ArrayList<>();

    /**
     * Selection limit read from the "params_picture_amount" argument, 1 when that key is absent.
     */
    public int pictureAmount = 0;

    public PhotoLoaderHelper loaderHelper;
    /**
     * Latest full list of loaded photos; clearSelection walks it to reset the selected flags.
     */
    public List<PhotoInfo> photoInfos = new ArrayList<>();

    public ListView listView;
    public TextView photoNumText;
    public Button pickButton;
    public PhotoAdapter photoAdapter;
    /**
     * Paths from the "params_selected_paths" argument, which may be null; the adapter uses it as
     * initialPaths, and on finish new picks are added to it.
     */
    public ArrayList<String> selectedPaths;


    /**
     * Loader callback: a null list is ignored; otherwise the local copy is replaced, the count
     * label is updated and the photos are appended to the adapter.
     */
    @Override
    public void onPhotosLoaded(List<PhotoInfo> photos) {
        if (null != photos) {
            photoInfos.clear();
            photoInfos.addAll(photos);
            photoNumText.setText(photos.size() + "张图片");
            photoAdapter.appendPhotos(photos);
        }
    }

    /**
     * Builds the result from the launching intent's own extras, so the caller gets back its
     * arguments plus the chosen paths and PhotoInfo objects.
     */
    private void setResultAndFinish() {
        ArrayList<String> selectedPaths;
        // If earlier paths were passed in, the new picks are added after them in the same list, so
        // the result holds earlier paths first, then new ones in tick order.
        if (this.selectedPaths != null) {
            this.selectedPaths.addAll(photoAdapter.selectedPaths);
            selectedPaths = this.selectedPaths;
        } else {
            selectedPaths = photoAdapter.selectedPaths;
        }
        ArrayList<PhotoInfo> photoInfos = photoAdapter.getSelectedInfos();
        Bundle bundle = getActivity().getIntent().getExtras();
        // Without launch extras the method logs and returns, and the activity is not finished.
        if (bundle == null) {
            MLog.error(TAG, "bundle can not null");
            return;
        }
        // The same path list is written under two keys, "params_selected_paths" and
        // "result_params_selected_paths".
        bundle.putStringArrayList("params_selected_paths", selectedPaths);
        bundle.putStringArrayList("result_params_selected_paths", selectedPaths);
        bundle.putParcelableArrayList("result_params_photos", photoInfos);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            DataHolder.getInstance().getPhotos();
            //直接采用预览页返回的选中路径
            ArrayList<String> choicePhotoPaths = data.getStringArrayListExtra("params_preview_choice_photos");
            photoAdapter.updateSelection(choicePhotoPaths);
            // When the preview asks to finish, clicking the pick button runs the same path as a
            // user tap, setResultAndFinish.
            if (data.getBooleanExtra("result_preview_finish_pick", false)) {
                // 直接完成选择
                pickButton.performClick();
            }
        } else if (resultCode == Activity.RESULT_OK
                && data != null
                && data.getExtras() != null
                && data.getExtras().getString("back_album") != null) {
            //带有 back_album 标记的结果，继续回传并关闭页面
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                MLog.error(TAG, "bundle can not null");
                return;
            }
            // The "back_album" marker is written again so the next activity up also sees it.
            bundle.putString("back_album", "back_album");
            Intent intent = new Intent();
            intent.putExtras(bundle);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else if (data != null && data.hasExtra("moment_album_cancal_flag")) {
            //收到取消标记时直接关闭页面
            if (resultCode == Activity.RESULT_OK) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper must exist before onCreateView, which starts the load through it.
        loaderHelper = new PhotoLoaderHelper(this, this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_photo_pick, container, false);
        // A fresh start reads its settings from the arguments set by newInstance; a restored state
        // bundle is used as is, so it must carry the same keys.
        if(savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        pictureAmount = savedInstanceState.getInt("params_picture_amount", 1);
        selectedPaths = savedInstanceState.getStringArrayList("params_selected_paths");

        photoNumText = (TextView) view.findViewById(R.id.text_photo_num);
        pickButton = (Button) view.findViewById(R.id.button_photo_pick);
        // The button starts at a count of 0 and is only updated by the adapter from then on.
        pickButton.setText("确定(0)");
        pickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResultAndFinish();
            }
        });

        listView = (ListView) view.findViewById(R.id.listview);

        // The adapter keeps a reference to the same selectedPaths list, not a copy, as
        // initialPaths.
        photoAdapter = new PhotoAdapter(this, pickButton, pictureAmount, selectedPaths);
        listView.setAdapter(photoAdapter);

        // A bucket id limits the load to that one album; without it all photos are loaded.
        String bucketId = savedInstanceState.getString("params_bucket_id");
        if (null != bucketId) {
            loaderHelper.startLoadBucket(bucketId);
        } else {
            loaderHelper.startLoad();
        }
        return view;
    }

    /**
     * The bundle becomes the arguments that onCreateView reads for the limit, the earlier paths
     * and the optional bucket id.
     */
    public static AllPhotoPickFragment newInstance(Bundle bundle) {
        AllPhotoPickFragment fragment = new AllPhotoPickFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Clears every selected flag in photoInfos, then copies pickedPaths into the adapter's
     * selection, which also redraws the grid and resets the button; it does nothing before the
     * view is built.
     */
    public void clearSelection() {
        if (null != photoAdapter) {
            for (PhotoInfo photoInfo : photoInfos){
                if (photoInfo.selected) {
                    photoInfo.selected = false;
                }
            }
            photoAdapter.updateSelection(pickedPaths);
        }
    }
}

/*
 * Full-screen pager for previewing photos and toggling their selection, with the outcome returned
 * through setResult. onCreate reads options from saved state or intent extras, fills photos, and
 * shows an ImagePagerFragment; onPageChanged keeps position and the check controls in step with
 * the visible page. Three modes share photos, selectedPaths and position. Plain mode flips
 * PhotoInfo.selected through the CheckBox, touchSort keeps an ordered selectedPaths through the
 * CheckBox, and "comment" mode uses the numbered CheckView through updateSelection. The back and
 * finish buttons pack the photos and/or selectedPaths into the result intent.
 */
package com.yy.mobile.ui.widget.photopicker;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.yy.immersion.ImmersionBar;
import com.yy.mobile.ui.BaseActivity;
import com.yy.mobile.ui.gallery.ImagePagerFragment;
import com.yy.mobile.ui.widget.dialog.TitleAndMessageKnownDialog;
import com.yy.mobile.ui.widget.photopicker.loader.photo.PhotoCallback;
import com.yy.mobile.ui.widget.photopicker.loader.photo.PhotoLoaderHelper;
import com.yy.mobile.util.FP;
import com.yy.union.builtin.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoPickPreviewActivity extends BaseActivity implements PhotoCallback,
        ImagePagerFragment.OnImageChangeListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener {


	public ImagePagerFragment galleryFragment;
	public ArrayList<String> selectedPaths;
	public CheckView checkView;
	public CheckBox checkBox;
	public ImageView backButton;
	public Button finishButton;
	/**
	 * Number of paths passed in through params_selected_paths; in plain mode it is added to the
	 * flagged photos when checking the limit.
	 */
	public int initialSelectedCount;
	/**
	 * With no "params_picture_max_size" extra the size check never rejects a file.
	 */
	public int maxSize = Integer.MAX_VALUE;
	/**
	 * With no "params_picture_amount" extra this stays 0, so every attempt to check a photo shows
	 * the limit dialog.
	 */
	public int pickLimit;
	public ArrayList<PhotoInfo> photos;
	public int position;
	/**
	 * "comment" switches to the CheckView mode; any other value uses the CheckBox.
	 */
	public String jumpFlag = "";
	public boolean touchSort;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_pick_preview);

		// Saved state wins over intent extras when it holds the preview extras, but jumpFlag is
		// always taken from the intent.
		Bundle bundle = savedInstanceState;
		if (bundle == null || !bundle.containsKey("params_preview_photos")) {
			bundle = getIntent().getExtras();
		}

		checkBox = (CheckBox) findViewById(R.id.photo_pick_preview_check);
		checkView = (CheckView) findViewById(R.id.photo_pick_preview_check_1);
		backButton = (ImageView) findViewById(R.id.photo_pick_preview_back);
		finishButton = (Button) findViewById(R.id.photo_pick_preview_finish);

		if (getIntent().hasExtra("params_picture_flag_of_jump")) {
			jumpFlag = getIntent().getStringExtra("params_picture_flag_of_jump");
		}
		if ("comment".equals(jumpFlag)) {
			finishButton.setText("确定(0)");
			checkView.setVisibility(View.VISIBLE);
			checkBox.setVisibility(View.GONE);
		} else {
			checkBox.setVisibility(View.VISIBLE);
			checkView.setVisibility(View.GONE);
		}

		if("comment".equals(jumpFlag)){
			// In comment mode the list always comes from the DataHolder singleton, never from the
			// bundle or saved state.
			photos = DataHolder.getInstance().getPhotos();
		}else {
			photos = bundle.getParcelableArrayList("params_preview_photos");
		}
		// A missing or empty list ends the activity before the views get listeners or the gallery
		// is shown.
		if (photos == null || photos.isEmpty()) {
			finish();
			return;
		}
		// Defaults to 0 when absent; it must index into photos, or get throws.
		position = bundle.getInt("params_preview_position");
		touchSort = bundle.getBoolean("params_touch_sort",false);
		selectedPaths = new ArrayList<>();

		PhotoInfo info = photos.get(position);
		if (info != null) {
			checkBox.setChecked(info.selected);
		}

		// Listeners are attached only after the initial setChecked, so that call runs no limit
		// checks.
		checkBox.setOnCheckedChangeListener(this);
		checkView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		finishButton.setOnClickListener(this);
		// Counts only photos whose selected flag is set; comment mode recomputes the button from
		// selectedPaths below.
		finishButton.setEnabled(getSelectedPhotos().size() > 0);

        pickLimit = bundle.getInt("params_picture_amount", 0);
        maxSize = bundle.getInt("params_picture_max_size",Integer.MAX_VALUE);

		ArrayList<String> existedPaths = bundle.getStringArrayList("params_selected_paths");

		if (!FP.empty(existedPaths)) {
			initialSelectedCount = existedPaths.size();

			selectedPaths.addAll(existedPaths);
		}
		// Shows the start photo's 1-based place in selectedPaths, e.g. a match at index 2 shows 3,
		// and only when its selected flag is also set.
		if ("comment".equals(jumpFlag) && selectedPaths.size() > 0) {
			for (int i = 0; i < selectedPaths.size(); i++) {
				if (info != null && info.image.equals(selectedPaths.get(i)) && info.selected) {
					checkView.setChecked(true);
					checkView.setCheckNum((i + 1));
					break;
				}
			}

			if (selectedPaths.size() > 0) {
				finishButton.setEnabled(true);
				finishButton.setText("确定(" + selectedPaths.size() + ")");
			} else {
				finishButton.setEnabled(false);
				finishButton.setText("确定(0)");
			}
		}

		if (photos != null && !photos.isEmpty()) {
			showGallery();
		} else {
			// Loads the bucket in the background; onPhotosLoaded then fills photos and shows the
			// gallery.
			String bucketId = bundle.getString("params_bucket_id");
			if (!TextUtils.isEmpty(bucketId)) {
				PhotoLoaderHelper loaderHelper = new PhotoLoaderHelper(this, this);
				loaderHelper.startLoadBucket(bucketId);
			}
		}

	}

	@Override
	public void onPageLoaded() {

	}

	@Override
	public void onPageUnloaded() {

	}


	private void showGallery() {
		// Paths are added in photo order, so a pager index is also an index into photos.
		ArrayList<String> paths = new ArrayList<>(photos.size());
		for (PhotoInfo photo : photos) {
			paths.add(photo.image);
		}

		galleryFragment = ImagePagerFragment.newInstance(paths, position);

		galleryFragment.setChangeListener(this);
		// commitAllowingStateLoss lets the commit go through even after state is saved, e.g. when
		// onPhotosLoaded arrives late.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.photo_pick_preview_gallery, galleryFragment)
				.commitAllowingStateLoss();
	}

	@Override
	public void onPageChanged(int currentPosition, int total, String currentUri) {
		// Detaching the listener keeps this programmatic setChecked from running limit checks or
		// changing the selection.
		checkBox.setOnCheckedChangeListener(null);
		// touchSort reads membership in selectedPaths; the other modes read the photo's selected
		// flag.
		checkBox.setChecked(touchSort ? selectedPaths.contains(photos.get(currentPosition).image)
				: photos.get(currentPosition).selected);
		checkBox.setOnCheckedChangeListener(this);

		PhotoInfo info = photos.get(currentPosition);
		checkView.setChecked(false);
		if ("comment".equals(jumpFlag) && selectedPaths.size() > 0) {
			for (int i = 0; i < selectedPaths.size(); i++) {
				if (info != null && info.image.equals(selectedPaths.get(i)) && info.selected) {
					checkView.setChecked(true);
					checkView.setCheckNum((i + 1));
					break;
				}
			}
		}
		// Set last; onCheckedChanged and updateSelection act on photos.get(position).
		position = currentPosition;
	}

	@Override
	public void onPhotosLoaded(List<PhotoInfo> photos) {
		this.photos = new ArrayList<>(photos);
		showGallery();
	}

	/**
	 * Scans photos for the selected flag. The finish button state and the plain-mode limit both
	 * use it.
	 */
	public ArrayList<PhotoInfo> getSelectedPhotos() {
		ArrayList<PhotoInfo> selected = new ArrayList<>();

		for (PhotoInfo photo : photos) {
			if (photo.selected) {
				selected.add(photo);
			}
		}

		return selected;
	}

	@Override
	public boolean handleStatusBar() {
		immersionBar = ImmersionBar.j(this)
				.a(true)
				.l(android.R.color.black)
				.d();
		return true;
	}

	@Override
	public void onBackPressed() {
		Intent intentData = new Intent();
		// Only comment mode returns selectedPaths here, and the result is RESULT_OK even on back.
		if ("comment".equals(jumpFlag)) {
			intentData.putStringArrayListExtra("params_preview_choice_photos", selectedPaths);
		}
		setResult(RESULT_OK, intentData);
		super.onBackPressed();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		PhotoInfo info = photos.get(position);
		if (touchSort) {
			if (isChecked) {
				// Rejects when one more would go past the limit, e.g. limit 9 with 9 paths: 10 >
				// 9. The initial paths are already in selectedPaths, so initialSelectedCount is
				// not added.
				if ((selectedPaths.size() + 1) > pickLimit) {
					// With the listener still attached, this re-enters the method with isChecked
					// false. The path was not added yet, so the removal loop finds nothing.
					buttonView.setChecked(false);
					getDialogLinkManager().showDialog(new TitleAndMessageKnownDialog(
							getString(R.string.str_photos_dialog_limit_title),
							String.format(getString(R.string.str_photos_selected_limit), pickLimit),
							true, null));
					return;
				}
				if (!FP.empty(info.image)) {
					File file = new File(info.image);
					//超出最大值
					if (file.length() > maxSize) {
						buttonView.setChecked(false);
						getDialogLinkManager().showDialog(new TitleAndMessageKnownDialog(
								getString(R.string.str_photos_dialog_limit_title),
								String.format(getString(R.string.str_photos_selected_size_limit),FP.formatSize(maxSize)),
								true, null));
						return;
					}
				}
				selectedPaths.add(photos.get(position).image);

			} else {
				// The break is required: removing inside a for-each and then iterating again
				// throws ConcurrentModificationException.
				for (String item : selectedPaths) {
					if (item.equals(photos.get(position).image)) {
						selectedPaths.remove(item);
						break;
					}
				}
			}

		} else {
			// ">=" because the photo being checked is not flagged yet, e.g. 2 initial + 7 flagged
			// against a limit of 9 gives 9 >= 9, so it is rejected.
			if (isChecked && initialSelectedCount + getSelectedPhotos().size() >= pickLimit) {
				buttonView.setChecked(false);
				getDialogLinkManager().showDialog(new TitleAndMessageKnownDialog(
						getString(R.string.str_photos_dialog_limit_title),
						String.format(getString(R.string.str_photos_selected_limit), pickLimit),
						true, null));
			} else if (isChecked && !FP.empty(info.image) && new File(info.image).length() > maxSize) {
				//超出最大值
				buttonView.setChecked(false);
				getDialogLinkManager().showDialog(new TitleAndMessageKnownDialog(
						getString(R.string.str_photos_dialog_limit_title),
						String.format(getString(R.string.str_photos_selected_size_limit),FP.formatSize(maxSize)),
						true, null));
			} else {
				boolean checked = isChecked;
				photos.get(position).selected = checked;
			}
		}
		// Enabled when any photo is flagged or, in touchSort, when any path is chosen.
		finishButton.setEnabled(getSelectedPhotos().size() > 0 || (touchSort && !selectedPaths.isEmpty()));
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.photo_pick_preview_back) {
			Intent intentData = new Intent();
			// Back returns the photos with their flags outside comment mode and omits
			// result_preview_finish_pick, so the caller can tell it apart from finish.
			if (!"comment".equals(jumpFlag)) {
				intentData.putParcelableArrayListExtra("result_preview_photos", photos);
			}
			if(touchSort) {
				intentData.putStringArrayListExtra("params_preview_choice_photos", selectedPaths);
			}
			setResult(RESULT_OK, intentData);
			finish();

		} else if (id == R.id.photo_pick_preview_finish) {
			Intent intentData = new Intent();
			if ("comment".equals(jumpFlag)) {
				intentData.putStringArrayListExtra("params_preview_choice_photos", selectedPaths);
				// This flag marks that the user pressed finish rather than back.
				intentData.putExtra("result_preview_finish_pick", true);
				setResult(RESULT_OK, intentData);
				finish();
			} else {
				intentData.putParcelableArrayListExtra("result_preview_photos", photos);
				if(touchSort) {
					intentData.putStringArrayListExtra("params_preview_choice_photos", selectedPaths);
				}
				intentData.putExtra("result_preview_finish_pick", true);
				setResult(RESULT_OK, intentData);
				finish();
			}
		} else if (id == R.id.photo_pick_preview_check_1) {
			// In comment mode the CheckView's clicks do the selecting; the CheckBox is hidden
			// there.
			updateSelection();
		}
	}
	/**
	 * Toggles the current photo in comment mode. Unselecting removes its path only if its selected
	 * flag is set; selecting appends the path, so the shown number is its 1-based order.
	 */
	private void updateSelection() {
		PhotoInfo info = photos.get(position);
		boolean isChecked = checkView.isChecked();
		if (isChecked) {
			for (int i = 0; i < selectedPaths.size(); i++) {
				if (info != null && info.image.equals(selectedPaths.get(i)) && info.selected) {
					info.selected = false;
					selectedPaths.remove(i);
					break;
				}
			}
			checkView.setChecked(false);
		} else {

			// Same limit rule as touchSort: with the limit already reached, nothing changes and
			// the dialog is shown.
			if ((selectedPaths.size() + 1) > pickLimit) {
				getDialogLinkManager().showDialog(new TitleAndMessageKnownDialog(
						getString(R.string.str_photos_dialog_limit_title),
						String.format(getString(R.string.str_photos_selected_limit), pickLimit),
						true, null));
				return;
			} else {
				info.selected = true;
				selectedPaths.add(info.image);
				checkView.setChecked(true);
				// The new list size is this photo's place, e.g. the third pick shows 3.
				checkView.setCheckNum(selectedPaths.size());
			}
		}
		// The finish text carries the current count, e.g. "确定(3)".
		if(selectedPaths.size() > 0){
			finishButton.setEnabled(true);
			finishButton.setText("确定(" + selectedPaths.size() + ")");
		}else{
			finishButton.setEnabled(false);
			finishButton.setText("确定(0)");
		}

	}

}

/*
 * Shows the photos passed in through a pager fragment and lets the user drop some, then hands the
 * remaining list back as the activity result. allPhotos feeds the pager and stays fixed, while
 * selectedPhotos starts as a copy of it and is the only list the checkbox and delete actions
 * change. In "comment" mode a delete button, a counter and a cancel text replace the checkbox.
 * Back, tapping the image and the sub-nav back button return selectedPhotos with RESULT_OK; the
 * cancel text finishes without setting a result.
 */
package com.yy.mobile.ui.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.immersion.ImmersionBar;
import com.yy.mobile.ui.BaseActivity;
import com.yy.mobile.ui.dialog.ButtonItem;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>上传照片预览.</p>
 */
public class PhotoUploadPreviewActivity extends BaseActivity
    implements CompoundButton.OnCheckedChangeListener, ImagePagerFragment.OnImageChangeListener, GalleryImageDetailFragment.OnImageClickListener, View.OnClickListener {


  /**
   * When true, the sub-nav back button is shown; it is hidden by default.
   */
  public static final String PARAMS_WITH_BACK_NAV = "params_with_back_nav";

  /** 预览照片，{@code ArrayList<String>} 类型的路径列表。 */
  public static final String PREVIEW_PHOTOS = "params_preview_photos";

  /** 预览照片在列表中的位置，int值。 */
  public static final String PREVIEW_POSITION = "params_preview_position";

  /** 跳转来源标记，为 "comment" 时显示删除按钮与序号。 */
  public String pictureFlag;

  /** 返回选择的相片列表，{@code ArrayList<String>} 类型的值。 */
  public static final String RESULT_SELECTED_PHOTOS = "result_preview_photos";

  public static final String TAG = "PhotoUploadPreviewActivity";

  public CheckBox selectCheckBox;

  public ImageView deleteButton;

  public TextView numberText;

  public TextView cancelText;

  public ArrayList<String> allPhotos = new ArrayList<String>();

  public ArrayList<String> selectedPhotos;

  public int position;

  public View backButton;

  public DialogLinkManager mDialogManager;

  public List<ButtonItem> deleteDialogButtons;


  /**
   * Removes the photo on the current page and returns at once, so each delete also closes the
   * preview.
   */
  public ButtonItem.OnClickListener deleteClickListener = new ButtonItem.OnClickListener() {
    @Override
    public void onClick() {
      // position is the current page, as kept up to date by onPageChanged.
      String path = allPhotos.get(position);
      selectedPhotos.remove(path);
      returnSelectedPhotos();
    }

  };

  public ImagePagerFragment pagerFragment;

  @Override
  public boolean handleStatusBar() {
    immersionBar = ImmersionBar.j(this)
        .a(true)
        .l(android.R.color.black)
        .h(android.R.color.black)
        .d();
    return true;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.photo_upload_preview);

    // A restored bundle is read in place of the intent extras when it holds the photo list.
    Bundle extras = savedInstanceState;
    if(extras == null || !extras.containsKey(PREVIEW_PHOTOS)) {
      extras = getIntent().getExtras();
    }

    // With no extras, setup stops here and the views and lists are left unset.
    if(extras == null) {
      MLog.error(TAG, "data object can not null");
      return;
    }

    // Defaults to an empty string, which takes the checkbox branch below.
    pictureFlag = extras.getString("params_picture_flag_of_jump", "");

    selectCheckBox = (CheckBox) findViewById(R.id.photo_pick_preview_check);
    deleteButton = findViewById(R.id.photo_pick_preview_delete);
    numberText = (TextView) findViewById(R.id.txt_photo_number);
    cancelText = (TextView) findViewById(R.id.txt_cancel);

    mDialogManager = new DialogLinkManager(this);
    deleteDialogButtons = new ArrayList<>();
    // Only the delete item has an action; the cancel item's listener does nothing.
    deleteDialogButtons.add(new ButtonItem("删除", 2, deleteClickListener));
    deleteDialogButtons.add(new ButtonItem("取消", new ButtonItem.OnClickListener() {
      @Override
      public void onClick() {

      }
    }));

    deleteButton.setOnClickListener(this);

    // Exactly one control set is visible: delete, counter and cancel in comment mode, the checkbox
    // otherwise.
    if("comment".equals(pictureFlag)) {
      selectCheckBox.setVisibility(View.GONE);
      deleteButton.setVisibility(View.VISIBLE);
      numberText.setVisibility(View.VISIBLE);
      cancelText.setVisibility(View.VISIBLE);
    } else {
      selectCheckBox.setVisibility(View.VISIBLE);
      deleteButton.setVisibility(View.GONE);
      numberText.setVisibility(View.GONE);
      cancelText.setVisibility(View.GONE);
    }

    // 设置后退按钮
    backButton = findViewById(R.id.sub_nav_back);
    backButton.setVisibility(extras.getBoolean(PARAMS_WITH_BACK_NAV, false) ? View.VISIBLE : View.GONE);
    backButton.setOnClickListener(this);

    // 初始化图片参数
    allPhotos = extras.getStringArrayList(PREVIEW_PHOTOS);
    // A separate copy, so removals never change the pager's list; every photo starts out selected.
    selectedPhotos = new ArrayList<>(allPhotos);
    position = extras.getInt(PREVIEW_POSITION);

    // Guards against an index past the end before reading the path for the checkbox.
    if(allPhotos != null && !allPhotos.isEmpty() && allPhotos.size() > position) {
      final String path = allPhotos.get(position);

      selectCheckBox.setChecked(selectedPhotos.contains(path));
    }

    // The listener is attached after the initial setChecked, so that call does not add or remove
    // anything.
    selectCheckBox.setOnCheckedChangeListener(this);
    cancelText.setText("取消");
    cancelText.setOnClickListener(this);

    // Shows the page number over the count of selected photos, e.g. page 0 of three selected gives
    // "1/3"; after one is unchecked, the next page change shows "2/2".
    numberText.setText((position + 1) + "/" + selectedPhotos.size());

    // 用Fragment展示预览图片
    setupPager();
  }

  @Override
  public void onBackPressed() {
    returnSelectedPhotos();
  }

  // return selected photo list
  private void returnSelectedPhotos () {
    final Intent result = new Intent();
    result.putStringArrayListExtra(RESULT_SELECTED_PHOTOS, selectedPhotos);
    setResult(RESULT_OK, result);
    finish();
  }

  private void setupPager() {
    pagerFragment = ImagePagerFragment.newInstance(allPhotos, position);
    pagerFragment.setChangeListener(this);
    pagerFragment.setClickListener(this);

    // commitAllowingStateLoss lets the fragment be attached even if the state has already been
    // saved.
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.photo_pick_preview_gallery, pagerFragment)
        .commitAllowingStateLoss();
  }

  @Override
  public void onImageTap() {
    returnSelectedPhotos();
  }

  @Override
  public void onImageLongPress() {
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean selected) {
    if(allPhotos.isEmpty()) {
      return;
    }
    // Checking adds the current path and unchecking removes one occurrence of it; an out-of-range
    // position changes nothing.
    if(allPhotos.size() > position && position >= 0) {
      final String path = allPhotos.get(position);
      if(selected) {
        selectedPhotos.add(path);
      } else {
        selectedPhotos.remove(path);
      }
    }
  }

  @Override
  public void onClick(View view) {
    // The sub-nav back button returns the selection, photo_pick_preview_back reports
    // RESULT_CANCELED, photo_pick_preview_finish returns the selection, delete asks for
    // confirmation first, and the cancel text finishes with Android's default RESULT_CANCELED.
    int i = view.getId();
    if (i == R.id.sub_nav_back) {
      returnSelectedPhotos();

    } else if (i == R.id.photo_pick_preview_back) {
      setResult(RESULT_CANCELED);
      finish();

    } else if (i == R.id.photo_pick_preview_finish) {
      Intent result = new Intent();
      result.putStringArrayListExtra(RESULT_SELECTED_PHOTOS, selectedPhotos);
      setResult(RESULT_OK, result);
      finish();

    } else if (i == R.id.photo_pick_preview_delete) {
      mDialogManager.showCommonPopupDialog("确认删除该图片吗",deleteDialogButtons, true, true);

    } else if (i == R.id.txt_cancel) {
      finish();

    }
  }

  @Override
  public void onPageChanged(int page, int total, String path) {
    // The listener is detached while the checkbox is synced to the new page, so the sync does not
    // add or remove a path.
    selectCheckBox.setOnCheckedChangeListener(null);
    selectCheckBox.setChecked(selectedPhotos.contains(allPhotos.get(page)));
    selectCheckBox.setOnCheckedChangeListener(this);

    position = page;
    // position must be updated before the counter and before any later checkbox or delete action,
    // since all of them read it.
    numberText.setText((position + 1) + "/" + selectedPhotos.size());
  }

  @Override
  public void onPageLoaded() {}

  @Override
  public void onPageUnloaded() {}
}

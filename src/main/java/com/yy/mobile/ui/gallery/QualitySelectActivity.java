/*
 * Lists two quality options, marks the one whose code came in with the intent, and returns the
 * chosen option's code from GalleryConst.QUALITY_CODES. indexOfQualityCode maps a code to its
 * position in that array, and PhotoUploadActivity uses it to pick labels. The labels, descriptions
 * and codes are read at the same index for each option. The title bar's left button cancels
 * without a result.
 */
package com.yy.mobile.ui.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.mobile.ui.baseact.BaseDarkModeActivity;
import com.yy.mobile.ui.widget.SimpleTitleBar;
import com.yy.union.builtin.R;
import com.garvato.core.gallery.module.GalleryConst;

/**
 * <p>相片质量选择界面</p>
 */
public class QualitySelectActivity extends BaseDarkModeActivity implements View.OnClickListener {

  /** 打开该界面时，带入的当前选择的质量Code。 */
  public static final String PARAMS_SELECTED_QUALITY_CODE = "params_selected_quality_code";

  /** 返回的质量Code，int类型的值。 */
  public static final String RESULT_PARAMS_QUALITY_CODE = "result_params_quality_code";

  /**
   * Holds -1 when the incoming code is not in QUALITY_CODES, in which case neither item is marked.
   */
  public int selectedIndex;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_quality_select);

    // Must run before initViews, because bindQualityItem reads selectedIndex.
    loadSelectedQuality();
    initViews();
  }

  private void initViews() {
    SimpleTitleBar mTitleBar = (SimpleTitleBar) findViewById(R.id.title_bar);
    mTitleBar.setTitlte(getResources().getString(R.string.str_photo_quality));
    final View leftView = getLayoutInflater().inflate(
        R.layout.layout_titlebar_right_text_extra, null);
    leftView.setId(R.id.tv_left_button);
    leftView.setOnClickListener(this);
    ((TextView) leftView).setText(getString(R.string.str_upload_photo));
    mTitleBar.setLeftView(leftView);

    View lowQuality = findViewById(R.id.quality_select_item1);
    lowQuality.setOnClickListener(this);

    View highQuality = findViewById(R.id.quality_select_item2);
    highQuality.setOnClickListener(this);

    // The first item maps to index 0 and the second to index 1, matching the constants used in
    // onClick.
    bindQualityItem(lowQuality, 0);
    bindQualityItem(highQuality, 1);
  }

  private void bindQualityItem(View contentView, int qualityIndex) {
    TextView nameView = (TextView) contentView.findViewById(R.id.quality_select_name);
    nameView.setText(GalleryConst.QUALITY_LABELS[qualityIndex]);
    TextView descriptionView = (TextView) contentView.findViewById(R.id.quality_select_desc);
    descriptionView.setText(GalleryConst.QUALITY_DESCRIPTIONS[qualityIndex]);

    ImageView selectedView = (ImageView) contentView.findViewById(R.id.quality_select_selected);
    // Only the row matching selectedIndex shows the check mark and is set as selected.
    if (selectedIndex == qualityIndex) {
      selectedView.setVisibility(View.VISIBLE);
      contentView.setSelected(true);
    } else {
      selectedView.setVisibility(View.INVISIBLE);
      contentView.setSelected(false);
    }
  }

  private void loadSelectedQuality() {
    // A missing extra reads as code 0.
    final int qualityCode = getIntent().getIntExtra(PARAMS_SELECTED_QUALITY_CODE, 0);
    selectedIndex = indexOfQualityCode(qualityCode);
  }

  /**
   * Linear search returning the first index whose code matches, or -1 when none does; e.g. if
   * QUALITY_CODES held {5, 9}, code 9 would give 1 and code 7 would give -1.
   */
  public static int indexOfQualityCode(int qualityCode) {
    int index = -1;
    for(int i = 0; i < GalleryConst.QUALITY_CODES.length; i++) {
      if(qualityCode == GalleryConst.QUALITY_CODES[i]) {
        index = i;
        break;
      }
    }
    return index;
  }

  @Override
  public void onClick(View view) {
    final int viewId = view.getId();
    if(viewId == R.id.tv_left_button) {
      // Reports RESULT_CANCELED, so PhotoUploadActivity keeps its current quality.
      setResult(RESULT_CANCELED);
      finish();
    } else if(viewId == R.id.quality_select_item1) {
      Intent intent = new Intent();
      selectedIndex = 0;
      // The code at the chosen index is returned, not the index itself.
      intent.putExtra(RESULT_PARAMS_QUALITY_CODE, GalleryConst.QUALITY_CODES[selectedIndex]);
      setResult(RESULT_OK, intent);
      finish();
    } else if(viewId == R.id.quality_select_item2) {
      Intent intent = new Intent();
      selectedIndex = 1;
      intent.putExtra(RESULT_PARAMS_QUALITY_CODE, GalleryConst.QUALITY_CODES[selectedIndex]);
      setResult(RESULT_OK, intent);
      finish();
    }
  }
}

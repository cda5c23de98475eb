/*
 * Collects photos, a target album, a description and a quality choice, then resizes or copies each
 * photo to a temp file off the main thread and hands the results to the gallery core for upload.
 * On open, the album comes from the intent, then from the album last used for this anchor (kept in
 * the activity's preferences), then from the core's lookup by anchor id alone. The album, quality
 * and preview screens report back through onActivityResult, and so do results under request codes
 * 2010 and 2011; each either rebinds the album or the quality label, or rewrites selectedPaths and
 * refreshes the grid. submitUpload validates, copies the current fields into a
 * CompressImageAsyncTask, starts it and records the album. The static qualityCode is shared by
 * every instance and decides where the task navigates once the upload call has been made.
 */
package com.yy.mobile.ui.gallery;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.ProgressDialog;
import com.yy.mobile.ui.baseact.BaseDarkModeActivity;
import com.yy.mobile.ui.dialog.ButtonItem;
import com.yy.mobile.ui.dialog.IDialogLinkManagerCore;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.ui.widget.ImageManageGridLayout;
import com.yy.mobile.ui.widget.SimpleTitleBar;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.MD5Utils;
import com.yy.mobile.util.ObjectTimeslotTool;
import com.yy.mobile.util.PhotoUtils;
import com.yy.mobile.util.YYFileUtils;
import com.yy.mobile.util.YYImageUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.gallery.IGalleryCore;
import com.garvato.core.gallery.module.AlbumInfo;
import com.garvato.core.gallery.module.GalleryConst;
import com.garvato.core.gallery.module.PhotoInfo;
import com.garvato.core.gallery.module.UploadPhotoInfo;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/** <p> 相片上传，填写图片信息。 </p> */
public class PhotoUploadActivity extends BaseDarkModeActivity
    implements View.OnClickListener, ImageManageGridLayout.OnItemClickListener {

  /** 最后一次上传相片所选择的相册的Key,需与主播id合并使用 */
  public static final String LAST_UPLOAD_ALBUM_KEY = "sp_key_last_upload_album";

  /* ******************************** 参数定义区 ******************************* */

  /** 打开该界面之前，选择的相片列表，{@code ArrayList<String>} 类型的值。 */
  public static final String PARAMS_SELECTED_PATHS = "params_selected_paths";

  /** 打开该界面之前取到的主播Id。 */
  public static final String PARAMS_ANCHOR_ID = "params_anchor_id";

  /** 打开该界面之前取到的相册Id。 */
  public static final String PARAMS_ALBUM_ID = "params_album_id";

  /* *********************************** 参数定义区英文分隔线 ********************************** */

  /* ******************************** Activity结果码定义区 ******************************* */

  /** 点击相册选择项，打开相册选择界面，参数：params_requested_anchor_id */
  private static final int REQ_CODE_ALBUM_PICK = 1000;

  /** 点击相片质量选择项，打开相片质量选择界面。 */
  private static final int REQ_CODE_QUALITY_PICK = 2000;

  /** 点击已选择相片，打开相片预览，参数：{@link PhotoUploadPreviewActivity#PREVIEW_POSITION} */
  private static final int REQ_CODE_PREVIEW = 3000;

  /* ******************************* Activity结果码定义区英文分隔线 ******************************* */

  public static final String TAG = "PhotoUploadActivity";

  /* ******************************* 成员定义区 ******************************* */
  // 主播Id
  public long anchorId;

  // 相册Id
  public long albumId;

  /**
   * Copied from the bound album's isComposed in bindAlbum.
   */
  public String albumIsComposed = "";

  // 选择的照片路径
  public ArrayList<String> selectedPaths = new ArrayList<String>();
  /**
   * Gates both onClick and onItemClick: when tryProcess reports true, the click is dropped.
   */
  public ObjectTimeslotTool timeslotTool = new ObjectTimeslotTool();

  // 上传相片质量
  public static int qualityCode = -1;
  /**
   * Despite the name, this holds whatever updateQualityText received as its code. It is sent to
   * QualitySelectActivity as the selected code, and submitUpload compares it with 1 to pick
   * HIGH_QUALITY.
   */
  public int qualityIndex = 0;

  // UI上的成员引用
  public TextView albumNameView, descriptionView, qualityView;
  public RecycleImageView coverImage;
  /**
   * Shows selectedPaths as thumbnails, plus the add button as an extra cell.
   */
  public ImageManageGridLayout chosenPhotosGrid;

  /* ************************************ Methods *********************************** */
  public static void start(Context context, long anchorId, long albumId,
                           ArrayList<String> selectedPaths) {
    // When selectedPaths is null the extra is left out, and loadIntentData then starts with an
    // empty list.
    Intent intent = new Intent(context, PhotoUploadActivity.class);
    intent.putExtra(PARAMS_ANCHOR_ID, anchorId);
    intent.putExtra(PARAMS_ALBUM_ID, albumId);
    if (selectedPaths != null) {
      intent.putExtra(PARAMS_SELECTED_PATHS, selectedPaths);
    }
    context.startActivity(intent);
  }

  @Override
  public void configView() {
    final SimpleTitleBar titleBar = (SimpleTitleBar) findViewById(R.id.title_bar);
    titleBar.setConsiderStatusBar(true);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // initViews must run before loadIntentData, because the latter writes to chosenPhotosGrid and
    // to the album views through bindAlbum.
    super.onCreate(savedInstanceState);

    setContentView(R.layout.photo_upload);

    initViews();
    loadIntentData();
  }

  private void initViews() {
    final SimpleTitleBar titleBar = (SimpleTitleBar) findViewById(R.id.title_bar);
    titleBar.setTitlte(getResources().getString(R.string.str_upload_picture));
    final View leftView = getLayoutInflater().inflate(
        R.layout.layout_titlebar_right_text_extra, null);
    // Overrides the inflated view's id so that onClick can route this button to showExitDialog.
    leftView.setId(R.id.tv_left_button);
    ((TextView) leftView).setText(getString(R.string.str_my_message_cancel));
    titleBar.setLeftView(leftView);

    final View rightView = getLayoutInflater().inflate(
        R.layout.layout_titlebar_right_text_extra, null);
    ((TextView) rightView).setText(getString(R.string.str_upload2));
    titleBar.setRightView(rightView);

    albumNameView = (TextView) findViewById(R.id.photo_upload_gallery_name);
    coverImage = (RecycleImageView) findViewById(R.id.photo_upload_gallery_cover);
    descriptionView = (TextView) findViewById(R.id.photo_upload_gallery_description);
    qualityView = (TextView) findViewById(R.id.photo_upload_gallery_quality);
    View albumItem = findViewById(R.id.photo_upload_album_select_item);
    View qualityItem = findViewById(R.id.photo_upload_quality_select_item);
    // The add button is built in code and appended to the grid as an extra view, so it sits
    // alongside the thumbnails; clicking it opens the photo picker.
    final ImageView addView = new ImageView(this);
    addView.setId(R.id.photo_upload_gallery_add);
    addView.setImageResource(R.drawable.icon_add_more_selector);
    addView.setScaleType(ImageView.ScaleType.FIT_XY);
    chosenPhotosGrid = (ImageManageGridLayout) findViewById(R.id.photo_upload_chosen_photos);
    // Caps the grid at nine photos, with a 4-unit gap between cells.
    chosenPhotosGrid.setMaxCount(9);
    chosenPhotosGrid.setItemMargin(4);
    chosenPhotosGrid.addExtraView(addView, -1);
    chosenPhotosGrid.setOnItemClickListener(this);

    leftView.setOnClickListener(this);
    rightView.setOnClickListener(this);
    albumItem.setOnClickListener(this);
    qualityItem.setOnClickListener(this);
    addView.setOnClickListener(this);
  }

  private void loadIntentData() {
    // 获取选中的相册Id
    long albumId = getIntent().getLongExtra(PARAMS_ALBUM_ID, 0);
    anchorId = getIntent().getLongExtra(PARAMS_ANCHOR_ID, 0);

    // 获取选择的照片
    final ArrayList<String> initialPhotos = getIntent().getStringArrayListExtra(PARAMS_SELECTED_PATHS);
    // Without the extra, selectedPaths and the grid stay empty until the user picks photos.
    if(initialPhotos != null){
      selectedPaths.addAll(initialPhotos);
      chosenPhotosGrid.setImageFilePathList(selectedPaths);
    }
    // Each lookup runs only if the one before it returned null. For example, with no album in the
    // intent, a remembered album 42 that no longer exists also gives null, so the core's lookup by
    // anchor id decides.
    final AlbumInfo selectedAlbum = ICoreManagerBase.getCore(IGalleryCore.class).getAlbum(anchorId, albumId);
    AlbumInfo initialAlbum = selectedAlbum;
    // 查找最后选择的相册
    if(initialAlbum == null) {
      final SharedPreferences spf = getPreferences(MODE_PRIVATE);
      // The key includes the anchor, e.g. anchor 123 reads "sp_key_last_upload_album123", so each
      // anchor remembers its own album; 0 is read when nothing was saved.
      long lastUploadAlbumId = spf.getLong(LAST_UPLOAD_ALBUM_KEY + anchorId, 0);
      initialAlbum = ICoreManagerBase.getCore(IGalleryCore.class).getAlbum(anchorId, lastUploadAlbumId);
    }
    // 还找不到，选择默认相册
    if(initialAlbum == null) {
      initialAlbum = ICoreManagerBase.getCore(IGalleryCore.class).getAlbumById(anchorId);
    }
    // If every lookup returned null, bindAlbum resets albumId to 0 and hides the album views, and
    // validateUpload will later reject the upload.
    bindAlbum(initialAlbum);

    // 设置默认质量
    updateQualityText(qualityIndex,
        GalleryConst.QUALITY_LABELS[QualitySelectActivity.indexOfQualityCode(qualityIndex)]);
  }

  @Override
  public void onClick(View view) {
    // Quick repeat taps are ignored here, before any screen is opened or any upload starts.
    if(timeslotTool.tryProcess()) {
      return;
    }
    final int viewId = view.getId();
    if (viewId == R.id.photo_upload_gallery_add) {
      // The current selection is handed to the picker.
      PhotoUtils.openPhotoPicker(this, null, selectedPaths, true);
    } else if (viewId == R.id.tv_left_button) {
      showExitDialog();
    } else if (viewId == R.id.tv_right_button) {
      submitUpload();
    } else if (viewId == R.id.photo_upload_album_select_item) {
      final Intent intent = new Intent(view.getContext(), AlbumSelectActivity.class);
      // The anchor id goes under the key AlbumSelectActivity reads, and the picked album comes
      // back under REQ_CODE_ALBUM_PICK.
      intent.putExtra("params_requested_anchor_id", anchorId);
      startActivityForResult(intent, REQ_CODE_ALBUM_PICK);

      CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(),
          "1001", "0013");
    } else if (viewId == R.id.photo_upload_quality_select_item) {
      final Intent intent = new Intent(view.getContext(), QualitySelectActivity.class);
      // qualityIndex is sent as the selected code; QualitySelectActivity maps it to a row through
      // indexOfQualityCode.
      intent.putExtra(QualitySelectActivity.PARAMS_SELECTED_QUALITY_CODE, qualityIndex);
      startActivityForResult(intent, REQ_CODE_QUALITY_PICK);

      CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(),
          "1001", "0014");
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results that are cancelled or carry no data leave the screen unchanged in every branch.
    switch (requestCode){
      case REQ_CODE_ALBUM_PICK:
        if(resultCode == RESULT_OK && data != null) {
          // A missing extra yields album id 0. If getAlbum then returns null, bindAlbum clears the
          // album.
          long selectedAlbumId = data.getLongExtra("result_params_selected_album", 0);
          bindAlbum(ICoreManagerBase.getCore(IGalleryCore.class).getAlbum(anchorId, selectedAlbumId));
        }
        break;
      case REQ_CODE_QUALITY_PICK:
        if(resultCode == RESULT_OK && data != null) {
          int selectedQualityCode = data.getIntExtra(QualitySelectActivity.RESULT_PARAMS_QUALITY_CODE, 0);
          // The index only selects the label; the raw code is what updateQualityText stores in
          // qualityIndex.
          int selectedQualityIndex = QualitySelectActivity.indexOfQualityCode(selectedQualityCode);
          updateQualityText(selectedQualityCode, GalleryConst.QUALITY_LABELS[selectedQualityIndex]);
        }
        break;
      case REQ_CODE_PREVIEW:
        if(resultCode == RESULT_OK && data != null) {
          ArrayList<String> newAdded = data.getStringArrayListExtra("result_preview_photos");
          // The preview's list replaces the selection outright, so photos removed there disappear
          // here; a null list leaves the selection empty.
          selectedPaths.clear();
          if (newAdded != null){
            selectedPaths.addAll(newAdded);
          }
          chosenPhotosGrid.setImageFilePathList(selectedPaths);
        }
        break;
      // Code 2010 replaces the whole selection with the returned paths. Code 2011 below appends to
      // it instead: with [a, b] selected, a result of [c] gives [c] here and [a, b, c] under 2011.
      case 2010:
        if (resultCode == RESULT_OK && data != null) {
          selectedPaths.clear();
          String[] newAdded = data.getStringArrayExtra("portrait_clip_key");
          if (newAdded != null) {
            selectedPaths.addAll(Arrays.asList(newAdded));
          }
          chosenPhotosGrid.setImageFilePathList(selectedPaths);
        }
        break;
      case 2011:
        if (resultCode == RESULT_OK && data != null) {
          String[] newAdded = data.getStringArrayExtra("portrait_clip_key");
          if (newAdded != null) {
            selectedPaths.addAll(Arrays.asList(newAdded));
          }
          chosenPhotosGrid.setImageFilePathList(selectedPaths);
        }
        break;
    }
  }

  @Override
  public void onBackPressed() {
    // Back goes through the confirmation dialog; the screen closes only if the user chooses to
    // give up.
    showExitDialog();
  }

  /**
   * Resizes or copies each selected photo into a temp file in the background, then calls the
   * core's upload on the main thread. The caller sets its fields before execute, so later edits on
   * the screen do not change a run already started.
   */
  private class CompressImageAsyncTask extends AsyncTask<List<String>, Integer, List<UploadPhotoInfo>> {
    public long anchorId;
    public long albumId;
    public String description;
    public int qualityCode;

    /**
     * Stays LOW_QUALITY unless submitUpload switches it to HIGH_QUALITY.
     */
    public GalleryConst.PhotoQuality quality = GalleryConst.PhotoQuality.LOW_QUALITY;

    @Override
    public void onPreExecute() {
      // The progress dialog is shown before the background work starts and is dismissed in
      // onPostExecute.
      PhotoUploadActivity.this.getDialogLinkManager().showDialog(new ProgressDialog(
          PhotoUploadActivity.this.getString(R.string.str_tips_processing), false, true, 0, null));
    }

    @Override
    public List<UploadPhotoInfo> doInBackground(List<String>... params) {
      // This is the same list object submitUpload passed to execute.
      final List<String> selectedPaths = params[0];
      List<UploadPhotoInfo> result = new ArrayList<>(selectedPaths.size());

      // Each path adds at most one entry. A failure is logged and that photo is skipped, so the
      // result can be shorter than the input.
      for(String path : selectedPaths) {
        int orientation = 0;
        // 获取角度
        orientation = YYImageUtils.getRotateDegree(path);

        // 获取图片尺寸
        final Rect imageBounds = YYImageUtils.getImageSize(path);

        // 创建缓存文件
        final  File srcFile = new File(path);
        final String fileExtension = YYFileUtils.getFileExtension(path);
        // The name combines the current millis with the number of photos already added, e.g.
        // "photo<millis>_2.jpg" for the third photo when the first two succeeded.
        final File destFile = YYFileUtils.getTempFile(
            PhotoUploadActivity.this, "photo" + System.currentTimeMillis() + "_" + result.size() + fileExtension);
        // Any existing file with that name is removed and an empty file is created. A failure to
        // create it is only logged, and the write below still runs.
        if(destFile.exists()) {
          destFile.delete();
        }
        try {
          destFile.createNewFile();
        } catch (IOException e) {
          MLog.errorWithThrowable(TAG, e);
        }

        final String ext = YYFileUtils.getFileExtension(path);
        // GIFs always take the copy branch, whatever their size.
        boolean isGif = ext != null && ext.equalsIgnoreCase(".gif");

        // 判断是否需要处理
        if (imageBounds.width() * imageBounds.height() >= quality.width * quality.height && !isGif) {
          // 构建旋转矩阵
          Matrix matrix = null;
          // A rotation matrix is built only for a positive degree; otherwise null is passed and no
          // rotation is requested.
          if (orientation > 0) {
            matrix = new Matrix();
            matrix.postRotate(orientation);
          }

          // 压缩图片尺寸
          if (YYImageUtils.resizeImage(path, destFile.getAbsolutePath(),
              quality.width, quality.height, matrix, quality.jpegQuality)) {
            try {
              UploadPhotoInfo photoInfo = new UploadPhotoInfo();
              photoInfo.filePath = destFile.getAbsolutePath();
              // uploadUrl is filled with the MD5 hex of the temp file, not with a URL.
              photoInfo.uploadUrl = MD5Utils.getFileMd5Hex(destFile);
              result.add(photoInfo);
            } catch (IOException e) {
              MLog.errorWithThrowable(TAG, e);
            }
          }
        } else {
          // 直接复制
          try {
            // The copy branch applies no rotation.
            YYFileUtils.copyFile(srcFile, destFile);
            UploadPhotoInfo photoInfo = new UploadPhotoInfo();
            photoInfo.filePath = destFile.getAbsolutePath();
            photoInfo.uploadUrl = MD5Utils.getFileMd5Hex(destFile);
            result.add(photoInfo);
          } catch (IOException e) {
            MLog.errorWithThrowable(TAG, e);
          }
        }
      }
      return result;
    }

    @Override
    public void onPostExecute(List<UploadPhotoInfo> result) {
      // The dialog is dismissed only while the context is still available, but the upload call
      // below runs either way, even with an empty result.
      if(PhotoUploadActivity.this.getContext() != null) {
        PhotoUploadActivity.this.getDialogLinkManager().dismissDialog();
      }
      // 执行上传
      ICoreManagerBase.getCore(IGalleryCore.class).uploadPhotos(result, anchorId, albumId, description, 0);

      // qualityCode was copied from the static field at submit time. When it is 1 and the user is
      // logged in, the static value is reset to -1 and the screen closes. When not logged in, the
      // login screen opens and this activity stays open.
      if(qualityCode == 1) {
        // 已登录则进入用户相册，否则去登录
        if (isLogined()) {
          NavigationUtils.toUserGallery(getContext(), anchorId, true);
          qualityCode = -1;
          PhotoUploadActivity.saveQualityCode(qualityCode);
          PhotoUploadActivity.this.finish();
        } else {
          NavigationUtils.toLoginWithFlags(getContext(), true, false);
        }
      } else {
        PhotoUploadActivity.this.finish();
      }
    }
  }

  // 显示退出确认对话框
  private void showExitDialog() {
    // Only this item finishes the activity; the cancel text is passed separately as the dialog's
    // cancel label.
    ButtonItem button = new ButtonItem(getResources().getString(R.string.str_give_up_upload), new ButtonItem.OnClickListener() {
      @Override
      public void onClick() {
        PhotoUploadActivity.this.finish();
      }

    });
    LinkedList<ButtonItem> buttonItems = new LinkedList<>();
    buttonItems.add(button);

    ICoreManagerBase.getCore(IDialogLinkManagerCore.class).getDialogLinkManager().showCommonPopupDialog(buttonItems, getResources().getString(R.string.str_cancel), true, true);
  }

  // 执行相片上传
  private void submitUpload() {
    // The description is trimmed before its 150-character check.
    String description = descriptionView.getText().toString().trim();

    if (!validateUpload(anchorId, albumId, description, selectedPaths)) {
      return;
    }

    // 启动压缩任务，压缩完后调用上传接口。
    CompressImageAsyncTask task = new CompressImageAsyncTask();
    // Only qualityIndex 1 selects HIGH_QUALITY; any other value keeps LOW_QUALITY.
    if(qualityIndex == 1) {
      task.quality = GalleryConst.PhotoQuality.HIGH_QUALITY;
    }
    task.anchorId = anchorId;
    task.albumId = albumId;
    task.description = description;
    task.qualityCode = qualityCode;
    // The task runs asynchronously, so the album preference below is written before compression
    // finishes.
    task.execute(selectedPaths);

    // 记录本次上传所选的相册
    SharedPreferences spf = getPreferences(MODE_PRIVATE);
    // Stored per anchor, and read back by loadIntentData when the next upload screen opens without
    // a valid album.
    spf.edit().putLong(LAST_UPLOAD_ALBUM_KEY + this.anchorId, albumId).apply();
  }

  // 点击相片跳转
  @Override
  public void onItemClick(ViewGroup viewGroup, View view, int position) {
    if(timeslotTool.tryProcess()) {
      return;
    }
    // The preview gets the whole list and the tapped index, and returns the edited list under
    // REQ_CODE_PREVIEW.
    Intent intent = new Intent(this, PhotoUploadPreviewActivity.class);
    intent.putExtra(PhotoUploadPreviewActivity.PREVIEW_PHOTOS, selectedPaths);
    intent.putExtra(PhotoUploadPreviewActivity.PREVIEW_POSITION, position);
    NavigationUtils.startIntentForResult(this, intent, REQ_CODE_PREVIEW);
  }

  // 填写信息校验
  private boolean validateUpload(long anchorId, long albumId, String description, List<String> selectedFiles) {
    // Checks run in order (photos, album, description length); the first failure shows a toast and
    // stops the upload.
    if (selectedFiles == null || selectedFiles.isEmpty()) {
      Toast.makeText(this, "请选择照片", Toast.LENGTH_SHORT).show();
      return false;
    }

    // An albumId of 0 means bindAlbum found no album.
    if (albumId == 0) {
      Toast.makeText(this, "请选择相册", Toast.LENGTH_SHORT).show();
      return false;
    }

    // length() counts UTF-16 chars, so 150 Chinese characters pass and 151 fail.
    if (description.length() > 150) {
      Toast.makeText(this, "照片描述不超过150字", Toast.LENGTH_SHORT).show();
      return false;
    }
    return true;
  }

  /**
   * Sets albumId, which validateUpload and submitUpload read. A null album resets it to 0.
   */
  private void bindAlbum(AlbumInfo album) {
    if(album != null) {
      albumId = album.albumId;
      albumIsComposed = album.isComposed;

      albumNameView.setVisibility(View.VISIBLE);
      coverImage.setVisibility(View.VISIBLE);

      albumNameView.setText(album.albumName);
      // 填充相册封面
      PhotoInfo cover = album.cover;
      // Without a cover, a placeholder is shown; otherwise the thumbnail URL is loaded, with a
      // loading image meanwhile.
      if(cover == null) {
        coverImage.setImageResource(R.drawable.icon_no_photo);
      } else {
        final String coverUrl = cover.thumbsUrl;
        ImageLoader.displayImage(coverUrl, coverImage, ImageConfig.defaultConfig(), R.drawable.icon_loading);
      }
    } else {
      albumId = 0;
      // INVISIBLE hides the views but keeps their layout space.
      albumNameView.setVisibility(View.INVISIBLE);
      coverImage.setVisibility(View.INVISIBLE);
    }
  }

  private void updateQualityText(int qualityCode, String qualityText) {
    qualityView.setText(qualityText);
    // The code argument is stored in qualityIndex, which is what submitUpload and the quality
    // picker later read.
    qualityIndex = qualityCode;
  }

  /**
   * Writes the static field shared by all instances and returns the same value.
   */
  public static int saveQualityCode(int code){
    qualityCode = code;
    return code;
  }

}

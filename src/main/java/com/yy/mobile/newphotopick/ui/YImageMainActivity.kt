/*
 * Runs a photo picker screen that lists albums, shows one album's images in a fragment, and
 * returns the chosen paths or opens a crop-and-edit view. After storage permission is granted, the
 * view model loads a cursor; its LiveData feeds the observers set up in subscribeUI, which pick
 * the current album and swap in a YImageMainFragment. The static SelectedItemCollector holds the
 * current album and the selected items, and both the preview label and the returned results read
 * from it. When editing is enabled, a PhotoEditController drives an inflated edit view that opens
 * for a preset path, a camera shot or a path emitted by the view model.
 */
package com.yy.mobile.newphotopick.ui

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer

import com.yy.mobile.RxBus
import com.yy.mobile.event.GotoPhotoEditAndStopPreviewEvent
import com.yy.mobile.newphotopick.BusinessType
import com.yy.mobile.newphotopick.internal.collector.SelectedItemCollector
import com.yy.mobile.newphotopick.internal.entity.Album
import com.yy.mobile.newphotopick.internal.entity.SelectorSpec
import com.yy.mobile.newphotopick.internal.utils.PathUtils
import com.yy.mobile.newphotopick.internal.vm.YImageMainViewModel
import com.yy.mobile.newphotopick.ui.widget.AlbumListView
import com.yy.mobile.newphotopick.ui.widget.TitleView
import com.yy.mobile.newphotopick.utils.PhotoEditDiversityUtils
import com.yy.mobile.ui.BaseDarkModeActivityKt
import com.yy.mobile.ui.mobilelive.PhotoEditController
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.YYImageUtils
import com.yy.mobile.ui.widget.photopicker.loader.permission.PhotoPermissionUtil
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.YYFileUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

import java.io.File

class YImageMainActivity : BaseDarkModeActivityKt() {

    /**
     * Obtained from this activity's own viewModelStore, so it lasts across configuration changes
     * and is the same instance handed to the edit controller.
     */
    private val mainViewModel by lazy {
        YImageMainViewModel.obtain(viewModelStore)
    }
    /**
     * Inflated only in initEditController, so both stay null when editing is disabled; every later
     * use goes through safe calls and then does nothing.
     */
    private var editStub: ViewStub? = null
    private var editView: View? = null

    private val titleView by lazy { findViewById<TitleView>(R.id.title_view) }
    private val txtPreview by lazy { findViewById<TextView>(R.id.txt_preview) }
    private val albumListView by lazy { findViewById<AlbumListView>(R.id.album_list_view) }
    private val albumOutside by lazy { findViewById<View>(R.id.album_outside) }
    private val mainBottomLayout by lazy { findViewById<LinearLayout>(R.id.main_bottom_layout) }

    /**
     * Built on first access, and it reads landscape at that moment. onCreate reaches it through
     * initEditController, the preset edit path or the crop setup.
     */
    private val editController by lazy {
        PhotoEditController(this, landscape, mainViewModel, object : PhotoEditController.CancelCallback {
            override fun onEditViewHidden(view: View?) {
                MLog.info(TAG, "PhotoController cancel")
            }
        })
    }

    /**
     * Read once from the SelectorSpec singleton when the activity object is constructed, so later
     * changes to the spec are not seen by this instance.
     */
    private var landscape = SelectorSpec.getInstance().isLandscape()
    private var needEditPath = SelectorSpec.getInstance().getNeedEditPath()
    private val businessType = SelectorSpec.getInstance().getBusinessType()

    companion object {
        const val TAG = "YImageMainActivity"
        const val allImagesTitle = "所有图片"
        const val needEditPathKey = "need_edit_path"
        const val isLandscapeKey = "is_landscape"
        // Request codes that onActivityResult uses to tell preview results apart from camera
        // results.
        const val requestCodePreview = 0x111
        const val requestCodeCamera = 0x112
        @JvmField
        val iconCancelRes = R.drawable.icon_cancel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // For the MOBILE_LIVE business type, the preview stop event is posted before any layout is
        // set.
        if (businessType == BusinessType.MOBILE_LIVE) {
            RxBus.getDefault().post(GotoPhotoEditAndStopPreviewEvent())
        }
        MLog.info(TAG, "onCreate isLandscape = $landscape")
        requestedOrientation = if (landscape) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        setContentView(R.layout.activity_image_main)
        initTitleView()
        subscribeUI()
        // storeWarn is ignored: the collector is bound and the cursor load starts on any result.
        // The loaded cursor then reaches the cursorData observer.
        PhotoPermissionUtil.requestPhotoPermission(this, object : PhotoPermissionUtil.PermissionCallback{
            override fun onResult(storeWarn: Boolean) {
                mainViewModel.collector?.run {
                    bind(this@YImageMainActivity)
                }
                mainViewModel.loadCursor()
            }

        })
        // Must run before navigateToEditPhoto below, because that method only shows editView if it
        // has already been inflated.
        if (SelectorSpec.getInstance().isEditEnabled()) {
            initEditController()
        }
        // A preset path that exists opens the editor at once, and setFinishOnExit(true) makes
        // leaving the editor finish the activity as well.
        if (!needEditPath.isNullOrEmpty() && YYFileUtils.fileExists(needEditPath)) {
            navigateToEditPhoto(needEditPath, false)
            editController.setFinishOnExit(true)
        }
        // With cover size diversity on, the crop is 4:5 with 38dp padding and minimums. Otherwise,
        // when editing is enabled, it is a square crop with 16dp padding.
        if (PhotoEditDiversityUtils.isCoverSizeDiversityEnabled()) {
            configureImageLimits()
        } else if (SelectorSpec.getInstance().isEditEnabled()) {
            val padding = ScreenUtil.getInstance().dpToPx(16)
            editController.setAspectRatio(1, 1)
            editController.setClipPadding(padding)
        }
    }

    /**
     * Sets a 4:5 crop, a minimum clip of 400×500 and a size tip that tells the user both limits.
     */
    private fun configureImageLimits() {
        editController.setAspectRatio(4, 5)
        val padding = ScreenUtil.getInstance().dpToPx(38)
        editController.setClipPadding(padding)
        editController.minClipWidth = 400
        editController.minClipHeight = 500
        editController.setSizeTipsText("大小不低于50K，尺寸不少于400×500")
    }

    /**
     * The landscape layout is used only when the screen is landscape and diversity is on. Any
     * exception is logged and swallowed, which may leave editView null and the controller without
     * a content view.
     */
    private fun initEditController() {
        try {
            editStub = findViewById(R.id.other_content)
            val resId = if (landscape && PhotoEditDiversityUtils.isCoverSizeDiversityEnabled()) {
                R.layout.cover_photo_edit_new_land
            } else {
                R.layout.cover_photo_edit_new
            }
            editStub?.layoutResource = resId
            editView = editStub?.inflate()
            editView?.visibility = View.GONE
            editController.initPhotoEditContentView(editView, false, businessType == BusinessType.MOBILE_LIVE)
        } catch (e: Exception) {
            MLog.error(TAG, "initEditController error msg: $e")
        }
    }

    /**
     * Tapping the title text and tapping the outside area run the same toggle. albumOutside is
     * given the inverse of show, and the view model is told the new state.
     */
    private fun initTitleView() {
        titleView.setDescWithClick(allImagesTitle) {
            albumListView.toggle { show ->
                albumOutside.visibility = if (show) View.GONE else View.VISIBLE
                mainViewModel.setChecked(show)
            }
        }
            .setBackIcon(iconCancelRes) {
                MLog.info(TAG, "initTitleView back click")
                finish()
            }
            .setRightTitleClickListener {
                returnSelectedPaths()
            }
        // Shows the bottom bar with the preview button only when the spec asks for it.
        if (SelectorSpec.getInstance().needShowBottomLayout()) {
            titleView.applyPhotoDoneStyle()
            mainBottomLayout.visibility = View.VISIBLE
        }
        // Preview opens only with at least one selected item; its result arrives with
        // requestCodePreview.
        txtPreview.setOnClickListener {
            if (SelectedItemCollector.getCount() > 0) {
                val intent = Intent(this, PreviewImageActivity::class.java)
                startActivityForResult(intent, requestCodePreview)
            }
        }
        albumOutside.setOnClickListener {
            albumListView.toggle { show ->
                albumOutside.visibility = if (show) View.GONE else View.VISIBLE
                mainViewModel.setChecked(show)
            }
        }
    }

    private fun subscribeUI() {
        mainViewModel.cursorData.observe(this, Observer {
            MLog.info(TAG, "subscribeUI cursor = $it")
            // A current album kept in the collector is restored first. Otherwise the cursor's
            // first row becomes the album, so the first row is the default. albumDataLoaded below
            // is still called when the cursor is null.
            if (it != null) {
                val album = SelectedItemCollector.getCurrentAlbum()
                if (album != null) {
                    onAlbumSelected(album)
                } else {
                    it.moveToFirst()
                    onAlbumSelected(Album.CREATOR.fromCursor(it))
                }
            }
            // Choosing an album in the list closes the list and then replaces the image fragment.
            albumListView.albumDataLoaded(it) { album ->
                albumListView.toggle { show ->
                    albumOutside.visibility = if (show) View.GONE else View.VISIBLE
                    mainViewModel.setChecked(show)
                }
                onAlbumSelected(album)
            }
        })
        mainViewModel.collectFinished.observe(this, Observer {
            albumListView.clearAlbumData()
        })
        // With 3 selected items the label reads "预览(3)" in the active color. With none, it shows
        // the plain label in the inactive color.
        mainViewModel.refreshFlag.observe(this, Observer {
            if (SelectedItemCollector.getCount() > 0) {
                txtPreview.setTextColor(txtPreview.resources.getColor(R.color.social_color_1))
                txtPreview.text = "预览(${SelectedItemCollector.getCount()})"
                titleView.applyPhotoDoneStyle()
            } else {
                txtPreview.setTextColor(txtPreview.resources.getColor(R.color.social_color_4))
                txtPreview.text = "预览"
                titleView.applyPhotoDoneStyle()
            }
        })
        // An empty state asks the edit controller for camera permission.
        mainViewModel.emptyState.observe(this, Observer {
            editController.requestCameraPermission()
        })
        mainViewModel.tempPath.observe(this, Observer {
            navigateToEditPhoto(it, false)
        })
        // The editor closes 1000ms after a load error. If the base class provides no handler,
        // nothing is scheduled.
        mainViewModel.loadError.observe(this, Observer {
            handler?.postDelayed(object : Runnable{
                override fun run() {
                    editController.closeEditView()
                }

            }, 1000)
        })
        mainViewModel.refreshState.observe(this, Observer {
            SingleToastUtil.showToast("编辑的图片失败，请重新编辑!")
        })
        // Returns one path under the key from the spec, or under "params_qrcode_pic_path" when the
        // spec gives none, and then finishes.
        mainViewModel.selectedPath.observe(this, Observer { path ->
            val resultKey = SelectorSpec.getInstance().getQrCodePicPath() ?: "params_qrcode_pic_path"
            val intent = Intent().putExtra(resultKey, path)
            setResult(RESULT_OK, intent)
            finish()
        })
    }

    /**
     * Stores the album in the collector and replaces the fragment under the tag that
     * onActivityResult looks up. commitAllowingStateLoss lets this run after the state is saved
     * without throwing, though the transaction may then be lost.
     */
    private fun onAlbumSelected(album: Album) {
        SelectedItemCollector.setCurrentAlbum(album)
        titleView.setTitle(album.getDisplayName(this))
        MLog.info(TAG, "onAlbumSelected album = $album")
        val imageFragment = YImageMainFragment.newInstance(album)

        supportFragmentManager
            .beginTransaction()
            .replace(R.id.main_container, imageFragment, "YImageMainFragment")
            .commitAllowingStateLoss()
    }

    /**
     * Does nothing when nothing is selected. Each content URI is turned into a file path. If the
     * spec already holds a list, the new paths are appended to that same list, so ["a"] plus
     * selections b and c returns ["a","b","c"]. The result is written under both keys.
     */
    private fun returnSelectedPaths() {
        if (SelectedItemCollector.getCount() == 0) {
            return
        }
        val selectedPaths = mutableListOf<String>()
        SelectedItemCollector.getSelectedItems().forEach {
            selectedPaths.add(PathUtils.getPath(this, it.contentUri))
        }
        val extraSelectedPaths = SelectorSpec.getInstance().getSelectedPaths()?.apply {
            addAll(selectedPaths)
        } ?: selectedPaths
        val data = Bundle()
        data.putStringArrayList("params_selected_paths", ArrayList(extraSelectedPaths))
        data.putStringArrayList("result_params_selected_paths", ArrayList(extraSelectedPaths))
        val intent = Intent()
        intent.putExtras(data)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * A camera result returns early, so the fragment is not notified and no reload is requested. A
     * successful preview calls finish, but the result is still forwarded to the fragment and a
     * reload is requested afterwards.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == requestCodeCamera && resultCode == RESULT_OK) {
            handleCameraData()
            return
        }
        if (requestCode == requestCodePreview && resultCode == RESULT_OK) {
            returnSelectedPaths()
        }
        val imageFragment = supportFragmentManager.findFragmentByTag("YImageMainFragment")
        imageFragment?.onActivityResult(requestCode, resultCode, data)
        mainViewModel.requestReload()
    }

    /**
     * Reads the DATA column from the first row. The result is an empty string when the query
     * returns no cursor, the column is null or an exception is thrown, and the cursor is closed in
     * every case.
     */
    private fun getImageUriPath(uri: Uri, context: Context): String {
        var filePath = ""
        var cursor: Cursor? = null
        try {
            val columns = arrayOf(MediaStore.Images.Media.DATA)
            cursor = context.contentResolver.query(uri, columns, null, null, null)
            if (null != cursor) {
                val columnIndex: Int = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                cursor.moveToFirst()
                val columnValue: String? = cursor.getString(columnIndex)
                if (columnValue != null) {
                    filePath = columnValue
                } else {
                    MLog.warn(TAG, "getImageUriPath find cursor null")
                }
            } else {
                MLog.warn(TAG, "getImageUriPath find cursor null")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                cursor?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return filePath
    }

    /**
     * Starts from the temp file named by the controller. If the controller has a capture URI that
     * resolves to a non-empty path, that path is used instead, and the URI is cleared in both
     * cases.
     */
    private fun handleCameraData() {
        // 拍照
        var file: File = YYFileUtils.getTempFile(this, editController.takePhotoFileName)
        MLog.info(TAG, "handleCameraData file path = $file")
        editController.takePhotoUri?.let { uri ->
            val path: String = getImageUriPath(uri, this)
            MLog.info(TAG, "handleCameraData filePath = $path")
            if (path.isNotEmpty()) {
                file = File(path)
            }
            editController.resetTakePhotoUri()
        }
        // If the file is not an image, the edit view is hidden and the user is asked to retake the
        // photo.
        if (YYImageUtils.isImage(file)) {
            val path = file.path
            MLog.info(TAG, "handleCameraData camera path to edit :$path")
            navigateToEditPhoto(path, true)
        } else {
            MLog.error(TAG, "onActivityResult fail! file is not image")
            editView?.visibility = View.GONE
            SingleToastUtil.showToast("拍摄图片失败，请重新拍照!")
        }
    }

    /**
     * A null or empty path is ignored. Otherwise the edit view is shown before the controller sets
     * the retake button, loads the photo and checks its size against the clip limits.
     */
    private fun navigateToEditPhoto(path: String?, isFromCamera: Boolean) {
        MLog.info(TAG, "subscribeUI navigationToEditPhoto path = $path, isFromCamera = $isFromCamera")
        if (path.isNullOrEmpty()) {
            return
        }
        editView?.visibility = View.VISIBLE
        editController.run {
            updateRetakeButton(isFromCamera)
            onGetPhoto(path, isFromCamera, landscape)
            checkClipImageSize(path)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        MLog.debug(TAG, "onDestroy exec...")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        MLog.info(TAG, "onSaveInstanceState exec...")
    }
}

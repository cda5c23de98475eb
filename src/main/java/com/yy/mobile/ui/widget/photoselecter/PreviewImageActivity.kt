/*
 * Previews photos full screen, either from one bucket or from all photos, and toggles the current
 * photo's selection in the shared SelectionCollection. onCreate restores any saved selection and
 * starts PhotoLoaderHelper. The loader calls back onPhotosLoaded, which fills dataList, opens
 * ImagePagerFragment at mCurrentPosition and sets the check view. Each page change updates
 * mCurrentPosition and the check view, so check taps act on the page being shown. The back arrow
 * and the system back button return RESULT_OK with BACK_FLAG set to 1. The finish button returns
 * RESULT_OK with no data, which lets the caller tell the two apart.
 */
package com.yy.mobile.ui.widget.photoselecter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.AutowiredDoc
import com.yy.immersion.ImmersionBar
import com.yy.mobile.ui.BaseActivityKt
import com.yy.mobile.ui.dialog.DialogLinkManager
import com.yy.mobile.ui.gallery.ImagePagerFragment
import com.yy.mobile.ui.widget.dialog.TitleAndMessageKnownDialog
import com.yy.mobile.ui.widget.photopicker.PhotoInfo
import com.yy.mobile.ui.widget.photopicker.loader.photo.PhotoCallback
import com.yy.mobile.ui.widget.photopicker.loader.photo.PhotoLoaderHelper
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import kotlinx.android.synthetic.main.activity_preview_image.*

class PreviewImageActivity : BaseActivityKt(), PhotoCallback,
    ImagePagerFragment.OnImageChangeListener {
    private var dataList: ArrayList<PhotoInfo> = ArrayList()
    // getInstance is used, so selections made here reach any other code that uses the same
    // instance.
    private val selectionCollection: SelectionCollection = SelectionCollection.getInstance()
    private var imagePagerFragment: ImagePagerFragment? = null

    // Filled from the CURRENT_POSITION extra by the Autowired injector and defaults to 0. It
    // indexes dataList.
    @AutowiredDoc(desc = "当前图片的下标", eg = "YYSelectorActivity", minVer = "7.14")
    var mCurrentPosition = 0

    // The empty default means that every photo is loaded, not just one bucket.
    @AutowiredDoc(desc = "相册id", eg = "YYSelectorActivity", minVer = "7.14")
    var mBucketId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview_image)

        // Runs only when the activity is recreated, so the selection survives process or
        // configuration restarts.
        savedInstanceState?.let {
            selectionCollection.restoreState(it)
        }

        val photoLoaderHelper = PhotoLoaderHelper(this, this)
        if (mBucketId == "") {
            photoLoaderHelper.loadAllPhotos()
        } else {
            photoLoaderHelper.loadBucketPhotos(mBucketId)
        }

        mPhotoPreviewBack.setOnClickListener {
            val intent = Intent()
            intent.putExtra(BACK_FLAG, 1)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        // 单选
        mPhotoPreviewCheckView.setOnClickListener {
            // Taps before loading finishes are ignored, because dataList[mCurrentPosition] would
            // throw on an empty list.
            if (dataList.size == 0) {
                return@setOnClickListener
            }
            val maxSelection = selectionCollection.difference
            val selectedCount = selectionCollection.getSelectionCount()
            val info = dataList[mCurrentPosition]
            val checkNum = selectionCollection.getSelectionIndex(info)
            // Here any negative index counts as unselected. The cap blocks only adding: at 9 of 9
            // an unselected photo shows the dialog, while a selected one can still be removed.
            if (selectedCount >= maxSelection && checkNum < 0) {
                val dialogLinkManager =
                    DialogLinkManager(context)
                val title = context.getString(R.string.str_photos_dialog_limit_title)
                var message = context.getString(R.string.str_photos_selected_limit)
                message = String.format(message, maxSelection)
                val limitDialog = TitleAndMessageKnownDialog(
                    title,
                    message, true, null
                )
                dialogLinkManager.showDialog(limitDialog)
                return@setOnClickListener
            }
            if (checkNum < 0) {
                selectionCollection.addSelection(info)
                val checkIndex = selectionCollection.getSelectionIndex(info)
                mPhotoPreviewCheckView.setChecked(true)
                mPhotoPreviewCheckView.setCheckNum(checkIndex)
            } else {
                selectionCollection.removeSelection(info)
                mPhotoPreviewCheckView.setChecked(false)
                mPhotoPreviewCheckView.setCheckNum(Int.MIN_VALUE)
            }
            // Keeps the finish button's count in step after each add or remove.
            updateFinishButton()
        }
        // 完成
        mPhotoPreviewFinish.setOnClickListener {
            // No Intent is attached, so BACK_FLAG is absent in this result.
            setResult(Activity.RESULT_OK)
            finish()
        }
        // Sets the label from the existing or restored selection before the photos load.
        updateFinishButton()
    }

    override fun handleStatusBar(): Boolean {
        immersionBar = ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(android.R.color.black)
            .navigationBarColor(android.R.color.black).init()
        return true
    }

    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra(BACK_FLAG, 1)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * 检查返回图片的选中状态
     *
     */
    private fun refreshCheckView() {
        // Uses the collection's current photo, not dataList[mCurrentPosition], to decide the first
        // check state.
        val current = selectionCollection.current
        var index = Int.MIN_VALUE
        if (current != null) {
            index = selectionCollection.getSelectionIndex(current)
            MLog.debug(TAG, "index'value is $index")
        }
        // Only a positive index is shown as checked, the same rule used in onPageChanged.
        if (index > 0) {
            mPhotoPreviewCheckView.setChecked(true)
            mPhotoPreviewCheckView.setCheckNum(index)
        } else {
            mPhotoPreviewCheckView.setChecked(false)
            mPhotoPreviewCheckView.setCheckNum(Int.MIN_VALUE)
        }
    }

    /**
     * 显示图片详情Fragment
     */
    private fun showPreviewFragment() {
        val stringList = ArrayList<String>(dataList.size)
        for (info in dataList) {
            // Uses the full image path and falls back to the thumbnail when image is null.
            stringList.add(info.image ?: info.thumb)
        }
        imagePagerFragment = ImagePagerFragment.newInstance(stringList, mCurrentPosition)
        imagePagerFragment?.setChangeListener(this)
        // commitAllowingStateLoss lets the replace go through even when the load callback comes
        // after onSaveInstanceState, though that transaction may then be lost on restore.
        supportFragmentManager.beginTransaction().replace(R.id.mPhotoPreviewContainer, imagePagerFragment!!)
            .commitAllowingStateLoss()
    }

    private fun updateFinishButton() {
        val selectCount = selectionCollection.getSelectionCount()
        // Disables the button when nothing is selected.
        if (selectCount == 0) {
            mPhotoPreviewFinish.isEnabled = false
            mPhotoPreviewFinish.text = "确定(0)"
        } else {
            mPhotoPreviewFinish.isEnabled = true
            mPhotoPreviewFinish.text = "确定($selectCount)"
        }
    }

    override fun onPhotosLoaded(photoInfoList: List<PhotoInfo>?) {
        // A null list keeps the old dataList, yet the fragment is still rebuilt from it.
        if (photoInfoList != null) {
            dataList.clear()
            dataList.addAll(photoInfoList)
        }
        showPreviewFragment()
        refreshCheckView()
    }

    override fun onPageLoaded() {
    }

    override fun onPageChanged(position: Int, index: Int, path: String?) {
        // Kept in step with the pager so that check taps use the visible photo. The index and path
        // arguments are not used.
        mCurrentPosition = position
        val info = dataList[position]
        val checkIndex = selectionCollection.getSelectionIndex(info)
        if (checkIndex > 0) {
            mPhotoPreviewCheckView.setChecked(true)
            mPhotoPreviewCheckView.setCheckNum(checkIndex)
        } else {
            mPhotoPreviewCheckView.setChecked(false)
            mPhotoPreviewCheckView.setCheckNum(Int.MIN_VALUE)
        }
    }

    override fun onPageUnloaded() {
    }

    companion object {
        const val TAG = "PreviewImageActivity"
        /**
         * BUCKET_ID and CURRENT_POSITION are the extra names that the injector reads.
         */
        const val REQUEST_CODE = 274
        const val BUCKET_ID = "bucket_id"
        const val BACK_FLAG = "back_flag"
        const val CURRENT_POSITION = "current_position"
        const val CURRENT_INFO = "current_info"
        const val SELECT_BUNDLE = "select_bundle"
    }
}

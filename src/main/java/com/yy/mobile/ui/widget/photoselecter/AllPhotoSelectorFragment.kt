/*
 * Shows the device's photos in a four-column grid, either all photos or one album bucket, and
 * returns the paths the user picks to the host activity. The host is read in onAttach as the
 * SelectionProvider and click listener, which must happen before onCreate seeds the shared
 * selection collection from the launch arguments. onActivityCreated builds the adapter and grid
 * and then starts PhotoLoaderHelper, whose results arrive in onPhotoListLoaded. The back button
 * clears the selection and opens the album picker, whose bucket_id result retitles and reloads the
 * grid. Submitting appends the collection's paths to the preselected list and finishes the host
 * with RESULT_OK.
 */
package com.yy.mobile.ui.widget.photoselecter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.yy.mobile.ui.BaseFragmentKt
import com.yy.mobile.ui.widget.photopicker.PhotoInfo
import com.yy.mobile.ui.widget.photopicker.loader.photo.PhotoCallback
import com.yy.mobile.ui.widget.photopicker.loader.photo.PhotoLoaderHelper
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import kotlinx.android.synthetic.main.fragment_allphoto_select.*

class AllPhotoSelectorFragment : BaseFragmentKt(), PhotoCallback {
    companion object {
        const val TAG = "AllPhotoSelectorFragment"
        const val ALL_PHOTOS_LABEL = "所有图片"
        const val ALBUM_ROLL_LABEL = "相册胶卷"
        const val CANCEL_LABEL = "取消"
        const val SPAN_COUNT = 4
        const val ITEM_SPACING_DP = 4.0f

        /**
         * The arguments are read in onCreate under the keys params_selected_paths,
         * params_picture_amount and params_picture_max_size.
         */
        fun newInstance(args: Bundle?): AllPhotoSelectorFragment {
            return AllPhotoSelectorFragment().apply {
                arguments = args
            }
        }
    }

    private var adapter: PhotoSelectorGridAdapter? = null
    private var selectionProvider: SelectionProvider? = null
    private var imageClickedListener: PhotoSelectorGridAdapter.OnImageClickedListener? = null
    // Null means every photo is shown. It is set from the album picker's result and decides both
    // the title and which loader call is made.
    private var bucketId: String? = null
    // Paths passed in at launch. submitSelection appends the collection's paths to this same list
    // before returning it.
    private var selectedPaths: ArrayList<String>? = null
    private var pictureAmount: Int = 0
    private var pictureMaxSize: Int = 0
    private var photoLoaderHelper: PhotoLoaderHelper? = null
    // Bundle key used to carry pictureAmount across recreation.
    private val keyMaxAmount = "MAX_AMOUNT"

    // The host activity supplies both roles. If it implements neither, the adapter gets a null
    // selection collection and image clicks are dropped.
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SelectionProvider) {
            selectionProvider = context
        }
        if (context is PhotoSelectorGridAdapter.OnImageClickedListener) {
            imageClickedListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 初始化PhotoLoaderHelper
        photoLoaderHelper = PhotoLoaderHelper(this, this)

        // Values come from the launch arguments, which are kept when the fragment is recreated;
        // only MAX_AMOUNT is read from saved state below.
        val data = arguments
        selectedPaths = data?.getStringArrayList("params_selected_paths")
        MLog.i(TAG, "mSelectedList value is ${selectedPaths?.size}")
        pictureAmount = data?.getInt("params_picture_amount", 0) ?: 0
        // On recreation, the saved amount replaces the value taken from the arguments.
        savedInstanceState?.let {
            pictureAmount = it.getInt(keyMaxAmount)
        }
        pictureMaxSize = data?.getInt("params_picture_max_size", 0) ?: 0

        // The limit and the number already chosen go in together. For example, an amount of 9 with
        // 3 preselected paths passes (9, 3).
        selectionProvider?.selectionCollection?.updateDifference(pictureAmount, selectedPaths?.size ?: 0)
        selectionProvider?.selectionCollection?.count = pictureMaxSize

        MLog.info(TAG, "最大图片张数：$pictureAmount")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_allphoto_select, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupTitleBar()
        // The adapter is built only when a context exists, so every later use goes through a safe
        // call.
        context?.let { ctx ->
            adapter = PhotoSelectorGridAdapter(
                activity = ctx,
                selectionCollection = selectionProvider?.selectionCollection
            )
        }
        // An empty selection disables the confirm button, and the label shows the count. For
        // example, 2 selected photos give "确定(2)".
        adapter?.onUpdateSelectionPhotoSizeListener = { selectedSize ->
            val uiBtn = mBtnPhotoOk
            uiBtn.isEnabled = selectedSize != 0
            uiBtn.text = "确定($selectedSize)"
        }
        // The current bucketId is forwarded with the click, so the host can tell which list the
        // position refers to.
        adapter?.onImageClickedListener = { photoInfo, position ->
            imageClickedListener?.onImageClicked(photoInfo, position, bucketId)
        }
        // Converts the 4dp gap to pixels and truncates. For example, at density 2.0 it becomes 8
        // px.
        val spacingInPixels = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            ITEM_SPACING_DP,
            context?.resources?.displayMetrics
        ).toInt()

        val recyclerView = mAllPhotoList
        recyclerView.setHasFixedSize(true)
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recyclerView.addItemDecoration(ItemGridDecoration(SPAN_COUNT, spacingInPixels))
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, SPAN_COUNT)
        recyclerView.adapter = adapter
        mBtnPhotoOk.setOnClickListener {
            submitSelection()
        }

        // Loading starts after the adapter is attached, so the loaded list has an adapter to go
        // into.
        loadPhotos()
    }

    // This is called again after an album is chosen, so the title follows the new bucketId.
    private fun setupTitleBar() {
        // 设置标题栏
        if (bucketId == null) {
            mTitleBar.setTitlte(ALL_PHOTOS_LABEL)
        } else {
            mTitleBar.setTitlte(ALBUM_ROLL_LABEL)
        }

        // The selection is cleared before the album picker opens, so picks from the previous list
        // do not carry into the next one.
        mTitleBar.setLeftBtnWithListener(R.drawable.icon_nav_back, View.OnClickListener {
            // 清除已选列表
            selectionProvider?.let { provider ->
                val collection = provider.selectionCollection
                collection?.clearSelection()
            }

            val albumIntent = Intent(activity, AlbumSelectorActivity::class.java)
            // Request code 273 is matched in onActivityResult.
            startActivityForResult(albumIntent, 273)
        })

        val rightTextView = layoutInflater.inflate(R.layout.layout_titlebar_right_text_extra, null).apply {
            setOnClickListener {
                // Finishes without setResult, so the host's caller receives the Activity default,
                // RESULT_CANCELED.
                activity?.finish()
            }
        }

        rightTextView.findViewById<TextView>(R.id.tv_right_button).text = CANCEL_LABEL
        mTitleBar.setRightView(rightTextView)
    }

    private fun loadPhotos() {
        if (bucketId != null) {
            photoLoaderHelper?.loadBucketPhotos(bucketId!!)
        } else {
            photoLoaderHelper?.loadAllPhotos()
        }
    }

    // A null list leaves the adapter's current items unchanged.
    override fun onPhotoListLoaded(data: MutableList<PhotoInfo>?) {
        MLog.i(TAG, "all photo size is ${data?.size}")
        mTxtPhotoNum.text = "${data?.size} 张图片"
        data?.let {
            adapter?.setItems(it)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Album picker with a bucket: switch to that bucket. Album picker with no data: close.
        // Request 274 with no data: submit at once. Request 274 with data: only refresh the button
        // count.
        if (requestCode == 273 && resultCode == Activity.RESULT_OK && data != null) {
            bucketId = data.getStringExtra("bucket_id")
            setupTitleBar()
            loadPhotos()
        } else if (requestCode == 273 && resultCode == Activity.RESULT_OK && data == null) {
            // 直接关闭
            activity?.finish()
        } else if (requestCode == 274 && resultCode == Activity.RESULT_OK && data == null) {
            // 直接提交已选图片
            submitSelection()
        } else if (requestCode == 274 && resultCode == Activity.RESULT_OK && data != null) {
            // 更新确定按钮上的已选数量
            val selectedCount = selectionProvider?.selectionCollection?.getSelectionCount()
            // The button stays enabled when the count is unknown (null) or non-zero.
            mBtnPhotoOk.isEnabled = selectedCount == null || selectedCount != 0
            mBtnPhotoOk.text = "确定($selectedCount)"
        }
    }

    // The adapter is refreshed on every resume, including the return from activities started here,
    // so the selection marks stay current.
    override fun onResume() {
        super.onResume()
        adapter?.refresh()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A zero amount is not written, so nothing is saved when no limit was given.
        if (pictureAmount > 0) {
            outState.putInt(keyMaxAmount, pictureAmount)
        }
    }

    /**
     * 返回已选的图片地址并关闭页面
     */
    private fun submitSelection() {
        // Created on demand so the result always carries a list, even when no paths were passed at
        // launch.
        if (selectedPaths == null) {
            selectedPaths = arrayListOf()
        }

        // 返回所有图片地址
        val intent = Intent()
        val bundle = Bundle()
        // Preselected paths stay first, followed by the collection's paths in the order the
        // collection returns them.
        selectionProvider?.selectionCollection?.getSelectedPaths()?.let {
            // 全部加入到选择的图片列表中
            selectedPaths?.addAll(it)
        }
        bundle.putStringArrayList("result_params_selected_paths", selectedPaths)
        intent.putExtras(bundle)
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
    }

    // Implemented by the host activity, which owns the selection collection shared by this
    // fragment and its adapter.
    interface SelectionProvider {
        val selectionCollection: SelectionCollection?
    }
}

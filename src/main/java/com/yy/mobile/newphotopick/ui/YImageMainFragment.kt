/*
 * Shows the images of one album in a grid and routes taps according to the selector mode.
 * newInstance puts the album into the arguments, onViewCreated finds the RecyclerView, and
 * onActivityCreated then builds the adapter, grid and spacing, attaches the ImageCollector and
 * starts loading. Loaded items come back through onImagesLoaded into the adapter. Taps and adapter
 * events send paths or reload and empty-view requests to a view model taken from the activity's
 * ViewModelStore, and onDestroy releases the collector.
 */
package com.yy.mobile.newphotopick.ui

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.yy.mobile.newphotopick.internal.collector.ImageCollector
import com.yy.mobile.newphotopick.internal.entity.Album
import com.yy.mobile.newphotopick.internal.entity.MediaItem
import com.yy.mobile.newphotopick.internal.entity.SelectorSpec
import com.yy.mobile.newphotopick.internal.utils.PathUtils
import com.yy.mobile.newphotopick.internal.vm.YImageMainViewModel
import com.yy.mobile.newphotopick.ui.adapter.GridMediaItemDecoration
import com.yy.mobile.newphotopick.ui.adapter.ImageListAdapter
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

class YImageMainFragment : Fragment(), ImageCollector.ImageLoadCallback {

    private var album: Album? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: ImageListAdapter? = null
    private var viewModel: YImageMainViewModel? = null
    var imageCollector: ImageCollector = ImageCollector()
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If the arguments or the album are missing, the method returns before creating the
        // adapter or loading anything, so the grid stays empty.
        arguments?.apply {
            val album = getParcelable<Album>(EXTRA_ALBUM)
            album?.apply {
                this@YImageMainFragment.album = album
            } ?: return
        } ?: return

        activity?.let { activity ->
            viewModel = YImageMainViewModel.obtain(activity.viewModelStore)
            adapter = ImageListAdapter(activity)
            // recyclerView was assigned in onViewCreated, which runs before onActivityCreated, so
            // it is set by this point.
            recyclerView?.adapter = adapter
            // The decoration's column count must match the layout manager's count below, for
            // example 6 in both when in landscape, or the spacing will not line up with the
            // columns.
            recyclerView?.addItemDecoration(GridMediaItemDecoration(if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 6 else SelectorSpec.getInstance().spanCount(), spacing))
            // Landscape always uses a fixed grid of 6 columns
            recyclerView?.layoutManager = if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                GridLayoutManager(context, 6)
            } else {
                GridLayoutManager(context, SelectorSpec.getInstance().spanCount())
            }
            album?.also { currentAlbum ->
                imageCollector.attach(activity, this)
                imageCollector.loadImages(currentAlbum)
                adapter?.setOnItemClickListener { item ->
                    if (item.isInValidImage()) { return@setOnItemClickListener }
                    // In mobile-live mode, the content URI is resolved to a file path and stored
                    // as the temporary path. A null path is only logged.
                    if (SelectorSpec.getInstance().isMobileLive()) {
                        val path = PathUtils.getPathFromUri(activity, item.contentUri)
                        path?.let {
                            viewModel?.setTempPath(it)
                        } ?: MLog.info(TAG, "mediaItemClick path is null from mobile live")

                    } else if (SelectorSpec.getInstance().isQrCode()) {
                        val path = PathUtils.getPathFromUri(activity, item.contentUri)
                        path?.let {
                            viewModel?.setSelectedPath(it)
                        } ?: MLog.info(TAG, "mediaItemClick path is null from qrcode")
                    } else {
                        // In any other mode, the preview screen opens with the current album and
                        // the tapped item.
                        val bundle = Bundle()
                        bundle.putParcelable("current_album", currentAlbum)
                        bundle.putParcelable("current_item", item)
                        val intent = Intent(activity, PreviewImageActivity::class.java)
                        // Sets the activity's class loader so the parcelable Album and MediaItem
                        // extras can be read back.
                        intent.setExtrasClassLoader(activity.classLoader)
                        intent.putExtras(bundle)
                        // The request is started from the activity, so its result goes to the
                        // activity first.
                        activity.startActivityForResult(intent, 273)
                    }
                }

                adapter?.setOnClickChangeListener {
                    viewModel?.requestReload()
                }

                adapter?.setOnCaptureClickListener {
                    viewModel?.showEmptyView()
                }

                adapter?.setOnSelectClickListener {
                    val still = SelectorSpec.getInstance().maxSelectable()
                    val toast = Toast.makeText(activity, "最多只能选择${still}张图片", Toast.LENGTH_SHORT)
                    toast.show()
                }

                adapter?.setOnPreviewClickListener {
                    // Converts the limit to megabytes for the message. For example, 5,242,880
                    // becomes 5.
                    val sizeLimit = SelectorSpec.getInstance().maxFileSize() / (1024 * 1024)
                    val toast = Toast.makeText(activity, "图片文件不能超过${sizeLimit}M，请重新选择", Toast.LENGTH_SHORT)
                    toast.show()
                }
            } ?: return
        } ?: return
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any OK result redraws every item. Other result codes change nothing here.
        if (resultCode == Activity.RESULT_OK) {
            adapter?.notifyDataSetChanged()
            return
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        return inflater.inflate(R.layout.fragment_image_main, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the collector that was attached in onActivityCreated.
        imageCollector.destroy()
    }

    /**
     * Two dp converted to pixels, for example 6 px at density 3. It is lazy because the resources
     * are only read on first use, which happens during onActivityCreated.
     */
    private val spacing: Int by lazy {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics).toInt()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.main_recyclerview)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Called by the collector. If no adapter was created, the loaded data is dropped.
     */
    override fun onImagesLoaded(data: ArrayList<MediaItem>) {
        MLog.info(TAG, "onImageLoaded size = ${data.size}")
        adapter?.apply {
            this.updateData(data)
        } ?: return
    }

    override fun onReset() {

    }

    companion object {
        const val TAG = "YImageMainFragment"
        const val EXTRA_ALBUM = "extra_album"
        fun newInstance(album: Album): YImageMainFragment {
            val fragment = YImageMainFragment()
            // The bundle carries a class loader so the Album parcelable can be unpacked from the
            // arguments.
            val bundle = Bundle(javaClass.classLoader)
            bundle.putParcelable(EXTRA_ALBUM, album)
            fragment.arguments = bundle
            return fragment
        }
    }
}

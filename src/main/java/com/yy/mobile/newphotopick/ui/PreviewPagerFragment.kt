/*
 * Pages through preview images with ViewPager2 in one of two modes. When the album and item pass
 * validateArgs in onCreate, an ImageCollector loads the album's images and delivers them to
 * onImagesLoaded. Otherwise the current selection from SelectedItemCollector is shown.
 * onActivityCreated picks the adapter by whether selectedItems was set and attaches it to the
 * pager found in onViewCreated. Each page change is pushed into the PreviewViewModel from the
 * activity's store, which the hosting activity observes for its check control and title.
 */
package com.yy.mobile.newphotopick.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.yy.mobile.newphotopick.internal.collector.ImageCollector
import com.yy.mobile.newphotopick.internal.collector.SelectedItemCollector
import com.yy.mobile.newphotopick.internal.entity.Album
import com.yy.mobile.newphotopick.internal.entity.MediaItem
import com.yy.mobile.newphotopick.internal.utils.validateArgs
import com.yy.mobile.newphotopick.internal.vm.PreviewViewModel
import com.yy.mobile.newphotopick.ui.adapter.BasePreviewPagerAdapter
import com.yy.mobile.newphotopick.ui.adapter.PreviewAllPagerAdapter
import com.yy.mobile.newphotopick.ui.adapter.PreviewSelectedPagerAdapter
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

class PreviewPagerFragment : Fragment(), ImageCollector.ImageLoadCallback {
    companion object {
        const val TAG = "PreviewPagerFragment"

        const val KEY_ALBUM = "cur_album"
        const val KEY_ITEM = "cur_item"

        fun newInstance(album: Album?, item: MediaItem?): PreviewPagerFragment {
            val fragment = PreviewPagerFragment()
            fragment.arguments = Bundle().apply {
                putParcelable(KEY_ALBUM, album)
                putParcelable(KEY_ITEM, item)
            }
            return fragment
        }
    }

    private var adapter: BasePreviewPagerAdapter? = null
    private var currentItem: MediaItem? = null
    private var currentAlbum: Album? = null
    private val imageCollector = ImageCollector()

    /**
     * Set only in selection mode; being non-null is what picks PreviewSelectedPagerAdapter.
     */
    private var selectedItems: Set<MediaItem>? = null

    private var viewModel: PreviewViewModel? = null
    /**
     * Size of the list given to the adapter, used as the total in every previewSize update.
     */
    private var totalCount: Int = 0

    private var pager: ViewPager2? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.run {
            viewModel = PreviewViewModel.obtain(viewModelStore)
            adapter = if (selectedItems != null) {
                PreviewSelectedPagerAdapter(this@PreviewPagerFragment)
            } else {
                PreviewAllPagerAdapter(this@PreviewPagerFragment)
            }
            pager?.run {
                adapter = this@PreviewPagerFragment.adapter
                orientation = ViewPager2.ORIENTATION_HORIZONTAL
                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    // position is 0-based and is sent as position + 1, so the third page of 8
                    // reports (3, 8).
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        val mediaItem = this@PreviewPagerFragment.adapter?.getItemDataAt(position)
                        viewModel?.run {
                            setSelectedItem(mediaItem)
                            MLog.info(TAG, "onActivityCreated totalCount = $totalCount")
                            setPreviewSize(position + 1, totalCount)
                        }
                    }
                })
            }

            // The set is copied into a list in its iteration order; totalCount is set here because
            // no loader callback follows in this mode.
            selectedItems?.let {
                adapter?.setItems(ArrayList(it))
                totalCount = it.size
            }
            
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state takes priority over arguments, so after recreation the values written in
        // onSaveInstanceState are used.
        if (savedInstanceState != null) {
            currentItem = savedInstanceState.getParcelable(KEY_ITEM)
            currentAlbum = savedInstanceState.getParcelable(KEY_ALBUM)
        } else {
            currentItem = arguments?.getParcelable(KEY_ITEM)
            currentAlbum = arguments?.getParcelable(KEY_ALBUM)
        }
        // The early return leaves selectedItems null, so album mode is chosen later; the collector
        // receives the first and second values of the validated result.
        validateArgs(this, activity, currentAlbum, currentItem)?.also {
            imageCollector.attach(it.first, this)
            imageCollector.loadImages(it.second)
            return
        }
        selectedItems = SelectedItemCollector.getSelectedItems()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_preview_pager, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is written until the pager view has been found.
        pager?.also {
            outState.putParcelable(KEY_ALBUM, currentAlbum)
            outState.putParcelable(KEY_ITEM, currentItem)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pager = view.findViewById(R.id.pager)
    }

    override fun onReset() {
    }

    override fun onImagesLoaded(data: ArrayList<MediaItem>) {
        totalCount = data.size
        MLog.info(TAG, "onImageLoaded totalCount = $totalCount")
        // Starts at 0, so when currentItem is not in data the first image is shown, and with
        // duplicate matches the last index wins. E.g. currentItem at index 4 of 10 makes the pager
        // jump to 4 without animation, and the page callback then reports 5/10.
        var curPos = 0
        data.forEachIndexed { index, item ->
            if (currentItem == item) {
                curPos = index
            }
        }
        MLog.info(TAG, "onImageLoaded curPos = $curPos")

        adapter?.setItems(data)
        pager?.setCurrentItem(curPos, false)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}

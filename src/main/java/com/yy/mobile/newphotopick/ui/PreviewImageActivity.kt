/*
 * Hosts the full-screen image preview with its check control and done button. onCreate reads the
 * album and starting item from the intent, wires the views and observers, and only then adds
 * PreviewPagerFragment with the same album and item. The fragment obtains its PreviewViewModel
 * from this activity's viewModelStore and pushes page changes into it, and this activity turns
 * them into the check level and a position/total title. Selection itself lives in
 * SelectedItemCollector.
 */
package com.yy.mobile.newphotopick.ui

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import com.yy.immersion.ImmersionBar
import com.yy.mobile.newphotopick.internal.collector.SelectedItemCollector
import com.yy.mobile.newphotopick.internal.entity.Album
import com.yy.mobile.newphotopick.internal.entity.MediaItem
import com.yy.mobile.newphotopick.internal.entity.SelectorSpec
import com.yy.mobile.newphotopick.internal.vm.PreviewViewModel
import com.yy.mobile.newphotopick.ui.widget.CheckView
import com.yy.mobile.newphotopick.ui.widget.TitleView
import com.yy.mobile.ui.BaseDarkModeActivityKt
import com.yy.union.builtin.R

class PreviewImageActivity : BaseDarkModeActivityKt() {
    companion object {
        const val TAG = "PreviewImageActivity"

        const val KEY_CURRENT_ALBUM = "current_album"
        const val KEY_CURRENT_ITEM = "current_item"
    }

    private val previewViewModel by lazy {
        PreviewViewModel.obtain(viewModelStore)
    }
    private var currentItem: MediaItem? = null
    private var currentAlbum: Album? = null

    private val titleView by lazy {
        findViewById<TitleView>(R.id.title_view)
    }
    private val checkView by lazy {
        findViewById<CheckView>(R.id.check_view)
    }

    /**
     * Must run before observeData and the fragment transaction, both of which use currentAlbum and
     * currentItem.
     */
    private fun readExtras() {
        intent.setExtrasClassLoader(classLoader)
        currentAlbum = intent.getParcelableExtra(KEY_CURRENT_ALBUM)
        currentItem = intent.getParcelableExtra(KEY_CURRENT_ITEM)
    }

    private fun observeData() {
        // Null items are ignored; otherwise currentItem follows the shown page, so check clicks
        // act on that page, and Int.MIN_VALUE marks an unselected item.
        previewViewModel.selectedItem.observe(this) {
            if (it != null) {
                val index = SelectedItemCollector.getSelectedIndex(it)
                checkView.setLevel(if (index != Int.MIN_VALUE) {
                    index
                } else {
                    index
                })
                currentItem = it
            }
        }
        // Seeds selectedItem with the intent's item so the check level is set before the pager
        // reports a page.
        previewViewModel.setSelectedItem(currentItem)
        // The pair is the 1-based position and the total, e.g. (3, 10) shows 3/10.
        previewViewModel.previewSize.observe(this) {
            val curPos = it.first
            val totalCount = it.second
            Log.i(TAG, "initData curPos = $curPos, totalCount = $totalCount")
            titleView.setTitle("$curPos/$totalCount")
        }
    }

    private fun initView() {
        // Back finishes without setResult, leaving RESULT_CANCELED; the right title ignores clicks
        // while nothing is selected.
        titleView.setBackIcon(R.drawable.icon_nav_white_back) {
            finish()
        }.hideDesc().setRightTitleClickListener {
            if (SelectedItemCollector.getCount() == 0) {
                return@setRightTitleClickListener
            }
            setResult(Activity.RESULT_OK)
            finish()
        }.applyPreviewDoneStyle()

        // Removes the item if selected, adds it if not and the collector is not full, or shows a
        // toast with SelectorSpec's maxCount when full.
        checkView.setOnClickListener {
            currentItem?.also {
                val index = SelectedItemCollector.getSelectedIndex(it)
                if (index == Int.MIN_VALUE) {
                    if(SelectedItemCollector.isFull()) {
                        val quanity = SelectorSpec.getInstance().maxCount()
                        val tips = "最多只能选择${quanity}张图片"
                        val toast = Toast.makeText(this, tips, Toast.LENGTH_SHORT)
                        toast.show()
                    }else {
                        SelectedItemCollector.addItem(it)
                    }
                } else {
                    SelectedItemCollector.removeItem(it)
                }

                // Read again after the change, so a refused add leaves the level at Int.MIN_VALUE.
                val index2 = SelectedItemCollector.getSelectedIndex(it)
                checkView.setLevel(if (index2 != Int.MIN_VALUE) {
                    index2
                } else {
                    index2
                })
                titleView.applyPreviewDoneStyle()
            }
        }
    }

    override fun handleStatusBar(): Boolean {
        immersionBar = ImmersionBar.j(this).a(true).l(android.R.color.black).h(
            android.R.color.black
        ).d()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_preview_image)
        readExtras()
        initView()
        observeData()

        // After recreation the fragment manager restores the pager under this tag, so a new one is
        // only added the first time.
        if (supportFragmentManager.findFragmentByTag(PreviewPagerFragment.TAG) == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.preview_container,
                    PreviewPagerFragment.newInstance(currentAlbum, currentItem),
                    PreviewPagerFragment.TAG
                ).commitAllowingStateLoss()
        }
    }
}

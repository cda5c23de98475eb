/*
 * A panel that holds the album list and slides in from above. Inflating the layout and wiring the
 * adapter and linear layout manager happen at construction through the lazy fields.
 * albumDataLoaded feeds a cursor and a click handler to the adapter. toggle switches between the
 * slide-in and slide-out animations, reporting the old state first.
 */
package com.yy.mobile.newphotopick.ui.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.database.Cursor
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnticipateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.yy.mobile.newphotopick.internal.collector.SelectedItemCollector
import com.yy.mobile.newphotopick.internal.entity.Album
import com.yy.mobile.newphotopick.ui.adapter.AlbumListAdapter
import com.yy.union.builtin.R

import java.util.concurrent.atomic.AtomicBoolean

class AlbumListView(context: Context, attributeSet: AttributeSet? = null) :
    FrameLayout(context, attributeSet) {
  companion object {
    private const val TAG = "AlbumListView"
  }

  /**
   * Inflation attaches the layout to this view, and the lazy accessors first run in init.
   */
  private val albumRootView: View by lazy {
    LayoutInflater.from(context).inflate(R.layout.album_list_layout, this, true)
  }
  private val albumAdapter: AlbumListAdapter by lazy { AlbumListAdapter(context) }
  private val albumRV: RecyclerView by lazy {
    albumRootView.findViewById<RecyclerView>(R.id.album_recycler_view)
  }

  init {
    albumRV.apply {
      adapter = albumAdapter
      layoutManager = LinearLayoutManager(context)
    }
  }

  /**
   * compareAndSet in show and hide makes a second call in the same state do nothing.
   */
  private val shown = AtomicBoolean(false)

  private fun hide() {
    if (shown.compareAndSet(true, false)) {
      // Slides up by the height taken from layoutParams, so layoutParams must be set before the
      // first toggle.
      ObjectAnimator.ofFloat(this, "translationY", 0f, -layoutParams.height.toFloat())
          .apply {
            duration = 150
            interpolator = AnticipateInterpolator()
            start()
          }
    }
  }

  private fun show() {
    if (shown.compareAndSet(false, true)) {
      visibility = View.VISIBLE
      ObjectAnimator.ofFloat(this, "translationY", -layoutParams.height.toFloat(), 0f)
          .apply {
            duration = 150
            interpolator = OvershootInterpolator(1f)
            start()
          }
    }
  }

  private fun isShowing(): Boolean = shown.get()

  fun clearAlbumData() {
    albumAdapter.swapCursor(null)
  }

  fun albumDataLoaded(cursor: Cursor?, albumItemClick: ((Album) -> Unit)? = null) {
    Log.i(TAG, "albumDataLoaded cursor = $cursor")
    // A null cursor is ignored and leaves the current list in place; clearAlbumData empties it
    // instead.
    cursor?.let {
      albumAdapter.setOnAlbumClickListener {
        //记录专辑记录
        SelectedItemCollector.setCurrentAlbum(it)
        albumAdapter.notifyDataSetChanged()
        albumItemClick?.invoke(it)
      }
      albumAdapter.swapCursor(it)
    }
  }

  fun toggle(block: (Boolean) -> Unit) {
    // block gets the state from before this toggle, so true means the panel is about to hide.
    block(isShowing())
    if (isShowing()) {
      //隐藏
      hide()
    } else {
      //显示
      show()
    }
  }

  private var viewCache: HashMap<Int, View>? = null

  fun findCachedView(viewId: Int): View? {
    if (viewCache == null) {
      viewCache = HashMap()
    }
    return (viewCache!!.getOrPut(viewId, { findViewById<View>(viewId) }))
  }

  fun clearCachedViews() {
    viewCache?.clear()
  }
}

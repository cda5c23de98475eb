/*
 * Builds an album list row in code: a 50dp cover, a one-line name capped at 240dp, the item count
 * in brackets, a check icon at the end and a divider along the bottom. bind stores the album,
 * loads the cover through the SelectorSpec image engine and fills the texts, and setCheckVisible
 * shows or hides the check. A click anywhere on the row passes the last bound album to the
 * listener given to setOnAlbumItemClickListener. A separate cache maps view ids to findViewById
 * results.
 */
package com.yy.mobile.newphotopick.ui.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.yy.mobile.newphotopick.internal.entity.Album
import com.yy.mobile.newphotopick.internal.entity.SelectorSpec
import com.yy.union.builtin.R

/**
 * 专辑列表项
 */
class AlbumItemView(context: Context, attributeSet: AttributeSet) :
    RelativeLayout(context, attributeSet) {

  /**
   * Each size below is a dp value turned into whole pixels for the current density, e.g. 50dp at
   * density 2.0 gives 100px.
   */
  private val imageSize = TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP,
      50f,
      resources.displayMetrics
  ).toInt()
  private val marginStart = TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP,
      15f,
      resources.displayMetrics
  ).toInt()

  private val maxNameWidth = TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP,
      240f,
      resources.displayMetrics
  ).toInt()

  private val countMargin = TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP,
      6f,
      resources.displayMetrics
  ).toInt()

  private val checkRightMargin = TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP,
      15f,
      resources.displayMetrics
  ).toInt()

  /**
   * The unit is pixels, so the divider is 1px high at any density.
   */
  private val lineHeight = TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_PX,
      1f,
      resources.displayMetrics
  ).toInt()

  private val lineMarginLeft = TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP,
      80f,
      resources.displayMetrics
  ).toInt()

  private val lineMarginRight = TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP,
      15f,
      resources.displayMetrics
  ).toInt()

  /**
   * Ids are set so the RelativeLayout rules below can place other views relative to this one.
   */
  private val coverImage: ImageView = ImageView(
      context
  ).apply {
    id = R.id.album_cover_img
    scaleType = ImageView.ScaleType.CENTER_CROP
  }

  private val nameText = TextView(context).apply {
    id = R.id.album_name_txt
    textSize = 16.0f
    maxLines = 1
    ellipsize = TextUtils.TruncateAt.END
    // Caps the name at 240dp, so longer names end with an ellipsis and the count sits just right
    // of it.
    maxWidth = maxNameWidth
    setTextColor(resources.getColor(R.color.social_color_1))
  }

  private val countText = TextView(context).apply {
    id = R.id.album_count_txt
    textSize = 16.0f
    setTextColor(resources.getColor(R.color.social_color_4))
  }

  private val checkIcon = ImageView(context).apply {
    setImageResource(R.drawable.icon_selected)
  }

  private val divider = View(context).apply {
    setBackgroundColor(resources.getColor(R.color.album_item_line_bg))
  }
  private val coverParams = LayoutParams(imageSize, imageSize).apply {
    addRule(RelativeLayout.CENTER_VERTICAL)
    addRule(RelativeLayout.ALIGN_PARENT_START)
    leftMargin = marginStart
  }

  private val nameParams = LayoutParams(
      LayoutParams.WRAP_CONTENT,
      LayoutParams.WRAP_CONTENT
  ).apply {
    addRule(RelativeLayout.CENTER_VERTICAL)
    addRule(RelativeLayout.RIGHT_OF, coverImage.id)
    leftMargin = marginStart
  }

  private val countParams = LayoutParams(
      LayoutParams.WRAP_CONTENT,
      LayoutParams.WRAP_CONTENT
  ).apply {
    addRule(RelativeLayout.CENTER_VERTICAL)
    addRule(RelativeLayout.RIGHT_OF, nameText.id)
    leftMargin = countMargin
  }

  private val checkParams = LayoutParams(
      LayoutParams.WRAP_CONTENT,
      LayoutParams.WRAP_CONTENT
  ).apply {
    addRule(RelativeLayout.CENTER_VERTICAL)
    addRule(RelativeLayout.ALIGN_PARENT_END)
    rightMargin = checkRightMargin
  }

  private val dividerParams = LayoutParams(
      LayoutParams.MATCH_PARENT,
      lineHeight
  ).apply {
    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
    addRule(RelativeLayout.ALIGN_PARENT_START)
    // The divider starts 80dp in, which is the 15dp margin plus the 50dp cover plus the 15dp name
    // margin.
    leftMargin = lineMarginLeft
    rightMargin = lineMarginRight
  }

  init {
    addView(coverImage, coverParams)
    addView(nameText, nameParams)
    addView(countText, countParams)
    addView(checkIcon, checkParams)
    addView(divider, dividerParams)
    // The lambda reads album and the listener only when clicked, so both fields, declared below,
    // are set by then. With no album bound yet, the click does nothing.
    setOnClickListener {
      if (album != null) {
        albumItemClickListener?.invoke(album!!)
      }
    }
  }

  private var albumItemClickListener: ((Album) -> Unit)? = null
  fun setOnAlbumItemClickListener(albumItemClick: ((Album) -> Unit)? = null) {
    albumItemClickListener = albumItemClick
  }

  private var album: Album? = null
  private var selectorSpec: SelectorSpec = SelectorSpec.getInstance()

  fun bind(album: Album) {
    // The album is always stored, and clicks report the album that was bound last.
    this.album = album
    val uri = album.coverUri
    if (uri != null) {
      // With no image engine configured, the cover keeps whatever it showed before.
      selectorSpec.imageEngine?.loadImage(context, coverImage, uri)
    } else {
      // Cleared so a recycled row does not keep the previous album's cover.
      coverImage.setImageDrawable(null)
    }
    nameText.text = album.getDisplayName(context)
    countText.text = "(${album.count})"
  }

  fun setCheckVisible(state: Boolean) {
    // GONE rather than INVISIBLE, so the hidden icon takes no space.
    checkIcon.visibility = if (state) View.VISIBLE else View.GONE
  }

  private var viewCache: HashMap<Int, View>? = null

  fun findCachedView(viewId: Int): View? {
    if (viewCache == null) {
      viewCache = HashMap()
    }
    // The first lookup of an id searches the children, and later ones return the stored view until
    // clearCachedViews.
    return (viewCache!!.getOrPut(viewId, { findViewById<View>(viewId) }))
  }

  fun clearCachedViews() {
    viewCache?.clear()
  }
}

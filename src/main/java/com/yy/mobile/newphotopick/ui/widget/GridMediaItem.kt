/*
 * Shows one cell of the media picker grid: a thumbnail, a CheckView with the selection number, and
 * a shade layer over the image while the item is selected. bind stores the MediaItem and asks the
 * SelectorSpec image engine to load its thumbnail, using the position given earlier through
 * setPosition. Taps on the thumbnail or on the check view are passed, with the bound item, to the
 * callbacks set through setClickListeners. setLevel animates the shade for a live selection
 * change, while updateLevel switches it at once.
 */
package com.yy.mobile.newphotopick.ui.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.yy.mobile.newphotopick.internal.entity.MediaItem
import com.yy.mobile.newphotopick.internal.entity.SelectorSpec
import com.yy.union.builtin.R

class GridMediaItem : SquareFrameLayout, View.OnClickListener {
    companion object {
        const val TAG = "GridMediaItem"
    }

    private val mediaThumb by lazy { findViewById<ImageView>(R.id.media_thumb) }
    private val checkView by lazy { findViewById<CheckView>(R.id.check_view) }
    private val shaderLy by lazy { findViewById<View>(R.id.shader_ly) }

    constructor(context: Context) : super(context)

    /**
     * Only this constructor inflates the cell layout and wires the clicks, and the lazy child
     * lookups above read from that inflated layout.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView(context)
    }


    private var mediaItem: MediaItem? = null

    private var thumbClickListener: ((mediaItem: MediaItem?) -> Unit)? = null
    private var checkClickListener: ((mediaItem: MediaItem?) -> Unit)? = null
    private var position: Int = 0

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.item_new_media_grid, this, true)

        mediaThumb.setOnClickListener(this)
        checkView.setOnClickListener(this)
    }

    private fun animateShader(level: Int) {
        // Fades in only on the change from hidden to selected; a cell that is already selected is
        // left as it is.
        if (level != CheckView.UNSET_LEVEL && shaderLy.visibility == View.GONE) {
            shaderLy.visibility = View.VISIBLE
            ObjectAnimator.ofFloat(shaderLy, "alpha", 0f, 1f).setDuration(200).start()
        } else if (level == CheckView.UNSET_LEVEL) {
            ObjectAnimator.ofFloat(shaderLy, "alpha", 1f, 0f).setDuration(200).start()
            shaderLy.visibility = View.GONE
        }
    }

    private fun setImage(item: MediaItem) {
        checkView.visibility =
            if (SelectorSpec.Companion.getInstance().isCheckHidden() || SelectorSpec.Companion.isCheckDisabled()) View.GONE else View.VISIBLE
        // The stored position goes to the engine together with the image, so callers set it with
        // setPosition before bind.
        SelectorSpec.Companion.getInstance().getImageEngine()?.loadThumbnail(context, position, mediaThumb, item.contentUri)

    }

    fun setLevel(level: Int) {
        animateShader(level)
        checkView.setLevel(level)
    }

    fun setPosition(position: Int): GridMediaItem {
        this.position = position
        return this
    }

    fun updateLevel(level: Int) {
        if (level != CheckView.UNSET_LEVEL) {
            shaderLy.visibility = View.VISIBLE
        } else {
            shaderLy.visibility = View.GONE
        }
        checkView.setLevel(level)
    }

    override fun onClick(v: View?) {
        when (v) {
            mediaThumb -> {
                // Passes null if bind has not been called yet.
                thumbClickListener?.invoke(mediaItem)
            }
            checkView -> {
                checkClickListener?.invoke(mediaItem)
            }
        }
    }

    fun setClickListeners(
        thumbClickListener: ((mediaItem: MediaItem?) -> Unit)? = null,
        checkClickListener: ((mediaItem: MediaItem?) -> Unit)? = null
    ) {
        this.thumbClickListener = thumbClickListener
        this.checkClickListener = checkClickListener
    }

    fun bind(item: MediaItem) {
        this.mediaItem = item
        setImage(item)
    }
}

/*
 * A square grid cell that inflates an image and a check view and reports clicks on either to a
 * single listener. bindViewHolder and bindPhotoInfo store the holder and the photo, and the click
 * handlers read them when tapped, so rebinding changes what later clicks report. Binding a photo
 * also starts a Glide load, preferring the thumbnail, into the image view.
 */
package com.yy.mobile.ui.widget.photoselecter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.yy.mobile.ui.widget.photopicker.CheckView
import com.yy.mobile.ui.widget.photopicker.PhotoInfo
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import tv.athena.util.FP

class PhotoGridView : PhotoGridLayout {
    companion object {
        const val TAG = "PhotoGridView"
    }

    /**
     * Image clicks also pass the bound ViewHolder so the receiver can locate the cell. Check
     * clicks pass only the photo.
     */
    interface OnPhotoGridViewListener {
        fun onImageClicked(imageView: ImageView, photoInfo: PhotoInfo?, viewHolder: RecyclerView.ViewHolder?)
        fun onCheckClicked(checkView: CheckView, photoInfo: PhotoInfo?)
    }

    /**
     * Both constructors call initView, so the lateinit views exist before any setter runs.
     */
    constructor(context: Context) : super(context) {
        initView(context)
    }
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView(context)
    }

    private var photoInfo: PhotoInfo? = null
    private var listener: OnPhotoGridViewListener? = null
    private lateinit var imageView: ImageView
    private lateinit var checkView: CheckView

    // 该 PhotoGridView 所在的 ViewHolder
    private var viewHolder: RecyclerView.ViewHolder? = null

    /**
     * Forwards the flag straight to CheckView.setChecked.
     */
    fun setCheckEnabled(enabled: Boolean) = checkView.setChecked(enabled)

    fun setCheckNum(size: Int) {
        MLog.info(TAG, "size value is $size")
        checkView.setCheckNum(size)
    }

    /**
     * Only one listener is kept, and a new call replaces it.
     */
    fun setOnPhotoGridViewListener(listener: OnPhotoGridViewListener) {
        this.listener = listener
    }

    private fun loadImage() {
        photoInfo?.let { photoInfo ->
            // 优先加载缩略图，没有时加载原图
            val url: String = if (FP.empty(photoInfo.thumb)) photoInfo.image else photoInfo.thumb
            // centerCrop fills the square cell, and the placeholder is shown until the bitmap
            // arrives. A null photoInfo skips loading entirely.
            Glide.with(context)
                    .asBitmap()
                    .apply(RequestOptions().centerCrop().placeholder(R.drawable.hp_living_default_bg))
                    .load(url)
                    .into(imageView)
        }
    }

    private fun initView(context: Context) {
        // With attachToRoot true, inflate returns this view, so both lookups search the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.photo_grid_view_content, this, true).also {
            imageView = it.findViewById(R.id.img_photo)
            checkView = it.findViewById(R.id.check_view)
        }

        imageView.setOnClickListener {
            listener?.onImageClicked(imageView, photoInfo, viewHolder)
        }

        checkView.setOnClickListener {
            listener?.onCheckClicked(checkView, photoInfo)
        }
    }

    /**
     * Must be called when the holder binds this cell so image clicks report the right holder.
     */
    fun bindViewHolder(viewHolder: RecyclerView.ViewHolder) {
        this.viewHolder = viewHolder
    }

    /**
     * Replaces the photo read by both click handlers and reloads the image at once.
     */
    fun bindPhotoInfo(photoInfo: PhotoInfo?) {
        this.photoInfo = photoInfo
        loadImage()
    }
}

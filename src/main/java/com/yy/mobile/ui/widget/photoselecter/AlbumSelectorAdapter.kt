/*
 * Binds a list of AlbumInfo entries to rows that show a picture, the folder name and the item
 * count, and reports taps as the album's bucket id. setAlbumList replaces the whole backing list
 * and redraws every row. onBindViewHolder reads that list by position, loads the picture with
 * Glide and attaches a click handler that calls the listener set through setOnItemClickListener.
 * With no listener set, taps do nothing.
 */
package com.yy.mobile.ui.widget.photoselecter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.yy.mobile.ui.widget.photopicker.AlbumInfo
import com.yy.union.builtin.R
import tv.athena.util.FP

class AlbumSelectorAdapter(mContext: Context) : RecyclerView.Adapter<AlbumSelectorAdapter.AlbumViewHolder>() {

    companion object {
        const val TAG = "AlbumSelectorAdapter"
    }

    /**
     * Null until setOnItemClickListener is called; clicks made while it is null are dropped.
     */
    private var itemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(holder: AlbumViewHolder, bucketId: String)
    }

    val context: Context = mContext

    /**
     * The adapter's own list: setAlbumList copies the caller's entries into it, so later changes
     * to the caller's list don't reach the rows.
     */
    val albumList = ArrayList<AlbumInfo>()

    inner class AlbumViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: ConstraintLayout = itemView.findViewById(R.id.container)
        val image: ImageView = itemView.findViewById(R.id.img_photo)
        val nameView:TextView = itemView.findViewById(R.id.txt_name)
        val countView:TextView = itemView.findViewById(R.id.txt_count)
    }

    override fun getItemCount(): Int {
        return albumList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_album_selector, parent, false)
        return AlbumViewHolder(view)
    }

    override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) {
        val albumInfo = albumList[position]
        holder.nameView.setText(albumInfo.folder)
        // The count is shown in parentheses, so a count of 12 is shown as "(12)".
        holder.countView.text = "(${albumInfo.count})"
        // The thumbnail is preferred; the full image path is used when thumb is empty by FP.empty.
        val url = if (FP.empty(albumInfo.thumb)) {
            albumInfo.image
        } else {
            albumInfo.thumb
        }
        // Loaded through the context given to the adapter, center-cropped, with the placeholder
        // shown until the bitmap arrives.
        Glide.with(context)
                .asBitmap()
                .apply(RequestOptions().centerCrop().placeholder(R.drawable.hp_living_default_bg))
                .load(url)
                .into(holder.image)

        // A new listener is set on every bind, so a recycled row reports the bucket id of the
        // album it shows now, captured here at bind time.
        holder.container.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                itemClickListener?.onItemClick(holder, albumInfo.bucketId)
            }
        })
    }

    fun setAlbumList(list: List<AlbumInfo>) {
        albumList.clear()
        albumList.addAll(list)
        // A full refresh is used because the new list may differ from the old one in size and
        // order.
        notifyDataSetChanged()
    }

    /**
     * Wraps the lambda in an OnItemClickListener; a later call replaces the earlier listener.
     */
    fun setOnItemClickListener(action: (holder: AlbumViewHolder, bucketId: String) -> Unit) {
        itemClickListener = object : OnItemClickListener {
            override fun onItemClick(holder: AlbumViewHolder, bucketId: String) {
                action.invoke(holder, bucketId)
            }
        }
    }
}

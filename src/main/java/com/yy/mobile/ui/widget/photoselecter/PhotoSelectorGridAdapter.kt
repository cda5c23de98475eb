/*
 * Shows a list of PhotoInfo items as PhotoGridView cells and toggles each photo's selection in a
 * shared SelectionCollection. onBindViewHolder registers the adapter as each cell's listener, so
 * image taps come back through onImageClicked and check taps through onCheckClicked. A check tap
 * adds or removes the photo and updates the CheckView. It then calls notifySelectSizeChanged,
 * which rebinds every row and reports the new selected count. Items arrive only through setItems,
 * which replaces the whole list; the two listener setters wrap plain lambdas in the fun interfaces
 * below.
 */
package com.yy.mobile.ui.widget.photoselecter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.yy.mobile.ui.dialog.DialogLinkManager
import com.yy.mobile.ui.widget.dialog.TitleAndMessageKnownDialog
import com.yy.mobile.ui.widget.photopicker.CheckView
import com.yy.mobile.ui.widget.photopicker.PhotoInfo
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

/**
 * @param context              context
 * @param selectionCollection  Selection collection class
 */
class PhotoSelectorGridAdapter(val context: Context, val selectionCollection: SelectionCollection?) :
    RecyclerView.Adapter<PhotoSelectorGridAdapter.GridViewHolder>(),
    PhotoGridView.OnPhotoGridViewListener {

    companion object {
        private const val TAG = "PhotoSelectorGridAdapter"
    }

    /**
     * Owned by the adapter and replaced as a whole by setItems, so positions always index this
     * list.
     */
    private val itemList = arrayListOf<PhotoInfo>()
    private var onUpdateSelectSizeListener: OnUpdateSelectSizeListener? = null
    private var onImageClickedListener: OnImageClickedListener? = null

    inner class GridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The cast needs the root of item_photo_grid to be a PhotoGridView, or creating a holder
         * throws ClassCastException.
         */
        val photoGridView: PhotoGridView = itemView as PhotoGridView
    }

    /**
     * 刷新数据
     */
    fun refresh() {
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = itemList.size

    override fun onBindViewHolder(holder: GridViewHolder, position: Int) {
        val photoInfo: PhotoInfo = itemList[position]
        // The view keeps the holder so a later image tap can report the row's adapterPosition.
        holder.photoGridView.bindViewHolder(holder)
        holder.photoGridView.bindPhotoInfo(photoInfo)
        holder.photoGridView.setOnPhotoGridViewListener(this)
        //判断图片是否选择以重置选择状态
        updateCheckStatus(photoInfo, holder.photoGridView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_photo_grid, parent, false)
        return GridViewHolder(view)
    }

    /**
     * 处理CheckView的选中状态的变化值
     * @param photoInfo     当前需要判断的图片对象
     * @param photoGridView PhotoGridView
     */
    private fun updateCheckStatus(photoInfo: PhotoInfo, photoGridView: PhotoGridView) {
        // A null collection gives Int.MIN_VALUE, so the cell renders unchecked. Only a positive
        // index counts as selected; 0 or any negative value takes the else branch.
        val checkNum = selectionCollection?.getSelectionIndex(photoInfo) ?: Int.MIN_VALUE
        MLog.info(TAG, "setCheckStatus checkNum's value is $checkNum")
        if (checkNum > 0) {
            photoGridView.setCheckEnabled(true)
            photoGridView.setCheckNum(checkNum)
        } else {
            photoGridView.setCheckEnabled(false)
            photoGridView.setCheckNum(Int.MIN_VALUE)
        }
    }

    override fun onImageClicked(imageView: ImageView, photoInfo: PhotoInfo?, holder: RecyclerView.ViewHolder?) {
        MLog.debug(TAG, "position's value is ${holder?.adapterPosition}")
        // A null holder reports position 0, and the third argument is always null from here.
        onImageClickedListener?.onImageClicked(photoInfo, holder?.adapterPosition ?: 0, null)
    }

    override fun onCheckClicked(checkView: CheckView, photoInfo: PhotoInfo?) {
        // difference is the selection cap. With a null collection the cap and count are both 0, so
        // 0 >= 0 and any tap on an unselected photo opens the limit dialog.
        val maxSelection = selectionCollection?.difference ?: 0
        val selectedCount = selectionCollection?.getSelectionCount() ?: 0
        val checkNum = if (photoInfo != null && selectionCollection != null) {
            selectionCollection.getSelectionIndex(photoInfo)
        } else {
            Int.MIN_VALUE
        }
        MLog.info(TAG, "onCheckViewClicked checkNum's value is $checkNum")
        // The cap blocks only adding, because only Int.MIN_VALUE counts as unselected here.
        // Example: cap 9 with 9 selected: tapping an unselected photo shows the dialog, while
        // tapping a selected one still removes it.
        if (selectedCount >= maxSelection && checkNum == Int.MIN_VALUE) {
            val dialogLinkManager =
                DialogLinkManager(context)
            val title = context.getString(R.string.str_photos_dialog_limit_title)
            var message = context.getString(R.string.str_photos_selected_limit)
            // Puts the cap into the format placeholder of the limit message resource.
            message = String.format(message, maxSelection)
            val limitDialog = TitleAndMessageKnownDialog(title, message, true, null)
            dialogLinkManager.showDialog(limitDialog)
            return
        }

        if (checkNum == Int.MIN_VALUE) {
            selectionCollection?.addSelection(photoInfo)
            checkView.setChecked(true)
            // The number is read back after adding, so it matches the collection's own ordering.
            checkView.setCheckNum(selectionCollection?.getSelectionIndex(photoInfo) ?: Int.MIN_VALUE)
            notifySelectSizeChanged()
        } else {
            selectionCollection?.removeSelection(photoInfo)
            checkView.setChecked(false)
            checkView.setCheckNum(Int.MIN_VALUE)
            notifySelectSizeChanged()
        }
    }

    fun setItems(list: List<PhotoInfo>) {
        itemList.clear()
        itemList.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnUpdateSelectionPhotoSizeListener(callback: (Int) -> Unit) {
        onUpdateSelectSizeListener = OnUpdateSelectSizeListener(callback)
    }

    fun setOnImageClickedListener(callback: (PhotoInfo?, Int) -> Unit) {
        // The wrapper drops the checkViewRect argument, so callers get only the photo and
        // position.
        onImageClickedListener = OnImageClickedListener { photoInfo, position, _ -> callback(photoInfo, position) }
    }

    private fun notifySelectSizeChanged() {
        // A full rebind lets every visible cell re-read its index, so the numbers shown on other
        // photos follow a removal. The count is sent only after the rebind.
        notifyDataSetChanged()
        if (null != onUpdateSelectSizeListener) {
            onUpdateSelectSizeListener!!.onSelectSizeUpdated(selectionCollection?.getSelectionCount() ?: 0)
        }
    }

    fun interface OnUpdateSelectSizeListener {
        /**
         * 更新选择的图片个数的回掉接口
         *
         * @param selectSize 当前选择的图片个数
         */
        fun onSelectSizeUpdated(selectSize: Int)
    }

    fun interface OnImageClickedListener {
        /**
         * 图片点击的回调接口
         *
         * @param photoInfo    图片信息
         * @param position     图片位置
         */
        fun onImageClicked(photoInfo: PhotoInfo?, position: Int, checkViewRect: String?)
    }
}

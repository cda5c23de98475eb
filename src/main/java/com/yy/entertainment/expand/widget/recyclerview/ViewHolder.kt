/*
 * Wraps a RecyclerView row and caches its child views by id, so repeated lookups skip
 * findViewById. Each setter fetches a view through that cache, changes it and returns the holder,
 * so calls can be chained.
 */
package com.yy.entertainment.expand.widget.recyclerview

import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 *@complete 一个通用的ViewHolder
 */
class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val views: SparseArray<View>?

    init {
        views = SparseArray()
    }

    /**
     * The first call for an id searches the row and stores the result; later calls return the
     * stored view. The cast is unchecked, so asking for the wrong view type fails where the result
     * is used.
     */
    fun <T : View> getView(viewId: Int): T {
        var view: View? = views?.get(viewId)
        if (view != null) return view as T
        view = itemView.findViewById(viewId)
        views?.put(viewId, view)
        return view as T
    }

    fun <T : ViewGroup> getViewGroup(viewId: Int): T {
        var view: View? = views?.get(viewId)
        if (view != null) return view as T
        view = itemView.findViewById(viewId)
        views?.put(viewId, view)
        return view as T
    }



    fun setHint(viewId: Int, hint: CharSequence): ViewHolder {
        var view = getView<TextView>(viewId)
        view.setHint(hint.toString())
        return this
    }


    fun setText(viewId: Int, text: CharSequence): ViewHolder {
        var view = getView<TextView>(viewId)
        view.setText(text.toString())
        return this
    }


    fun setImageResource(viewId: Int, resId: Int): ViewHolder {
        var view = getView<ImageView>(viewId)
        view.setImageResource(resId)
        return this
    }

    fun setVisibility(viewId: Int, visibility: Int): ViewHolder {
        var view = getView<View>(viewId)
        view.visibility = visibility
        return this
    }


     fun loadImage(viewId: Int, loader: HolderImageLoader): ViewHolder {
        var view:ImageView = getView<ImageView>(viewId)
        // The loader's own path is passed back to it, so the image shown is the one fixed when the
        // loader was built.
        loader.display(view,loader.path)
        return this
    }

    /**
     * Replaces the whole row's click listener. When CommonAdapter has its own item listener, that
     * listener is set after convert and wins.
     */
    fun setOnClickListener(listener: View.OnClickListener) {
        itemView.setOnClickListener(listener)
    }

    fun setOnLongClickListener(listener: View.OnLongClickListener) {
        itemView.setOnLongClickListener(listener)
    }

    abstract class HolderImageLoader(val path: String) {

        public abstract fun display(imageView: ImageView, path: String)
    }
}

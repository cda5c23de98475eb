/*
 * Base for small widget views that show or hide themselves from their view model's visibility
 * LiveData and cache child lookups by id. Each constructor runs initialize, which hands the view's
 * Context to the view model from getViewModel and, when that Context is one of the listed
 * lifecycle owners, starts observing visibility.
 */
package com.yy.minlib.newfake

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.yy.mobile.util.blockIfTrue

/**
 *
 * 小组件View的基类
 */
abstract class BaseFakeView<T : BaseFakeViewModel> : ConstraintLayout {

    private var viewCache:HashMap<Int,View?>? = null


    constructor(context: Context?) : super(context!!) {
        initialize()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        initialize()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr) {
        initialize()
    }

    private fun initialize() {
        getViewModel()?.attachContext(context)

        val context  = context
        when (context) {
            is Fragment -> {
                observeVisibility(context)
            }
            is FragmentActivity -> {
                observeVisibility(context)
            }
        }
    }

    abstract fun getViewModel() : T?


    /**
     * 监听视图展示
     * 可重写覆盖
     */
    open fun observeVisibility(context : LifecycleOwner) {
        // The block's last expression is the view itself, a non-null value, so the GONE branch
        // runs only when blockIfTrue yields null.
        getViewModel()?.visibility?.observe(context, Observer {
            it.blockIfTrue {
                visibility = View.VISIBLE
                this@BaseFakeView
            } ?: run {
                visibility = View.GONE
            }
        })
    }


    /**
     * 缓存获取View
     */
    open fun getCachedView(id:Int) : View?{
        if(viewCache == null) {
            viewCache = HashMap()
        }
        // A miss calls findViewById and stores its result; a null result is stored too but still
        // misses next time, so an absent id is looked up again.
        return viewCache!![id] ?: findViewById<View>(id).also { viewCache!![id] = it }
    }


    open fun clearCache() {
        viewCache?.clear()
    }


}

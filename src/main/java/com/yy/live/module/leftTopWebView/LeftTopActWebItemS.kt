/*
 * Specializes LeftTopActWebItem with the item_city_new_star_s layout and its root container id. It
 * reports statistics event 56003/0017 with the new id whenever the activity id changes, and it
 * forwards visibility with container index 1. getViewById caches views by resource id until
 * clearViewCache empties the cache.
 */
package com.yy.live.module.leftTopWebView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.yy.android.sniper.api.event.EventCompat
import com.yy.hiidostatis.defs.obj.Property
import com.garvato.core.ICoreManagerBase
import com.garvato.core.statistic.IHiidoStatisticCore

class LeftTopActWebItemS @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LeftTopActWebItem(context, attrs, defStyleAttr), EventCompat {
    private var viewCache2: HashMap<Int, View?>? = null

    override fun onIdChanged(activity_clae_id: String) {
        Property().apply {
            putString("activity_clae_id", activity_clae_id)
        }.let {
            ICoreManagerBase.getCore(IHiidoStatisticCore::class.java).reportEvent("56003", "0017", it)
        }
    }
    init {
        // The layout is inflated and attached to this view before events are bound, and TAG and
        // rootViewId are set only after the layout exists.
        mRoot = LayoutInflater.from(context).inflate(com.yy.union.builtin.R.layout.item_city_new_star_s, this)
        onEventBind()
        TAG = "LeftTopActWebItemS"
        rootViewId = com.yy.union.builtin.R.id.rl_root_webcontainer_s
    }

    fun getViewById(resId: Int): View? {
        if (viewCache2 == null) {
            viewCache2 = HashMap()
        }
        var viewWithResID = viewCache2!![resId]
        // A lookup that found nothing is stored as null, so the next call searches the view tree
        // again.
        if (viewWithResID == null) {
            viewWithResID = findViewById(resId)
            viewCache2!![resId] = viewWithResID
        }
        return viewWithResID
    }
    fun clearViewCache() {
        viewCache2?.clear()
    }

    override fun updateVisibility(isShow: Boolean) {
        // Passes index 1, where LeftTopActWebItemT passes 2.
        updateContainerVisibility(isShow, 1)
    }
}

/*
 * Specializes LeftTopActWebItem with the item_city_new_star_t layout and its root container id. It
 * reports statistics event 56003/0018 with the new id whenever the activity id changes, and it
 * forwards visibility with container index 2. getViewById caches views by resource id until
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

class LeftTopActWebItemT @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LeftTopActWebItem(context, attrs, defStyleAttr), EventCompat {
    private var viewCache3: HashMap<Int, View?>? = null

    override fun onIdChanged(activity_clae_id: String) {
        Property().apply {
            putString("activity_clae_id", activity_clae_id)
        }.let {
            ICoreManagerBase.getCore(IHiidoStatisticCore::class.java).reportEvent("56003", "0018", it)
        }
    }
    init {
        // The layout is inflated and attached to this view before events are bound, and TAG and
        // rootViewId are set only after the layout exists.
        mRoot = LayoutInflater.from(context).inflate(com.yy.union.builtin.R.layout.item_city_new_star_t, this)
        onEventBind()
        TAG = "LeftTopActWebItemT"
        rootViewId = com.yy.union.builtin.R.id.rl_root_webcontainer_t
    }

    fun getViewById(resId: Int): View? {
        if (viewCache3 == null) {
            viewCache3 = HashMap()
        }
        var viewWithResID = viewCache3!![resId]
        // A lookup that found nothing is stored as null, so the next call searches the view tree
        // again.
        if (viewWithResID == null) {
            viewWithResID = findViewById(resId)
            viewCache3!![resId] = viewWithResID
        }
        return viewWithResID
    }
    fun clearViewCache() {
        viewCache3?.clear()
    }

    override fun updateVisibility(isShow: Boolean) {
        // Passes index 2, where LeftTopActWebItemS passes 1.
        updateContainerVisibility(isShow, 2)
    }
}

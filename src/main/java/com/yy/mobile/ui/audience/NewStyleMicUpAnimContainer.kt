/*
 * Caches child views by id, so stopMicUpAnim can stop the SVGA animation without looking the view
 * up again each time.
 */
package com.yy.mobile.ui.audience

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.opensource.svgaplayer.SVGAImageView
import com.yy.union.builtin.R

class NewStyleMicUpAnimContainer : RelativeLayout{
    companion object{
        const val TAG = "NewStyleMicUpAnimContainer"
    }
    private var viewCache: HashMap<Int, View?>? = null
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun stopMicUpAnim() {
        val svga = findCachedView(R.id.svga_img) as SVGAImageView?
        svga?.stopAnimation();
    }

    /**
     * The map is created on first use. A null lookup result is stored but never returned from the
     * cache, so a missing id is searched again on every call.
     */
    fun findCachedView(viewId: Int): View? {
        var vc = this.viewCache
        var viewFound: View? = null
        if(vc == null) {
            vc = HashMap<Int, View?>()
            this.viewCache = vc
        }

        vc[viewId]?.let {
            return it
        }

        viewFound = this.findViewById(viewId)
        vc[viewId] = viewFound
        return viewFound
    }

    /**
     * Cached views stay until this is called, so a replaced child is still returned before then.
     */
    fun clearCache() {
        val vc = this.viewCache
        vc?.clear()
    }
}

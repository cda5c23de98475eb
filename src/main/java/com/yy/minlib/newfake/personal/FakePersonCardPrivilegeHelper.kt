/*
 * Fills a horizontal LinearLayout with privilege icons loaded from each entry's mobileUrl.
 * addPrivileges appends up to maxCount fixed-size icons for entries of pType 4, while addSizedIcon
 * adds one icon at the entry's own pixel size and hides the layout when there is nothing to size.
 * Neither removes existing children, so repeated calls append more icons.
 */
package com.yy.minlib.newfake.personal

import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.ImageLoadUtils

/**
 * 个人卡片特权处理类
 */
object FakePersonCardPrivilegeHelper {

    /**
     * 横向排列添加图标
     */
    fun addPrivileges(
        rootLayout: LinearLayout,
        privileges: List<FakePrivilegeData>?,
        maxCount: Int = 2
    ) {
        // A null list leaves the layout untouched; a list with no matching entries still makes it
        // visible.
        if (privileges == null) {
            return
        }
        rootLayout.visibility = View.VISIBLE
        var addCount = 0
        for (privilege in privileges) {
            //只处理 pType 为 4 的特权
            if (privilege.pType != 4) {
                continue
            }
            // Counted before addIconWithMargin checks the url, so a matching entry without a url
            // still uses one of the maxCount places.
            addCount ++
            if (addCount <= maxCount) {
                addIconWithMargin(rootLayout, privilege)
            }
        }
    }

    /**
     * 添加单个图标
     */
    private fun addIconWithMargin(rootLayout: LinearLayout, privilegeData: FakePrivilegeData) {
        val mobileUrl = privilegeData.mobileUrl
        if (mobileUrl.isNullOrEmpty()) {
            return
        }
        ImageView(rootLayout.context).also {
            // 18dp square with a 2dp right gap, e.g. 36px and 4px at density 2.0.
            val pxSize = (18f * (BasicConfig.getInstance()?.appContext?.resources
                ?: Resources.getSystem()).displayMetrics.density).toInt()
            ImageLoadUtils.getInstance()
                ?.loadImage(it, mobileUrl)
            val padding = (2f * (BasicConfig.getInstance()?.appContext?.resources
                ?: Resources.getSystem()).displayMetrics.density).toInt()
            val layoutParams = LinearLayout.LayoutParams(pxSize, pxSize)
            layoutParams.rightMargin = padding
            rootLayout.addView(it, layoutParams)
        }
    }

    /**
     * 添加对应大小的图标
     */
    fun addSizedIcon(rootLayout: LinearLayout, privilege: FakePrivilegeData?) {
        val sizeInPx = privilege?.pxSize
        // pxSize is used as raw pixels, without density scaling.
        if (privilege == null || sizeInPx == null) {
            rootLayout.visibility = View.GONE
            return
        }
        rootLayout.visibility = View.VISIBLE
        val mobileUrl = privilege.mobileUrl
        if (mobileUrl.isNullOrEmpty()) {
            return
        }
        val ctx = rootLayout.context
        ImageView(ctx).also {
            ImageLoadUtils.getInstance()?.loadImage(it, mobileUrl)
            rootLayout.addView(it, LinearLayout.LayoutParams(sizeInPx.width, sizeInPx.height))
        }
    }
}

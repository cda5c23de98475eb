/*
 * Places up to four corner images of a gift item into a FrameLayout, one per corner. showCorners
 * clears the container first. For each of the first four cornerUris it builds an ImageView, loads
 * the image from a numeric android.resource id or through Glide, and pins it to the corner whose
 * gravity has the same index.
 */
package com.yy.mobile.ui.gift.utils

import android.content.ContentResolver
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.garvato.core.gift.GiftConfigItemBase
import com.bratevik.utils.FP

object GiftViewCornerUtil {

    /**
     * 四个内容视角，默认使用这个 gravity 放置
     * */
    private val cornerGravities = arrayOf(
        Gravity.LEFT or Gravity.TOP,
        Gravity.RIGHT or Gravity.TOP,
        Gravity.RIGHT or Gravity.BOTTOM,
        Gravity.LEFT or Gravity.BOTTOM
    )

    /**
     * 在视角容器中展示 Corner
     * 优先考虑使用内置的Drawable Res id 去加载，在采用 Glide 去加载
     * */
    fun showCorners(container: FrameLayout, item: GiftConfigItemBase) {
        container.removeAllViews()
        // Capped at 4 because cornerGravities has four entries; with six URIs only the first four
        // are placed.
        val len = FP.size(item.cornerUris).coerceAtMost(4)
        for (idx in 0 until len) {
            // A null entry skips its index, so that corner stays empty while later entries keep
            // their own corners.
            val uri = item.cornerUris[idx] ?: continue
            val cornerView = ImageView(container.context)
            if (ContentResolver.SCHEME_ANDROID_RESOURCE == uri.scheme) {
                // Only a numeric last segment is used as a resource id; otherwise the view is
                // still added but shows no image.
                val drawableId = uri.lastPathSegment?.toIntOrNull()
                if (drawableId != null) {
                    cornerView.setImageResource(drawableId)
                }
            } else {
                Glide.with(container.context).load(uri).into(cornerView)
            }
            val lp = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            lp.gravity = cornerGravities[idx]
            container.addView(cornerView, lp)
        }
    }
}

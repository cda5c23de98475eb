/*
 * Bubble view that inflates the sponsor grab layout into itself and, when created, tries to tint
 * the bubble. The colour comes from the getCount value of the ISponsorGuideDiversity core.
 */
package com.yy.mobile.plugin.livebasebiz.sponsor

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.yy.mobile.livebasebiz.ISponsorGuideDiversity
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory

class SponsorGrabBubble @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    val TAG = "SponsorGrabBubble"
    private var sponsorText = ""
    private var bubbleView: View = LayoutInflater.from(context)
        .inflate(R.layout.layout_sponsor_grab_bubble, this)

    /**
     * The init block runs after the property initializers above, so bubbleView is already inflated
     * here.
     */
    init {
        updateBubbleColor()
    }

    /**
     * Does nothing if the core is unavailable or the view is not a BubbleLayout; it is public so
     * callers can apply the colour again.
     */
    fun updateBubbleColor() {
        CoreFactory.getCore(ISponsorGuideDiversity::class.java)?.let {
            it.getCount().let { color ->
                (bubbleView as? com.yy.mobile.ui.widget.bubblelayout.BubbleLayout)?.setBubbleColor(
                    color
                )
            }
        }
    }
}

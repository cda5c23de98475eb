/*
 * Binds anchor cards for the second slide focus push list. Each card gets an avatar decoded at
 * 80dp, a truncated name, a ripple animation that runs while the card is on screen, and a size
 * that shrinks in landscape. onBindViewHolder removes the attach listener stored in the item
 * view's tag by an earlier bind before adding a new one, then sizes the card through
 * updateItemLayout. A click is refused with a toast while the slide core reports link quick play.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.view.adapter

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.yy.mobile.livebizwrapper.slidefunction.core.ISlideBizFunctionsCore
import com.yy.mobile.util.dpToPx
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory

import tv.athena.util.toast.ToastUtil

class LiveSlideFocusPushAdapter2(context: Context) : LiveSlideFocusPushBaseAdapter(context) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = getItem(position)
        MLog.info(TAG, "position:$position, item:$item")

        if(holder is BaseSubscriptionInfoHolder) {

            // The tag holds the attach listener from this view's last bind. Removing it first
            // keeps a recycled view from collecting one listener per bind. The cast assumes
            // nothing else stores a tag on the item view.
            holder.itemView.tag?.let {
                holder.itemView.removeOnAttachStateChangeListener(it as View.OnAttachStateChangeListener)
            }

            // With no context or configuration, the card is treated as portrait.
            val isLandscape = context?.resources?.configuration?.let {
                Configuration.ORIENTATION_LANDSCAPE == it.orientation
            }?:false

            updateItemLayout(holder, isLandscape)

            //View绑定到窗口时的监听，利用此监听设置动画
            val attachListener = object: View.OnAttachStateChangeListener{
                // Leaving the window cancels the ripple's running animation, if there is one, so
                // it stops while off screen.
                override fun onViewDetachedFromWindow(v: View) {
                    holder.rippleView?.let {
                        val anim = it.animation
                        anim?.cancel()
                    }
                }

                // Each attach restarts the scale animation, so a card scrolled back into view
                // ripples again.
                override fun onViewAttachedToWindow(v: View) {
                    holder.rippleView?.startAnimation(AnimationUtils.loadAnimation(v.context,
                        R.anim.lbb_anim_slide_fouce_living_scale))
                }

            }

            holder.itemView.addOnAttachStateChangeListener(
              attachListener
            )
            // Saved here so the next bind of this view can remove it.
            holder.itemView.tag = attachListener

            holder.headImage?.run {
                // The avatar is decoded at 80dp in both orientations, even though landscape
                // shrinks the head block to 66dp.
                Glide.with(this).load(item.avatar).apply(RequestOptions().override(80.dpToPx(this.context)).placeholder(R.drawable.default_portrait)
                    .error(R.drawable.default_portrait)).into(this)
            }

            val name = item.name ?: ""
            if (!TextUtils.isEmpty(name)) {
                // Names over 25 characters show their first 25 characters plus "...". A null or
                // empty name clears the text.
                if(name.length > 25) {
                    holder.nameText?.text = name.substring(0,25) + "..."
                }else {
                    holder.nameText?.text = name
                }
            } else {
                holder.nameText?.text = ""
            }

            holder.itemView?.let {
                it.setOnClickListener { v->
                    val bizFunctionsCore: ISlideBizFunctionsCore =
                        CoreFactory.getCore(ISlideBizFunctionsCore::class.java)
                    // While link quick play is running, a tap only shows a toast, and neither
                    // handleItemClick nor the listener runs.
                    if(bizFunctionsCore.isLinkQuickPlaying()) {
                        ToastUtil.showToast("正在进行连麦速配玩法")
                        return@setOnClickListener
                    }

                    // position and item are the values captured at this bind.
                    handleItemClick(position, item)

                    itemListener?.onAnchorClick(item)
                }
            }

        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =  LayoutInflater.from(context).inflate(R.layout.layout_live_slide_focus_list_item_view2, parent, false)
        return BaseSubscriptionInfoHolder(view)
    }


    /**
     * Portrait uses a 90×110dp card, an 80×80dp head block and an 8dp avatar margin; landscape
     * uses 74×96dp, 66×66dp and 6dp. Each params object is set back on its view so the new size is
     * laid out.
     */
    private fun updateItemLayout(holder: BaseSubscriptionInfoHolder, isLandscape: Boolean) {
        var rootWidth = 90.dp
        var rootHeight = 110.dp
        var headWidth = 80.dp
        var headHeight = 80.dp
        var headMargin = 8.dp
        if (isLandscape) {
            rootWidth = 74.dp
            rootHeight = 96.dp
            headWidth = 66.dp
            headHeight = 66.dp
            headMargin = 6.dp
        }
        val rootParams = holder.rootLayout?.layoutParams?.apply {
            width = rootWidth
            height = rootHeight
        }
        holder.rootLayout?.layoutParams = rootParams

        val headParams = holder.headLayout?.layoutParams?.apply {
            width = headWidth
            height = headHeight
        }
        holder.headLayout?.layoutParams = headParams

        // The head image must exist and sit in a RelativeLayout, because this cast is not
        // nullable.
        val headImageParams = holder.headImage?.layoutParams as RelativeLayout.LayoutParams
        headImageParams.setMargins(headMargin, headMargin, headMargin, headMargin)
        holder.headImage?.layoutParams = headImageParams

    }




    /**
     * Caches the card's views once per created view. Ids missing from the layout leave their
     * fields null and the safe calls skip them, except the head image, which updateItemLayout
     * requires.
     */
    internal open class BaseSubscriptionInfoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var rootLayout: RelativeLayout? = itemView.findViewById(R.id.rl_slide_focus_anchor_item_root)
        var headLayout: RelativeLayout? = itemView.findViewById(R.id.rl_user_head)
        var rippleView: View? = itemView.findViewById(R.id.v_anim_ripple)
        var headImage: ImageView? = itemView.findViewById(R.id.civ_user_head)
        var nameText: TextView? = itemView.findViewById(R.id.tv_name)

    }

    companion object {

        const val TAG = "LiveSlideFocusPushAdapter2"
    }


}

/*
 * Shows one user row from item_looking_more_user for a LookingUserInfoEntity, with the name, fan
 * count, verification badge and avatar. A tap opens the "/User/View" route with the user's uid and
 * sends a statistic event. The Context is nullable; when it is null, the avatar is not loaded and
 * the navigation call gets null.
 */
package com.yy.mobile.ui.home.looking.vh

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.yy.mobile.ui.home.looking.entity.LookingUserInfoEntity
import com.yy.union.builtin.R
import com.garvato.core.ICoreManagerBase
import com.garvato.core.statistic.IHiidoStatisticCore

import me.drakeet.multitype.ItemViewBinder

class LookingMoreUserVH(private var context: Context?) : ItemViewBinder<LookingUserInfoEntity, LookingMoreUserVH.ViewHolder>() {


    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // The view is inflated from the stored context, not from the inflater argument.
        val view = LayoutInflater.from(context).inflate(R.layout.item_looking_more_user, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: LookingUserInfoEntity) {
        holder.userNameTxt.text = item.userName
        holder.fanNumTxt.text = "粉丝：${item.fansNum}"
        // Only verify values 0 and 1 change the badge. Any other value leaves the visibility from
        // the layout or from a previous bind on this recycled holder.
        if (item.verify == 0) {
            holder.authIcon.visibility = View.GONE
        } else if (item.verify == 1) {
            holder.authIcon.visibility = View.VISIBLE
        }
        // A null context skips the load, so the image view keeps whatever it showed before.
        context?.let {
            Glide.with(it).load(item.iconUrl).into(holder.headIcon)
        }

        // The uid is passed under the extra "extra_anchor_uid"; the listener is rebuilt on every
        // bind.
        holder.rootView.setOnClickListener {
            ARouter.getInstance()
                    .build("/User/View")
                    .withLong("extra_anchor_uid", item.uid)
                    .navigation(context)
            ICoreManagerBase.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("56301", "0008")

        }
    }


    open class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rootView: ConstraintLayout = view.findViewById(R.id.root_view)
        val headIcon: ImageView = view.findViewById(R.id.head_icon)
        val userNameTxt: TextView = view.findViewById(R.id.txt_user_name)
        val fanNumTxt: TextView = view.findViewById(R.id.txt_fan_num)
        val authIcon: ImageView = view.findViewById(R.id.auth_v)
    }

}

/*
 * Renders a FollowLiveItemEntity as a compact item_follow_live_not_living row with an avatar, a
 * name and an optional auth badge. Tapping the row opens the user's page through NavigationUtils
 * and then sends a statistic event tagged with the current login uid. Holders are recycled, so
 * each bind resets both the badge and the tap listener.
 */
package com.yy.mobile.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.image.CircleImageView
import com.yy.mobile.image.ImageConfig
import com.yy.mobile.image.RecycleImageView
import com.yy.mobile.ui.utils.NavigationUtils
import com.yy.union.builtin.R
import com.garvato.core.ICoreManagerBase
import com.garvato.core.statistic.IHiidoStatisticCore
import me.drakeet.multitype.ItemViewBinder

class FollowLiveNotLivingViewBinder : ItemViewBinder<FollowLiveItemEntity, FollowLiveNotLivingViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: FollowLiveItemEntity) {
        // userIcon is declared as ImageView but is found as a CircleImageView. The cast to
        // RecycleImageView therefore requires CircleImageView to be one; otherwise binding throws
        // ClassCastException.
        FaceHelperFactory.loadFace(
            item.logUrl,
            item.logIndex,
            FaceHelperFactory.FaceType.FriendFace,
            holder.userIcon as RecycleImageView,
            ImageConfig.portraitConfig(),
            R.drawable.default_portrait_140_140)
        holder.userNameText.text = item.nickname
        // starAuthType 1 and 2 select the two auth drawables, and any other value hides the badge.
        // Visibility is set in every branch because the holder may be reused.
        when (item.starAuthType) {
            1 -> {
                holder.verifyIcon.visibility = View.VISIBLE
                holder.verifyIcon.setImageResource(R.drawable.common_portrait_auth_v_1)
            }
            2 -> {
                holder.verifyIcon.visibility = View.VISIBLE
                holder.verifyIcon.setImageResource(R.drawable.common_portrait_auth_v_10)
            }
            else -> {
                    holder.verifyIcon.visibility = View.GONE
            }
        }
        // The listener is replaced on every bind so that it captures the current item's userId.
        holder.root.setOnClickListener {
            NavigationUtils.toUserView(holder.root.context, item.userId)
            // Sent on every tap, right after navigation is requested.
            ICoreManagerBase.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(LoginUtil.getCurrentUid(), "55018", "0028")
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_follow_live_not_living, parent, false)
        return ViewHolder(root)
    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        /**
         * Found as CircleImageView but stored as ImageView, so binding needs the cast in
         * onBindViewHolder.
         */
        val userIcon: ImageView = itemView.findViewById<CircleImageView>(R.id.iv_user_icon)
        val userNameText: TextView = itemView.findViewById(R.id.tv_user_name)
        val verifyIcon: ImageView = itemView.findViewById(R.id.iv_verify)
        val root: RelativeLayout = itemView.findViewById(R.id.rl_root)
    }
}

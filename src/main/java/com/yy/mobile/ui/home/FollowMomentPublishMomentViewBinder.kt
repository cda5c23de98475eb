/*
 * Shows the "publish moment" row in the follow list, with the current user's avatar and a click
 * that opens the publish page. onCreateViewHolder inflates the row and the ViewHolder looks up its
 * avatar and root views. onBindViewHolder then wires the click and fills the avatar. A logged-out
 * user gets the default portrait straight away. A logged-in user's avatar is filled later, from an
 * asynchronous user-info callback.
 */
package com.yy.mobile.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.image.CircleImageView
import com.yy.mobile.image.ImageConfig
import com.yy.mobile.ui.utils.PersonInfoHandler
import com.yy.mobile.ylink.bridge.coreapi.PersonInfoHandlerApi
import com.yy.union.builtin.R
import com.garvato.core.ICoreManagerBase
import com.garvato.core.statistic.IHiidoStatisticCore
import com.garvato.core.user.UserInfo

import me.drakeet.multitype.ItemViewBinder

class FollowMomentPublishMomentViewBinder :
    ItemViewBinder<FollowMomentPublishMomentItem, FollowMomentPublishMomentViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: FollowMomentPublishMomentItem) {
        // Set again on every bind, and it replaces any earlier listener. A click routes to
        // "/Moment/Publish" using the clicked view's context, then sends one sendEventStatistic
        // (with the current uid) and one reportEvent.
        holder.root.setOnClickListener {
            val router = ARouter.getInstance()
            router.build("/Moment/Publish").navigation(it.context)
            ICoreManagerBase.getCore(IHiidoStatisticCore::class.java).sendEventStatistic(
                LoginUtil.getCurrentUid(),
                "55018",
                "0031"
            )
            ICoreManagerBase.getCore(IHiidoStatisticCore::class.java).reportEvent(
                "51208",
                "0002"
            )
        }
        // Without a login there is no uid to look up, so the default portrait is shown and the
        // user-info request is skipped.
        if (!LoginUtil.isLogined()) {
            holder.avatar.setImageResource(R.drawable.default_portrait)
            return
        }
        // The avatar is set only inside onRetrieve. Until that callback runs, the image view keeps
        // whatever it showed before.
        PersonInfoHandler.newInstance().requestUserInfo2(LoginUtil.getCurrentUid(),
            object : PersonInfoHandlerApi.UserInfoListener {
                override fun onRetrieve(userInfo: UserInfo) {
                    // Loads the 100x100 icon URL together with iconIndex as a FriendFace.
                    // R.drawable.default_portrait is handed in as the fallback image.
                    FaceHelperFactory.loadFace(
                        userInfo.iconUrl_100_100,
                        userInfo.iconIndex,
                        FaceHelperFactory.FaceType.FriendFace,
                        holder.avatar,
                        ImageConfig.defaultImageConfig(), R.drawable.default_portrait
                    )
                }

            })
    }

    /**
     * attachToRoot is false, so the row gets layout params from parent but is left for the
     * RecyclerView to attach.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(
            inflater.inflate(
                R.layout.item_follow_moment_publish_moment_newstyle,
                parent,
                false
            )
        )

    }

    /**
     * Looks up the avatar and the clickable root once per holder, so each bind reuses them.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var avatar: CircleImageView = itemView.findViewById(R.id.iv_user_icon)
        val root: RelativeLayout = itemView.findViewById(R.id.follow_moment_publish_root)
    }
}

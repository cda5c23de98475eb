/*
 * Renders one FollowLiveNotLivingDetailEntity per layout_subscribe_item row and handles its taps.
 * Binding fills in the avatar, badge, name and fan count, and hides the live and love icons.
 * Tapping the row opens the user's page through NavigationUtils. The more button chains two
 * dialogs. First comes a popup list with a single 取消关注 item. Clicking it opens an OkCancelDialog,
 * and only that dialog's onOk calls ISubscribeCore.pinSubscribe with the row's uid, and only after
 * checkNetToast passes.
 */
package com.yy.mobile.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yy.mobile.image.CircleImageView
import com.yy.mobile.image.ImageConfig
import com.yy.mobile.memoryrecycle.views.YYRelativeLayout
import com.yy.mobile.memoryrecycle.views.YYTextView
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.ui.BaseActivity
import com.yy.mobile.ui.dialog.ButtonItem
import com.yy.mobile.ui.dialog.DialogLinkManager
import com.yy.mobile.ui.dialog.IDialogLinkManagerCore
import com.yy.mobile.ui.utils.NavigationUtils
import com.yy.union.builtin.R
import com.garvato.core.ICoreManagerBase
import com.garvato.core.subscribe.ISubscribeCore
import me.drakeet.multitype.ItemViewBinder

class FollowLiveNotLivingDetailViewBinder :
    ItemViewBinder<FollowLiveNotLivingDetailEntity, FollowLiveNotLivingDetailViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: FollowLiveNotLivingDetailEntity) {
        // loadFace receives the avatar URL together with verifyType, and default_portrait is
        // passed as its drawable argument.
        FaceHelperFactory.loadFace(
            item.avatarUrl,
            item.verifyType,
            FaceHelperFactory.FaceType.FriendFace,
            holder.headIcon,
            ImageConfig.portraitConfig(),
            R.drawable.default_portrait
        )
        // The badge is chosen by liveStatus: 1 and 2 select two auth drawables, and any other
        // value hides it. Every branch sets visibility, because a recycled holder may still show
        // the previous row's badge.
        when (item.liveStatus) {
            1 -> {
                holder.verifyIcon.setBackgroundResource(R.drawable.common_portrait_auth_v_1)
                holder.verifyIcon.visibility = View.VISIBLE
            }
            2 -> {
                holder.verifyIcon.setBackgroundResource(R.drawable.common_portrait_auth_v_10)
                holder.verifyIcon.visibility = View.VISIBLE
            }
            else -> {
                holder.verifyIcon.visibility = View.GONE
            }
        }
        holder.nameText.setText(item.nickname)
        // The string template turns the Long into text; passing a number to setText would be read
        // as a resource id.
        holder.fansCountText.text = "${item.fansCount}"
        // Both icons are hidden on every bind, whatever the entity holds.
        holder.onLiveIcon.visibility = View.GONE
        holder.loveButton.visibility = View.GONE
        // A new listener is created on each bind and captures this item, so a recycled holder acts
        // on the row it currently shows.
        holder.moreButton.setOnClickListener {
            val items = arrayListOf<ButtonItem>()
            items.add(
                ButtonItem(
                    "取消关注",
                    object : ButtonItem.OnClickListener {
                        override fun onClick() {
                            val dialogManager = DialogLinkManager(holder.moreButton.context)
                            dialogManager.showDialog(OkCancelDialog(
                                "是否取消关注？",
                                false,
                                object : OkCancelDialogListener {
                                    override fun onOk() {
                                        // Requires the row's context to be a BaseActivity so that
                                        // checkNetToast can be called on it.
                                        val activity = holder.moreButton.context as BaseActivity<*, *>
                                        // When checkNetToast returns false, nothing is
                                        // unsubscribed and the list is not redrawn.
                                        if (!activity.checkNetToast()) {
                                            return
                                        }
                                        ICoreManagerBase.getCore(ISubscribeCore::class.java)
                                            .pinSubscribe(item.uid)
                                        // adapter is ItemViewBinder's link to the owning
                                        // MultiTypeAdapter. This call redraws every row but leaves
                                        // the item list unchanged.
                                        adapter.notifyDataSetChanged()
                                    }

                                    // Cancelling leaves the subscription as it was.
                                    override fun onCancel() {
                                    }
                                })
                            )

                        }
                    })
            )

            // The popup goes through the DialogLinkManager from IDialogLinkManagerCore, while the
            // confirm dialog uses a new DialogLinkManager built from the button's context.
            val dialogLinkManagerCore: IDialogLinkManagerCore =
                ICoreManagerBase.getCore(IDialogLinkManagerCore::class.java)
            dialogLinkManagerCore.getDialogLinkManager().showCommonPopupDialog(
                items,
                holder.moreButton.context.getString(
                    R.string.cancel
                ), true, true
            )
        }
        holder.root.setOnClickListener {
            // onLiveIcon serves only as a Context source; it sits in the same row as root.
            NavigationUtils.toUserView(holder.onLiveIcon.context, item.uid)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the view itself; parent only
        // supplies the layout params.
        val root: View = inflater.inflate(R.layout.layout_subscribe_item, parent, false)
        return ViewHolder(root)
    }

    /**
     * Views are looked up once per holder. Each id must exist in layout_subscribe_item, otherwise
     * findViewById returns null and assigning it to these non-null properties throws while the
     * holder is being built.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headIcon: CircleImageView = itemView.findViewById(R.id.iv_portrait_headIcon)
        val verifyIcon: CircleImageView = itemView.findViewById(R.id.iv_portrait_authVIcon)
        val nameText: TextView = itemView.findViewById(R.id.tv_name)
        val fansCountText: YYTextView = itemView.findViewById(R.id.tv_fans_count)
        val moreButton: ImageView = itemView.findViewById(R.id.iv_more)
        val onLiveIcon: ImageView = itemView.findViewById(R.id.iv_on_live)
        val loveButton: ImageView = itemView.findViewById(R.id.iv_love)
        val root: YYRelativeLayout = itemView.findViewById(R.id.rl_root)
    }

}

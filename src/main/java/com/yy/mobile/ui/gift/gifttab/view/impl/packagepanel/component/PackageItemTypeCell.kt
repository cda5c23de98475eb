/*
 * Binds a free-gift config item into a PackageItemView cell. A full bind first refreshes name,
 * icon and price from the global gift config. It then fills the count, price or description tag,
 * corners, icon, availability alpha and selected state. A partial bind with payloads only reruns
 * the selection step for ITEM_CLICK or the countdown for UPDATE_ITEM_STATUS. Selection is not
 * stored on the cell; it is read each time from the per-account preference BAG_GIFT_ID.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel.component

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.image.ImageConfig
import com.yy.mobile.imageloader.BS2Helper
import com.yy.mobile.imageloader.ImageLoader
import com.yy.mobile.ui.gift.event.IGiftClient_OnHelpIconClick_EventArgs
import com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel.PanelItemTypeCell
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.blockIfTrue
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.AccountPref
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.gift.GiftConfigParser
import com.garvato.core.gift.GiftConfigParser.BowknotFreeGiftConfigItem
import com.garvato.core.gift.GiftConfigParser.FolwerFreeGiftConfigItem
import com.garvato.core.gift.GiftConfigParser.FreeGiftConfigItem
import com.garvato.core.gift.IGiftCore

internal class PackageItemTypeCell : PanelItemTypeCell<FreeGiftConfigItem, PackageItemView>() {

    private val tag = "PackageItemTypeCell"

    override fun createCellView(context: Context, parent: ViewGroup): PackageItemView {
        return PackageItemView(context)
    }

    override fun onBindCell(holder: PackageItemView, data: FreeGiftConfigItem, payload: List<Any>) {

        // An item is selected when the stored id equals data.type. A missing preference reads -1,
        // and a null type never matches. The help guide shows only for a selected item with a
        // non-empty helpVideo.
        fun doSelected() {
            val selectedGiftId = AccountPref.getInstance(LoginUtil.getCurrentUid()).getInt("BAG_GIFT_ID", -1)
            holder.isItemSelected = data.type != null && selectedGiftId == data.type

            holder.helpCommonGuide?.let {
                (holder.isItemSelected && !data.helpVideo.isNullOrEmpty()).blockIfTrue {
                    it.visibility = View.VISIBLE
                } ?: {
                    it.visibility = View.GONE
                }()

            }
        }

        // Payload binds return early, so click or timer refreshes do not reload the icon or
        // rewrite text; a payload other than the two known ones does nothing.
        if (payload.isNotEmpty()) {
            payload.forEach {
                if (it == "ITEM_CLICK") {
                    doSelected()
                } else if (it == "UPDATE_ITEM_STATUS") {
                    MLog.debug(tag, "updateItemStatus")
                    (CoreFactory.getCore(IGiftCore::class.java) as IGiftCore).giftContainer.let {
                        holder.updateFreeGiftTimer(it.freeGiftCountDown, data)
                    }
                }
            }
            return
        }

        // Flower items keep their progress bar and get no countdown update during a full bind; all
        // other items hide the bar.
        if (data !is FolwerFreeGiftConfigItem) {
            holder.freeFlowerProgressBar?.visibility = View.GONE
            (CoreFactory.getCore(IGiftCore::class.java) as IGiftCore).giftContainer.let {
                holder.updateFreeGiftTimer(it.freeGiftCountDown, data)
            }
        }

        // Overwrites name and icon with the gift config's values, and price too when the config
        // entry is a FreeGiftConfigItem; an unknown type leaves the item unchanged.
        GiftConfigParser.getConfigApi().getGiftItem(data.type)?.let {
            data.name = it.name
            data.iconPath = it.iconPath
            if (it is FreeGiftConfigItem) {
                data.price = it.price
            }
        }
        holder.freeGiftCountView?.visibility = View.VISIBLE

        holder.nameTextView?.text = data.name
        holder.freeGiftCountView?.text = formatCount(data.num)

        // First-charge items get a fixed label. Otherwise a price of 1500 passes 15.0 to
        // str_gift_price_format. Either text can be replaced below by the gift description.
        if (data.business == FreeGiftConfigItem.Business.first_charge) {
            holder.freeTagIv?.text = "首充绝版"
        } else if (data.price != null && data.price != 0) {
            holder.freeTagIv?.text = holder.freeTagIv?.context?.getString(R.string.str_gift_price_format, data.price!!.toFloat() / 100)
        }

        holder.priceTextView?.visibility = View.INVISIBLE

        holder.updateDynamicCorner(data)

        if (data is BowknotFreeGiftConfigItem) {
            ImageLoader.displayImage(BS2Helper.normalizeUrl(data.iconPath), holder.iconImageView, ImageConfig.defaultImageConfig(), 0)
        } else {
            holder.loadGiftIcon(data.iconPath, "${data.iconPath}${data.type}")
        }
        (CoreFactory.getCore(IGiftCore::class.java) as IGiftCore).giftContainer.run {
            val description = this.getGiftDescription(data.type)
            holder.freeTagIv?.let {
                if (TextUtils.isEmpty(description)) {
                    it.visibility = View.INVISIBLE
                } else {
                    it.visibility = View.VISIBLE
                    it.text = description
                }
            }

        }

        holder.applyCorner(holder.findViewById<FrameLayout>(R.id.fl_corners), data)

        // Unavailable items fade to 0.2 alpha; setting 1 otherwise resets cells that RecyclerView
        // reuses.
        if (!data.isAvaliable) {
            holder.root?.alpha = 0.2F
        } else {
            holder.root?.alpha = 1F
        }


        doSelected()

        holder.helpCommonGuide?.setOnClickListener {
            RxBus.getDefault().post(IGiftClient_OnHelpIconClick_EventArgs(data))
        }
    }

    /**
     * Caps the shown count: 100 becomes "99+" and 42 stays "42".
     */
    private fun formatCount(giftCount: Long): String {
        return giftCount.run {
            if (this > 99) "99+" else this.toString()
        }
    }


}

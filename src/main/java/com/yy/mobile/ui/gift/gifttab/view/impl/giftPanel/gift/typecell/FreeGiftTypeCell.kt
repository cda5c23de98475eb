/*
 * Binds free gift config items into FreeGiftCell views for one category. An empty payload list
 * triggers a full bind: count, name, price or description tag, icon, corner style, selection and,
 * for flower items, the progress bar. A non-empty list is treated as partial updates, where each
 * string payload refreshes one aspect without rebinding the rest: selection, flower progress or
 * flower count. Flower data comes from IFlowerCore and GiftSourceState, and selection comes from
 * GiftSelectState keyed by catId.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.gift.typecell

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.yy.mobile.image.ImageConfig
import com.yy.mobile.imageloader.ImageLoader
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.gift.cell.FreeGiftCell
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.gift.view.FreeGiftItemView
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.state.GiftSelectState
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.state.GiftSourceState
import com.yy.mobile.util.blockIfTrue
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.flower.IFlowerCore
import com.garvato.core.gift.GiftConfigParser
import com.garvato.core.gift.IGiftCore

open class FreeGiftTypeCell(
    private val catId: Int
) : GiftTypeCell<GiftConfigParser.FreeGiftConfigItem, FreeGiftItemView, FreeGiftCell>() {

    private val logTag = "FreeGiftTypeCell"

    override fun createCell(context: Context, parent: ViewGroup?): FreeGiftCell {
        MLog.info(logTag, "#onCreateCell context:$context parent:$parent")
        val cell = FreeGiftCell(FreeGiftItemView(context))
        addChildClickViewIds(R.id.iv_help_common_guide)
        return cell
    }

    override fun onViewRecycled(holder: GiftTypeCell.Holder<FreeGiftItemView, FreeGiftCell>) {
        super.onViewRecycled(holder)
        // Resets the cell on recycle so a reused holder starts from the cell's reset state before
        // its next bind.
        holder.cell.reset()
    }

    override fun bindCell(
        cell: FreeGiftCell,
        item: GiftConfigParser.FreeGiftConfigItem,
        payloads: MutableList<Any>
    ) {
        fun doSelected(): ImageView? {
            // A missing entry for catId falls back to -1, which matches no item unless its type is
            // -1. An item counts as selected when the stored value equals its type.
            val selectCount = GiftSelectState.selectedGiftCounts[catId] ?: -1
            cell.setSelected(selectCount == item.type)
            return cell.helpGuideView?.run {
                // The help guide is visible only for a selected item that has a help video; when
                // blockIfTrue yields null, the elvis branch hides it.
                val canShow = cell.isSelected() && item.helpVideo.isNullOrEmpty().not()
                blockIfTrue(canShow) {
                    visibility = View.VISIBLE
                    this
                } ?: apply { visibility = View.GONE }
            }
        }
        cell.cellView.run {
            if (payloads.isEmpty()) {
                freeFlowerProgressBar?.visibility = View.GONE

                freeGiftCountView?.run {
                    visibility = View.VISIBLE
                    text = CoreFactory.getCore(IFlowerCore::class.java).flowerInfo
                        .flowerOwnedNums.toString()
                }
                // fill in a missing name, icon and price from the gift config
                if (item.name == null) {
                    val service = GiftConfigParser.getConfigApi()
                    // The lookup writes back into the item, so later binds of the same instance
                    // skip it once the name is non-null.
                    service.getGiftItem(item.type)?.also {
                        item.name = it.name
                        item.iconPath = it.iconPath
                        (it as? GiftConfigParser.FreeGiftConfigItem)?.also { gift -> item.price = gift.price }
                    }
                }
                nameTextView?.text = item.name
                if (item.price != 0) {
                    // Price is stored in hundredths, so a price of 150 shows as 1.5 through the
                    // format string; a zero price leaves the tag text as it was.
                    freeTagIv?.text = context.getString(R.string.str_gift_price_format, item.price / 100F)
                }
                freeTagIv?.visibility = View.VISIBLE
                val desc = CoreFactory.getCore(IGiftCore::class.java).getGiftContainer().getGiftDescription(item.type)
                // This check runs after the price is set, so a non-empty description replaces the
                // price text.
                if (!TextUtils.isEmpty(desc)) {
                    freeTagIv?.text = desc
                }
                priceTextView?.visibility = View.INVISIBLE
                val isFlower = item is GiftConfigParser.FolwerFreeGiftConfigItem
                if (isFlower || item is GiftConfigParser.BowknotFreeGiftConfigItem) {
                    // For flower and bowknot items, iconPath holds a drawable resource id; toInt
                    // throws NumberFormatException if the text is not numeric.
                    giftIcon?.run { ImageLoader.showDrawable(item.iconPath.toInt(), this, ImageConfig.defaultImageConfig()) }
                } else {
                    // The second argument is the url with the type appended, for example "a.png"
                    // with type 5 gives "a.png5".
                    item.iconPath.let { url -> cell.loadGiftIcon(url, url + item.type) }
                }

                cell.applyCornerStyle(findViewById<FrameLayout>(R.id.fl_corners), item)

                cell.bindGift(item)

                doSelected()

                // When selection is locked, the icon is dimmed to 30% opacity if the VR gift is
                // unavailable; flower items are excluded and keep full opacity.
                if (cell.isSelectionLocked) {
                    val service = GiftConfigParser.getConfigApi()
                    if (!service.isVRGiftAvailable(item.type) && !isFlower) {
                        giftIcon?.alpha = 0.3F
                    }
                }
                if (isFlower) {
                    val flowerItem = item as GiftConfigParser.FolwerFreeGiftConfigItem
                    updateFlowerProgress(cell = cell, item = flowerItem)
                }
            } else {
                // Each payload is checked on its own, so several may apply in one bind; payloads
                // matching none of the three strings are ignored.
                payloads.forEach { payload ->
                    if (payload == "ITEM_CLICK") {
                        doSelected()
                        return@forEach
                    }
                    if (payload == "HANDLE_FLOWER_REMAINED") {
                        if (item is GiftConfigParser.FolwerFreeGiftConfigItem) {
                            val flowerState = GiftSourceState.getFlowerState()
                            MLog.debug(logTag, "update flowerRemained:$flowerState")
                            flowerState?.also {
                                val info = it.info
                                // A time carried in the flower state takes precedence over the
                                // core's remaining seconds.
                                val time = it.time ?: info.flowerRemainedSecs
                                cell.updateFreeGiftProgress(
                                    time,
                                    info.flowerOwnedNums,
                                    info.flowerIncInterval,
                                    info.hasMaxOwnerNums()
                                )
                            }
                        }
                        return@forEach
                    }
                    if (payload == "HANDLE_FLOWER_NUM") {
                        freeGiftCountView?.run {
                            val info = CoreFactory.getCore(IFlowerCore::class.java).flowerInfo
                            text = info.flowerOwnedNums.toString()
                        }
                        return@forEach
                    }
                }
            }
        }
    }

    open fun updateFlowerProgress(
        cell: FreeGiftCell,
        item: GiftConfigParser.FolwerFreeGiftConfigItem
    ) = cell.view.run {
        val info = CoreFactory.getCore(IFlowerCore::class.java).flowerInfo
        info.calculate()
        // The bar is shown only while hasMaxOwnerNums is false and hasIncreasedSecs is not -1,
        // with both values read after calculate has run; otherwise it is hidden.
        if (info.hasMaxOwnerNums().not()
            && -1 != info.hasIncreasedSecs
        ) {
            freeFlowerProgressBar?.visibility = View.VISIBLE
            cell.updateFreeGiftProgress(
                info.flowerRemainedSecs,
                info.flowerOwnedNums,
                info.flowerIncInterval,
                info.hasMaxOwnerNums()
            )
        } else {
            freeFlowerProgressBar?.visibility = View.GONE
        }
    }
}

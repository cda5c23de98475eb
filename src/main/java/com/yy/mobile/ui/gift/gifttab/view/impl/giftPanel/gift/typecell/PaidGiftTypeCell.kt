/*
 * Binds paid-gift config items into gift panel cells, setting name, price, corner style, VR badge,
 * icon, help-guide visibility and naming text for each item. A full bind (empty payloads) sets
 * everything and then runs the selection and naming-animation steps. A partial bind reacts only to
 * the "ITEM_CLICK" and "ITEM_GIFT_NAMING_UPDATE" payloads. Selection is read from
 * GiftSelectState.selectedGiftCounts under catId. The naming core keeps the ids of gifts whose
 * naming animation has started, so binding again does not replay it.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.gift.typecell

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.yy.mobile.basicliveapi.BasicLiveCheck
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.gift.cell.PaidGiftCell
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.gift.view.PaidGiftItemView
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.state.GiftSelectState
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.blockIfTrue
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.gift.GiftConfigParser
import com.garvato.core.gift.GiftConfigParser.PaidGiftConfigItem
import com.garvato.core.gift.GiftConfigParser.PlayEntranceGiftConfigItem
import com.garvato.core.gift.GiftConfigParser.TreasureBoxConfigItem
import com.garvato.core.gift.IGiftNamingCore
import com.garvato.core.gift.config.GiftConfigParserNew

/**
 * catId picks this panel's entry in GiftSelectState.selectedGiftCounts. landscape is passed to
 * every PaidGiftItemView this type cell creates.
 */
class PaidGiftTypeCell(val catId: Int, val landscape: Boolean) : GiftTypeCell<PaidGiftConfigItem, PaidGiftItemView, PaidGiftCell>() {
    private val tag = "PaidGiftTypeCell"
    /**
     * Shared by every cell bound through this instance. A full bind resets it to true and sets it
     * to false when a basic-live gift cannot be used. doSelected passes it to setScaleEnabled, so
     * a payload-only bind reuses whatever the last full bind left.
     */
    private var enabled = true

    override fun onViewRecycled(holder: GiftTypeCell.Holder<PaidGiftItemView, PaidGiftCell>) {
        super.onViewRecycled(holder)
        // Recycling clears the dynamic icon and cell state. It then shows the naming SVGA again,
        // which onViewAttachedToWindow hides.
        holder.cell.resetDynamicIcon()
        holder.cell.reset()
        holder.cell.showNamingSvga()
        MLog.info(tag, "${this.toString()}onViewRecycled")
    }

    override fun createCell(context: Context, parent: ViewGroup?): PaidGiftCell = PaidGiftCell(PaidGiftItemView(context, landscape)).also {
        // The child click ids are registered on every cell creation, not once per type cell.
        addChildClickViewIds(R.id.tv_gift_naming, R.id.svga_naming, R.id.iv_help_common_guide)
    }

    private fun isViewVisible(view: View): Boolean {
        val screenUtil = ScreenUtil.getInstance()
        return view.right >= 0 && view.left < screenUtil.getShortSide()
    }

    /**
     * There are three outcomes. If the naming core has no info for the type, the naming text is
     * hidden. If the gift is still locked, a count prompt is shown. If it is unlocked, the core's
     * description is shown, or the text is hidden when that description is empty.
     */
    private fun updateNaming(cell: PaidGiftCell, item: PaidGiftConfigItem) {
        if (CoreFactory.getCore(IGiftNamingCore::class.java).hasGiftInfo(item.type)) {
            //是否已经赠送过， 没送过显示待解锁
            if (!CoreFactory.getCore(IGiftNamingCore::class.java).isGiftUnlocked(item.type)) {
                val giftCount = CoreFactory.getCore(IGiftNamingCore::class.java).getNeededNum(item.type)
                val namingNotSelectedTips = SpannableStringBuilder("送")
                namingNotSelectedTips.append("$giftCount").append("个夺冠名")
                // The span covers only the count digits. For giftCount 12 the text is "送12个夺冠名"
                // and the span is [1, 3). For giftCount 5 it is [1, 2).
                namingNotSelectedTips.setSpan(ForegroundColorSpan(Color.parseColor("#FFE187")),
                        "送".length, "送".length + "$giftCount".length,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                cell.setGiftNamingText(cell.isSelected(), namingNotSelectedTips)
            } else {
                //显示送冠名的文字
                val namingSelectedTips = CoreFactory.getCore(IGiftNamingCore::class.java).getDescription()
                // When the description is empty, the naming text is hidden rather than shown
                // blank.
                val needShowTips = StringUtils.isEmpty(namingSelectedTips)
                if (needShowTips) {
                    cell.setGiftNamingText(false)
                } else {
                    cell.setGiftNamingText(cell.isSelected(), namingSelectedTips.orEmpty())
                }
            }
        } else {
            cell.setGiftNamingText(false)
        }
    }

    override fun onViewAttachedToWindow(holder: GiftTypeCell.Holder<PaidGiftItemView, PaidGiftCell>) {
        super.onViewAttachedToWindow(holder)
        MLog.debug(tag, "holder name:" + holder.view.nameTv?.text)
        holder.cell.hideNamingSvga()
    }


    override fun bindCell(cell: PaidGiftCell, item: PaidGiftConfigItem, payloads: MutableList<Any>) {
        // Applies selection state and everything that depends on it. It runs after the rest of a
        // full bind, or alone on an "ITEM_CLICK" payload.
        fun doSelected() {
            val preSelected = cell.isSelected()
            cell.setScaleEnabled(enabled)
            // A missing entry becomes -1, so no cell matches. An item with a null type is never
            // selected. For example, selectedGiftCounts[catId] = 20 selects only the item whose
            // type is 20.
            val count = GiftSelectState.selectedGiftCounts[catId] ?: -1
            cell.setSelected(item.type != null && count == item.type)
            cell.helpGuideView?.let { helpGuideView ->
                (cell.isSelected() && !item.helpVideo.isNullOrEmpty()).blockIfTrue {
                    helpGuideView.visibility = View.VISIBLE
                    helpGuideView
                } ?: run { helpGuideView.visibility = View.GONE }
            }
            if (cell.isSelected()) {
                // Only .svga paths get a dynamic icon. The static icon is INVISIBLE while it plays
                // and becomes visible again on completion or failure.
                if (!item.mobGifPath.isNullOrEmpty() && item.mobGifPath.endsWith(".svga")) {
                    cell.loadDynamicGiftIcon(item.mobGifPath, item.mobGifPath + item.type, {
                        // start
                        cell.giftIconView?.visibility = View.INVISIBLE
                    }, {
                        // completed
                        cell.giftIconView?.visibility = View.VISIBLE
                    }, { error ->
                        // failed
                        cell.giftIconView?.visibility = View.VISIBLE
                        MLog.debug(tag, "play svga error:" + error)
                    })
                }
                // The id is dropped from the naming core only when the cell becomes newly
                // selected. This lets the next playNamingSvga call start the naming animation
                // again.
                if (!preSelected) {
                    CoreFactory.getCore(IGiftNamingCore::class.java).removeGiftId(item.type)
                }
            }

            updateNaming(cell, item)

        }

        // An empty payload list means a full bind. Any non-empty list is handled by the payload
        // checks in the else branch.
        if (payloads.isEmpty()) {
            enabled = true
            cell.setNameText(item.name)
            MLog.debug(tag, "update item name:" + item.name)

            cell.setPrice(item.price.toInt())
            val isLikeHuangfengCard = item is TreasureBoxConfigItem
            cell.showGiftPriceView(!isLikeHuangfengCard && item !is PlayEntranceGiftConfigItem)
            item.type?.let { type ->
                cell.cellView.nobleJB?.let { nobleJB ->
                    GiftConfigParser.getConfigApi().isVRGift(type).blockIfTrue {
                        nobleJB.visibility = View.VISIBLE
                        nobleJB
                    } ?: run { nobleJB.visibility = View.GONE }
                }
            }

            cell.applyCornerStyle(cell.cellView.findViewById<FrameLayout>(R.id.fl_corners), item)
            cell.bindGift(item)
            cell.notifySelected()

            if (isLikeHuangfengCard) {
                cell.giftIconView?.run {
                    setImageResource(item.iconPath.toIntOrNull() ?: 0)
                }
            } else {
                cell.loadGiftIcon2(item.giftIconPath, item.giftIconPath + item.type)
            }

            cell.setSelected2(item.isColorGift())
            cell.setLooping(item.isSlideToLeft)
            cell.setAnimated(item.isColorClicked)
            // For a colour gift with a chosen colour, bindItem takes the name, price and icon from
            // the chosen gift. The badge, corners, price visibility and bindGift still come from
            // the item itself.
            if (item.isColorGift() && item.selectColorItem != null) {
                val realGift = GiftConfigParser.getConfigApi().getGiftItem(item.selectColorItem.giftId.toInt()) as PaidGiftConfigItem
                bindItem(cell, realGift, item)
            } else {
                bindItem(cell, item, item)
            }

            // result records that the lock dimmed the icon. This keeps the non-basic-live branch
            // below from restoring full alpha.
            var result = false
            if (cell.isSelectionLocked && !GiftConfigParser.getConfigApi().isVRGiftAvailable(item.type)) {
                result = true
                cell.giftIconView?.alpha = 0.3f
            } else {
                cell.giftIconView?.alpha = 1f
            }
            // isReady is true when the item's type needs the basic live plugin.
            val isReady = GiftConfigParserNew.getInstance().requiresBasicLive(item.type)
            // gifts that need the basic live plugin are disabled while it is not ready
            if (isReady) {
                if (!BasicLiveCheck.isBaseLivePluginReady()) {
                    // Clearing enabled here makes doSelected disable scaling for this item.
                    enabled = false
                    cell.resetItem()
                    cell.giftIconView?.alpha = 0.3f
                } else {
                    cell.showNamingSvga()
                    cell.giftIconView?.alpha = 1f
                }
            } else {
                if (!result) {
                    cell.giftIconView?.alpha = 1f
                }
                cell.showNamingSvga()
            }
            // doSelected runs last so it sees the final enabled value and the icons and naming
            // state set above.
            doSelected()

            playNamingSvga(cell, item)
        } else {
            // Every payload in a merged batch is checked, whatever its position.
            if (payloads.contains("ITEM_CLICK")) {
                doSelected()
            }
            if (payloads.contains("ITEM_GIFT_NAMING_UPDATE")) {
                updateNaming(cell, item)
                playNamingSvga(cell, item)
            }

        }

    }

    /**
     * item provides the displayed name, price and loaded icon path. raw provides the type-based
     * badge, the corner style, bindGift, price-view visibility and the resource-id icon. In a full
     * bind these are the same object unless a colour gift is being shown.
     */
    private fun bindItem(cell: PaidGiftCell, item: PaidGiftConfigItem, raw: PaidGiftConfigItem) {
        cell.setNameText(item.name)
        MLog.debug(tag, "update item name:" + item.name)
        cell.setPrice(item.price.toInt())
        val isLikeHuangfengCard = raw is TreasureBoxConfigItem
        cell.showGiftPriceView(!isLikeHuangfengCard && raw !is PlayEntranceGiftConfigItem)
        raw.type?.let { type ->
            cell.cellView.nobleJB?.let { nobleJB ->
                GiftConfigParser.getConfigApi().isVRGift(type).blockIfTrue {
                    nobleJB.visibility = View.VISIBLE
                    nobleJB
                } ?: run { nobleJB.visibility = View.GONE }
            }
        }

        cell.applyCornerStyle(cell.cellView.findViewById<FrameLayout>(R.id.fl_corners), raw)
        cell.bindGift(raw)
        cell.notifySelected()

        if (isLikeHuangfengCard) {
            cell.giftIconView?.run {
                // For treasure-box items, iconPath is parsed as a drawable resource id. A value
                // that is not a number falls back to 0.
                setImageResource(raw.iconPath.toIntOrNull() ?: 0)
            }
        } else {
            cell.loadGiftIcon2(item.giftIconPath, item.giftIconPath + item.type)
        }
    }

    /**
     * If the naming core reports the gift unavailable, the dynamic icon is cleared. If it reports
     * the gift available, the animation plays at most once per recorded id. An already-recorded id
     * returns immediately.
     */
    private fun playNamingSvga(cell: PaidGiftCell, item: PaidGiftConfigItem) {
        if (!CoreFactory.getCore(IGiftNamingCore::class.java).isGiftAvailable(item.type)) {
            cell.resetDynamicIcon()
        } else {
            if (CoreFactory.getCore(IGiftNamingCore::class.java).hasGiftId(item.type)) {
                return
            }
            val icon = CoreFactory.getCore(IGiftNamingCore::class.java).getUserIcon(item.type)
            val name = CoreFactory.getCore(IGiftNamingCore::class.java).getUserName(item.type)
            MLog.info(tag, "play svga id = ${item.type}")
            // A null user icon or name is passed as an empty string.
            val started = cell.playNamingSvgaAnim(icon ?: "", name ?: "")
            if (started) {
                // Recording the id stops later binds from replaying the animation until doSelected
                // removes it on a new selection. A failed start stops the SVGA and records
                // nothing, so the next bind tries again.
                CoreFactory.getCore(IGiftNamingCore::class.java).addGiftId(item.type)
            } else {
                cell.stopNamingSvga()
            }
        }
    }
}

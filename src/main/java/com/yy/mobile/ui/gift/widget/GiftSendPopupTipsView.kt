/*
 * Builds the popup shown before a gift is sent. It fills in the icon, name, price, remaining count
 * and effect description from a gift config item, then appends one banner row per entry in
 * normalConfig. The constructor inflates the layout and picks a light or dark style once from the
 * background A/B core. render() then branches on the config's runtime subclass to set the price
 * text, and on parser type checks to set the second description line. Banner rows are only added
 * to itemsLinearLayout and never removed here, so each render call grows the list.
 */
package com.yy.mobile.ui.gift.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.yy.mobile.ui.gift.abtest.giftbg.IGiftBgDiversity
import com.yy.mobile.ui.gift.utils.GiftValueCalculateUtils
import com.yy.mobile.ui.widget.RoundCornersImageView
import com.yy.mobile.util.Base64Utils
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.gift.GiftConfigItemBase
import com.garvato.core.gift.GiftConfigParser
import com.garvato.core.gift.config.GiftConfigParserNew

import org.json.JSONObject

open class GiftSendPopupTipsView(context: Context) : RelativeLayout(context) {
    private val logTag = "[GiftSendPopupTipsView]"
    var root : View? = View.inflate(context, R.layout.gift_send_popup_tips, this)
    /**
     * For a view that has no parent, rootView is the view itself, so these lookups search the
     * children just inflated into this layout.
     */
    var giftLinearLayoutRoot: LinearLayout? = rootView.findViewById<LinearLayout>(R.id.gift_send_popup_root)
    var ivGiftIcon: ImageView? = rootView.findViewById<ImageView>(R.id.img_gift_icon)
    var txvGiftName: TextView? = rootView.findViewById<TextView>(R.id.txv_gift_name)
    var txvGiftValue: TextView? = rootView.findViewById<TextView>(R.id.txv_gift_value)
    var txvDesc1: TextView? = rootView.findViewById<TextView>(R.id.txv_gift_desc_1)
    var txvDesc2: TextView? = rootView.findViewById<TextView>(R.id.txv_gift_desc_2)
    var tvGiftNum: TextView? = rootView.findViewById<TextView>(R.id.txv_gift_num)
    var itemsLinearLayout: LinearLayout? = rootView.findViewById<LinearLayout>(R.id.items)


    init {
        // The style is chosen only once, at construction. Changing the flag later does not restyle
        // an existing view. The dark branch also recolors the value text, which the light branch
        // leaves at the layout default.
        if (CoreFactory.getCore(IGiftBgDiversity::class.java).isBgDiversityEnabled()) {
            giftLinearLayoutRoot?.setBackgroundResource(R.drawable.gift_dialog_tips_bg_dark)
            txvGiftName?.setTextColor(getResources().getColor(R.color.color_gift_name_dark))
            txvGiftValue?.setTextColor(getResources().getColor(R.color.color_m2))
        } else {
            giftLinearLayoutRoot?.setBackgroundResource(R.drawable.gift_dialog_tips_bg)
           txvGiftName?.setTextColor(getResources().getColor(R.color.social_color_1))
        }
    }

    /**
     * Assigns text and visibility in a fixed order: price block first, then description, then the
     * mobile-only override, then banners. Later steps overwrite txvDesc2's text and visibility
     * from earlier ones. bigConfig is not read by this method.
     */
    fun render(config: GiftConfigItemBase, normalConfig: List<Map<String?, String?>>?, bigConfig: Map<String?, String?>?)  {
        val isPaidGift = GiftConfigParser.getConfigApi().isPaidGift(config.type)
        val isBigGift = GiftConfigParser.getConfigApi().isBigGift(config.type)
        val isAIGift = GiftConfigParserNew.getInstance().isAIGift(config.type)
        val isMobileOnly = GiftConfigParserNew.getInstance().isSpecialGift(config.type)
        val mobileBcNum = GiftConfigParserNew.getInstance().getGiftSortWeight(config.type)
        // A gift counts as mobile-only for display only when it is special and its sort weight is
        // positive. That weight is then passed on as the broadcast number.
        val isMObileOnlYShow = isMobileOnly && mobileBcNum > 0
        MLog.info(logTag, "#render isMobileOnly:$isMobileOnly, mobileBcNum:$mobileBcNum, isMObileOnlYShow:$isMObileOnlYShow")
        // The force-unwrap requires the layout to contain img_gift_icon. The placeholder shows
        // until the icon loads.
        Glide.with(context).load(config.iconPath).apply(RequestOptions().placeholder(R.drawable.lr_ic_default_gift)).into(ivGiftIcon!!)
        txvGiftName?.setText(config.name)
        var giftValue: Long = 0

        if (config is GiftConfigParser.PaidGiftConfigItem) {
            val paidItem = config
            giftValue = paidItem.price.toLong()
            // Paid price is formatted two ways. For a price of 1000, the template gets "10.0"
            // (1000 / 100f) and "10000" (10 * 1000).
            txvGiftValue?.text = String.format(
                resources.getString(R.string.gift_popup_tips_value),
                (giftValue / 100f).toString(),
                (10 * giftValue).toString()
            )
            tvGiftNum?.visibility = View.GONE
            txvDesc2?.visibility = View.VISIBLE
            // This check sits inside the paid branch, so it only hides the value when a
            // PlayEntranceGiftConfigItem is also a PaidGiftConfigItem.
            if (config is GiftConfigParser.PlayEntranceGiftConfigItem ) {
                txvGiftValue?.visibility=View.GONE
            }

        } else if (config is GiftConfigParser.PrePaidGiftConfigItem) {
            val playEntrancePrePaid = config
            giftValue = playEntrancePrePaid.price.toLong()
            // A zero price shows a fixed literal instead of the formatted price.
            if (giftValue == 0L) {
                txvGiftValue?.text="（免费）"
            } else {
                // Integer division truncates. A price of 1000 gives "100", and a price of 5 gives
                // "0".
                txvGiftValue?.text = String.format(
                    resources.getString(R.string.package_popup_tips_value),
                    (giftValue / 10).toString()
                )
            }
            tvGiftNum?.text = "剩余数量: ${playEntrancePrePaid.num}"
            tvGiftNum?.visibility = View.VISIBLE
            txvDesc2?.visibility = View.VISIBLE
        } else if (config is GiftConfigParser.FreeGiftConfigItem) {
            val freeItem = config
            giftValue = freeItem.price.toLong()
            if (giftValue == 0L) {
                txvGiftValue?.text="（免费）"
            } else {
                txvGiftValue?.text = String.format(
                    resources.getString(R.string.package_popup_tips_value),
                    (giftValue / 10).toString()
                )

            }
            tvGiftNum?.text = "剩余数量: ${freeItem.num}"
            tvGiftNum?.visibility = View.VISIBLE
            txvDesc2?.visibility=View.GONE
        }
        txvDesc1?.text = config.description

        var extra: SpannableStringBuilder? = null
        // The checks run in priority order: paid, then AI, then big. A type matching several gets
        // the first effect text. extra holds the same tip as a spannable so the mobile-only step
        // can append to it.
        if(isPaidGift){
            extra = GiftValueCalculateUtils.buildSpannable("赠送可触发酷炫特效")
            txvDesc2?.setText(GiftValueCalculateUtils.buildBatchTip("赠送可触发酷炫特效",config.grade,config.allChannelBCNums,context))
        }else if(isAIGift){
            extra = GiftValueCalculateUtils.buildSpannable("赠送可触发豪华互动特效")
            txvDesc2?.setText(GiftValueCalculateUtils.buildBatchTip("赠送可触发豪华互动特效",config.grade,config.allChannelBCNums,context))
        }else if(isBigGift){
            extra = GiftValueCalculateUtils.buildSpannable("赠送可触发互动特效")
            txvDesc2?.setText(GiftValueCalculateUtils.buildBatchTip("赠送可触发互动特效",config.grade,config.allChannelBCNums,context))
        }else {
            // business codes 10 and 20 are only compared here. A paid item with code 10 gets an
            // empty second line.
            if(config is GiftConfigParser.PaidGiftConfigItem && config.business == 10){
                txvDesc2?.setText("")
            }else if(config is GiftConfigParser.PlayEntranceGiftConfigItem){
                txvDesc2?.setText("点击可开启玩法")
            }else if(config is GiftConfigParser.GesturesGiftConfigItem && config.business == 20){
                extra = GiftValueCalculateUtils.buildSpannable("赠送可触发手势互动玩法")
                txvDesc2?.setText("赠送可触发手势互动玩法")
            }else{
                // Default case. giftValue comes from the price branch above, so it is 0 for a
                // config that matched no price branch.
                extra = GiftValueCalculateUtils.buildGiftTip(
                    giftValue,
                    config.grade,
                    config.allChannelBCNums,
                    context
                )
                txvDesc2?.setText(GiftValueCalculateUtils.buildGiftTipWithExtra(
                    giftValue,
                    config.grade,
                    config.allChannelBCNums, true,
                    context
                ))
            }
        }
        // This runs after every branch above. It forces txvDesc2 visible, even for free items, and
        // replaces its text with extra plus the broadcast tip. extra may still be null, as in the
        // business-10 and play-entrance cases.
        if(isMObileOnlYShow){
            txvDesc2?.visibility=View.VISIBLE
            txvDesc2?.setText(GiftValueCalculateUtils.appendBroadcastTip(extra,mobileBcNum,context))
        }
        // A null list leaves only the header filled in. An empty list adds no rows.
        if (normalConfig == null) return
        for (it in normalConfig) {
            // The time window is checked only for entries without is_common_label. Either bound
            // may be missing, which leaves that side open.
            if (it["is_common_label"] == null) {
                var canShow = true
                try {
                    // START_TIME / END_TIME are compared against the current time in seconds
                    val startTime = it["START_TIME"]?.toLong()
                    val endTime = it["END_TIME"]?.toLong()
                    val currentTime = System.currentTimeMillis() / 1000
                    // The bounds are inclusive. An entry is skipped only when now is strictly
                    // before START_TIME or strictly after END_TIME.
                    if (startTime != null && currentTime < startTime) {
                        canShow = false
                    } else if (endTime != null && currentTime > endTime) {
                        canShow = false
                    }
                    if(!canShow){
                        MLog.warn(logTag,"[zhk][render time][不在生效时间范围内]")
                        continue
                    }
                } catch (e: Exception) {
                    MLog.error(logTag,"[zhk][render time][$e]")
                }
            }

            val item = View.inflate(context, R.layout.gift_send_popup_tips_item, null)
            val bgImg = item.findViewById<RoundCornersImageView>(R.id.bg_img)
            val titleTextView = item.findViewById<TextView>(R.id.tv_gift_tips_item_title)
            val content = item.findViewById<TextView>(R.id.tv_gift_tips_item_content)
            // Common-label entries skip title and content decoding. Their rows keep the layout's
            // default text.
            if (it["is_common_label"] == null) {
                // TITLE / CONTENT are JSON objects whose "text" is Base64-encoded
                try {
                    // Title and content are parsed in separate try blocks, so a bad TITLE does not
                    // stop CONTENT from being applied. A color parse failure happens after the
                    // content text is already set.
                    val jsonObject = JSONObject(it["TITLE"])
                    titleTextView?.let {
                        val decodedString = Base64Utils.decode(jsonObject.getString("text"), 0)
                        it.setText(String(decodedString))
                    }
                } catch (e: Exception) {
                    MLog.error(logTag,"[zhk][render][$e]")
                }
                try {
                    val jsonObject = JSONObject(it["CONTENT"])
                    content?.let {
                        val decodedString = Base64Utils.decode(jsonObject.getString("text"), 0)
                        it.setText(String(decodedString))
                    }
                    content?.let {
                        it.setTextColor(Color.parseColor(jsonObject.getString("text_color")))
                    }
                } catch (e: Exception) {
                    MLog.error(logTag,"[zhk][render][$e]")
                }
            }
            // Only the row that equals the list's last element gets 5dp rounded bottom corners.
            // The rows are stacked to form one block, and the block's lower edge is rounded.
            if (normalConfig.last() == it) {
                bgImg.setBottomLeftRadius(ScreenUtil.getInstance().dpToPx(5).toFloat())
                bgImg.setBottomRightRadius(ScreenUtil.getInstance().dpToPx(5).toFloat())
                bgImg.setTopLeftRadius(0f)
                bgImg.setTopRightRadius(0f)
            } else {
                bgImg.setBottomLeftRadius(0f)
                bgImg.setBottomRightRadius(0f)
                bgImg.setTopLeftRadius(0f)
                bgImg.setTopRightRadius(0f)
            }

            // The row stays invisible until its picture arrives, so an entry whose PIC_URL fails
            // to load reserves its space but shows nothing.
            bgImg.visibility = View.INVISIBLE
            Glide.with(context).load(it["PIC_URL"]).into(object : SimpleTarget<Drawable?>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable?>?
                ) {
                    bgImg.visibility = View.VISIBLE
                    bgImg.setImageDrawable(resource)
                    // Once the background image is shown, the title is cleared, so the picture
                    // replaces the decoded title text.
                    titleTextView.setText("")
                }
            })
            // Each row is a fixed 24dp tall, spanning the width with 1dp side and bottom margins.
            // For example, with dpToPx(1) = 3, a 3px gap separates consecutive rows.
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getInstance().dpToPx(24))
            val margin = ScreenUtil.getInstance().dpToPx(1)
            layoutParams.setMargins(margin, 0, margin, margin)
            item.layoutParams = layoutParams
            itemsLinearLayout?.addView(item)
        }

    }


}

/*
 * Builds the button item that, when tapped, logs and reports a statistic event, then opens an
 * ok/cancel dialog through DialogLinkManager. Confirming sends a direct kick request for the given
 * uid through LiveProtocol, and cancelling does nothing. The dialog message is a spannable text in
 * which the nickname and a time phrase each get their own color.
 */
package com.yy.mobile.ui.mic

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.sdkwrapper.valrelin.LiveProtocol
import com.yy.mobile.ui.dialog.ButtonItem
import com.yy.mobile.ui.dialog.DialogLinkManager
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

/**
 * Passed unchanged as the duration argument of directKickUserOff.
 */
const val kickoffDuration = 300

class KickoffChannelButtonItem(
        context: Context,
        uid: Long,
        nickname: String?
) : ButtonItem("\u79fb\u51fa\u76f4\u64ad\u95f4", object : ButtonItem.OnClickListener {
    override fun onClick() {
        MLog.info("KickoffChannelButtonItem", "show kickoff dialog uid=" + uid)
        reportKickoffStatistic()
        val dialogManager = DialogLinkManager(context)
        // The uid, context and nickname are captured from the constructor, so each item kicks only
        // the user it was built for.
        dialogManager.showDialog(OkCancelDialog(
                buildKickoffSpannableText(context, nickname),
                "\u786e\u5b9a",
                "\u53d6\u6d88",
                true,
                true,
                object : OkCancelDialogListener {
                    override fun onOk() {
                        MLog.info("KickoffChannelButtonItem", "click kickoff channel uid=" + uid)
                        LiveProtocol.`Factory`.getInstance().directKickUserOff(uid, kickoffDuration, "")
                    }

                    override fun onCancel() = Unit // ignored
                }
        ))
    }
})

private fun reportKickoffStatistic() {
    MLog.info("KickoffChannelButtonItem", "clicked Statistic")
    HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(), "51022", "0015")
}

private fun buildKickoffSpannableText(context: Context, nickname: String?): CharSequence {
    var shownNick = nickname ?: ""
    // Nicknames longer than 10 characters are cut to their first 9 characters. An 11-character
    // nickname shows 9 characters, while a 10-character one is kept whole.
    if (shownNick.length > 10) shownNick = shownNick.subSequence(0, 9).toString()
    val spanStr = SpannableString("确定将$shownNick \u79FB\u51FA\u9891\u9053\u5417？\n\u64CD\u4F5C\u540E5\u5206\u949F\u5185\u65E0\u6CD5\u8FDB\u5165\u6B64\u9891\u9053")
    // The nickname starts at index 3, right after the three-character prefix literal, so the span
    // covers exactly shownNick. An empty nickname gives an empty span from 3 to 3.
    spanStr.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.kick_off_item_nick_color)), 3, 3 + shownNick.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

    val shownTime = "5\u5206\u949F"
    // The search text appears literally in the message after the line break, so indexOf finds its
    // first occurrence and the second color covers only those characters.
    val index = spanStr.toString().indexOf(shownTime, 0, false)
    spanStr.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.kick_off_time_color)), index, index + shownTime.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

    return spanStr
}

/*
 * A TaskChannelMessage subtype that also carries a SpannableString fixed at construction.
 */
package com.yy.live.module.guard

import android.text.SpannableString
import com.yy.mobile.ui.startask.TaskChannelMessage

class GuardTaskChannelMessage(ss: SpannableString): TaskChannelMessage() {
    val spannable : SpannableString = ss
}

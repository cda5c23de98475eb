/*
 * Event payload that pairs horse info with an enter effect view dismiss callback.
 */
package com.yy.mobile.ui.marquee.event

import com.yy.mobile.ui.marquee.EnterEffectViewDismissCallBack
import com.garvato.core.entereffect.BizHorseInfo

data class ICavalierClient_onHorseInfoMsg_EventArgs(var info: BizHorseInfo, var callback: EnterEffectViewDismissCallBack)

/*
 * Event that carries one pushed bubble broadcast message.
 */
package com.yy.mobile.ui.channeltemplate.template.mobilelive.component.autodanmu.events

import com.zenlefen.pb.common.nano.CommonPb

class PushMsgEvent(val bubble: CommonPb.BubbleCast)

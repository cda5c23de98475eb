/*
 * Carries one InviteRoomTipConfigVo, exposed as conifg, for whoever handles this event.
 */
package com.yy.mobile.livebizwrapper.guideview.event

import com.yy.mobile.livebizwrapper.guideview.invitefriend.entity.InviteRoomTipConfigVo

class ShowInviteFriendTip(val conifg: InviteRoomTipConfigVo)

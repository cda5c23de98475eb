/*
 * Has no fields, so the event's type alone carries its meaning to listeners.
 */
package com.yy.mobile.livebizwrapper.guideview.event

class HideInviteFriendTip

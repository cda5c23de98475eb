/*
 * Extends IUserInfoView with default bodies, so a guild card only overrides the members it uses.
 * Every callback here is a no-op, and the getters return an empty name, a null dress-up view and a
 * layout resource of -1. GuildUserInfoView overrides many of these, but it inherits the follow,
 * living, guard, noble, room-id and speak-forbid defaults, which do nothing.
 */
package com.yy.mobile.ui.anchorInfoCard.guildinfo

import android.widget.ImageView
import com.yy.mobile.ui.anchorInfoCard.userview.IUserInfoView

interface IGuildUserInfoView : IUserInfoView {

    override fun getNikeName(): String? {
        return ""
    }

    /**
     * GuildUserInfoView does not override this, so it reports -1 as its layout resource.
     */
    override fun getLayoutResource(): Int {
        return -1
    }

    override fun getDressUpView(): ImageView? {
        return null
    }

    override fun onStart() {
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun show() {
    }

    override fun hide() {
    }

    override fun setClickable(clickable: Boolean) {
    }

    override fun setShown(shown: Boolean) {
    }

    override fun update() {
    }

    override fun refresh() {
    }

    override fun reset() {
    }

    override fun setMedalVisible(visible: Boolean) {
    }

    override fun setCardNameType(type: Int) {
    }

    override fun setCardStyle(style: Int) {
    }

    override fun setExtendData(extend: MutableMap<String, String>?) {
    }

    override fun setHostImageUrl(url: String?) {
    }

    override fun updateSpeakForbidState() {
    }

    override fun setFollowed(followed: Boolean) {
    }

    override fun setLiving(living: Boolean) {
    }

    override fun hideGuard() {
    }

    override fun hideTreasureNeighbor() {
    }

    override fun hideTrueLove() {
    }

    override fun hideBecomeNoble() {
    }

    override fun showTrueLove() {
    }

    override fun showNoble(show: Boolean) {
    }

    override fun updateRoomId(roomId: Long) {
    }
}

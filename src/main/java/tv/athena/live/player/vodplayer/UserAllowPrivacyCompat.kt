/*
 * Passes the user's privacy consent flag unchanged to VodP2pInitializer.updateAllowPrivacy.
 */
package tv.athena.live.player.vodplayer

object UserAllowPrivacyCompat {

    fun setUserAllowPrivacy(userAllowPrivacy: Boolean) {
        VodP2pInitializer.updateAllowPrivacy(userAllowPrivacy)
    }
}

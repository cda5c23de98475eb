/*
 * Holds process-wide player settings: the DNS hook handed to the player, and setters that pass
 * JSON parameter strings to P2pManager or a config map to Preference.
 */
package tv.athena.live.player.vodplayer

import com.yy.transvod.p2p.P2pManager
import com.yy.transvod.preference.OnDnsHostResolveCallback
import com.yy.transvod.preference.Preference
import tv.athena.live.player.vodplayer.utils.ALog

object VodPlayerPreference {

    var preferenceFlag = 0x0
    const val TAG = "VodPlayerPreference"

    /**
     * Defaults to the DnsHostResolveCallback object; only code in this module can replace it.
     */
    internal var dnsHostResolveCallback: OnDnsHostResolveCallback = DnsHostResolveCallback

    internal fun initVodPlayerDns() {
        ALog.info(TAG, "initVodPlayerDns ----------------------")
    }

    /**
     * 配置是否使用系统Dns解析
     */
    fun enableLocalDns(enable: Boolean) {
        // The JSON is built by hand, so enable = true gives {"enableLocalDNS":true}.
        val param = "{\"enableLocalDNS\":$enable}"
        ALog.info(TAG, "enableLocalDns: $param")
        P2pManager.setParameter(param)
    }

    fun setUid(uid: Long) {
        // The uid is inserted unquoted, so 42 gives {"setUidStr":42}.
        val param = "{\"setUidStr\":$uid}"
        ALog.info(TAG, "setUid: $uid")
        P2pManager.setParameter(param)
    }

    fun setMediaConfig(config: HashMap<String, String>?) {
        // Null or empty maps are never forwarded.
        config?.also {
            if (config.isNotEmpty()) {
                Preference.setMediaConfig(config)
            }
        }
    }
}

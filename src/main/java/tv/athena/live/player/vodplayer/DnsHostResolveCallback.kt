/*
 * Hooks GSLB into the player's DNS lookup. If GslbUtils is initialized, it resolves the domain,
 * posts the lookup time through Sly as a GslbStatusEvent, and packs the answer into a DnsHostInfo;
 * otherwise it returns null.
 */
package tv.athena.live.player.vodplayer

import com.yy.gslbsdk.DnsResultInfo
import com.yy.transvod.preference.DnsHostInfo
import com.yy.transvod.preference.OnDnsHostResolveCallback
import tv.athena.core.sly.Sly
import tv.athena.live.player.vodplayer.utils.ALog
import tv.athena.live.player.vodplayer.utils.GslbUtils

internal object DnsHostResolveCallback : OnDnsHostResolveCallback {

    override fun onDnsHostResolve(domain: String?): DnsHostInfo? {
        ALog.info(VodPlayerPreference.TAG, "OnDnsHostResolveCallback ----------------------")
        var dnsHostInfo: DnsHostInfo? = null
        if (GslbUtils.isInitialized()) {
            ALog.info(VodPlayerPreference.TAG, "use gslb host = $domain")
            dnsHostInfo = DnsHostInfo()
            val t1 = System.currentTimeMillis()
            // The cast throws if domain is null, and the returned value is used right away.
            val dnsResultInfo: DnsResultInfo? = GslbUtils.resolveHostAsync(domain as String)
            val t2 = System.currentTimeMillis()
            // Elapsed milliseconds: for example, t1 = 1000 and t2 = 1035 send 35.
            Sly.send(GslbStatusEvent(domain, (t2 - t1).toInt()))
            dnsHostInfo.ipsV4 = dnsResultInfo?.mIps
            // ipsV4 is copied even when mErrorCode is non-zero, but success is true only for a
            // non-null result with code 0.
            dnsHostInfo.success = dnsResultInfo != null && dnsResultInfo.mErrorCode == 0
            dnsHostInfo.dnsResolveType = 1
            dnsHostInfo.errMsg = null
        } else {
            ALog.info(VodPlayerPreference.TAG, "not use gslb")
        }
        return dnsHostInfo
    }
}

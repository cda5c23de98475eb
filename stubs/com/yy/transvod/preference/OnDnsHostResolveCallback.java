// Stand-in for the transvod VOD player SDK's DNS resolve hook: the app resolves a host for the player.
package com.yy.transvod.preference;

public interface OnDnsHostResolveCallback {
    DnsHostInfo onDnsHostResolve(String domain);
}

// Stand-in for the transvod VOD player SDK's DNS answer: what a resolve callback hands the player.
package com.yy.transvod.preference;

public class DnsHostInfo {
    public boolean success = false;
    public String errMsg = null;
    public String[] ipsV4 = null;
    public String[] ipsV6 = null;
    public int dnsResolveType = 0;
}

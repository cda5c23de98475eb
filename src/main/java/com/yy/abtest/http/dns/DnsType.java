/*
 * Two-valued choice, SYNC or ASYNC, for how DNS is resolved.
 */
package com.yy.abtest.http.dns;

public enum DnsType {
    SYNC, ASYNC
}

// Stand-in for the status-bar library's page kinds (com.yy.immersion.ImmersionType) that immersion is asked about.
package com.yy.immersion;

public enum ImmersionType {
    ALL,
    MOBILE_LIVE
}

/*
 * Holds one switch that starts at 0, with toString labelling it PrinterStreamConf.
 */
package com.yy.mobile.config

class PrinterStreamSwitchConfig {
    var open = 0 //1开，其它关

    override fun toString(): String {
        return "PrinterStreamConf(open=$open)"
    }
}

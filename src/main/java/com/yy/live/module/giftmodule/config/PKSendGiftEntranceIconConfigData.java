/*
 * Holds the PK send-gift entrance icon URL, empty by default.
 */
package com.yy.live.module.giftmodule.config;

public class PKSendGiftEntranceIconConfigData {
    public String url = "";

    @Override
    public String toString() {
        return "PKSendGiftEntranceIconConfigData{" +
                "url='" + url + '\'' +
                '}';
    }
}

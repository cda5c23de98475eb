/*
 * Config payload holding one integer flag, default 0, with a toString for logging.
 */
package com.duowan.mobile.basemedia.channel.subchannel;

public class SubChnListConfigData {

    public int userNewInterface = 0;

    @Override
    public String toString() {
        return "SubChnListConfigData{" +
                "userNewInterface=" + userNewInterface +
                '}';
    }
}

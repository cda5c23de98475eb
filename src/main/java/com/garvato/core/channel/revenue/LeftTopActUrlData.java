package com.garvato.core.channel.revenue;

/**
 * The url of the combined activity entry at the room's top left; null until the config gives it.
 */
public class LeftTopActUrlData {
    public String leftTopCombinateActUrl;

    @Override
    public String toString() {
        return "LeftTopActUrlData{leftTopCombinateActUrl='" + leftTopCombinateActUrl + "'}";
    }
}

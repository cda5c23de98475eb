/*
 * Broadcast entry carrying a web page URL and a JSON string; toString also prints the inherited
 * time.
 */
package com.garvato.core.messagequeue;

public class WebBroadCastMessage extends BroadCastEntity {
    public String webUrl;
    public String jsonStr;

    @Override
    public String toString() {
        return "WebBroadCastMessage {" +
                " , time = " + time +
                ", webUrl = " + webUrl +
                ", jsonStr = " + jsonStr +
                " }";
    }

}

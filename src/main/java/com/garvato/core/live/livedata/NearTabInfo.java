/*
 * Holds a tab's four labels, key, id and selected flag, with the four labels starting from one
 * shared default text.
 */
package com.garvato.core.live.livedata;

public class NearTabInfo {

    public String primaryLabel = "附近";
    public String secondaryLabel = "附近";
    public String tertiaryLabel = "附近";
    public String quaternaryLabel = "附近";
    public String tabKey;
    public String tabId;
    public boolean selected = false;

}

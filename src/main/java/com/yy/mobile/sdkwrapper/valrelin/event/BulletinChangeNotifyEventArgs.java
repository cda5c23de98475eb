/*
 * Holds a channel bulletin text in one final field and returns it from a single getter.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

public class BulletinChangeNotifyEventArgs {

    public final String bulletin;

    public BulletinChangeNotifyEventArgs(String bulletin) {
        this.bulletin = bulletin;
    }

    public String getBulletin() {
        return bulletin;
    }
}

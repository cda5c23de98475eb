/*
 * Carries the bulletin text returned after a bulletin update, with no channel identity attached.
 */
package com.yy.mobile.sdkwrapper.valrelin.event;

public class UpdateBulletinResEventArgs {

    public final String bulletin;

    public UpdateBulletinResEventArgs(String bulletin) {
        this.bulletin = bulletin;
    }

    public String getBulletin() {
        return bulletin;
    }

}

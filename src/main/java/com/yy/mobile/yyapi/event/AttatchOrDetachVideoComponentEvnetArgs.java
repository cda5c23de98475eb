/*
 * Event payload carrying attach and keepState flags; the one-argument constructor leaves keepState
 * false until setKeepState changes it.
 */
package com.yy.mobile.yyapi.event;

public class AttatchOrDetachVideoComponentEvnetArgs {
    public boolean attach;
    public boolean keepState;

    public void setKeepState(boolean keepState) {
        this.keepState = keepState;
    }

    public AttatchOrDetachVideoComponentEvnetArgs(boolean attach) {
        this.attach = attach;
    }

    public AttatchOrDetachVideoComponentEvnetArgs(boolean attach,boolean keepState) {
        this.attach = attach;
        this.keepState = keepState;
    }
}

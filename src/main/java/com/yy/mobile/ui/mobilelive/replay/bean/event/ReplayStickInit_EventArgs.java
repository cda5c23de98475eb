/*
 * Holds the id of the replay programme that a posted event refers to.
 */
package com.yy.mobile.ui.mobilelive.replay.bean.event;

public class ReplayStickInit_EventArgs {
    public String progameId;

    public ReplayStickInit_EventArgs(String progameId) {
        this.progameId = progameId;
    }

}

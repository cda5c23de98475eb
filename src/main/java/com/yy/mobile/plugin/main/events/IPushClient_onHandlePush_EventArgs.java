/*
 * Wraps one Intent in a final field set once by the constructor, so the getter and the public
 * field both return that same reference.
 */
package com.yy.mobile.plugin.main.events;

import android.content.Intent;

/**
 * IPushClient.java interface onHandlePush() method's arguments
 */
public final class IPushClient_onHandlePush_EventArgs {

    public final Intent intent;

    public IPushClient_onHandlePush_EventArgs(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return this.intent;
    }

}

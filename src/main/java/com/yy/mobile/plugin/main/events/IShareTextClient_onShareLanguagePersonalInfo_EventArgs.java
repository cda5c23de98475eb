/*
 * Wraps one ShareLanguagePersonalInfo in a final field that is assigned once in the constructor.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.share.ShareLanguagePersonalInfo;

/**
 * IShareTextClient.java interface onShareLanguagePersonalInfo() method's arguments
 */
public final class IShareTextClient_onShareLanguagePersonalInfo_EventArgs {

    public final ShareLanguagePersonalInfo shareLanguagePersonalInfo;

    public IShareTextClient_onShareLanguagePersonalInfo_EventArgs(ShareLanguagePersonalInfo shareLanguagePersonalInfo) {

        // The reference is kept as given, with no copy and no null check, so the getter returns
        // exactly the caller's object, even when that is null.
        this.shareLanguagePersonalInfo = shareLanguagePersonalInfo;
    }

    public ShareLanguagePersonalInfo getShareLanguagePersonalInfo() {
        return this.shareLanguagePersonalInfo;
    }

}

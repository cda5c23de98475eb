/*
 * Holds at most one LinkShareModule: startShare creates it for an activity, dismissShare calls
 * share on it, and shareToWeChat destroys it and clears the field.
 */
package com.yy.mobile.yyapi;

import android.app.Activity;

import com.yy.mobile.liveapi.mobilelive.api.ILinkShareModuleApi;
import com.yy.mobile.ui.basicfunction.LinkShareModule;
import com.garvato.core.AbstractBaseCore;

public class LinkShareModuleApiImpl extends AbstractBaseCore implements ILinkShareModuleApi {
    /**
     * Null until startShare runs; each startShare call overwrites the field with a new module.
     */
    public LinkShareModule linkShareModule = null;

    @Override
    public void shareToWeChat() {
        if (linkShareModule != null) {
            linkShareModule.destroy();
            // After the field is cleared, dismissShare does nothing until startShare runs again.
            linkShareModule = null;
        }
    }

    @Override
    public void dismissShare() {
        if (linkShareModule != null) {
            linkShareModule.share();
        }
    }

    @Override
    public void startShare(Activity activity) {
        linkShareModule = new LinkShareModule(activity);
    }
}

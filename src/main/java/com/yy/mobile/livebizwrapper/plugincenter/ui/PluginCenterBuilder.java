/*
 * Builds and shows the plugin center dialog, passing the owner flag and template id to it as
 * fragment arguments. Callers chain create(), setOwner and setTemplateId, then call show, which
 * builds the dialog through buildComponent. The dialog itself comes from the
 * LiveBizPluginCenterApi factory.
 */
package com.yy.mobile.livebizwrapper.plugincenter.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.livebasebiz.api.LiveBizPluginCenterApi;
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponentRoot;
import com.yy.union.builtin.R;

/**
 * 插件中心
 */
public class PluginCenterBuilder {

    public static final String TAG = "PluginCenterBuilder";
    public static final String KEY_IS_OWNER = "key_isowner";
    public static final String KEY_TEMPLATE_ID = "key_templateId";
    public boolean isOwner;
    /**
     * Defaults to 0 when setTemplateId is never called. It is always written into the arguments.
     */
    public long templateId = 0L;

    public static PluginCenterBuilder create() {
        return new PluginCenterBuilder();
    }

    public PluginCenterBuilder setOwner(boolean owner) {
        isOwner = owner;
        return this;
    }

    public PluginCenterBuilder setTemplateId(long templateId) {
        this.templateId = templateId;
        return this;
    }

    public DialogFragment buildComponent(IComponentRoot componentRoot) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_OWNER, isOwner);
        bundle.putLong(KEY_TEMPLATE_ID, templateId);
        // The factory supplies the dialog fragment. Its arguments are set here, before the
        // fragment is shown.
        DialogFragment pluginCenterComponent = LiveBizPluginCenterApi.Factory.get().getPluginCenterComponent(componentRoot);
        pluginCenterComponent.setArguments(bundle);
        //半透
        if (pluginCenterComponent.getDialog() != null && pluginCenterComponent.getDialog().getWindow() != null && pluginCenterComponent.getDialog().getWindow().getDecorView() != null) {
            pluginCenterComponent.getDialog().getWindow().getDecorView().setBackgroundResource(R.drawable.half_bottom_dialog_dark_background);
        }
        return pluginCenterComponent;
    }

    public void show(Activity activity, IComponentRoot root) {
        // Returns silently for an invalid activity, and also for one that is not a
        // FragmentActivity, since showing the dialog needs the support fragment manager.
        if (!ActivityCheckUtils.isActivityValid(activity))
            return;
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        DialogFragment pluginCenterFragment = buildComponent(root);
        // Adds the dialog under the tag "PluginCenterBuilder" through the activity's support
        // fragment manager.
        pluginCenterFragment.show(((FragmentActivity) activity).getSupportFragmentManager(), TAG);
    }

}

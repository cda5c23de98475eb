/*
 * A module-container component that gives its base class the module_box layout id and, through
 * findContainer, the view inside it that holds the modules. The DelegateBind annotation ties it to
 * NoFaceComponentPresenter. It identifies itself to the presenter framework by class name and log
 * tag, and creates a dialog link manager on first request.
 */
package com.yy.social.ui;

import android.view.View;
import android.view.ViewGroup;

import com.yy.android.sniper.annotation.mvp.DelegateBind;
import com.yy.live.livetemplate.ELModuleContainerComponent;
import com.yy.live.livetemplate.ILiveComponentMvpView;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

@DelegateBind(presenter = NoFaceComponentPresenter.class)
public class NoFaceComponent
        extends ELModuleContainerComponent<NoFaceComponentPresenter>
        implements ILiveComponentMvpView {
    public static final String TAG = "NoFaceComponent";

    public DialogLinkManager linkDialogManager;

    public static NoFaceComponent newInstance() {
        MLog.info(TAG, "[NoFaceComponent.newInstance()]");
        return new NoFaceComponent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_box;
    }

    @Override
    public ViewGroup findContainer(View rootView) {
        return (ViewGroup) rootView.findViewById(R.id.layout_module_view_box);
    }

    public DialogLinkManager getLinkDialogManager() {
        // Created on the first call with the context current at that moment; later calls return
        // the same manager.
        if (linkDialogManager == null) {
            linkDialogManager = new DialogLinkManager(getContext());
        }
        return linkDialogManager;
    }

    @Override
    public String getPresenterKey() {
        // The key is the fully qualified class name, so it is the same for every instance.
        return NoFaceComponent.class.getName();
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public Component getComponent() {
        return this;
    }
}

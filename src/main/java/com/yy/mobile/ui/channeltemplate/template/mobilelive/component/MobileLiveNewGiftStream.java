/*
 * Fragment component that hosts gift-stream module views inside layout_module_view_box, with a
 * presenter attached through @DelegateBind. onCreateView lets the superclass inflate the layout,
 * then creates a RichTopAccess, attaches it, puts its view into rl_richtop_view and adds the
 * recommend-tips child fragment. The two setters change the visibility of the RichTopAccess view
 * later, and onDestroyView destroys it.
 */
package com.yy.mobile.ui.channeltemplate.template.mobilelive.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.yy.android.sniper.annotation.mvp.DelegateBind;
import com.yy.live.livetemplate.ELModuleContainerComponent;
import com.yy.live.livetemplate.ILiveComponentMvpView;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.richtop.RichTopAccess;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

@DelegateBind(presenter = MobileLiveNewGiftStreamPresenter.class)
public class MobileLiveNewGiftStream extends ELModuleContainerComponent<MobileLiveNewGiftStreamPresenter> implements ILiveComponentMvpView {

    public static final String TAG = "MobileLiveNewGiftStream";

    /**
     * Set in onCreateView; addRichTopView looks up its container through it.
     */
    public View rootView;

    /**
     * Stays null until onCreateView, which is why the setters check it first.
     */
    public RichTopAccess richTopAccess = null;

    @Override
    public String getPresenterKey() {
        return "com.yy.mobile.ui.channeltemplate.template.mobilelive.component.MobileLiveNewGiftStream";
    }

    @Override
    public ViewGroup findContainer(View rootView) {
        return (ViewGroup) rootView.findViewById(R.id.layout_module_view_box);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_gift_stream;
    }

    @Override
    public Component getComponent() {
        return this;
    }

    @Override
    public String getLogTag() {
        return "MobileLiveNewGiftStream";
    }

    public DialogLinkManager dialogLinkManager;

    /**
     * Created on the first call using the current context, then reused.
     */
    @Override
    public DialogLinkManager getLinkDialogManager() {
        if (dialogLinkManager == null) {
            dialogLinkManager = new DialogLinkManager(getContext());
        }
        return dialogLinkManager;
    }

    /**
     * 是否支持有富榜
     *
     * @return true：支持，false：不支持
     */
    private boolean isRichTopEnabled() {
        return false;
    }

    /**
     * 添加富榜UI
     */
    public void addRichTopView(View view) {
        // A null view is ignored, and nothing happens if the layout has no rl_richtop_view.
        if (view != null) {
            if (rootView.findViewById(R.id.rl_richtop_view) != null) {
                // The view is detached from any old parent first, because Android throws if a view
                // that already has a parent is added again.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                ((RelativeLayout) rootView.findViewById(R.id.rl_richtop_view)).addView(view);
                // The container is shown only once the view has been added.
                rootView.findViewById(R.id.rl_richtop_view).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);

        richTopAccess = new RichTopAccess(RichTopAccess.EnvType.OPEN_LIVE);
        // Any existing web URL is cleared before the fixed value is set.
        if (richTopAccess.getRichWebUrl() != null) {
            richTopAccess.setRichWebUrl("");
        }
        richTopAccess.setRichWebUrl("mobile live");
        // attach comes before create so the access object has the activity before it builds its
        // view.
        richTopAccess.attach(getActivity());
        richTopAccess.create(savedInstanceState, null);
        addRichTopView(richTopAccess.getView());
        addRecomTipsFragment();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (richTopAccess != null) {
            richTopAccess.destroy();
        }
    }

    /**
     * add recommend tips component
     */
    private void addRecomTipsFragment() {
        // The tag lookup stops a second tips fragment being added when the view is created again
        // and the fragment already exists.
        Fragment findFragment = getChildFragmentManager().findFragmentByTag("MobileLiveRecomTipsComponent");
        if (findFragment == null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            MobileLiveRecomTipsComponent fra = MobileLiveRecomTipsComponent.newInstance();
            ft.replace(R.id.basic_live_recomtips_componet, fra, "MobileLiveRecomTipsComponent");
            // commitAllowingStateLoss lets the commit go ahead even after state is saved, but the
            // change can then be lost on restore.
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * 设置富榜显示状态
     *
     * @param isShow
     */
    public void setRichTopStatus(boolean isShow) {
        if (richTopAccess != null && richTopAccess.getView() != null) {
            MLog.info(TAG, "setRichTopStatus: isShow=%s", isShow);
            // INVISIBLE keeps the layout space, whereas GONE would let the space collapse.
            richTopAccess.getView().setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 设置富榜显示状态
     *
     * @param visibility
     */
    public void setRichTopVisibility(int visibility) {
        if (richTopAccess != null && richTopAccess.getView() != null) {
            MLog.info(TAG, "setRichTopVisiblity: visibility=%s", visibility);
            // Passes the visibility value straight through, with 0 as the first argument.
            richTopAccess.setRichTopState(0, visibility);
        }
    }
}

/*
 * Roots the channel template by holding the single active component container. It swaps containers
 * through the activity's support fragment manager and tears down the previous one. A container of
 * a new class is linked to this root, set up with the components maker and oriented for the
 * activity, and a room start-load statistic is reported. A reload request is only a flag here,
 * which BaseViewScene.applyTo reads and clears. Once the container finishes applying, the optional
 * proxy is told that all UI components are done.
 */
package com.duowan.mobile.basemedia.watchlive.template;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.basemedia.watchlive.activity.UpdateChannelParmaProxy;
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsMaker;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.utils.CompatOptional;
import com.yy.minlib.statistics.ICompletionRateStatistic;
import com.yy.mobile.ui.basicchanneltemplate.component.AbstractComponentRoot;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponentContainer;
import com.yy.mobile.util.log.MLog;

import java.util.List;

public class ComponentRoot<T extends AbstractComponentContainer> extends AbstractComponentRoot {

    public Activity activity;

    /**
     * Null until the first container is applied. getComponents dereferences it without a check, so
     * it must not be called before then.
     */
    public T mContainer;
    public ComponentsMaker maker;

    public UpdateChannelParmaProxy proxy;

    /**
     * Set by requestReload, then read and reset by BaseViewScene.applyTo.
     */
    public boolean requestFlag;

    public ComponentRoot(FragmentActivity activity, ComponentsMaker maker) {
        super(activity.getSupportFragmentManager());
        this.activity = activity;
        this.maker = maker;
    }

    private void statisticComponentStartLoad(){
        // Reports only when the statistic service is available.
        CompatOptional.ofNullable(DartsApi.getDartsNullable(ICompletionRateStatistic.class)).notNull(iCompletionRateStatistic -> {
            if(iCompletionRateStatistic != null){
                MLog.info("ComponentRoot","statistic roomStartLoad");
                iCompletionRateStatistic.customizeTagInfo("roomStartLoad","");
            }
        });
    }

    @Override
    public void applyContainer(int transitionId, IComponentContainer container) {
        if (container == null) {
            return;
        }

        T old = this.mContainer;
        // A container of the same class counts as no change. The current container stays, the
        // passed instance is ignored, and nothing is destroyed or set up again.
        boolean change = old == null || old.getClass() != container.getClass();
        MLog.debug("ComponentRoot", "applyContainer change = " + change);
        if( change ) {
            if(old != null) {
                MLog.info("ComponentRoot","oldContainer onContainerDestroy");
                // The old container is destroyed before the new one is set up.
                old.onContainerDestroy();
            }
            statisticComponentStartLoad();
            mContainer = (T) container;
            // The root link, component setup and orientation all happen before the base class
            // applies the container with the transition id.
            mContainer.setTemplate(this);
            mContainer.setup(maker);
            mContainer.setUpOrientation(activity);
            super.applyContainer(transitionId, container);
        }
    }

    @Override
    public void onAttachToTemplate() {

    }

    @Override
    public void onDetachFromTemplate() {
        // Destroys the current container but keeps the reference, so getContainerClz still reports
        // its class afterwards.
        if(mContainer != null){
            mContainer.onContainerDestroy();
        }
    }

    @Override
    public void onContainerApplyDone() {
        super.onContainerApplyDone();
        MLog.info("ComponentRoot","onContainerApplyDone proxy="+proxy);
        // The proxy is optional and may be set at any time through setUpdataChannelParmaProxy.
        if (proxy != null){
            proxy.onAllUIComponentDone();
        }
    }

    @Override
    public List<IComponent> getComponents() {
        return mContainer.getIncludeComponents();
    }


    public Class<? extends AbstractComponentContainer> getContainerClz() {
        if (mContainer != null) {
            return mContainer.getClass();
        }
        return null;
    }

    @Override
    public T getContainer() {
        return mContainer;
    }

    /**
     * The displayed fragment is always the current container, which is null before the first
     * apply.
     */
    @Override
    public final Fragment getContent() {
        return getContainer();
    }


    public ComponentsMaker getMaker() {
        return maker;
    }

    public void requestReload() {
        this.requestFlag = true;
    }

    public void setUpdataChannelParmaProxy(UpdateChannelParmaProxy updataProxy){
        proxy = updataProxy;
    }

    public UpdateChannelParmaProxy getUpdataChannelParmaProxy(){
        return proxy;
    }
}

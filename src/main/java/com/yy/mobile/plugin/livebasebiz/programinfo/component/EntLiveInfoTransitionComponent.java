/*
 * Supplies the fragment shown in this container. createGeneralComponent returns the fragment from
 * the IProgramInfoDiversity core when there is one, or a new EntertainmentLiveInfoComponent
 * otherwise. The chosen fragment is stored in the fragment field so getEntertainmentComponent can
 * return it later.
 */
package com.yy.mobile.plugin.livebasebiz.programinfo.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.duowan.mobile.basemedia.watchlive.template.annotation.ComponentName;
import com.yy.mobile.livebasebiz.IProgramInfoDiversity;
import com.yy.mobile.livebizwrapper.programinfo.component.AbsLiveInfoTransitionComponent;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.ICoreManagerBase;

/**
 * 直播间顶部主播信息组件的过渡容器：
 * 优先使用 IProgramInfoDiversity 提供的组件，没有时使用默认的娱乐直播信息组件。
 */
@ComponentName("主播和官方信息组件（位于头部最左上角）")
public class EntLiveInfoTransitionComponent extends AbsLiveInfoTransitionComponent {

    public static final String TAG = "EntLiveInfoTransitionComponent";

    /**
     * Holds the result of the latest createGeneralComponent call and is null before that call.
     */
    public Fragment fragment;

    @Override
    public Fragment createGeneralComponent() {
        fragment = ICoreManagerBase.getCore(IProgramInfoDiversity.class).getDiversityFragment();
        if (fragment == null) {
            fragment = EntertainmentLiveInfoComponent.newInstance();
        }
        return fragment;
    }

    /**
     * The cast is unchecked at compile time. It returns null before createGeneralComponent has
     * run, and throws ClassCastException if the stored fragment came from IProgramInfoDiversity
     * and is not an EntertainmentLiveInfoComponent.
     */
    public EntertainmentLiveInfoComponent getEntertainmentComponent() {
        return (EntertainmentLiveInfoComponent) fragment;
    }

    public EntLiveInfoTransitionComponent() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        MLog.debug(TAG, "onCreateView: ");
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}

/*
 * Transition container for the love-live info panel: the base transition component asks
 * createGeneralComponent for the fragment to show, and gets a new YYLoveLiveInfoComponent each
 * time.
 */
package com.yy.mobile.ui.programinfo.v2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.yy.mobile.livebizwrapper.programinfo.component.AbsLiveInfoTransitionComponent;
import com.yy.mobile.util.log.MLog;

public class YYLoveLiveInfoTransComponent extends AbsLiveInfoTransitionComponent {
    public static final String TAG = "YYLoveLiveInfoTransComponent";

    @Override
    public Fragment createGeneralComponent() {
        return YYLoveLiveInfoComponent.newInstance();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only logs; the view itself comes from the base transition component.
        MLog.debug(TAG,"onCreateView: ");
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}

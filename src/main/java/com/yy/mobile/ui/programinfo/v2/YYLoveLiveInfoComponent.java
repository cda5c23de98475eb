/*
 * Fragment shown as the love-live info panel, driven by YYLoveLiveInfoPresenter. The presenter
 * calls the two channel-id methods, which act on the channelIdView field from the base class: one
 * sets whether showing is allowed, the other shows or hides it. If that view is null, both methods
 * do nothing. The layout comes from fragment_love_live_info_component.
 */
package com.yy.mobile.ui.programinfo.v2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.yy.android.sniper.annotation.mvp.DelegateBind;
import com.yy.mobile.livebizwrapper.programinfo.component.BaseLiveInfoComponent;
import com.yy.mobile.livebizwrapper.programinfo.widget.ChannelIdView;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

/**
 * @see YYLoveLiveInfoPresenter
 */
@DelegateBind(presenter = YYLoveLiveInfoPresenter.class)
public class YYLoveLiveInfoComponent extends BaseLiveInfoComponent<YYLoveLiveInfoPresenter, IYYLoveLiveInfoView> implements
        IYYLoveLiveInfoView {
    public static final String TAG = "YYLoveLiveInfoComponent";
    public static YYLoveLiveInfoComponent newInstance() {
        return new YYLoveLiveInfoComponent();
    }

    @Override
    public void setChannelIdShowEnabled(boolean enable) {
        // Copied to a local so the null check and the calls below use the same reference.
        ChannelIdView channelIdView = this.channelIdView;
        if (null != channelIdView) {
            channelIdView.setShowEnable(enable);
        }
    }

    @Override
    public void setChannelIdVisible(boolean visible) {
        ChannelIdView channelIdView = this.channelIdView;
        if (null != channelIdView) {
            if (visible) {
                channelIdView.show();
            } else {
                channelIdView.hide();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MLog.info(TAG, "onCreate:");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_love_live_info_component, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

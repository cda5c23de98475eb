/*
 * View contract for the entertainment live-info area that adds ways to show and remove a
 * noble-grade view.
 */
package com.yy.mobile.plugin.livebasebiz.programinfo.view;

import android.view.View;

import com.yy.mobile.livebizwrapper.programinfo.view.IBaseLiveInfoCompView;

public interface IEntertainmentLiveInfoView extends IBaseLiveInfoCompView {
    /**
     * 添加贵族等级数据
     * @param view
     * */
    void addNobleGradeView(View view);

    /**
     * 移除贵族等级数据
     * */
    void hideNobleGradeView();
}

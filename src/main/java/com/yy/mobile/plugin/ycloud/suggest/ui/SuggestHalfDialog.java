/*
 * Runs a two-level half-screen popup for feedback or reporting, with a classification list on top
 * and a detail view that is added under it once a classification is shown. onCreate builds both
 * helper views, and the later lifecycle callbacks (view creation, activity created, results,
 * resume, save, destroy) are passed on to them, so those callbacks depend on onCreate having run
 * first. The back key asks registered key handlers in order, and the title's left button hides a
 * visible detail fragment or else the popup. A forced jump page turns off both of these steps back
 * to the list. Bus events arrive through the generated event binder: a sent feedback closes the
 * popup, and a classification list whose source matches bizType refreshes the list view.
 */
package com.yy.mobile.plugin.ycloud.suggest.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.main.events.ISuggestClient_onSendFeedback_EventArgs;
import com.yy.mobile.plugin.ycloud.suggest.ISuggestClient_onFeedbackClassify_EventArgs;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.basicchanneltemplate.component.BaseHalfPopupComponent;
import com.yy.mobile.util.ImeUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.setting.SuggestClassify;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tv.athena.util.FP;

/**
 * @desc 意见反馈和举报的首页(分类列表页面)和详情页面(原页面,由两页面组成，为二级弹框)
 */
public class SuggestHalfDialog extends BaseHalfPopupComponent {
    public static final String TAG = "SuggestHalfDialog";
    /**
     * 反馈类型详情页面的tag
     */
    public static final String SUGGEST_DETAILED_FRAGMENT_TAG = "LAYOUT_SUGGEST_CLASSIFYDETAILED_FRAGMENT";
    /**
     * 应用来源
     */
    public String appId;
    /**
     * 业务分类
     */
    public String bizType;

    /**
     * 强制跳转某个反馈类型的详情页面
     */
    public String forceJumpPage;

    /**
     * Created in onCreate and null before it; also the target of feedback-classify events.
     */
    public SuggestClassifyFakeView classifyView;
    /**
     * Created in onCreate along with classifyView; its root view is added to contentLayout only by
     * showSuggestClassifyDetailed.
     */
    public SuggestClassifyDetailedFakeView detailedView;
    /**
     * Picks the report or feedback title in onViewCreated.
     */
    public Boolean isReport = false;
    public EventBinder eventBinder;
    /**
     * Orientation recorded at the end of onCreate and compared in onConfigurationChanged.
     */
    public int mOrientation;
    /**
     * Read only in onCreate, where it is logged and passed to the detail view, so it must be set
     * before onCreate to have any effect.
     */
    public String contentPrefix = "";
    public int contentType;
    public int titleType;
    public LinearLayout contentLayout;
    /**
     * Order matters: the back key walks this list from the front and stops at the first handler
     * that returns true.
     */
    public List<SuggestActivity.IKeyInterface> keyInterfaces = new ArrayList();
    // This dialog asks for no bank card, so the number it hands to a submit stays empty.
    public String bankCardNumber = "";
    /**
     * 详情页面Fragment
     */
    public BaseLinkFragment detailFragment;
    /**
     * Defaults are replaced by the constructor and passed to the detail view in onCreate.
     */
    public int selectedIndex = 0;
    public int selectedSubIndex = -1;

    /**
     * Only stores its arguments; no view or listener exists until onCreate and onCreateView run.
     */
    public SuggestHalfDialog(String appId, String bizType, String forceJumpPage, boolean isReport, int contentType, int titleType, int index, int subIndex) {
        this.appId = appId;
        this.bizType = bizType;
        this.forceJumpPage = forceJumpPage;
        this.contentType = contentType;
        this.isReport = isReport;
        this.titleType = titleType;
        selectedIndex = index;
        selectedSubIndex = subIndex;
    }

    /**
     * 移除所有监听Activity返回按键的监听回调
     */
    private void clearKeyInterfaces() {
        // Called from onDestroy so the list no longer holds the registered handlers.
        this.keyInterfaces.clear();
    }

    /**
     * 隐藏详情Fragment;
     */
    public void hideDetailedFragment() {
        // The literal matches SUGGEST_DETAILED_FRAGMENT_TAG, and the lookup uses the activity's
        // fragment manager, so getActivity() must be non-null here.
        SuggestClassifyDetailedFragment detailedFragment = (SuggestClassifyDetailedFragment)this.getActivity().getSupportFragmentManager().findFragmentByTag("LAYOUT_SUGGEST_CLASSIFYDETAILED_FRAGMENT");
        if (detailedFragment != null && !detailedFragment.isHidden()) {
            // commitAllowingStateLoss lets the hide go through even after the activity saved its
            // state, at the cost of that change possibly not being kept.
            this.getActivity().getSupportFragmentManager().beginTransaction().hide(detailedFragment).commitAllowingStateLoss();
        }
    }

    /**
     * 是否显示详情Fragment;
     */
    public boolean isDetailedFragmentShowing() {
        SuggestClassifyDetailedFragment detailedFragment = (SuggestClassifyDetailedFragment)this.getActivity().getSupportFragmentManager().findFragmentByTag("LAYOUT_SUGGEST_CLASSIFYDETAILED_FRAGMENT");
        // A fragment that was added but hidden counts as not showing.
        return detailedFragment != null && !detailedFragment.isHidden();
    }

    /**
     * 是否设置了强制跳转的详情页面
     */
    public boolean hasForceJumpPage() {
        // Both null and "" count as no forced jump page.
        return !TextUtils.isEmpty(this.forceJumpPage);
    }

    @Override
    public int getContentType() {
        return contentType;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ycloud_layout_suggest_half_dialog;
    }

    @Override
    public int getTitleType() {
        return this.titleType;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on detailedView created in onCreate.
        this.detailedView.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        MLog.debug(TAG, "onActivityResult");

        // 分发到detailView中（本质上是Fragment#onActivityResult的callback）
        SuggestClassifyDetailedFragment detailedFragment = (SuggestClassifyDetailedFragment)this.getActivity().getSupportFragmentManager().findFragmentByTag("LAYOUT_SUGGEST_CLASSIFYDETAILED_FRAGMENT");
        // Caches the found fragment, or null, so onDestroy can tear it down later.
        this.detailFragment = detailedFragment;
        if (detailedFragment != null) {
            detailedFragment.onActivityResult(requestCode, resultCode, intent);
        }
        // The result goes to both the fragment and the detail view, each only if present.
        if (null != detailedView) {
            detailedView.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only an orientation change closes the popup, and other configuration changes keep it.
        // Example: recorded portrait, rotated to landscape, so the values differ and it is
        // dismissed.
        if (mOrientation != newConfig.orientation) {
            MLog.info(TAG, "onConfigurationChanged");
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MLog.info(TAG, "appId = " + appId + ", forceJumpPage = " + forceJumpPage +
                ", contentPrefix = " + contentPrefix);
        // The log above still shows the original value. From here on, this appId literal is
        // replaced by an empty string.
        if ("yymand".equals(appId)) {
            appId = "";
        }
        // The statistic event is sent only when the core is registered, once per onCreate.
        if (CoreFactory.getCore(IHiidoStatisticCore.class) != null) {
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("50206", "0003");
        }
        classifyView = new SuggestClassifyFakeView(this.getActivity(), bizType, forceJumpPage, this);
        classifyView.onCreate(savedInstanceState);

        // restoreState gets the same bundle that onSaveInstanceState fills through detailedView,
        // and it is null on first creation.
        detailedView = new SuggestClassifyDetailedFakeView(this.getActivity(), contentPrefix, this, selectedIndex,selectedSubIndex);
        detailedView.restoreState(savedInstanceState);
        // Taken after the views are built and used later as the baseline for
        // onConfigurationChanged.
        mOrientation = mContext.getResources().getConfiguration().orientation;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Repeat count 0 skips auto-repeats from a held key. With a forced jump page, no
                // handler is consulted.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && !SuggestHalfDialog.this.hasForceJumpPage()) {
                    Iterator iterator = SuggestHalfDialog.this.keyInterfaces.iterator();
                    while(iterator.hasNext()) {
                        SuggestActivity.IKeyInterface keyInterface = (SuggestActivity.IKeyInterface)iterator.next();
                        // Handlers after the first one that returns true are not asked.
                        if (keyInterface.handleBackKey()) {
                            break;
                        }
                    }
                }

                return false;
            }
        });
        return dialog;
    }
    @Override
    public void onCreateView(LayoutInflater inflater, LinearLayout layout, Bundle savedInstanceState) {
        super.onCreateView(inflater, layout, savedInstanceState);
        View view = classifyView.createView(inflater, layout, savedInstanceState);
        contentLayout = (LinearLayout) layout.findViewById(R.id.ll_content);
        // Index 0 keeps the classification list first, so the detail root added later by
        // showSuggestClassifyDetailed lands below it.
        contentLayout.addView(view, 0);
        detailedView.onCreateView(inflater, layout, savedInstanceState);

        this.setTitleLeftBtnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The keyboard is hidden only for a valid activity, and any Throwable is logged so
                // the back navigation below still runs.
                if (SuggestHalfDialog.this.checkActivityValid()) {
                    try {
                        ImeUtil.hideIME(SuggestHalfDialog.this.getActivity());
                    } catch (Throwable throwable) {
                        MLog.errorWithThrowable(SuggestHalfDialog.TAG, throwable);
                    }
                }

                // With a forced jump page there is no list to step back to, so the popup itself is
                // hidden even when the detail fragment is visible.
                if (!SuggestHalfDialog.this.hasForceJumpPage() && SuggestHalfDialog.this.isDetailedFragmentShowing()) {
                    SuggestHalfDialog.this.hideDetailedFragment();
                } else {
                    SuggestHalfDialog.this.hide();
                }
            }
        });
    }
    @Override
    public void onDestroy() {
        // Handlers are cleared before the base teardown, then the fragment cached by
        // onActivityResult is destroyed and released.
        this.clearKeyInterfaces();
        if (this.detailFragment != null) {
            this.detailFragment.onDestroy();
            this.detailFragment = null;
        }
        super.onDestroy();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The detail view is destroyed with the popup's views, not in onDestroy.
        this.detailedView.onDestroy();
    }
    @Override
    public void onOrientationChanged(boolean isLandScape) {
        super.onOrientationChanged(isLandScape);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Every resume resets the detail view's commit state.
        detailedView.resetCommitState();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        detailedView.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // isReport chooses between the report and feedback title strings.
        this.setTitle(this.isReport ? this.getString(R.string.ycloud_str_report_page_title) : this.getString(R.string.ycloud_str_feedback_page_title));
        this.detailedView.onViewCreated(view, savedInstanceState);
    }

    /**
     * 显示反馈类型的详情页面
     */
    public void showSuggestClassifyDetailed(SuggestClassify suggestClassify) {
        // FP.size is used only for the log.
        MLog.debug(TAG, "showSuggestClassifyDetailed: size = " + FP.size(suggestClassify.getmClassify()));
        // The detail root is appended after the classification list that sits at index 0.
        this.contentLayout.addView(this.detailedView.getRootView());
        this.detailedView.updateClassify(suggestClassify);
    }
    /**
     * 添加监听Activity返回按钮
     */
    public void addIKeyEvent(SuggestActivity.IKeyInterface iKey) {
        // A null handler is ignored.
        if (iKey != null) {
            MLog.debug(TAG, "setIKeyEvent IKeyInterface = " + iKey.toString());
            keyInterfaces.add(iKey);
        }
    }

    public void addIKeyEventAt(SuggestActivity.IKeyInterface iKey, int index) {
        if (iKey != null) {
            MLog.debug(TAG, "setIKeyEvent IKeyInterface = " + iKey.toString() + " index = " + index);
            // index must lie from 0 to the current size, or List.add throws
            // IndexOutOfBoundsException.
            keyInterfaces.add(index, iKey);
        }
    }

    /**
     * 移除监听Acticity返回按钮
     */
    public void removeIKeyEvent(SuggestActivity.IKeyInterface iKey) {
        if (this.keyInterfaces.contains(iKey)) {
            MLog.debug(TAG, "removeIKeyEvent IKeyInterface = " + iKey.toString());
            // List.remove drops only the first matching entry if the same handler was added twice.
            this.keyInterfaces.remove(iKey);
        }
    }

    /**
     * 监听是否有反馈信息提交成功;
     */
    public void onSendFeedback(ISuggestClient_onSendFeedback_EventArgs event) {
        MLog.info(TAG, "onSendFeedback");
        // The detail view gets the event before the activity check, so it is told even when the
        // popup is not hidden.
        detailedView.onSendFeedback(event);

        if (!this.checkActivityValid()) {
            return;
        }

        this.hide();
    }

    /**
     * 监听是否有反馈类型列表的变动;
     */
    public void onFeedbackClassify(ISuggestClient_onFeedbackClassify_EventArgs eventArgs) {
        String source=eventArgs.getSource();
        MLog.debug(TAG, "onFeedbackClassify: bizType = " +source+", mBizType="+bizType);
        // Events for another source are ignored; TextUtils.equals also matches when both values
        // are null.
        if(!TextUtils.equals(source,bizType)){
            return;
        }
        classifyView.onFeedbackClassify(eventArgs);
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is built lazily and reused, and bindEvent's own guard keeps repeated binds
        // from registering twice.
        if (this.eventBinder == null) {
            this.eventBinder = new SuggestHalfDialog$$EventBinder();
        }

        this.eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Unbinding happens only if a binder was ever created.
        if (this.eventBinder != null) {
            this.eventBinder.unBindEvent();
        }
    }
}

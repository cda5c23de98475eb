/*
 * Hosts the feedback or report flow. A classify fragment fills one container at creation, and a
 * detailed fragment is added to a second container on demand, then hidden and shown again rather
 * than recreated. Fragments register back-key handlers in keyInterfaces, which onKeyDown consults
 * in list order unless a forced jump page is set; the title-bar back button either hides the
 * detailed fragment or finishes. Launch values are written into the public fields by the injector,
 * and the bus binder calls onSendFeedback, which closes the activity once feedback is sent.
 */
package com.yy.mobile.plugin.ycloud.suggest.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.login.activity.BaseDarkModeActivity;
import com.yy.mobile.plugin.main.events.ISuggestClient_onSendFeedback_EventArgs;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.widget.SimpleRightTextTitleBar;
import com.yy.mobile.util.ImeUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.setting.ISuggestCore;
import com.garvato.core.setting.SuggestClassify;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.ArrayList;
import java.util.List;

/**
 * 建议Activity
 * */
public class SuggestActivity extends BaseDarkModeActivity {
    public static final String TAG = "SuggestActivity";

    public static final String classifyFragmentTag = "layout_suggest_classify_fragment";
    public static final String detailedFragmentTag = "LAYOUT_SUGGEST_CLASSIFYDETAILED_FRAGMENT";

    /**
     * Static, so it is shared across instances and keeps the last injected value; onCreate turns
     * the value "yymand" into the empty string.
     */
    public static String appId;

    public Boolean mIsBugReport = false; // 是否进入举报页面

    public String forceJumpPage = ""; // 强制跳转页面

    public String contentPrefix = ""; // 详描页面的内容前缀

    /**
     * Back-key handlers are asked in list order, and the first one returning true ends the search,
     * so position decides priority.
     */
    public List<IKeyInterface> keyInterfaces = new ArrayList<>();
    public BaseLinkFragment currentFragment;

    public boolean hasForceJumpPage() {
        return !TextUtils.isEmpty(forceJumpPage);
    }

    /**
     * Hides rather than removes, so the fragment and its state are kept for the next
     * showDetailedFragment; does nothing when it was never added or is already hidden.
     */
    public void hideDetailedFragment() {
        SuggestClassifyDetailedFragment detailedFragment = (SuggestClassifyDetailedFragment)
                getSupportFragmentManager().findFragmentByTag(detailedFragmentTag);
        if (detailedFragment != null && !detailedFragment.isHidden()) {
            getSupportFragmentManager().beginTransaction().hide(detailedFragment).commitAllowingStateLoss();
        }
    }

    public boolean isDetailedFragmentShowing() {
        SuggestClassifyDetailedFragment detailedFragment = (SuggestClassifyDetailedFragment)
                getSupportFragmentManager().findFragmentByTag(detailedFragmentTag);
        return detailedFragment != null && !detailedFragment.isHidden();
    }

    /**
     * Uses replace, so any fragment already in the container is swapped out; the forced jump page
     * is handed to the new fragment.
     */
    private void showClassifyFragment() {
        SuggestClassifyFragment classifyFragment = SuggestClassifyFragment.newInstance(forceJumpPage);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_suggest_classify_fragment, classifyFragment, classifyFragmentTag)
                .commitAllowingStateLoss();
    }

    /**
     * Reuses the fragment found by tag, so the content prefix is applied only when that fragment
     * is first created. The classify is pushed to both the suggest core and the fragment on every
     * call. An already-added fragment is just shown; otherwise it is added to the second container
     * under the tag that later lookups use.
     */
    public SuggestClassifyDetailedFragment showDetailedFragment(SuggestClassify classify) {
        FragmentTransaction ftl = getSupportFragmentManager().beginTransaction();

        SuggestClassifyDetailedFragment detailedFragment = (SuggestClassifyDetailedFragment)
                getSupportFragmentManager().findFragmentByTag(detailedFragmentTag);
        CoreFactory.getCore(ISuggestCore.class).setClassify(classify);

        if (detailedFragment == null) {
            detailedFragment = SuggestClassifyDetailedFragment.newInstance(contentPrefix);
            detailedFragment.setClassify(classify);
        } else {
            detailedFragment.setClassify(classify);
        }

        if (detailedFragment.isAdded()) {
            ftl.show(detailedFragment).commitAllowingStateLoss();
        } else {
            ftl.add(R.id.layout_suggest_classify_detailed_fragment,
                    detailedFragment, detailedFragmentTag).commitAllowingStateLoss();
        }
        return detailedFragment;
    }

    public interface IKeyInterface {
        /**
         * 处理返回键，返回 true 表示已消费
         */
        boolean handleBackKey();
    }

    private void clearKeyInterfaces() {
        keyInterfaces.clear();
    }

    /**
     * fragment中继事件
     *
     * @param iKeyInterface
     */
    public void addIKeyEvent(IKeyInterface iKeyInterface) {
        if (iKeyInterface != null) {
            if (MLog.isDebuggable3())
                MLog.debug(TAG, "setIKeyEvent IKeyInterface = " + iKeyInterface.toString());
            keyInterfaces.add(iKeyInterface);
        }
    }

    /**
     * Inserts at index, so a handler can be placed ahead of others in back-key order; the index
     * must lie between 0 and the list size, or List.add throws.
     */
    public void addIKeyEventAt(IKeyInterface iKeyInterface, int index) {
        if (iKeyInterface != null) {
            if (MLog.isDebuggable3())
                MLog.debug(TAG, "setIKeyEvent IKeyInterface = " + iKeyInterface.toString() + " index = " + index);
            keyInterfaces.add(index, iKeyInterface);
        }
    }

    /**
     * Removal goes by equals, and a handler that was never registered is ignored.
     */
    public void removeIKeyEvent(IKeyInterface iKeyInterface) {
        if (keyInterfaces.contains(iKeyInterface)) {
            if (MLog.isDebuggable3())
                MLog.debug(TAG, "removeIKeyEvent IKeyInterface = " + iKeyInterface.toString());
            keyInterfaces.remove(iKeyInterface);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a first, unrepeated back press is offered to the handlers, and none are asked when
        // a forced jump page is set. When a handler consumes the press, super is skipped, so the
        // default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && !hasForceJumpPage()) {
            for (IKeyInterface iKeyInterface : keyInterfaces) {
                if (iKeyInterface.handleBackKey()) {
                    return false;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MLog.debug(TAG, "onActivityResult");

        // Forwards the result to the detailed fragment found by tag and keeps it in
        // currentFragment; nothing is forwarded when that fragment was never added.
        currentFragment = (SuggestClassifyDetailedFragment) getSupportFragmentManager().findFragmentByTag(detailedFragmentTag);
        if (currentFragment != null)
            currentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ycloud_layout_suggest_activity);
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.color_white));

        MLog.info(TAG, "appId = " + appId);
        MLog.info(TAG, "forceJumpPage = " + forceJumpPage);
        MLog.info(TAG, "contentPrefix = " + contentPrefix);

        // The value "yymand" is treated as no app id and stored as the empty string for later
        // readers of the static field.
        if ("yymand".equals(appId)) {
            appId = "";
        }

		SimpleRightTextTitleBar titleBar = findViewById(R.id.title_bar);
		if (null != CoreFactory.getCore(IHiidoStatisticCore.class)){
			CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("50206", "0003");
		}
        titleBar.setTitlte(mIsBugReport ? getString(R.string.ycloud_str_report_page_title)
                : getString(R.string.ycloud_str_feedback_page_title));
        titleBar.setLeftBtnWithListener(R.drawable.icon_nav_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkActivityValid()) {
                    try {
                        // 退出前先收起软键盘
                        ImeUtil.hideIME(SuggestActivity.this);

                    } catch (Throwable ex) {
                        MLog.errorWithThrowable(TAG, ex);
                    }

                }
                // With a forced jump page the button always finishes; otherwise a visible detailed
                // fragment is hidden first, so a second tap finishes.
                if (hasForceJumpPage()) {
                    finish();
                } else {
                    if (!isDetailedFragmentShowing()) {
                        finish();
                    } else {
                        hideDetailedFragment();
                    }
                }
            }
        });
        showClassifyFragment();
    }

    @Override
    public void onDestroy() {
        clearKeyInterfaces();
        if (currentFragment != null) {
            currentFragment.onDestroy();
            currentFragment = null;
        }
        super.onDestroy();
    }

    /**
     * Runs from the event binder once feedback has been sent, and finishes only while
     * checkActivityValid reports the activity usable.
     */
    public void onSendFeedback(ISuggestClient_onSendFeedback_EventArgs event) {
        MLog.info(TAG, "onSendFeedback");
        if (!checkActivityValid()) {
            return;
        }
        finish();
    }

    public EventBinder mEventBinder;

    /**
     * The binder is created once and reused across bind and unbind cycles.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mEventBinder == null) {
            mEventBinder = new SuggestActivity$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }

}

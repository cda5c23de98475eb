/*
 * Shows one category of message history in a pull-to-refresh list, with a MessageHistoryPresenter
 * doing the loading and calling back through the IMessageHistoryView methods here. onCreate builds
 * the presenter from the launch intent or saved state before the title bar and list are set up,
 * because both of those read from the presenter (title, hasMore, bindListView). Tapping the centre
 * title opens a MenuPopupWindow, and the chosen entry switches the presenter's classify id. The
 * lifecycle hooks pass refresh, back, save and dispose on to the same presenter. The static start
 * methods are the entry points and pack the extras that restoreArguments receives.
 */
package com.yy.mobile.ui.messagenotifycenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.mobile.bizmodel.login.ILoginCore;
import com.yy.mobile.bizmodel.login.LoginStateType;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.ui.baseact.BaseDarkModeActivity;
import com.yy.mobile.ui.messagenotifycenter.menu.MenuPopupWindow;
import com.yy.mobile.ui.messagenotifycenter.statistic.InteractiveStatistic;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.ui.widget.EndlessListScrollListener;
import com.yy.mobile.ui.widget.SimpleRightTextTitleBar;
import com.yy.mobile.ui.widget.StatusLayout;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;

/**
 * 消息历史
 */
public class InteractiveMessageActivity extends BaseDarkModeActivity implements IMessageHistoryView {

    public static final String TAG = "InteractiveMessageActivity";

    /**
     * Checked in onActivityResult: a login result with this code and LOGIN_ON_BACK_KEY set to true
     * closes this screen.
     */
    public static final int REQUEST_CODE_LOGIN = 12;
    public static final String LOGIN_ON_BACK_KEY = "LoginOnBack";

    public IMessageHistoryPresenter presenter;
    public SimpleRightTextTitleBar titleBar;
    public TextView centerTitleView;

    @Override
    public void showTitleRes(int res) {
        if (!checkActivityValid()) return;
        String title = getString(res);
        Toast.makeText(getContext(), title, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        showNoData(R.drawable.no_message_bg, R.string.str_msg_no);
    }

    @Override
    public void showEmptyData() {
        showNoData(R.drawable.no_message_bg, R.string.no_data_mesaage);
    }

    @Override
    public View.OnClickListener getLoadListener() {
        //重新加载CLICK
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry listener reruns presenter.init(), the full initial load, not
                // refresh().
                presenter.init();
            }
        };
    }

    @Override
    public void showOkCancelDialog(OkCancelDialogListener listener) {
    }

    //登录通用逻辑1
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to REQUEST_CODE_LOGIN is handled; Bundle.getBoolean defaults to
        // false when the key is absent, so only an explicit true finishes this screen.
        if (requestCode == REQUEST_CODE_LOGIN && resultCode == RESULT_OK) {
            boolean loginOnBack = data.getExtras().getBoolean(InteractiveMessageActivity.LOGIN_ON_BACK_KEY);
            if (loginOnBack) {
                this.finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_history);
        presenter = new MessageHistoryPresenter(this);
        // restoreArguments gets both the saved Bundle (null on a first launch) and the intent, so
        // it must run before initTitleBar and initListView, which read the title, hasMore and the
        // list binding from the presenter.
        presenter.restoreArguments(savedInstanceState, getIntent());

        initTitleBar();
        initListView();
    }

    //初始化titleBar
    private void initTitleBar() {
        titleBar = (SimpleRightTextTitleBar) findViewById(R.id.message_history_title_bar);
        // The back arrow tells the presenter about the back navigation before finishing, the same
        // notice onKeyDown sends for the hardware Back key.
        titleBar.setLeftBtnWithListener(R.drawable.icon_nav_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onBackPress();
                InteractiveMessageActivity.this.finish();
            }
        });
        LayoutInflater inflater = getLayoutInflater();
        // Inflated without a parent; setCenterView attaches it to the title bar below.
        View centerTitleLayoutView = inflater.inflate(R.layout.message_titlebar_center_view, null);
        centerTitleView = (TextView) centerTitleLayoutView.findViewById(R.id.interactive_title_center_text);
        centerTitleView.setText(presenter.getTitle());
        //点击CenterTitle
        centerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuPopup();
            }
        });
        titleBar.setCenterView(centerTitleLayoutView);
        // The ignore text button is added only when presenter.hasMore() is true at creation time,
        // and this class does not check it again later.
        if (presenter.hasMore()) {

            titleBar.setRightTextWithListener(getString(R.string.str_msg_ignore),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showIgnoreDialog();
                        }
                    });
        }
    }

    //忽略时确认对话框
    private void showIgnoreDialog() {
        getDialogLinkManager().showDialog(new OkCancelDialog(getString(R.string.str_msg_ignore_content), true, new OkCancelDialogListener() {
            @Override
            public void onOk() {
                if (null != presenter) {
                    // Confirming the ignore dialog reloads from the first page through the
                    // presenter; cancelling does nothing.
                    presenter.loadFirstPage();
                }
            }

            @Override
            public void onCancel() {

            }
        }));
    }

    //初始化ListView
    private void initListView() {
        PullToRefreshListView pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_message_history);
        pullToRefreshListView.setHeaderBackgroundColor(getResources().getColor(R.color.common_f1_color));
        EndlessListScrollListener endlessListScrollListener = new EndlessListScrollListener((StatusLayout) findViewById(R.id.message_status_layout));
        // The list and an EndlessListScrollListener built on the message_status_layout
        // StatusLayout are handed to the presenter together in one bindListView call.
        presenter.bindListView(pullToRefreshListView, endlessListScrollListener);
    }

    //点击Title，显示Menu
    private void showMenuPopup() {
        // 小箭头改变方向
        Drawable downDrawable = getResources().getDrawable(R.drawable.menu_down_btn_down);
        // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set to
        // its minimum size first.
        downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(), downDrawable.getMinimumHeight());

        centerTitleView.setCompoundDrawables(null, null, downDrawable, null);
        int[] location = new int[2];
        centerTitleView.getLocationOnScreen(location);
        MenuPopupWindow popupWindow = new MenuPopupWindow(this, centerTitleView.getText().toString(), presenter.getTitle());
        // The popup is anchored to the title bar, top and centred, at a y offset equal to the
        // title text's top on screen plus its height, so it opens just below the text; for
        // example, a top of 60 and a height of 40 give 100.
        popupWindow.showAtLocation(titleBar, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, location[1] + centerTitleView.getHeight());

        popupWindow.setItemChangedListener(new MenuPopupWindow.OnMenuItemChanged() {
            @Override
            public void onItemSelected(String title, int position) {
                // The menu position is used directly as both the statistic type and the
                // presenter's classify id.
                InteractiveStatistic.statisticByType(position);
                centerTitleView.setText(title);
                presenter.setClassifyId(position);
            }
        });
        if (presenter != null) {
            // The menu entries come from the presenter's classify names and are filled in after
            // the popup is already showing.
            popupWindow.updateMenu(presenter.getClassifyNames());
        }
    }


    @Override
    public void onDestroy() {
        presenter.dispose();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs only for Back, and every key is still passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            presenter.onBackPress();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        MLog.info(TAG, "onRestart");
        // Coming back from another screen reloads the list through presenter.refresh().
        presenter.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The login check runs on every resume, not only at creation.
        checkLogin();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter writes its state into this Bundle, and onCreate hands the same Bundle back
        // to restoreArguments when the activity is recreated.
        presenter.onSaveInstanceState(outState);
    }

    //登录通用逻辑2
    private void checkLogin() {
        // Nothing happens for a logged-in user; otherwise showLoginDialog() is called.
        if (!LoginUtil.isLogined()) {
            if (CoreFactory.getCore(ILoginCore.class).isTryAutoLogin() &&
                    (LoginUtil.getLoginState() == LoginStateType.NotLogin
                            || LoginUtil.getLoginState() == LoginStateType.Disconnect
                            || LoginUtil.getLoginState() == LoginStateType.Failed)) {
                showLoginDialog();
            } else {
                showLoginDialog();
            }
        }
    }

    /**
     * 加载全部互动消息
     *
     * @param context
     */
    public static void startAllInteractive(Context context) {
        // Opens with classify id 1 and this fixed title, no right title button, and
        // update_with_back set to true.
        startWithParams(context, "全部互动消息", 1, false, true);
    }

    /**
     * 加载全部系统通知
     *
     * @param context
     */
    public static void startAllSystem(Context context) {
        // Opens with classify id 0; the other flags are the same as in startAllInteractive.
        startWithParams(context, "全部系统通知", 0, false, true);
    }

    /**
     * 外部加载的入口
     *
     * @param context
     * @param title
     * @param classifyId
     * @param canShowRightTitleBtn
     * @param updateWithBack
     */
    public static void startWithParams(Context context, String title, int classifyId, boolean canShowRightTitleBtn, boolean updateWithBack) {
        // Extras go under fixed keys: title, classifyId, canShorRightTitleBtn (spelled as here)
        // and update_with_back. onCreate passes this intent to restoreArguments, so these key
        // strings are what the presenter receives.
        Intent intent = new Intent(context, InteractiveMessageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("classifyId", classifyId);
        intent.putExtra("canShorRightTitleBtn", canShowRightTitleBtn);
        intent.putExtra("update_with_back", updateWithBack);
        NavigationUtils.startIntentFromBase(context, intent);
    }

}

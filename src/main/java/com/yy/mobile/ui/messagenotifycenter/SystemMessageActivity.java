/*
 * Screen showing the system message history; it acts as the IMessageHistoryView and leaves loading
 * and paging to a MessageHistoryPresenter. onCreate builds the presenter and restores its
 * arguments from saved state and intent before building the title bar and binding the list, the
 * order the presenter needs. The title bar offers back navigation, a center title that opens a
 * menu popup, and a right-hand text label. onResume prompts for login when the user is not logged
 * in, and onDestroy disposes the presenter before the base class tears down.
 */
package com.yy.mobile.ui.messagenotifycenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.mobile.bizmodel.login.ILoginCore;
import com.yy.mobile.bizmodel.login.LoginStateType;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.ui.BaseActivity;
import com.yy.mobile.ui.messagenotifycenter.menu.MenuPopupWindow;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.ui.widget.EndlessListScrollListener;
import com.yy.mobile.ui.widget.SimpleRightTextTitleBar;
import com.yy.mobile.ui.widget.StatusLayout;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;

public class SystemMessageActivity extends BaseActivity implements IMessageHistoryView {
    public static final String TAG = "SystemMessageActivity";
    /**
     * Checked in onActivityResult: an OK result with LoginOnBack set closes this screen.
     */
    public static final int REQUEST_LOGIN = 12;

    public SimpleRightTextTitleBar titleBar;
    public TextView titleCenterText;
    public IMessageHistoryPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_history);
        // restoreArguments must precede initListView: it creates the internal presenter and starts
        // the first query, and bindListView then attaches that presenter's adapter.
        presenter = new MessageHistoryPresenter(this);
        presenter.restoreArguments(savedInstanceState, getIntent());

        initTitleBar();
        initListView();
    }

    @Override
    public void onDestroy() {
        // The presenter's posted runnables and subscriptions are removed before the base class
        // destroys the activity.
        presenter.dispose();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.onSaveInstanceState(outState);
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.message_history_title_bar);
        titleBar.setLeftBtnWithListener(R.drawable.icon_nav_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the classify id, when enabled, before finishing, as a hardware back
                // press does through onKeyDown.
                presenter.onBackPress();
                finish();
            }
        });

        View centerTitle = getLayoutInflater().inflate(R.layout.message_titlebar_center_view, null);
        titleCenterText = centerTitle.findViewById(R.id.interactive_title_center_text);
        titleCenterText.setText(getString(R.string.str_msg_system));
        titleCenterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMenuPopup();
            }
        });
        titleBar.setCenterView(centerTitle);


        View rightTitle = getLayoutInflater().inflate(R.layout.layout_simple_text_title_right, null);
        TextView rightTitleText = rightTitle.findViewById(R.id.simple_text_title_right);
        rightTitleText.setText(getString(R.string.str_msg_clear));
        rightTitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        titleBar.setRightView(rightTitle);
    }

    private void showMenuPopup() {
        // Explicit bounds are needed because setCompoundDrawables draws nothing for a drawable
        // whose bounds were never set.
        Drawable drawable = getResources().getDrawable(R.drawable.menu_down_btn_down);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleCenterText.setCompoundDrawables(null, null, drawable, null);
        MenuPopupWindow popupWindow = new MenuPopupWindow(this, titleCenterText.getText().toString());

        {
            // The popup opens just under the center title: the y offset is the title's screen top
            // plus its height, e.g. a title at y=60 with height 48 gives 108.
            int[] location = new int[2];
            titleCenterText.getLocationOnScreen(location);
            popupWindow.showAtLocation(titleBar, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, titleCenterText.getHeight() + location[1]);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        checkLoginState();
    }

    private void checkLoginState() {
        // Every not-logged-in state ends in showLoginDialog, whatever the auto-login state.
        if (!LoginUtil.isLogined()) {
            if (CoreFactory.getCore(ILoginCore.class).isTryAutoLogin()
                    && (LoginUtil.getLoginState() == LoginStateType.NotLogin ||
                    LoginUtil.getLoginState() == LoginStateType.Disconnect ||
                    LoginUtil.getLoginState() == LoginStateType.Failed)) {
                showLoginDialog();
            } else {
                showLoginDialog();
            }
        }
    }

    private void initListView() {
        PullToRefreshListView listView = findViewById(R.id.lv_message_history);
        // The scroll listener reports its loading state through the status layout; the presenter
        // installs it on the list and sets its endless-load callbacks.
        EndlessListScrollListener scrollListener = new EndlessListScrollListener((StatusLayout) findViewById(R.id.message_status_layout));
        presenter.bindListView(listView, scrollListener);
    }

    @Override
    public void showTitleRes(int resString) {
        // No toast is shown once checkActivityValid reports the activity unusable.
        if (!checkActivityValid()) {
            return;
        }
        Toast.makeText(getContext(), getString(resString), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showOkCancelDialog(OkCancelDialogListener listener) {
        getDialogLinkManager().showDialog(new OkCancelDialog(getString(R.string.str_msg_clear_content), true, listener));
    }

    @Override
    public void showEmptyData() {
        showNoData(R.drawable.no_message_bg, R.string.no_data_mesaage);
    }

    @Override
    public View.OnClickListener getLoadListener() {
        // Reload calls presenter.init(), which reloads from the top and re-arms the 10-second
        // timeout.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.init();
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN) {
            if (resultCode == RESULT_OK) {
                // getExtras() is dereferenced directly, so an OK result must carry extras; a
                // missing LoginOnBack key reads as false.
                Boolean isLoginOnBack = data.getExtras().getBoolean("LoginOnBack");
                if (isLoginOnBack) {
                    finish();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent kEvent) {
        // Only the back key reports the classify id.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            presenter.onBackPress();
        }
        return super.onKeyDown(keyCode, kEvent);
    }

    /**
     * Opens the screen for all system notifications, with classifyId -1 and the title in the same
     * extras keys that restoreState reads.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SystemMessageActivity.class);
        intent.putExtra("title", "全部系统通知");
        intent.putExtra("classifyId", -1);

        NavigationUtils.startIntentFromBase(context, intent);
    }
}

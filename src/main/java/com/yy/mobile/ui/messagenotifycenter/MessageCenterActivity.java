/*
 * Message-center screen. onCreate creates a MessageCenterPresenter, calls its onCreate, then
 * builds the title bar and hands the pull-to-refresh list to the presenter, which reports back
 * through the IMessageCenterView methods here. Retry, resume and destroy are passed on to the
 * presenter, and each resume also checks login and shows the login dialog to a signed-out user.
 */
package com.yy.mobile.ui.messagenotifycenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.mobile.bizmodel.login.ILoginCore;
import com.yy.mobile.bizmodel.login.LoginStateType;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.ui.BaseActivity;
import com.yy.mobile.ui.widget.SimpleTitleBar;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.NetworkUtils;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;

/**
 * 消息中心
 */
public class MessageCenterActivity extends BaseActivity implements IMessageCenterView {

    public static final String TAG = "MessageCenterActivity";

    /**
     * Compared in onActivityResult: a successful login result with "LoginOnBack" set to true
     * finishes this screen.
     */
    public static final int REQUEST_CODE_LOGIN = 0xf6;
    public static final String LOGIN_SUCCEED_KEY = "LOGIN_SUCCEED_FROM_MES_CENTER";

    public IMessageCenterPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        presenter = new MessageCenterPresenter(this);
        presenter.onCreate();

        initTitleBar();
        initListView();
    }

    private void initTitleBar() {
        SimpleTitleBar titleBar = (SimpleTitleBar) findViewById(R.id.message_center_title_bar);
        titleBar.setTitlte(getString(R.string.str_msg_center));
        titleBar.setLeftBtnWithListener(R.drawable.icon_nav_back,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MessageCenterActivity.this.finish();
                    }
                }
        );

        // The right-hand view is inflated without a parent and attached by setRightView; it shows
        // the ignore label at text size 16 and calls presenter.loadMore() when tapped.
        View rightTitleView = getLayoutInflater().inflate(R.layout.layout_simple_text_title_right, null);
        TextView textTitleRight = (TextView) rightTitleView.findViewById(R.id.simple_text_title_right);
        textTitleRight.setText(getString(R.string.str_msg_ignore));
        textTitleRight.setTextSize(16);
        textTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadMore();
            }
        });
        titleBar.setRightView(rightTitleView);
    }

    private void initListView() {
        PullToRefreshListView pullToRefreshListView =
                (PullToRefreshListView) findViewById(R.id.lv_message_center);
        presenter.setListView(pullToRefreshListView);
    }

    @Override
    public void onDestroy() {
        presenter.dispose();
        super.onDestroy();
    }

    @Override
    public boolean isActive() {
        return checkActivityValid();
    }

    @Override
    public void setTitleRes(int res) {
        String title = getResources().getString(res);
        Toast.makeText(getContext(), title, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showOkCancelDialog(OkCancelDialogListener listener) {
        // The caller's listener receives the OK or cancel choice from the ignore confirmation.
        getDialogLinkManager().showDialog(new OkCancelDialog(getString(R.string.str_msg_ignore_content),
                true,
                listener));
    }

    @Override
    public void showEmptyView() {
        showNoData(R.drawable.no_message_bg, R.string.no_data_mesaage);
    }

    @Override
    public boolean isNetworkAvailable() {
        // Delegates to NetworkUtils.isNetworkStrictlyAvailable with this activity's context.
        return NetworkUtils.isNetworkStrictlyAvailable(this.getContext());
    }

    @Override
    public View.OnClickListener getLoadListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry listener calls presenter.refresh().
                presenter.refresh();
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_LOGIN && resultCode == RESULT_OK) {
            // This is the same key string as InteractiveMessageActivity.LOGIN_ON_BACK_KEY, written
            // out literally; an absent key reads as false.
            boolean loginOnBack = data.getExtras().getBoolean("LoginOnBack");
            if (loginOnBack) {
                this.finish();
            }

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // presenter.onResume runs before checkLogin, so the presenter resumes even when the login
        // dialog is about to show.
        presenter.onResume();
        checkLogin();
    }

    private void checkLogin() {
        // A logged-in user returns at once; any other state reaches showLoginDialog().
        if (LoginUtil.isLogined()) {
            return;
        }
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

}

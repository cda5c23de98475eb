package com.yy.mobile.ui.messagenotifycenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.ui.widget.EndlessListScrollListener;
import com.yy.mobile.ui.widget.SimpleRightTextTitleBar;
import com.yy.mobile.ui.widget.StatusLayout;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;

public class MessageHistoryActivity extends BaseActivity implements IMessageHistoryView {

    public static final String TAG = "MessageHistoryActivity";

    public static final int REQUEST_CODE_LOGIN = 12;

    public IMessageHistoryPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_history);

        presenter = new MessageHistoryPresenter(this);
        presenter.restoreArguments(savedInstanceState, getIntent());

        initTitleBar();
        initListView();
    }

    @Override
    public void onDestroy() {
        presenter.dispose();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        checkLogin();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            presenter.onBackPress();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void checkLogin() {
        if (!LoginUtil.isLogined()) {
            if (CoreFactory.getCore(ILoginCore.class).isTryAutoLogin()
                    && (LoginUtil.getLoginState() == LoginStateType.NotLogin
                    || LoginUtil.getLoginState() == LoginStateType.Disconnect
                    || LoginUtil.getLoginState() == LoginStateType.Failed)) {
                showLoginDialog();
            } else {
                showLoginDialog();
            }
        }
    }

    private void initListView() {
        PullToRefreshListView listView = findViewById(R.id.lv_message_history);
        StatusLayout statusLayout = findViewById(R.id.message_status_layout);
        EndlessListScrollListener endlessListScrollListener = new EndlessListScrollListener(statusLayout);
        presenter.bindListView(listView, endlessListScrollListener);
    }

    private void initTitleBar() {
        SimpleRightTextTitleBar titleBar = findViewById(R.id.message_history_title_bar);
        titleBar.setTitlte(presenter.getTitle());
        titleBar.setLeftBtnWithListener(R.drawable.icon_nav_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onBackPress();
                finish();
            }
        });
        View rightView = getLayoutInflater().inflate(R.layout.layout_simple_text_title_right, null);
        TextView rightTv = rightView.findViewById(R.id.simple_text_title_right);
        rightTv.setText(getString(R.string.str_msg_clear));
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        titleBar.setRightView(rightView);
    }

    @Override
    public void showEmptyData() {
        showNoData(R.drawable.no_message_bg, R.string.no_data_mesaage);
    }

    @Override
    public View.OnClickListener getLoadListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.init();
            }
        };
    }

    @Override
    public void showOkCancelDialog(OkCancelDialogListener listener) {
        getDialogLinkManager().showDialog(new OkCancelDialog(getString(R.string.str_msg_clear_content), true, listener));
    }

    @Override
    public void showTitleRes(int titleId) {
        if (checkActivityValid()) {
            Toast.makeText(getContext(), getString(titleId), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_LOGIN && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle.getBoolean("LoginOnBack")) {
                finish();
            }
        }
    }

    /**
     * 进入消息记录
     *
     * @param context      上下文
     * @param title        标题
     * @param classifyType 分类
     */
    public static void start(final Context context, final String title, final int classifyType) {
        Intent intent = new Intent(context, MessageHistoryActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("classifyId", classifyType);
        NavigationUtils.startIntentFromBase(context, intent);
    }
}

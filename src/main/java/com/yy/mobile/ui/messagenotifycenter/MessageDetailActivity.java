package com.yy.mobile.ui.messagenotifycenter;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.yy.mobile.ui.baseact.BaseDarkModeActivity;
import com.yy.mobile.ui.widget.MTextView;
import com.yy.mobile.ui.widget.SimpleTitleBar;
import com.yy.mobile.ui.widget.extend.RxViewExt;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.statistic.IHiidoStatisticCore;

import io.reactivex.functions.Consumer;

/**
 * 消息通知详情页；
 */
public class MessageDetailActivity extends BaseDarkModeActivity {

    public static final String TAG = "MessageDetailActivity";

    public SimpleTitleBar titleBar;

    public MTextView contentView;
    public TextView moreView;
    public TextView titleView;
    public TextView timeView;
    public String action;
    public int templateId;

    private void initContentView() {
        contentView = findViewById(R.id.msg_content_detail);
        moreView = findViewById(R.id.mes_content_more);
        titleView = findViewById(R.id.msg_content_title);
        timeView = findViewById(R.id.msg_content_time);

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            String content = bundle.getString("content");
            MLog.info(TAG, "initContentView content = " + content);
            if (content != null && !TextUtils.isEmpty(content)) {
                String filterContet = content.replace("&#x0A;", "\n");
                MLog.info(TAG, "initContentView filterText = " + filterContet);
                contentView.setTextColor(this.getResources().getColor(R.color.social_color_1));
                contentView.setMText(filterContet);
            }

            action = bundle.getString("messageDetailAction");
            templateId = bundle.getInt("messageTemplateId");

            String title = bundle.getString("title", "无标题");
            titleView.setText(title);

            String time = bundle.getString("time");
            timeView.setText(time);
        }

        if (!TextUtils.isEmpty(action) && templateId == 10) {
            moreView.setVisibility(View.VISIBLE);
            RxViewExt.safelyClicks(moreView, new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent("1803", "0004");
                    ARouter.getInstance().build(Uri.parse(action)).navigation(MessageDetailActivity.this);
                }
            });
        } else {
            moreView.setVisibility(View.GONE);
        }
    }

    private void initTitleBar() {
        titleBar = (SimpleTitleBar) findViewById(R.id.message_center_title_bar);
        titleBar.setTitlte(getString(R.string.str_msg_detail));
        titleBar.setLeftBtnWithListener(R.drawable.icon_nav_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        initTitleBar();
        initContentView();
    }
}

/*
 * Screen that shows one month of sign-in history as a seven-column calendar grid. onCreate builds
 * the views, shows a progress dialog when online and calls requestSignHistory. The response
 * arrives as a bus event through the generated binder into onSignHistoryResp, which hides the
 * dialog and, on success, renders it. showSignHistory fills the header texts, builds the cells
 * with buildDayList, gives them to the adapter and sizes the grid to the row count. initViews must
 * run before a response is handled, since buildDayList uses dayAdapter.
 */
package com.yy.mobile.ui.channel;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.ProgressDialog;
import com.yy.mobile.plugin.main.events.ISignInClient_onSignHistoryResp_EventArgs;
import com.yy.mobile.ui.BaseActivity;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.ui.widget.SimpleTitleBar;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.mobilelive.ILivePluginCore;
import com.garvato.core.signin.info.SignHistoryRespInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SignDetailsActivity extends BaseActivity {
    public static final String TAG = "SignDetailsActivity";
    /**
     * Takes the year and then the month, both through %s.
     */
    public static final String YEAR_MONTH_FORMAT = "%s年%s月";
    /**
     * %d receives the streak count of the current round, wrapped in HTML colour markup.
     */
    public static final String RULE_FORMAT = "本轮已连签<font color='#ff8900' size='26px'>%d</font><font color='#333333'/>天";
    public static final int DAYS_PER_WEEK = 7;

    public TextView titleView;
    public TextView monthView;
    public GridView dayGrid;
    public TextView ruleDetailView;
    public TextView ruleTitleView;
    public DayOfMonthGridAdapter dayAdapter;
    public View rootView;
    public EventBinder mEventBinder;

    private long getCurrentUid() {
        return LoginUtil.getCurrentUid();
    }

    private void initViews() {
        titleView = findViewById(R.id.tv_history_title);
        monthView = findViewById(R.id.tv_history_month);
        ruleDetailView = findViewById(R.id.tv_history_rule_details);
        ruleTitleView = findViewById(R.id.tv_history_rule_title);
        dayGrid = findViewById(R.id.grid_day_of_month);

        dayAdapter = new DayOfMonthGridAdapter(this);
        dayGrid.setAdapter(dayAdapter);
    }

    private void showSignHistory(SignHistoryRespInfo respInfo) {
        if (!rootView.isShown()) {
            rootView.setVisibility(View.VISIBLE);
        }
        // The Integer casts box the int fields for the varargs call, and %d prints them as
        // decimals.
        String title = String.format(RULE_FORMAT, (Integer)respInfo.signLongTimesInThisTurn);
        titleView.setText(Html.fromHtml(title));
        String monthInfo = String.format(YEAR_MONTH_FORMAT, (Integer)respInfo.year, (Integer)respInfo.month);
        monthView.setText(monthInfo);
        ruleDetailView.setText(Html.fromHtml(respInfo.ruleDetail));
        ruleTitleView.setText(Html.fromHtml(respInfo.ruleTitle));

        List<DayOfMonthGridAdapter.SignDayInfo> dayInfoList = buildDayList(respInfo);// 构建元素显示列表
        dayAdapter.setItems(dayInfoList);// 展示每月天列表

        // 动态设置grid高度
        int dayCount = dayAdapter.getCount();
        // Ceiling division by seven. Example: 35 cells give 5 rows and 36 give 6. buildDayList
        // already pads to a multiple of seven, so leftCount is normally 0.
        int row = dayCount / DAYS_PER_WEEK;// 行数
        int leftCount = dayCount % DAYS_PER_WEEK;// 剩余的天数
        if (leftCount > 0) {
            ++row;
        }

        ViewGroup.LayoutParams params = dayGrid.getLayoutParams();
        // Each row takes one item height plus one divider, so total height = (item + divider) ×
        // rows.
        params.height = (getResources().getDimensionPixelSize(R.dimen.item_height_sign_day)
                + getResources().getDimensionPixelSize(R.dimen.divider_hight)) * row;
        dayGrid.setLayoutParams(params);
    }

    /**
     * 构建每月天元素显示列表。
     */
    private List<DayOfMonthGridAdapter.SignDayInfo> buildDayList(SignHistoryRespInfo respInfo) {
        Calendar instance = Calendar.getInstance();
        List<DayOfMonthGridAdapter.SignDayInfo> dayInfoList = new ArrayList<>();
        Calendar now = Calendar.getInstance();
        int nowYear = now.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH);
        // 设置为相应的日期
        int reqYear = respInfo.year;
        int reqMonth = respInfo.month;
        // A non-positive year or month in the response falls back to the current one. The response
        // month is 1-based but Calendar.MONTH is 0-based, so 8 (August) becomes 7.
        int setYear = reqYear > 0 ? reqYear : nowYear;
        int setMonth = reqMonth > 0 ? (reqMonth - 1) : nowMonth;
        // The day is set to 1 so DAY_OF_WEEK gives the weekday of the month's first day.
        now.set(setYear, setMonth, 1);

        // 获取1号是周几
        int firstDayPos = now.get(Calendar.DAY_OF_WEEK);// 从1开始算，第一天是周日。
        // 加上前面的空白格子
        for (int i = 0; i < firstDayPos - 1; ++i) {
            DayOfMonthGridAdapter.SignDayInfo dayInfo = dayAdapter.createBlankInfo();
            dayInfoList.add(dayInfo);
        }

        // 计算一个月有多少天
        int daysOfMonth = now.getActualMaximum(Calendar.DATE);
        List<Integer> signDays = respInfo.signDays;
        for (int day = 1; day <= daysOfMonth; ++day) {
            DayOfMonthGridAdapter.SignDayInfo dayInfo = new DayOfMonthGridAdapter.SignDayInfo();
            dayInfo.displayType = DayOfMonthGridAdapter.DISPLAY_TYPE_DAY;
            dayInfo.isSign = false;
            // A today value of 0 or less means no cell shows the today label.
            int today = respInfo.today;
            // 如果是今天，则日期则显示今天，非数字日期
            if (today > 0 && day == today) {
                dayInfo.dayOfMonth = getString(R.string.display_today);
            } else {
                dayInfo.dayOfMonth = String.valueOf(day);
            }

            // An Integer element compared with the int day is unboxed, so this compares values.
            // signDays must be non-null, and duplicates are harmless.
            for (int i = 0; i < signDays.size(); ++i) {
                if (day == signDays.get(i)) {
                    dayInfo.isSign = true;
                    break;
                }
            }
            dayInfoList.add(dayInfo);
        }
        // 算一下最后一行是否满一周（一行七天），不够需要在后面补空白格子。
        int leftCount = dayInfoList.size() % DAYS_PER_WEEK;
        if (leftCount > 0) {
            // 需要增加的格子数
            int needAddCount = DAYS_PER_WEEK - leftCount;
            for (int i = 0; i < needAddCount; ++i) {
                DayOfMonthGridAdapter.SignDayInfo dayInfo = dayAdapter.createBlankInfo();
                dayInfoList.add(dayInfo);
            }
        }
        return dayInfoList;
    }

    public void requestSignHistory() {
        // When offline this shows a toast and returns. onCreate checks the same condition, so no
        // progress dialog is left open.
        if (!isNetworkAvailable()) {
            SingleToastUtil.showToast(BasicConfig.getInstance().getAppContext(), R.string.network_error);
            return;
        }
        ILivePluginCore livePluginCore = ICoreManagerBase.getCore(ILivePluginCore.class);
        if (livePluginCore != null) {
            livePluginCore.dismissTask(getCurrentUid());
        }
    }

    /**
     * 获取签到历史记录的事件结果
     */
    public void onSignHistoryResp(ISignInClient_onSignHistoryResp_EventArgs eventArgs) {
        boolean result = eventArgs.getSuccess();
        SignHistoryRespInfo resp = eventArgs.getSignHistory();
        eventArgs.getExtraParams();
        // The dialog is hidden whatever the result.
        getDialogLinkManager().hideProgressDialog();

        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "onSignHistoryResp result:" + result + "resp:" + resp);
        }
        // A failed result only hides the dialog. A success with null data goes to showNoData.
        if (result) {
            if (resp != null) {
                showSignHistory(resp);
            } else {
                showNoData();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_details);

        SimpleTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitlte(getString(R.string.title_sign_details));
        titleBar.setLeftBtnWithListener(R.drawable.icon_nav_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initViews();
        // rootView is looked up here, after initViews. showSignHistory needs it to make the
        // content visible.
        rootView = findViewById(R.id.root);
        // The dialog is shown only when online, matching requestSignHistory's early return when
        // offline.
        if (isNetworkAvailable()) {
            ProgressDialog dialog = new ProgressDialog("",
                    true, true, 0, null);
            getDialogLinkManager().showDialog(dialog);
        }
        requestSignHistory();
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused across bind and unbind cycles.
        if (mEventBinder == null) {
            mEventBinder = new SignDetailsActivity$$EventBinder();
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

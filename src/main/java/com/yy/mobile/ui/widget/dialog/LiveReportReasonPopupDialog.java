/*
 * Presents a report form as a dialog: the user checks a report type in a grid, types a reason, and
 * may pick a screenshot from a list fetched for the reported user. The constructor stores the
 * report parameters, places the window and builds both lists, while click and text listeners are
 * attached on a later main-thread pass. A report click validates the input, may fold the
 * screenshot path into the product parameter, then sendReport dismisses, logs a statistic and
 * hands the request to IReportCore. The dialog binds its event binder before sending, so the
 * result arrives through onReport, which shows a toast and unbinds.
 */
package com.yy.mobile.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.RequestParam;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.memoryrecycle.views.YYButton;
import com.yy.mobile.memoryrecycle.views.YYEditText;
import com.yy.mobile.memoryrecycle.views.YYLinearLayout;
import com.yy.mobile.memoryrecycle.views.YYTextView;
import com.yy.mobile.plugin.main.events.IReportClient_onReport_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.nolive.NoLiveManager;
import com.yy.mobile.ui.dialog.ButtonItem;
import com.yy.mobile.ui.home.module.SimpleSpaceItemDecoration;
import com.yy.mobile.ui.widget.extend.RxViewExt;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.ImeUtil;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.report.IReportCore;
import com.garvato.core.report.OnReportItemClickListener;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.utils.CommonParamUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.athena.util.common.ScreenUtils;

/**
 * Implements EventCompat so that onEventBind and onEventUnBind attach the generated binder only
 * around a report request.
 */
public class LiveReportReasonPopupDialog extends Dialog implements EventCompat {
    public static final String TAG = "LiveReportReasonPopupDialog";

    /**
     * Created lazily on the first onEventBind and reused for later sends.
     */
    public EventBinder eventBinder;

    public RecyclerView reportTypeRecyclerView;
    public ReportTypeAdapter reportTypeAdapter;
    /**
     * Tracks whether the item with code 6 is checked, as reported by the adapter callback;
     * getSelectedReportType returns 6 whenever this is set, before it scans any checkbox.
     */
    public boolean isOtherSelected = false;
    /**
     * Touch-down position, kept between events by the listener installed in interceptSlide.
     */
    public float touchDownX;
    public float touchDownY;
    /**
     * Slide decision made on down and move events and reused by the matching up event.
     */
    public boolean isSlideIntercepted = false;
    public YYEditText reasonEditText;
    public YYButton reportButton;
    public YYTextView countTextView;

    /**
     * reportType, channelId and productorParam may be replaced per category by parmRewriteStrategy
     * just before sending; reportCategory is overwritten with the selected type code on each
     * report click.
     */
    public int reportType;
    public int reportCategory;
    public long channelId;
    public long targetUid;
    public String content;
    public String extParamUrl;
    public Map<String, String> extendInfo;
    public OnReportItemClickListener itemClickListener;

    public RecyclerView screenshotRecyclerView;
    public YYLinearLayout screenshotContainer;
    public ReportScreenshotAdapter screenshotAdapter;
    /**
     * JSON text sent as the report's ext data once extraData is appended;
     * buildProductorParmListener may replace it when a screenshot is chosen.
     */
    public String productorParam;

    public ReportPopupDialog.ParmRewriteStrategy parmRewriteStrategy;

    public ReportPopupDialog.OnBuildProductorParmListener buildProductorParmListener;

    public ReportPopupDialog.BeforeReportListener beforeReportListener;

    /**
     * Computed once here from the initial productorParam and never updated; sendReportInner reads
     * it only when no beforeReportListener is set.
     */
    public boolean hasProductorParam = false;

    public LiveReportReasonPopupDialog(Context context, int type, int category, long chid, long suid, String content,
                                       String extParUrl, String extProductorParm, Map<String, String> extendInfo,
                                       OnReportItemClickListener itemClickListener,
                                       ReportPopupDialog.BeforeReportListener beforeReportListener,
                                       ReportPopupDialog.ParmRewriteStrategy rewriteParamStrategy,
                                       ReportPopupDialog.OnBuildProductorParmListener buildParmListener,
                                       List<ButtonItem> buttons) {
        super(context, R.style.Dialog_Fullscreen_v2);
        MLog.infoTagged(TAG, "type = %d ,chid = %d , suid = %d ,content = %s ,extParUrlEncoder = %s, extProductorParm = %s ,extendInfo = %s",
                type, chid, suid, content, extParUrl, extProductorParm, "");
        MLog.info(TAG, "suid = " + suid);
        // Sends an open-event statistic for the current user each time a dialog is constructed.
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51034", "0002");

        this.reportType = type;
        this.reportCategory = category;
        this.channelId = chid;
        this.targetUid = suid;
        this.content = content;
        this.extParamUrl = extParUrl;
        this.productorParam = extProductorParm;
        // A null map is replaced by an empty one, so the later IReportCore.sendReport call always
        // receives a map.
        this.extendInfo = extendInfo == null ? new HashMap<>() : extendInfo;
        this.itemClickListener = itemClickListener;
        this.parmRewriteStrategy = rewriteParamStrategy;
        this.buildProductorParmListener = buildParmListener;
        this.beforeReportListener = beforeReportListener;

        this.hasProductorParam = TextUtils.isEmpty(productorParam) ? false : true;


        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = inflater.inflate(R.layout.dialog_live_report_reason_style, null);
        setContentView(popView);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Landscape gives a full-height panel on the end side with width max(screenWidth/2,
        // screenHeight), e.g. 2400x1080 gives max(1200, 1080) = 1200 px; portrait gives a
        // full-width sheet at the bottom sized to its content.
        if (isLandscape()) {
            lp.width = Math.max(ScreenUtils.getScreenWidth() / 2, ScreenUtils.getScreenHeight());
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.END);
        } else {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.BOTTOM);
        }

        window.setBackgroundDrawableResource(android.R.color.transparent);
        // The keyboard stays hidden when the dialog opens, and the window resizes when it appears
        // so the reason field is not covered.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.DialogAnimation);

        reasonEditText = (YYEditText) popView.findViewById(R.id.et_report_reason);
        reportButton = (YYButton) popView.findViewById(R.id.btn_report);
        countTextView = (YYTextView) popView.findViewById(R.id.tv_current_count);
        screenshotContainer = (YYLinearLayout) popView.findViewById(R.id.ll_add_screenshot);

        // The listeners are attached after the constructor returns; by then setupReportTypeList
        // and setupScreenshotList have set the adapters that the handlers read.
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                setupButtonListeners();
            }
        });

        setupReportTypeList(popView, buttons);
        setupScreenshotList(popView);

        // Installed on the decor view so that drags past the touch slop are consumed; see
        // interceptSlide.
        interceptSlide(window.getDecorView());

    }


    private void setupButtonListeners() {
        RxViewExt.safelyClicks(reportButton, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                //必须勾选一个类型才可进行下一步操作
                reportCategory = getSelectedReportType();
                MLog.info(TAG, "type = " + LiveReportReasonPopupDialog.this.reportType);
                if (reportCategory <= 0) {
                    Toast.makeText(getContext(), "请勾选类型才可操作", Toast.LENGTH_SHORT).show();
                } else {
                    // Only emptiness is checked, so a reason made only of whitespace passes.
                    if (TextUtils.isEmpty(reasonEditText.getText().toString())) {
                        Toast.makeText(getContext(), "请填写举报原因", Toast.LENGTH_SHORT).show();
                    } else {
                        // The screenshot path goes into productorParam only when a builder is set,
                        // a screenshot is chosen and the type isn't 6; otherwise productorParam is
                        // sent as it is.
                        String picPath = screenshotAdapter.getSelectedItem();
                        if (buildProductorParmListener != null && !TextUtils.isEmpty(picPath) &&
                                reportCategory != 6) {
                            productorParam = buildProductorParmListener.buildProductorParm(picPath, productorParam);
                            MLog.info(TAG, "extProductorParm = " + productorParam);
                        }
                        sendReport();
                    }
                }
            }
        });

        RxViewExt.safelyClicks(findViewById(R.id.btn_cancel), new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                dismiss();
            }
        });

        reasonEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the whole field text, not the changed range; the counter takes the
                // disabled colour at 0 and the accent colour otherwise, and the button style is
                // then refreshed.
                int currentCount = reasonEditText.getText().toString().length();

                countTextView.setText(String.valueOf(currentCount));
                countTextView.setTextColor(currentCount == 0
                        ? BasicConfig.getInstance().getAppContext().getResources().getColor(R.color.report_btn_not_enable)
                        : BasicConfig.getInstance().getAppContext().getResources().getColor(R.color.main_accent_color));

                updateReportButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Hides the soft keyboard for the reason field before closing; an exception from either step
     * is logged instead of thrown, so callers such as sendReport carry on.
     */
    @Override
    public void dismiss() {
        try {
            if (reasonEditText != null) {
                ImeUtil.hideIME(BasicConfig.getInstance().getAppContext(), reasonEditText);
            }
            super.dismiss();
        } catch (Exception e) {
            MLog.errorWithThrowable(TAG, e);
        }
    }

    /**
     * With no context the dialog uses the portrait layout.
     */
    private boolean isLandscape() {
        Context context = getContext();
        if (context == null) {
            return false;
        }
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private void rewriteParams() {
        applyRewriteStrategy();
    }

    /**
     * Lets the strategy replace channelId, productorParam and reportType, each keyed by the
     * current reportCategory; with no strategy all three keep their current values, and
     * productorParam may already hold a screenshot from the click handler.
     */
    private void applyRewriteStrategy() {
        MLog.info(TAG, "rewriteParam mRewriteParamStrategy == null ? " + (parmRewriteStrategy == null));
        if (parmRewriteStrategy != null) {
            channelId = parmRewriteStrategy.rewriteLongParm(reportCategory, channelId);
            productorParam = parmRewriteStrategy.rewriteStringParm(reportCategory, productorParam);
            MLog.info(TAG, "extProductorParm = " + productorParam);
            reportType = parmRewriteStrategy.rewriteIntParm(reportCategory, reportType);
        }
    }

    private void sendReport() {
        // A missing field or missing text gives an empty reason.
        String desc = reasonEditText != null && reasonEditText.getText() != null
                ? reasonEditText.getText().toString()
                : "";
        MLog.infoTagged(TAG, "sendReport report reason is--->%s", desc);
        // Without a strictly available network the dialog stays open and nothing is sent, so the
        // user can try again.
        if (!NetworkUtils.isNetworkStrictlyAvailable(BasicConfig.getInstance().getAppContext())) {
            Toast.makeText(BasicConfig.getInstance().getAppContext(), BasicConfig.getInstance().getAppContext().getText(R.string.str_network_not_capable), Toast.LENGTH_SHORT).show();
            return;
        }
        // The listener gets the category and reason before the dialog closes and the request is
        // built.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(reportCategory, desc);
        }
        dismiss();

        reportStatistic();

        // Sending happens after dismiss; the result arrives later through onReport.
        sendReportInner(desc);

    }

    /**
     * key2 carries the category translated by mapReportType into the older type numbering.
     */
    private void reportStatistic() {
        Property property = new Property();
        property.putString("key1", "1");
        property.putString("key2", mapReportType(reportCategory));
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(),
                "51034", "0003", property);
    }

    /**
     * Only restyles the button: the enabled look needs a non-empty reason and a selected type,
     * otherwise the default look is shown. Clicks still reach the handler either way, and it
     * repeats both checks.
     */
    private void updateReportButtonState() {
        int currentReasonLen = reasonEditText.getText().toString().length();
        int reportType = getSelectedReportType();
        MLog.debugWithObject(TAG, "updateBtnReportState: %s, %s", currentReasonLen, reportType);
        if (currentReasonLen <= 0 || reportType <= 0) {
            reportButton.setTextColor(BasicConfig.getInstance().getAppContext().getResources().getColor(R.color.white));
            reportButton.setBackgroundResource(R.drawable.bg_selector_report_btn);
        } else {
            reportButton.setTextColor(BasicConfig.getInstance().getAppContext().getResources().getColor(R.color.main_text_color));
            reportButton.setBackgroundResource(R.drawable.bg_report_btn_enable);
        }
    }

    private void loadScreenshotList() {
        // When NoLiveManager reports no live, no request is made and the screenshot area keeps the
        // state set by the layout.
        if (NoLiveManager.getInstance().isCurrentNoLive()) {
            return;
        }
        MLog.info(TAG, "getScreenshotList:");
        RequestParam params = CommonParamUtil.getRequestParams();
        // The target uid as a decimal string is both the request parameter and the key of the
        // response JSON.
        final String uid = "" + targetUid;
        MLog.info(TAG, "uid = " + uid);
        params.put("uid", uid);
        params.put("op", "listfile");
        RequestManager.getInstance().queryString("http://videosnapshot.example", params, new ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Expects an object keyed by the uid whose value is an array of strings, e.g.
                    // {"123": ["a.jpg", "b.jpg"]} shows the area with two screenshots. A missing
                    // key or a non-JSON body throws JSONException and hides the area.
                    JSONObject jsonObj = new JSONObject(response);
                    JSONArray arrArr = jsonObj.getJSONArray(uid);
                    int len = arrArr.length();
                    // Visibility is set before the list is filled; an empty array hides the area
                    // and hands the adapter an empty list.
                    setScreenshotVisible(len > 0);
                    ArrayList<String> images = new ArrayList<>();
                    for (int index = 0; index < len; index++) {
                        images.add(arrArr.getString(index));
                    }
                    screenshotAdapter.setScreenshots(images);
                } catch (JSONException e) {
                    e.printStackTrace();
                    MLog.error(TAG, "JSONException = " + e.getMessage());
                    setScreenshotVisible(false);
                }
                MLog.info(TAG, "response = " + response);
            }
        }, new ResponseErrorListener() {
            @Override
            public void onErrorResponse(RequestError error) {
                MLog.error(TAG, "onErrorResponse = " + error);
                // A failed request hides the screenshot area.
                setScreenshotVisible(false);
            }
        });
    }

    /**
     * Column count of the screenshot grid.
     */
    private static final int COLUMN_COUNT_SCREENSHOT = 3;

    private void setupReportTypeList(final View layout, List<ButtonItem> datas) {
        reportTypeRecyclerView = (RecyclerView) layout.findViewById(R.id.rv_report_type);
        reportTypeRecyclerView.setNestedScrollingEnabled(false);
        // The report types are laid out in four columns.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        reportTypeRecyclerView.setLayoutManager(layoutManager);
        reportTypeAdapter = new ReportTypeAdapter(datas, new ReportTypeAdapter.OnReportTypeClickListener() {
            @Override
            public void onReportTypeSelected(int checkedType, boolean selected) {
                // Only code 6 is tracked here; other codes are read back from their checkboxes in
                // getSelectedReportType.
                if (checkedType == 6) {
                    isOtherSelected = selected;
                }
                updateReportButtonState();
            }
        });
        reportTypeRecyclerView.setAdapter(reportTypeAdapter);
        reportTypeRecyclerView.addItemDecoration(new SimpleSpaceItemDecoration(0, 4, 15, 0));
    }

    /**
     * Consumes touches on the decor view once the pointer has moved farther than the system touch
     * slop from where it went down, on either axis, and also consumes the matching up event.
     */
    private void interceptSlide(View decor) {
        if (decor == null) {
            MLog.info(TAG, "[interceptSlide] decorView is null");
            return;
        }
        int touchSlop = ViewConfiguration.get(decor.getContext()).getScaledTouchSlop();
        decor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Down resets the state and falls into the move case with a zero delta, so it
                    // is not consumed.
                    case MotionEvent.ACTION_DOWN: {
                        touchDownX = event.getX();
                        touchDownY = event.getY();
                        isSlideIntercepted = false;
                    }
                    // falls through: a down event is also measured against the slop
                    case MotionEvent.ACTION_MOVE: {
                        float deltaX = event.getX() - touchDownX;
                        float deltaY = event.getY() - touchDownY;
                        // E.g. with a slop of 8 px, a 10 px horizontal move gives |10| > 8, so
                        // this event is consumed and the later up returns true as well.
                        isSlideIntercepted = Math.abs(deltaX) > touchSlop || Math.abs(deltaY) > touchSlop;
                        return isSlideIntercepted;
                    }
                    case MotionEvent.ACTION_UP: {
                        return isSlideIntercepted;
                    }
                }
                // Other actions, such as cancel, are not consumed.
                return false;
            }
        });
    }

    private void setupScreenshotList(final View layout) {
        screenshotRecyclerView = (RecyclerView) layout.findViewById(R.id.rv_report_screenshot);
        screenshotRecyclerView.setNestedScrollingEnabled(false);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), COLUMN_COUNT_SCREENSHOT);
        screenshotRecyclerView.setLayoutManager(layoutManager);
        screenshotAdapter = new ReportScreenshotAdapter();
        screenshotRecyclerView.setAdapter(screenshotAdapter);
        // The fetch starts only after the adapter is attached, so a response always finds
        // screenshotAdapter set.
        loadScreenshotList();
    }

    private void setScreenshotVisible(boolean visible) {
        if (visible) {
            screenshotContainer.setVisibility(View.VISIBLE);
            screenshotRecyclerView.setVisibility(View.VISIBLE);
        } else {
            screenshotContainer.setVisibility(View.GONE);
            screenshotRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns 6 if the code-6 item is checked; otherwise the code of the first checked item among
     * the positions that have a bound view holder, or 0 if none is checked. Positions for which
     * findViewHolderForAdapterPosition returns null are skipped.
     */
    private int getSelectedReportType() {
        if (isOtherSelected) {
            return 6;
        }
        for (int position = 0; position < reportTypeAdapter.getItemCount(); position++) {
            ReportTypeAdapter.ReportTypeHolder holder
                    = (ReportTypeAdapter.ReportTypeHolder) reportTypeRecyclerView.findViewHolderForAdapterPosition(position);
            if (holder != null && holder.getCheckBox() != null && holder.getCheckBox().isChecked()) {
                return reportTypeAdapter.getReportTypeCode(position);
            }
        }
        return 0;
    }

    /**
     * Handles the result delivered by the binder: code 0 shows the success toast, code 1 the
     * repeat toast, and any other code shows nothing. The binder is unbound in every case, so a
     * later send binds it again.
     */
    public void onReport(IReportClient_onReport_EventArgs event) {
        int code = event.getResultCode();
        event.getReportParams();
        if (MLog.isDebuggable3()) {
            MLog.debugWithObject(ReportPopupDialog.class, "onReport: code=" + code);
        }
        if (code == 0) {
            Toast.makeText(BasicConfig.getInstance().getAppContext(), BasicConfig.getInstance().getAppContext().getText(R.string.str_report_success), Toast.LENGTH_SHORT).show();
        } else if (code == 1) {
            Toast.makeText(BasicConfig.getInstance().getAppContext(), BasicConfig.getInstance().getAppContext().getText(R.string.str_report_repeat), Toast.LENGTH_SHORT).show();
        }
        onEventUnBind();
    }

    /**
     * 举报新上报与旧一端的上报类型对应
     */
    private String mapReportType(int type) {
        // E.g. 6 gives "5"; 4 or below comes back unchanged; 5 and anything above 6 give "6".
        if (type == 6) {
            return String.valueOf(type - 1);
        } else if (type <= 4) {
            return String.valueOf(type);
        } else {
            return "6";
        }
    }

    public void sendReportInner(String desc) {
        // Sends only when either no beforeReportListener is set and a product parameter was
        // present at construction, or the listener approves this category; otherwise nothing is
        // sent or bound, although the dialog has already closed.
        if (beforeReportListener == null && hasProductorParam ||
                beforeReportListener != null && beforeReportListener.shouldReport(reportCategory)) {
            MLog.infoTagged(TAG, "sendReportInner report reason is--->%s", desc);
            // Rewrites come first so the strategy's values are what gets sent, and the binding
            // comes before the send so the result event has a subscriber.
            rewriteParams();
            onEventBind();
            CoreFactory.getCore(IReportCore.class).sendReport(
                    reportType, channelId, reportCategory, targetUid,
                    content, extParamUrl, appendExtraData(productorParam, desc), extendInfo);
        }
    }

    public String getReasonText() {
        return reasonEditText.getText().toString();
    }

    //在ext字段里增加自定义字段,保留原有格式
    private String appendExtraData(String json, String desc) {
        // E.g. {"a":1} with desc "spam" gives {"a":1,"extraData":"spam"}, and an existing
        // extraData value is overwritten. Text that doesn't parse as a JSON object is logged and
        // yields an empty string.
        try {
            JSONObject jsonObj = new JSONObject(json == null ? "" : json);
            jsonObj.put("extraData", desc);
            return jsonObj.toString();
        } catch (JSONException e) {
            MLog.errorWithThrowable(TAG, e);
        }
        return "";
    }

    @Override
    public void onEventBind() {
        // bindEvent subscribes only when its invoke flag flips from false to true, so repeated
        // sends don't stack subscriptions.
        if (eventBinder == null) {
            eventBinder = new LiveReportReasonPopupDialog$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        // Does nothing when no report was ever sent, since the binder is only created in
        // onEventBind.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}

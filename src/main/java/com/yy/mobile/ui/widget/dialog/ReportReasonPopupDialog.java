/*
 * A bottom-anchored, full-width dialog where the user types a report reason and submits it. The
 * constructor stores the report parameters, sends an open statistic, inflates the layout and posts
 * listener setup to the main thread. Tapping the button with text runs sendReport, which checks
 * the network, notifies the item listener, dismisses, records a statistic and calls submitReport.
 * submitReport may rewrite the parameters, binds the event binder and passes the report to
 * IReportCore; the result comes back through onReport, which shows a toast and unbinds. A touch
 * listener on the decor view consumes drag gestures.
 */
package com.yy.mobile.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.memoryrecycle.views.YYButton;
import com.yy.mobile.memoryrecycle.views.YYEditText;
import com.yy.mobile.memoryrecycle.views.YYTextView;
import com.yy.mobile.plugin.main.events.IReportClient_onReport_EventArgs;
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

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportReasonPopupDialog extends Dialog implements EventCompat {
    public static final String TAG = "ReportReasonPopupDialog";

    /**
     * Created lazily by onEventBind and reused for every later bind.
     */
    public EventBinder mEventBinder;
    public int mReportType;
    public int mReportSource;
    public long mChanId;
    public long mSuid;
    public String mContent;
    public String mExtParUrlEncoder;
    /**
     * JSON object text; submitReport sends it with the typed reason added under "extraData", and
     * the rewrite strategy may replace it first.
     */
    public String mExtPrarouctParm;
    /**
     * Never null after construction.
     */
    public Map<String, String> mExtendInfo;
    public OnReportItemClickListener mReportItemClickListener;
    public ReportPopupDialog.ParmRewriteStrategy mParmRewriteStrategy;

    public YYEditText mReportEditText;
    public YYTextView mCurrentCountText;
    public YYButton mReportButtonInDialog;

    /**
     * Decides whether submitReport sends anything when no beforeReportListener is set.
     */
    public boolean mHasExtProduct = false;
    public ReportPopupDialog.BeforeReportListener beforeReportListener;


    public ReportReasonPopupDialog(Context context, int type, int source, long chid, long suid,
                                   String content,
                                   String extParUrlEncoder, String extProductorParm,
                                   Map<String, String> extendInfo,
                                   OnReportItemClickListener l,
                                   ReportPopupDialog.BeforeReportListener beforeReportListener) {
        this(context,type,source,chid,suid,content,extParUrlEncoder,extProductorParm,extendInfo,l,beforeReportListener,null);
    }

    public ReportReasonPopupDialog(Context context, int type, int source, long chid, long suid,
                                   String content,
                                   String extParUrlEncoder, String extProductorParm,
                                   Map<String, String> extendInfo,
                                   OnReportItemClickListener l,
                                   ReportPopupDialog.BeforeReportListener beforeReportListener,
                                   ReportPopupDialog.ParmRewriteStrategy parmRewriteStrategy) {
        super(context, R.style.Dialog_Fullscreen_v2);
        if (MLog.isDebuggable3()) {
            MLog.debugWithObject(TAG, "type = %d ,chid = %d , suid = %d ,content = %s ,extParUrlEncoder = %s ,extProductorParm = %s ,extendInfo = %s", type, chid, suid, content, extParUrlEncoder, extProductorParm, "");
        }
        IHiidoStatisticCore statisticCore = CoreFactory.getCore(IHiidoStatisticCore.class);
        // Sent on every construction, whether or not the dialog is later shown.
        statisticCore.sendEventStatistic(LoginUtil.getCurrentUid(), "51034","0002");
        mReportType = type;
        mReportSource = source;
        mChanId = chid;
        mSuid = suid;
        mContent = content;
        mExtParUrlEncoder = extParUrlEncoder;
        mExtPrarouctParm = extProductorParm;
        // A null map becomes an empty one, so sendReport always receives a map.
        mExtendInfo = extendInfo == null ? new HashMap<String, String>() : extendInfo;
        mReportItemClickListener = l;
        mParmRewriteStrategy = parmRewriteStrategy;
        this.beforeReportListener = beforeReportListener;
        mHasExtProduct = !TextUtils.isEmpty(extProductorParm);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_report_reason_newstyle, null);
        this.setContentView(dialogView);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the input stays visible;
        // STATE_HIDDEN keeps the keyboard closed when the dialog first appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.DialogAnimation);
        mReportEditText = dialogView.findViewById(R.id.et_report_reason);
        mReportButtonInDialog = dialogView.findViewById(R.id.btn_report);
        mCurrentCountText = dialogView.findViewById(R.id.tv_current_count);



        // Listeners are attached on a later main-thread pass, so button taps and typing have no
        // effect until this runnable has run.
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                setupListeners();
            }
        });

        interceptSlide(window.getDecorView());
    }

    private void prepareReportParams() {
        applyRewriteStrategy();
    }

    /**
     * Each rewrite is keyed by mReportSource and overwrites the field in place, so a second call
     * rewrites values that were already rewritten.
     */
    private void applyRewriteStrategy() {
        if (mParmRewriteStrategy != null) {
            mChanId = mParmRewriteStrategy.rewriteLongParm(mReportSource, mChanId);

            mExtPrarouctParm = mParmRewriteStrategy.rewriteStringParm(mReportSource, mExtPrarouctParm);

            mReportType = mParmRewriteStrategy.rewriteIntParm(mReportSource, mReportType);
        }
    }

    /**
     * Order matters: with no network it returns early and leaves the dialog open. Otherwise the
     * listener sees the reason before dismissal, and the submission happens after the dialog has
     * closed.
     */
    private void sendReport() {
        String reportReason = "";
        if (mReportEditText != null && mReportEditText.getText() != null) {
            reportReason = mReportEditText.getText().toString();
        }
        int reportSource = mReportSource;
        MLog.infoTagged(TAG, "sendReport report reason is--->%s", reportReason);
        // The network-error toast is the only effect here; no statistic is sent and nothing is
        // submitted.
        if (!NetworkUtils.isNetworkAvailable(BasicConfig.getInstance().getAppContext())) {
            Toast.makeText(BasicConfig.getInstance().getAppContext(), BasicConfig.getInstance().getAppContext().getText(R.string.str_network_not_capable), Toast.LENGTH_SHORT).show();
            return;
        }
        if (mReportItemClickListener != null) {
            mReportItemClickListener.onItemClick(reportSource, reportReason);
        }
        dismiss();
        reportStatistic();
        submitReport(reportReason);
    }

    private void reportStatistic() {
        IHiidoStatisticCore statisticCore = CoreFactory.getCore(IHiidoStatisticCore.class);
        Property property = new Property();
        property.putString("key1", "1");
        // key2 is the source mapped through getReportTypeCode, e.g. source 6 is sent as "5".
        property.putString("key2", getReportTypeCode(mReportSource));
        statisticCore.sendEventStatistic(LoginUtil.getCurrentUid(), "51034","0003", property);
    }

    /**
     * Hides the keyboard before closing. Any exception during dismissal is logged and not
     * rethrown.
     */
    @Override
    public void dismiss() {
        try {
            if (mReportEditText != null) {
                ImeUtil.hideIME(BasicConfig.getInstance().getAppContext(), mReportEditText);
            }
            super.dismiss();
        } catch (Exception e) {
            MLog.errorWithThrowable(TAG, e);
        }
    }

    private void setupListeners() {
        RxViewExt.safelyClicks(mReportButtonInDialog, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // An empty reason shows a prompt toast and nothing is sent.
                if (!TextUtils.isEmpty(mReportEditText.getText().toString())) {
                    sendReport();
                } else {
                    Toast.makeText(getContext(), "请填写举报原因", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mReportEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the whole current text, not just the changed range, so deletions and
                // pastes give the right total.
                int currentCount = mReportEditText.getText().toString().length();
                mCurrentCountText.setText(String.valueOf(currentCount));
                // A count of zero greys the counter, and the button keeps its disabled look. Any
                // text switches both to their highlighted and enabled styles.
                mCurrentCountText.setTextColor(currentCount == 0 ? BasicConfig.getInstance().getAppContext().getResources().getColor(R.color.report_btn_not_enable) : BasicConfig.getInstance().getAppContext().getResources().getColor(R.color.bg_high_light));
                mReportButtonInDialog.setTextColor(currentCount > 0 ? BasicConfig.getInstance().getAppContext().getResources().getColor(R.color.black) : BasicConfig.getInstance().getAppContext().getResources().getColor(R.color.white));
                mReportButtonInDialog.setBackgroundResource(currentCount > 0 ? R.drawable.bg_report_btn_enable : R.drawable.bg_selector_report_btn);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Result code 0 shows the success toast and 1 the repeat-report toast; other codes show
     * nothing. In every case the binder is unbound, so each bind handles one result.
     */
    public void onReport(IReportClient_onReport_EventArgs args) {
        int code = args.getResultCode();
        args.getReportParams();
        if (MLog.isDebuggable3()) {
            MLog.info(ReportPopupDialog.class, "onReport: code=" + code);
        }
        if (code == 0) {
            Toast.makeText(BasicConfig.getInstance().getAppContext(), BasicConfig.getInstance().getAppContext().getText(R.string.str_report_success), Toast.LENGTH_SHORT).show();
        } else if (code == 1) {
            Toast.makeText(BasicConfig.getInstance().getAppContext(), BasicConfig.getInstance().getAppContext().getText(R.string.str_report_repeat), Toast.LENGTH_SHORT).show();
        }

        onEventUnBind();
    }

    /**
     * Maps a source to a statistic code: 6 gives "5", any value up to 4 is kept (3 gives "3"), and
     * 5 or anything above 6 gives "6".
     */
    private String getReportTypeCode(int type) {
        return type == 6 ? String.valueOf(type - 1) : (type <= 4 ? String.valueOf(type) : "6");
    }

    public void submitReport(String resultStr) {
        // && binds tighter than ||. With no beforeReportListener, a report is sent only when
        // product parameters exist; with a listener, only its shouldReport(mReportSource) decides.
        if (beforeReportListener == null && mHasExtProduct || beforeReportListener != null && beforeReportListener.shouldReport(mReportSource)) {
            MLog.infoTagged(TAG,"sendReportInner report reason is--->%s", resultStr);
            // Parameters are rewritten before sending, and the binder is bound before the request,
            // so the result event cannot arrive unobserved.
            prepareReportParams();
            onEventBind();
            CoreFactory.getCore(IReportCore.class).sendReport(mReportType,
                    mChanId,
                    mReportSource,
                    mSuid,
                    mContent,
                    mExtParUrlEncoder,
                    appendExtraData(mExtPrarouctParm, resultStr),
                    mExtendInfo);
        }
    }

    /**
     * Reads the input directly and needs mReportEditText to be set.
     */
    public String getReportReason() {
        return mReportEditText.getText().toString();
    }

    /**
     * Adds the reason to the product JSON; for example {"a":1} with reason "x" gives
     * {"a":1,"extraData":"x"}. If the text is null or not a JSON object, JSONObject throws, the
     * error is logged and "" is returned.
     */
    private String appendExtraData(String extProduc, String extraData) {
        String  extData = "";
        try {
            JSONObject object = new JSONObject(extProduc == null ? "" : extProduc);
            object.put("extraData", extraData);
            extData = object.toString();
        } catch (JSONException e) {
            MLog.errorWithThrowable(TAG, e);
        }
        return extData;
    }

    // =============================touch sliding=============================
    public float mTouchDownX;
    /**
     * Pointer position at ACTION_DOWN, used as the origin for slide detection.
     */
    public float mTouchDownY;
    public boolean mIsSliding = false;

    private void interceptSlide(View decorView) {
        if (decorView == null) {
            MLog.info(TAG, "[interceptSlide] decorView is null");
            return;
        }
        // The platform's scaled touch slop: the distance a pointer must move before the gesture
        // counts as a drag.
        final int mTouchSlop = ViewConfiguration.get(decorView.getContext()).getScaledTouchSlop();
        decorView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // ACTION_DOWN has no break and falls into ACTION_MOVE. There dx and dy are 0,
                    // so mIsSliding stays false and the down event is not consumed.
                    case MotionEvent.ACTION_DOWN:
                        mTouchDownX = event.getX();
                        mTouchDownY = event.getY();
                        mIsSliding = false;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getX() - mTouchDownX;
                        float dy = event.getY() - mTouchDownY;
                        // With a slop of 8, moving 10 px in either axis sets sliding, and the
                        // event is consumed.
                        mIsSliding = Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop;
                        return mIsSliding;
                    case MotionEvent.ACTION_UP:
                        // ACTION_UP is consumed only if the last move had passed the slop.
                        return mIsSliding;
                }

                // Other actions, such as cancel, pass through unconsumed.
                return false;
            }
        });
    }
    // =============================touch sliding=============================

    @Override
    public void onEventBind() {
            if(mEventBinder==null){
                    mEventBinder = new ReportReasonPopupDialog$$EventBinder();
               }
               mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
            // Does nothing if the dialog was never bound.
            if(mEventBinder!=null){
                    mEventBinder.unBindEvent();
               }
    }
}

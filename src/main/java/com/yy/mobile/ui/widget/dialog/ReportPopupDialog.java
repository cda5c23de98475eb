/*
 * Shows a cancelable popup that lists report categories and sends a report for the one the user
 * taps. Every constructor ends in setupButtonItems, which builds the category buttons from the
 * fields already set, adds them with dividers and puts a drag-swallowing touch listener on the
 * window. A tap records the type through setReportType and sends a statistic event. It then either
 * opens a reason sub-dialog, or notifies itemClickListener and passes the network check into
 * sendReport. sendReport applies the listener or canReportDirectly gate, lets parmRewriteStrategy
 * rewrite fields, binds the event binder and calls IReportCore; onReportResult later shows a toast
 * with the outcome and unbinds.
 */
package com.yy.mobile.ui.widget.dialog;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.immersion.ImmersionBar;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IReportClient_onReport_EventArgs;
import com.yy.mobile.ui.dialog.ButtonItem;
import com.yy.mobile.ui.dialog.CommonPopupDialog;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.profile.IProfileCore;
import com.garvato.core.report.IReportCore;
import com.garvato.core.report.OnReportItemClickListener;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.athena.util.common.ScreenUtils;

/**
 * 举报选择dialog
 *
 */
public class ReportPopupDialog extends CommonPopupDialog implements EventCompat {

    /**
     * Created lazily by onEventBind and reused across reports; it delivers the report result to
     * onReportResult.
     */
    public EventBinder eventBinder;

    public static final String TAG = "ReportPopupDialog";

    public static final int REPORT_TYPE_POLITICS = 1;   //政治敏感
    public static final int REPORT_TYPE_PORN_VULGAR = 2;    //色情低俗
    public static final int REPORT_TYPE_AD = 3; //广告
    public static final int REPORT_TYPE_INSULT = 4; //人身攻击
    public static final int REPORT_TYPE_OTHER = 5;  //其他
    public static final int REPORT_TYPE_SOUND_VIOLATION = 6;  //声音违规
    public static final int REPORT_TYPE_FRAUD = 7;  //欺诈行为
    public static final int REPORT_TYPE_8 = 8;
    public static final int REPORT_TYPE_9 = 9;


    /**
     * Report target fields; sendReport passes them unchanged to IReportCore, except that targetId,
     * snapshotUrl and reportSource may first be rewritten by parmRewriteStrategy.
     */
    public int reportSource;
    public long targetId;
    public long roomId;
    public String extraInfo;
    public String reportReason;
    public String snapshotUrl;
    /**
     * 举报类型
     */
    public int reportType;
    public List<ButtonItem> buttonItems;
    /**
     * 额外参数
     */
    public Map<String, String> extraParams;

    public Context context;
    public OnReportItemClickListener itemClickListener;
    public BeforeReportListener beforeReportListener;
    public ParmRewriteStrategy parmRewriteStrategy;
    public OnBuildProductorParmListener buildProductorParmListener;

    /**
     * Only the constructors that take target data set this true. The bare constructors leave it
     * false, so their sendReport needs a BeforeReportListener that returns true.
     */
    public boolean canReportDirectly = false;//是否可以直接举报，不用任何UI交互
    /**
     * Sent as the key1 property of each category click statistic; it stays 0 unless a constructor
     * or setStyle gives it a value.
     */
    public int style;
    /**
     * When true, setReportType stores REPORT_TYPE_SOUND_VIOLATION whichever button is tapped.
     */
    public boolean useSoundViolationStyle = false;
    /**
     * Read by buildButtonItems while the constructor runs, so changing it through the setter
     * afterwards leaves the shown list as it was built.
     */
    public boolean showSoundViolation  = true;
    /**
     * Decides on each tap between the reason sub-dialog and reporting at once; setupButtonItems
     * also reads it to send an extra statistic.
     */
    public boolean openReasonDialog = false;

    /** 触摸down的X坐标 */
    public float touchDownX;
    /** 触摸down的Y坐标 */
    public float touchDownY;
    /** 是否拦截了 Slide 事件 */
    public boolean slideIntercepted = false;

    /**
     * Kept so that showLiveReasonDialog and dismissLiveReasonDialog can close an earlier instance
     * before another opens.
     */
    public LiveReportReasonPopupDialog liveReasonDialog;

    public void setSoundViolationStyle(boolean soundViolationStyle) {
        this.useSoundViolationStyle = soundViolationStyle;
    }

    public void setShowSoundViolation(boolean showSoundViolation) {
        this.showSoundViolation = showSoundViolation;
    }

    public void setReportReason(String reportReason){
        this.reportReason = reportReason;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * Leaves the target fields at their defaults, canReportDirectly false and extraParams null, so
     * sendReport does nothing until data and a BeforeReportListener that returns true are
     * supplied.
     */
    public ReportPopupDialog(Context context) {
        super(0, context, null, null, new ButtonItem(context.getString(R.string.str_report_button_cancel), null));
        this.context = context;
        setupButtonItems();
    }

    /**
     * Delegates with style 0.
     */
    public ReportPopupDialog(Context context, int reportSource, long targetId, long roomId, String extraInfo, String reportReason, String snapshotUrl,
                             Map<String, String> extraParams, OnReportItemClickListener itemClickListener) {
        this(context, reportSource, targetId, roomId, extraInfo, reportReason, snapshotUrl, extraParams, itemClickListener, 0);
    }

    /**
     * showSoundViolation is assigned here before setupButtonItems, so it decides whether the
     * sound-violation button is listed; setting it through the setter later has no such effect.
     */
    public ReportPopupDialog(Context context, int reportSource, long targetId,long roomId, String extraInfo, String reportReason, String snapshotUrl,
                             Map<String, String> extraParams, OnReportItemClickListener itemClickListener, boolean isOpenReason, boolean showSoundViolation) {
        super(0, context, null, null, new ButtonItem(context.getString(R.string.str_report_button_cancel), null));
        this.context = context;
        this.reportSource = reportSource;
        this.targetId = targetId;
        this.roomId = roomId;
        this.extraInfo = extraInfo;
        this.showSoundViolation = showSoundViolation;
        this.reportReason = reportReason;
        this.snapshotUrl = snapshotUrl;
        // A null map is replaced with an empty one, so the report call always receives a map from
        // this constructor.
        this.extraParams = extraParams != null ? extraParams : new HashMap<String, String>();
        this.itemClickListener = itemClickListener;
        // Target data is supplied, so a report can go out without a BeforeReportListener.
        this.canReportDirectly = true;
        this.openReasonDialog = isOpenReason;
        setupButtonItems();
    }

    public ReportPopupDialog(Context context, int reportSource, long targetId,long roomId, String extraInfo, String reportReason, String snapshotUrl,
                             Map<String, String> extraParams, OnReportItemClickListener itemClickListener, boolean isOpenReason) {
        super(0, context, null, null, new ButtonItem(context.getString(R.string.str_report_button_cancel), null));
        this.context = context;
        this.reportSource = reportSource;
        this.targetId = targetId;
        this.roomId = roomId;
        this.extraInfo = extraInfo;
        this.reportReason = reportReason;
        this.snapshotUrl = snapshotUrl;
        this.extraParams = extraParams != null ? extraParams : new HashMap<String, String>();
        this.itemClickListener = itemClickListener;
        this.canReportDirectly = true;
        this.openReasonDialog = isOpenReason;
        setupButtonItems();
    }

    /**
     * openReasonDialog is set before setupButtonItems, so both the opening statistic and each
     * tap's choice of the reason sub-dialog see it.
     */
    public ReportPopupDialog(Context context, boolean isOpenReason) {
        super(0, context, null, null, new ButtonItem(context.getString(R.string.str_report_button_cancel), null));
        this.context = context;
        this.openReasonDialog = isOpenReason;
        setMessage("请选取举报类型");
        setupButtonItems();
    }

    public ReportPopupDialog(Context context, int reportSource, long targetId,long roomId, String extraInfo, String reportReason, String snapshotUrl,
                             Map<String, String> extraParams, OnReportItemClickListener itemClickListener, int style) {
        super(0, context, null, null, new ButtonItem(context.getString(R.string.str_report_button_cancel), null));
        this.context = context;
        this.reportSource = reportSource;
        this.targetId = targetId;
        this.roomId = roomId;
        this.extraInfo = extraInfo;
        this.reportReason = reportReason;
        this.snapshotUrl = snapshotUrl;
        this.extraParams = extraParams != null ? extraParams : new HashMap<String, String>();
        this.itemClickListener = itemClickListener;
        this.canReportDirectly = true;
        this.style = style;
        setupButtonItems();
    }

    /**
     * A report from this dialog goes out only when listener.shouldReport returns true for the
     * chosen type.
     */
    public ReportPopupDialog(Context context, BeforeReportListener listener) {
        super(0, context, null, null, new ButtonItem(context.getString(R.string.str_report_button_cancel), null));
        this.context = context;
        this.beforeReportListener = listener;
        setupButtonItems();
    }

    /**
     * Dismisses the reason dialog only if it is still showing.
     */
    public void dismissLiveReasonDialog() {
        if (liveReasonDialog != null && liveReasonDialog.isShowing()) {
            liveReasonDialog.dismiss();
        }
    }

    /**
     * 按举报类型重写举报参数
     */
    public interface ParmRewriteStrategy {

        /**
         * Each method gets the chosen reportType and the current field value, and rewriteParams
         * stores the returned value in place of that field.
         */
        public long rewriteLongParm(int reportType, long rawTargetId);


        public String rewriteStringParm(int reportType, String rawSnapshotUrl);

        public int rewriteIntParm(int reportType, int rawReportSource);
    }

    /**
     * Only passed on to LiveReportReasonPopupDialog; this class does not call it.
     */
    public interface OnBuildProductorParmListener {
        public String buildProductorParm(String key, String value);
    }

    public void setItemClickListener(OnReportItemClickListener mItemClickListener) {
        this.itemClickListener = mItemClickListener;
    }

    /**
     * Runs at the end of every constructor, so it sees only the fields that the constructor
     * assigned before the call.
     */
    private void setupButtonItems() {
        // An open statistic is sent only for dialogs whose taps go to the reason sub-dialog.
        if (openReasonDialog){
            IHiidoStatisticCore statisticCore = CoreFactory.getCore(IHiidoStatisticCore.class);
            statisticCore.sendEventStatistic(LoginUtil.getCurrentUid(), "51034", "0001");
        }

        buttonItems = buildButtonItems(this.context);
        if (buttonItems == null) {
            return;
        }
        mContentView.setVisibility(View.VISIBLE);
        for (int i = 0; i < buttonItems.size(); i++) {
            // Dividers go between items and not before the first, so seven items with sound
            // violation shown give six dividers.
            if (i != 0) {
                addDivider();
            }
            addItem(buttonItems.get(i));
        }
        // The listener goes on this dialog window's decor view, so drags anywhere in the window
        // can be consumed.
        interceptSlide(getWindow().getDecorView());
    }

    /**
     * Every button follows one pattern: set the type, send a statistic with style as key1, then
     * either report directly or open the reason sub-dialog. The list order is politics,
     * porn/vulgar, ad, insult, the optional sound-violation item, fraud, then other.
     */
    private List<ButtonItem> buildButtonItems(Context context) {
        ButtonItem itemReportPolitics = new ButtonItem(context.getString(R.string.str_report_button_politics), new ButtonItem.OnClickListener() {
            @Override
            public void onClick() {
                // setReportType may replace the constant with REPORT_TYPE_SOUND_VIOLATION, so the
                // listener below receives the stored reportType and not necessarily this constant.
                setReportType(REPORT_TYPE_POLITICS);
                Property property = new Property();
                property.putString("key1", String.valueOf(getStyle(ReportPopupDialog.this)));
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("51034", "0004", property);
                if (!getOpenReasonDialog(ReportPopupDialog.this)){
                    if (getItemClickListener(ReportPopupDialog.this) != null) {
                        // The listener is told first, with an empty reason string; the report
                        // itself follows only if the network check passes.
                        getItemClickListener(ReportPopupDialog.this).onItemClick(reportType, "");
                    }
                    triggerDirectReport(ReportPopupDialog.this);
                }else{
                    // The sub-dialog gets the current reportType and target fields and takes over
                    // the report from here.
                    showReportReasonDialog();
                }

            }
        });
        ButtonItem itemReportPornVulgar = new ButtonItem(context.getString(R.string.str_report_button_porn_vulgar), new ButtonItem.OnClickListener() {
            @Override
            public void onClick() {
                setReportType(REPORT_TYPE_PORN_VULGAR);
                Property property = new Property();
                property.putString("key1", String.valueOf(getStyle(ReportPopupDialog.this)));
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("51034", "0005", property);
                if (!getOpenReasonDialog(ReportPopupDialog.this)){
                    if (getItemClickListener(ReportPopupDialog.this) != null) {
                        getItemClickListener(ReportPopupDialog.this).onItemClick(reportType, "");
                    }
                    triggerDirectReport(ReportPopupDialog.this);
                }else{
                    showReportReasonDialog();
                }
            }
        });
        ButtonItem itemReportPornAd = new ButtonItem(context.getString(R.string.str_report_button_ad), new ButtonItem.OnClickListener() {
            @Override
            public void onClick() {
                setReportType(REPORT_TYPE_AD);
                Property property = new Property();
                property.putString("key1", String.valueOf(getStyle(ReportPopupDialog.this)));
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("51034", "0006", property);
                if (!getOpenReasonDialog(ReportPopupDialog.this)){
                    if (getItemClickListener(ReportPopupDialog.this) != null) {
                        getItemClickListener(ReportPopupDialog.this).onItemClick(reportType, "");
                    }
                    triggerDirectReport(ReportPopupDialog.this);
                }else{
                    showReportReasonDialog();
                }
            }
        });
        ButtonItem itemReportPornInsult = new ButtonItem(context.getString(R.string.str_report_button_insult), new ButtonItem.OnClickListener() {
            @Override
            public void onClick() {
                setReportType(REPORT_TYPE_INSULT);
                Property property = new Property();
                property.putString("key1", String.valueOf(getStyle(ReportPopupDialog.this)));
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("51034", "0007", property);
                if (!getOpenReasonDialog(ReportPopupDialog.this)){
                    if (getItemClickListener(ReportPopupDialog.this) != null) {
                        getItemClickListener(ReportPopupDialog.this).onItemClick(reportType, "");
                    }
                    triggerDirectReport(ReportPopupDialog.this);
                }else{
                    showReportReasonDialog();
                }
            }
        });

        ButtonItem itemReportSoundVio = new ButtonItem(context.getString(R.string.str_report_button_sound_violation), new ButtonItem.OnClickListener() {
            @Override
            public void onClick() {
                setReportType(REPORT_TYPE_SOUND_VIOLATION);
                Property property = new Property();
                property.putString("key1", String.valueOf(getStyle(ReportPopupDialog.this)));
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("51034", "0008", property);
                if (!getOpenReasonDialog(ReportPopupDialog.this)){
                    if (getItemClickListener(ReportPopupDialog.this) != null) {
                        getItemClickListener(ReportPopupDialog.this).onItemClick(reportType, "");
                    }
                    triggerDirectReport(ReportPopupDialog.this);
                }else{
                    showReportReasonDialog();
                }
            }
        });

        // Unlike the other items, this label is a literal string and not a string resource.
        ButtonItem itemReportFraud = new ButtonItem("欺诈行为", new ButtonItem.OnClickListener() {
            @Override
            public void onClick() {
                setReportType(REPORT_TYPE_FRAUD);
                Property property = new Property();
                property.putString("key1", String.valueOf(getStyle(ReportPopupDialog.this)));
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("51034", "0011", property);
                if (!getOpenReasonDialog(ReportPopupDialog.this)){
                    if (getItemClickListener(ReportPopupDialog.this) != null) {
                        getItemClickListener(ReportPopupDialog.this).onItemClick(reportType, "");
                    }
                    triggerDirectReport(ReportPopupDialog.this);
                }else{
                    showReportReasonDialog();
                }
            }
        });

        ButtonItem itemReportOther = new ButtonItem(context.getString(R.string.str_report_button_other), new ButtonItem.OnClickListener() {
            @Override
            public void onClick() {
                setReportType(REPORT_TYPE_OTHER);
                Property property = new Property();
                property.putString("key1", String.valueOf(getStyle(ReportPopupDialog.this)));
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("51034", "0009", property);
                if (!getOpenReasonDialog(ReportPopupDialog.this)){
                    if (getItemClickListener(ReportPopupDialog.this) != null) {
                        getItemClickListener(ReportPopupDialog.this).onItemClick(reportType, "");
                    }
                    triggerDirectReport(ReportPopupDialog.this);
                }else{
                    showReportReasonDialog();
                }
            }
        });
        List<ButtonItem> items = new ArrayList<>();
        items.add(itemReportPolitics);
        items.add(itemReportPornVulgar);
        items.add(itemReportPornAd);
        items.add(itemReportPornInsult);
        // With showSoundViolation false the sound-violation item is left out, which gives six
        // items instead of seven.
        if (showSoundViolation) {
            items.add(itemReportSoundVio);
        }
        items.add(itemReportFraud);
        items.add(itemReportOther);
        return items;
    }

    /**
     * Example: with useSoundViolationStyle true, tapping the advertising item (3) stores 6.
     */
    public void setReportType(int reportType){
        if (useSoundViolationStyle) {
            this.reportType = REPORT_TYPE_SOUND_VIOLATION;
        }else{
            this.reportType = reportType;
        }
    }

    private void prepareReport() {
        rewriteParams();
    }

    /**
     * The fields are overwritten in place, so a second sendReport passes the already rewritten
     * values back into the strategy.
     */
    private void rewriteParams() {
        if (parmRewriteStrategy != null) {
            // Each rewrite gets the type chosen by the tap, so the strategy can map targetId,
            // snapshotUrl and reportSource per category.
            targetId = parmRewriteStrategy.rewriteLongParm(reportType, targetId);
            snapshotUrl = parmRewriteStrategy.rewriteStringParm(reportType, snapshotUrl);
            reportSource = parmRewriteStrategy.rewriteIntParm(reportType, reportSource);
        }
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    /**
     * 举报选择弹窗
     */
    public void showLiveReasonDialog() {
        // Nothing is shown while the profile core reports profile mode enabled for this context;
        // show() applies the same check.
        if (CoreFactory.getCore(IProfileCore.class).isProfileEnabled(context)) {
            return;
        }
        // Closes any earlier live reason dialog, so liveReasonDialog holds only the newest
        // instance.
        dismissLiveReasonDialog();

        // Unlike the plain reason dialog, this one also gets the product parameter listener and
        // this dialog's button items.
        liveReasonDialog = new LiveReportReasonPopupDialog(context, reportSource, reportType, targetId, roomId, extraInfo, reportReason, snapshotUrl, extraParams,itemClickListener
                , beforeReportListener, parmRewriteStrategy, buildProductorParmListener, buttonItems);
        liveReasonDialog.setCancelable(true);
        liveReasonDialog.setCanceledOnTouchOutside(true);

        // True only in landscape when there is a current activity and that activity has a
        // navigation bar.
        boolean hideSystemView = ScreenUtils.isLandscape() && YYActivityManager.INSTANCE.getCurrentActivity() != null &&
                ImmersionBar.hasNavigationBar(YYActivityManager.INSTANCE.getCurrentActivity());
        if (hideSystemView) {
            // The window stays non-focusable while it is shown, because a focusable dialog window
            // would bring the hidden system bars back.
            liveReasonDialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        liveReasonDialog.show();
        if (hideSystemView) {
            // After showing, immersive sticky mode hides the navigation bar for this dialog
            // window.
            liveReasonDialog.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            );
            // Clearing the flag last lets the dialog take focus and key input without the bars
            // reappearing.
            liveReasonDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }

    }
    /**
     * 举报原因二级弹窗
     */
    public void showReportReasonDialog() {
        // A new dialog is built with the current fields on each call; it gets no button items and
        // no product parameter listener.
        ReportReasonPopupDialog dialog = new ReportReasonPopupDialog(context, reportSource, reportType, targetId, roomId, extraInfo, reportReason, snapshotUrl, extraParams,itemClickListener,beforeReportListener, parmRewriteStrategy);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
    }

    /**
     * 发送举报
     */
    public void sendReport() {
        // Example: with no BeforeReportListener, the target-data constructors report because
        // canReportDirectly is true, and the bare ones do nothing. With a listener set,
        // canReportDirectly is ignored and shouldReport(reportType) decides.
        if ((beforeReportListener == null && canReportDirectly) || (beforeReportListener != null && beforeReportListener.shouldReport(reportType))) {
            MLog.info(TAG,"sendReportInner report");
            prepareReport();
            // Binding before the request means the result event finds a subscription; a repeated
            // bind before unbinding adds no second one.
            onEventBind();
            CoreFactory.getCore(IReportCore.class).sendReport(reportSource, targetId, reportType, roomId, extraInfo, reportReason, snapshotUrl, extraParams);
        }
    }





    public static void applyReportType(ReportPopupDialog dialog, int reportType) {
        dialog.setReportType(reportType);
    }

    public static boolean getOpenReasonDialog(ReportPopupDialog dialog) {
        return dialog.openReasonDialog;
    }

    public static OnReportItemClickListener getItemClickListener(ReportPopupDialog dialog) {
        return dialog.itemClickListener;
    }

    /**
     * Static entry point used by the button listeners; it runs the network check before
     * sendReport.
     */
    public static void triggerDirectReport(ReportPopupDialog dialog) {
        dialog.reportIfNetworkAvailable();
    }

    private void reportIfNetworkAvailable() {
        // Without a usable network, only a toast is shown; nothing is sent or bound.
        if (!NetworkUtils.isNetworkStrictlyAvailable(getContext())) {
            Toast.makeText(context, context.getText(R.string.str_network_not_capable), Toast.LENGTH_SHORT).show();
        } else {
            sendReport();
        }
    }

    @Override
    public void show() {
        // Same profile-mode guard as showLiveReasonDialog.
        if (CoreFactory.getCore(IProfileCore.class).isProfileEnabled(context)) {
            return;
        }
        super.show();
    }

    /**
     * Called by the event binder when a report result arrives on the bus.
     */
    public void onReportResult(IReportClient_onReport_EventArgs eventArgs) {
        int resultCode = eventArgs.getResultCode();
        eventArgs.getReportParams();
        if (MLog.isDebuggable3()) {
            MLog.debug(ReportPopupDialog.class, "onReport: code=" + resultCode);
        }
        // Code 0 shows the success toast and code 1 the repeat toast; any other code shows
        // nothing. The toast uses the application context.
        if (resultCode == 0) {
            Toast.makeText(context.getApplicationContext(), context.getText(R.string.str_report_success), Toast.LENGTH_SHORT).show();
        } else if (resultCode == 1) {
            Toast.makeText(context.getApplicationContext(), context.getText(R.string.str_report_repeat), Toast.LENGTH_SHORT).show();
        }
        // Unbinds whatever the code, so each result ends the subscription that sendReport or
        // reportWithParams started.
        onEventUnBind();
    }

    @Override
    public void onEventBind() {
        // The binder is created once and kept, so later binds reuse it.
        if (eventBinder == null) {
            eventBinder = new ReportPopupDialog$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        // A dialog that has never reported has no binder, so there is nothing to unbind.
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

    /**
     * Sends the given values directly, without this dialog's fields, the listener or
     * canReportDirectly gate, the parameter rewrite or the network check.
     */
    public void reportWithParams(int reportSource, int reportType, long targetId,long roomId, String extraInfo, String reportReason, String snapshotUrl, Map<String, String> extraParams) {
        onEventBind();
        MLog.info("ReportPopupDialog","report,style:"+reportType);
        CoreFactory.getCore(IReportCore.class).sendReport(reportSource, targetId, reportType, roomId, extraInfo, reportReason, snapshotUrl, extraParams);
    }

    /**
     * Static accessors like this one are how the anonymous listeners read and write dialog state.
     */
    public static int getStyle(ReportPopupDialog dialog) {
        return dialog.style;
    }

    public void setBeforeReportListener(BeforeReportListener beforeReportListener) {
        this.beforeReportListener = beforeReportListener;
    }

    /**
     * Returning false stops sendReport for that type; when a listener is set, its answer replaces
     * the canReportDirectly check.
     */
    public interface BeforeReportListener {
        boolean shouldReport(int reportType);
    }

    /**
     * Returns the stored value so the call can be used as an expression.
     */
    public static float setTouchDownY(ReportPopupDialog dialog, float touchDownY) {
        dialog.touchDownY = touchDownY;
        return touchDownY;
    }

    public void setParmRewriteStrategy(ParmRewriteStrategy parmRewriteStrategy) {
        this.parmRewriteStrategy = parmRewriteStrategy;
    }

    public void setBuildProductorParmListener(OnBuildProductorParmListener mBuildProductorParmListener) {
        this.buildProductorParmListener = mBuildProductorParmListener;
    }

    public static float getTouchDownX(ReportPopupDialog dialog) {
        return dialog.touchDownX;
    }

    public static float setTouchDownX(ReportPopupDialog dialog, float touchDownX) {
        dialog.touchDownX = touchDownX;
        return touchDownX;
    }

    public static float getTouchDownY(ReportPopupDialog dialog) {
        return dialog.touchDownY;
    }

    /**
     * 拦截滑动事件
     */
    @SuppressWarnings("ClickableViewAccessibility")
    private void interceptSlide(View decorView) {
        // The decor view comes from getWindow() during construction; without it, no slide
        // interception is installed.
        if (decorView == null) {
            MLog.info(TAG, "[interceptSlide] decorView is null");
            return;
        }

        // Example: with a slop of 16 px, a 10 px move stays a tap, and a 20 px move on either axis
        // counts as a slide.
        final int scaledTouchSlop =// touch事件的移动距离阈值
                ViewConfiguration.get(decorView.getContext()).getScaledTouchSlop();
        decorView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                switch (action) {
                    // A new gesture resets the flag and records its start point.
                    case MotionEvent.ACTION_DOWN:
                        setTouchDownX(ReportPopupDialog.this,event.getX());
                        setTouchDownY(ReportPopupDialog.this,event.getY());
                        setSlideIntercepted(ReportPopupDialog.this,false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getX() - getTouchDownX(ReportPopupDialog.this);
                        float dy = event.getY() - getTouchDownY(ReportPopupDialog.this);
                        // Each axis is checked on its own, so dx 5 and dy 20 against a slop of 16
                        // count as a slide.
                        if (Math.abs(dx) > scaledTouchSlop || Math.abs(dy) > scaledTouchSlop) {
                            setSlideIntercepted(ReportPopupDialog.this,true);
                        } else {
                            setSlideIntercepted(ReportPopupDialog.this,false);
                        }
                        // Returning true consumes the move once the drag has passed the slop;
                        // returning false leaves it to normal handling.
                        return getSlideIntercepted(ReportPopupDialog.this);
                    // The up event returns the flag from the last move, so a gesture that became a
                    // slide is consumed to its end.
                    case MotionEvent.ACTION_UP:
                        return getSlideIntercepted(ReportPopupDialog.this);
                }

                // Other actions, such as cancel, are not consumed.
                return false;
            }
        });
    }

    /**
     * Returns the stored value so the caller can use the result directly.
     */
    public static boolean setSlideIntercepted(ReportPopupDialog dialog, boolean slideIntercepted) {
        dialog.slideIntercepted = slideIntercepted;
        return slideIntercepted;
    }

    public static boolean getSlideIntercepted(ReportPopupDialog dialog) {
        return dialog.slideIntercepted;
    }

}

/*
 * Builds a themed, centered dialog from one fixed layout, where each optional part (title bar,
 * sub-title, message, scrollable content or inflated stub, list, progress panel, checkbox and
 * three buttons) is made visible by the setter that fills it. Setters are called after
 * construction and before show(); each looks up or reuses a view from that layout. Buttons either
 * dismiss the dialog and then forward the click to a caller's listener, or cancel the dialog. An
 * optional countdown runs on a Timer thread, posts each tick through a Handler to a listener and
 * can dismiss the dialog at zero. show(int) chooses between a centered and a bottom-anchored
 * window layout.
 */
package com.baidu.xirang.ui;

import com.baidu.xirang.R;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.appcompat.content.res.AppCompatResources;

import java.text.NumberFormat;
import java.util.Timer;
import java.util.TimerTask;

public class AHDialog extends Dialog implements Handler.Callback {

    /**
     * Values for show(int): NORMAL keeps the window centered at full width, and BOTTOM anchors it
     * to the bottom edge with a bottom-specific background.
     */
    public static final int PUSH_TYPE_NORMAL = 0x1;
    public static final int PUSH_TYPE_BOTTOM = 0x2;

    /**
     * Message what-code for countdown ticks; arg1 carries the seconds left and arg2 the total
     * seconds.
     */
    private static final int MSG_DISMISS_TIMER_UPDATED = 0x1;

    private static final boolean ENABLE_LOG = false; //关闭日志

    private Context mContext;

    private View mDlgLayout;

    private View mTitleBar;

    /**
     * Type codes shared by setBtnEnable and setDefaultButton: LEFT selects the OK button, MID the
     * middle button and RIGHT the cancel button.
     */
    public static final int DEFAULT_BTN_LEFT = 1;
    public static final int DEFAULT_BTN_MID = 2;
    public static final int DEFAULT_BTN_RIGHT = 3;

    /**
     * Default content area; setContentView(View) replaces its child, and list or stub content
     * hides it.
     */
    private ScrollView mContentHolder;

    /**
     * Container shown in place of mContentHolder once setContentStubLayout runs; setContentPadding
     * targets it whenever mContentHolder is not visible.
     */
    private LinearLayout mContentStubHolder;

    private TextView mTitleView;

    private TextView mSubTitleView;

    private Button mMidButton;

    private Button mOkButton;

    private Button mCancelButton;

    private LinearLayout mLinearLayout;
    protected View mLayoutButtons;
    /**
     * Countdown timer from showWithTimerListener; the back key cancels and clears it, and the next
     * countdown replaces it.
     */
    protected Timer mTimer;
    /**
     * Created with this dialog as its callback on the constructing thread's looper, so ticks
     * posted from the Timer thread reach handleMessage on that thread.
     */
    protected Handler mHandler = new Handler(this);
    protected TimerListener mTimerListener;
    /**
     * Seconds remaining; reset when a countdown starts and decremented by the Timer thread on each
     * tick.
     */
    protected int mLeftSeconds;
    private TextView mMsgView;
    /**
     * Button highlighted by setDefaultButton until the first touch event clears it.
     */
    private Button mDefaultBtn;
    private ProgressBar mProgressBar;
    private TextView mProgressPercent;
    private NumberFormat mPercentFormatter;

    public interface TimerListener {
        void onTimeUpdated(int leftSec, int totalSec);
    }

    /**
     * The layout is installed with Dialog's setContentView(int), not the View overload below, so
     * the whole dialog layout is already the window content before every view lookup that follows.
     */
    public AHDialog(Context ctx) {
        super(ctx, R.style.AHTheme_Dialog);
        setContentView(R.layout.ah_dialog);
        mContext = ctx;
        mDlgLayout = findViewById(R.id.dlg_view);
        mTitleBar = findViewById(R.id.titlebar_panel);
        mContentHolder= (ScrollView) findViewById(R.id.content_holder);
        mLinearLayout = (LinearLayout) findViewById(R.id.content_holder2);
        mLayoutButtons = findViewById(R.id.btn_panel);
        mTitleView = (TextView) findViewById(R.id.title);
        mMsgView = (TextView) findViewById(R.id.message);
        mSubTitleView = (TextView) findViewById(R.id.sub_title);
        mContentStubHolder = (LinearLayout) findViewById(R.id.content_stub_holder);
        mOkButton = (Button) findViewById(R.id.ok_btn);
        mMidButton = (Button) findViewById(R.id.mid_btn);
        mCancelButton = (Button) findViewById(R.id.cancel_btn);
        Window window = this.getWindow();
        if (null != window) {
            // Centers the window; show(PUSH_TYPE_BOTTOM) later overrides this gravity.
            window.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Forwards the tick values posted by the timer task. Returning false lets the Handler
        // still run its own handleMessage.
        if (msg.what == MSG_DISMISS_TIMER_UPDATED) {
            if (mTimerListener != null) {
                mTimerListener.onTimeUpdated(msg.arg1, msg.arg2);
            }
        }
        return false;
    }

    @Override
    public void setTitle(int resId) {
        setTitle(mContext.getString((resId)));
    }

    @Override
    public void setTitle(CharSequence title) {
        // Setting a title also reveals the title bar and its divider, undoing an earlier
        // setNoTitleBar.
        mTitleView.setText(title);
        setTitleBarVisibility(View.VISIBLE);
    }

    public void setSubTitle(int resId) {
        setSubTitle(mContext.getString((resId)));
    }

    public void setSubTitle(CharSequence title) {
        mSubTitleView.setVisibility(View.VISIBLE);
        mSubTitleView.setText(title);
    }

    /**
     * Takes a View visibility constant and applies it to both the title bar and the divider view
     * below it.
     */
    public void setTitleBarVisibility(int visibility) {
        mTitleBar.setVisibility(visibility);

        //分割线
        findViewById(R.id.titlebar_panel_divider).setVisibility(visibility);
    }

    public View getTitleBarView() {
        return mTitleBar;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public void setNoTitleBar() {
        setTitleBarVisibility(View.GONE);
    }

    public void setTitleBarIcon(@DrawableRes int drawableId) {
        setTitleBarIcon(drawableId, 0, 0);
    }

    /**
     * @param drawableId        图标资源，0 表示清除图标
     * @param padding           标题左侧 padding 的 dimen 资源
     * @param drawablePadding   图标与文字间距的 dimen 资源
     */
    public void setTitleBarIcon(@DrawableRes int drawableId, @DimenRes int padding, @DimenRes int drawablePadding) {
        // A zero resource id removes any left icon and returns before padding is touched.
        if (drawableId == 0) {
            mTitleView.setCompoundDrawables(null, null, null, null);
            return;
        }

        Drawable drawable = AppCompatResources.getDrawable(mContext, drawableId);
        if (drawable != null) {
            // setCompoundDrawables draws from the drawable's bounds, so they are set to its
            // minimum size first; a null drawable simply clears the icon.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        mTitleView.setCompoundDrawables(drawable, null, null, null);

        // A zero id keeps the current padding; a positive dimen id replaces all four paddings,
        // with only the left one nonzero.
        if (padding > 0) {
            int dp = mContext.getResources().getDimensionPixelSize(padding);
            mTitleView.setPadding(dp, 0, 0, 0);
        }

        if (drawablePadding > 0) {
            int dp = mContext.getResources().getDimensionPixelSize(drawablePadding);
            mTitleView.setCompoundDrawablePadding(dp);
        }
    }


    public View getDlgView() {
        return mDlgLayout;
    }

    public Button getOkButton() {
        return mOkButton;
    }

    public Button getMidButton() {
        return mMidButton;
    }

    public Button getCancelmButton() {
        return mCancelButton;
    }

    /**
     * Only the View overload is redirected into the scroll area, replacing anything added there
     * before; the constructor's int overload still sets the full dialog layout.
     */
    @Override
    public void setContentView(View view) {
        ViewGroup content = mContentHolder;
        content.removeAllViews();
        content.addView(view);
    }

    /**
     * Switches the dialog to the stub content area and returns the inflated root.
     */
    public View setContentStubLayout(int layoutResId) {
        mContentHolder.setVisibility(View.GONE);
        mContentStubHolder.setVisibility(View.VISIBLE);

        View v;
        ViewStub viewStub = (ViewStub) findViewById(R.id.content_stub);
        if (viewStub != null) {
            viewStub.setLayoutResource(layoutResId);
            // Inflating removes the ViewStub from the hierarchy, so later calls find null and
            // return the view with id content_stub_holder2 instead, ignoring the new layoutResId.
            v = viewStub.inflate();
        } else {
            v = findViewById(R.id.content_stub_holder2);
        }
        return v;
    }

    public void setContentPadding(int padding) {
        // mContentHolder's visibility tells which content area is active, since
        // setContentStubLayout and setListAdapter with reset hide it; this overload changes only
        // left and right padding and keeps top and bottom.
        if (mContentHolder.getVisibility() == View.VISIBLE) {
            mContentHolder.setPadding(padding, mContentHolder.getPaddingTop(), padding, mContentHolder.getPaddingBottom());
        } else {
            mContentStubHolder.setPadding(padding, mContentStubHolder.getPaddingTop(), padding, mContentStubHolder.getPaddingBottom());
        }
    }

    public void setContentPadding(int left, int top, int right, int bottom) {
        if (mContentHolder.getVisibility() == View.VISIBLE) {
            mContentHolder.setPadding(left, top, right, bottom);
        } else {
            mContentStubHolder.setPadding(left, top, right, bottom);
        }
    }

    /**
     * Changes the margins inside the existing layout params object; they take effect at the next
     * layout pass.
     */
    public void setContentMargin(int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mContentHolder.getLayoutParams();
        lp.setMargins(left, top, right, bottom);
    }

    public void setDialogHeight(int height) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mDlgLayout.getLayoutParams();
        lp.height = height;
    }

    /**
     * Appends to content_holder2, unlike setContentView, which replaces the scroll area's child.
     */
    public void addContentView(View view) {
        mLinearLayout.addView(view);
    }

    public void setMessage(int resId) {
        setMessage(mContext.getString((resId)));
    }

    public void setMessage(CharSequence message) {
        mMsgView.setText(message);
        mMsgView.setVisibility(View.VISIBLE);
    }

    public void setMessageAndLineSpacingExtra(CharSequence message, float add, float mult) {
        setMessage(message);
        mMsgView.setLineSpacing(add, mult);
    }

    /**
     * Reveals the message view even when no text has been set, so callers can fill it themselves.
     */
    public TextView getMessageView() {
        mMsgView.setVisibility(View.VISIBLE);
        return mMsgView;
    }

    /**
     * Shows the adapter as a single-choice list and checks checkIndex when it is zero or more; a
     * negative index leaves nothing checked.
     */
    public ListView setListAdapter(ListAdapter adapter, int checkIndex) {
        ListView lv = setListAdapter(adapter);
        if (adapter instanceof SimpleAdapter) {
            SimpleAdapter sa = (SimpleAdapter) adapter;
            // A caller-supplied binder is kept; otherwise String values go into TextViews, and
            // every other pair returns false so SimpleAdapter's default binding handles it.
            if (sa.getViewBinder() == null) {
                sa.setViewBinder(new SimpleAdapter.ViewBinder() {
                    @Override
                    public boolean setViewValue(View view, Object o, String s) {
                        if (view instanceof TextView) {
                            if (o instanceof String) {
                                ((TextView) view).setText((String) o);
                                return true;
                            }
                        }
                        return false;
                    }
                });
            }
        }
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        if (checkIndex >= 0) {
            lv.setItemChecked(checkIndex, true);
        }
        return lv;
    }

    public ListView setListAdapter(ListAdapter adapter) {
        return setListAdapter(adapter, true);
    }

    /**
     * With resetContent true the scroll content area is hidden so the list takes its place; false
     * leaves both visible.
     */
    public ListView setListAdapter(ListAdapter adapter, boolean resetContent) {
        if (resetContent) {
            mContentHolder.setVisibility(View.GONE);
        }
        ListView listView = (ListView) findViewById(R.id.list);
        listView.setVisibility(View.VISIBLE);
        listView.setAdapter(adapter);
        return listView;
    }

    /**
     * resId is passed straight to TextView.setText, so it must be a string resource.
     */
    public void setListHeaderText(int resId) {
        TextView tv = (TextView) findViewById(R.id.list_header);
        tv.setText(resId);
        tv.setVisibility(View.VISIBLE);
    }

    public TextView getListHeader() {
        return (TextView) findViewById(R.id.list_header);
    }

    /**
     * Lazy setup: the first progress call reveals the panel and caches the bar, and later calls
     * reuse it.
     */
    private void setupProgressViews() {
        if (mProgressBar == null) {
            findViewById(R.id.progress_panel).setVisibility(View.VISIBLE);
            mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        }
    }

    public void setProgressMax(int max) {
        setupProgressViews();
        mProgressBar.setMax(max);
    }

    public void setProgress(int progress) {
        setupProgressViews();
        mProgressBar.setProgress(progress);
    }

    public void setSecondaryProgress(int progress) {
        setupProgressViews();
        mProgressBar.setSecondaryProgress(progress);
    }

    /**
     * Shows progress as a share of the bar's current max: progress 30 with max 120 gives 0.25,
     * formatted as "25%" by the locale's percent format. Call setProgressMax first, because the
     * division uses whatever max the bar holds.
     */
    public void setPercentProgress(int progress) {
        setupProgressViews();
        if (mProgressPercent == null) {
            mProgressPercent = (TextView) findViewById(R.id.progress_percent);
            mProgressPercent.setVisibility(View.VISIBLE);
            mPercentFormatter = NumberFormat.getPercentInstance();
        }

        double percent = (double) progress / mProgressBar.getMax();
        String s = mPercentFormatter.format(percent);
        mProgressPercent.setText(s);
    }

    /**
     * Both overloads reveal the same checkbox; the returned view lets the caller read its checked
     * state later.
     */
    public CheckBox setCheckBox(boolean checked, CharSequence text) {
        CheckBox cb = (CheckBox) findViewById(R.id.checkbox);
        cb.setVisibility(View.VISIBLE);
        cb.setChecked(checked);
        cb.setText(text);
        return cb;
    }

    public CheckBox setCheckBox(boolean checked, int textResId) {
        CheckBox cb = (CheckBox) findViewById(R.id.checkbox);
        cb.setVisibility(View.VISIBLE);
        cb.setChecked(checked);
        cb.setText(textResId);
        return cb;
    }

    /**
     * A textResId of zero or less keeps the layout's text. With a listener, a click dismisses the
     * dialog and then runs it; without one, a click cancels the dialog, which also fires any
     * OnCancelListener.
     */
    public void setOkBtn(int textResId, View.OnClickListener l) {
        showButtonPanel();
        mOkButton.setVisibility(View.VISIBLE);
        if (textResId > 0) {
            mOkButton.setText(textResId);
        }
        if (l != null) {
            mOkButton.setOnClickListener(new ExternalListener(l));
        } else {
            mOkButton.setOnClickListener(new CloseListener());
        }
    }

    /**
     * Expects a color resource id; zero or less is ignored.
     */
    public void setOkBtnColor(int resId) {
        if(resId > 0) {
            mOkButton.setTextColor(mContext.getResources().getColor(resId));
        }
    }

    public void setOkBtnVisible(boolean visible) {
        mOkButton.setVisibility(visible? View.VISIBLE : View.GONE);
    }

    public void setCancelBtnVisible(boolean visible) {
        mCancelButton.setVisibility(visible? View.VISIBLE : View.GONE);
    }

    /**
     * Unlike setOkBtn, the listener is attached directly, so clicks do not close the dialog;
     * passing null leaves the button with no click action.
     */
    public void setOkBtnNotDismiss(int textResId, View.OnClickListener l) {
        showButtonPanel();
        mOkButton.setVisibility(View.VISIBLE);
        if (textResId > 0) {
            mOkButton.setText(textResId);
        }
        mOkButton.setOnClickListener(l);

    }

    public void setWarningOkBtn() {
        mOkButton.setBackgroundResource(R.color.colorRed);
    }

    /**
     * Type values other than the three DEFAULT_BTN codes match no button and change nothing.
     */
    public void setBtnEnable(int type, boolean enabled) {
        Button button = null;
        if (type == DEFAULT_BTN_LEFT) {
            button = mOkButton;
        } else if (type == DEFAULT_BTN_MID) {
            button = (Button) findViewById(R.id.mid_btn);
        } else if (type == DEFAULT_BTN_RIGHT) {
            button = (Button) findViewById(R.id.cancel_btn);
        }
        if (button != null) {
            button.setEnabled(enabled);
        }
    }

    public void setCancelBtn(int textResId, View.OnClickListener l) {
        showButtonPanel();
        mCancelButton.setVisibility(View.VISIBLE);
        if (textResId > 0) {
            mCancelButton.setText(textResId);
        }
        if (l != null) {
            mCancelButton.setOnClickListener(new ExternalListener(l));
        } else {
            mCancelButton.setOnClickListener(new CloseListener());
        }
    }

    public void setMidBtn(int textResId, View.OnClickListener l) {
        showButtonPanel();
        mMidButton.setVisibility(View.VISIBLE);
        if (textResId > 0) {
            mMidButton.setText(textResId);
        }
        if (l != null) {
            mMidButton.setOnClickListener(new ExternalListener(l));
        } else {
            mMidButton.setOnClickListener(new CloseListener());
        }
    }

    /**
     * Marks the chosen button as selected so its selected-state drawable shows; a type outside the
     * three codes stores null.
     */
    public void setDefaultButton(int type) {
        Button button = null;
        if (type == DEFAULT_BTN_LEFT) {
            button = mOkButton;
        } else if (type == DEFAULT_BTN_MID) {
            button = (Button) findViewById(R.id.mid_btn);
        } else if (type == DEFAULT_BTN_RIGHT) {
            button = (Button) findViewById(R.id.cancel_btn);
        }

        mDefaultBtn = button;
        if (mDefaultBtn != null) {
            mDefaultBtn.setSelected(true);
        }
    }

    private void showButtonPanel() {
        mLayoutButtons.setVisibility(View.VISIBLE);
    }

    /**
     * Starts a countdown and shows the dialog; does nothing if the dialog is already showing or
     * timeoutSec is not positive. For timeoutSec 3, the listener gets (2,3), (1,3) and (0,3) after
     * 1, 2 and 3 seconds; at zero the dialog is dismissed when autoDismiss is true, and the timer
     * stops.
     */
    public void showWithTimerListener(int timeoutSec, final boolean autoDismiss, TimerListener listener) {
        if (isShowing() || timeoutSec <= 0) return;
        // Cancels a leftover timer so two countdowns never decrement mLeftSeconds together.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mLeftSeconds = timeoutSec;
        mTimerListener = listener;
        // The final local copy lets the task cancel its own timer even after the back key has set
        // mTimer to null.
        final Timer timer = new Timer();
        mTimer = timer;
        final int totalSeconds = timeoutSec;
        mTimer.scheduleAtFixedRate(
                new TimerTask() {
                    @Override
                    public void run() {
                        mLeftSeconds--;
                        if (mTimerListener != null) {
                            // Posted rather than called directly, because the task runs on the
                            // Timer's background thread.
                            mHandler.obtainMessage(MSG_DISMISS_TIMER_UPDATED, mLeftSeconds, totalSeconds).sendToTarget();
                        }
                        if (mLeftSeconds == 0) {
                            if (autoDismiss) {
                                dismiss();
                            }
                            timer.cancel();
                        }
                    }
                },
                1000, 1000);
        show();
    }

    public void showWithAutoDimiss(int seconds, TimerListener listener) {
        showWithTimerListener(seconds, true, listener);
    }

    /**
     * show() always uses the centered layout, and anything thrown while showing is caught and
     * discarded, so callers see no exception.
     */
    @Override
    public void show() {
        try {
            show(PUSH_TYPE_NORMAL);
        } catch (Throwable e) {

        }

    }

    /**
     * @param pushType PUSH_TYPE_NORMAL 或 PUSH_TYPE_BOTTOM
     */
    public void show(int pushType) {
        Window window = this.getWindow();

        if (null != window) {
            // Changes are made on the window's own attributes object and pushed back with
            // onWindowAttributesChanged before super.show(); any other pushType value only sets
            // the height.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            if (pushType == PUSH_TYPE_NORMAL) { //居中对齐
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            } else if (pushType == PUSH_TYPE_BOTTOM) { //底部对齐
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.BOTTOM;
                // Bottom mode needs mDlgLayout's parent to be a FrameLayout, since its params are
                // cast to FrameLayout.LayoutParams; the margins are zeroed so the panel reaches
                // the screen edges.
                FrameLayout.LayoutParams parentLp = (FrameLayout.LayoutParams)mDlgLayout.getLayoutParams();
                parentLp.setMargins(0, 0, 0, 0);
                mDlgLayout.setBackgroundResource(R.drawable.ah_dialog_bottom_bg);
                mDlgLayout.requestLayout();
            }
            onWindowAttributesChanged(lp);
        }
        super.show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch clears the default-button highlight, leaving feedback to the buttons' normal
        // states.
        if (mDefaultBtn != null) {
            mDefaultBtn.setSelected(false);
            mDefaultBtn = null;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // The search key is consumed and never reaches the dialog. The back key stops the
        // countdown before Dialog's own back handling runs, so a cancelled dialog gets no further
        // ticks.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Reveals the settings icon; a null listener makes it cancel the dialog, as the buttons do.
     */
    public void setSettingBtnListener(View.OnClickListener listener) {
        ImageButton imageButton = (ImageButton) findViewById(R.id.settings);
        imageButton.setVisibility(View.VISIBLE);
        if (listener != null) {
            imageButton.setOnClickListener(new ExternalListener(listener));
        } else {
            imageButton.setOnClickListener(new CloseListener());
        }
    }

    public ImageButton getSettingBtn() {
        ImageButton imageButton = (ImageButton) findViewById(R.id.settings);
        imageButton.setVisibility(View.VISIBLE);
        return imageButton;
    }

    /**
     * Dismisses before forwarding, so the caller's listener runs while the dialog is already
     * closing.
     */
    class ExternalListener implements android.view.View.OnClickListener {
        private View.OnClickListener mListener;

        public ExternalListener(View.OnClickListener listener) {
            mListener = listener;
        }

        @Override
        public void onClick(View v) {
            dismiss();
            mListener.onClick(v);
        }

    }

    /**
     * Uses cancel() rather than dismiss(), so an OnCancelListener also fires.
     */
    class CloseListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {
            cancel();
        }

    }
}

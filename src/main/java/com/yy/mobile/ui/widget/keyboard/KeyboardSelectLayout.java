/*
 * Hosts a custom keyboard panel (a BaseKeyboardView) tied to an anchor view and shows or hides it
 * in step with the system soft keyboard. Keyboard state arrives two ways: the inflated listening
 * layout reports show and hide, and a SoftKeyboardStateHelper on the root view reports height
 * changes and closing. Both paths end in showPanel or hidePanel, which hand visibility and margins
 * to the OnKeyboardAction and report to the OnKeyboardListener. Only the anchor-taking constructor
 * sets up this wiring, and the panel must be attached with setKeyboardView for anything to be
 * shown.
 */
package com.yy.mobile.ui.widget.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.yy.mobile.ui.utils.SoftKeyboardStateHelper;
import com.yy.mobile.ui.widget.listenkeyboard.KeyboardStateListener;
import com.yy.mobile.ui.widget.listenkeyboard.ListenIntoKeyboardShowOrHideRelativeLayout;
import com.yy.mobile.util.ImeUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

/**
 * 小键盘布局，类似表情输入类似
 */
public class KeyboardSelectLayout extends RelativeLayout {
    /**
     * Last known soft keyboard state, written by both keyboard listeners and read by the anchor's
     * focus listener.
     */
    public boolean keyboardVisible = false;//默认键盘隐藏
    public BaseKeyboardView keyboardView;
    public View anchorView;
    public SoftKeyboardStateHelper stateHelper;

    /**
     * Every call site checks for null, so setting null turns off all panel visibility and margin
     * changes.
     */
    public OnKeyboardAction keyboardAction = new DefaultAction();
    public OnKeyboardListener keyboardListener;
    /**
     * Last height from SoftKeyboardStateHelper, 0 until its first report; DefaultAction uses it as
     * the panel's bottom margin in landscape.
     */
    public int keyboardHeight = 0;

    public void setKeyboardAction(OnKeyboardAction keyboardAction) {
        this.keyboardAction = keyboardAction;
    }

    public interface OnKeyboardAction {
        void hideKeyboard(View keyboardView);
        void showKeyboard(View keyboardView);
        void adjustKeyboard(View anchorView, View keyboardView, int keyboardHeight);
    }

    public interface OnKeyboardListener {
        void onFocusChanged(View focusView, boolean hasFocus);
        void onKeyboardVisibilityChanged(boolean visible);
    }

    public KeyboardSelectLayout(Context context) {
        super(context);
    }

    /**
     * Only this constructor calls initViews; the one-argument form registers no keyboard or focus
     * listeners.
     */
    public KeyboardSelectLayout(Context context, View anchorView) {
        super(context);
        this.anchorView = anchorView;
        initViews();
    }

    /**
     * 设置自定义布局，比如局如文字选取布局或者RadioGroup选取布局等
     * @param keyboardView
     */
    public void setKeyboardView(BaseKeyboardView keyboardView) {
        this.keyboardView = keyboardView;
        // Hidden until the keyboard is reported open; added full width and wrap height with no
        // position rule.
        this.keyboardView.setVisibility(GONE);
        this.addView(this.keyboardView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(stateHelper != null){
            stateHelper.release();
        }
        keyboardListener = null;
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_keyboard_select, this);
        ListenIntoKeyboardShowOrHideRelativeLayout keyboardLayout = (ListenIntoKeyboardShowOrHideRelativeLayout) findViewById(R.id.layout_keyboard);
        keyboardLayout.setKeyboardStateListener(new KeyboardStateListener() {
            @Override
            public void onKeyboardStateChanged(boolean isKeyboardShow) {
                if (MLog.isDebuggable3()) {
                    MLog.debug("KeyboardSelectLayout", "->stateChange isKeyboardVisiable=" + isKeyboardShow + ",current keyboardVisiable=" + keyboardVisible);
                }
                // Only real transitions are acted on; a repeated report of the same state is
                // ignored.
                if (keyboardVisible != isKeyboardShow) {
                    keyboardVisible = isKeyboardShow;
                    if (!keyboardVisible) {
                        // The IME is dismissed at once; this cast requires the context to be an
                        // Activity.
                        ImeUtil.hideIME((Activity) getContext());
                        // Panel work is posted to this view's handler, so it runs in a later
                        // message rather than inside the layout callback.
                        getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                hidePanel();
                            }
                        });
                    } else {
                        getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                showPanel();
                            }
                        });
                    }
                }
            }
        });
        if (anchorView != null) {
            anchorView.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (MLog.isDebuggable3()) {
                        MLog.debug("KeyboardSelectLayout", "->focus keyboardVisiable=" + keyboardVisible);
                    }
                    // Focus changes are forwarded in any state; while the keyboard is up,
                    // showPanel reruns so adjustKeyboard shows or hides the panel by whether the
                    // anchor now holds focus.
                    if (keyboardListener != null && anchorView != null) {
                        keyboardListener.onFocusChanged(v, hasFocus);
                    }
                    if (keyboardVisible) {
                        showPanel();
                    }
                }
            });
        }

        stateHelper = new SoftKeyboardStateHelper(findViewById(R.id.layout_keyboard).getRootView());
        stateHelper.addListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onKeyboardHeightChanged(int keyboardHeight) {
                if (MLog.isDebuggable3()) {
                    MLog.debug("KeyboardSelectLayout", "->open keyboardVisiable=" + keyboardVisible);
                }
                // A height report means the keyboard is open, so the flag is set here even before
                // the layout listener reports; the height is stored before showPanel reads it.
                keyboardVisible = true;
                KeyboardSelectLayout.this.keyboardHeight = keyboardHeight;
                showPanel();
            }

            @Override
            public void onKeyboardClosed() {
                if (MLog.isDebuggable3()) {
                    MLog.debug("KeyboardSelectLayout", "->close keyboardVisiable=" + keyboardVisible);
                }
                // This path calls hidePanel directly, without posting, and leaves keyboardVisible
                // unchanged.
                hidePanel();
            }
        });
    }

    /**
     * Lets the action place the panel, then calls the panel's onShow, and reports visible only
     * when there is no anchor or the anchor holds focus. showKeyboard is never reached from here;
     * on show, visibility comes from adjustKeyboard alone.
     */
    private void showPanel() {
        if(keyboardAction != null){
            keyboardAction.adjustKeyboard(anchorView, keyboardView, keyboardHeight);
        }
        if(keyboardView != null){
            keyboardView.onShow(this);
        }

        if (anchorView == null || anchorView == getRootView().findFocus()) {
            notifyKeyboardListener(true);
        }
    }

    private boolean isLandscape() {
        Configuration configuration = getResources().getConfiguration();
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private void hidePanel() {
        // If the anchor had focus, clearFocus runs its focus listener at once; with
        // keyboardVisible still true that calls showPanel, and adjustKeyboard hides the panel
        // because the anchor no longer holds focus.
        if (anchorView != null) {
            anchorView.clearFocus();
        }

        updateKeyboardView(false);
        notifyKeyboardListener(false);

        if(keyboardView != null){
            keyboardView.onHide();
        }
    }

    private void updateKeyboardView(boolean show) {
        if (keyboardAction != null) {
            if (show) {
                keyboardAction.showKeyboard(keyboardView);
            } else {
                keyboardAction.hideKeyboard(keyboardView);
            }
        }
    }

    private void notifyKeyboardListener(boolean show) {
        if (keyboardListener != null) {
            keyboardListener.onKeyboardVisibilityChanged(show);
        }
    }


    public void setOnKeyboardListener(OnKeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    /**
     * Places the panel by visibility alone, except in landscape where it is lifted by the keyboard
     * height.
     */
    private static class DefaultAction implements OnKeyboardAction {

        @Override
        public void hideKeyboard(View keyboardView) {
            if (keyboardView != null) {
                keyboardView.setVisibility(GONE);
            }
        }

        @Override
        public void showKeyboard(View keyboardView) {
            if (keyboardView != null) {
                keyboardView.setVisibility(VISIBLE);
            }
        }

        @Override
        public void adjustKeyboard(View anchorView, View keyboardView, int keyboardHeight) {
            // Hidden when an anchor exists but does not hold focus in the panel's window; with no
            // anchor the panel is shown. E.g. a focused anchor in landscape with keyboardHeight
            // 600 gives VISIBLE and bottomMargin 600, and in portrait the margin goes back to 0.
            if (anchorView != null && (keyboardView == null || keyboardView.getRootView() == null || anchorView != keyboardView.getRootView().findFocus())) {
                if(keyboardView != null){
                    keyboardView.setVisibility(GONE);
                }
            } else {
                if(keyboardView != null){
                    keyboardView.setVisibility(VISIBLE);
                    final Configuration configuration = keyboardView.getResources().getConfiguration();
                    if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        // The cast holds because setKeyboardView adds the panel to this
                        // RelativeLayout with RelativeLayout.LayoutParams.
                        RelativeLayout.LayoutParams lp = (LayoutParams) keyboardView.getLayoutParams();
                        lp.bottomMargin = keyboardHeight;
                        keyboardView.setLayoutParams(lp);
                    }else {
                        RelativeLayout.LayoutParams lp = (LayoutParams) keyboardView.getLayoutParams();
                        lp.bottomMargin = 0;
                        keyboardView.setLayoutParams(lp);
                    }
                }
            }
        }
    }
}

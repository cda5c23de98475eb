/*
 * Builds a bottom-anchored action sheet with an optional message, a vertical list of tappable
 * items separated by dividers, and a cancel button. All of it is assembled in the constructor: it
 * inflates the layout, attaches it at the bottom with wrap-content height, and in landscape
 * applies the diversity hook and hides the navigation bar. Tapping an item or the cancel button
 * first runs that ButtonItem's click listener, if any, then dismisses the dialog. Each ButtonItem
 * supplies its text, the layout used to inflate its row, a click listener and a button type that
 * picks the cancel colour.
 */
package com.yy.mobile.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ycloud.YcloudUiDeversityApi;
import com.yy.union.builtin.R;
import com.garvato.core.ICoreManagerBase;

import java.util.List;

public class CommonPopupDialog extends Dialog implements View.OnClickListener {
    public ViewGroup mRootView;
    public int mId;
    public ViewGroup mContentView;
    public TextView mMessageTv;
    public TextView mCancelBtn;
    /**
     * Base for item view ids: each item gets this value plus the content container's child count
     * at the moment it is added.
     */
    public static final int BUTTON_ITEM_ID = 135798642;
    /**
     * Built without a Looper argument, so it is bound to the thread that constructs the dialog;
     * the cancel handler uses it only to log whether the click arrives on that thread.
     */
    public Handler mHandler = new Handler();

    public int getId() {
        return this.mId;
    }

    public TextView getmMessageTv() {
        return this.mMessageTv;
    }

    public CommonPopupDialog(Context context, String message, List<ButtonItem> list, ButtonItem cancel) {
        this(0, context, message, list, cancel);
    }

    /**
     * A plain cancel string becomes a ButtonItem with no listener, so tapping cancel only
     * dismisses.
     */
    public CommonPopupDialog(Context context, String message, List<ButtonItem> list, String cancel) {
        this(0, context, message, list, new ButtonItem(cancel, null));
    }

    /**
     * The id is kept only for getId; the two shorter constructors pass 0.
     */
    public CommonPopupDialog(int id, Context context, String message, List<ButtonItem> list, final ButtonItem cancel) {
        super(context, R.style.Dialog_Fullscreen_v2);
        this.mId = id;
        mRootView = (ViewGroup) View.inflate(getContext(), R.layout.layout_common_popup_dialog_newstyle, null);
        mContentView = (ViewGroup) mRootView.findViewById(R.id.ll_more);
        mMessageTv = (TextView) mRootView.findViewById(R.id.tv_message);

        mCancelBtn = (TextView) mRootView.findViewById(R.id.btn_cancel);
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancel != null && cancel.mClickListener != null) {
                    cancel.mClickListener.onClick();
                }
                if (Looper.myLooper() == mHandler.getLooper()) {
                    MLog.debug("CommonPopupDialog", "yes");
                } else {
                    MLog.debug("CommonPopupDialog", "not");

                }
                dismiss();
            }
        });
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        setContentView(mRootView, contentParams);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.DialogAnimation);
        // If the diversity API is unavailable, landscape still hides the navigation bar.
        if (isLandScape()) {
            YcloudUiDeversityApi ycloudUiDeversityApi = ICoreManagerBase.getCore(YcloudUiDeversityApi.class);
            if (ycloudUiDeversityApi != null) {
                ycloudUiDeversityApi.applyDiversity(window);
            }
            hideNavigationBar(window);
        }
        // Items are built only for a non-empty list. A divider goes before every item except the
        // first when there is no message: a message with 3 items gives divider, item, divider,
        // item, divider, item, while no message with 2 items gives item, divider, item.
        if (list != null && list.size() > 0) {
            if (message != null && !message.isEmpty()) {
                setMessage(message);
            }
            mContentView.setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    if (message != null && !message.isEmpty()) {
                        addDivider();
                    }
                } else {
                    addDivider();
                }
                addItem(list.get(i));
            }
        }

        // The cancel button is left as the layout defines it unless cancel has non-empty text;
        // button types 2 and 3 switch its text to the warning colour, and any other type keeps
        // social_color_1.
        if (cancel != null && cancel.mText != null && !cancel.mText.isEmpty()) {
            mCancelBtn.setVisibility(View.VISIBLE);
            int color = R.color.social_color_1;
            int colorId = R.color.social_color_1;
            if (cancel.mButtonType == 2 || cancel.mButtonType == 3) {
                colorId = R.color.action_sheet_text_warn;
            }
            mCancelBtn.setTextColor(context.getResources().getColor(colorId));
            mCancelBtn.setText(cancel.mText);
        }

    }

    /**
     * Does nothing on devices without a navigation bar. Otherwise it hides the bars now and
     * re-applies the same flags on every system UI visibility change, adding one extra flag chosen
     * by SDK level, so the bars are hidden again after they reappear.
     */
    private void hideNavigationBar(Window window) {
        if (!ScreenUtil.getInstance().hasNavigationBar(getContext())) {
            return;
        }
        window.getDecorView().setSystemUiVisibility(getUiOptions());
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                int uiOptions = getUiOptions();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    uiOptions |= 0x00001000;
                } else {
                    uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
                }
                window.getDecorView().setSystemUiVisibility(uiOptions);
            }
        });
    }

    /**
     * Hides the navigation and status bars while laying content out as if they were already
     * hidden, so the layout does not shift when they appear or disappear.
     */
    private int getUiOptions() {
        return View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
    }

    /**
     * Also usable after construction to show or replace the message text.
     */
    public void setMessage(String msg) {
        mMessageTv.setVisibility(View.VISIBLE);
        mMessageTv.setText(msg);
    }

    private boolean isLandScape() {
        return getContext() != null
                && getContext().getResources() != null
                && getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onClick(View v) {
    }

    public void addDivider() {
        // The container is passed only to resolve layout params; the divider is appended after the
        // current last child.
        View divider = LayoutInflater.from(getContext()).inflate(R.layout.layout_common_popup_dialog_divider, mContentView, false);
        divider.setVisibility(View.VISIBLE);
        mContentView.addView(divider, mContentView.getChildCount());
    }

    /**
     * A null item adds no view, though the constructor's loop will already have added the divider
     * before it.
     */
    public void addItem(final ButtonItem buttonItem) {
        if (buttonItem == null) {
            return;
        }
        TextView itemView = (TextView) LayoutInflater.from(getContext()).inflate(buttonItem.resourceID, mContentView, false);
        itemView.setText(buttonItem.mText);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonItem != null && buttonItem.mClickListener != null) {
                    buttonItem.mClickListener.onClick();
                }
                dismiss();
            }
        });
        // For example, if the container starts empty and a message is set, the first divider
        // raises the count to 1, so the first item gets BUTTON_ITEM_ID + 1.
        itemView.setId(mContentView.getChildCount() + BUTTON_ITEM_ID);
        mContentView.addView(itemView, mContentView.getChildCount());
    }
}

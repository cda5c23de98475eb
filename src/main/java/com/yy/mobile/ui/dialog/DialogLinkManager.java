/*
 * Holds one dialog slot per host Context and shows fixed-layout dialogs through it. Each show
 * method that builds a dialog first calls checkActivityValid. It then dismisses whatever mDialog
 * is showing and puts a new dialog into the slot: an AlertDialog from mBuilder, a NormalDialog, a
 * CommonPopupDialog, a plain Dialog or one the caller passes in. It applies
 * DialogUseLowLevel.applyLowLevel and shows the dialog, and layout-based variants only then fill
 * the window and wire button listeners. The host is held weakly, so once it is gone every guarded
 * show call returns early. Many overloads only supply defaults and forward down a chain to a
 * fuller variant, and the static window helpers serve the immersive path.
 */
package com.yy.mobile.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.yy.mobile.plugin.homepage.ui.utils.dialog.DialogUseLowLevel;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.IBaseDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialogListener;
import com.yy.mobile.ui.utils.SpannableUtils;
import com.yy.mobile.ui.utils.dialog.ExBaseDialog;
import com.yy.mobile.ui.utils.dialog.InputDialogListener;
import com.yy.mobile.util.ImeUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.union.builtin.R;
import com.garvato.core.mobilelive.BindChannelReasonInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DialogLinkManager {
    public static final String TAG = "DialogLinkManager";

    /**
     * Held weakly so this manager does not keep its host alive. Once the referent is cleared,
     * checkActivityValid fails and guarded show calls return early. This field is null only when
     * the constructor received a null context.
     */
    public WeakReference<Context> mContext;
    /**
     * Built once from the constructor's context and reused; each create() call returns a fresh
     * AlertDialog, so dialogs from different show calls never share a window.
     */
    public AlertDialog.Builder mBuilder;
    /**
     * The single dialog slot. Every show method overwrites it. Click handlers read this field when
     * they fire, not the dialog they were built for, so they act on whatever dialog holds the slot
     * at click time. It starts as an unshown dialog from mBuilder, so isShowing() checks work
     * before the first show.
     */
    public Dialog mDialog;

    /**
     * Set only on the null-context path, where it holds the stack of the code that built this
     * manager.
     */
    public String mStackTraceString;

    /**
     * A null context leaves mContext, mBuilder and mDialog all null and only logs the construction
     * stack. checkActivityValid then returns false because mContext is null, so every guarded show
     * method does nothing.
     */
    public DialogLinkManager(Context context) {
        if (context == null) {
            mStackTraceString = Log.getStackTraceString(new Throwable());
            MLog.error(TAG, mStackTraceString);
            return;
        }

        this.mContext = new WeakReference<>(context);
        mBuilder = new AlertDialog.Builder(context);
        mDialog = mBuilder.create();
    }

    /**
     * Converts density-independent pixels to pixels, rounding positive values to the nearest
     * integer by adding 0.5 before the int cast. Example: 140 at density 3.0 gives 420.5, cast to
     * 420; at density 1.5 it gives 210. A null context returns the value truncated, as if the
     * density were 1.
     */
    private int dip2px(Context context, float dipValue) {
        if (context == null)
            return (int) dipValue;
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Channel id of the non-null entry shown in the given button slot, or 0 if there is none.
     */
    private static long reasonChannelIdAt(List<BindChannelReasonInfo> list, int slot) {
        // The post-decrement runs only for non-null entries, because && skips it when info is
        // null, so slot counts non-null entries just as the button-filling loop does. Example: for
        // [A, null, B] with slot 1, A compares 1 with 0 and leaves slot at 0, the null is skipped
        // without decrementing, and B matches and returns its channelId.
        for (BindChannelReasonInfo info : list) {
            if (info != null && slot-- == 0) {
                return info.channelId;
            }
        }
        // Reached when the list holds fewer than slot + 1 non-null entries, which includes an
        // empty list.
        return 0;
    }

    /**
     * Returns true only when the context is still reachable and mDialog, if set, has a window. An
     * Activity context must also be neither finishing nor, from API 17 where isDestroyed exists,
     * destroyed. Non-Activity contexts pass the lifecycle part without any test.
     */
    public boolean checkActivityValid() {
        Context context = getContext(mContext);
        // Both a null reference (the constructor got null) and a cleared referent end up here.
        if (mContext == null || context == null) {
            MLog.warn(TAG, "Fragment " + this + " not attached to Activity");
            return false;
        }
        // A null mDialog skips this test, but a dialog whose getWindow() returns null makes the
        // manager refuse to show anything.
        if (mDialog != null && mDialog.getWindow() == null) {
            MLog.warn(TAG, "window null");
            return false;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                MLog.warn(TAG, "activity is finishing，%s", context);
                return false;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ((Activity) context).isDestroyed()) {
                MLog.warn(TAG, "activity is isDestroyed, %s", context);
                return false;
            }
        }
        return true;
    }

    /**
     * Dismisses mDialog only while the host context is reachable and the dialog has a window. For
     * an Activity host the dismiss is skipped once the Activity is finishing; any other context
     * dismisses without that test. Unlike hideProgressDialog it does not check isShowing first.
     */
    public void dismissDialog() {
        if (mContext != null && mContext.get() != null) {
            if (mDialog != null && mDialog.getWindow() != null) {
                if (mContext.get() instanceof Activity) {
                    Activity activity = (Activity) mContext.get();
                    MLog.debug(TAG, "activity:%s isFinishing:%s isDestroyed:%s", activity, activity.isFinishing(), activity.isDestroyed());
                    if (activity != null && !activity.isFinishing()) {
                        mDialog.dismiss();
                    }
                } else {
                    mDialog.dismiss();
                }
            }
        }
    }

    /**
     * Hides the soft keyboard using the dialog's currently focused view, then leaves the dismiss
     * and its finishing check to dismissDialog. With a non-Activity host nothing happens at all:
     * the keyboard is not hidden and the dialog is not dismissed.
     */
    public void dismissDialogHideIME() {
        if (mContext == null || mContext.get() == null) {
            return;
        }
        if (mDialog == null || mDialog.getWindow() == null) {
            return;
        }
        if (mContext.get() instanceof Activity) {
            ImeUtil.hideIME((Activity) mContext.get(), mDialog.getCurrentFocus());
            dismissDialog();
        }
    }

    /**
     * Returns the referent of ref, or null when ref itself is null or its referent has been
     * cleared.
     */
    public Context getContext(WeakReference<Context> ref) {
        if (ref != null && ref.get() != null) {
            return ref.get();
        }
        return null;
    }

    /**
     * Returns the id of a showing CommonPopupDialog. It returns 0 when nothing is showing or the
     * slot holds any other kind of dialog, so a result of 0 also means no popup is up.
     */
    public int getShowingDialogId() {
        if (mDialog.isShowing() && (mDialog instanceof CommonPopupDialog)) {
            return ((CommonPopupDialog) mDialog).getId();
        }
        return 0;
    }

    /**
     * Dismisses whatever dialog occupies the slot while it is showing, whichever show method
     * created it; it makes no context or lifecycle check.
     */
    public void hideProgressDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Reports only on the slot's current dialog; a dialog that a later show call replaced no
     * longer counts.
     */
    public boolean isDialogShowing() {
        if (mDialog != null && mDialog.isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * Compares the lower-cased manufacturer string exactly against two fixed names. showOkTopTips
     * uses the result to leave the window gravity at its default.
     */
    private boolean isOppoOrVivo() {
        String str = Build.MANUFACTURER.toLowerCase();
        return str.equals("oppo") || str.equals("vivo");
    }

    /**
     * Forwards with a null title and an empty cancel text to the overload that takes the cancel
     * button as a String.
     */
    public boolean showCommonPopupDialog(List<ButtonItem> buttonItems, boolean cancelable, boolean canceledOnTouchOutside) {
        return showCommonPopupDialog(null, buttonItems, "", cancelable, canceledOnTouchOutside);
    }

    /**
     * Forwards with an empty button text (keeping the layout's label), no text listener, plain
     * non-HTML text and centered content.
     */
    public void showContentOkDialog(CharSequence message, boolean cancelable, boolean canceledOnTouchOutside,
                                    final OkDialogListener listener) {
        showContentOkDialog(message, "", cancelable, canceledOnTouchOutside, listener, null, false, true);
    }

    /**
     * Gives empty bodies for all four callbacks, so a subclass overrides only the ones it needs.
     * It has no abstract methods; being abstract only prevents direct instantiation.
     */
    public abstract static class SampleOkExitDialogListener implements DialogLinkManager.OkExitDialogListener {
        @Override
        public void onOk() {

        }

        @Override
        public void onExit() {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onMessageClick() {

        }
    }

    /**
     * AlertDialog tied to an IBaseDialog that supplies its content. When that object is an
     * ExBaseDialog, its start and stop calls are bracketed by show and dismiss.
     */
    public static class NormalDialog extends AlertDialog {
        public final IBaseDialog baseDialog;

        public NormalDialog(Context context, IBaseDialog baseDialog) {
            super(context);
            this.baseDialog = baseDialog;
        }

        @Override
        public void dismiss() {
            // stop() runs before the validity check, so an ExBaseDialog is stopped even when the
            // window is not dismissed because the context fails isValidContext.
            if (baseDialog instanceof ExBaseDialog) {
                ((ExBaseDialog) baseDialog).stop();
            }
            if (isValidContext(getContext())) {
                super.dismiss();
            }
        }

        @Override
        public void show() {
            super.show();
            // start() runs only after super.show() has returned, once the window is showing.
            if (baseDialog instanceof ExBaseDialog) {
                ((ExBaseDialog) baseDialog).start();
            }
        }

        public IBaseDialog getBaseDialog() {
            return baseDialog;
        }

        /**
         * Activity is tested before ContextWrapper because Activity is itself a ContextWrapper;
         * with the branches swapped, an Activity would be unwrapped to its base context and
         * reported invalid. A Context that is neither counts as invalid.
         */
        private boolean isValidContext(Context context) {
            if (context == null) {
                return false;
            }
            if (context instanceof Activity) {
                return isValidActivity((Activity) context);
            } else if (context instanceof ContextWrapper) {
                return isValidContextWrapper((ContextWrapper) context);
            } else {
                return false;
            }
        }

        /**
         * Valid exactly when the Activity is not finishing.
         */
        private boolean isValidActivity(Activity activity) {
            if (!activity.isFinishing()) {
                return true;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                activity.isDestroyed();
            }
            return false;
        }

        /**
         * Unwraps a single level: valid only when the wrapper's base context is an Activity that
         * is not finishing. A wrapper whose base is another wrapper counts as invalid.
         */
        private boolean isValidContextWrapper(ContextWrapper contextWrapper) {
            Context baseContext = contextWrapper.getBaseContext();
            if (baseContext == null || !(baseContext instanceof Activity)) {
                return false;
            }
            return isValidActivity((Activity) baseContext);
        }
    }

    /**
     * Puts a NormalDialog into the slot and calls baseDialog.init only after show(), so init gets
     * a dialog whose window has been created and shown. For an ExBaseDialog, start() has already
     * run inside show() by the time init is called.
     */
    public void showDialog(IBaseDialog baseDialog) {
        if (!checkActivityValid()) {
            MLog.info(TAG, "showDialog ActivityInvalid....");
            return;
        }
        // Dismissing before the slot is overwritten keeps at most one of this manager's dialogs on
        // screen; the old dialog would otherwise be unreachable through mDialog.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = new NormalDialog(mContext.get(), baseDialog);
        DialogUseLowLevel.applyLowLevel(mDialog);

        mDialog.show();
        baseDialog.init(mDialog);
    }

    /**
     * Same as showDialog, but keeps the dialog from disturbing a hidden system UI. The window is
     * made not focusable before show(), and the navigation bar is hidden while it is still not
     * focusable. Only then is focus allowed again so the dialog can take input. init still runs
     * last.
     */
    public void showImmersiveDialog(IBaseDialog baseDialog) {
        if (!checkActivityValid()) {
            MLog.info(TAG, "showDialog ActivityInvalid....");
            return;
        }
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = new NormalDialog(mContext.get(), baseDialog);
        DialogUseLowLevel.applyLowLevel(mDialog);

        focusNotAle(mDialog.getWindow());
        mDialog.show();

        hideNavigationBar(mDialog.getWindow());
        clearFocusNotAle(mDialog.getWindow());

        baseDialog.init(mDialog);
    }

    /**
     * Forwards with no reason list, so the buttons are filled from channelAuth.
     */
    public void showMobileLiveChooseCidDialog(Map<Uint32, String> channelAuth,
                                              OkCancelWithLongDialogListener okCancelDialogListener,
                                              View.OnClickListener closeClickListener
    ) {
        showMobileLiveChooseCidDialog(channelAuth, null, okCancelDialogListener, closeClickListener);
    }

    /**
     * Shows up to three channel choices as radio buttons. Preconditions: okCancelDialogListener is
     * non-null, since OK and cancel call it directly, and channelAuth is non-null with non-null
     * values whenever bindChannelReasonList is null. Back and outside touch are disabled, so the
     * dialog closes only through OK, cancel or close.
     */
    public void showMobileLiveChooseCidDialog(final Map<Uint32, String> channelAuth,
                                              final ArrayList<BindChannelReasonInfo> bindChannelReasonList,
                                              final OkCancelWithLongDialogListener okCancelDialogListener,
                                              final View.OnClickListener closeClickListener) {

        if (!checkActivityValid()) {
            MLog.info(TAG, "showMobileLiveChooseCidDialog ActivityInvalid....");
            return;
        }
        // Fixes both the source that fills the buttons and the source the OK handler reads ids
        // from. An empty but non-null list still counts as a reason list and leaves every slot
        // unfilled.
        final boolean hasReasonList = bindChannelReasonList != null ? true : false;

        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = mBuilder.create();
        DialogUseLowLevel.applyLowLevel(mDialog);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);

        // The layout is installed after show() because the AlertDialog sets up its own content
        // when first shown; a setContentView made earlier would be replaced.
        mDialog.show();
        final Window window = mDialog.getWindow();
        window.setContentView(R.layout.layout_mobile_choose_channel_dialog);
        final RadioGroup radioGroup = (RadioGroup) window.findViewById(R.id.rg_choose_channel);
        final RadioButton radioButton1 = (RadioButton) window.findViewById(R.id.rb_channel1);
        final RadioButton radioButton2 = (RadioButton) window.findViewById(R.id.rb_channel2);
        final RadioButton radioButton3 = (RadioButton) window.findViewById(R.id.rb_channel3);
        Context dialogContext = mDialog.getContext();
        // Colors resolve through the dialog's own context. The enabled color is used for
        // selectable entries and for the OK text once a choice is made; the disabled color is used
        // for blocked entries.
        final int radioBtnEnableColor = dialogContext.getResources().getColor(R.color.font_color_6);
        final int radioBtnDisableColor = dialogContext.getResources().getColor(R.color.hp_sub_tips);
        final TextView btOk = (TextView) window.findViewById(R.id.btn_ok);
        final TextView btCancel = (TextView) window.findViewById(R.id.btn_cancel);
        final ImageView ibClose = (ImageView) window.findViewById(R.id.textview_choose_close);
        final View rb_cid_divider2 = window.findViewById(R.id.view_2);
        final View rb_cid_divider3 = window.findViewById(R.id.view_3);
        // Runs on every selection change, and the first change is what makes OK clickable, since
        // it starts unclickable below.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                btOk.setTextColor(radioBtnEnableColor);
                // Cancel is hidden only when a third slot was filled. This branch therefore picks
                // the OK-only bottom style for three entries and the shared-row style otherwise.
                if (btCancel.getVisibility() == View.GONE
                        || btCancel.getVisibility() == View.INVISIBLE) {
                    window.findViewById(R.id.ok_cancle_content_divider).setVisibility(View.GONE);
                    btOk.setBackgroundResource(R.drawable.selector_mobile_choose_channel_ok_bottom_corner);

                } else {
                    View dashLine = window.findViewById(R.id.ok_cancle_content_divider);
                    ViewGroup.LayoutParams params2 = dashLine.getLayoutParams();
                    // 140 dp converted for the window's density, for example 420 px at density
                    // 3.0.
                    params2.width = dip2px(window.getContext(), 140);
                    btOk.setBackgroundResource(R.drawable.selector_mobile_choose_channel_ok);
                }
                btOk.setClickable(true);

            }
        });
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // channelId stays 0 if the checked id matches none of the three buttons.
                long channelId = 0;
                try {
                    // With a reason list, the id comes from the non-null list element shown in the
                    // button's slot. Otherwise the button's text is parsed, which is the Uint32 key
                    // written by the map loop below.
                    if (radioGroup.getCheckedRadioButtonId() == R.id.rb_channel1) {
                        channelId = hasReasonList ? reasonChannelIdAt(bindChannelReasonList, 0) : Long.parseLong(radioButton1.getText().toString());
                    } else if (radioGroup.getCheckedRadioButtonId() == R.id.rb_channel2) {
                        channelId = hasReasonList ? reasonChannelIdAt(bindChannelReasonList, 1) : Long.parseLong(radioButton2.getText().toString());
                    } else if (radioGroup.getCheckedRadioButtonId() == R.id.rb_channel3) {
                        channelId = hasReasonList ? reasonChannelIdAt(bindChannelReasonList, 2) : Long.parseLong(radioButton3.getText().toString());
                    }
                    // onOk receives the id boxed as a Long.
                    okCancelDialogListener.onOk(channelId);
                } catch (Throwable t) {
                    MLog.errorWithThrowableTag(TAG, "showMobileLiveChooseCidDialog", t);
                }
                mDialog.dismiss();
            }
        });
        // OK starts unclickable, so the user has to pick a channel before it responds.
        btOk.setClickable(false);
        View.OnClickListener cancelClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onCancel runs before the dismiss, so the dialog is still showing during the
                // callback.
                okCancelDialogListener.onCancel();
                mDialog.dismiss();
            }
        };
        btCancel.setOnClickListener(cancelClick);
        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close dismisses first and then calls the optional closeClickListener; unlike
                // cancel it never notifies okCancelDialogListener.
                mDialog.dismiss();
                if (closeClickListener != null) {
                    closeClickListener.onClick(v);
                }
            }
        });

        // Reason-list path: entries take slots in their order among non-null elements, at most
        // three. The method returns afterwards, so channelAuth is not read at all on this path and
        // may be null.
        if (hasReasonList) {
            int index = 0;
            for (BindChannelReasonInfo info : bindChannelReasonList) {
                if (info == null) {
                    continue;
                }
                // A reasonMessage equal to "0" marks a selectable entry, shown by its reasonCode
                // at 16sp with the radio drawable. Any other message, null included, makes a
                // disabled 12sp entry that shows the message itself, has no radio drawable and is
                // not clickable.
                if (info.reasonMessage != null && info.reasonMessage.equals("0")) {
                    switch (index) {
                        case 0:
                            radioButton1.setTextColor(radioBtnEnableColor);
                            radioButton1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                            radioButton1.setVisibility(View.VISIBLE);
                            radioButton1.setText(String.valueOf(info.reasonCode));
                            radioButton1.setButtonDrawable(mDialog.getContext().getResources().getDrawable(R.drawable.definition_selector));
                            break;
                        case 1:
                            radioButton2.setTextColor(radioBtnEnableColor);
                            radioButton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                            radioButton2.setVisibility(View.VISIBLE);
                            radioButton2.setText(String.valueOf(info.reasonCode));
                            radioButton2.setButtonDrawable(mDialog.getContext().getResources().getDrawable(R.drawable.definition_selector));
                            rb_cid_divider2.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            radioButton3.setTextColor(radioBtnEnableColor);
                            radioButton3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                            radioButton3.setVisibility(View.VISIBLE);
                            radioButton3.setText(String.valueOf(info.reasonCode));
                            radioButton3.setButtonDrawable(mDialog.getContext().getResources().getDrawable(R.drawable.definition_selector));
                            rb_cid_divider3.setVisibility(View.VISIBLE);
                            // Filling the third slot hides the cancel button and its divider,
                            // leaving OK alone in the bottom row; the check-change listener reads
                            // this visibility to choose the OK background.
                            btCancel.setVisibility(View.GONE);
                            window.findViewById(R.id.ok_cancle_divider).setVisibility(View.GONE);
                            break;
                    }
                } else {
                    switch (index) {
                        case 0:
                            radioButton1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                            radioButton1.setText(info.reasonMessage);
                            radioButton1.setTextColor(radioBtnDisableColor);
                            radioButton1.setVisibility(View.VISIBLE);
                            radioButton1.setButtonDrawable(null);
                            radioButton1.setClickable(false);
                            break;
                        case 1:
                            radioButton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                            radioButton2.setText(info.reasonMessage);
                            radioButton2.setTextColor(radioBtnDisableColor);
                            radioButton2.setVisibility(View.VISIBLE);
                            radioButton2.setButtonDrawable(null);
                            radioButton2.setClickable(false);
                            rb_cid_divider2.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            radioButton3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                            radioButton3.setText(info.reasonMessage);
                            radioButton3.setTextColor(radioBtnDisableColor);
                            radioButton3.setVisibility(View.VISIBLE);
                            radioButton3.setButtonDrawable(null);
                            radioButton3.setClickable(false);
                            rb_cid_divider3.setVisibility(View.VISIBLE);
                            btCancel.setVisibility(View.GONE);
                            window.findViewById(R.id.ok_cancle_divider).setVisibility(View.GONE);
                            break;
                    }
                }
                // index advances only for non-null entries, matching reasonChannelIdAt's slot
                // counting, and the loop stops once three slots are filled.
                index++;
                if (index >= 3) {
                    break;
                }
            }
            return;
        }
        // Map path: slots follow whatever order channelAuth iterates in. Entries past the third
        // still go through the loop and are logged, but they match no switch case and fill
        // nothing.
        int index = 0;
        Set<Map.Entry<Uint32, String>> auths = channelAuth.entrySet();
        for (Map.Entry<Uint32, String> entry : auths) {
            if (MLog.isDebugEnabled()) {
                MLog.debug(TAG, "onGetAnchorChAuth key= " + entry.getKey() + " and value= " + entry.getValue());
            }
            // Other values make a disabled entry whose text is the key, a newline and the value,
            // so it cannot be parsed as a number; it is never selectable because it is made
            // unclickable. A null value throws at this equals call.
            if (entry.getValue().equals("0")) {
                switch (index) {
                    case 0:
                        radioButton1.setTextColor(radioBtnEnableColor);
                        radioButton1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                        radioButton1.setVisibility(View.VISIBLE);
                        radioButton1.setText(entry.getKey().toString());
                        radioButton1.setButtonDrawable(mDialog.getContext().getResources().getDrawable(R.drawable.definition_selector));
                        break;
                    case 1:
                        radioButton2.setTextColor(radioBtnEnableColor);
                        radioButton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                        radioButton2.setVisibility(View.VISIBLE);
                        radioButton2.setText(entry.getKey().toString());
                        radioButton2.setButtonDrawable(mDialog.getContext().getResources().getDrawable(R.drawable.definition_selector));
                        rb_cid_divider2.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        radioButton3.setTextColor(radioBtnEnableColor);
                        radioButton3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                        radioButton3.setVisibility(View.VISIBLE);
                        radioButton3.setText(entry.getKey().toString());
                        radioButton3.setButtonDrawable(mDialog.getContext().getResources().getDrawable(R.drawable.definition_selector));
                        rb_cid_divider3.setVisibility(View.VISIBLE);
                        btCancel.setVisibility(View.GONE);
                        window.findViewById(R.id.ok_cancle_divider).setVisibility(View.GONE);
                        break;
                }
            } else {
                switch (index) {
                    case 0:
                        radioButton1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                        radioButton1.setText(entry.getKey().toString() + "\n" + entry.getValue());
                        radioButton1.setTextColor(radioBtnDisableColor);
                        radioButton1.setVisibility(View.VISIBLE);
                        radioButton1.setButtonDrawable(null);
                        radioButton1.setClickable(false);
                        break;
                    case 1:
                        radioButton2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                        radioButton2.setText(entry.getKey().toString() + "\n" + entry.getValue());
                        radioButton2.setTextColor(radioBtnDisableColor);
                        radioButton2.setVisibility(View.VISIBLE);
                        radioButton2.setButtonDrawable(null);
                        radioButton2.setClickable(false);
                        rb_cid_divider2.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        radioButton3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                        radioButton3.setText(entry.getKey().toString() + "\n" + entry.getValue());
                        radioButton3.setTextColor(radioBtnDisableColor);
                        radioButton3.setVisibility(View.VISIBLE);
                        radioButton3.setButtonDrawable(null);
                        radioButton3.setClickable(false);
                        rb_cid_divider3.setVisibility(View.VISIBLE);
                        btCancel.setVisibility(View.GONE);
                        window.findViewById(R.id.ok_cancle_divider).setVisibility(View.GONE);
                        break;
                }
            }
            index++;
        }
    }

    /**
     * Puts the title into the message view and the optional message into the content view. The
     * checkbox state is read only when OK is tapped and passed to onOk. Both buttons close the
     * dialog through dismissDialog, which skips the dismiss while an Activity host is finishing.
     */
    public void showNoMoreNoticeOkDialog(CharSequence title, CharSequence message, boolean cancelable,
                                         boolean canceledOnTouchOutside, final NoMoreNoticeOkDialogListener listener) {
        if (!checkActivityValid()) {
            MLog.info(TAG, "showNoMoreNoticeOkDialog ActivityInvalid....");
            return;
        }
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = mBuilder.create();
        DialogUseLowLevel.applyLowLevel(mDialog);
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

        mDialog.show();
        final Window window = mDialog.getWindow();
        window.setContentView(R.layout.layout_ok_cancle_no_more_notice);
        TextView messageTv = (TextView) window.findViewById(R.id.message);
        messageTv.setText(title);
        final CheckBox checkBox = (CheckBox) window.findViewById(R.id.cb_no_more_notice);
        TextView messageContentTv = (TextView) window.findViewById(R.id.message_content);
        // An empty message leaves the layout's own content text in place.
        if (!TextUtils.isEmpty(message)) {
            messageContentTv.setText(message);
        }
        View ok = window.findViewById(R.id.btn_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOk(checkBox.isChecked());
                }
                dismissDialog();
            }
        });

        View cancel = window.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                dismissDialog();
            }
        });
    }

    /**
     * Shows a title, a message and OK, exit and cancel controls. The parameters put
     * canceledOnTouchOutside before cancelable. Preconditions: okText and cancelText are non-null,
     * since their lengths are read. With a null listener none of the three buttons does anything,
     * because each dismiss sits inside the null check.
     */
    public void showOkCancelDisDialog(CharSequence title, CharSequence message, CharSequence cancelText,
                                      final CharSequence okText, boolean canceledOnTouchOutside, boolean cancelable,
                                      final OkExitDialogListener listener) {
        if (!checkActivityValid()) {
            MLog.info(TAG, "showOkCancelDisDialog ActivityInvalid....");
            return;
        }
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Captured for the screen-width test below; it is null only if the referent was cleared
        // after the validity check.
        Context context = getContext(mContext);
        mDialog = mBuilder.create();
        DialogUseLowLevel.applyLowLevel(mDialog);
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);


        mDialog.show();
        final Window window = mDialog.getWindow();

        window.setContentView(R.layout.layout_ok_cancel_double_text_dis_link_dialog);
        // The decor background is made transparent so only the layout's own background is drawn.
        window.getDecorView().setBackgroundResource(R.color.transparent);
        TextView messageTv = (TextView) window.findViewById(R.id.message);
        if (!TextUtils.isEmpty(title)) {
            messageTv.setText(title);
        }
        TextView messageContentTv = (TextView) window.findViewById(R.id.message_content);
        messageContentTv.setText(message);
        // A tap on the message notifies the listener but leaves the dialog open.
        messageContentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMessageClick();
                }
            }
        });

        TextView ok = (TextView) window.findViewById(R.id.btn_ok);
        if (!TextUtils.isEmpty(okText)) {
            ok.setText(okText);
        }
        // Labels longer than four characters get an explicit size: 14sp on screens at most 480 px
        // wide, and 16sp on wider screens or when no context is available. Example: a
        // seven-character label gets 14sp on a 480 px screen and 16sp on a 720 px one; a
        // two-character label keeps the layout's size.
        if (okText.length() > 4) {
            if (mContext != null && context != null) {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                if (metrics.widthPixels <= 480) {
                    ok.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    ok.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
            } else {
                ok.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }

        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Dismissed before the callback, so a listener that opens another dialog
                    // through this manager finds the slot no longer showing.
                    mDialog.dismiss();
                    listener.onOk();
                }
            }
        });
        View exit = window.findViewById(R.id.exit_dismiss);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    mDialog.dismiss();
                    listener.onExit();
                }
            }
        });

        TextView cancel = (TextView) window.findViewById(R.id.btn_cancel);
        // cancelText is set even when empty, unlike okText, which keeps the layout's label when
        // empty.
        cancel.setText(cancelText);
        if (cancelText.length() > 4) {
            if (mContext != null && context != null) {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                if (metrics.widthPixels <= 480) {
                    cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
            } else {
                cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    mDialog.dismiss();
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * onOk, onExit and onCancel fire after the dialog is dismissed; onMessageClick fires while it
     * stays open.
     */
    public interface OkExitDialogListener {

        void onOk();

        void onExit();

        void onCancel();

        void onMessageClick();
    }


    /**
     * onOk carries the checkbox's state at the moment OK was tapped.
     */
    public interface NoMoreNoticeOkDialogListener {
        void onOk(boolean checkNoMore);

        void onCancel();
    }

    /**
     * onOk receives the chosen channel id, or 0 when the selected slot has no matching reason
     * entry. onCancel fires only from the cancel button, not from close.
     */
    public interface OkCancelWithLongDialogListener {
        void onOk(Long cid);

        void onCancel();
    }

    /**
     * Here cancelable drives both back-key and outside-touch cancelling. The
     * canceledOnTouchOutside argument instead picks the button layout: true shows only the cancel
     * button with the two-bottom-corner background, false shows both buttons with their corner
     * backgrounds. Title, message and both labels are set even when empty.
     */
    public void showOkCancelFollowDialog(CharSequence title, CharSequence message, final CharSequence okText,
                                         CharSequence cancelText, boolean cancelable, boolean canceledOnTouchOutside, final OkCancelDialogListener l) {
        if (!checkActivityValid()) {
            MLog.info(TAG, "showOkCancelFollowDialog ActivityInvalid....");
            return;
        }
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = mBuilder.create();
        DialogUseLowLevel.applyLowLevel(mDialog);
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(cancelable);


        mDialog.show();
        final Window window = mDialog.getWindow();

        window.setContentView(R.layout.layout_ok_cancel_double_text_link_dialog);
        window.getDecorView().setBackgroundResource(R.color.transparent);
        TextView messageTv = (TextView) window.findViewById(R.id.message);
        messageTv.setText(title);
        TextView messageContentTv = (TextView) window.findViewById(R.id.message_content);
        messageContentTv.setText(message);
        TextView ok = (TextView) window.findViewById(R.id.btn_ok);

        ok.setText(okText);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons dismiss before calling the listener and still close the dialog when
                // the listener is null.
                mDialog.dismiss();
                if (l != null) {
                    l.onOk();
                }
            }
        });
        TextView cancel = (TextView) window.findViewById(R.id.btn_cancel);
        cancel.setText(cancelText);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (l != null) {
                    l.onCancel();
                }
            }
        });

        if (canceledOnTouchOutside) {
            ok.setVisibility(View.GONE);
            cancel.setVisibility(View.VISIBLE);
            cancel.setBackgroundResource(R.drawable.dialog_btn_color_2bottom_corner);
        } else {
            ok.setVisibility(View.VISIBLE);
            ok.setBackgroundResource(R.drawable.dialog_btn_color_ok_rb_corner);
            cancel.setVisibility(View.VISIBLE);
            cancel.setBackgroundResource(R.drawable.dialog_btn_color_cancel_lb_corner);
        }
    }

    /**
     * Single-OK version of the dis-link dialog, with an exit control and no cancel button; okText
     * must be non-null. Buttons do nothing when listener is null, and a tap on the message leaves
     * the dialog open.
     */
    public void showOkDisDialog(CharSequence title, CharSequence message, final CharSequence okText,
                                boolean canceledOnTouchOutside, boolean cancelable,
                                final OkExitDialogListener listener) {
        if (!checkActivityValid()) {
            MLog.info(TAG, "showOkDisDialog ActivityInvalid....");
            return;
        }
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        Context context = getContext(mContext);
        mDialog = mBuilder.create();
        DialogUseLowLevel.applyLowLevel(mDialog);
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);


        mDialog.show();
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.layout_ok_double_text_dis_link_dialog);
        window.setBackgroundDrawableResource(R.color.transparent);
        TextView messageTv = (TextView) window.findViewById(R.id.message);
        messageTv.setText(title);
        TextView messageContentTv = (TextView) window.findViewById(R.id.message_content);
        if (!TextUtils.isEmpty(message)) {
            messageContentTv.setText(message);
        }
        messageContentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMessageClick();
                }
            }
        });

        TextView ok = (TextView) window.findViewById(R.id.btn_ok);
        if (!TextUtils.isEmpty(okText)) {
            ok.setText(okText);
        }
        if (okText.length() > 4) {
            if (mContext != null && context != null) {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                if (metrics.widthPixels <= 480) {
                    ok.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    ok.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
            } else {
                ok.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }

        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    mDialog.dismiss();

                    listener.onOk();
                }
            }
        });
        View exit = window.findViewById(R.id.exit_dismiss);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    mDialog.dismiss();
                    listener.onExit();
                }
            }
        });

    }

    /**
     * Full-width tip dialog, normally anchored at the top, with both cancel flags taken from one
     * argument. animated picks the top animation style, and 0 selects no animation style. The
     * window attributes are applied before setContentView. If the window is null the whole body is
     * skipped, leaving the dialog shown without this layout.
     */
    public void showOkTopTips(String title, String tips, boolean cancelable, boolean animated, final OkDialogListener l) {
        if (!checkActivityValid()) {
            MLog.info(TAG, "showOkTopTips ActivityInvalid....");
            return;
        }
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = mBuilder.create();
        DialogUseLowLevel.applyLowLevel(mDialog);
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(cancelable);

        mDialog.show();
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(animated ? R.style.DialogAnimationTop : 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // On the manufacturers matched by isOppoOrVivo the gravity stays at its default;
            // everywhere else the dialog sits at the top.
            if (!isOppoOrVivo()) {
                layoutParams.gravity = Gravity.TOP;
            }
            // Width is set to the current display width in pixels.
            layoutParams.width = window.getWindowManager().getDefaultDisplay().getWidth();
            window.setAttributes(layoutParams);

            window.setContentView(R.layout.layout_ok_tip_top_dialog2);
            TextView titleTv = (TextView) window.findViewById(R.id.title);
            if (!TextUtils.isEmpty(title)) {
                titleTv.setText(title);
            }
            TextView tipsTv = (TextView) window.findViewById(R.id.message_tips);

            if (!TextUtils.isEmpty(tips)) {
                tipsTv.setText(tips);
            }
            TextView ok = (TextView) window.findViewById(R.id.btn_ok);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before onOk; a null listener just closes the dialog.
                    mDialog.dismiss();
                    if (l != null) {
                        l.onOk();
                    }
                }
            });
        }
    }

    /**
     * Puts a caller-built dialog into the slot, so later dismissDialog, hideProgressDialog and
     * isDialogShowing calls act on it. It is forced cancelable by back and outside touch. The
     * dismiss listener is attached before show and replaces any dismiss listener the caller had
     * set.
     */
    public void showReportDialog(Dialog dialog, DialogInterface.OnDismissListener onDismissListener) {
        if (!checkActivityValid()) {
            MLog.info(TAG, "showReportDialog ActivityInvalid....");
            return;
        }
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = dialog;
        DialogUseLowLevel.applyLowLevel(mDialog);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setOnDismissListener(onDismissListener);
        mDialog.show();
    }

    /**
     * Number input dialog. OK and the IME Done action pass the text to listener.validateInput
     * without closing the dialog, so closing is left to the listener or to cancelling. maxLength
     * caps the input through a LengthFilter. A tap on the root view calls listener.cancel, which
     * does not dismiss either.
     */
    public void showSimpleNumberInputDialog(String tips, boolean cancelable, boolean canceledOnTouchOutside,
                                            int maxLength, final InputDialogListener listener) {
        if (!checkActivityValid()) {
            MLog.info(TAG, "showSimpleNumberInputDialog ActivityInvalid....");
            return;
        }
        // Read before the dismiss; the second null test after it returns without touching the
        // slot, leaving the old dialog dismissed.
        Context context = getContext(mContext);
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (mContext == null || context == null) {
            return;
        }
        // A plain Dialog with its own style rather than an AlertDialog from mBuilder.
        mDialog = new Dialog(context, R.style.Dialog_Simple_Number_Input);
        DialogUseLowLevel.applyLowLevel(mDialog);

        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

        mDialog.show();
        Window win = mDialog.getWindow();
        win.setContentView(R.layout.layout_link_input_number);

        if (context != null ) {
            // Landscape hosts get a fullscreen window, so the status bar stays hidden while
            // typing.
            if (Configuration.ORIENTATION_LANDSCAPE == context.getResources().getConfiguration().orientation) {
                win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }

        // FLAG_ALT_FOCUSABLE_IM inverts how the window relates to the input method; clearing it
        // lets this focusable window use the soft keyboard.
        win.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // Asks for the keyboard to be visible on entry and for the window to resize, not pan, when
        // it appears.
        win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        win.findViewById(R.id.input_number_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.cancel();
                }
            }
        });
        final EditText etInput = (EditText) win.findViewById(R.id.et_input_text);
        if (!TextUtils.isEmpty(tips)) {
            etInput.setHint(tips);
        }
        etInput.requestFocus();
        // The filter counts characters: with maxLength 6, at most six characters are kept and
        // longer input is cut off.
        etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action validates. Returning false lets the editor's default
                // handling of the action run as well.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (listener != null) {
                        String text = etInput.getText().toString();
                        listener.validateInput(text);
                    }
                }
                return false;
            }
        });

        // The keyboard request is posted 100 ms after requestFocus rather than made at once. The
        // runnable reads mContext when it runs, so a host cleared in the meantime gets no
        // keyboard.
        etInput.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The keyboard is shown only while the host context is a live Activity.
                Context host = mContext.get();
                if (host instanceof Activity) {
                    ImeUtil.showIME((Activity) host, etInput);
                }
            }
        }, 100L);
        View ok = win.findViewById(R.id.btn_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    String text = etInput.getText().toString();
                    listener.validateInput(text);
                }
            }
        });

        // The back key, and an outside touch when allowed, reach listener.cancel through this,
        // after the dialog has already been cancelled.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.cancel();
                }
            }
        });
    }

    /**
     * Forwards with an empty OK label (keeping the layout's label). The chain ends at the
     * gravity-taking overload with a centered message, tipCancel true, no text listener and no
     * HTML.
     */
    public void showTitleAndMessageOkDialog(CharSequence title, CharSequence message, boolean cancelable,
                                            boolean canceledOnTouchOutside,
                                            final OkDialogListener listener) {
        showTitleAndMessageOkDialog(title, message, "", cancelable, canceledOnTouchOutside, listener);
    }

    /**
     * centered aligns the title view, not the message. Title, message and both labels are set even
     * when empty, and okText and cancelText must be non-null for the length checks. clickable
     * installs LinkMovementMethod so link spans in the message respond to taps. Both buttons
     * dismiss first and also work with a null listener.
     */
    public void showTitleMessageClickableOkCancelDialog(CharSequence title, boolean centered, CharSequence message,
                                                        boolean clickable, final CharSequence okText, CharSequence cancelText, boolean canceledOnTouchOutside,
                                                        boolean cancelable, final OkCancelDialogListener listener) {
        if (!checkActivityValid()) {
            MLog.info(TAG, "showTitleMessageClickableOkCancelDialog ActivityInvalid....");
            return;
        }
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = mBuilder.create();
        DialogUseLowLevel.applyLowLevel(mDialog);
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        mDialog.show();
        Window window = mDialog.getWindow();

        window.setContentView(R.layout.layout_ok_cancel_double_text_link_dialog);
        window.getDecorView().setBackgroundResource(R.color.transparent);

        TextView messageTv = (TextView) window.findViewById(R.id.message);
        if (centered) {
            messageTv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        } else {
            messageTv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
        messageTv.setText(title);
        TextView messageContentTv = (TextView) window.findViewById(R.id.message_content);
        messageContentTv.setText(message);
        if (clickable) {
            messageContentTv.setMovementMethod(LinkMovementMethod.getInstance());
        }
        Context context = getContext(mContext);
        TextView ok = (TextView) window.findViewById(R.id.btn_ok);

        ok.setText(okText);
        if (okText.length() > 4) {
            if (mContext != null && context != null) {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                if (metrics.widthPixels <= 480) {
                    ok.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    ok.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
            } else {
                ok.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (listener != null) {
                    listener.onOk();
                }
            }
        });
        TextView cancel = (TextView) window.findViewById(R.id.btn_cancel);
        cancel.setText(cancelText);
        if (cancelText.length() > 4) {
            if (mContext != null && context != null) {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                if (metrics.widthPixels <= 480) {
                    cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
            } else {
                cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * Forwards with a centered title and a non-clickable message, keeping the
     * canceledOnTouchOutside-then-cancelable order.
     */
    public void showTitleMessageOkCancelDialog(CharSequence title, CharSequence message, final CharSequence okText,
                                               CharSequence cancelText, boolean canceledOnTouchOutside,
                                               boolean cancelable, final OkCancelDialogListener listener) {
        showTitleMessageClickableOkCancelDialog(title, true, message, false, okText, cancelText,
                canceledOnTouchOutside, cancelable, listener);
    }


    /**
     * The String argument named title ends up as the cancel-button text of the String-cancel
     * overload, and the popup's title is null.
     */
    public boolean showCommonPopupDialog(String title, boolean cancelable, boolean canceledOnTouchOutside) {
        return showCommonPopupDialog(null, null, title, cancelable, canceledOnTouchOutside);
    }

    /**
     * Forwards as plain, centered text with no text listener.
     */
    public void showContentOkDialog(CharSequence message, CharSequence buttonText, boolean cancelable,
                                    boolean canceledOnTouchOutside,
                                    final OkDialogListener listener) {
        showContentOkDialog(message, buttonText, cancelable, canceledOnTouchOutside, listener, null, false, true);
    }

    /**
     * Forwards with isHtml false.
     */
    public void showTitleAndMessageOkDialog(CharSequence title, CharSequence message, final CharSequence okText,
                                            boolean cancelable,
                                            boolean canceledOnTouchOutside, final OkDialogListener listener) {
        showTitleAndMessageOkDialog(title, message, okText, cancelable, canceledOnTouchOutside, listener, false);
    }

    /**
     * Variant with a clickable flag and the layout's own title alignment. Empty title, message or
     * labels keep the layout's text, but okText and cancelText must still be non-null for the
     * length checks. The buttons dismiss only when listener is non-null.
     */
    public void showTitleMessageOkCancelDialog(CharSequence title, CharSequence message, boolean clickable,
                                               final CharSequence okText, CharSequence cancelText,
                                               boolean canceledOnTouchOutside, boolean cancelable,
                                               final OkCancelDialogListener listener) {
        if (!checkActivityValid()) {
            MLog.info(TAG, "showTitleMessageClickableOkCancelDialog ActivityInvalid....");
            return;
        }
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = mBuilder.create();
        DialogUseLowLevel.applyLowLevel(mDialog);
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        mDialog.show();
        Window window = mDialog.getWindow();

        window.setContentView(R.layout.layout_ok_cancel_double_text_link_dialog);
        window.getDecorView().setBackgroundResource(R.color.transparent);
        Context context = getContext(mContext);

        TextView messageTv = (TextView) window.findViewById(R.id.message);
        if (!TextUtils.isEmpty(title)) {
            messageTv.setText(title);
        }
        TextView messageContentTv = (TextView) window.findViewById(R.id.message_content);
        if (!TextUtils.isEmpty(message)) {
            messageContentTv.setText(message);
        }
        if (clickable) {
            messageContentTv.setMovementMethod(LinkMovementMethod.getInstance());
        }

        TextView ok = (TextView) window.findViewById(R.id.btn_ok);
        if (!TextUtils.isEmpty(okText)) {
            ok.setText(okText);
        }
        if (okText.length() > 4) {
            if (mContext != null && context != null) {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                if (metrics.widthPixels <= 480) {
                    ok.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    ok.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
            } else {
                ok.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    mDialog.dismiss();
                    listener.onOk();
                }
            }
        });
        TextView cancel = (TextView) window.findViewById(R.id.btn_cancel);
        if (!TextUtils.isEmpty(cancelText)) {
            cancel.setText(cancelText);
        }
        if (cancelText.length() > 4) {
            if (mContext != null && context != null) {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                if (metrics.widthPixels <= 480) {
                    cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
            } else {
                cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    mDialog.dismiss();
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * Forwards to the ButtonItem-cancel overload with no title and no items.
     */
    public boolean showCommonPopupDialog(ButtonItem cancelButton, boolean cancelable, boolean canceledOnTouchOutside) {
        return showCommonPopupDialog(null, null, cancelButton, cancelable, canceledOnTouchOutside);
    }

    /**
     * Forwards with an empty cancel text.
     */
    public boolean showCommonPopupDialog(String title, List<ButtonItem> buttonItems,
                                         boolean cancelable, boolean canceledOnTouchOutside) {
        return showCommonPopupDialog(title, buttonItems, "", cancelable, canceledOnTouchOutside);
    }

    /**
     * Forwards with a null title to the ButtonItem-cancel overload.
     */
    public boolean showCommonPopupDialog(List<ButtonItem> buttonItems, ButtonItem cancelButton,
                                         boolean cancelable, boolean canceledOnTouchOutside) {
        return showCommonPopupDialog(null, buttonItems, cancelButton, cancelable, canceledOnTouchOutside);
    }

    /**
     * Shows a popup tagged with id, which getShowingDialogId reports while it shows. Returns false
     * without touching the slot when the context check fails, and true once the popup is shown.
     */
    public boolean showCommonPopupDialog(int id, String title, List<ButtonItem> buttonItems, ButtonItem cancelButton, boolean cancelable, boolean canceledOnTouchOutside) {
        if (!checkActivityValid()) {
            MLog.info(TAG, "showCommonPopupDialog ActivityInvalid....");
            return false;
        }
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = new CommonPopupDialog(id, mContext.get(), title, buttonItems, cancelButton);
        DialogUseLowLevel.applyLowLevel(mDialog);
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        mDialog.show();
        return true;
    }

    /**
     * Same as the id variant, but attaches the dismiss listener after show; a null listener
     * attaches nothing.
     */
    public boolean showCommonPopupDialog(int id, String title, List<ButtonItem> buttonItems, ButtonItem cancelButton, boolean cancelable, boolean canceledOnTouchOutside, DialogInterface.OnDismissListener listener) {
        if (!checkActivityValid()) {
            MLog.info(TAG, "showCommonPopupDialog ActivityInvalid....");
            return false;
        }
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = new CommonPopupDialog(id, mContext.get(), title, buttonItems, cancelButton);
        DialogUseLowLevel.applyLowLevel(mDialog);
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        mDialog.show();
        if (listener != null) {
            mDialog.setOnDismissListener(listener);
        }
        return true;
    }

    /**
     * Builds the popup without an id argument, with the cancel button given as a ButtonItem; the
     * boolean result follows the same rule as the id variant.
     */
    public boolean showCommonPopupDialog(String title, List<ButtonItem> buttonItems,
                                         ButtonItem cancelButton, boolean cancelable, boolean canceledOnTouchOutside) {
        if (!checkActivityValid()) {
            MLog.info(TAG, "showCommonPopupDialog ActivityInvalid.");
            return false;
        }
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }

        mDialog = new CommonPopupDialog(mContext.get(), title, buttonItems, cancelButton);
        DialogUseLowLevel.applyLowLevel(mDialog);
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        mDialog.show();
        return true;
    }

    /**
     * Forwards with tipCancel true, so a tap on the message cancels the dialog.
     */
    public void showTitleAndMessageOkDialog(CharSequence title, CharSequence message, final CharSequence okText,
                                            boolean cancelable,
                                            boolean canceledOnTouchOutside, final OkDialogListener listener, final TipTextListener textListener, boolean useUrlSpan) {
        showTitleAndMessageOkDialog(title, message, okText, cancelable, canceledOnTouchOutside, true, listener, textListener, useUrlSpan);
    }

    /**
     * Forwards with a centered message gravity.
     */
    public void showTitleAndMessageOkDialog(CharSequence title, CharSequence message, final CharSequence okText,
                                            boolean cancelable,
                                            boolean canceledOnTouchOutside, final boolean tipCancel, final OkDialogListener listener, final TipTextListener textListener, boolean useUrlSpan) {
        showTitleAndMessageOkDialog(title, message, Gravity.CENTER, okText, cancelable, canceledOnTouchOutside, tipCancel, listener, textListener, useUrlSpan);
    }

    /**
     * The fullest OK dialog. With useUrlSpan, title and message are parsed as HTML only when they
     * are Strings; any other CharSequence, such as an existing Spanned, is not set and the layout
     * text stays. LinkMovementMethod goes on the title only, while URL spans are replaced in both
     * views. gravity applies only when a message is set.
     */
    public void showTitleAndMessageOkDialog(CharSequence title, CharSequence message, int gravity, final CharSequence okText,
                                            boolean cancelable,
                                            boolean canceledOnTouchOutside, final boolean tipCancel, final OkDialogListener listener, final TipTextListener textListener, boolean useUrlSpan) {
        if (!checkActivityValid()) {
            MLog.info(TAG, "showOkDialog ActivityInvalid..");
            return;
        }
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = mBuilder.create();
        DialogUseLowLevel.applyLowLevel(mDialog);
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        mDialog.show();

        final Window window = mDialog.getWindow();

        window.setContentView(R.layout.layout_ok_double_text_link_dialog);
        window.getDecorView().setBackgroundResource(R.color.transparent);
        TextView messageTv = (TextView) window.findViewById(R.id.message);
        TextView messageContentTv = (TextView) window.findViewById(R.id.message_content);
        if (useUrlSpan) {
            if (!TextUtils.isEmpty(title) && title instanceof String) {
                messageTv.setText(Html.fromHtml((String) title));
            }
            if (!TextUtils.isEmpty(message) && message instanceof String) {
                messageContentTv.setText(Html.fromHtml((String) message));
                messageContentTv.setGravity(gravity);
            }
            messageTv.setMovementMethod(LinkMovementMethod.getInstance());
            SpannableUtils.replaceUrlSpans(messageTv);
            SpannableUtils.replaceUrlSpans(messageContentTv);
        } else {
            if (!TextUtils.isEmpty(title)) {
                messageTv.setText(title);
            }

            if (!TextUtils.isEmpty(message)) {
                messageContentTv.setText(message);
                messageContentTv.setGravity(gravity);
            }
        }

        // A tap on the message first cancels the dialog when tipCancel is set, then calls
        // textListener; with neither set it does nothing.
        messageContentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tipCancel) {
                    mDialog.cancel();
                }
                if (textListener != null) {
                    textListener.onClick();
                }
            }
        });

        TextView ok = (TextView) window.findViewById(R.id.btn_ok);
        if (!TextUtils.isEmpty(okText)) {
            ok.setText(okText);
        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() rather than dismiss(), so a cancel listener set on the dialog is
                // notified as well.
                mDialog.cancel();
                if (listener != null) {
                    listener.onOk();
                }
            }
        });
    }

    /**
     * Builds the popup with the cancel button given only by its text. It checks the context again
     * after dismissing and returns false if the host has been cleared.
     */
    public boolean showCommonPopupDialog(String title, List<ButtonItem> buttonItems,
                                         String cancelBtnText, boolean cancelable, boolean canceledOnTouchOutside) {
        if (!checkActivityValid()) {
            MLog.info(TAG, "showCommonPopupDialog ActivityInvalid..");
            return false;
        }
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (mContext == null || mContext.get() == null) {
            return false;
        }
        mDialog = new CommonPopupDialog(mContext.get(), title, buttonItems, cancelBtnText);
        DialogUseLowLevel.applyLowLevel(mDialog);
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        mDialog.show();
        return true;
    }

    /**
     * Overload without a message, where the content view is hidden entirely. Otherwise it follows
     * the message-taking variant: okText and cancelText must be non-null, and every button is
     * inert while listener is null.
     */
    public void showOkCancelDisDialog(CharSequence title, CharSequence cancelText, final CharSequence okText,
                                      boolean canceledOnTouchOutside, boolean cancelable,
                                      final OkExitDialogListener listener) {
        if (!checkActivityValid()) {
            MLog.info(TAG, "showOkCancelDisDialog ActivityInvalid....");
            return;
        }
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = mBuilder.create();
        DialogUseLowLevel.applyLowLevel(mDialog);
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);


        mDialog.show();
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.layout_ok_cancel_double_text_dis_link_dialog);
        window.getDecorView().setBackgroundResource(R.color.transparent);
        TextView messageTv = (TextView) window.findViewById(R.id.message);
        if (!TextUtils.isEmpty(title)) {
            messageTv.setText(title);
        }

        TextView messageContentTv = (TextView) window.findViewById(R.id.message_content);
        messageContentTv.setVisibility(View.GONE);

        Context context = getContext(mContext);
        TextView ok = (TextView) window.findViewById(R.id.btn_ok);
        if (!TextUtils.isEmpty(okText)) {
            ok.setText(okText);
        }
        if (okText.length() > 4) {
            if (mContext != null && context != null) {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                if (metrics.widthPixels <= 480) {
                    ok.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    ok.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
            } else {
                ok.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }

        }

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    mDialog.dismiss();
                    listener.onOk();
                }
            }
        });
        View exit = window.findViewById(R.id.exit_dismiss);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    mDialog.dismiss();
                    listener.onExit();
                }
            }
        });
        TextView cancel = (TextView) window.findViewById(R.id.btn_cancel);
        cancel.setText(cancelText);
        if (cancelText.length() > 4) {
            if (mContext != null && context != null) {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                if (metrics.widthPixels <= 480) {
                    cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
            } else {
                cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }

        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    mDialog.dismiss();
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * Differs from showTitleMessageClickableOkCancelDialog in three ways. centered aligns the
     * message rather than the title, empty strings keep the layout's text, and the buttons do
     * nothing while listener is null.
     */
    public void showTitleMessageOkCancelDialog(CharSequence title, boolean centered, CharSequence message,
                                               final CharSequence okText, CharSequence cancelText,
                                               boolean canceledOnTouchOutside, boolean cancelable,
                                               final OkCancelDialogListener listener) {
        if (!checkActivityValid()) {
            MLog.info(TAG, "showTitleMessageOkCancelDialog ActivityInvalid....");
            return;
        }
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = mBuilder.create();
        DialogUseLowLevel.applyLowLevel(mDialog);
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        mDialog.show();
        Window window = mDialog.getWindow();

        window.setContentView(R.layout.layout_ok_cancel_double_text_link_dialog);
        window.getDecorView().setBackgroundResource(R.color.transparent);

        TextView messageTv = (TextView) window.findViewById(R.id.message);
        if (!TextUtils.isEmpty(title)) {
            messageTv.setText(title);
        }
        TextView messageContentTv = (TextView) window.findViewById(R.id.message_content);
        if (centered) {
            messageContentTv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        } else {
            messageContentTv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
        if (!TextUtils.isEmpty(message)) {
            messageContentTv.setText(message);
        }

        TextView ok = (TextView) window.findViewById(R.id.btn_ok);
        if (!TextUtils.isEmpty(okText)) {
            ok.setText(okText);
        }
        Context context = getContext(mContext);
        if (okText.length() > 4) {
            if (mContext != null && context != null) {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                if (metrics.widthPixels <= 480) {
                    ok.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    ok.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
            } else {
                ok.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    mDialog.dismiss();
                    listener.onOk();
                }
            }
        });
        TextView cancel = (TextView) window.findViewById(R.id.btn_cancel);
        if (!TextUtils.isEmpty(cancelText)) {
            cancel.setText(cancelText);
        }
        if (cancelText.length() > 4) {
            if (mContext != null && context != null) {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                if (metrics.widthPixels <= 480) {
                    cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
            } else {
                cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    mDialog.dismiss();
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * Top-anchored, full-width two-button dialog whose look follows orientation. Landscape uses
     * the fullscreen style, a fixed window height and fixed-width buttons centered in their row.
     * Portrait uses the non-fullscreen style and the layout's own button weights. Both cancel
     * flags come from cancelable.
     */
    public void showOkCancelTwoTextDialogFromTop(CharSequence title, CharSequence message, final CharSequence okText,
                                                 CharSequence cancelText, boolean cancelable, final OkCancelDialogListener l) {
        if (!checkActivityValid()) {
            MLog.info(TAG, "showOkCancelTwoTextDialogFromTop ActivityInvalid....");
            return;
        }
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        Context context = getContext(mContext);
        if (context != null) {

            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mDialog = new Dialog(context, R.style.fullscreen_dialog);
            } else {
                mDialog = new Dialog(context, R.style.not_fullscreen_dialog);
            }
        }

        DialogUseLowLevel.applyLowLevel(mDialog);
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(cancelable);


        mDialog.show();
        Window window = mDialog.getWindow();
        // The window attributes (top gravity, full width and, in landscape, a fixed height) are
        // applied before the layout is installed.
        window.setWindowAnimations(R.style.DialogAnimationTop);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.TOP;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        if (context != null) {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.bg_start_live_preview_close_landscape_height);
            }
        }

        window.setAttributes(layoutParams);
        window.setContentView(R.layout.layout_ok_cancel_double_text2_link_dialog);

        LinearLayout liveBtnLayout = (LinearLayout) window.findViewById(R.id.live_btn_layout);
        TextView messageTv = (TextView) window.findViewById(R.id.message);
        TextView messageContentTv = (TextView) window.findViewById(R.id.message_content);
        if (!TextUtils.isEmpty(title)) {
            messageTv.setVisibility(View.VISIBLE);
            messageTv.setText(title);
            if (context != null) {
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    LinearLayout.LayoutParams childTv1Params = (LinearLayout.LayoutParams) messageTv.getLayoutParams();
                    childTv1Params.topMargin = context.getResources().getDimensionPixelSize(R.dimen.bg_start_live_preview_close_landscape_text1_top_height);
                    messageTv.setLayoutParams(childTv1Params);
                }
            }
        }

        // With a message but no title, the message gets its own top margin in place of the title,
        // chosen by orientation.
        if (!TextUtils.isEmpty(message)) {
            if (TextUtils.isEmpty(title) ) {
                LinearLayout.LayoutParams childTv2Params = (LinearLayout.LayoutParams) messageContentTv.getLayoutParams();
                if (context != null) {
                    if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                        childTv2Params.topMargin = context.getResources().getDimensionPixelSize(R.dimen.bg_start_live_preview_close_landscape_text2_top_height);
                    } else {
                        childTv2Params.topMargin = context.getResources().getDimensionPixelSize(R.dimen.bg_start_live_preview_close_portrait_text_top_height);
                    }
                }
                messageContentTv.setLayoutParams(childTv2Params);
            }
            messageContentTv.setVisibility(View.VISIBLE);
            messageContentTv.setText(message);
        }

        TextView ok = (TextView) window.findViewById(R.id.btn_ok);
        if (!TextUtils.isEmpty(okText)) {
            ok.setText(okText);
        }

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (l != null) {
                    l.onOk();
                }
            }
        });

        TextView cancel = (TextView) window.findViewById(R.id.btn_cancel);

        if (context != null) {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                LinearLayout.LayoutParams liveBtnParams = (LinearLayout.LayoutParams) liveBtnLayout.getLayoutParams();
                LinearLayout.LayoutParams okBtnParams = (LinearLayout.LayoutParams) ok.getLayoutParams();
                LinearLayout.LayoutParams cancelBtnParams = (LinearLayout.LayoutParams) cancel.getLayoutParams();
                // A weight of 0 with a fixed width stops the row from stretching the buttons, so
                // both keep the same width and the row centers them.
                okBtnParams.weight = 0;
                okBtnParams.width = context.getResources().getDimensionPixelSize(R.dimen.bg_start_live_preview_close_portrait_text_btn_width);
                cancelBtnParams.width = context.getResources().getDimensionPixelSize(R.dimen.bg_start_live_preview_close_portrait_text_btn_width);
                cancelBtnParams.weight = 0;
                ok.setLayoutParams(okBtnParams);
                cancel.setLayoutParams(cancelBtnParams);

                liveBtnParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.bg_start_live_preview_close_landscape_btn_top_height);
                liveBtnLayout.setLayoutParams(liveBtnParams);
                liveBtnLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            }
        }

        if (!TextUtils.isEmpty(cancelText)) {
            cancel.setText(cancelText);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                if (l != null) {
                    l.onCancel();
                }
            }
        });
    }

    /**
     * Forwards with no text listener and centered content.
     */
    public void showContentOkDialog(CharSequence message, CharSequence buttonText, boolean cancelable,
                                    boolean canceledOnTouchOutside,
                                    final OkDialogListener listener, boolean isHtml) {
        showContentOkDialog(message, buttonText, cancelable, canceledOnTouchOutside, listener, null, isHtml, true);
    }

    /**
     * Forwards with no text listener, using isHtml as useUrlSpan.
     */
    public void showTitleAndMessageOkDialog(CharSequence title, CharSequence message, final CharSequence okText,
                                            boolean cancelable,
                                            boolean canceledOnTouchOutside, final OkDialogListener listener, boolean isHtml) {
        showTitleAndMessageOkDialog(title, message, okText, cancelable, canceledOnTouchOutside, listener, null, isHtml);
    }

    /**
     * Forwards with a null title.
     */
    public boolean showCommonPopupDialog(List<ButtonItem> buttonItems, String cancelBtnText,
                                         boolean cancelable, boolean canceledOnTouchOutside) {

        return showCommonPopupDialog(null, buttonItems, cancelBtnText, cancelable, canceledOnTouchOutside);
    }

    /**
     * OK only cancels the dialog and has no listener. requestWindowFeature comes before show()
     * because a window feature must be requested before content is added. The transparent window
     * background leaves only the layout visible.
     */
    public void showTitleAndMessageOkDialog(CharSequence title, CharSequence message, boolean cancelable,
                                            boolean canceledOnTouchOutside) {
        if (!checkActivityValid()) {
            MLog.info(TAG, "showOkDialog ActivityInvalid..");
            return;
        }
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = mBuilder.create();
        DialogUseLowLevel.applyLowLevel(mDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        mDialog.show();
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.layout_ok_content_text_dialog);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        TextView messageTv = (TextView) window.findViewById(R.id.message);
        TextView messageContentTv = (TextView) window.findViewById(R.id.message_content);

        if (!TextUtils.isEmpty(title)) {
            messageTv.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            messageContentTv.setText(message);
        }
        TextView ok = (TextView) window.findViewById(R.id.btn_ok);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
    }

    /**
     * Message-only OK dialog. LinkMovementMethod is always installed, and the highlight color is
     * fully transparent so tapped links are not tinted. With isHtml only a String message is
     * parsed and set. The message is made unclickable, but attaching a click listener makes it
     * clickable again, so it reacts to taps only when textListener is given; a tap then cancels
     * the dialog and calls the listener.
     */
    public void showContentOkDialog(CharSequence message, CharSequence buttonText, boolean cancelable,
                                    boolean canceledOnTouchOutside,
                                    final OkDialogListener l, TipTextListener textListener, boolean isHtml, boolean contentCentered) {
        if (!checkActivityValid()) {
            MLog.info(TAG, "showOkDialog ActivityInvalid..");
            return;
        }
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = mBuilder.create();
        DialogUseLowLevel.applyLowLevel(mDialog);
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        mDialog.show();
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.layout_ok_content_text_link_dialog);
        TextView messageContentTv = (TextView) window.findViewById(R.id.message_content);
        messageContentTv.setMovementMethod(LinkMovementMethod.getInstance());
        messageContentTv.setHighlightColor(0x00000000);

        if (isHtml) {
            if (!TextUtils.isEmpty(message) && message instanceof String) {
                messageContentTv.setText(Html.fromHtml((String) message));
            }
            SpannableUtils.replaceUrlSpans(messageContentTv);
        } else {
            if (!TextUtils.isEmpty(message)) {
                messageContentTv.setText(message);
            }
        }

        if (contentCentered) {
            messageContentTv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        } else {
            messageContentTv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
        messageContentTv.setClickable(false);

        if (textListener != null) {
            messageContentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.cancel();
                    textListener.onClick();
                }
            });
        }

        TextView ok = (TextView) window.findViewById(R.id.btn_ok);
        if (!TextUtils.isEmpty(buttonText)) {
            ok.setText(buttonText);
        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
                if (l != null) {
                    l.onOk();
                }
            }
        });
    }

    /**
     * Variant with separate alignment flags: messageCentered for the title view and centered for
     * the message view. A tap on the message cancels the dialog even without a textListener. With
     * isHtml, a title or message that is not a String is left unset.
     */
    public void showTitleAndMessageOkDialog(CharSequence title, CharSequence message, final CharSequence okText,
                                            boolean cancelable,
                                            boolean canceledOnTouchOutside, final OkDialogListener l, final TipTextListener textListener, boolean isHtml, boolean messageCentered, boolean centered) {
        if (!checkActivityValid()) {
            MLog.info(TAG, "showTitleAndMessageOkDialog ActivityInvalid..");
            return;
        }
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = mBuilder.create();
        DialogUseLowLevel.applyLowLevel(mDialog);
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        mDialog.show();

        final Window window = mDialog.getWindow();

        window.setContentView(R.layout.layout_ok_double_text_link_dialog);
        TextView messageTv = (TextView) window.findViewById(R.id.message);
        if (messageCentered) {
            messageTv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        } else {
            messageTv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
        TextView messageContentTv = (TextView) window.findViewById(R.id.message_content);
        if (centered) {
            messageContentTv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        } else {
            messageContentTv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }

        if (isHtml) {
            if (!TextUtils.isEmpty(title) && title instanceof String) {
                messageTv.setText(Html.fromHtml((String) title));
            }
            if (!TextUtils.isEmpty(message) && message instanceof String) {
                messageContentTv.setText(Html.fromHtml((String) message));
            }
            messageTv.setMovementMethod(LinkMovementMethod.getInstance());
            SpannableUtils.replaceUrlSpans(messageTv);
            SpannableUtils.replaceUrlSpans(messageContentTv);
        } else {
            if (!TextUtils.isEmpty(title)) {
                messageTv.setText(title);
            }
            if (!TextUtils.isEmpty(message)) {
                messageContentTv.setText(message);
            }
        }

        messageContentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.cancel();
                if (textListener != null) {
                    textListener.onClick();
                }
            }
        });

        TextView ok = (TextView) window.findViewById(R.id.btn_ok);
        if (!TextUtils.isEmpty(okText)) {
            ok.setText(okText);
        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mDialog.cancel();
                if (l != null) {
                    l.onOk();
                }
            }
        });
    }

    /**
     * Hides only the navigation bar at first. The listener set next replaces any earlier system UI
     * listener on the decor view.
     */
    public static void hideNavigationBar(Window window) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // Re-apply the immersive flags whenever the system UI visibility changes
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                int flags;
                // From API 19, sticky immersive mode keeps the bars hidden and lets them reappear
                // only briefly. Earlier versions lack that flag and get low-profile mode instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    flags = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                } else {
                    flags = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE;
                }
                window.getDecorView().setSystemUiVisibility(flags);
            }
        });
    }

    /**
     * Makes the window focusable again; showImmersiveDialog calls it once the navigation bar is
     * hidden.
     */
    public static void clearFocusNotAle(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Sets FLAG_NOT_FOCUSABLE, so the window takes no key focus until clearFocusNotAle clears it;
     * showImmersiveDialog sets it before show().
     */
    public static void focusNotAle(Window window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Called on a tap on the message text in the OK dialogs that accept one.
     */
    public interface TipTextListener {

        public void onClick();
    }
}

/*
 * Shows a one-off guide popup next to the zhen_ai view inside a given parent. showAfterDelay
 * stores the context and parent and posts the show after a delay. showPopup inflates the tip,
 * anchors it and posts an auto-dismiss after 5000 ms. All pending work goes through one handler,
 * so cancelAndDismiss removes both the pending show and the pending auto-dismiss before closing
 * the popup. isFirstTimeShown is a separate per-user check that a caller can use to decide whether
 * to show at all.
 */
package com.yy.mobile.ui.channeltemplate.template.mobilelive;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.union.builtin.R;

// 珍爱团引导提示，展示5秒后自动消失
public class ZhenaiTips {

    public static final String PREF_KEY_PREFIX = "KAI_BO_FRIST";
    public ViewGroup parentView;
    public PopupWindow popupWindow;
    public View tipView;
    public Handler handler = new SafeDispatchHandler();
    public Context context;

    public static void showTip(ZhenaiTips tip) {
        tip.showPopup();
    }

    public static void dismissTip(ZhenaiTips tip) {
        tip.dismissPopup();
    }

    private void dismissPopup() {
        if (popupWindow != null)
            popupWindow.dismiss();
    }

    /**
     * Needs context and parentView to be set, which showAfterDelay does before posting this call;
     * each call creates a new view and PopupWindow and replaces the previous references.
     */
    private void showPopup() {

        LayoutInflater inflater = LayoutInflater.from(context);
        tipView = inflater.inflate(R.layout.treasure_tip_controller, parentView, false);
        TextView tvForNew1 = tipView.findViewById(R.id.treasure_new_tv1);
        tvForNew1.setText("打造您的珍爱团，领取超级巨星认证!");

        popupWindow = new PopupWindow(tipView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap closes the popup but leaves the pending auto-dismiss queued.
                dismissTip(ZhenaiTips.this);
            }
        });

        showAtAnchor(tipView);
        // 5秒后自动消失
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ZhenaiTips.this.cancelAndDismiss();
            }
        }, 5000);
    }

    public static float dpToPx(float dp, Context context) {
        float densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        // Scales by densityDpi / 160; for example, 32dp at 480 dpi gives 32 * 3 = 96 px.
        return dp * (densityDpi / 160f);
    }

    private void showAtAnchor(View toolTipView) {
        // 以 zhen_ai 控件为锚点
        View anchor = parentView.findViewById(R.id.zhen_ai);

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        int xOffset = (int) dpToPx(2, context);
        int yOffset = (int) dpToPx(32, context);
        // Coordinates come from getLocationOnScreen, so the popup's top-left lands 2dp right of
        // and 32dp below the anchor's top-left on screen.
        popupWindow.showAtLocation(toolTipView, Gravity.TOP | Gravity.LEFT,
                location[0] + xOffset, location[1] + yOffset);

    }

    // 是不是首次展示
    public static boolean isFirstTimeShown() {

        long currentUid = LoginUtil.getCurrentUid();

        String key = PREF_KEY_PREFIX + currentUid + "new";

        // A value of -1 means the key was never written. The first call for a uid stores 1, so
        // only that call returns true.
        int isfirst = CommonPref.getInstance().getInt(key, -1);

        if (isfirst == -1) {

            CommonPref.getInstance().putInt(key, 1);
            return true;
        }
        return false;
    }


    // 展示
    public void showAfterDelay(long ms, final Context context, final ViewGroup contentView) {
    	this.context = context;
    	this.parentView = contentView;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showTip(ZhenaiTips.this);
            }
        }, ms);
    }

    public void cancelAndDismiss() {
        handler.removeCallbacksAndMessages(null);
        dismissPopup();
    }
}

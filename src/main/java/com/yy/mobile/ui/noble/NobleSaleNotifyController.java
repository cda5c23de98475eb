/*
 * Shows a bubble tip saying that a user opened a noble title for the viewer and that the viewer
 * earned a commission. The title and the amount are coloured HIGHLIGHT_COLOR. The controller
 * starts hidden. When a commission-warning event arrives through the binder, showSaleNotify builds
 * the styled text and calls show. show restarts a 5-second timer that hides the bubble again. In
 * portrait, the root is sized to 200 dp wide with an 8 dp left margin and the top margin given by
 * setTopMargin.
 */
package com.yy.mobile.ui.noble;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IEntIdentityClient_onSaleNobelCommissionWarn_EventArgs;
import com.duowan.mobile.livebasebiz.utils.AbstractViewController;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.ui.widget.bubblelayout.BubbleLayout;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.union.builtin.R;
import com.garvato.core.noble.EntIdentity;
import com.yy.mobile.ui.startask.TaskCommon;

public class NobleSaleNotifyController extends AbstractViewController {

    public static final int HIGHLIGHT_COLOR = 0xFFFF4F4F;

    public EventBinder binder;
    public BubbleLayout bubbleLayout;

    public TextView tipText;
    public int topMargin;

    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
           hide();
        }
    };

    /**
     * Returns the view's bounds in window coordinates. For example, a 100x50 view at (10,20) gives
     * (10,20,110,70). A null view, or a NullPointerException from getLocationInWindow, yields an
     * empty Rect.
     */
    public static Rect getViewRectInWindow(View view) {
        Rect rect = new Rect();
        int[] location = new int[2];
        if (view != null) {
            try {
                view.getLocationInWindow(location);
            } catch (NullPointerException e) {
                return rect;
            }
            rect.left = location[0];
            rect.top = location[1];
            rect.right = rect.left + view.getWidth();
            rect.bottom = rect.top + view.getHeight();
            return rect;
        } else {
            return rect;
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void onCreatePrepare(Bundle savedInstanceState) {
        super.onCreatePrepare(savedInstanceState);
        // Keeps the bubble hidden on creation. showSaleNotify clears the flag once a real
        // notification arrives.
        isInitHidden = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout params come from wherever the root is attached
        // later. That is why onOrientationChanged needs a parent before it adjusts them.
        return inflater.inflate(R.layout.layout_noble_sale_notify, null);
    }

    @Override
    public void onOrientationChanged(boolean landscape) {
        super.onOrientationChanged(landscape);
        // Landscape leaves the params as they are. Portrait only adjusts them when they support
        // margins.
        if(!landscape && mRootView != null && mRootView.getParent() != null) {
            ViewGroup.LayoutParams lp = mRootView.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.width = (int)ResolutionUtils.convertDpToPixel(200, getActivity());
                mlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mlp.leftMargin = (int) ResolutionUtils.convertDpToPixel(8, getActivity());
                // topMargin defaults to 0, so 0 is applied unless setTopMargin was given a
                // negative value, which keeps the current margin.
                if(topMargin >= 0) {
                    mlp.topMargin = topMargin;
                }
                mRootView.setLayoutParams(lp);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        bubbleLayout = (BubbleLayout) mRootView;
        tipText = (TextView) findViewById(R.id.tv_tip);
        // Applies the portrait sizing as soon as the views exist.
        onOrientationChanged(isLandScape());
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    @Override
    public void show() {
        super.show();
        // Each show restarts the 5000 ms timer. For example, notifications 3 s apart keep the
        // bubble up until 8 s after the first.
        getHandler().removeCallbacks(hideRunnable);
        getHandler().postDelayed(hideRunnable, 5000);
    }

    public void onSaleNotifyEvent(IEntIdentityClient_onSaleNobelCommissionWarn_EventArgs event) {
        showSaleNotify(event.getWarn());
    }

    public void showSaleNotify(EntIdentity.SaleNobelCommissionWarn data) {
        // A null warning shows nothing and leaves isInitHidden unchanged.
        if (data != null) {
            isInitHidden = false;
            StringBuffer buffer = new StringBuffer();
            buffer.append(data.nick);
            buffer.append("为您开通了");
            // Span bounds are computed while appending. For a 3-character nick, the 5-character
            // phrase puts start1 at 8, and a 2-character title ends at 10. The 5-character ",您已获得"
            // puts start2 at 15, and "12元" ends at 18.
            int start1 = buffer.length();
            String noble = TaskCommon.getNobleTitle(data.nobleType);
            buffer.append(noble);
            int end1 = start1 + noble.length();
            buffer.append(",您已获得");
            int start2 = buffer.length();
            String commission = data.commissions+"元";
            buffer.append(commission);
            int end2 = start2 + commission.length();
            buffer.append("佣金!");
            SpannableString spannableString = new SpannableString(buffer.toString());
            spannableString.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Before onViewCreated binds tipText, the text is skipped but show still runs.
            if(tipText != null) {
                tipText.setText(spannableString);
            }
            show();
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused. Its own flag prevents double subscription.
        if(binder == null) {
            binder = new NobleSaleNotifyController$$EventBinder();
        }
        binder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if(binder != null) {
            binder.unBindEvent();
        }
    }
}

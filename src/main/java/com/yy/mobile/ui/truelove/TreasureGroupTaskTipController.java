/*
 * Shows a task tip overlay in a given container for three seconds. The view is inflated on the
 * first showTip and reused afterwards. Each call refills the title and name texts, moves the view
 * into the container at full size, centred, and posts its removal on the shared handler. release
 * clears the context and every pending callback and message on that handler.
 */
package com.yy.mobile.ui.truelove;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.union.builtin.R;

public class TreasureGroupTaskTipController {

    public TextView firstTreasureText;
    public TextView titleText;
    public TextView scoreText;

    public Context context;
    public ViewGroup container;
    public View rootView;
    public Handler handler;

    public TreasureGroupTaskTipController(Context context, ViewGroup container, Handler handler) {
        this.context = context;
        this.container = container;
        this.handler = handler;
    }

    private void inflateView() {
        rootView = LayoutInflater.from(this.context).inflate(R.layout.treasure_tip_group_controller, null);
        titleText = rootView.findViewById(R.id.login_text_group_new);
        firstTreasureText = rootView.findViewById(R.id.fst_treausre_new);
        scoreText = rootView.findViewById(R.id.treasure_new_score_fst);
    }

    /**
     * isGift picks the title text, and name goes into both the first-treasure field and the score
     * field.
     */
    public void showTip(boolean isGift, String name) {
        if (rootView == null) {
            inflateView();
        }

        if (isGift) {
            titleText.setText("赠送一个珍爱专属礼物");
        } else {
            titleText.setText("送礼物给主播");
        }
        firstTreasureText.setText(name);
        scoreText.setText(name);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
                , RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        // Detaches the view first, because ViewGroup.addView throws when the child already has a
        // parent.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        container.addView(rootView, params);
        // Removal runs 3000 ms later on the handler, and only if the view is still attached.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rootView != null && rootView.getParent() != null) {
                    ((ViewGroup) rootView.getParent()).removeView(rootView);
                }
            }
        }, 3000);
    }

    public void release() {
        context = null;
        if (handler != null) {
            // A null token removes every pending callback and message on this handler, including
            // ones posted by other users of it. A pending removal is cancelled too, so an attached
            // tip stays in the container.
            handler.removeCallbacksAndMessages(null);
        }
    }
}

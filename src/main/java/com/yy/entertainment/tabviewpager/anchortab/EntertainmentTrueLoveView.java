/*
 * Compact view that shows the true-love group summary for the current anchor. Each constructor
 * inflates the layout, wires a TrueLovePresenter to this view and starts hidden. The presenter
 * calls back showTrueLoveInfo and setTrueLoveVisibility, so the view appears only when the
 * presenter reports in-room group info. A tap posts an open-treasure event on RxBus. The host must
 * forward tab selection and call onDestroy to release the presenter.
 */
package com.yy.entertainment.tabviewpager.anchortab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_openTreasure_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

public class EntertainmentTrueLoveView extends FrameLayout implements ITrueLoveView, View.OnClickListener {
    public static final String TAG = "EntertainmentTrueLoveView";
    public TextView fansText;
    public TrueLovePresenter presenter;

    public EntertainmentTrueLoveView(Context context) {
        super(context);
        initView(context);
    }

    public EntertainmentTrueLoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EntertainmentTrueLoveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        MLog.info(TAG, "initView");
        LayoutInflater.from(context).inflate(R.layout.layout_anchor_truelove, this);
        presenter = new TrueLovePresenter();
        presenter.setView(this);
        this.setOnClickListener(this);

        fansText = findViewById(R.id.anchor_true_love_fans);
        // Starts GONE, so only the presenter's setTrueLoveVisibility call can reveal it.
        setVisibility(GONE);
        // The presenter's tabSelected starts false, so this first load does nothing until
        // setTabSelected(true) has been called.
        requestTrueLoveInfo();
    }

    public void requestTrueLoveInfo() {
        long anchorUid = ObtainTrueLoveUidUtils.obtainTrueLoveUid();
        // A uid of 0 means no uid could be resolved for the current lunmai status, so no request
        // is made.
        if (anchorUid > 0L) {
            presenter.loadTrueLoveInfo(anchorUid);
        }
    }

    public void refresh() {
        requestTrueLoveInfo();
    }

    public void onDestroy() {
        MLog.info(TAG, "onDestroy");
        if (presenter != null) {
            presenter.release();
        }
    }

    /**
     * Unlike requestTrueLoveInfo, this skips the cached group info and the tab-selected check. The
     * presenter throttles it to one request per ten seconds.
     */
    public void requestTrueLoveInfoLimited() {
        long anchorUid = ObtainTrueLoveUidUtils.obtainTrueLoveUid();
        if (anchorUid > 0L) {
            presenter.requestTrueLoveInfoLimited(anchorUid);
        }
    }

    @Override
    public void showTrueLoveInfo(String text) {
        if (fansText != null) {
            fansText.setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        // Any tap on the view posts the event; what happens next is left to RxBus subscribers.
        RxBus.getDefault().post(new ITrueLoveClient_openTreasure_EventArgs());
    }

    public void setTabSelected(boolean selected) {
        presenter.setTabSelected(selected);
    }

    @Override
    public void setTrueLoveVisibility(int visibility) {
        setVisibility(visibility);
    }
}

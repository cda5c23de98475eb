/*
 * Shows a slide-up panel listing pending lucky bags, each with a per-second countdown. Bag data
 * arrives through onListUpdated, which the event binder calls for each list-update event.
 * setInfoList copies the items into infoList, the same list instance the adapter reads, so
 * clearing and refilling it is enough for the adapter to see new data. The panel layout is
 * inflated lazily from a ViewStub on the first show, and show starts a ticking timer that hide,
 * destroy and each restart dispose. Tapping the panel or an item plays the slide-out animation,
 * whose end calls hide.
 */
package com.yy.mobile.ui.luckybag;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.mobile.livebasebiz.utils.AbstractViewController;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.luckybag.bean.LuckyBagDelayInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import tv.athena.util.FP;

public class LuckyBagListController extends AbstractViewController {

    public static final String TAG = "[3-福袋-LuckyBagListController]";

    /**
     * Once created it is only cleared and refilled in place, never replaced, because the adapter
     * holds a reference to this same list.
     */
    public List<LuckyBagDelayInfo> infoList;
    public Animation slideOutAnimation;
    public Animation slideInAnimation;
    public ViewStub stub;
    public View panelView;
    public View rootView;
    public RecyclerView recyclerView;
    public LuckyBagListAdapter adapter;
    public TextView emptyView;
    public EventBinder eventBinder;
    /**
     * Subscription of the running countdown; disposed by hide, destroy and each restart.
     */
    public Disposable countdownDisposable;

    /**
     * Called from show only while panelView is null, so it runs once. It inflates the stub, wires
     * the list and applies the current orientation.
     */
    private void init() {
        MLog.info(TAG, "[zhk][init][]");
        initAnimations();
        stub.setLayoutResource(R.layout.layout_lucky_bag_list_view);
        panelView = stub.inflate();
        // Tapping anywhere on the panel slides it out, and the animation's end listener then hides
        // the controller.
        panelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                panelView.startAnimation(slideOutAnimation);
            }
        });
        rootView = panelView.findViewById(R.id.root);
        emptyView = rootView.findViewById(R.id.empty_view);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // This padding and the decoration below are raw pixels: 10px above and below the list, and
        // a 20px gap above every item.
        recyclerView.setPadding(0, 10, 0, 10);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = 0;
                outRect.right = 0;
                outRect.bottom = 0;
                outRect.top = 20;
            }
        });
        // setInfoList may run before the first show and create the list already; keeping that
        // instance keeps the earlier data.
        if (null == infoList) {
            infoList = new ArrayList<>();
        }
        adapter = new LuckyBagListAdapter(infoList);
        recyclerView.setAdapter(adapter);
        if (FP.empty(infoList)) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        // rootView is set by now, so onOrientationChanged's null check does not skip this call.
        onOrientationChanged(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    private void initAnimations() {
        slideOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_bottom);
        slideOutAnimation.setDuration(300);
        slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hide();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        slideInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_bottom);
        slideInAnimation.setDuration(300);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MLog.info(TAG, "[zhk][onCreateView][]");
        // init swaps this stub for the real layout on the first show.
        stub = new ViewStub(getActivity());
        return stub;
    }

    @Override
    public void show() {
        MLog.info(TAG, "[zhk][show][]");
        // Later shows only refresh: the adapter re-reads infoList and the empty label follows its
        // size.
        if (null == panelView) {
            init();
        } else {
            adapter.notifyDataSetChanged();
            if (FP.empty(infoList)) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
        // Restarted on every show because hide disposes it, so remaining seconds stop decreasing
        // while the panel is hidden.
        startCountdown();
        super.show();
        panelView.startAnimation(slideInAnimation);
    }

    @Override
    public void hide() {
        MLog.info(TAG, "[zhk][hide][]");
        RxUtils.dispose(countdownDisposable);
        super.hide();
    }

    /**
     * Each incoming item is stored as a clone. An item whose clone throws is logged and left out,
     * so the shown list can be shorter than the input.
     */
    public void setInfoList(List<LuckyBagDelayInfo> infoList) {
        if (null == this.infoList) {
            this.infoList = new ArrayList<>();
        }
        this.infoList.clear();
        for (int i = 0; i < infoList.size(); ++i) {
            try {
                this.infoList.add(infoList.get(i).clone());
            } catch (CloneNotSupportedException e) {
                MLog.error(TAG, "[zhk][setInfoList][" + e.toString() + "]");
            }
        }
        // While hidden the refresh is skipped; the next show refreshes the adapter and the empty
        // label instead.
        if (!isHidden()) {
            adapter.notifyDataSetChanged();
            if (FP.empty(this.infoList)) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    // Ticks once per second, counting down each bag's remaining seconds.
    private void startCountdown() {
        // Disposing the previous subscription first keeps a single timer, so a bag loses one
        // second per tick, not two.
        RxUtils.dispose(countdownDisposable);
        countdownDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .onTerminateDetach()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Runs on the main thread and changes only the copies held in infoList.
                        // Each bag stops at zero: leftsec 2 shows 1s after one tick and 0s after
                        // the second and every later tick.
                        for (int i = 0; i < infoList.size(); ++i) {
                            if (infoList.get(i).leftsec > 0) {
                                infoList.get(i).leftsec--;
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }, RxUtils.errorConsumer(TAG));
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        // Before the first show there is no inflated layout to resize, so the call is ignored.
        if (null == rootView) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
        // Landscape gives a 375dp-wide strip at full height against the right edge. Portrait gives
        // a 320dp-tall strip at full width along the bottom.
        if (isLandscape) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = ScreenUtil.getInstance().dpToPx(375);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            layoutParams.height = ScreenUtil.getInstance().dpToPx(320);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        rootView.setLayoutParams(layoutParams);
    }

    @Override
    public void destroy() {
        MLog.info(TAG, "[zhk][destroy][]");
        super.destroy();
        // Stops the timer so its ticks no longer touch the adapter after destruction.
        RxUtils.dispose(countdownDisposable);
    }

    public void onListUpdated(UpdataLuckyBagListEvent updataEvent) {
        MLog.info(TAG, "[zhk][updata][infoList size:" + updataEvent.delayInfos.size() + "]");
        setInfoList(updataEvent.delayInfos);
        // With needRefresh false the panel is opened, or refreshed if already open. With true only
        // the stored data changes, and a visible panel updates through setInfoList.
        if (!updataEvent.needRefresh) {
            show();
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // Created once and reused; bindEvent's own flag keeps repeated binds from subscribing
        // twice.
        if (null == eventBinder) {
            eventBinder = new LuckyBagListController$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (null != eventBinder) {
            eventBinder.unBindEvent();
        }
    }

    /**
     * Renders infoList itself, because items is the same reference that init passes in.
     */
    private class LuckyBagListAdapter extends RecyclerView.Adapter<LuckyBagHolder> {
        public List<LuckyBagDelayInfo> items;

        public LuckyBagListAdapter(List<LuckyBagDelayInfo> infoList) {
            this.items = infoList;
        }

        @Override
        public void onBindViewHolder(LuckyBagHolder holder, int position) {
            LuckyBagDelayInfo info = items.get(position);
            holder.name.setText(info.nickname);
            // A bag with leftsec 12 shows "12s"; each countdown tick rebinds the rows, so this
            // text updates every second.
            holder.leftTime.setText(info.leftsec + "s");
            holder.wealth.setText(info.value);
            holder.number.setText(info.numbers + "个人可抢");
            // Saved at bind time so the click listener knows which bag this row showed.
            holder.position = position;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty and yields no rows.
            return null == items ? 0 : items.size();
        }

        @Override
        public LuckyBagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_lucky_bag_list_item, parent, false);
            return new LuckyBagHolder(view);
        }
    }

    private class LuckyBagHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView leftTime;
        public TextView wealth;
        public TextView number;
        public int position;

        public LuckyBagHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            leftTime = itemView.findViewById(R.id.left_time);
            wealth = itemView.findViewById(R.id.wealth);
            number = itemView.findViewById(R.id.number);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the bind-time index, so it is clamped when the list has shrunk
                    // since then: position 4 with three bags picks index 2.
                    if (!FP.empty(infoList)) {
                        int pos = position;
                        if (pos >= infoList.size()) {
                            pos = infoList.size() - 1;
                        }
                        LuckyBagDelayInfo info = infoList.get(pos);
                        if (null != info) {
                            // Passes the chosen bag on. The panel then slides out whether or not a
                            // bag was passed.
                            LuckyBagManager.getInstance().onDelayInfo(info);
                        }
                    }
                    panelView.startAnimation(slideOutAnimation);
                }
            });
        }
    }
}

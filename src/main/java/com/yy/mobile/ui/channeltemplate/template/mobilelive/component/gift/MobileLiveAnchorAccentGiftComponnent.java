/*
 * Shows in a popup dialog the paid gifts received since queryTime, reloading every three seconds
 * while the dialog exists. onCreateView adds a loading view and starts polling. Each tick calls
 * requestGiftInfo, which cancels any request still in flight, sends a PMobPropPaidLogQueryReq,
 * maps the reply into AnchorReceiveGiftItem objects and passes them to showGifts on the main
 * thread. showGifts replaces the loading view with an empty-state view or a lazily created
 * RecyclerView. submitGifts pushes a list to the adapter only when it differs from the one shown.
 * onDestroy disposes both subscriptions, and onDismiss asks the gift core to reset its gifts.
 */
package com.yy.mobile.ui.channeltemplate.template.mobilelive.component.gift;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.live.module.giftmodule.event.GameTemplateShowGiftEvent;
import com.yy.mobile.RxBus;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.ui.channeltemplate.template.mobilelive.component.gift.model.AnchorReceiveGiftItem;
import com.yy.mobile.ui.channeltemplate.template.mobilelive.component.gift.widget.HostGiftView;
import com.yy.mobile.ui.utils.DateUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.gift.GiftProtocol;
import com.garvato.core.gift.IGiftCore;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import tv.athena.util.common.ScreenUtils;

public class MobileLiveAnchorAccentGiftComponnent extends PopupComponent {
    public static final String TAG = "MobileLiveAnchorAccentGiftComponent";

    /**
     * The request currently in flight; it is replaced on each poll, so at most one request is
     * active.
     */
    public Disposable queryDisposable;
    /**
     * The three-second interval; it is disposed and nulled in onDestroy.
     */
    public Disposable pollDisposable;
    public ViewGroup parentView;
    public RecyclerView recyclerView;
    public View emptyView;
    public View loadingView;
    public AccentGiftAdapter adapter;

    /**
     * Static, so it is shared by every instance and outlives each dialog; it is sent as
     * liveStartTime on every query and stays empty until updateQueryTime runs.
     */
    public static String queryTime = "";

    public static void updateQueryTime() {
        // Stores the current local time as year-month-day hour:minute:second text.
        queryTime = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL,
                android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        int orientation = getResources().getConfiguration().orientation;
        // Landscape gives a full-screen panel ScreenUtils.getScreenHeight() wide, docked right at
        // full height with the navigation bar hidden. Portrait gives a full-width bottom sheet 35%
        // of screen height tall, e.g. 0.35 × 2000 = 700 px.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.getWindow().setWindowAnimations(R.style.LandScapeDialogAnimation);
            dialog.getWindow().setLayout(ScreenUtils.getScreenHeight(), ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setGravity(Gravity.RIGHT);
            hideSystemUi(dialog);
        } else {
            dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
            dialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (ScreenUtils.getScreenHeight() * 0.35));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parentView = (ViewGroup) inflater.inflate(R.layout.mobilelive_parent, container, false);
        ViewGroup contentView = (ViewGroup) parentView.findViewById(R.id.content_view);
        // contentView starts with only the loading view; showGifts later adds the empty view or
        // the list beside it when first needed.
        showLoading(contentView);
        // The interval has no initial delay, so the first request goes out as soon as the view is
        // built.
        startPolling();
        parentView.findViewById(R.id.btn_go_to_gift_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts a GameTemplateShowGiftEvent on the bus, then hides this popup.
                RxBus.getDefault().post(new GameTemplateShowGiftEvent(true));
                hideSelf();
            }
        });
        parentView.findViewById(R.id.entlive_gift_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        return parentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing both subscriptions stops further ticks and drops any reply still pending, so
        // no callback reaches the views after destruction.
        if (queryDisposable != null) {
            queryDisposable.dispose();
        }
        if (pollDisposable != null) {
            pollDisposable.dispose();
            pollDisposable = null;
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, whether by the back button, an outside tap or a programmatic
        // dismiss.
        CoreFactory.getCore(IGiftCore.class).resetGifts();
    }

    private void startPolling() {
        // Disposing any earlier poll keeps a single interval running if this is called again.
        if (pollDisposable != null) {
            pollDisposable.dispose();
        }
        // Ticks fire at 0, 3, 6… seconds on a background scheduler; observeOn moves each tick to
        // the main thread, where requestGiftInfo runs.
        pollDisposable = Observable.interval(0, 3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        requestGiftInfo();
                    }
                });
    }

    private void requestGiftInfo() {
        GiftProtocol.PMobPropPaidLogQueryReq req = new GiftProtocol.PMobPropPaidLogQueryReq();
        req.liveStartTime = queryTime;
        // Dropping the previous request means a slow reply cannot overwrite a newer one.
        if (queryDisposable != null) {
            queryDisposable.dispose();
        }
        queryDisposable =
                CoreFactory.getEntCore()
                        .sendRequest(GiftProtocol.PMobPropPaidLogQueryRsp.class, req)
                        .firstOrError()
                        .map(new Function<GiftProtocol.PMobPropPaidLogQueryRsp, List<AnchorReceiveGiftItem>>() {
                            @Override
                            public List<AnchorReceiveGiftItem> apply(GiftProtocol.PMobPropPaidLogQueryRsp pMobPropPaidLogQueryRsp) throws Exception {
                                // A non-zero result code becomes an empty list, which showGifts
                                // renders as the empty state instead of an error.
                                if (pMobPropPaidLogQueryRsp.result.intValue() != 0) {
                                    List<AnchorReceiveGiftItem> emptyList = new ArrayList<>();
                                    MLog.info(TAG, "PMobPropPaidLogQueryRsp result is " + pMobPropPaidLogQueryRsp.result);
                                    return emptyList;
                                }
                                List<AnchorReceiveGiftItem> giftList = new ArrayList<>();
                                // Each giftInfos entry is a string map that becomes one item, in
                                // reply order.
                                for (int i = 0; i < pMobPropPaidLogQueryRsp.giftInfos.size(); i++) {
                                    Map<String, String> giftMap = pMobPropPaidLogQueryRsp.giftInfos.get(i);
                                    AnchorReceiveGiftItem item = AnchorReceiveGiftItem.Companion.fromInfo(giftMap);
                                    giftList.add(item);
                                }
                                return giftList;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<AnchorReceiveGiftItem>>() {
                            @Override
                            public void accept(List<AnchorReceiveGiftItem> gifts) throws Exception {
                                onGiftsLoaded(gifts);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                MLog.info(TAG, "requestGiftInfo error " + throwable.toString());
                            }
                        });
    }

    private void showLoading(ViewGroup contentView) {
        // Kept in a field so showGifts can remove it; later removals find no such child and change
        // nothing.
        loadingView = LayoutInflater.from(getContext())
                .inflate(R.layout.mobilelive_accent_gift_loading, contentView, false);
        contentView.addView(loadingView);
    }

    private void showGifts(List<AnchorReceiveGiftItem> gifts) {
        final ViewGroup contentView = (ViewGroup) parentView.findViewById(R.id.content_view);
        contentView.removeView(loadingView);
        // A null or empty list hides the list view, then creates the empty view once and shows it.
        if (gifts == null || gifts.size() == 0) {
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }
            if (emptyView == null) {
                emptyView = LayoutInflater.from(getContext())
                        .inflate(R.layout.mobilelive_empty_accent_gift_list, contentView, false);
                contentView.addView(emptyView);
            }
            emptyView.setVisibility(View.VISIBLE);
            return;
        }

        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        // The list view is created on the first non-empty result, fills contentView through
        // RelativeLayout params and lays items out vertically.
        if (recyclerView == null) {
            recyclerView = new RecyclerView(getContext());
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            contentView.addView(recyclerView, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            );
        }
        recyclerView.setVisibility(View.VISIBLE);

        if (adapter == null) {
            adapter = new AccentGiftAdapter(getContext());
            recyclerView.setAdapter(adapter);
        }
        submitGifts(gifts);
    }

    /**
     * Skips unchanged data by comparing the new list with the adapter's current list. It submits
     * when the size differs or any position holds an unequal item, and otherwise does nothing. The
     * callback scrolls to the top once the diff is applied. E.g. with old [A, B], a new [C, A, B]
     * is submitted, while a new [A, B] is skipped.
     */
    private void submitGifts(List<AnchorReceiveGiftItem> gifts) {
        List<AnchorReceiveGiftItem> oldList = adapter.getCurrentList();
        if (oldList.size() != gifts.size()) {
            adapter.submitList(gifts, new Runnable() {
                @Override
                public void run() {
                    recyclerView.scrollToPosition(0);
                }
            });
            return;
        }
        for (int i = 0; i < gifts.size(); i++) {
            if (!gifts.get(i).equals(oldList.get(i))) {
                adapter.submitList(gifts, new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.scrollToPosition(0);
                    }
                });
                return;
            }
        }
    }

    private void onGiftsLoaded(List<AnchorReceiveGiftItem> gifts) {
        showGifts(gifts);
    }

    private void hideSystemUi(Dialog dialog) {
        // The null checks and the catch make this a no-op on any failure; only sticky-immersive
        // and hide-navigation flags are set here, since FLAG_FULLSCREEN already hides the status
        // bar.
        try {
            if (dialog == null || dialog.getWindow() == null || dialog.getWindow().getDecorView() == null)
                return;
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public HostGiftView giftView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The cast requires the item layout's root to be a HostGiftView; any other root throws
            // ClassCastException.
            giftView = (HostGiftView) itemView;
        }
    }

    /**
     * Any two items count as the same entry, so for matched rows only areContentsTheSame, which
     * uses equals, decides whether a row is rebound.
     */
    class GiftListsComparator extends DiffUtil.ItemCallback<AnchorReceiveGiftItem> {
        @Override
        public boolean areItemsTheSame(AnchorReceiveGiftItem oldItem, AnchorReceiveGiftItem newItem) {
            return true;
        }
        @Override
        public boolean areContentsTheSame(AnchorReceiveGiftItem oldItem, AnchorReceiveGiftItem newItem) {
            return oldItem.equals(newItem);
        }
    }

    private class AccentGiftAdapter extends ListAdapter<AnchorReceiveGiftItem, ViewHolder> {
        public Context context;
        public AccentGiftAdapter(Context context) {
            super(new GiftListsComparator());
            this.context = context;
        }
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView =  LayoutInflater.from(context).inflate
                    (R.layout.host_gift_popupwindow_item, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // getItem reads from the list last applied by submitList.
            AnchorReceiveGiftItem gift = getItem(position);
            holder.giftView.bindAnchorGift(gift);
        }
    }
}

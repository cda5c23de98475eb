/*
 * Final page of the report pager, created with the reported user's id in its arguments. From
 * onCreate it listens on the main thread for AddToBlackListEventArgs and shows two success views
 * only when an event matches its user id with result code 200. The close button goes through the
 * page listener when one is set, so the activity can discard its screenshot; without a listener it
 * finishes the activity directly. Subscriptions are gathered in disposables and released in
 * onDestroy.
 */
package com.yy.mobile.ui.report;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.RxBus;
import com.yy.mobile.ui.report.listener.ReportViewPageChangedListener;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.im.event.AddToBlackListEventArgs;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ReportFeedbackFragment extends ReportPagerFragment {

    public static final String TAG = "ReportFeedbackFragment";

    public static final String KEY_USER_ID = "report_user_id";

    public View rootView;
    public View successDescView;
    public View lineView;
    public ReportViewPageChangedListener pageChangedListener;
    public long userId;
    public List<Disposable> disposables = new ArrayList<>();

    /**
     * Skips null or already disposed entries, then clears the list so a later call does nothing.
     */
    private void disposeAll() {
        if (this.disposables != null) {
            for (Disposable disposable : this.disposables) {
                if (disposable != null) {
                    if (!disposable.isDisposed()) {
                        disposable.dispose();
                    }
                }
            }

            this.disposables.clear();
        }
    }

    /**
     * The id goes into the arguments so it survives fragment recreation; onCreateView reads it
     * back.
     */
    public static ReportFeedbackFragment newInstance(long userId){
        ReportFeedbackFragment fragment = new ReportFeedbackFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_USER_ID, userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription starts before any view exists, so an event that arrives early is
        // dropped by the null check in updateSubmitResult.
        Disposable disposable = RxBus.getDefault().register(AddToBlackListEventArgs.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AddToBlackListEventArgs>() {

                    @Override
                    public void accept(AddToBlackListEventArgs args) throws Exception {
                        updateSubmitResult(args.getUid(), args.getResultCode());
                    }
                }, RxUtils.errorConsumer(TAG));
        disposables.add(disposable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null){
            // A missing argument leaves userId at 0.
            userId = getArguments().getLong(KEY_USER_ID, 0);
        }
        rootView = inflater.inflate(R.layout.fragment_report_feedback, container, false);
        successDescView = rootView.findViewById(R.id.icon_feedback_success_desc2);
        lineView = rootView.findViewById(R.id.icon_feedback_line);
        rootView.findViewById(R.id.report_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hosting adapter sets the listener in getItem; without one, closing just
                // finishes the activity and leaves the screenshot file in place.
                if (getPageChangedListener() == null){
                    Activity activity = getActivity();
                    if(activity!=null){
                        activity.finish();
                    }
                }else {
                    getPageChangedListener().onPageRefresh();
                }
            }
        });
        return rootView;
    }

    @Override
    public void setPageChangedListener(ReportViewPageChangedListener pageChangedListener) {
        this.pageChangedListener = pageChangedListener;
    }

    public ReportViewPageChangedListener getPageChangedListener() {
        return pageChangedListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposeAll();
    }

    public void updateSubmitResult(long userId, int result) {
        // userId is set before the views in onCreateView, so once successDescView is non-null the
        // comparison below uses the real id.
        if (successDescView == null) {
            return;
        }
        //成功改状态
        if (this.userId == userId && result == 200) {
            successDescView.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        } else {
            successDescView.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            MLog.debug(TAG, "checkActivityValid = " + checkActivityValid() + ", mUserId = " + this.userId);
        }
    }

}

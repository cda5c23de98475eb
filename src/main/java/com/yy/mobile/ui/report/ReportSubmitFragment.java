/*
 * Shows the final report page for one user id, taken from the fragment arguments that newInstance
 * sets. onCreate subscribes to blacklist replies on RxBus before onResume sends the request. A
 * successful reply hides the anonymity option for a blacklisted user and shows it otherwise. The
 * submit button sends a statistic event and then, if checkNetToast passes, hands page 2's result
 * to the listener. The subscriptions are disposed in onDestroy.
 */
package com.yy.mobile.ui.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.ui.report.listener.ReportViewPageChangedListener;
import com.yy.mobile.util.ImeUtil;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.im.event.IsInBlackListByServerEventArgs;
import com.garvato.core.im.request.IsInBalckByServerAction;
import com.garvato.core.statistic.IHiidoStatisticCore;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ReportSubmitFragment extends ReportPagerFragment {

    public static final String userIdArgKey = "report_user_id";
    public static final String TAG = "ReportSubmitFragment";

    /**
     * Stays 0 when the fragment has no arguments or the key is absent.
     */
    public long userId;

    public EditText editText;
    public CheckBox checkBox;
    public View radioLayout;

    /**
     * True from the request in onResume until a matching reply. It blocks duplicate
     * requests.
     */
    public boolean blackListPending = false;
    /**
     * The checkbox updates this, but submit recomputes it from the option's visibility.
     */
    public boolean anonymous = false;
    public ReportViewPageChangedListener pageChangedListener;
    public View rootView;
    /**
     * Filled in onCreate and emptied in onDestroy.
     */
    public List<Disposable> disposables = new ArrayList<>();


    /**
     * Runs on root taps, checkbox changes and submit, so the keyboard closes before the page acts.
     */
    private void clearEditFocus() {
        if (editText != null) {
            editText.clearFocus();
            ImeUtil.hideIME(getActivity(), editText);
        }
    }

    /**
     * Registered in onCreate, so the listener exists before onResume issues the first request.
     * Replies for other user ids are ignored.
     */
    private void subscribeBlackListEvent() {
        Disposable disposable = RxBus.getDefault().register(IsInBlackListByServerEventArgs.class)
                .subscribe(new Consumer<IsInBlackListByServerEventArgs>() {
            @Override
            public void accept(IsInBlackListByServerEventArgs isInBackListEvent) throws Exception {
                MLog.info(TAG, "IsInBlackListByServerEventArgs bid = "
                        + isInBackListEvent.getUid() + " mUserId = " + userId
                        + " isBlack:" + isInBackListEvent.isInBlackList());
                // Only a code-200 reply for this userId while a request is pending is applied.
                // Any reply for this userId ends the pending period, so a later onResume retries.
                if (blackListPending && isInBackListEvent.getUid() == userId) {
                    blackListPending = false;
                    if (isInBackListEvent.getResultCode() == 200) {
                        if (radioLayout != null) {
                            radioLayout.setVisibility(isInBackListEvent.isInBlackList() ? View.GONE : View.VISIBLE);
                        }
                    }
                }
            }
        }, RxUtils.createErrorConsumer(TAG));
        disposables.add(disposable);
    }

    /**
     * Skips null or already disposed entries, then clears the list so a later subscribe starts
     * empty.
     */
    private void disposeSubscriptions() {
        if (disposables != null) {
            for (Disposable disposable : disposables) {
                if (disposable != null) {
                    if (!disposable.isDisposed()) {
                        disposable.dispose();
                    }
                }
            }
            disposables.clear();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscribeBlackListEvent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getArguments() != null) {
            userId = getArguments().getLong(userIdArgKey, 0);
        }
        rootView =
                inflater.inflate(R.layout.fragment_report_submit, container, false);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEditFocus();
            }
        });
        editText = rootView.findViewById(R.id.report_submit_edit);
        radioLayout = rootView.findViewById(R.id.report_submit_radio_layout);
        checkBox = rootView.findViewById(R.id.report_submit_check);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                anonymous = isChecked;
                clearEditFocus();
            }
        });
        rootView.findViewById(R.id.report_submit_btn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (pageChangedListener == null) {
                            return;
                        }
                        clearEditFocus();
                        String text = "";
                        if (editText != null && editText.getText() != null) {
                            text = editText.getText().toString();
                        }
                        // The anonymity choice counts only while the option is visible. When the
                        // option is hidden, anonymous is forced to false even if the checkbox was
                        // checked earlier.
                        if (radioLayout.getVisibility() == View.VISIBLE) {
                            anonymous = checkBox.isChecked();
                        } else {
                            anonymous = false;
                        }

                        Property property = new Property();
                        property.putString("key1", String.valueOf(userId));
                        if (anonymous) {
                            property.putString("key2", "1");
                        } else {
                            property.putString("key2", "0");
                        }
                        // The statistic is sent before the network check, so it is recorded even
                        // when the result is not delivered.
                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "52601", "0003", property);

                        if (checkNetToast()) {
                            // submit report info.
                            pageChangedListener.onPageResult(2, anonymous, text);
                        }
                    }
                });
        return rootView;
    }

    /**
     * The user id goes into the fragment arguments, where onCreateView reads it back.
     */
    public static ReportSubmitFragment newInstance(long userId) {
        ReportSubmitFragment fragment = new ReportSubmitFragment();
        Bundle args = new Bundle();
        args.putLong(userIdArgKey, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setPageChangedListener(ReportViewPageChangedListener listener) {
        pageChangedListener = listener;
    }

    @Override
    public void onDestroy() {
        disposeSubscriptions();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only one request is in flight at a time. The reply handler clears the flag, so the next
        // onResume asks again.
        if (!blackListPending) {
            blackListPending = true;
            YYStore.INSTANCE.requestAsync(new IsInBalckByServerAction(userId));
        }
    }
}

/*
 * Base fragment for pages that load one anchor's data through a presenter and show it inside a
 * refresh layout. onCreate reads the anchor uid from the arguments. onCreateView then inflates the
 * shared layout, puts the subclass's content view into the refresh layout and fires the first
 * request with the true flag; the b callback requests again with false. The presenter reports back
 * through showNoDataView, which swaps in an empty-state fragment, and through hideLoadingView.
 * setVisible(true) calls onFirstVisible until that method clears the flag.
 */
package com.yy.mobile.ui.profile.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.profile.presenter.BaseRequestPresenter;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

public abstract class BaseRequestFragment<P extends BaseRequestPresenter<V>, V extends IRequestStatusView>
		extends BaseLinkFragment<P, V> implements OnRefreshLoadmoreListener, IRequestStatusView {
	public static final String TAG = "BaseRequestFragment";
	public long anchorUid;
	public SmartRefreshLayout refreshLayout;
	public int page = 0;

	public View contentView;
	public View rootView;
	/**
	 * Cleared by onFirstVisible; a subclass overriding it must call super, or every later
	 * setVisible(true) fires it again.
	 */
	public boolean firstVisible = true;
	public View loadingView;

	public boolean visible = false;

	/**
	 * A missing bundle or key leaves anchorUid at 0, and that 0 is then sent with every request.
	 */
	private void readArguments() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			anchorUid = bundle.getLong("anchor_uid_key");
			MLog.info(TAG, "anchor uid: " + anchorUid);
		}
	}

	private void initRefreshLayout(View rootView) {
		refreshLayout = rootView.findViewById(R.id.refresh_layout);
		refreshLayout.a(this);
		refreshLayout.i(true);
		refreshLayout.p(false);
		refreshLayout.setNestedScrollingEnabled(true);
	}

	/**
	 * initRefreshLayout must run first, because it assigns refreshLayout, which addView then
	 * needs.
	 */
	private void initViews(View rootView) {
		initRefreshLayout(rootView);
		contentView = getContentView();
		refreshLayout.addView(contentView);
	}

	/**
	 * Calls made before onCreateView are dropped, because refreshLayout is still null.
	 */
	public void setRefreshEnabled(boolean enable) {
		if (refreshLayout != null) {
			refreshLayout.i(enable);
		}
	}

	public abstract View getContentView();

	public void setVisible(boolean visible) {
		this.visible = visible;
		MLog.info(TAG, getClass().getSimpleName() + " onVisibleChange: " + visible);
		if (firstVisible && visible) {
			onFirstVisible();
		}
	}

	public void onFirstVisible() {
		MLog.info(TAG, getClass().getSimpleName() + " onFirstVisible");
		firstVisible = false;
	}

	@Override
	public void a(RefreshLayout refreshLayout) {
	}

	/**
	 * Same presenter call as requestData but with the flag false; page is passed unchanged.
	 */
	@Override
	public void b(RefreshLayout refreshLayout) {
		MLog.info(TAG, "load next page");
		getPresenter().requestData(anchorUid, false, page);
	}

	@Override
	public void showNoDataView() {
		MLog.info(TAG, getClass().getSimpleName() + " showNoDataView");
		showFragment(WorksSubPageNoDataFragment.newInstance(getEmptyTip()));
	}

	public abstract String getEmptyTip();

	public void showLoadingView(View parent) {
		MLog.info(TAG, getClass().getSimpleName() + " showLoadingView");
		showNoDataView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before onCreateView, so anchorUid is set before the first request made there.
		readArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_base_layout, null);
		initViews(rootView);
		showLoadingView(rootView);
		requestData();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Needs onCreateView to have run, since refreshLayout is dereferenced without a null check.
	 */
	@Override
	public void hideLoadingView() {
		MLog.info(TAG, getClass().getSimpleName() + " hideLoadingView");
		refreshLayout.l();
	}

	public void requestData() {
		MLog.info(TAG, "request data: " + BaseRequestFragment.this.getClass().getSimpleName());
		getPresenter().requestData(anchorUid, true, page);
	}
}

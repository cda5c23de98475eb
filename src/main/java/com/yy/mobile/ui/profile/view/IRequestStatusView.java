/*
 * MVP view callbacks a presenter uses to report an empty result or the end of loading.
 */
package com.yy.mobile.ui.profile.view;

import com.yy.mobile.mvp.MvpView;

public interface IRequestStatusView extends MvpView {
	void showNoDataView();
	void hideLoadingView();
}

/*
 * Contract for a login screen used by a login presenter: credential getters and setters, input and
 * network checks, toasts, tips, warnings, error and loading display, and closing the view.
 */
package com.yy.mobile.event.exp;

import android.content.Context;

public interface IHomeLoginView {

	Context getContext();

	String getPassword();

	boolean checkNetToast();

	String getUserName();

	void setUserName(String userName);

	void setPassword(String password);

	void showToast(String tip);

	void showTip(int tipResId);

	void showWarning(String tip);

	boolean isInputValid();

	void clearInput();

	void showLoading();

	void showError(int errorCode);

	void hideLoading();

	void finishView();
}

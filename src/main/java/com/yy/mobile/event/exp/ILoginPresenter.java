/*
 * Contract for the presenter behind a login screen: lifecycle calls, third-party login, failure
 * handling, input validation and a login timeout with a timer to release.
 */
package com.yy.mobile.event.exp;

import com.yy.mobile.bizmodel.login.ThirdType;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs;

public interface ILoginPresenter {
	void start();

	void onResume();

	void onDestroy();

	void cancelLogin();

	void loginWithThird(ThirdType thirdType);

	void onLoginFail(final IAuthClient_onLoginFail_EventArgs event);

	void refreshView();

	boolean validateInput(String userName);

	long getTimeout();

	void setTimeout(long timeout);

	void releaseTimer();
}

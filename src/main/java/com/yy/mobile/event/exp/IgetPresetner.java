/*
 * Factory that builds an ILoginPresenter bound to a given view, with a nullable saved-state
 * Bundle.
 */
package com.yy.mobile.event.exp;

import android.content.Context;
import android.os.Bundle;

import javax.annotation.Nullable;

public interface IgetPresetner {

	ILoginPresenter createPresenter(Context context, IHomeLoginView loginView, @Nullable Bundle savedInstanceState);
}

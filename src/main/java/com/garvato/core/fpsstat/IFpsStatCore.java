/*
 * Declares statistics collection started per URL and view, stopped per URL, and switched on or off
 * as a whole.
 */
package com.garvato.core.fpsstat;

import android.view.View;

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi;

@FlavorDiffApi(crossedFlavor = "YY")
public interface IFpsStatCore {

	void startStat(String url, View view);

	void stopStat(String url);

	void setEnabled(boolean enable);
}

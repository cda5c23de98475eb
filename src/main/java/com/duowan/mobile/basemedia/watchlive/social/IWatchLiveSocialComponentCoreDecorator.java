/*
 * Contract for a core that reports whether the live component is shown, places it in a container
 * id through a fragment manager, and emits no-live notices.
 */
package com.duowan.mobile.basemedia.watchlive.social;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;

public interface IWatchLiveSocialComponentCoreDecorator {
    boolean isLiveComponentShown();
    void showLiveComponent(@NonNull FragmentManager manager, @Nullable Bundle args, int containerView);
    Observable<Boolean> getNoLiveInfoNotifyRelay();

}

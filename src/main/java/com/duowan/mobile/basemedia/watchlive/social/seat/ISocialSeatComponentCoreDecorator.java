/*
 * Contract for placing the seat component into a container id through a given fragment manager,
 * with optional arguments.
 */
package com.duowan.mobile.basemedia.watchlive.social.seat;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

public interface ISocialSeatComponentCoreDecorator {
  void showSeatComponent(@NonNull FragmentManager manager, @Nullable Bundle args, int containerView);

}

/*
 * Wraps another container presenter so that each overridden lifecycle callback and view or
 * argument accessor goes to that delegate when one is set, and falls back to the inherited
 * behaviour when it is null. The constructor copies the wrapped presenter's view and replays the
 * lifecycle steps needed to reach that presenter's state, and only then stores the delegate.
 * Because the field is still null during the replay, the replayed calls run on this presenter's
 * own inherited code and are not sent again to the wrapped presenter.
 */
package com.duowan.mobile.basemedia.watchlive.template;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.yy.android.sniper.api.utils.CompatOptional;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.util.log.MLog;

public class DLContainerMvpPresenter<V extends MvpView> extends ContainerMvpPresenter<V> {
    /**
     * Target of every forwarded call; it is public and non-final, so reassigning it redirects all
     * later calls, and setting it to null sends them to the inherited code.
     */
    public ContainerMvpPresenter<V> delegate;

    public DLContainerMvpPresenter(ContainerMvpPresenter<V> first) {
        MLog.debug("DLContainerMvpPresenter", "DLContainerMvpPresenter constructor " + first);
        if(first != null) {
            setView(first.getView());
            // Runs while delegate is still null, so both setView above and the callbacks replayed
            // here hit the inherited implementations, syncing this wrapper's own state with first.
            advanceState(first.state, first);
        }

        // Assigned only after the replay: setting it earlier would route the replayed onAttach,
        // onCreate, onStart and onResume back into first, which has already passed them.
        this.delegate = first;
    }

    @Override
    public void onContainerCreated() {
        if (delegate != null) {
            delegate.onContainerCreated();
        } else {
            super.onContainerCreated();
        }
    }

    @Override
    public void onDetach2() {
        if (delegate != null) {
            delegate.onDetach2();
        } else {
            super.onDetach2();
        }
    }

    @Override
    public void onDetach() {
        if (delegate != null) {
            delegate.onDetach();
        } else {
            super.onDetach();
        }
    }

    @Override
    public boolean setArguments2(Bundle arguments) {
        if (delegate != null) {
            return delegate.setArguments2(arguments);
        } else {
            return super.setArguments2(arguments);
        }
    }

    /**
     * Once a non-null first is wrapped, this returns the delegate's view, not the copy the
     * constructor placed in the inherited field.
     */
    @Override
    public V getView() {
        if (delegate != null) {
            return delegate.getView();
        } else {
            return super.getView();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        if (delegate != null) {
            delegate.onAttach(activity);
        } else {
            super.onAttach(activity);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MLog.debug("DLContainerMvpPresenter", "onCreate this" + this);
        if (delegate != null) {
            delegate.onCreate(savedInstanceState);
        } else {
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        if (delegate != null) {
            delegate.onDestroy();
        } else {
            super.onDestroy();
        }
    }

    @Override
    public void onOrientationChanged(boolean landscape) {
        if (delegate != null) {
            delegate.onOrientationChanged(landscape);
        } else {
            super.onOrientationChanged(landscape);
        }
    }

    @Override
    public void onPause() {
        if (delegate != null) {
            delegate.onPause();
        } else {
            super.onPause();
        }
    }

    @Override
    public void onResume() {
        if (delegate != null) {
            delegate.onResume();
        } else {
            super.onResume();
        }
    }

    @Override
    public void onStart() {
        if (delegate != null) {
            delegate.onStart();
        } else {
            super.onStart();
        }
    }

    @Override
    public void onStop() {
        if (delegate != null) {
            delegate.onStop();
        } else {
            super.onStop();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (delegate != null) {
            delegate.onViewCreated(view, savedInstanceState);
        } else {
            super.onViewCreated(view, savedInstanceState);
        }
    }

    @Override
    public CompatOptional<V> getOptionalView() {
        if (delegate != null) {
            return delegate.getOptionalView();
        } else {
            return super.getOptionalView();
        }
    }

    @Override
    public Bundle getArguments3() {
        if (delegate != null) {
            return delegate.getArguments3();
        } else {
            return super.getArguments3();
        }
    }

    @Override
    public void onContainerDestroyed() {
        if (delegate != null) {
            delegate.onContainerDestroyed();
        } else {
            super.onContainerDestroyed();
        }
    }

    @Override
    public void onContainerShown() {
        if (delegate != null) {
            delegate.onContainerShown();
        } else {
            super.onContainerShown();
        }
    }

    @Override
    public void setView(V view) {
        if (delegate != null) {
            delegate.setView(view);
        } else {
            super.setView(view);
        }
    }

    /**
     * Replays the lifecycle callbacks needed to bring this presenter from its
     * current state up to targetState; lower targets leave the state unchanged.
     */
    private void advanceState(int targetState, ContainerMvpPresenter<V> presenter) {
        int current = state;
        // Example: current 0 and target 5 runs setView, onAttach, onCreate, onStart and onResume,
        // then stores 5; current 4 and target 5 runs only onResume; current 2 and target 3 runs no
        // callback but still stores 3.
        if (targetState > current) {
            // Only a presenter at state 0 is attached and created, using the source presenter's
            // view, activity and saved state.
            if (current == 0) {
                setView(presenter.getView());
                onAttach(presenter.activity);
                onCreate(presenter.getSavedInstanceState());
            }

            // The lower bounds keep onStart and onResume from firing when the current state is
            // negative.
            if (current >= 0 && current <= 3 && targetState > 3) {
                onStart();
            }

            if (current >= 0 && current <= 4 && targetState > 4) {
                onResume();
            }

            state = targetState;
        }
    }

    @Override
    public boolean isOfClass(Class<? extends DLContainerMvpPresenter> clz) {
        // Unwraps nested wrappers down to the innermost one; a plain or null delegate falls back
        // to the inherited check on this object.
        if (delegate instanceof DLContainerMvpPresenter) {
            return ((DLContainerMvpPresenter) delegate).isOfClass(clz);
        } else {
            return super.isOfClass(clz);
        }
    }
}

/*
 * Lets view controllers scope Rx streams. The two activity variants delegate to the hosting
 * activity when it implements LifecycleProvider, and the view variants end the stream when the
 * given view or the root view detaches.
 */
package com.yy.live.livetemplate;

import android.view.View;

import com.duowan.mobile.livebasebiz.utils.AbstractViewController;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import java.util.Objects;

public abstract class RxViewController extends AbstractViewController {

    public final <T> LifecycleTransformer<T> bindUntilEvent2(ActivityEvent event) {
        // An activity that is not a LifecycleProvider, including a null one, throws
        // NullPointerException rather than returning an unbound transformer.
        if (getActivity() instanceof LifecycleProvider) {
            return ((LifecycleProvider<ActivityEvent>) getActivity()).bindUntilEvent(event);
        } else {
            throw new NullPointerException("context bust implements LifecycleProvider!");
        }
    }

    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        if (getActivity() instanceof LifecycleProvider) {
            return ((LifecycleProvider<ActivityEvent>) getActivity()).bindToLifecycle();
        } else {
            throw new NullPointerException("context bust implements LifecycleProvider!");
        }
    }

    /**
     * 绑定到当前root view
     */
    public <T> LifecycleTransformer<T> bindRootView() {
        // Fails fast when mRootView is null instead of binding to nothing.
        Objects.requireNonNull(mRootView, "mRootView must be not null!");
        return RxLifecycleAndroid.bindView(mRootView);
    }

    /**
     * 绑定到新的view
     **/
    public <T> LifecycleTransformer<T> bindView(View view) {
        return RxLifecycleAndroid.bindView(view);
    }
}

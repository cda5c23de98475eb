/*
 * A base presenter that holds a reference to its view and receives lifecycle calls from it.
 * onCreate binds its events and onDestroy unbinds them and drops the view; the other lifecycle
 * hooks do nothing here. The argument helpers read or write a Bundle on whatever Android component
 * the view is.
 */
package com.yy.mobile.mvp;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.utils.CompatOptional;

public class MvpPresenter<V extends MvpView> extends EmptyEventCompat {

    /**
     * Set by setView and cleared by onDestroy, so it is null before attach and after destroy.
     */
    public V view;

    public V getView() {
        return view;
    }

    public void setView(V view) {
        this.view = view;
    }

    public void onCreate(Bundle savedState) {
        // Subclasses that override onCreate must call super, or events stay unbound.
        onEventBind();
    }

    public void onStart() {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onStop() {

    }

    public void onDestroy() {
        if (view != null) {
            view = null;
        }
        // Unbinds the events that onCreate bound.
        onEventUnBind();
    }

    public void onDetach() {

    }

    /**
     * Stores the bundle as the view's arguments or intent extras
     *
     * @return true if the view accepted the bundle
     */
    public boolean setArguments2(Bundle bundle) {
        if (view != null) {
            // The platform Fragment is checked first, then Activity, then the androidx Fragment.
            // An Activity with a null intent returns false.
            if (view instanceof Fragment) {
                ((Fragment) view).setArguments(bundle);
                return true;
            } else if (view instanceof Activity) {
                if (((Activity) view).getIntent() != null) {
                    ((Activity) this.view).getIntent().putExtras(bundle);
                    return true;
                }
            } else if (view instanceof androidx.fragment.app.Fragment) {
                ((androidx.fragment.app.Fragment) view).setArguments(bundle);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns Bundle packaged data
     *
     * @return Bundle
     */
    public Bundle getArguments3() {
        if (view != null) {
            // Returns null when the view is unset, is not a Fragment or Activity, or has no
            // intent.
            if (view instanceof Activity) {
                if (((Activity) view).getIntent() != null) {
                    return ((Activity) view).getIntent().getExtras();
                }
            } else if (view instanceof Fragment) {
                return ((Fragment) view).getArguments();
            } else if (view instanceof androidx.fragment.app.Fragment) {
                return ((androidx.fragment.app.Fragment) view).getArguments();
            }
        }
        return null;
    }

    public CompatOptional<V> getOptionalView() {
        // Returns an empty optional whenever the view is null, for example after onDestroy.
        return CompatOptional.ofNullable(getView());
    }

}

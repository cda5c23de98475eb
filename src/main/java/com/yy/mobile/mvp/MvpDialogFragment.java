/*
 * A dialog fragment that is its own MVP view and passes its lifecycle on to a presenter. onCreate
 * gets the presenter through a delegate that is created on first use. The delegate then attaches
 * this fragment as the view and calls the presenter's onCreate. Start, resume, pause and stop are
 * forwarded through getPresenter(). onDestroy destroys the presenter first, then has the delegate
 * detach and unbind it. The mPresenter and mMvpInnerDelegate fields are the shared state, and the
 * forwarding callbacks depend on onCreate having filled mPresenter first.
 */
package com.yy.mobile.mvp;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.sniper.EventBaseDialogFragment;
import com.yy.mobile.util.log.MLog;

public class MvpDialogFragment<P extends MvpPresenter<V>, V extends MvpView> extends EventBaseDialogFragment implements MvpInnerDelegateCallback<P, V>, MvpView {
    public static final String TAG = "MvpDialogFragment";

    /**
     * Null until the first getMvpDelegate() call, which builds it through onCreateDelegate().
     */
    public MvpInnerDelegate<P, V> mMvpInnerDelegate;
    /**
     * Filled by createPresenter() or setPresenter(). Start, resume, pause and stop read it without
     * a null check, so it must be set before they run.
     */
    public P mPresenter;

    /**
     * Creates the MvpInnerDelegate, by default a new MvpInnerDelegate instance
     *
     * @return mvpInnerDelegate
     */
    public MvpInnerDelegate<P, V> onCreateDelegate() {
        // Subclasses can override this hook. Passing this as the callback lets the delegate read
        // the view and presenter back from this fragment.
        return new MvpInnerDelegate<>(this);
    }


    /**
     * 返回当前Presenter
     */
    @Override
    public P getPresenter() {
        return mPresenter;

    }


    /**
     * Creates the presenter through the delegate if it does not exist yet.
     *
     * @return P presenter
     */
    @Override
    public P createPresenter() {
        // Binding happens only on the first call. A presenter supplied earlier through
        // setPresenter is kept as it is.
        if (mPresenter == null) {
            mPresenter = getMvpDelegate().obtainPresenter();
        }
        return mPresenter;
    }

    @Override
    public V getMvpView() {
        // This is an unchecked cast, so a subclass's V must be a type this fragment actually
        // implements.
        return (V) this;
    }


    /**
     * init presenter
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before initPresenter, because initPresenter reads
        // getPresenter() to set the view and call onCreate.
        createPresenter();
        getMvpDelegate().initPresenter(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        getPresenter().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        getPresenter().onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        // release runs after the presenter's onDestroy. It calls onDetach and then unbinds and
        // clears the binder.
        getMvpDelegate().release();
    }

    @Override
    public void onStart() {
        // If super.onStart or the presenter's onStart throws, the error is logged. It is rethrown
        // only in a debuggable build, so otherwise the failure is swallowed.
        try {
            super.onStart();
            getPresenter().onStart();
        } catch (Throwable e) {
            MLog.info(TAG, "#show activity = %s,curFragment = %s", getActivity(), this);
            MLog.errorWithThrowableTag(TAG, "#show throwable: ", e);
            if (BasicConfig.getInstance().isDebuggable()) {
                throw e;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        getPresenter().onStop();
    }

    /**
     * Returns MvpInnerDelegate, if there is no such MvpInnerDelegate, create the instantiation.
     *
     * @return mMvpInnerDelegate
     */
    @Override
    public MvpInnerDelegate<P, V> getMvpDelegate() {
        if (mMvpInnerDelegate == null) {
            mMvpInnerDelegate = onCreateDelegate();
        }
        return mMvpInnerDelegate;
    }

    @Override
    public void setPresenter(P presenter) {
        this.mPresenter = presenter;

    }

    @Override
    public void setStyle(int style, int theme) {
        super.setStyle(style, theme);
        MLog.info(TAG, getClass().getSimpleName() + ", setStyle(), style=" + style);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A null manager is logged and the call returns without showing anything. A destroyed
        // manager is also skipped after logging.
        if (null == manager) {
            MLog.error(TAG, "#show manager is null");
            return;
        }

        if (!manager.isDestroyed()) {
            super.show(manager, tag);
        } else {
            MLog.infoTagged(TAG, "#show isDestroyed = %s, activity = %s,curFragment = %s", manager.isDestroyed(), getActivity(), this);
        }
    }
}

/*
 * Routes a FragmentActivity's FragmentManager view lookups through this container by reading
 * private AndroidX fields with reflection. The constructor walks FragmentActivity to
 * FragmentController to FragmentHostCallback to FragmentManager, then overwrites the manager's
 * mContainer field with this object. onFindViewById first asks the original host callback. When
 * that returns null for an id that MixLiveFindViewSafeHelper reports as contained, it returns a
 * fresh FrameLayout instead of null and may post a NoViewFoundEvent on RxBus. Each reflective step
 * logs and swallows its own failure, and the manager's container is then left unchanged.
 */
package com.duowan.mobile.basemedia.watchlive.liveview;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentContainer;
import androidx.fragment.app.FragmentController;
import androidx.fragment.app.FragmentHostCallback;
import androidx.fragment.app.FragmentManager;

import com.duowan.mobile.basemedia.watchlive.liveview.event.NoViewFoundEvent;
import com.yy.mobile.RxBus;
import com.yy.mobile.util.log.MLog;

import java.lang.reflect.Field;

public class HostCallbacks extends FragmentContainer {

    public static final String LOG_TAG = "FragmentContainerCallbacks";

    /**
     * Activity whose fragment manager is rewired; it is also the context for substitute
     * FrameLayouts and for resource-name lookups in logs.
     */
    public final FragmentActivity activity;
    /**
     * 完成静态代理的实例
     */
    public FragmentHostCallback<FragmentActivity> hostCallback;
    /**
     * 持有的{@link FragmentManager}实例
     */
    public Object fragmentManager;

    public HostCallbacks(final FragmentActivity activity) {
        this.activity = activity;
        // A null controller skips all rewiring, leaving hostCallback null, so onFindViewById
        // returns null and onHasView returns false.
        final FragmentController fragmentController = getFragmentController();
        if (fragmentController != null) {
            try {
                MLog.info(LOG_TAG, "init HostCallbacks start");
                this.hostCallback = getFragmentHostCallback(fragmentController);
                if (this.hostCallback != null) {
                    // fragmentManager must be read before setFragmentHost, which writes into that
                    // object; when hostCallback is null the manager is never touched.
                    this.fragmentManager = getFragmentManager();
                    setFragmentHost(this);
                    MLog.info(LOG_TAG, "init HostCallbacks Complete");
                }
            } catch (Throwable e) {
                MLog.warn(LOG_TAG, "init HostCallbacks error=" + e.getMessage());
            }
        }
    }

    /**
     * Scans only fields declared directly on FragmentActivity and takes the first whose declared
     * type is exactly FragmentController; returns null when none matches or reflection throws.
     */
    @Nullable
    private FragmentController getFragmentController() {
        FragmentController fragmentController = null;
        try {
            MLog.info(LOG_TAG, "getFragmentController start");
            final Field[] fields = FragmentActivity.class.getDeclaredFields();
            for (final Field field : fields) {
                if (field.getType().equals(FragmentController.class)) {
                    field.setAccessible(true);
                    fragmentController = (FragmentController) field.get(activity);
                    MLog.info(LOG_TAG, "getFragmentController success");
                    break;
                }
            }
        } catch (Throwable e) {
            MLog.warn(LOG_TAG, "getFragmentController error: " + e.getMessage());
        }
        return fragmentController;
    }

    /**
     * Unlike the controller lookup, this matches by runtime value: each declared field of
     * FragmentController is made accessible and read, and the first value that is a
     * FragmentHostCallback is returned with an unchecked cast.
     */
    @Nullable
    private FragmentHostCallback<FragmentActivity> getFragmentHostCallback(FragmentController fragmentController) {
        try {
            MLog.info(LOG_TAG, "getFragmentHostCallback start");
            final Field[] fields = FragmentController.class.getDeclaredFields();
            for (final Field field : fields) {
                field.setAccessible(true);
                Object object = field.get(fragmentController);
                if (object instanceof FragmentHostCallback) {
                    MLog.info(LOG_TAG, "getFragmentHostCallback success");
                    return (FragmentHostCallback) object;
                }
            }
        } catch (Throwable e) {
            MLog.warn(LOG_TAG, "getFragmentHostCallback error=" + e.getMessage());
        }
        return null;
    }

    /**
     * Same value-based scan over FragmentHostCallback's declared fields, read from hostCallback,
     * so hostCallback must already be set; returns the manager as a plain Object, or null.
     */
    @Nullable
    private Object getFragmentManager() {
        try {
            MLog.info(LOG_TAG, "getFragmentManager start");
            final Field[] fields = FragmentHostCallback.class.getDeclaredFields();
            for (final Field field : fields) {
                field.setAccessible(true);
                Object object = field.get(hostCallback);
                if (object instanceof FragmentManager) {
                    MLog.info(LOG_TAG, "getFragmentManager success");
                    return object;
                }
            }
        } catch (Throwable e) {
            MLog.warn(LOG_TAG, "getFragmentManager error=" + e.getMessage());
        }
        return null;
    }

    private boolean isInSafeWhiteList(final int id) {
        return MixLiveFindViewSafeHelper.INSTANCE.isContain(id);
    }

    private boolean isNeedPostEvent(final int id) {
        return MixLiveFindViewSafeHelper.INSTANCE.isNeedDispatchEvent(id);
    }


    /**
     * True only when the original lookup found nothing and the id is whitelisted; a found view is
     * never replaced, and a missing id outside the whitelist stays null.
     */
    private boolean isNeedSafeHandle(View view, int id) {
        boolean isWhite = isInSafeWhiteList(id);
        MLog.info(LOG_TAG, "isNeedSafeHandle view=%s isWhite=%s", view, isWhite);
        return view == null && isWhite;
    }


    /**
     * Swaps the field named mContainer on the held manager for the given host, so the manager's
     * later container lookups reach this class's onFindViewById; the match is by name, so when no
     * field has that name nothing changes and no error is logged.
     */
    private void setFragmentHost(Object fragmentHost) {
        try {
            MLog.info(LOG_TAG, "setFragmentHost start");
            final Field[] fields = FragmentManager.class.getDeclaredFields();
            for (final Field field : fields) {
                field.setAccessible(true);
                field.get(fragmentManager);
                if ("mContainer".equals(field.getName())) {
                    MLog.info(LOG_TAG, "setFragmentHost success");
                    field.set(fragmentManager, fragmentHost);
                    break;
                }
            }
        } catch (Throwable e) {
            MLog.warn(LOG_TAG, "setFragmentHost error=" + e.getMessage());
        }
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    @Nullable
    @Override
    public View onFindViewById(int id) {
        MLog.info(LOG_TAG, "onFindViewById, start id=%d", id);
        View view = null;
        if (hostCallback != null) {

            view = hostCallback.onFindViewById(id);
            // The resource name is used only for the log; getResourceName throws for ids without a
            // resource entry, and the catch falls back to the decimal id string.
            String viewIdStr = "" + id;
            try {
                if (getActivity() != null && getActivity().getResources() != null) {
                    viewIdStr = getActivity().getResources().getResourceName(id);
                }
            } catch (Exception e) {
                viewIdStr = "" + id;
            }
            MLog.info(LOG_TAG, "onFindViewById, view found for id:%s view=%s", viewIdStr, view);
            if (isNeedSafeHandle(view, id)) {
                MLog.info(LOG_TAG, "isNeedSafeHandle = true");
                // A new, unattached FrameLayout is built on every such call, so the caller gets a
                // non-null container rather than null; whether a NoViewFoundEvent carrying the id
                // is also posted depends on the helper's per-id dispatch answer.
                view = new FrameLayout(activity);
                if (isNeedPostEvent(id)) {
                    MLog.warn(LOG_TAG, "onFindViewById, post NoViewFoundEvent");
                    NoViewFoundEvent noViewFoundEvent = new NoViewFoundEvent(id);
                    RxBus.getDefault().post(noViewFoundEvent);
                } else {
                    MLog.warn(LOG_TAG, "onFindViewById, not post");
                }
            } else {
                MLog.info(LOG_TAG, "isNeedSafeHandle = false");
            }
        }
        return view;
    }

    /**
     * Delegates to the original host callback; false when the constructor could not capture it.
     */
    @Override
    public boolean onHasView() {
        if (hostCallback != null) {
            return hostCallback.onHasView();
        }
        return false;
    }
}

package com.yy.mobile.ui.programinfo.mvp;

/**
 * What the programme info header tells its presenter: lifecycle, and anchor, viewer and
 * subscription changes.
 */
public interface IProgramInfoPresenter {
    void onAnchorChanged(long anchorUid);

    void onSubscribeChanged(long anchorUid);

    void onUidChanged(long uid);

    void reportAttention(long anchorUid);

    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onLoadFinished();

    void onViewerChanged(long viewers);
}

package com.yy.mobile.liveapi.mobilelive.component;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

/**
 * The fragment lifecycle of a live-room component, as its decorators receive it: each call
 * mirrors the component's own callback of the same name.
 */
public interface ComponentLifeCycle {

    void onAttach(Activity activity);

    void onCreate(Bundle savedInstanceState);

    void onCreateView(View view);

    void onViewCreated(View view, Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroyView();

    void onDestroy();

    void onDetach();

    void onConfigurationChanged(Configuration newConfig);
}

/*
 * Flutter fragment that makes the status bar transparent with dark icons on its first start,
 * pushes a route given through setRoute once the Flutter UI appears, and wraps the texture view's
 * surface listener so FlutterHelper.entryFlutter runs whenever a surface becomes available. The
 * nested builder creates this subclass bound to a cached engine. The status bar setup runs once
 * per instance, and the route is pushed once and then cleared, so later displays do not push it
 * again.
 */
package com.baidu.xirang.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.xirang.framework.util.FlutterHelper;

import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.android.FlutterTextureView;
import io.flutter.embedding.engine.FlutterEngine;

public class XRFlutterFragment extends FlutterFragment {

    public static final boolean ENABLE_LOG = false;

    /**
     * Route waiting to be pushed; if set after the Flutter UI is already displayed, it waits for
     * the next onFlutterUiDisplayed call.
     */
    String mRouteUri;

    // 是否曾经设置过状态栏风格
    private boolean mIsStatusBarStyleSet = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onStart() {
        super.onStart();

        //仅在onStart调用一次
        if (!mIsStatusBarStyleSet) {
            setStatusBarColor();
            mIsStatusBarStyleSet = true;
        }

    }

    private void setStatusBarColor() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        final Window window = activity.getWindow();
        final View decor = window.getDecorView();
        //防止系统栏隐藏时内容区域大小发生变化
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View
                .SYSTEM_UI_FLAG_LAYOUT_STABLE);

        //状态栏透明和间距处理
        window.setStatusBarColor(0x00FFFFFF);

        // 防止状态栏被其它属性覆盖
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the window's status bar color to
                // be drawn, and a translucent status flag would override that color.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                // OR-ing into the current flags keeps the layout flags set above; LIGHT_STATUS_BAR
                // turns the status bar icons dark.
                int vis = decor.getSystemUiVisibility();
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decor.setSystemUiVisibility(vis);
            }
        }, 100);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
    }

    @Override
    public void onFlutterUiDisplayed() {
        if (mRouteUri != null) {
            FlutterHelper.pushRoute(mRouteUri);
            // Cleared after pushing so each setRoute value is sent at most once.
            mRouteUri = null;
        }
        super.onFlutterUiDisplayed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onFlutterUiNoLongerDisplayed() {
        super.onFlutterUiNoLongerDisplayed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onFlutterTextureViewCreated(FlutterTextureView flutterTextureView) {
        super.onFlutterTextureViewCreated(flutterTextureView);

        //给TextureView对象添加SurfaceTextureListener的listener，
        TextureView.SurfaceTextureListener listener = flutterTextureView
                .getSurfaceTextureListener();

        // The wrapper keeps Flutter's own listener and passes every callback through to it, adding
        // only the entry call.
        flutterTextureView.setSurfaceTextureListener(new FlutterTextureListener(listener));
    }

    @Override
    public void onInflate(Context context, AttributeSet attributeSet, Bundle bundle) {
        super.onInflate(context, attributeSet, bundle);
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
    }

    public void setRoute(String route) {
        mRouteUri = route;
    }

    public static class AHFlutterFragmentBuilder extends CachedEngineFragmentBuilder {

        public AHFlutterFragmentBuilder(String str) {
            // The string is passed on as the id of the cached FlutterEngine the fragment will use.
            super(XRFlutterFragment.class, str);
        }
    }


    private class FlutterTextureListener implements TextureView.SurfaceTextureListener {

        final TextureView.SurfaceTextureListener mListener;

        FlutterTextureListener(TextureView.SurfaceTextureListener listener) {
            mListener = listener;
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width,
                int height) {
            // Called before the wrapped listener, on every surface creation and not only the
            // first.
            FlutterHelper.entryFlutter();

            if (mListener != null) {
                mListener.onSurfaceTextureAvailable(surfaceTexture, width, height);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width,
                int height) {
            if (mListener != null) {
                mListener.onSurfaceTextureSizeChanged(surfaceTexture, width, height);
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            if (mListener != null) {
                return mListener.onSurfaceTextureDestroyed(surfaceTexture);
            }
            // With no wrapped listener, false tells TextureView not to release the SurfaceTexture,
            // leaving that to its owner.
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            if (mListener != null) {
                mListener.onSurfaceTextureUpdated(surfaceTexture);
            }
        }
    }
}

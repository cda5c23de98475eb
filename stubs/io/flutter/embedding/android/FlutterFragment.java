// Stand-in for Flutter's FlutterFragment (engine outside this project): attaches to a cached engine,
// shows a FlutterTextureView and reports the first frame once the fragment starts (no renderer here).
package io.flutter.embedding.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.renderer.FlutterUiDisplayListener;

/**
 * Attaches to a cached engine and shows its view; unlike Flutter's fragment, it reports the first
 * frame when it is first started rather than when the engine renders one.
 */
public class FlutterFragment extends Fragment implements FlutterUiDisplayListener {
    static final String ARG_CACHED_ENGINE_ID = "cached_engine_id";
    static final String ARG_RENDER_MODE = "flutterview_render_mode";

    private FlutterEngine flutterEngine;
    private FlutterTextureView textureView;
    private boolean displayed;

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        String id = args == null ? null : args.getString(ARG_CACHED_ENGINE_ID);
        flutterEngine = FlutterEngineCache.getInstance().get(id);
        if (flutterEngine == null) {
            throw new IllegalStateException("The requested cached FlutterEngine did not exist: " + id);
        }
        configureFlutterEngine(flutterEngine);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Always a texture view, even in surface mode, where Flutter would build a surface view.
        textureView = new FlutterTextureView(getContext());
        onFlutterTextureViewCreated(textureView);
        return textureView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!displayed) {
            displayed = true;
            TextureView.SurfaceTextureListener l = textureView == null ? null : textureView.getSurfaceTextureListener();
            if (l != null) {
                l.onSurfaceTextureAvailable(null, textureView.getWidth(), textureView.getHeight());
            }
            onFlutterUiDisplayed();
        }
    }

    public void onFlutterTextureViewCreated(FlutterTextureView flutterTextureView) {
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    @Override
    public void onFlutterUiDisplayed() {
        if (getActivity() instanceof FlutterUiDisplayListener) {
            ((FlutterUiDisplayListener) getActivity()).onFlutterUiDisplayed();
        }
    }

    @Override
    public void onFlutterUiNoLongerDisplayed() {
        if (getActivity() instanceof FlutterUiDisplayListener) {
            ((FlutterUiDisplayListener) getActivity()).onFlutterUiNoLongerDisplayed();
        }
    }

    public void onBackPressed() {
        if (flutterEngine != null) {
            flutterEngine.getNavigationChannel().popRoute();
        }
    }

    /**
     * Empty here, while Flutter passes these callbacks on to the engine or its plugins.
     */
    public void onPostResume() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onUserLeaveHint() {
    }

    public void onTrimMemory(int level) {
    }

    public static class CachedEngineFragmentBuilder {
        private final Class<? extends FlutterFragment> fragmentClass;
        private final String engineId;
        private RenderMode renderMode = RenderMode.surface;

        protected CachedEngineFragmentBuilder(Class<? extends FlutterFragment> subclass, String engineId) {
            this.fragmentClass = subclass;
            this.engineId = engineId;
        }

        public CachedEngineFragmentBuilder renderMode(RenderMode renderMode) {
            this.renderMode = renderMode;
            return this;
        }

        /**
         * Ignored in this stub; Flutter keeps the mode in the fragment arguments.
         */
        public CachedEngineFragmentBuilder transparencyMode(TransparencyMode transparencyMode) {
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T extends FlutterFragment> T build() {
            try {
                T fragment = (T) fragmentClass.getDeclaredConstructor().newInstance();
                Bundle args = new Bundle();
                args.putString(ARG_CACHED_ENGINE_ID, engineId);
                args.putString(ARG_RENDER_MODE, renderMode.name());
                fragment.setArguments(args);
                return fragment;
            } catch (Exception e) {
                throw new RuntimeException("Could not instantiate FlutterFragment subclass (" + fragmentClass.getName() + ")", e);
            }
        }
    }
}

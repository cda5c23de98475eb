/*
 * Declares a profile core service that ImplementationInfo ties to an implementation class named
 * IProfileBasicImpl in the entlive plugin. It holds the info, head and key views, opens fragments
 * into a container, shows or loads the auth badge with a listener callback, and keeps a background
 * bitmap.
 */
package com.yy.mobile.ui.profile;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.yy.mobile.annotation.ImplementationInfo;

@ImplementationInfo(implClassName = "IProfileBasicImpl", pluginName = "entlive")
public interface IProfileBasicCore {

    void setInfoView(View view);

    void setHeadView(View view);

    void setKeyView(View view);

    void openFragment(int containerViewId, Class<? extends Fragment> fragmentClass, ISetArguments setArguments, View animTargetView, boolean addToBackStack);

    void setAuthVisible(boolean visible);

    boolean isAuthShown();

    void loadAuthV(long uid, ImageView imageView);

    void reset();

    void setOnSetAuthVListener(OnSetAuthVListener listener);

    void setBackgroundBitmap(Bitmap background);

    Bitmap getBackgroundBitmap();

    interface OnSetAuthVListener {
        void onSetAuthV(long uid, ImageView imageView);
    }
}

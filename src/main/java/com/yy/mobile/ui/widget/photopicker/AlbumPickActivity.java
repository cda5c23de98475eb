/*
 * Hosts the album list in a titled page; the launching intent's extras become AlbumPickFragment's
 * arguments, and that fragment sets this activity's result and finishes it.
 */
package com.yy.mobile.ui.widget.photopicker;

import android.os.Bundle;

import com.yy.mobile.ui.BaseActivity;
import com.yy.mobile.ui.widget.SimpleTitleBar;
import com.yy.union.builtin.R;

/**
 * 相册选择 for PhotoPickFragment: hosts AlbumPickFragment, whose choice comes back as this
 * activity's result.
 */
public class AlbumPickActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_photo_pick_albums);
        SimpleTitleBar titleBar = (SimpleTitleBar) findViewById(R.id.title_photo_pick);
        titleBar.setTitlte("\u76f8\u518c");
        // On recreation the fragment manager restores the existing fragment, so adding one again
        // would stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.web_content, AlbumPickFragment.newInstance(getIntent().getExtras()), null)
                    .commitAllowingStateLoss();
        }
    }
}

/*
 * Hosts AllPhotoPickFragment, built from the intent extras, under a title bar with back and cancel
 * buttons. Cancel returns a "moment_photo" extra that MomentAlbumPickActivity reads as a cancel.
 * When the pick flag is "comment", activity results go straight to the fragment.
 */
package com.yy.mobile.ui.widget.photopicker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.yy.mobile.ui.BaseActivity;
import com.yy.mobile.ui.widget.SimpleTitleBar;
import com.yy.union.builtin.R;

public class MomentPhotoPickActivity extends BaseActivity {

    /**
     * Read from "params_picture_flag_of_jump" and empty when that extra is absent. Only the value
     * "comment" changes result routing.
     */
    public String pickFlag;
    public AllPhotoPickFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_moment_photo_pick);
        initViews();
    }

    /**
     * 初始化标题栏和图片列表
     */
    private void initViews() {
        SimpleTitleBar titleBar = (SimpleTitleBar) findViewById(R.id.title_photo_pick);
        titleBar.setTitlte("\u76f8\u7247\u80f6\u5377");
        titleBar.setLeftBtnWithListener(R.drawable.icon_nav_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        View rightView = getLayoutInflater().inflate(R.layout.layout_titlebar_right_text_extra, null);
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("moment_photo", "moment_photo");
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        ((TextView) rightView.findViewById(R.id.tv_right_button)).setText(getString(R.string.str_my_message_cancel));
        titleBar.setRightView(rightView);


        // 设置主题色
        int colorResId = getIntent().getIntExtra(PhotoPickConst.THEME_COLOR_RES_ID_KEY, 0);
        // Receives 0 when the theme colour extra is missing.
        titleBar.setBg(colorResId);
        Bundle bundle = getIntent().getExtras();
        // Extras must be present. getExtras returns null otherwise, and this call would throw a
        // NullPointerException.
        pickFlag = bundle.getString("params_picture_flag_of_jump", "");
        fragment = AllPhotoPickFragment.newInstance(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, null).commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // In "comment" mode super is skipped and only RESULT_OK results reach the fragment; other
        // results are dropped.
        if ("comment".equals(pickFlag)) {
            if (resultCode == RESULT_OK) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}

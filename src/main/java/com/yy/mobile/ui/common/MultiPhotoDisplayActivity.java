/*
 * Shows several images full screen in a pager, taken from a JSON string passed in the launching
 * intent. onCreate parses the photo URL list and start index into imageUrls and currentIndex,
 * finds the title bar, wires its back button, then puts an ImagePagerFragment into the pager
 * container. Each page change rewrites the title bar text as a position indicator and records that
 * page's URL in title. The back button or a tap on an image finishes the activity.
 */
package com.yy.mobile.ui.common;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.yy.mobile.ui.BaseActivity;
import com.yy.mobile.ui.gallery.GalleryImageDetailFragment;
import com.yy.mobile.ui.gallery.ImagePagerFragment;
import com.yy.mobile.ui.utils.FixRootViewUtil;
import com.yy.mobile.ui.widget.SimpleTitleBar;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.InspectViewUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 显示多图的Activity。
 */
public class MultiPhotoDisplayActivity extends BaseActivity {
    public static final String TAG = "MultiPhotoDisplayActivity";
    public static final String LOG_TAG = TAG;

    public ArrayList<String> imageUrls = new ArrayList<String>(); //多图url地址列表
    public int currentIndex = 0; //当前图片index
    public TextView indicatorView;
    public SimpleTitleBar titleBar;
    public ImagePagerFragment pagerFragment;
    public String title;

    public static final String IMG_JSON_STR_EXTRA = "img_json_str";


    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Reads JSON such as {"defaultIndex":2,"photos":[{"imgUrl":"..."}]}; a missing defaultIndex
     * yields 0 and a negative one is clamped to 0, with no upper clamp here. A missing "photos"
     * key throws before the list is cleared, and any Throwable is only logged, so the activity
     * goes on with whatever list and index it had. A photo without imgUrl adds an empty string.
     */
    private void parseImageJson() {
        try {
            String imageJsonStr = getIntent().getStringExtra(IMG_JSON_STR_EXTRA);
            if (!FP.isNullOrEmpty((CharSequence) imageJsonStr)) {
                JSONObject json = new JSONObject(imageJsonStr);
                currentIndex = json.optInt("defaultIndex");
                if (currentIndex < 0) {
                    currentIndex = 0;
                }

                JSONArray photosJsonArr = json.getJSONArray("photos");
                // Cleared before filling so a second parse does not append duplicates.
                this.imageUrls.clear();
                for (int i = 0; i < photosJsonArr.length(); i++) {
                    this.imageUrls.add(photosJsonArr.getJSONObject(i).optString("imgUrl"));
                }
            }
        } catch (Throwable e) {
            MLog.error(LOG_TAG, "[MultiPhotoDisplayActivity].e=" + e);
        }
    }

    private void setupBackButton() {
        titleBar.setLeftBtnWithListener(R.drawable.icon_back_white, backClickListener);
    }

    private void setupPagerListener() {
        pagerFragment.setChangeListener(new ImagePagerFragment.OnImageChangeListener() {
            @Override
            public void onPageChanged(int index, int total, String imgUrl) {
                // With an empty list no indicator or title is set.
                if (imageUrls != null && imageUrls.size() > 0) {
                    // Positions are shown 1-based: index 0 of total 5 formats the string resource
                    // with 1 and 5.
                    String titleTxt = getString(R.string.viewpager_indicator,
                            (index + 1), total);
                    indicatorView = titleBar.setTitleText(titleTxt.toString());
                    indicatorView.setText(titleTxt);
                    indicatorView.setTextColor(Color.parseColor("#ffffff"));

                    int imgIndex;
                    // Keeps the lookup in range: with 5 URLs a reported index of 5 maps to 4.
                    if (index >= imageUrls.size()) {
                        imgIndex = imageUrls.size() - 1;
                    } else {
                        imgIndex = index;
                    }
                    title = imageUrls.get(imgIndex);
                }
            }

            @Override
            public void onPageLoaded() {

            }

            @Override
            public void onPageUnloaded() {

            }
        });
    }

    private void findViews() {
        titleBar = findViewById(R.id.title_bar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_multi_photo_display);
        FixRootViewUtil.inflateIntoRootView(this, R.layout.layout_multi_photo_display, true);
        InspectViewUtil.INSTANCE.inspectView(getWindow().peekDecorView(), "MultiPhotoDisplay");

        // Parsing must come before showPager so the fragment receives the filled list, and
        // findViews before setupBackButton and page changes, which use titleBar.
        parseImageJson();
        findViews();
        setupBackButton();
        showPager(imageUrls, currentIndex);
    }

    private void showPager(ArrayList<String> urls, int index) {
        pagerFragment = ImagePagerFragment.newInstance(urls, index);
        pagerFragment.setClickListener(new GalleryImageDetailFragment.OnImageClickListener() {
            @Override
            public void onImageTap() {
                finish();
            }

            @Override
            public void onImageLongPress() {

            }
        });
        // Replaces whatever fragment is in the pager container; commitAllowingStateLoss lets the
        // commit go ahead even after state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.pager, pagerFragment).commitAllowingStateLoss();

        // Needs pagerFragment created just above, since the listener is set on it.
        setupPagerListener();
    }

}

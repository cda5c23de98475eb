/*
 * Shows a list of image URLs as a full-screen preview. onCreate reads the URLs, start index, mid
 * and from value from saved state or the intent, and the screen finishes when there are none.
 * initPager then URL-decodes the list and places an ImagePagerFragment in list mode. The
 * fragment's callbacks close the screen on tap, and on each page change they report a gallery
 * statistic and update the "page/count" label.
 */
package com.yy.mobile.ui.gallery;

import android.os.Bundle;
import android.widget.TextView;

import com.yy.immersion.ImmersionBar;
import com.yy.mobile.ui.BaseActivity;
import com.yy.mobile.ui.gallery.statistic.GalleryStatistic;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.moment.request.MomentFrom;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class ImageListPreviewActivity extends BaseActivity {

    public static final String TAG = "ImageListPreviewActivity";

    public List<String> photoUrls;
    public int photoIndex;
    public String mid = "";
    /**
     * This default holds only when no bundle is found; with a bundle, a missing "from" key yields
     * 0 instead.
     */
    public int from = MomentFrom.Other.getStatistic();
    public TextView positionText;

    /**
     * 图片详情分页
     */
    public ImagePagerFragment pagerFragment;

    /**
     * 初始化图片预览列表
     */
    private void initPager() {

        // A URL that fails to decode is logged and left out, so the pager list can be shorter than
        // photoUrls.
        List<String> transformPhotoUrls = new ArrayList<String>(photoUrls.size());
        for (String url : photoUrls) {
            try {
                url = URLDecoder.decode(url, "utf-8");
                transformPhotoUrls.add(url);
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                MLog.errorWithThrowable(TAG, e);
            }
        }
        // The cast holds because transformPhotoUrls was created as an ArrayList.
        pagerFragment = ImagePagerFragment.newInstance((ArrayList<String>) transformPhotoUrls, photoIndex
                , ImagePagerFragment.TYPE_LIST);
        pagerFragment.setClickListener(new GalleryImageDetailFragment.OnImageClickListener() {
            @Override
            public void onImageTap() {
                finish();
            }

            @Override
            public void onImageLongPress() {
            }
        });
        pagerFragment.setChangeListener(new ImagePagerFragment.OnImageChangeListener() {

            @Override
            public void onPageUnloaded() {
            }

            @Override
            public void onPageLoaded() {
            }

            @Override
            public void onPageChanged(int page, int count, String url) {
                GalleryStatistic.reportGalleryEvent(mid, MomentFrom.Companion.invoke(from));

                // Pages are zero-based, so the label adds one: page 0 of 5 shows "1/5".
                String position = (page + 1) + "/" + count;
                positionText.setText(position);
            }
        });
        // The commit only schedules the transaction. positionText, which onCreate looks up after
        // initPager, is therefore in place before the fragment reports its first page.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.moment_iamge_preview_area, pagerFragment).commitAllowingStateLoss();

    }

    @Override
    public boolean handleStatusBar() {
        immersionBar = ImmersionBar.j(this)
                .a(true)
                .l(android.R.color.black)
                .d();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moment_image_preview);
        readArguments(savedInstanceState);

        // readArguments may already have called finish; this check keeps initPager from running on
        // a missing or empty list.
        if (photoUrls != null && photoUrls.size() > 0) {
            initPager();
        }
        positionText = (TextView) findViewById(R.id.image_position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Saved state that holds the URL list takes precedence over the launching intent. Missing keys
     * give index 0, an empty mid, and from 0. With no URLs the screen finishes.
     */
    private void readArguments(Bundle savedInstanceState) {

        if (savedInstanceState == null || !savedInstanceState.containsKey("preview_photo_urls")) {
            savedInstanceState = getIntent().getExtras();
        }

        if (savedInstanceState != null) {
            photoUrls = savedInstanceState.getStringArrayList("preview_photo_urls");
            photoIndex = savedInstanceState.getInt("preview_photo_index");
            mid = savedInstanceState.getString("mid", "");
            from = savedInstanceState.getInt("from", 0);
        }
        if (photoUrls == null || photoUrls.isEmpty()) {
            finish();
        }
    }
}

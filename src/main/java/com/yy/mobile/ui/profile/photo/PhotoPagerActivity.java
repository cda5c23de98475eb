/*
 * Photo pager screen that fills a JSON array with PAGE_COUNT records, each with a pUrl taken in
 * turn from a fixed list of image addresses. It hands the array to a PhotoPagerAdapter on the
 * layout's ViewPager. The caption and the download and share buttons are also set up in initViews,
 * and each button only shows a short toast.
 */
package com.yy.mobile.ui.profile.photo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoPagerActivity extends Activity {

    public static final String TAG = "PhotoPagerActivity";

    public ViewPager viewPager;
    public PhotoPagerAdapter adapter;

    /**
     * Number of records built; each becomes one JSON object and one adapter page.
     */
    public static final int PAGE_COUNT = 100;
    public JSONArray photoArray;

    private String getPhotoUrl(int position) {
        String[] urls = {
                "https://photos.example/group10/M00/04/61/3oZCbE_j5V8AAAAAAAA2YXSJ2_U084_min.jpg",
                "https://photos.example/group16/M00/14/AA/d7wtWVGtocYAAAAAAAApmTIQ8gI236.jpg",
                "https://photos.example/group16/M00/69/B8/d7wtWVH6nAwAAAAAAAA4ZiPtY-s448.jpg",
                "https://photos.example/group16/M00/69/B8/d7wtWVH6m-4AAAAAAAA6wUZCo_4708.jpg",
                "https://photos.example/group16/M00/5F/46/d7wtWVHxgWsAAAAAAABKWz7b03g530.jpg"
        };
        // Wraps position around the list. With five entries, position 7 gives index 2 and position
        // 99 gives index 4.
        return urls[position % urls.length];
    }

    private void initViews() {
        photoArray = new JSONArray();
        for (int i = 0; i < PAGE_COUNT; i++) {
            JSONObject obj = new JSONObject();
            // If a put fails, the error is logged and that record is skipped, leaving fewer than
            // PAGE_COUNT entries.
            try {
                obj.put("pUrl", getPhotoUrl(i));
                photoArray.put(obj);
            } catch (Throwable e) {
                MLog.errorWithThrowable(TAG, e);
            }
        }

        TextView photoTextView = (TextView) findViewById(R.id.photo_Info);
        // The caption is set once to the first page's label, and 0xFFFFFFFF is opaque white.
        photoTextView.setText("照片 1");
        photoTextView.setTextColor(0xFFFFFFFF);

        viewPager = (ViewPager) findViewById(R.id.photo_viewpager);
        // The adapter keeps this same array reference, and its getCount returns the array's
        // length.
        adapter = new PhotoPagerAdapter(PhotoPagerActivity.this, photoArray);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        Button downloadButton = (Button) findViewById(R.id.photo_download_btn);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(PhotoPagerActivity.this, "DowanloadButton clicked!",
                        Toast.LENGTH_SHORT)
                        .show();
            }
        });

        Button shareButton = (Button) findViewById(R.id.photo_share_btn);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(PhotoPagerActivity.this, "ShareButton clicked!",
                        Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, whose findViewById lookups need these views to
        // exist.
        setContentView(R.layout.layout_photo_viewpager);
        initViews();
    }
}

/*
 * Shows a list of image URLs as swipeable pages, each a GalleryImageDetailFragment created by
 * ImageViewagerAdapter. newInstance packs the URLs, start page and source type into arguments.
 * onCreateView reads them, registers the page listener, then builds the adapter and jumps to the
 * start page. Page selections go out through OnImageChangeListener with the page, count and URL,
 * plus onPageLoaded near the end and onPageUnloaded at edge pages. A statistic event is sent on
 * page changes, and the source type sits in a static field shared by all instances.
 */
package com.yy.mobile.ui.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.widget.FixedTouchViewPager;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerFragment extends BaseLinkFragment {

    public static final String TAG = "ImagePagerFragment";

    public FixedTouchViewPager viewPager;

    public ImageViewagerAdapter adapter;

    public static final String PARAMS_URLS = "params_urls";
    public static final String PARAMS_CUR_POS = "params_cur_pos";
    public static final String STATE_POSITION = "state_position";
    public static final String PARAMS_DEC = "params_dec";
    public static final String PARAMS_TYPE = "params_type";


    /**
     * The start page comes from the arguments, or after a restore from the page saved by
     * onSaveInstanceState.
     */
    public int currentPosition;
    public GalleryImageDetailFragment.OnImageClickListener clickListener;
    public OnImageChangeListener changeListener;

    public interface OnImageChangeListener {

        void onPageChanged(int position, int count, String url);

        void onPageLoaded();
        void onPageUnloaded();
    }

    /**
     * Static, so creating or restoring any instance overwrites it for all of them; TYPE_PAGER (0)
     * is the default when the key is missing.
     */
    public static int sourceType = 0;
    public static final int TYPE_LIST = 1;
    public static final int TYPE_PAGER = 0;

    public List<String> urls = new ArrayList<>();

    /**
     * 发送第一张图片回调
     */
    private void dispatchFirstImage() {
        // This is needed because selecting page 0 on a fresh adapter raises no onPageSelected, so
        // without it the first page would never be reported.
        if (changeListener != null && !urls.isEmpty()) {
            changeListener.onPageChanged(0, countPages(), urls.get(0));
        }
    }

    /**
     * 获取页数
     * @return 页数
     */
    private int countPages() {
        // Counts come from the adapter, which holds its own copy of the URLs.
        if (viewPager.getAdapter() == null) {
            return 0;
        } else {
            return viewPager.getAdapter().getCount();
        }
    }

    /**
     * The page listener must already be registered. For a start page other than 0, setCurrentItem
     * triggers onPageSelected, which does the reporting. For page 0, the report and, in pager
     * mode, the statistic event are sent here instead.
     */
    private void setupAdapter(List<String> urls) {
        adapter = new ImageViewagerAdapter(getChildFragmentManager(), urls, clickListener);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentPosition);
        if (currentPosition == 0) {
            if (sourceType == TYPE_PAGER) {
                CoreFactory.getCore(IHiidoStatisticCore.class)
                      .sendEventStatistic(LoginUtil.getCurrentUid(), "1001", "0015");
            }
            dispatchFirstImage();
        }
    }

    /**
     * 是否是倒二个page
     */
    private boolean isNearEnd(int position) {
        // True only for the second-to-last page, and only when there are more than two pages: with
        // 5 pages, position 3.
        if (viewPager.getAdapter() == null) {
            return false;
        }

        if (viewPager.getAdapter().getCount() > 2 && position == viewPager.getAdapter().getCount() - 2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否是边缘page
     */
    private boolean isEdgePage(int position) {
        // With more than two pages only position 2 counts; with one or two pages every position
        // counts. For example, with 5 pages position 2 is true and position 3 is false.
        if (viewPager.getAdapter() == null) {
            return false;
        }

        if (viewPager.getAdapter().getCount() > 2 && position == 2) {
            return true;
        } else if (viewPager.getAdapter().getCount() == 2 || viewPager.getAdapter().getCount() == 1) {
            return true;
        }
        return false;
    }

    public void setPageListener() {
        // Each selection sends the statistic event, reports the page when its index lies inside
        // urls, and may post onPageLoaded and onPageUnloaded. Posting runs them on the pager's
        // message queue after this handler returns. Both can fire for one page, as with page 2 of
        // 4.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (MLog.isDebuggable3()) {
                    MLog.debug(TAG, "zs ---onPageSelected  CoreFactory arg0 " + position);
                }
                CoreFactory.getCore(IHiidoStatisticCore.class)
                          .sendEventStatistic(LoginUtil.getCurrentUid(), "1001", "0015");
                if (changeListener != null && getUrls(ImagePagerFragment.this).size() > position) {
                    changeListener.onPageChanged(position, getPageCount(ImagePagerFragment.this), (String) getUrls(ImagePagerFragment.this).get(position));
                }

                if (isFragmentNearEnd(ImagePagerFragment.this, position)) {
                    viewPager.post(new Runnable() {
                        @Override
                        public void run() {
                            if (changeListener != null) {
                                changeListener.onPageLoaded();
                            }
                        }
                    });
                }

                if (isFragmentEdgePage(ImagePagerFragment.this, position)) {
                    viewPager.post(new Runnable() {
                        @Override
                        public void run() {
                            if (changeListener != null) {
                                changeListener.onPageUnloaded();
                            }
                        }
                    });
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 设置当前页
     */
    public void setCurrentPage(int position) {

        // When the page actually changes, this goes through the page listener just like a swipe.
        viewPager.setCurrentItem(position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mn_im_image_pager_layout, container, false);
        viewPager = (FixedTouchViewPager) rootView.findViewById(R.id.pager);

        // After a restore, only the position and type come from saved state. On first creation the
        // arguments also supply the URL list, with null treated as empty.
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt(STATE_POSITION);
            sourceType = savedInstanceState.getInt(PARAMS_TYPE, TYPE_PAGER);
        } else {
            currentPosition = getArguments().getInt(PARAMS_CUR_POS);
            sourceType = getArguments().getInt(PARAMS_TYPE, TYPE_PAGER);
            ArrayList<String> list = getArguments().getStringArrayList(PARAMS_URLS);
            if (list == null) {
                urls = new ArrayList<>();
            } else {
                urls = list;
            }
        }

        setPageListener();
        setupAdapter(urls);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        if (viewPager != null) {
            // Saves the page on screen now, not the start page, so a restore reopens where the
            // user was.
            outState.putInt(STATE_POSITION, viewPager.getCurrentItem());
            outState.putInt(PARAMS_TYPE, sourceType);
        }
    }

    /**
     * 是否是倒二个page
     */
    public static boolean isFragmentNearEnd(ImagePagerFragment fragment, int position) {
        // These static helpers let the anonymous page listener reach the private checks.
        return fragment.isNearEnd(position);
    }

    /**
     * 是否是边缘page
     */
    public static boolean isFragmentEdgePage(ImagePagerFragment fragment, int position) {
        return fragment.isEdgePage(position);
    }

    public static OnImageChangeListener getChangeListener(ImagePagerFragment fragment) {
        return fragment.changeListener;
    }

    /**
     * Returns the fragment's own list as a raw List; callers cast its elements to String.
     */
    public static List getUrls(ImagePagerFragment fragment) {
        return fragment.urls;
    }

    public static int getPageCount(ImagePagerFragment fragment) {
        return fragment.countPages();
    }


    /**
     * Always marks the fragment as TYPE_PAGER, both in the static field and in its arguments.
     */
    public static ImagePagerFragment newInstance(ArrayList<String> photoUrls, int cur) {
        sourceType = TYPE_PAGER;
        ImagePagerFragment fragment = new ImagePagerFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(PARAMS_URLS, photoUrls);
        args.putInt(PARAMS_CUR_POS, cur);
        args.putInt(PARAMS_TYPE, sourceType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Writes the given type into the static field before storing it in the arguments.
     */
    public static ImagePagerFragment newInstance(ArrayList<String> photoUrls, int cur, int sourceType) {
        ImagePagerFragment.sourceType = sourceType;
        ImagePagerFragment fragment = new ImagePagerFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(PARAMS_URLS, photoUrls);
        args.putInt(PARAMS_CUR_POS, cur);
        args.putInt(PARAMS_TYPE, ImagePagerFragment.sourceType);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Both setters take effect only if called before the view is created. The adapter takes
     * clickListener when onCreateView builds it, and the first page report goes to whichever
     * changeListener is set at that time.
     */
    public void setChangeListener(OnImageChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setClickListener(GalleryImageDetailFragment.OnImageClickListener clickListener) {
        this.clickListener = clickListener;
    }
}

/*
 * Creates one GalleryImageDetailFragment per URL for a pager, handing each one the shared click
 * listener. It keeps its own copy of the URL list and grows it through insertUrls or addUrls.
 * Every page is reported as changed, so existing pages are rebuilt after an insert.
 */
package com.yy.mobile.ui.gallery;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImageViewagerAdapter extends FragmentStatePagerAdapter {
    public List<String> urls;
    /**
     * The fragment most recently created by getItem, which can be a neighbouring page the pager
     * preloads rather than the one on screen.
     */
    public GalleryImageDetailFragment currentFragment;
    public GalleryImageDetailFragment.OnImageClickListener clickListener;

    public ImageViewagerAdapter(FragmentManager fm, List<String> urls, GalleryImageDetailFragment.OnImageClickListener onImageClickListener) {
        super(fm);

        if (urls != null) {
            this.urls = new ArrayList<>(urls);
        } else {
            this.urls = new ArrayList<>();
        }
        if (onImageClickListener != null) {
            clickListener = onImageClickListener;
        }
    }

    @Override
    public int getCount() {
        return urls == null ? 0 : urls.size();
    }

    @Override
    public Fragment getItem(int position) {
        currentFragment = GalleryImageDetailFragment.newInstanceWithUrl(urls.get(position));
        currentFragment.setImageClickListener(clickListener);
        return currentFragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager discard and recreate its pages on each
        // notifyDataSetChanged, so pages shifted by an insert show their new URLs.
        return POSITION_NONE;
    }

    /**
     * startPos must lie between 0 and the current size, or List.addAll throws; a null list inserts
     * nothing and skips the refresh.
     */
    public void insertUrls(int startPos, List<String> urls) {
        if (urls != null) {
            this.urls.addAll(startPos, urls);
            notifyDataSetChanged();
        }
    }

    public void addUrls(List<String> urls) {
        insertUrls(this.urls.size(), urls);
    }
}

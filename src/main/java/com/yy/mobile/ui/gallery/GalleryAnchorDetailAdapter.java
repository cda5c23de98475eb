/*
 * Backs a pager of photo detail pages. Each position builds a new GalleryBigDetailFragment and
 * fills it with the photo at that index, plus the anchor, channel, source type and comment info
 * fixed at construction. The adapter owns the photo list and refreshes the pager whenever the list
 * is replaced or extended. It also remembers the fragment the pager last made primary, so callers
 * can pause or resume that page's barrage.
 */
package com.yy.mobile.ui.gallery;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.yy.mobile.ui.widget.pager.FixedFragmentStatePagerAdapter;
import com.garvato.core.gallery.module.CommentInfo;
import com.garvato.core.gallery.module.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * bod详情页面的adapter
 *
 */
public class GalleryAnchorDetailAdapter extends FixedFragmentStatePagerAdapter {

    public long anchorId;
    public long channelId;
    public int sourceType = 0;
    /**
     * The adapter's own list: setPhotos copies into it, and insertPhotos and addPhotos splice into
     * it. It is never swapped for the caller's list.
     */
    public List<PhotoInfo> photos = new ArrayList<PhotoInfo>();
    public GalleryBigDetailFragment currentFragment;
    public CommentInfo commentInfo;

    public GalleryAnchorDetailAdapter(FragmentManager fm, long anchorId, long channelId, int sourceType,
                                      CommentInfo commentInfo) {
        super(fm);
        this.anchorId = anchorId;
        this.channelId = channelId;
        this.sourceType = sourceType;
        this.commentInfo = commentInfo;
    }

    public void addPhotos(List<PhotoInfo> photos) {
        // Appending is an insert at the current size. For example, with 3 photos held, the new
        // ones land at indices 3 and up.
        insertPhotos(this.photos.size(), photos);
    }

    public void setPhotos(List<PhotoInfo> photos) {
        this.photos.clear();
        // The argument must be non-null here because size() is called on it. insertPhotos, by
        // contrast, ignores null.
        if (photos.size() > 0) {
            this.photos.addAll(photos);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (photos != null && photos.size() > 0) {
            return photos.size();
        }
        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        GalleryBigDetailFragment fragment = GalleryBigDetailFragment.newInstance();
        // If the position is past the list, the fragment is returned without data rather than
        // failing.
        if (photos != null && photos.size() > position) {
            fragment.updateData(photos.get(position), anchorId, channelId, sourceType, commentInfo);
        }
        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The cast holds because getItem only ever creates GalleryBigDetailFragment instances.
        currentFragment = (GalleryBigDetailFragment)object;
        super.setPrimaryItem(container, position, object);
    }

    public void insertPhotos(int position, List<PhotoInfo> photos) {
        if (photos != null) {
            // The position must be between 0 and the current size. Otherwise ArrayList.addAll
            // throws IndexOutOfBoundsException.
            this.photos.addAll(position, photos);
            notifyDataSetChanged();
        }
    }

    public void updateCurrentImage(int position, Boolean running) {
        if (currentFragment == null) {//当前fragment为空
            return;
        }
        // running is a boxed Boolean, so passing null throws a NullPointerException when it is
        // unboxed.
        if (running) {
            currentFragment.resumeBarrag();
        } else {
            currentFragment.pauseBarrag();
        }
    }
}

/*
 * Backs a three-column photo picker grid: each row that getView builds shows up to three
 * consecutive PhotoInfo entries, so row r covers indices 3r to 3r+2. Selection is kept in each
 * PhotoInfo's selected flag. Tapping a tile or toggling its checkbox flips that flag and tells the
 * DataChangedListener, and getSelectedPhotos collects the flagged entries. Tiles whose permission
 * the gallery core rejects for uid are drawn greyed with no checkbox and ignore taps.
 * replacePhotos and appendPhotos load data and then redraw the grid.
 */
package com.yy.mobile.ui.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.gallery.IGalleryCore;
import com.garvato.core.gallery.module.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

public class GalleryPickPhotoAdapter extends BaseAdapter {

    public static final String TAG = "GalleryPickPhotoAdapter";

    public LayoutInflater inflater;
    public Context context;
    public ArrayList<PhotoInfo> photos;

    /**
     * User id passed to checkPhotoPermission together with each photo's permission value, both
     * when drawing tiles and when handling taps.
     */
    public long uid;

    public GalleryPickPhotoAdapter(Context context, long uid) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.uid = uid;
        if (photos == null) {
            photos = new ArrayList<PhotoInfo>();
        }
    }

    /**
     * Copies the given entries into the adapter's own list, so later changes to the caller's list
     * do not reach the grid. clearSelection then resets the selected flag on those incoming
     * PhotoInfo objects themselves. A null argument leaves the grid empty.
     */
    public void replacePhotos(List<PhotoInfo> photos) {
        this.photos.clear();
        if (photos != null) {
            this.photos.addAll(photos);
            clearSelection();
        }
        notifyDataSetChanged();
    }

    /**
     * Builds a new list on each call, in grid order; the PhotoInfo objects are the ones the
     * adapter holds, so changing them changes the grid.
     */
    public ArrayList<PhotoInfo> getSelectedPhotos() {

        ArrayList<PhotoInfo> selectedPhotos = new ArrayList<PhotoInfo>();
        selectedPhotos.clear();

        for (PhotoInfo info : this.photos) {
            if (info.selected) {
                selectedPhotos.add(info);
            }
        }

        return selectedPhotos;
    }

    public void clearSelection() {

        if (photos != null && photos.size() > 0) {
            for (PhotoInfo info : this.photos) {
                if (info.selected) {
                    info.selected = false;
                }
            }
        }
    }

    @Override
    public int getCount() {

        // The row count is the photo count divided by three, rounded up: 7 photos give 7 / 3 + 1 =
        // 3 rows, 6 give 2, and 0 give 0.
        int count = this.photos.size() % 3 == 0 ? this.photos.size() / 3 : this.photos.size() / 3 + 1;

        return count;
    }

    @Override
    public PhotoInfo getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their holder in the view tag, so the findViewById lookups and
        // listener wiring below happen only once per row view.
        final ViewHolder holder;

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_photo_new_pick, parent, false);

            holder = new ViewHolder();

            holder.container1 = convertView.findViewById(R.id.container1);
            holder.container1.setOnClickListener(itemClickListener);
            holder.grayMask1 = convertView.findViewById(R.id.android_container_gray1);
            holder.checkBox1 = (CheckBox) holder.container1.findViewById(R.id.selected1);
            holder.checkBox1.setOnCheckedChangeListener(checkedChangeListener);
            holder.thumb1 = (RecycleImageView) convertView.findViewById(R.id.thumb1);

            holder.container2 = convertView.findViewById(R.id.container2);
            holder.container2.setOnClickListener(itemClickListener);
            holder.grayMask2 = convertView.findViewById(R.id.android_container_gray2);
            holder.checkBox2 = (CheckBox) holder.container2.findViewById(R.id.selected2);
            holder.checkBox2.setOnCheckedChangeListener(checkedChangeListener);
            holder.thumb2 = (RecycleImageView) convertView.findViewById(R.id.thumb2);

            holder.container3 = convertView.findViewById(R.id.container3);
            holder.container3.setOnClickListener(itemClickListener);
            holder.grayMask3 = convertView.findViewById(R.id.android_container_gray3);
            holder.checkBox3 = (CheckBox) holder.container3.findViewById(R.id.selected3);
            holder.checkBox3.setOnCheckedChangeListener(checkedChangeListener);
            holder.thumb3 = (RecycleImageView) convertView.findViewById(R.id.thumb3);

            // Each thumbnail's height is a third of the screen width minus 10dp, and its width
            // follows the container. For example, a 1080px screen at a density where 10dp is 30px
            // gives (1080 - 30) / 3 = 350px.
            float spaceWidth = ResolutionUtils.convertDpToPixel(10.0F, context);
            int imgWidth = (int) ((ResolutionUtils.getScreenWidth(context) - spaceWidth) / 3.f);
            holder.thumb1.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgWidth));
            holder.thumb2.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgWidth));
            holder.thumb3.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgWidth));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Index of the first tile of this row; the next two tiles use the two indices after it.
        int itemIndex = position * 3;
        if (itemIndex < this.photos.size()) {

            holder.container1.setVisibility(View.VISIBLE);

            PhotoInfo info = photos.get(itemIndex);

            // itemClickListener reads this container tag to find the tapped photo.
            holder.container1.setTag(info);

            boolean hasPermission = ICoreManagerBase.getCore(IGalleryCore.class).checkPhotoPermission(uid, info.permission);
            if (hasPermission) {
                holder.grayMask1.setVisibility(View.GONE);
                holder.checkBox1.setVisibility(View.VISIBLE);
                // The tag must be set before setChecked. On a recycled checkbox, setChecked fires
                // checkedChangeListener, which writes to whatever PhotoInfo the tag holds. With
                // the new photo already in the tag, its selected flag equals the checked state, so
                // the listener changes nothing.
                holder.checkBox1.setTag(info);
                holder.checkBox1.setChecked(info.selected);
            } else {
                holder.grayMask1.setVisibility(View.VISIBLE);
                holder.checkBox1.setVisibility(View.GONE);
            }



            // A null or empty thumbsUrl is passed on as an empty string, with the default
            // background drawable supplied alongside it.
            ImageLoader.displayImageLegacy(FP.isNullOrEmpty((CharSequence) info.thumbsUrl) ? "" : info.thumbsUrl,
                    holder.thumb1, ImageConfig.defaultImageConfig(), R.drawable.hp_living_default_bg, 0);
        } else {
            // INVISIBLE rather than GONE keeps the empty slot's space, so a last row with one or
            // two photos keeps them in their columns.
            holder.container1.setVisibility(View.INVISIBLE);
        }

        itemIndex = itemIndex + 1;
        if (itemIndex < this.photos.size()) {
            holder.container2.setVisibility(View.VISIBLE);

            PhotoInfo info = photos.get(itemIndex);

            holder.container2.setTag(info);

            boolean hasPermission = ICoreManagerBase.getCore(IGalleryCore.class).checkPhotoPermission(uid, info.permission);
            if (hasPermission) {
                holder.grayMask2.setVisibility(View.GONE);
                holder.checkBox2.setVisibility(View.VISIBLE);
                holder.checkBox2.setTag(info);
                holder.checkBox2.setChecked(info.selected);
            } else {
                holder.grayMask2.setVisibility(View.VISIBLE);
                holder.checkBox2.setVisibility(View.GONE);
            }

            ImageLoader.displayImageLegacy(FP.isNullOrEmpty((CharSequence) info.thumbsUrl) ? "" : info.thumbsUrl
                    , holder.thumb2
                    , ImageConfig.defaultImageConfig()
                    , R.drawable.hp_living_default_bg
                    , 0);

        } else {
            holder.container2.setVisibility(View.INVISIBLE);
        }

        itemIndex = itemIndex + 1;
        if (itemIndex < this.photos.size()) {
            holder.container3.setVisibility(View.VISIBLE);

            PhotoInfo info = photos.get(itemIndex);

            holder.container3.setTag(info);

            boolean hasPermission = ICoreManagerBase.getCore(IGalleryCore.class).checkPhotoPermission(uid, info.permission);
            if (hasPermission) {
                holder.grayMask3.setVisibility(View.GONE);
                holder.checkBox3.setVisibility(View.VISIBLE);
                holder.checkBox3.setTag(info);
                holder.checkBox3.setChecked(info.selected);
            } else {
                holder.grayMask3.setVisibility(View.VISIBLE);
                holder.checkBox3.setVisibility(View.GONE);
            }

            ImageLoader.displayImageLegacy(FP.isNullOrEmpty((CharSequence) info.thumbsUrl) ? "" : info.thumbsUrl
                    , holder.thumb3
                    , ImageConfig.defaultImageConfig()
                    , R.drawable.hp_living_default_bg
                    , 0);

        } else {
            holder.container3.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Handles taps on a whole tile. It reads the PhotoInfo from the container tag and ignores
     * tiles without permission. It then toggles the selected flag, notifies the listener, and
     * redraws so the checkbox matches the new flag.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            PhotoInfo info = (PhotoInfo) v.getTag();
            if (info == null) {
                return;
            }

            if (!ICoreManagerBase.getCore(IGalleryCore.class).checkPhotoPermission(uid, info.permission)) {
                return;
            }

            if (info.selected) {
                info.selected = false;
                if (listener != null) {
                    listener.onDataChanged();
                }
            } else {
                info.selected = true;
                if (listener != null) {
                    listener.onDataChanged();
                }
            }
            notifyDataSetChanged();
        }
    };

    /**
     * Handles the checkbox itself. The flag and listener are touched only when the state actually
     * differs, so the setChecked calls made while binding rows report no change. No redraw is
     * needed because the checkbox already shows its own state. Errors, such as a tag that is not a
     * PhotoInfo, are logged instead of thrown.
     */
    public CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            try {

                PhotoInfo info = (PhotoInfo) buttonView.getTag();
                if (info == null) {
                    return;
                }

                if (info.selected != isChecked) {
                    info.selected = isChecked;
                    if (listener != null) {
                        listener.onDataChanged();
                    }
                }

            } catch (Exception e) {
                MLog.error(TAG, "devuser, exception occurs, e = " + e);
            }
        }
    };

    /**
     * Holds the three tile slots of one row, numbered in column order.
     */
    private static class ViewHolder {
        public View container1;
        public View grayMask1;
        public RecycleImageView thumb1;
        public CheckBox checkBox1;

        public View container2;
        public View grayMask2;
        public RecycleImageView thumb2;
        public CheckBox checkBox2;

        public View container3;
        public View grayMask3;
        public RecycleImageView thumb3;
        public CheckBox checkBox3;
    }

    /**
     * Adds to the end without touching any selection flags; a null or empty list only triggers a
     * redraw.
     */
    public void appendPhotos(List<PhotoInfo> list) {

        if (list != null && list.size() > 0) {
            photos.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setListener(DataChangedListener listener) {
        this.listener = listener;
    }

    public interface DataChangedListener {
        public void onDataChanged();
    }

    /**
     * Told of every selection change made by a tap or a checkbox; while it is null, changes are
     * only stored in the flags.
     */
    public DataChangedListener listener;

    /**
     * Returns the number of photos, not the number of rows that getCount reports.
     */
    public int getPhotoCount() {
        if (photos != null && photos.size() > 0) {
            return photos.size();
        }

        return 0;
    }

    public DataChangedListener getListener() {
        return listener;
    }
}

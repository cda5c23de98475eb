/*
 * Feeds a staggered photo grid from an in-memory list of PhotoInfo entries that callers fill
 * through replacePhotos or addPhotos, each of which ends by notifying the grid. getView recycles
 * cells through a ViewHolder kept in the view tag. It sizes each thumbnail from the photo's aspect
 * ratio and the grid's column width, then loads the image and formats the comment count. When
 * showUserInfo is set, it also fills an author row whose click records a statistic event and opens
 * the author's page.
 */
package com.yy.mobile.ui.gallery;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.extras_view.DynamicHeightImageView;
import com.handmark.pulltorefresh.library.extras_view.StaggeredGridView;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.ui.home.FaceHelperFactory;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.gallery.module.PhotoInfo;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.ArrayList;
import java.util.List;

public class StaggeredGridAdapter extends BaseAdapter{

    public Context context;

    /**
     * Created empty in the constructor and only mutated in place afterwards, so it is never null;
     * getPhotos hands out this same live list.
     */
    public ArrayList<PhotoInfo> photos;

    /**
     * May be null or report a zero column width, in which case getView uses a fixed fallback
     * height instead of the aspect-ratio height.
     */
    public StaggeredGridView gridView;

    public boolean showUserInfo;



    public StaggeredGridAdapter(Context context, StaggeredGridView gridView, boolean showUserInfo){
        this.context = context;
        photos = new ArrayList<>();
        this.gridView = gridView;
        this.showUserInfo = showUserInfo;
    }

    /**
     * Static accessor that the anonymous click listener in getView uses to reach this adapter's
     * context.
     */
    public static Context getContext(StaggeredGridAdapter adapter){
        return adapter.context;
    }

    /**
     * Clearing first means a null argument leaves the grid empty; the notify runs in every case so
     * the grid redraws.
     */
    public void replacePhotos(List<PhotoInfo> photoInfos) {
        photos.clear();
        if (photoInfos != null) {
            photos.addAll(photoInfos);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return photos != null ? photos.size() : 0;
    }

    @Override
    public PhotoInfo getItem(int position) {
        // Throws for an out-of-range position, since only the null check guards this call.
        return photos != null ? photos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so the same id can point at a different photo after
        // replacePhotos.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        final PhotoInfo photoInfo = photos.get(position);
        // A recycled convertView already carries its ViewHolder, so the view lookups run only once
        // per inflated cell.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_photo_staggeredgrid_item, null);
            holder = new ViewHolder();
            holder.thumb = (DynamicHeightImageView) convertView.findViewById(R.id.thumb1);
            holder.danmuNum = (TextView) convertView.findViewById(R.id.stagger_danmu_num);
            holder.imageInfo = (RelativeLayout) convertView.findViewById(R.id.item_gallery_image_info);
            holder.userImage = (CircleImageView) convertView.findViewById(R.id.gallery_item_user_image);
            holder.username = (TextView) convertView.findViewById(R.id.gallery_item_username_tv);
            holder.time = (TextView) convertView.findViewById(R.id.gallery_item_time_tv);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        if (MLog.isDebugMode())
            MLog.debug(context, "photoIndfo.photos.get(0).width " +  photoInfo.width + " photoIndfo.photos.get(0).height " + photoInfo.height);

        // Any zero dimension or a missing grid falls back to 180dp, which also avoids dividing by
        // a zero height or ratio.
        if (photoInfo.width == 0 || gridView == null || gridView.getColumnWidth() == 0 || photoInfo.height == 0){
            if (MLog.isDebugMode())
                MLog.debug(context, "ResolutionUtils.convertDpToPixel(20, mContext) " + ResolutionUtils.convertDpToPixel(180, context));
            holder.thumb.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (ResolutionUtils.convertDpToPixel(180, context))));
        }else {
            // The height follows the aspect ratio: a 1000x500 photo in a 360px column gives ratio
            // 2.0 and a height of 180px.
            double ratio = (float)photoInfo.width / (float)photoInfo.height;
            double newHeight = (double)gridView.getColumnWidth() / ratio;
            // 设置图片的最小最大高度
            int maxHeight = (int) ResolutionUtils.convertDpToPixel(269, context);
            int minHeight = (int) ResolutionUtils.convertDpToPixel(105, context);
            // The height is clamped to 105–269dp in pixels: a tall 500x2000 photo in a 360px
            // column computes 1440px, which is cut to the 269dp maximum.
            if (newHeight > maxHeight){
                newHeight = (int) ResolutionUtils.convertDpToPixel(269, context);
            }else if (newHeight < minHeight){
                newHeight = (int) ResolutionUtils.convertDpToPixel(105, context);
            }
            holder.thumb.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (newHeight)));
        }

        if (MLog.isDebugMode())
            MLog.debug(context, "photoIndfo.photos.get(0).thumbsUrl " + photoInfo.thumbsUrl + " ImageManager.isGif(photoInfo.photoUrl) " + ImageLoader.isAnimatedUrl(photoInfo.photoUrl));

        // Animated URLs show the thumbsUrl image and others the full photoUrl. The loading colour
        // is set before each load so a recycled cell does not briefly show its previous photo.
        if(ImageLoader.isAnimatedUrl(photoInfo.photoUrl)){
            holder.thumb.setImageResource(R.color.gallery_loading_list);
            ImageLoader.displayImageLegacy(photoInfo.thumbsUrl, holder.thumb,
                    ImageConfig.defaultImageConfig(), R.color.common_f1_color, R.color.common_f1_color);
        } else {
            holder.thumb.setImageResource(R.color.gallery_loading_list);
            ImageLoader.displayImageLegacy(photoInfo.photoUrl, holder.thumb,
                    ImageConfig.defaultImageConfig(), R.color.common_f1_color, R.color.common_f1_color);
        }
        
        // Counts of 10000 and above switch to the ten-thousand unit form; smaller counts are shown
        // as plain digits.
        if (photoInfo.commentNum > 9999L) {
            holder.danmuNum.setText(formatCommentCount((int)photoInfo.commentNum));
        } else {
            holder.danmuNum.setText(photoInfo.commentNum + "");
        }

        if (MLog.isDebugMode())
            MLog.debug(context, "holder.thumb.getLayoutParams().width " + holder.thumb.getLayoutParams().width + " holder.thumb.getLayoutParams().height " + holder.thumb.getLayoutParams().height);

        if(showUserInfo){
            holder.imageInfo.setVisibility(View.VISIBLE);
            // Empty values are written as "" explicitly because a recycled cell would otherwise
            // keep the previous author's text.
            if(!TextUtils.isEmpty(photoInfo.photoAuthorName)){
                holder.username.setText(photoInfo.photoAuthorName);
            }else{
                holder.username.setText("");
            }
            if(!TextUtils.isEmpty(photoInfo.createTime)){
                holder.time.setText(photoInfo.createTime);
            }else{
                holder.time.setText("");
            }
            FaceHelperFactory.loadFace(photoInfo.photoAuthorLogo, -1, FaceHelperFactory.FaceType.FriendFace, holder.userImage, ImageConfig.defaultImageConfig(), R.drawable.default_portrait);
            // A new listener is attached on every bind so it captures this position's photoInfo
            // rather than the one the recycled cell showed before.
            holder.imageInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                // The statistic event is sent before navigating, and it is sent even when isAnchor
                // is neither 1 nor 0, in which case nothing opens.
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "1003", "0004");
                if(photoInfo.isAnchor == 1) {
                    NavigationUtils.toUserViewAlias(StaggeredGridAdapter.getContext(StaggeredGridAdapter.this), photoInfo.photoAnchorId);
                }else if(photoInfo.isAnchor == 0) {
                    NavigationUtils.toUserViewFrom(StaggeredGridAdapter.getContext(StaggeredGridAdapter.this), photoInfo.photoAnchorId, 3);
                }
                }
            });
        }else{
            // Hiding the row with GONE instead of INVISIBLE removes its space from the cell.
            holder.imageInfo.setVisibility(View.GONE);
        }
        
        return convertView;
    }

    /**
     * Converts to tens of thousands rounded to one decimal. 12345 gives 1.2345, then
     * round(12.345)/10 = 1.2, so the result is "1.2万". 20000 gives "2.0", which is trimmed to
     * "2万".
     */
    private String formatCommentCount(int count) {
        String str = "" + count;
        if ((double)count / 10000.0 >= 1.0) {
            str = "" + (double)Math.round((double)count / 10000.0 * 10.0)/10.0d;
            // Trailing zeros are stripped only when a decimal point is present, so the "0" of
            // "10.0" goes but "10" stays intact as "10万".
            if (str.indexOf(".") > 0) {
                // 去掉末尾的 ".0"
                str = str.replaceAll("0$", "").replaceAll("[.]$", "");
            }
            str = str + "万";
        }
        return str;
    }

    /**
     * Caches one cell's child views so rebinding skips findViewById.
     */
    static class ViewHolder {
        public DynamicHeightImageView thumb;
        public TextView danmuNum;
        public RelativeLayout imageInfo;
        public CircleImageView userImage;
        public TextView username;
        public TextView time;
    }

    public ArrayList<PhotoInfo> getPhotos() {
        return photos;
    }



    /**
     * Appends without clearing, for paging. A null argument adds nothing but still triggers a
     * redraw.
     */
    public void addPhotos(List<PhotoInfo> photoInfos) {
        if(photoInfos != null) {
            photos.addAll(photoInfos);
        }
        notifyDataSetChanged();
    }

}

/*
 * Loads an avatar into an image view, choosing between a built-in face picked by index and the
 * given URL. A positive faceIndex other than 999 selects a built-in face. For groups this is an
 * image named "group_sys_" plus the index, unless the index is 998; for friends it is a URL
 * formatted from a string resource with the index. Every other case loads url. Failures show a
 * default drawable for the face type, and faceBackgroundColor is used as the placeholder. The two
 * loadFace overloads differ only in the image view type and the loaders they call.
 */
package com.yy.mobile.ui.home;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.imageloader.ImageUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

/**
 * 用来设置任意组件的头像
 */
public class FaceHelperFactory {

    public enum FaceType {
        FriendFace, GroupFace;
    }

    public static void loadFace(String url, int faceIndex, FaceType faceType,
                                ImageView imageView, ImageConfig config, int faceBackgroundColor) {
        int defaultFriendIndex =R.drawable.default_portrait_140_140;
        int defaultGroupIndex = R.drawable.quntouxiang;
        int defaultResId = faceType == FaceType.FriendFace?defaultFriendIndex:defaultGroupIndex;
        if (faceIndex != 999 && faceIndex > 0) {
            switch (faceType) {
                case GroupFace:
                    // Example: faceIndex 5 with GroupFace loads "group_sys_5" and returns, while
                    // 998 leaves the switch and loads url below.
                    if (faceIndex != 998) {
                        ImageUtil.loadImage("group_sys_" + faceIndex, imageView, config, defaultResId);
                        return;
                    }
                    break;
                default:
                    // Reached for FriendFace, the only other enum value.
                    String urlTemp = BasicConfig.getInstance().getAppContext().getString(R.string.str_friend_head_index_url_format,
                            faceIndex);
                    Glide.with(imageView.getContext()).asBitmap()
                            .load(urlTemp).apply(new RequestOptions()
                            .error(defaultResId)
                            .placeholder(faceBackgroundColor)
                    ).into(imageView);
                    return;
            }
        }
        if (!MLog.isDebugMode()) {
            MLog.verbose("FaceHelper", "FaceHelper load gif");
        }
        Glide.with(imageView.getContext()).asBitmap()
                .load(url).apply(new RequestOptions()
                .error(defaultResId)
                .placeholder(faceBackgroundColor)
        ).into(imageView);


    }

    public static void loadFace(String url, int faceIndex, FaceType faceType,
                                RecycleImageView imageView, ImageConfig config, int faceBackgroundColor) {
        int defaultFriendIndex =R.drawable.default_portrait_140_140;
        int defaultGroupIndex = R.drawable.quntouxiang;
        int defaultResId = faceType == FaceType.FriendFace?defaultFriendIndex:defaultGroupIndex;
        if (faceIndex != 999 && faceIndex > 0) {
            switch (faceType) {
                case GroupFace:
                    if (faceIndex != 998) {
                        ImageUtil.loadRecycleImage("group_sys_" + faceIndex, imageView, config, defaultResId);
                        return;
                    }
                    break;
                default:
                    String urlTemp = BasicConfig.getInstance().getAppContext().getString(R.string.str_friend_head_index_url_format,
                            faceIndex);
                    ImageLoader.loadImageSized(imageView,  urlTemp, faceBackgroundColor, defaultResId);
                    return;
            }
        }
        if (!MLog.isDebugMode()) {
            MLog.verbose("FaceHelper", "FaceHelper load gif");
        }
        ImageLoader.loadImageSized(imageView,  url, faceBackgroundColor, defaultResId);


    }

    /**
     * Applies the same index test as loadFace but has no face type, so any positive index other
     * than 999 yields the formatted friend URL, while 0, negatives and 999 return url unchanged.
     */
    public static String getFaceUrl(String url, int faceIndex) {
        if (faceIndex != 999 && faceIndex > 0) {
            return BasicConfig.getInstance().getAppContext().getString(R.string.str_friend_head_index_url_format,
                    faceIndex);
        } else
            return url;
    }

}

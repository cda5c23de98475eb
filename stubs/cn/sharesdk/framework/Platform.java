// Stand-in for ShareSDK (share, outside code): a platform is its client app on this device; a share hands the text or link to that app
// with ACTION_SEND (an image as its stream).
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    private final Context context;
    private final String name;
    private final String clientPackage;
    private PlatformActionListener listener;

    Platform(Context context, String name, String clientPackage) {
        this.context = context;
        this.name = name;
        this.clientPackage = clientPackage;
    }

    public String getName() {
        return name;
    }

    public boolean isClientValid() {
        try {
            context.getPackageManager().getPackageInfo(clientPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void setPlatformActionListener(PlatformActionListener l) {
        listener = l;
    }

    /**
     * Unlike ShareSDK, which shares through each platform's own SDK and calls onComplete when the
     * platform reports back, this stub only starts an ACTION_SEND for the client app, calls
     * onComplete at once with an empty map, and ignores the share type, comment, image url and
     * bitmap.
     */
    public void share(ShareParams params) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND).setPackage(clientPackage)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String text = params.text != null ? params.text : "";
            if (params.url != null) {
                text = text + " " + params.url;
            } else if (params.titleUrl != null) {
                text = text + " " + params.titleUrl;
            }
            intent.setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, params.title).putExtra(Intent.EXTRA_TEXT, text);
            if (params.imagePath != null) {
                intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(params.imagePath)));
            }
            context.startActivity(intent);
            if (listener != null) {
                listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(this, ACTION_SHARE, e);
            }
        }
    }

    public static class ShareParams {
        String title;
        String text;
        String comment;
        String url;
        String titleUrl;
        String imageUrl;
        String imagePath;
        Bitmap imageData;
        int shareType;

        public void setTitle(String v) { title = v; }
        public void setText(String v) { text = v; }
        public void setComment(String v) { comment = v; }
        public void setUrl(String v) { url = v; }
        public void setTitleUrl(String v) { titleUrl = v; }
        public void setImageUrl(String v) { imageUrl = v; }
        public void setImagePath(String v) { imagePath = v; }
        public void setImageData(Bitmap v) { imageData = v; }
        public void setShareType(int v) { shareType = v; }
    }
}

// Stand-in for the revenue pay kit (billing, outside code): the app's image loader that the kit's screens load pictures through.
package tv.athena.revenue.payui.model;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoaderSupplier {
    public abstract void onLoad(Context lifeContext, ImageView targetView, ImageParam param);

    public static class ImageParam {
        public String imageUrl;
    }
}

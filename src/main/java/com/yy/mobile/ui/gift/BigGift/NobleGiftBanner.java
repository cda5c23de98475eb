/*
 * Builds the noble gift banner view and fills it in. The constructor inflates the layout and
 * initViews looks up the identity icon, nickname and background views. bindNobleBanner then shows
 * the icon for an identity type, sets the nickname and chooses a background drawable from the
 * banner type. getView returns the root so a caller can attach it.
 */
package com.yy.mobile.ui.gift.BigGift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.ui.utils.EntIdentityIconSet;
import com.yy.union.builtin.R;

public class NobleGiftBanner {
    public Context context;
    public View rootView;
    public RecycleImageView nobleTypeIcon ;
    public TextView nickname;
    public RecycleImageView nobleBannerBg;

    public NobleGiftBanner(Context context) {
        this.context = context;
        // Inflated with no parent; the caller attaches the view returned by getView.
        rootView = LayoutInflater.from(context).inflate(R.layout.banner_noble_gift_layout, null);
        initViews();
    }

    private void initViews() {
        nobleTypeIcon = (RecycleImageView) rootView.findViewById(R.id.noble_type_id);
        nickname = (TextView) rootView.findViewById(R.id.nickname);
        nobleBannerBg = (RecycleImageView) rootView.findViewById(R.id.noble_gift_banner_bg);
    }

    public View getView() {
        return rootView;
    }

    public void bindNobleBanner(int identityType, String nick, int type) {
        ImageLoader.showDrawable(EntIdentityIconSet.getIconResource(identityType), nobleTypeIcon, ImageConfig.defaultImageConfig());
        nickname.setText(nick);
        // 0 means no banner type matched: type 1 selects noble_gift_banner, type 2 selects
        // noble_gift_banner_h, and any other type skips the load, so the background already shown
        // stays unchanged.
        int rsId = 0;
        if (type == 1) {
            rsId = R.drawable.noble_gift_banner;
        } else if (type == 2) {
            rsId = R.drawable.noble_gift_banner_h;
        }

        if (rsId > 0) {
            ImageLoader.showDrawable(rsId, nobleBannerBg, ImageConfig.defaultImageConfig());
        }
    }
}

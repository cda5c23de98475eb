/*
 * Inflates a gift card layout into this LinearLayout and fills it from an AnchorReceiveGiftItem.
 * It shows the sender's nick, the count with an "x" suffix, and the gift icon and avatar, both
 * loaded through Glide with default drawables for loading and failure. Tapping the avatar opens a
 * personal info card for the sender. For free gifts whose business is first_send, a tip line
 * chosen by the attr1 attribute is also shown. Both constructors run initViews, so the view fields
 * are set before bindAnchorGift is called.
 */
package com.yy.mobile.ui.channeltemplate.template.mobilelive.component.gift.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yy.mobile.image.CircleCompatImageView;
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder;
import com.yy.mobile.ui.channeltemplate.template.mobilelive.component.gift.model.AnchorReceiveGiftItem;
import com.yy.union.builtin.R;
import com.garvato.core.gift.GiftConfigItemBase;
import com.garvato.core.gift.GiftConfigParser;

public class HostGiftView extends LinearLayout {

    public static final String TAG = "HostGiftViewBD";

    public TextView fromPersonText;
    public TextView giftCountText;
    public ImageView giftImage;
    public TextView firstSendTipsText;
    public CircleCompatImageView headerImage;

    public HostGiftView(Context context) {
        super(context);
        initViews();
    }

    public HostGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Inflating with this as root attaches the layout as children, and the lookups below
        // search inside it.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.host_kn_gift_animation_view_bd, this);

        fromPersonText = root.findViewById(R.id.from_person);
        giftCountText = root.findViewById(R.id.gift_count);
        giftImage = root.findViewById(R.id.gift_image);
        headerImage = root.findViewById(R.id.img_header);
        firstSendTipsText = root.findViewById(R.id.first_send_tips);
    }

    public void bindAnchorGift(final AnchorReceiveGiftItem gift) {
        fromPersonText.setText(gift.getNick());
        // A count of 3, for example, is shown as "3x".
        giftCountText.setText(gift.getNum() + "x");
        // Hidden first so that a reused view doesn't keep an earlier gift's tip. It becomes
        // visible again only in the first_send branch below.
        firstSendTipsText.setVisibility(GONE);
        // The listener is replaced on each bind and captures the gift passed to this call.
        headerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long sendGiftUid = gift.getUid();
                // A uid of 0 is treated as having no sender, so no card opens.
                if (sendGiftUid != 0) {
                    new PersonalInfoCardBuilder(sendGiftUid).showCard();
                }
            }
        });

        // The same default gift drawable is used while loading and when loading fails.
        RequestOptions options = new RequestOptions().error(R.drawable.lr_ic_default_gift)
                .placeholder(R.drawable.lr_ic_default_gift);
        Glide.with(getContext()).load(gift.getGiftImage()).apply(options).into(giftImage);

        RequestOptions avatarOptions = new RequestOptions().placeholder(R.drawable.default_portrait_140_140)
                .error(R.drawable.default_portrait_140_140);
        Glide.with(getContext()).load(gift.getAvatar()).apply(avatarOptions).into(headerImage);


        // Only FreeGiftConfigItem instances can show a tip. Any other config type leaves it
        // hidden.
        GiftConfigItemBase giftItem = gift.getGiftConfigItem();
        if (giftItem instanceof GiftConfigParser.FreeGiftConfigItem) {
            GiftConfigParser.FreeGiftConfigItem freeGiftItem = (GiftConfigParser.FreeGiftConfigItem) giftItem;
            if (freeGiftItem.business == GiftConfigParser.FreeGiftConfigItem.Business.first_send) {
                // Only "2" and "1" set a text. The tip is made visible only when a text is set.
                String attr1 = freeGiftItem.attribute.optString("attr1");
                if (attr1.equals("2")) {
                    // This tip text includes the gift's configured name.
                    firstSendTipsText.setText("鼓励TA明天继续赠送" + giftItem.name + "，您将获得更高热度哦～");
                    firstSendTipsText.setVisibility(VISIBLE);
                } else if (attr1.equals("1")) {
                    firstSendTipsText.setText("鼓励TA领取首充礼包，您将获得一个珍爱粉哦~");
                    firstSendTipsText.setVisibility(VISIBLE);
                }
            }
        }
    }
}

/*
 * A LinearLayout showing one gift broadcast entry. bindGiftItem fills the sender name (coloured by
 * grade), the count, the gift icon and an optional badge. It also hands the MaskImageView
 * background bitmaps chosen by combo and grade from the gift container. For combos above 1 it
 * builds a row of digit images. bindGiftItem only supplies the flash bitmaps and never calls
 * startFlash. index and portrait are plain values held for callers.
 */
package com.yy.mobile.ui.channeltemplate.template.mobilelive.component.gift.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.ui.utils.ImageViewPool;
import com.yy.mobile.util.StringUtils;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.gift.GiftConfigParser;
import com.garvato.core.gift.GiftContainer;
import com.garvato.core.gift.IGiftCore;

public class MobileLiveGiftView extends LinearLayout {

    public static final String TAG = "MobileLiveGiftView";

    public RecycleImageView nobleIcon;
    public TextView fromPersonText;
    public TextView giftCountText;
    public RecycleImageView giftImage;
    public MaskImageView backgroundMask;
    public RecycleImageView flowFace;
    public LinearLayout comboContainer;

    public RecycleImageView nobleBadge;

    /**
     * Supplies the image views for combo digits. Each gift view creates its own pool in initViews.
     */
    public ImageViewPool imagePool;

    /**
     * Indexed by digit value: comboDrawables[d] shows the digit d.
     */
    public int[] comboDrawables = new int[]{R.drawable.combo_0, R.drawable.combo_1, R.drawable.combo_2, R.drawable.combo_3,
            R.drawable.combo_4, R.drawable.combo_5, R.drawable.combo_6, R.drawable.combo_7, R.drawable.combo_8, R.drawable.combo_9};
    /**
     * Every combo child shares this one params object, with wrap-content size and weight 1.
     */
    public LinearLayout.LayoutParams comboParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT, 1);

    public int index;
    public boolean portrait;

    public MobileLiveGiftView(Context context) {
        super(context);
        initViews();
    }

    public MobileLiveGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.mobile_live_kn_gift_animation_view, this);
        nobleIcon = root.findViewById(R.id.iv_from_noble);
        fromPersonText = root.findViewById(R.id.from_person);
        giftCountText = root.findViewById(R.id.gift_count);
        giftImage = root.findViewById(R.id.gift_image);
        backgroundMask = root.findViewById(R.id.layout_bg);
        nobleBadge = root.findViewById(R.id.iv_from_noble_xunzhang);
        flowFace = root.findViewById(R.id.iv_flow_face);
        comboContainer = root.findViewById(R.id.container_flash_combo);

        imagePool = ImageViewPool.createDefaultPool(getContext());
    }

    public void bindGiftItem(GiftContainer.GiftItem item) {
        nobleIcon.setVisibility(GONE);
        fromPersonText.setText(item.fromName);
        giftCountText.setText(String.valueOf(item.num));
        // The icon URL is looked up by gift type, with the default gift drawable as fallback.
        ImageLoader.displayImageLegacy(GiftConfigParser.getInstance().getGiftIconUrl(item.type), giftImage, ImageConfig.iconConfig(), R.drawable.lr_ic_default_gift);
        IGiftCore giftCore = CoreFactory.getCore(IGiftCore.class);
        ImageLoader.displayImage(giftCore.getGiftContainer().getLegacyValueA(item.grade), backgroundMask, ImageConfig.defaultConfig());
        BitmapDrawable maskBitmapDrawable;
        // Above a combo of 2, the B value for the grade is used instead of the A value. These
        // lookups read only cached bitmaps, so an uncached image gives null here.
        if (item.combo > 2) {
            maskBitmapDrawable = ImageLoader.getCachedBitmapWithConfig(giftCore.getGiftContainer().getLegacyValueB(item.grade), ImageConfig.defaultConfig());
        } else {
            maskBitmapDrawable = ImageLoader.getCachedBitmapWithConfig(giftCore.getGiftContainer().getLegacyValueA(item.grade), ImageConfig.defaultConfig());
        }
        BitmapDrawable lightDrawable;
        if (item.combo > 2) {
            lightDrawable = ImageLoader.getCachedBitmapWithConfig(giftCore.getGiftContainer().getLegacyValueB(item.grade), ImageConfig.defaultConfig());
        } else {
            lightDrawable = null;
        }
        BitmapDrawable backgroundDrawable;
        if (item.combo > 2) {
            backgroundDrawable = ImageLoader.createDrawable(R.drawable.gift_floatspider, ImageConfig.defaultConfig());
        } else {
            backgroundDrawable = ImageLoader.createDrawable(R.drawable.kn_flash, ImageConfig.defaultConfig());
        }
        // The variable roles shift here: the first lookup becomes the background, the second
        // becomes the mask, and the resource drawable becomes the light. For example, combo 3
        // gives a B background, a B mask and gift_floatspider as the light. Combo 1 gives an A
        // background, no mask and kn_flash as the light.
        Bitmap backgroundBitmap = maskBitmapDrawable == null ? null : maskBitmapDrawable.getBitmap();
        Bitmap maskBitmap = lightDrawable == null ? null : lightDrawable.getBitmap();
        Bitmap lightBitmap = backgroundDrawable == null ? null : backgroundDrawable.getBitmap();
        backgroundMask.setFlashBitmaps(backgroundBitmap, maskBitmap, lightBitmap);

        fromPersonText.setTextColor(giftCore.getGiftContainer().getGradeColor(item.grade));
        // The badge is shown only for a non-empty sourceTag, with a default badge drawable as
        // fallback.
        if (!StringUtils.isNullOrEmpty(item.sourceTag)) {
            nobleBadge.setVisibility(VISIBLE);
            ImageLoader.displayImageLegacy(item.sourceTag, nobleBadge, ImageConfig.defaultConfig(), R.drawable.xunzhang_default_bitmap);
        } else {
            nobleBadge.setVisibility(GONE);
        }

        flowFace.setVisibility(GONE);

        // Emptied on every bind, so digits from an earlier gift never remain.
        comboContainer.removeAllViews();
        if (item.combo > 1) {
            // The label view is created fresh on each bind rather than taken from the pool.
            RecycleImageView combo = new RecycleImageView(getContext());
            ImageLoader.showDrawableOnView(R.drawable.combo_text, combo, ImageConfig.defaultConfig());

            // 从个位开始逐位插到最前面，使数字按从高到低显示
            int comboNum = item.combo;
            // Trace for combo 23: 3 is inserted at 0, giving [3]. Then 23/10 = 2 is inserted,
            // giving [2,3]. Then 2/10 = 0 ends the loop.
            int num = comboNum % 10;
            while (comboNum > 0) {
                RecycleImageView child = imagePool.obtainView();
                ImageLoader.showDrawableOnView(comboDrawables[num], child, ImageConfig.defaultConfig());
                comboContainer.addView(child, 0, comboParams);

                comboNum /= 10;
                num = comboNum % 10;
            }

            // Inserted last at index 0, so the label sits left of the digits: [label,2,3].
            comboContainer.addView(combo, 0, comboParams);
            comboContainer.setVisibility(VISIBLE);
        }
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isPortrait() {
        return portrait;
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }


}

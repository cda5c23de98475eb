/*
 * Wraps the lucky bag icon that sits in a ViewStub. The constructor sets the stub's layout and
 * inflates it at once, and a click on the icon asks LuckyBagManager to open the delayed bag list.
 * updatePosition places the icon and reports its centre to LuckyBagManager as the bag anchor.
 * setTime and setIconResource update the countdown label and the image, and the showing flag is
 * only stored here.
 */
package com.yy.mobile.ui.luckybag.view;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.liveapi.gift.IGiftServiceApi;
import com.yy.mobile.plugin.homeapi.ui.home.FontUtils;
import com.yy.mobile.ui.luckybag.LuckyBagManager;
import com.yy.union.builtin.R;
import com.garvato.core.gift.GiftIconPositionManager;
import com.garvato.core.gift.IconPosition;

public class LuckyBagIconView {

    public boolean showing = false;
    public TextView timeText;
    public ViewStub viewStub;
    public View iconView;
    public Context context;
    public ImageView iconImage;

    /**
     * Inflation happens inside the constructor, so the views are ready as soon as it returns. A
     * ViewStub can only be inflated once, so a second instance built on the same stub would fail
     * in initViews.
     */
    public LuckyBagIconView(ViewStub viewStub, Context context) {
        this.viewStub = viewStub;
        this.context = context;
        viewStub.setLayoutResource(R.layout.layout_lucky_bag_icon);
        initViews();
    }

    public View getIconView(){
        return iconView;
    }

    public void initViews() {
        iconView = viewStub.inflate();
        iconView.setClickable(true);
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LuckyBagManager.getInstance().openDelayBagList();
            }
        });
        iconImage = iconView.findViewById(R.id.icon);
        timeText = iconView.findViewById(R.id.time);
        // The countdown label gets the regular font from FontUtils, using the context passed to
        // the constructor.
        timeText.setTypeface(FontUtils.getTypeface(context, FontUtils.FontType.YY_Regular));
    }

    /**
     * The cast assumes the inflated icon's parent is a RelativeLayout. The stored position is
     * applied only when the manager returns one; otherwise the current margins are kept as they
     * are.
     */
    public void updatePosition(boolean charming, IGiftServiceApi.GiftIconState state) {
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
        IconPosition iconPosition = GiftIconPositionManager.Companion.getInstance().getIconPosition(GiftIconPositionManager.GiftIconType.LUCKY_BAG);
        if (iconPosition != null) {
            GiftIconPositionManager.Companion.getInstance().applyRelativeLayoutPosition(layoutParams, iconPosition);
        }
        // The anchor is the icon's centre measured from the top and right edges: topMargin 100 and
        // height 40 give 120; rightMargin 20 and width 40 give 40.
        LuckyBagManager.getInstance().setBagAnchor(layoutParams.topMargin + layoutParams.height/2, layoutParams.rightMargin + layoutParams.width/2);
        // The params are reassigned after they are edited in place so that the view lays itself
        // out again with the new margins.
        iconView.setLayoutParams(layoutParams);
    }

    /**
     * Only a seconds suffix is added, so "12" is shown as "12s".
     */
    public void setTime(String time) {
        timeText.setText(time + "s");
    }

    public void setIconResource(int resId) {
        iconImage.setImageResource(resId);
    }

    public void setShowing(boolean value) {
        showing = value;
    }
}

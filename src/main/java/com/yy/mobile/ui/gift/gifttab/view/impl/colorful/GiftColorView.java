/*
 * Drives the color-variant strip of the gift panel. setupColorList must run first: it creates the
 * list that the adapter shares, wires the click handler, attaches a horizontal layout manager and
 * calls onEventBind. setPaidGiftItem later refills that same list in place from a color gift's
 * display items. A click toggles the item and clears every other selection if the item became
 * selected. It then sends a statistic, refreshes the rows, posts GiftPanel_UpdateColorGift_Event
 * with the move direction, and finally forwards the click to the outer listener.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.colorful;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.mobile.entlive.PluginBus;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.events.GiftPanel_UpdateColorGift_Event;
import com.garvato.core.gift.GiftConfigParser;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftColorView extends EmptyEventCompat {

    public final static String TAG = "GiftColorView";
    /**
     * Created here and shared by reference with the adapter, so it is cleared and refilled in
     * place and never replaced.
     */
    public List<GiftConfigParser.ColorGiftItem> colorItems;
    public ColorGiftAdapter colorAdapter;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public ColorGiftAdapter.OnItemClickListener itemClickListener;
    public GiftConfigParser.PaidGiftConfigItem giftItem;

    public void setupColorList(Context context, RecyclerView rv) {
        this.recyclerView = rv;
        if (colorItems == null) {
            colorItems = new ArrayList<>();
        }
        // The adapter and layout manager are created only once, so a repeated setup reuses them
        // along with their existing click handler.
        if (colorAdapter == null) {
            colorAdapter = new ColorGiftAdapter(context, colorItems);
            colorAdapter.setOnItemClickListener((v, position, item) ->
            {
                MLog.info(TAG, "GiftColorView mColorAdapter.setOnItemClickListener, view:" + v + ",  position:" + position + ", item:" + item);

                // Must run before the other items are cleared, because it reads the earlier
                // selection to work out the direction.
                boolean isFromLeftToRight = toggleColorSelection(item);

                if (giftItem != null) {
                    giftItem.isSlideToLeft = isFromLeftToRight;
                    giftItem.isColorClicked = true;
                }

                // Only a newly selected item clears the others and is counted; a deselect leaves
                // the list with nothing selected.
                if (item.isSelect()) {
                    // 将之前选中的 item 的选中状态取消
                    for (GiftConfigParser.ColorGiftItem i : colorItems) {
                        if (i == item) continue;
                        if (item.isSelect()) {
                            i.setSelect(false);
                        }
                    }
                    Map<String, String> params = new HashMap<>();
                    params.put("gift_id", item.getGiftId());
                    //点击某个颜色礼物进行统计
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("51068", "0027", params);
                }
                MLog.info(TAG, "GiftColorView mColorAdapter.setOnItemClickListener, item.isSelect():" + item.isSelect());

                // The rows are refreshed after the selection change so that backgrounds and check
                // icons match the new state.
                refresh();
                PluginBus.INSTANCE.get().post(new GiftPanel_UpdateColorGift_Event(isFromLeftToRight));

                // A selected item is passed through as it is; after a deselect the listener
                // instead gets whatever giftItem.getSelectColorItem returns, and gets nothing if
                // giftItem is null.
                if (this.getItemClickListener() != null) {
                    if (item.isSelect())
                        this.getItemClickListener().onItemClick(v, position, item);
                    else if (giftItem != null)
                        this.getItemClickListener().onItemClick(v, position, giftItem.getSelectColorItem());
                }
            });
        }
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(
                    context,
                    LinearLayoutManager.HORIZONTAL,
                    false);
        }
        recyclerView.setAdapter(colorAdapter);
        recyclerView.setLayoutManager(layoutManager);

        onEventBind();
    }

    public void refresh() {
        if (colorAdapter != null) {
            colorAdapter.notifyDataSetChanged();
        }
    }

    public ColorGiftAdapter.OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    /**
     * 切换颜色选中状态
     *
     * @param item
     * @return true:向左侧滑动选中; false:向右侧滑动
     */
    private boolean toggleColorSelection(GiftConfigParser.ColorGiftItem item) {
        // Index of the first item selected before the toggle, or -1 if none is selected.
        int selectIndex = -1;
        for (GiftConfigParser.ColorGiftItem colorItem : colorItems) {
            if (colorItem.isSelect()) {
                selectIndex = colorItems.indexOf(colorItem);
                break;
            }
        }
        item.setSelect(!item.isSelect());
        int currentIndex = -1;
        if (item.isSelect()) {
            currentIndex = colorItems.indexOf(item);
        }
        // Example with items A, B, C and B selected (1): clicking C gives 2 > 1, so true; clicking
        // A gives 0 > 1, so false; clicking B deselects it and gives -1 > 1, so false; with
        // nothing selected, any click gives true.
        return currentIndex > selectIndex;
    }

    public void setItemClickListener(ColorGiftAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setPaidGiftItem(GiftConfigParser.PaidGiftConfigItem giftItem) {
        // Null gifts and gifts that are not color gifts leave the current list and gift unchanged.
        if (giftItem == null || !giftItem.isColorGift()) {
            return;
        }

        // The check compares references, so passing the same instance again does not reload its
        // colors.
        if (this.giftItem != giftItem) {
            this.giftItem = giftItem;
            // If the gift has no display items, it still becomes the current gift but the old
            // color list stays shown.
            if (giftItem.getDisplayColorItem() != null) {
                colorItems.clear();
                colorItems.addAll(giftItem.getDisplayColorItem());
                refresh();
            }
        }
    }

}

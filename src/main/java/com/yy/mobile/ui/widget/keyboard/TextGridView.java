/*
 * Grid of selectable text cells in which at most one cell is highlighted at a time. setTextList
 * builds GridItem objects with the first one marked selected, creating the StringGridAdapter and
 * its click handler on first use. A click moves the selection to the tapped cell, redraws the grid
 * and reports the text and position to the TextItemClickListener. The adapter picks each cell's
 * background from the selected and normal drawable resources and sizes the cell by textHeight in
 * dp.
 */
package com.yy.mobile.ui.widget.keyboard;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.yy.mobile.ui.utils.DimensUtils;
import com.yy.union.builtin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 带数据的grid
 */
public class TextGridView extends GridView {

    public StringGridAdapter adapter;
    public TextItemClickListener itemClickListener;

    public interface TextItemClickListener {
        void onItemClick2(String text, int index);
    }

    public TextGridView(Context context) {
        super(context);
    }

    public TextGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置点击监听
     */
    public void setTextItemClickListener(TextItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 设置文字的高度，默认50
     * @param textHeight 单位DP
     */
    public void setTextItemHeight(int textHeight){
        // Ignored before setTextList creates the adapter; afterwards the height applies only to
        // cells inflated later, since getView sets it only on new views.
        if(adapter != null){
            adapter.setTextHeight(textHeight);
        }
    }

    /**
     * 设置普通文字的背景
     * @param res 默认为R.drawable.btn_input_select_normal
     */
    public void setTextItemNormalRes(int res){
        // Like the height setter, ignored before setTextList creates the adapter; the new drawable
        // shows once getView binds the cells again.
        if(adapter != null){
            adapter.setNormalRes(res);
        }
    }

    /**
     * 设置选择文字的背景
     * @param res 默认为R.drawable.btn_input_select_selected
     */
    public void setTextItemSelectRes(int res){
        if(adapter != null){
            adapter.setSelectedRes(res);
        }
    }

    /**
     * 设置文字数据，第一个默认被选中
     * @param textList
     */
    public void setTextList(List<String> textList){
        // The adapter and its click handler are created once; later calls only replace the items,
        // which also resets the selection to the first entry.
        if(adapter == null){
            adapter = new StringGridAdapter(getContext());
            this.setAdapter(adapter);
            this.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    List<StringGridAdapter.GridItem> items = adapter.getItems();
                    int size = items.size();
                    // Marks only the tapped position selected and clears the rest, e.g. tapping
                    // position 2 of 4 leaves items 0, 1 and 3 unselected.
                    if(size > position){
                        for(int i = 0; i < size; i++){
                            items.get(i).setSelected(i == position);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // The listener is called even when the tapped cell was already selected.
                    if(itemClickListener != null){
                        itemClickListener.onItemClick2(StringGridAdapter.GridItem.getItemText(items.get(position)), position);
                    }
                }
            });
        }
        adapter.setItems(createGridItems(textList));
    }

    private List<StringGridAdapter.GridItem> createGridItems(List<String> textList) {
        final List<StringGridAdapter.GridItem> items = new ArrayList<>();
        // textList must not be null; an empty list gives an empty grid with no selection.
        final int size = textList.size();
        for(int i = 0; i < size; i++){
            String text = textList.get(i);
            // Only index 0 starts selected, e.g. [a, b, c] becomes a selected, b and c not.
            if(i == 0){
                items.add(new StringGridAdapter.GridItem(text,true));
            }else{
                items.add(new StringGridAdapter.GridItem(text,false));
            }
        }
        return items;
    }

    public static class StringGridAdapter extends BaseAdapter {

        public List<GridItem> items = new ArrayList<>();
        public Context context;
        /**
         * Cell height in dp, converted to pixels in getView; default 50.
         */
        public int textHeight = 50;
        public int normalRes = R.drawable.btn_input_select_normal;
        public int selectedRes = R.drawable.btn_input_select_selected;

        public StringGridAdapter(Context context) {
            this.context = context;
        }

        public void setItems(List<GridItem> items) {
            // Kept by reference, so the click handler changes the same GridItem objects that
            // getView reads, then notifies the grid to redraw.
            this.items = items;
            notifyDataSetChanged();
        }

        public void setTextHeight(int textHeight) {
            this.textHeight = textHeight;
        }

        public void setNormalRes(int normalRes) {
            this.normalRes = normalRes;
        }

        public void setSelectedRes(int selectedRes) {
            this.selectedRes = selectedRes;
        }

        @Override
        public int getCount() {
            // A null list is treated as an empty grid.
            if (items == null) {
                return 0;
            }
            return items.size();
        }

        @Override
        public GridItem getItem(int position) {
            if (items == null || items.isEmpty()) {
                return null;
            }
            return items.get(position);
        }

        public List<GridItem> getItems() {
            return items;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridItemViewHolder holder;
            // New cells are inflated and given a holder in their tag; recycled cells reuse that
            // holder, so findViewById and the height are applied once per cell view.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_grid_select, null);
                holder = new GridItemViewHolder();
                holder.textView = (TextView) convertView.findViewById(R.id.txt_grid);
                holder.textView.setHeight(DimensUtils.dipToPx(convertView.getContext(), textHeight));
                convertView.setTag(holder);
            } else {
                holder = (GridItemViewHolder) convertView.getTag();
            }

            GridItem item = getItem(position);
            // Empty or null text shows as a blank cell.
            if(!TextUtils.isEmpty(GridItem.getItemText(item))){
                holder.textView.setText(GridItem.getItemText(item));
            }else{
                holder.textView.setText("");
            }

            // The background is set on every bind because a recycled cell view still carries the
            // previous item's background.
            if(item.isSelected()){
                holder.textView.setBackgroundResource(selectedRes);
            }else{
                holder.textView.setBackgroundResource(normalRes);
            }

            return convertView;
        }

        public static class GridItem {
            public String text = "";
            public boolean selected = false;

            public GridItem(String text, boolean selected) {
                this.text = text;
                this.selected = selected;
            }

            /**
             * Static accessor; item must be non-null.
             */
            public static String getItemText(GridItem item) {
                return item.text;
            }

            public boolean isSelected() {
                return selected;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }

        public static class GridItemViewHolder {
            public TextView textView;
        }
    }
}

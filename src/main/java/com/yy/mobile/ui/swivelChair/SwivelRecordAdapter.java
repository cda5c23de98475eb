/*
 * Shows the swivel-chair ranking as a list of string maps, one row per entry with avatar, nickname
 * and multiple. refreshItems replaces the whole list each time, and getView recycles rows through
 * a ViewHolder kept in the view's tag.
 */
package com.yy.mobile.ui.swivelChair;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.union.builtin.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 转椅排行榜适配器
 * @package: com.yy.mobile.ui.swivelChair
 */
public class SwivelRecordAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    public ArrayList<Map<String, String>> items = new ArrayList<Map<String, String>>();

    public SwivelRecordAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * A null or empty cons clears the list and still notifies, leaving an empty ranking.
     */
    public void refreshItems(ArrayList<Map<String, String>> cons){
        items.clear();

        if (cons != null && cons.size() > 0 ){
            items.addAll(cons);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        View mView;
        // Only one view type exists, so any recycled convertView was built here and carries a
        // ViewHolder tag.
        if (convertView == null) {
            holder = new ViewHolder();
            mView = inflater.inflate(
                    R.layout.swivelchair_record_item_layout, null);
            holder.avatar = (CircleImageView) mView
                    .findViewById(R.id.record_head);
            holder.nameView = (TextView) mView
                    .findViewById(R.id.record_name);
            holder.multipleView = (TextView) mView
                    .findViewById(R.id.record_multiple);
            mView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            mView = convertView;
        }

        Map<String, String> info = (Map) getItem(position);

        // A position past the end yields null; the view is then returned unbound, so a recycled
        // row keeps whatever it showed before.
        if (info == null) {
            return mView;
        }

        if (holder.avatar != null) {
            // A missing icon key passes an empty URL to displayImage together with
            // R.drawable.default_portrait.
            ImageLoader.displayImage(
                    info.containsKey("icon") ? info.get("icon")
                            : "", holder.avatar,
                    ImageConfig.defaultImageConfig(),
                    R.drawable.default_portrait);
        }

        if (holder.nameView != null) {
            holder.nameView

                    .setText(info.containsKey("nick") ? info
                            .get("nick") : "");
        }

        if (holder.multipleView != null) {

            // Unlike nick and icon, a missing multiple falls back to "0", so the row reads "0倍"; a
            // value of "5" reads "5倍".
            holder.multipleView.setText(String.format("%s倍", info.containsKey("multiple") ? info.get("multiple") : "0"));
        }

        return mView;
    }

    public static class ViewHolder {
        public CircleImageView avatar;
        public TextView nameView;
        public TextView multipleView;
    }
}

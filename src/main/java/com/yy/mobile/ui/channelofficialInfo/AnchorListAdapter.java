/*
 * Backs a flat list of anchors: each row is an AnchorListItem inflated from
 * anchor_list_item_layout, then bound to its position and AnchorInfo and handed the adapter's
 * subscribe listener. setAnchors swaps the list and refreshes at once, while setSubscribeListener
 * affects rows only as they are bound again.
 */
package com.yy.mobile.ui.channelofficialInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.yy.mobile.livebizwrapper.officialchannel.AnchorInfo;
import com.yy.union.builtin.R;

import java.util.ArrayList;
import java.util.List;

public class AnchorListAdapter extends BaseAdapter {

    public List<AnchorInfo> anchors = new ArrayList<AnchorInfo>();

    public LayoutInflater inflater;
    public AnchorListItem.OnSubscribeListener subscribeListener;

    public AnchorListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return anchors.size();
    }

    @Override
    public AnchorInfo getItem(int position) {
        // No bounds check, so positions outside the list throw from List.get.
        return anchors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.anchor_list_item_layout, null);
            // The layout root itself must be an AnchorListItem, as the row view is cast to it
            // directly.
            viewHolder.listItem = (AnchorListItem) convertView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.listItem.bind(position, anchors.get(position));
        // Set again on every bind, so a recycled row always carries the latest listener.
        viewHolder.listItem.setSubscribeListener(subscribeListener);
        return convertView;
    }

    public List<AnchorInfo> getAnchors() {
        return anchors;
    }

    public void setAnchors(List<AnchorInfo> anchors) {
        // The caller's list is kept by reference, not copied, so later changes to it appear on the
        // next refresh.
        this.anchors = anchors;
        notifyDataSetChanged();
    }

    private final static class ViewHolder {
        public AnchorListItem listItem;
    }

    public void setSubscribeListener(AnchorListItem.OnSubscribeListener listener) {
        this.subscribeListener = listener;
    }
}

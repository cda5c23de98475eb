/*
 * Backs a list of the user's past swivel-chair records, each held as a string map, with two row
 * types: a transparent placeholder for a missing entry or one flagged isLastPage "1", and a record
 * row showing avatar, time, bet, reward and multiple. Callers feed pages through refreshItems and
 * user info through cacheUserIcons. The adapter keeps anchor icon URLs in iconUrls. The first time
 * a record row is bound with a cached match, it copies that URL into the record's map, so later
 * binds read it from the map.
 */
package com.yy.mobile.ui.swivelChair;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.collection.LongSparseArray;

import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.util.StringUtils;
import com.yy.union.builtin.R;
import com.garvato.core.user.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 转椅历史中奖适配器
 * @package: com.yy.mobile.ui.swivelChair
 */
public class SwivelChairMyRecordAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    /**
     * Rows in display order. Each map is read by key (time, betNum, resNum, multiple, url,
     * anchorUid, isLastPage), and updateView may add a url entry to it.
     */
    public ArrayList<Map<String, String>> items = new ArrayList<Map<String, String>>();
    /**
     * Icon URLs keyed by user id, filled by cacheUserIcons and looked up with the parsed anchorUid
     * of a record.
     */
    public LongSparseArray<String> iconUrls = new LongSparseArray<>();

    public SwivelChairMyRecordAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * When hasNext is true the current rows are dropped first, so the call replaces the list; when
     * false the new rows are appended. A null or empty cons adds nothing but still notifies, so
     * with hasNext true it leaves the list empty.
     */
    public void refreshItems(ArrayList<Map<String, String>> cons,boolean hasNext){
        if (hasNext)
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
    public int getViewTypeCount() {
        return 2;
    }

    // 0: last-page placeholder (or missing item), 1: record item
    @Override
    public int getItemViewType(int position) {

        Map info = (Map) getItem(position);

        if (null == info) {
            return 0;
        }
        if (info.containsKey("isLastPage") && "1".equals(info.get("isLastPage"))) {
            return 0;
        }

        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View mView;

        // Placeholder rows are inflated fresh on every call and carry no ViewHolder. Because
        // getViewTypeCount reports two types, the list only hands back a recycled convertView of
        // the same type, so the tag cast below sees a record-row view.
        if (getItemViewType(position) == 0) {
            mView = inflater.inflate(R.layout.item_transparent_no_data, null);
        } else {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                mView = inflater.inflate(
                        R.layout.swivelchair_myrecord_itme_layout, null);
                holder.avatar = (CircleImageView) mView
                        .findViewById(R.id.record_head);
                holder.timeView = (TextView) mView
                        .findViewById(R.id.record_time);
                holder.bettingView = (TextView) mView
                        .findViewById(R.id.record_betting);
                holder.rewardView = (TextView) mView
                        .findViewById(R.id.record_reward);
                holder.multipleView = (TextView) mView
                        .findViewById(R.id.record_multiple);
                mView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                mView = convertView;
            }

            Map<String, String> info = (Map) getItem(position);
            updateView(holder, info);
        }

        return mView;
    }

    private void updateView(ViewHolder holder, Map<String, String> item) {
        if (item == null) {
            return;
        }
        if (holder.avatar != null) {
            // With no url key and no cached icon for the anchorUid, displayImage gets an empty URL
            // along with R.drawable.default_portrait.
            String url = "";
            if (item.containsKey("url")) {
                url = item.get("url");
            } else {
                //第一次需要获取图片然后缓存
                if (item.containsKey("anchorUid") && this.iconUrls.indexOfKey(StringUtils.safeParseLong(item.get("anchorUid"))) >= 0) {
                    url = this.iconUrls.get(StringUtils.safeParseLong(item.get("anchorUid")));
                    // Writing the URL back means the next bind takes the first branch, so a URL
                    // cached later in iconUrls for the same uid is not picked up by this row.
                    item.put("url", url);
                }
            }
            ImageLoader.displayImage(url, holder.avatar, ImageConfig.defaultImageConfig(),
                    R.drawable.default_portrait);
        }
        if (holder.timeView != null) {
            holder.timeView

                    .setText(item.containsKey("time") && item.get("time") != null ? item
                            .get("time") : "");
        }

        if (holder.bettingView != null) {
            holder.bettingView

                    .setText(item.containsKey("betNum") && item.get("betNum") != null ? item
                            .get("betNum") : "");
        }

        if (holder.rewardView != null) {

            holder.rewardView

                    .setText(item.containsKey("resNum") && item.get("resNum") != null ? item
                            .get("resNum") : "");
        }

        // A missing multiple still shows the unit: "3" gives "3倍", and no key gives just "倍".
        if (holder.multipleView != null) {
            holder.multipleView
                    .setText((item.containsKey("multiple") ? item.get("multiple") : "")

                            + "倍");
        }
    }

    public static class ViewHolder {
        public CircleImageView avatar;
        public TextView timeView;
        public TextView bettingView;
        public TextView rewardView;
        public TextView multipleView;
    }

    public void cacheUserIcons(final List<UserInfo> userInfos) {
        // Nothing is cached while there are no rows, so user info that arrives before the first
        // page is dropped. Null entries are skipped, and a repeated userId keeps the last iconUrl.
        if (null == userInfos || userInfos.isEmpty() || items.isEmpty()) {
            return;
        }

        int len = userInfos.size();
        for (int i = 0; i < len; i++) {
            UserInfo u = userInfos.get(i);
            if (u != null) {
                this.iconUrls.put(u.userId, u.iconUrl);
            }
        }
        // Rebinding lets updateView find the newly cached URLs for rows that have no url entry
        // yet.
        notifyDataSetChanged();
    }
}

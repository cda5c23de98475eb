/*
 * Presents a list of replay entries as a two-column list, where each list row shows up to two
 * replays and can carry an optional header row and footer row. Callers feed raw page records in
 * through replacePages or addPages. These are kept in pages and regrouped into rows, which back
 * the adapter methods that the list view calls. Tapping a half either starts replay playback or,
 * in select mode, toggles the replay's page index in selectedPositions. deleteSelected and
 * getSelectedLiveIds later act on those indices. Any change to pages reaches the screen only after
 * rows is rebuilt and notifyDataSetChanged runs, as refresh and setShowHeader do.
 */
package com.yy.mobile.ui.mobilelive;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.PressedRecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.ui.LiveNavigationUtils;
import com.yy.mobile.util.CommonUtils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.mobilelive.AnchorReplayInfo;
import com.garvato.core.mobilelive.AnchorReplayInfo.AnchorReplayPageInfo;
import com.garvato.core.mobilelive.MobileLiveConstant;
import com.garvato.core.profile.EntUserInfo;
import com.garvato.core.profile.IProfileCore;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MobileLivePersonalReplayAdapter extends BaseAdapter {

    public static final String TAG = "MobileLivePersonalReplayAdapter";
    /**
     * The three view-type constants are used as getItemViewType results, so they must stay within
     * 0..viewTypeCount-1.
     */
    public static final int VIEW_TYPE_ITEM = 0;
    /**
     * footer layout
     */
    public static final int VIEW_TYPE_FOOTER = 1;
    /**
     * header layout
     */
    public static final int VIEW_TYPE_HEADER = 2;

    public Context context;
    /**
     * Display list that getCount and getItem read. It holds an optional header at index 0, then
     * item rows of two pages each, then an optional footer.
     */
    public List<AnchorReplayDoubleItemInfo> rows = new ArrayList<AnchorReplayDoubleItemInfo>();
    /**
     * Flat source list of replay records. A page's index here is the position used for selection
     * and deletion.
     */
    public List<AnchorReplayPageInfo> pages = new ArrayList<AnchorReplayInfo.AnchorReplayPageInfo>();
    /**
     * Starts INVISIBLE, becomes VISIBLE in select mode and GONE when select mode ends. bindItem
     * applies it to each delete button as rows are drawn.
     */
    public int deleteButtonVisibility = View.INVISIBLE;
    public boolean selectMode;
    /**
     * Holds whichever row's holder was bound most recently; each getView call overwrites it.
     */
    public DoubleItemViewHolder viewHolder;
    /**
     * Page indices into pages, not row positions. bindItem converts a row position to a page index
     * before adding it here.
     */
    public List<Integer> selectedPositions = new ArrayList<Integer>();
    public ReplayDelSelectListener selectListener;
    public boolean showFooter = false;
    public boolean showHeader = false;
    /**
     * Must cover every viewType stored in rows; 3 matches the item, footer and header constants 0
     * to 2.
     */
    public int viewTypeCount = 3;

    interface ReplayDelSelectListener {
        void onSelectedCountChanged(int count);
    }

    public MobileLivePersonalReplayAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns null when there are no pages at all, but an empty list when pages exist and nothing
     * valid is selected. Indices at or beyond pages.size() are skipped.
     */
    public List<String> getSelectedLiveIds() {
        if (FP.isNullOrEmpty(pages)) {
            return null;
        }
        List<String> liveIds = new ArrayList<String>();
        AnchorReplayPageInfo page = null;
        for (Integer pos : selectedPositions) {
            if(pos < pages.size()) {
                page = pages.get(pos);
                if (page != null) {
                    liveIds.add(page.liveId);
                }
            }
        }
        return liveIds;
    }

    /**
     * Appends the new records to pages and then rebuilds rows from the whole pages list, appending
     * to whatever rows already holds. replacePages clears rows first so rows are not duplicated.
     * Example: 5 pages give item rows (0,1), (2,3) and (4, empty).
     */
    public void addPages(List<AnchorReplayPageInfo> pageInfos) {
        if (FP.isNullOrEmpty(pageInfos)) {
            return;
        }

        pages.addAll(pageInfos);
        int count = pages.size();

        // With an odd count, the loop bound count-1 stops before the last page, so the pairs cover
        // indices 0..count-2.
        if (count % 2 != 0) {
            for (int i = 0; i < count - 1; i += 2) {
                AnchorReplayDoubleItemInfo info = new AnchorReplayDoubleItemInfo();
                info.viewType = VIEW_TYPE_ITEM;
                info.setLeft(pages.get(i));
                info.setRight(pages.get(i + 1));
                rows.add(info);
            }

            // odd count: the last page gets a row of its own
            AnchorReplayDoubleItemInfo info = new AnchorReplayDoubleItemInfo();
            info.viewType = VIEW_TYPE_ITEM;
            info.setLeft(pages.get(count - 1));
            rows.add(info);
        } else {
            for (int i = 0; i < count - 1; i += 2) {
                AnchorReplayDoubleItemInfo info = new AnchorReplayDoubleItemInfo();
                info.viewType = VIEW_TYPE_ITEM;
                info.setLeft(pages.get(i));
                info.setRight(pages.get(i + 1));
                rows.add(info);
            }
        }
        // The footer is added before the header is inserted, so it always ends up last. Neither is
        // added when no item rows exist.
        if (showFooter && rows.size() > 0) {
            AnchorReplayDoubleItemInfo info = new AnchorReplayDoubleItemInfo();
            info.viewType = VIEW_TYPE_FOOTER;
            rows.add(info);
        }
        if (showHeader && rows.size() > 0) {
            AnchorReplayDoubleItemInfo info = new AnchorReplayDoubleItemInfo();
            info.viewType = VIEW_TYPE_HEADER;
            // Inserting at index 0 shifts every item row down by one, which getView undoes when it
            // maps a row to page indices.
            rows.add(0, info);
        }
    }

    /**
     * Ignores an empty or null input completely, so flags passed with an empty list are not
     * applied. With clearAllOldPages false, the new records are added after the existing pages and
     * every row is rebuilt.
     */
    public void replacePages(List<AnchorReplayPageInfo> pageInfos, boolean clearAllOldPages, boolean showFootLayout, boolean showHeaderLayout) {
        if (FP.isNullOrEmpty(pageInfos)) {
            return;
        }
        this.rows.clear();
        if (clearAllOldPages) {
            pages.clear();
        }
        showFooter = showFootLayout;
        showHeader = showHeaderLayout;
        addPages(pageInfos);
        notifyDataSetChanged();
    }

    /**
     * Counts below 100000 are shown in full with a fixed suffix. Larger counts use integer
     * division by 10000 and a different suffix, e.g. 123456 becomes 12.
     */
    public String formatViewerCount(int viewerCount) {
        if (viewerCount < 100000) {
            return viewerCount + "\u4eba";
        } else {
            return viewerCount / 10000 + "\u4e07\u4eba";
        }
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public AnchorReplayDoubleItemInfo getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the list cannot tell rows apart by id.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Header and footer rows are inflated fresh on every call and do not reuse convertView.
        // Only item rows use the holder tag.
        int type = getItemViewType(position);
        switch (type){
            case VIEW_TYPE_ITEM:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_mobile_live_double_replay, parent, false);

                    viewHolder = new DoubleItemViewHolder();
                    viewHolder.left.container = convertView.findViewById(R.id.mobile_replay_container_left);
                    viewHolder.left.thumb = (PressedRecycleImageView) convertView.findViewById(R.id.mob_lvbc_thumb_l);
                    viewHolder.left.timeText = (TextView) convertView.findViewById(R.id.iv_live_time_l);
                    viewHolder.left.descText = (TextView) convertView.findViewById(R.id.mob_lvbc_replaydesc_l);
                    viewHolder.left.viewersText = (TextView) convertView.findViewById(R.id.mob_lvbc_ever_seen_l);
                    viewHolder.left.deleteButton = convertView.findViewById(R.id.replay_delete_button_l);
                    viewHolder.left.recordIcon = (ImageView)convertView.findViewById(R.id.live_record_icon_l);
                    viewHolder.left.background = convertView.findViewById(R.id.background_l);

                    viewHolder.right.container = convertView.findViewById(R.id.mobile_replay_container_right);
                    viewHolder.right.thumb = (PressedRecycleImageView) convertView.findViewById(R.id.mob_lvbc_thumb_r);
                    viewHolder.right.timeText = (TextView) convertView.findViewById(R.id.iv_live_time_r);
                    viewHolder.right.descText = (TextView) convertView.findViewById(R.id.mob_lvbc_replaydesc_r);
                    viewHolder.right.viewersText = (TextView) convertView.findViewById(R.id.mob_lvbc_ever_seen_r);
                    viewHolder.right.deleteButton = convertView.findViewById(R.id.replay_delete_button_r);
                    viewHolder.right.recordIcon = (ImageView)convertView.findViewById(R.id.live_record_icon_r);
                    viewHolder.right.background = convertView.findViewById(R.id.background_r);

                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (DoubleItemViewHolder) convertView.getTag();
                }

                AnchorReplayDoubleItemInfo info = getItem(position);

                if (info != null) {
                    // The header occupies row 0, so item row r maps to page pair (r-1)*2 and
                    // (r-1)*2+1. Example: with a header, row 2 binds pages 2 and 3. Without it,
                    // row 2 would bind pages 4 and 5.
                    if(showHeader && position > 0) {
                        position = position - 1;
                        bindItem(position * 2, viewHolder.left, info.left);
                        bindItem(position * 2 + 1, viewHolder.right, info.right);
                    } else {
                        bindItem(position * 2, viewHolder.left, info.left);
                        bindItem(position * 2 + 1, viewHolder.right, info.right);
                    }
                }
                break;

            case VIEW_TYPE_HEADER:
                convertView = LayoutInflater.from(context).inflate(R.layout.item_mobile_broadcast_header,parent, false);
                break;
            case VIEW_TYPE_FOOTER:
                convertView = LayoutInflater.from(context).inflate(R.layout.item_mobile_broadcast_footer,parent, false);
                break;
            default:
                break;
        }
        return convertView;
    }


    /**
     * Clears only pages. rows still shows the old entries until refresh or a rebuild runs.
     */
    public void clearPages() {
        if (!FP.isNullOrEmpty(pages)) {
            pages.clear();
        }
    }

    public void refresh() {
        rows.clear();
        buildRows();
        notifyDataSetChanged();
    }

    public int getPageCount() {
        if (FP.isNullOrEmpty(pages)) {
            return 0;
        }
        return pages.size();
    }


    /**
     * Appends to rows without clearing it first, so callers (refresh, setShowHeader) clear rows
     * beforehand. The grouping and header/footer placement match addPages, but no pages are added
     * here.
     */
    public void buildRows() {
        if (FP.isNullOrEmpty(pages)) {
            return;
        }
        int count = pages.size();

        if (count % 2 != 0) {
            for (int i = 0; i < count - 1; i += 2) {
                AnchorReplayDoubleItemInfo info = new AnchorReplayDoubleItemInfo();
                info.viewType = VIEW_TYPE_ITEM;
                info.setLeft(pages.get(i));
                info.setRight(pages.get(i + 1));
                rows.add(info);
            }

            // odd count: the last page gets a row of its own
            AnchorReplayDoubleItemInfo info = new AnchorReplayDoubleItemInfo();
            info.viewType = VIEW_TYPE_ITEM;
            info.setLeft(pages.get(count - 1));
            rows.add(info);
        } else {
            for (int i = 0; i < count - 1; i += 2) {
                AnchorReplayDoubleItemInfo info = new AnchorReplayDoubleItemInfo();
                info.viewType = VIEW_TYPE_ITEM;
                info.setLeft(pages.get(i));
                info.setRight(pages.get(i + 1));
                rows.add(info);
            }
        }
        if (showFooter && rows.size() > 0) {
            AnchorReplayDoubleItemInfo info = new AnchorReplayDoubleItemInfo();
            info.viewType = VIEW_TYPE_FOOTER;
            rows.add(info);
        }
        if(showHeader && rows.size() > 0){
            AnchorReplayDoubleItemInfo info = new AnchorReplayDoubleItemInfo();
            info.viewType = VIEW_TYPE_HEADER;
            rows.add(0, info);
        }
    }

    /**
     * Positions are removed from the highest down and removed by int index through intValue().
     * Calling remove with the Integer object would remove by value instead. Out-of-range positions
     * are skipped.
     */
    public void deleteSelected() {
        if (FP.isNullOrEmpty(pages) || FP.isNullOrEmpty(selectedPositions)) {
            return;
        }
        // remove from the highest index down so earlier removals don't shift later ones
        List<Integer> sortedPositions = new ArrayList<Integer>(selectedPositions);
        Collections.sort(sortedPositions, Collections.<Integer>reverseOrder());
        for (Integer pos : sortedPositions) {
            if(pos < pages.size()) {
                pages.remove(pos.intValue());
            }
        }
        selectedPositions.clear();
        refresh();
    }

    public void setSelectListener(ReplayDelSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * selectListener is called without a null check when entering select mode, so
     * setSelectListener must run first. Entering select mode discards any earlier selection and
     * reports a count of 0.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        if (selectMode) {
            selectedPositions.clear();
            deleteButtonVisibility = View.VISIBLE;
            selectListener.onSelectedCountChanged(selectedPositions.size());
        } else {
            deleteButtonVisibility = View.GONE;
        }
        notifyDataSetChanged();
    }

    public void setShowHeader(boolean showHeader){
        this.showHeader = showHeader;
        rows.clear();
        buildRows();
        notifyDataSetChanged();
    }

    /**
     * position is the page index in pages, and the click handler captures it for selection. A null
     * info happens for the empty right half of an odd last row. In that case the children are
     * hidden and the click listener is removed, but the container's own visibility is left
     * unchanged.
     */
    public void bindItem(final int position, MobileReplaViewHolder holder, AnchorReplayItemInfo info) {
        if (holder != null && info != null) {

            // Views are recycled, so every child is made visible again here in case an earlier
            // empty-half binding hid it.
            holder.container.setVisibility(View.VISIBLE);
            holder.thumb.setVisibility(View.VISIBLE);
            holder.timeText.setVisibility(View.VISIBLE);
            holder.descText.setVisibility(View.VISIBLE);
            holder.viewersText.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(deleteButtonVisibility);
            holder.recordIcon.setVisibility(View.VISIBLE);
            holder.background.setVisibility(View.VISIBLE);

            holder.timeText.setText(formatTime(info.startTime));
            holder.viewersText.setText(formatViewerCount(info.viewerCount));
            holder.descText.setText(info.title);
            ImageLoader.displayImage(info.imageUrl, holder.thumb, ImageConfig.defaultImageConfig(), R.drawable.hp_mn_mobile_live_topic_default_bg);
            final View deleteButton = holder.deleteButton;
            // The selected state is restored from selectedPositions on each bind, because a
            // recycled delete button may still carry another page's state.
            deleteButton.setSelected(selectedPositions.contains(position));
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectMode) {
                        if (deleteButton.isSelected()) {
                            selectedPositions.remove(Integer.valueOf(position));
                        } else {
                            selectedPositions.add(Integer.valueOf(position));
                        }

                        // The page index is added or removed before the button state flips, so the
                        // state read just above decides which action applies. The listener then
                        // receives the new selection size.
                        deleteButton.setSelected(!deleteButton.isSelected());
                        selectListener.onSelectedCountChanged(selectedPositions.size());
                    } else {
                        // A code of 0 means no route was taken from the launching intent. This
                        // happens when the extra is absent, when it holds 0, or when the context
                        // is not an Activity: the cast throws, the error is logged, and code stays
                        // 0.
                        int code = 0;
                        try {
                            Activity ctx = (Activity) (context);
                            if (ctx.getIntent().hasExtra("to_mobile_live_replay_path")) {
                                code = ctx.getIntent().getIntExtra("to_mobile_live_replay_path", MobileLiveConstant.LIVE_CODE_7);
                            }
                        } catch (Exception e) {
                            MLog.error(TAG, e.toString());
                        }

                        // no path passed in: choose it from the anchor's user type
                        if (code == 0) {
                            EntUserInfo entUserInfo = CoreFactory.getCore(IProfileCore.class).getUserInfo(info.anchorUid);
                            if ((entUserInfo == null)) {
                                code = MobileLiveConstant.LIVE_CODE_5;
                            } else if (entUserInfo.userType == 1) {
                                code = MobileLiveConstant.LIVE_CODE_6;
                            } else {
                                code = MobileLiveConstant.LIVE_CODE_5;
                            }
                        }
                        LiveNavigationUtils.startMobileLiveReplay(context, info.liveId, info.anchorUid, info.videoUrl, info.imageUrl, info.title, code);
                        // A statistics event is sent only when a replay is started, not when items
                        // are selected.
                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "1910", "0003");
                    }
                }
            });
        } else {
            if (holder != null) {
                holder.thumb.setVisibility(View.GONE);
                holder.timeText.setVisibility(View.GONE);
                holder.descText.setVisibility(View.GONE);
                holder.viewersText.setVisibility(View.GONE);
                holder.deleteButton.setVisibility(View.GONE);
                holder.recordIcon.setVisibility(View.GONE);
                holder.background.setVisibility(View.GONE);
                holder.container.setOnClickListener(null);
            }
        }
    }

    /**
     * Both dates use Calendar.getInstance(), so the comparison follows the device's default time
     * zone.
     */
    private boolean isSameYear(Calendar today, long timeStamp) {
        Calendar calendarTmp = Calendar.getInstance();
        calendarTmp.setTime(new Date(timeStamp));
        return calendarTmp.get(Calendar.YEAR) == today.get(Calendar.YEAR);
    }

    /**
     * Day, month and year must all match; comparing DATE alone would match the same day number in
     * a different month.
     */
    private boolean isSameDay(Calendar today, long timeStamp) {
        Calendar calendarTmp = Calendar.getInstance();
        calendarTmp.setTime(new Date(timeStamp));

        return calendarTmp.get(Calendar.DATE) == today.get(Calendar.DATE) && calendarTmp.get(Calendar.MONTH) == today.get(Calendar.MONTH) && calendarTmp.get(Calendar.YEAR) == today.get(Calendar.YEAR);
    }

    /**
     * startTime is in milliseconds, since setLeft and setRight multiply the record's value by
     * 1000. Zero or negative times give an empty string.
     */
    private String formatTime(long startTime) {
        if (startTime <= 0) {
            return "";
        }

        String timeStr;

        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));

        String strHour, strMinute;

        if (isSameDay(today, startTime)) {
            strHour = CommonUtils.getSimpleDateFormat("HH").format(new Date(startTime));
            int hour = 0;
            try {
                hour = Integer.parseInt(strHour);
                // This subtracts clock hours, not elapsed time. Example: now 15:10 and start 13:50
                // gives 15-13 = 2 hours, although only 80 minutes have passed.
                hour = today.get(Calendar.HOUR_OF_DAY) - hour;
                if (hour == 0) {
                    strMinute = CommonUtils.getSimpleDateFormat("mm").format(new Date(startTime));
                    int minute = Integer.parseInt(strMinute);
                    minute = today.get(Calendar.MINUTE) - minute;
                    // When the hour matches, minutes are compared the same way. Zero or negative
                    // differences, which mean now or a future start, give an empty string.
                    if (minute > 0) {
                        timeStr = minute + "\u5206\u949f\u524d";
                    } else {
                        timeStr = "";
                    }
                } else if (hour < 0) {
                    // A start later today than the current hour yields an empty string rather than
                    // a negative value.
                    timeStr = "";
                } else {
                    timeStr = hour + "\u5c0f\u65f6\u524d";
                }
            } catch (NumberFormatException e) {
                return "";
            }
        } else if (isSameYear(today, startTime)) {
            // Dates earlier in the current year omit the year. Older dates fall through to the
            // full year-month-day form.
            timeStr = CommonUtils.getSimpleDateFormat("MM-dd").format(new Date(startTime));
        } else {
            timeStr = CommonUtils.getSimpleDateFormat("yyyy-MM-dd").format(new Date(startTime));
        }

        return timeStr;
    }

    /**
     * Holds the two halves of one item row and is stored as the row view's tag for reuse.
     */
    private static class DoubleItemViewHolder {
        public MobileReplaViewHolder left = new MobileReplaViewHolder();
        public MobileReplaViewHolder right = new MobileReplaViewHolder();
    }

    public static class MobileReplaViewHolder {
        public View container;
        public PressedRecycleImageView thumb;
        public TextView timeText;
        public TextView descText;
        public TextView viewersText;
        public View deleteButton;
        public ImageView recordIcon;
        public View background;
    }

    /**
     * Display-ready copy of one page record with the start time in milliseconds and a combined
     * viewer count.
     */
    private static class AnchorReplayItemInfo {
        public String liveId;
        public long startTime;
        public String imageUrl;
        public int viewerCount;
        public String videoUrl;
        public String title;
        public long anchorUid;
    }

    /**
     * One entry in rows. For header and footer entries both halves stay null, and for the last row
     * of an odd count the right half stays null.
     */
    public static class AnchorReplayDoubleItemInfo {
        public int viewType = VIEW_TYPE_ITEM;
        public AnchorReplayItemInfo left = null;
        public AnchorReplayItemInfo right = null;


        /**
         * A null record leaves left as null, which bindItem draws as an empty half. The 1000L
         * literal makes the millisecond conversion long arithmetic. The shown viewer count is
         * recordViewer plus guestCount.
         */
        public void setLeft(AnchorReplayPageInfo info) {
            if (info != null) {
                left = new AnchorReplayItemInfo();
                left.liveId = info.liveId;
                left.startTime = info.startTime * 1000L;
                left.imageUrl = info.imageUrl;
                left.viewerCount = info.recordViewer + info.guestCount;
                left.videoUrl = info.videoUrl;
                left.title = info.title;
                left.anchorUid = info.anchorUid;
            }
        }

        /**
         * Same mapping as setLeft, but fills the right half of the row.
         */
        public void setRight(AnchorReplayPageInfo info) {
            if (info != null) {
                right = new AnchorReplayItemInfo();
                right.liveId = info.liveId;
                right.startTime = info.startTime * 1000L;
                right.imageUrl = info.imageUrl;
                right.viewerCount = info.recordViewer + info.guestCount;
                right.videoUrl = info.videoUrl;
                right.title = info.title;
                right.anchorUid = info.anchorUid;
            }
        }
    }

}

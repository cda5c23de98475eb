/*
 * Shows a list of report types and passes the user's choice to a page-change listener.
 * onCreateView reads the source from the arguments, installs an empty adapter and asks the
 * report-list config core to refresh. The reply arrives as a bus event that the binder delivers to
 * onUpdateReportTypeList, which merges it into the adapter. Tapping a row passes that row's map
 * key to the listener as the selected type, then sends a statistic tagged with the source.
 */
package com.yy.mobile.ui.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.plugin.main.events.IReportClient_updateReportTypeList_EventArgs;
import com.yy.mobile.ui.report.listener.ReportViewPageChangedListener;
import com.yy.mobile.util.FP;
import com.yy.union.builtin.R;
import com.garvato.core.CoreManager;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.report.config.IReportListConfigCore;

import java.util.Iterator;
import java.util.LinkedHashMap;

public class ReportTypeFragment extends ReportPagerFragment {

    private ListView      listView;
    private ReportTypeAdapter  adapter;
    private ReportViewPageChangedListener pageChangedListener;
    private View                rootView;
    private int source;

    /**
     * Source is kept in the arguments Bundle rather than a field, so onCreateView reads it back
     * through getArguments.
     */
    public static ReportTypeFragment newInstance(int source){
        ReportTypeFragment fragment = new ReportTypeFragment();
        Bundle b = new Bundle();
        b.putInt("source",source);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle b = getArguments();
        // Without arguments, source keeps its default of 0.
        if(b!=null){
            source = b.getInt("source");
        }
        rootView = inflater.inflate(R.layout.fragment_report_type, container, false);
        listView = (ListView) rootView.findViewById(R.id.lv_im_report_types);
        adapter = new ReportTypeAdapter();
        listView.setAdapter(adapter);
        // The adapter must exist before this request, because the reply is added to it by
        // onUpdateReportTypeList and is ignored while adapter is null.
        ICoreManagerBase.getCore(IReportListConfigCore.class).updateReportTypeList(false);
        return rootView;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ICoreManagerBase.getCore(IReportListConfigCore.class).onDestory();
    }

    /**
     * Adds the received report types to the list.
     * @param event
     */
    public void onUpdateReportTypeList(IReportClient_updateReportTypeList_EventArgs event) {
        LinkedHashMap<Integer, String> map = event.getReportTypes();
        if (adapter != null) {
            // Items are merged, not replaced: a key already present keeps its row position and
            // takes the new title.
            adapter.addItems(map);
            // The bottom line is shown once a non-empty list arrives, and later empty updates do
            // not hide it again.
            if(!FP.isNullOrEmpty(map) && rootView != null){
                rootView.findViewById(R.id.line_im_type_bottom).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setPageChangedListener(ReportViewPageChangedListener pageChangedListener) {
        this.pageChangedListener = pageChangedListener;
    }
    /**
     * Holds report types as key-to-title pairs in arrival order; rows are indexed by that order,
     * and the key at a row is the type passed to the page listener.
     */
    protected class ReportTypeAdapter extends BaseAdapter{

        public LinkedHashMap<Integer, String> items = new LinkedHashMap<Integer, String>();

        /**
         * Walks the keys in insertion order up to the index, so each lookup takes time linear in
         * the position, and an index outside 0..size-1 gives null. Example: with keys 3, 5, 9,
         * position 1 returns 5.
         */
        private Integer findKey(int position) {
            int index = 0;
            Iterator<Integer> iter = items.keySet().iterator();
            while(iter.hasNext()) {
                Integer k = iter.next();
                if (index == position) {
                    return k;
                }
                index++;
            }

            return null;
        }

        @Override
        public int getCount() {
            return items.size();
        }
        @Override
        public String getItem(int position) {
            // A null key from an out-of-range position makes this return null.
            return items.get(findKey(position));
        }
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHodler holder = null;
            View view = null;
            // A new row gets its holder and one click listener; the listener reads the position
            // from the holder tag at click time, so it stays correct after the view is recycled
            // for another row.
            if(convertView == null){
                holder = new ViewHodler ();
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_report_type, parent, false);
                holder.title = (TextView)view.findViewById(R.id.tv_im_report_type);
                holder.arrow = (ImageView)view.findViewById(R.id.iv_im_report_type_arr);
                holder.divider = view.findViewById(R.id.iv_im_report_type_line);
                view.setTag(holder);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = ((ViewHodler) v.getTag()).position;
                        if (pageChangedListener != null) {
                            // findKey must find a key here, because its Integer result is unboxed
                            // into the int type parameter.
                            pageChangedListener.onPageChanged(ReportViewPageChangedListener.STATE_DRAGGING, findKey(position));
                            Property property = new Property();
                            property.putString("key1",String.valueOf(source));
                            String eventID="";
                            // Maps the tapped row's title to a statistic event ID; titles not
                            // listed keep the initial value, and the statistic is still sent.
                            if("政治敏感".equals(getItem(position))){
                                eventID = "0004";
                            }else if("色情低俗".equals(getItem(position))){
                                eventID = "0005";
                            }else if("广告骚扰".equals(getItem(position))){
                                eventID = "0006";
                            }else if("人身攻击".equals(getItem(position))){
                                eventID = "0007";
                            }else if("其它".equals(getItem(position))){
                                eventID = "0009";
                            }else if("欺诈行为".equals(getItem(position))){
                                eventID = "0011";
                            }
                            CoreManager.getHiidoStatisticCore().sendEventStatistic("51034",eventID,property);
                        }
                    }
                });
            }else{
                holder = (ViewHodler)convertView.getTag();
                view = convertView;
            }
            // Set on every bind, including recycled views, so the shared click listener sees the
            // current row.
            holder.position = position;
            holder.title.setText(getItem(position));
            // Hides the divider on the last row only: with 3 items, position 2 gives 3 >= 3, so
            // its divider is gone.
            if(position + 1 >= getCount()){
                holder.divider.setVisibility(View.GONE);
            }else{
                holder.divider.setVisibility(View.VISIBLE);
            }
            return view;
        }

        public void addItems(LinkedHashMap<Integer, String> reportTypes) {
            items.putAll(reportTypes);
            notifyDataSetChanged();
        }

    }

    /**
     * Row view cache stored as the view tag; getView rewrites position on each call.
     */
    static class ViewHodler{
        public TextView title;
        public ImageView arrow;
        public View divider;
        public int position;
    }

    private EventBinder eventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created lazily and reused, so repeated bind calls pass through its
        // one-shot check.
        if (this.eventBinder == null) {
            this.eventBinder = new ReportTypeFragment$$EventBinder();
        }
        this.eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Guards against an unbind that comes before any bind, when no binder exists yet.
        if (this.eventBinder != null) {
            this.eventBinder.unBindEvent();
        }
    }

}

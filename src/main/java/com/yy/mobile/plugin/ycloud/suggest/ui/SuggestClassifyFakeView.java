/*
 * Shows the first-level feedback categories for one suggestion key as a list inside a
 * SuggestHalfDialog, driven by its owner rather than by a Fragment lifecycle. The owner calls
 * onCreate, then createView, and later passes category events to onFeedbackClassify, which needs
 * the adapter that createView builds. Rows come from ISuggestCore.listClassifies(suggestKey) at
 * view creation and are replaced by each non-empty event. If an event holds a category whose super
 * classify matches forceJumpPage, that category opens in the dialog and the list is left as it
 * was. Tapping a row also opens that category through dialog.showSuggestClassifyDetailed.
 */
package com.yy.mobile.plugin.ycloud.suggest.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.ycloud.suggest.ISuggestClient_onFeedbackClassify_EventArgs;
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.setting.ISuggestCore;
import com.garvato.core.setting.SuggestClassify;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.ArrayList;
import java.util.List;

import tv.athena.util.FP;

/**
 * 类描述:一级分类
 *
 */

public class SuggestClassifyFakeView {

    /**
     * Same tag string as SuggestClassifyFragment, so logs from both share one tag.
     */
    public static final String TAG = "SuggestClassifyFragment";
    public View rootView;
    public ListView listView;
    public View footerView;
    public SuggestClassifyListAdapter adapter;
    public ArrayList<SuggestClassify> classifies = new ArrayList<SuggestClassify>();
    public FragmentActivity activity;
    /**
     * Expected as two parts joined by ';'. Only the second part is used, as a super classify name
     * to match. Any value that does not split into exactly two parts turns the jump off.
     */
    public String forceJumpPage = "";
    /**
     * Taken from the feedBackType constructor argument, and passed to ISuggestCore both to list
     * and to show categories.
     */
    public String suggestKey = "";
    /**
     * createView checks it for null, but the click listener and tryForceJumpPage call it directly,
     * so it must be set before either runs.
     */
    public SuggestHalfDialog dialog;

    public SuggestClassifyFakeView(FragmentActivity activity,String feedBackType,String forceJumpPage,SuggestHalfDialog dialog){
        this.forceJumpPage = forceJumpPage;
        suggestKey = feedBackType;
        this.dialog = dialog;
        this.activity = activity;
    }


    /**
     * With saved state, classifies is refilled from the core at once. showSuggestion is called on
     * every create, restored or not.
     */
    public void onCreate(Bundle savedInstanceState) {
        if(savedInstanceState != null){
            classifies=CoreFactory.getCore(ISuggestCore.class).listClassifies(suggestKey);
        }
        MLog.debug(TAG,"onCreate: "+suggestKey);
        CoreFactory.getCore(ISuggestCore.class).showSuggestion(getActivity(),suggestKey);
    }

    public Activity getActivity(){
        return activity;
    }

    public View createView(LayoutInflater inflater, final ViewGroup parent,
            Bundle savedInstanceState) {
        // attachToRoot is false, so the caller adds rootView to its parent.
        rootView = inflater.inflate(R.layout.ycloud_fragment_layout_suggest_classify, parent, false);
        // While the dialog has a force jump page, the list stays GONE. tryForceJumpPage is what
        // opens the matching detail.
        if (dialog != null && dialog.hasForceJumpPage()) {
            rootView.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.VISIBLE);
        }
        listView = (ListView) rootView.findViewById(R.id.list_suggest_classify);
        listView.setLongClickable(false);
        listView.setDivider(null);
        listView.setSelector(R.drawable.ycloud_setting_item_selector);

        // The footer is added before setAdapter, which ListView requires on older Android
        // versions.
        footerView = inflater.inflate(R.layout.ycloud_layout_suggest_classifylist_foot, null);
        listView.addFooterView(footerView);
        listView.setFooterDividersEnabled(false); //防止重复显示分割线

        TextView feedback_suggestion_description2 = (TextView) footerView
                .findViewById(R.id.feedback_suggestion_description2);
        String str = getActivity().getResources().getString(
                R.string.ycloud_str_feedback_suggestion_description2);
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        // Colours characters 0 to 4 of the description, so the string resource must be at least
        // five characters long or setSpan throws.
        style.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.bg_high_light)), 0,
                5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        feedback_suggestion_description2.setText(style);

        // Reloads from the core and replaces anything onCreate loaded. An empty result leaves the
        // adapter with no rows.
        classifies = CoreFactory.getCore(ISuggestCore.class).listClassifies(suggestKey);
        MLog.debug(TAG,"mSuggestClassifies size = "+ FP.size(classifies));

        adapter = new SuggestClassifyListAdapter(getActivity());
        listView.setAdapter(adapter);
        // setItems copies the entries into the adapter's own list, so later reassignments of
        // classifies do not change the rows until setItems runs again.
        adapter.setItems(classifies);

        listView.setOnItemClickListener(itemClickListener);
        return rootView;
    }


    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Taps that arrive after the activity is no longer valid are dropped.
            if (!ActivityCheckUtils.isActivityValid(getActivity())) {
                return;
            }
            // Converts the ListView position to an adapter index. With 3 categories and no header,
            // the footer is at position 3, and 3 < getCount() fails, so footer taps do nothing.
            int pos = i - listView.getHeaderViewsCount();
            if (pos < adapter.getCount() && pos >= 0 && adapter.getItems().size()>0)
            {
                final SuggestClassify suggestClassify = adapter.getClassify(pos);
                // The statistic event is sent only when the tapped category has no getmClassify()
                // entries. The detail is opened in both cases.
                if(suggestClassify==null || suggestClassify.getmClassify()==null || suggestClassify.getmClassify().size() ==0 ){
                    IHiidoStatisticCore iHiidoStatisticCore = CoreFactory.getCore(IHiidoStatisticCore.class);
                    if(iHiidoStatisticCore != null){
                        iHiidoStatisticCore.sendEventStatistic(LoginUtil.getCurrentUid(),"50206","0001");
                    }
                }
                dialog.showSuggestClassifyDetailed(adapter.getClassify(pos));
            }
        }
    };



    /**
     * Holds its own copy of the categories. Each accessor treats an empty list as no data and
     * returns 0 or null.
     */
    public class SuggestClassifyListAdapter extends BaseAdapter {
        public Context context;
        public List<SuggestClassify> items = new ArrayList<SuggestClassify>();

        public SuggestClassifyListAdapter(Context context) {
            this.context = context;
        }

        /**
         * A null or empty argument clears the rows. notifyDataSetChanged runs in both branches.
         */
        public void setItems(List<SuggestClassify> items) {
            if (items != null && items.size() > 0) {
                this.items.clear();
                this.items.addAll(items);
            } else {
                this.items.clear();
            }
            this.notifyDataSetChanged();
        }

        /**
         * Does no bounds check, so ArrayList.get throws for an index past the end. The click
         * listener checks pos first.
         */
        public SuggestClassify getClassify(int pos) {
            if (items != null && items.size() > 0) {
                return items.get(pos);
            } else {
                return null;
            }
        }

        @Override
        public int getCount() {
            if (items != null && items.size() > 0) {
                return items.size();
            } else {
                return 0;
            }
        }

        @Override
        public SuggestClassify getItem(int pos) {
            if (items != null && items.size() > 0) {
                return items.get(pos);
            } else {
                return null;
            }
        }

        public List<SuggestClassify> getItems() {
            return items;
        }

        @Override
        public long getItemId(int i) {
            // The row id is just the position, so ids change when the list is replaced.
            return i;
        }

        /**
         * Rows are recycled through the ViewHolder tag. Labels are 1-based: position 0 reads "1. "
         * plus the name. An empty name or placeholder clears its TextView.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(this.context).inflate(
                        R.layout.ycloud_layout_suggest_classify_item, null);
                holder.text = (TextView) convertView.findViewById(R.id.suggest_text);
                holder.placeholderText = (TextView) convertView.findViewById(R.id.suggest_placeholder_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (items == null || items.size() <= 0) {
                return convertView;
            }
            if (position >= items.size()) {
                return convertView;
            }

            SuggestClassify suggestClassify = getItem(position);
            if (!TextUtils.isEmpty(suggestClassify.getSuperClassify())) {
                holder.text.setText((position + 1) + ". " + suggestClassify.getSuperClassify());
            } else {
                holder.text.setText("");
            }
            if (!TextUtils.isEmpty(suggestClassify.getPlaceholder())) {
                holder.placeholderText.setText(suggestClassify.getPlaceholder());
            } else {
                holder.placeholderText.setText("");
            }
            return convertView;
        }
    }


    /**
     * Stored as the row's tag by getView, so a recycled row skips findViewById.
     */
    public class ViewHolder {
        public TextView text;

        public TextView placeholderText;
    }


    /**
     * An empty event is ignored, so the current rows stay. The list is replaced only when no
     * force-jump match is opened.
     */
    public void onFeedbackClassify(ISuggestClient_onFeedbackClassify_EventArgs eventArgs) {
        MLog.debug(TAG,"onFeedbackClassify size = "+FP.size(eventArgs.getClassifies()));
        ArrayList<SuggestClassify> tmpSuggestClassifies = eventArgs.getClassifies();
        if (tmpSuggestClassifies.size() > 0) {
            if(!tryForceJumpPage(tmpSuggestClassifies)){
                classifies = tmpSuggestClassifies;
                adapter.setItems(tmpSuggestClassifies);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Example: "x;Video" splits into ["x", "Video"], and the first category whose super classify
     * equals "Video" opens in the dialog. "x;" splits into ["x"], since Java drops trailing empty
     * strings, so no jump happens and the method returns false.
     */
    private boolean tryForceJumpPage(ArrayList<SuggestClassify> tmpSuggestClassifies){
        MLog.debug(TAG,"tryForceJumpPage size = "+FP.size(tmpSuggestClassifies));
        String jumpPage[] = forceJumpPage.split(";");
        if (jumpPage.length == 2) {
            String  mSuperClassiffy = jumpPage[1];
            for (int i = 0; i < tmpSuggestClassifies.size(); i++) {
                SuggestClassify suggestClassify = tmpSuggestClassifies.get(i);
                // The first match wins. Returning true tells onFeedbackClassify not to fill the
                // list.
                if (suggestClassify.getSuperClassify().equals(mSuperClassiffy)) {
                    dialog.showSuggestClassifyDetailed(suggestClassify);
                    return true;
                }
            }
        }
        return false;
    }

}

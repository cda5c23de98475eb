/*
 * Fragment form of the first-level feedback category list, fixed to the "SUGGEST_YYENT" key and
 * hosted by SuggestActivity. onCreate reads the force-jump value from arguments and calls
 * ISuggestCore.showSuggestion. onCreateView fills the list from listClassifies. Category events
 * reach onFeedbackClassify through SuggestClassifyFragment$$EventBinder, which onEventBind
 * attaches and onEventUnBind detaches. Both a row tap and a force-jump match open the detail
 * through SuggestActivity.showDetailedFragment.
 */
package com.yy.mobile.plugin.ycloud.suggest.ui;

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

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.ycloud.suggest.ISuggestClient_onFeedbackClassify_EventArgs;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.setting.ISuggestCore;
import com.garvato.core.setting.SuggestClassify;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述:一级分类
 *
 */

public class SuggestClassifyFragment extends BaseLinkFragment {

    public static final String TAG = "SuggestClassifyFragment";
    /**
     * Argument key under which newInstance stores the force-jump value. onCreate reads it back
     * from the same key.
     */
    public static final String ARG_FORCE_JUMP_PAGE = "ARG_FORCE_JUMP_PAGE";
    public View rootView;
    public ListView listView;
    public View footerView;
    public SuggestClassifyListAdapter adapter;
    public ArrayList<SuggestClassify> classifies = new ArrayList<SuggestClassify>();
    /**
     * Two parts joined by ';'. tryForceJumpPage matches the second part against each category's
     * super classify. A value that does not split into exactly two parts disables the jump.
     */
    public String forceJumpPage = "";
    /**
     * Created on first onEventBind and reused afterwards, so rebinding never makes a second
     * binder.
     */
    public EventBinder eventBinder;


    /**
     * The value is kept in the arguments Bundle rather than a field, so the fragment still has it
     * when Android recreates it.
     */
    public static SuggestClassifyFragment newInstance(String forceJumpPage){
        SuggestClassifyFragment fragment = new SuggestClassifyFragment();
        Bundle args = new Bundle();
        args.putString(SuggestClassifyFragment.ARG_FORCE_JUMP_PAGE,forceJumpPage);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, forceJumpPage stays "", which splits into one part and never jumps.
        if(getArguments() != null){
            forceJumpPage = getArguments().getString(ARG_FORCE_JUMP_PAGE);
        }

        if(savedInstanceState != null){
            // Restored state refills classifies at once. onCreateView reloads it anyway.
            classifies=CoreFactory.getCore(ISuggestCore.class).listClassifies("SUGGEST_YYENT");
        }
        CoreFactory.getCore(ISuggestCore.class).showSuggestion(getActivity(),"SUGGEST_YYENT");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup parent,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ycloud_fragment_layout_suggest_classify, parent, false);
        // The list is hidden only when the host is a SuggestActivity that reports a force jump
        // page. Any other host always shows it.
        if (getActivity() instanceof SuggestActivity && ((SuggestActivity) getActivity()).hasForceJumpPage()) {
            rootView.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.VISIBLE);
        }

        listView = (ListView) rootView.findViewById(R.id.list_suggest_classify);
        listView.setLongClickable(false);
        listView.setDivider(null);
        listView.setSelector(R.drawable.ycloud_setting_item_selector);

        footerView = inflater.inflate(R.layout.ycloud_layout_suggest_classifylist_foot, null);
        // Added before setAdapter, which ListView requires on older Android versions.
        listView.addFooterView(footerView);
        listView.setFooterDividersEnabled(false); //防止重复显示分割线

        TextView feedback_suggestion_description2 = (TextView) footerView
                .findViewById(R.id.feedback_suggestion_description2);
        String str = getResources().getString(
                R.string.ycloud_str_feedback_suggestion_description2);
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        // Colours the first five characters, so the description string must have at least five or
        // setSpan throws.
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.bg_high_light)), 0,
                5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        feedback_suggestion_description2.setText(style);

        // Overwrites classifies on every view creation. An empty list clears the adapter.
        classifies = CoreFactory.getCore(ISuggestCore.class).listClassifies("SUGGEST_YYENT");

        // Built with the activity as context for row inflation, and filled with a copy of
        // classifies by setItems.
        adapter = new SuggestClassifyListAdapter(getActivity());
        listView.setAdapter(adapter);
        adapter.setItems(classifies);

        listView.setOnItemClickListener(itemClickListener);
        return rootView;
    }


    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Ignores taps once checkActivityValid fails.
            if (!checkActivityValid()) {
                return;
            }
            // Adapter index for the tapped row. The footer sits at index getCount(), which the
            // bounds check rejects. For example, 2 categories put the footer at 2.
            int pos = i - listView.getHeaderViewsCount();
            if (pos < adapter.getCount() && pos >= 0 && adapter.getItems().size() > 0) {
                final SuggestClassify suggestClassify = adapter.getClassify(pos);
                // The statistic event goes out only for a category without getmClassify() entries.
                // The detail fragment opens either way.
                if (suggestClassify == null || suggestClassify.getmClassify() == null || suggestClassify.getmClassify().size() == 0) {
                    IHiidoStatisticCore iHiidoStatisticCore = CoreFactory.getCore(IHiidoStatisticCore.class);
                    if (iHiidoStatisticCore != null) {
                        iHiidoStatisticCore.sendEventStatistic(LoginUtil.getCurrentUid(), "50206", "0001");
                    }
                }
                ((SuggestActivity)getActivity()).showDetailedFragment(adapter.getClassify(pos));
            }
        }
    };


    /**
     * Keeps its own list of categories. An empty list makes getCount return 0 and the lookups
     * return null.
     */
    public class SuggestClassifyListAdapter extends BaseAdapter {
        public Context context;
        public List<SuggestClassify> items = new ArrayList<SuggestClassify>();

        public SuggestClassifyListAdapter(Context context) {
            this.context = context;
        }

        /**
         * Null and empty input both clear the rows. The list view is notified in every case.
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
         * No range check here. Callers must pass an index below getCount() or ArrayList.get
         * throws.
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
            // Uses the position as the id.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The ViewHolder is cached in the row's tag, so recycled rows reuse their TextViews.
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
                // Numbering starts at 1: index 2 with name "Audio" shows "3. Audio".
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
     * Carries the two TextViews of a category row between getView calls.
     */
    public class ViewHolder {
        public TextView text;

        public TextView placeholderText;
    }


    /**
     * Called by the event binder. An empty event changes nothing. A non-empty one replaces the
     * rows unless a force-jump match is opened.
     */
    public void onFeedbackClassify(ISuggestClient_onFeedbackClassify_EventArgs eventArgs) {
        ArrayList<SuggestClassify> tmpSuggestClassifies = eventArgs.getClassifies();
        if(tmpSuggestClassifies.size() >0 ){
            if (!tryForceJumpPage(tmpSuggestClassifies)) {
                classifies = tmpSuggestClassifies;
                adapter.setItems(tmpSuggestClassifies);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Example: "a;Live" yields ["a", "Live"], and the first category whose super classify is
     * "Live" opens. "Live" alone yields one part and returns false at once.
     */
    private boolean tryForceJumpPage(ArrayList<SuggestClassify> tmpSuggestClassifies) {
        String jumpPage[] = forceJumpPage.split(";");
        if (jumpPage.length == 2) {
            String mSuperClassiffy = jumpPage[1];
            for (int i = 0; i < tmpSuggestClassifies.size(); i++) {
                SuggestClassify suggestClassify = tmpSuggestClassifies.get(i);
                // The first matching category is opened, and true stops onFeedbackClassify from
                // refreshing the list.
                if (suggestClassify.getSuperClassify().equals(mSuperClassiffy)) {
                    ((SuggestActivity)getActivity()).showDetailedFragment(suggestClassify);
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Binds the bus events each time the base class calls this, reusing the same binder.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new SuggestClassifyFragment$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            // Detaches this fragment from the bus events set up in onEventBind.
            eventBinder.unBindEvent();
        }
    }
}

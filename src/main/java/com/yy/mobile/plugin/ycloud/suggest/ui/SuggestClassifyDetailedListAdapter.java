/*
 * Supplies the rows of a single-choice question list, each row a title and a check box. Its items
 * are replaced wholesale from a classify's list or from one item's sub-questions, and either call
 * resets the selection to -1. Selection lives in selectedPosition rather than in the recycled
 * views. Each bind restores the box from that value, and checking a box unchecks the previously
 * selected one by looking it up in the activity by id, since each box's id is set to its row
 * position.
 */
package com.yy.mobile.plugin.ycloud.suggest.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.setting.SuggestClassify;
import com.garvato.core.setting.SuggestInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SuggestClassifyDetailedListAdapter extends BaseAdapter {
    public static final String TAG = "SuggestClassifyDetailedListAdapter";
    /**
     * Held weakly so the adapter does not keep the activity alive; the check handler skips
     * unchecking when the context is gone.
     */
    public WeakReference<Context> contextRef;

    public LayoutInflater inflater;
    public List<SuggestInfo> items = new ArrayList<SuggestInfo>();
    /**
     * Row index of the chosen item, or -1 when none is chosen.
     */
    public int selectedPosition = -1;

    public SuggestClassifyDetailedListAdapter(Context context) {
        this.contextRef = new WeakReference<>(context);
        if (context != null) {
            inflater = LayoutInflater.from(context);
        }
    }

    @Override
    public SuggestInfo getItem(int position) {
        // On an empty list any position yields null; otherwise an out-of-range position throws
        // from List.get.
        if (items != null && items.size() > 0) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(convertView, position);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public List<SuggestInfo> getItems() {
        return items;
    }

    /**
     * Copies the entries into the adapter's own list, so later additions or removals in the
     * classify's list are not reflected; a null classify or empty list leaves the adapter empty.
     */
    public void setClassify(SuggestClassify classify) {
        this.selectedPosition = -1;
        if (classify != null && classify.getmClassify() != null && classify.getmClassify().size() > 0) {
            items.clear();
            items.addAll(classify.getmClassify());
        } else {
            items.clear();
        }
    }

    public void setSubQuestions(SuggestInfo classify) {
        this.selectedPosition = -1;
        if (classify != null && classify.subQuestions != null && classify.subQuestions.size() > 0) {
            items.clear();
            items.addAll(classify.subQuestions);
        } else {
            items.clear();
        }
    }

    private View bindView(View convertView, final int position) {
        // Without an inflater, meaning a null context at construction, no row can be built, and
        // the recycled view, possibly null, is returned.
        if (inflater == null) {
            return convertView;
        }
        SuggestClassifyDetailedListAdapter.ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new SuggestClassifyDetailedListAdapter.ViewHolder();
            convertView = inflater.inflate(R.layout.ycloud_layout_suggest_classify_detailed_item, null);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.suggest_detailed_text);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.suggest_detailed_checkbox);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SuggestClassifyDetailedListAdapter.ViewHolder) convertView.getTag();
        }
        // Out-of-range positions leave a recycled row showing its previous content.
        if (items != null && items.size() > 0 && position < items.size()) {
            final SuggestInfo suggestInfo = getItem(position);
            if (!TextUtils.isEmpty(suggestInfo.title)) {
                viewHolder.textView.setText(suggestInfo.title);
            }
            // The row position becomes the box's view id, which the check handler below later
            // passes to findViewById. For example, after row 2 is checked, checking row 5 looks up
            // the view with id 2, unchecks it and stores 5.
            viewHolder.checkBox.setId(position);
            // A new listener replaces the recycled row's old one on every bind. Because it is
            // attached before the state is restored below, the setChecked calls there also pass
            // through it.
            viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        Context context = contextRef.get();
                        if (selectedPosition != -1 && context != null && context instanceof FragmentActivity) {
                            FragmentActivity activity = (FragmentActivity) context;
                            if (!ActivityCheckUtils.isActivityValid(activity)) {
                                MLog.info(TAG, "activity is not valid!");
                                return;
                            }
                            // 取消上一个选中项的勾选（复选框的 id 即其位置）
                            View view = activity.findViewById(selectedPosition);
                            CheckBox checkBox = null;
                            if (view instanceof CheckBox) {
                                checkBox = (CheckBox) view;
                            }
                            if (checkBox != null) {
                                checkBox.setChecked(false);
                            }
                        }
                        selectedPosition = buttonView.getId();
                    }
                }
            });
            // Restores the box from selectedPosition, since recycled rows carry the check state of
            // whatever row they showed before.
            if (position == selectedPosition) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }
        }
        return convertView;
    }

    public static class ViewHolder {
        public TextView textView;
        public CheckBox checkBox;
    }
}

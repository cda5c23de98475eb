/*
 * A dropdown-style widget: a tappable header row shows the current choice and toggles a list
 * underneath it. The `expanded` and `lastItemSelected` fields are shared between the public
 * setters and the internal click handlers. Header taps flip `expanded`, show or hide the list, and
 * hide the soft keyboard when opening. They then forward the tap to an optional outside listener.
 * List taps record whether the last row was picked before forwarding. The text setters post their
 * updates to the view's message queue instead of setting the text directly.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.mobile.util.StringUtils;
import com.yy.union.builtin.R;

public class WebStyleSpinner extends LinearLayout {

    public View rootView;
    public View selectInfoView;
    public TextView infoText;
    public TextView detailText;
    public ImageView iconView;
    public ListView listView;

    /**
     * Tracks whether the list is visible; `setExpanded` keeps it in step with the list's
     * visibility.
     */
    public  boolean expanded = false;

    public OnClickListener selectedItemClickListener = null;
    public AdapterView.OnItemClickListener itemClickListener = null;
    /**
     * True only when the chosen index equals count minus one, e.g. with 4 rows, index 3 gives true
     * and index 2 gives false.
     */
    public boolean lastItemSelected = false;

    //指示下拉框是否是选中了最后一项
    public boolean getIsLastItemSelected(){
        return lastItemSelected;
    }

    public void setAdapter(BaseAdapter Adapter){
        listView.setAdapter(Adapter);
    }
    public void setListAdater(ListAdapter listAdapter){
        listView.setAdapter(listAdapter);
    }

    public void setListItemOnClickListener(AdapterView.OnItemClickListener onItemClickListener){
        itemClickListener = onItemClickListener;
    }

    public void setOnSelectedItemClickListener( OnClickListener onClickListener) {
        selectedItemClickListener = onClickListener;
    }

    public void setSelection(final int index){
        // The count is read from the current adapter, so set the adapter before calling this or
        // the last-item check compares against the wrong size.
        listView.setSelection(index);
        lastItemSelected = (index == listView.getCount() - 1);
    }

    public boolean isExpanded(){
        return expanded;
    }

    public void setInfoText(final String info){
        // A null or empty string is ignored and the previous text stays; `View.post` runs the
        // update on the UI thread after the current message.
        if(StringUtils.isNullOrEmpty(info)){
            return;
        }
        infoText.post(new Runnable() {

            @Override
            public void run() {
                infoText.setText(info);
            }
        });
    }

    public void setInfoWithColor(final String info, final int color){
        // Same empty-string rule as `setInfoText`; text and color change together in one posted
        // step.
        if(StringUtils.isNullOrEmpty(info)){
            return;
        }
        infoText.post(new Runnable() {

            @Override
            public void run() {
                infoText.setText(info);
                infoText.setTextColor(color);
            }
        });
    }

    public OnClickListener toggleClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // The state is flipped and applied before the outside listener runs, so that listener
            // already sees the new `isExpanded` value.
            expanded = !expanded;
            setExpanded(expanded);
            // The keyboard is hidden only when opening, so it does not cover the list that just
            // appeared.
            if(expanded){
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            if(selectedItemClickListener != null){
                selectedItemClickListener.onClick(v);
            }
        }
    };

    public WebStyleSpinner(Context context) {
        super(context);
        initViews();
    }

    public WebStyleSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews(){
        // Passing `this` as root attaches the inflated children to this layout; each id looked up
        // below must exist in it.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_web_style_spinner, this);
        selectInfoView = rootView.findViewById(R.id.select_info);
        infoText = (TextView) rootView.findViewById(R.id.info);
        detailText = (TextView) rootView.findViewById(R.id.detail);
        iconView = (ImageView) rootView.findViewById(R.id.icon);
        listView = (ListView) rootView.findViewById(R.id.list);

        // Only the header row toggles the list; taps on list rows do not collapse it.
        selectInfoView.setOnClickListener(toggleClickListener);

        // This internal listener stays installed so `lastItemSelected` is tracked even when no
        // outside item listener has been set.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                lastItemSelected = (position == parent.getCount() - 1);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });

    }

    public void setDetailText(final String info){
      // Unlike the info setters there is no empty check, so an empty or null string clears the
      // detail text; the update is queued through `infoText` but applies to `detailText`.
      infoText.post(new Runnable() {

            @Override
            public void run() {
                detailText.setText(info);
            }
        });
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // GONE removes the list from layout entirely when collapsed; the icon's enabled state is
        // always the inverse of `expanded`.
        listView.setVisibility(expanded ? View.VISIBLE : View.GONE);
        iconView.setEnabled(!expanded);
    }

}

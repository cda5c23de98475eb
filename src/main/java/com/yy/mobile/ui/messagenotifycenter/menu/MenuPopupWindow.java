/*
 * A popup menu that builds one tappable text row for each non-empty label in a map from channel id
 * to label, and highlights the row that matches the current selection. Construct it, call
 * updateMenu to fill the container, then show it. Tapping a row passes its label and id to the
 * registered listener unless that row is already selected, and every tap dismisses the popup. When
 * an all-label is given, a selection equal to it is stored as "全部", and a tapped "全部" row is
 * mapped back to that all-label before the callback.
 */
package com.yy.mobile.ui.messagenotifycenter.menu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.yy.mobile.memoryrecycle.views.YYLinearLayout;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

import java.util.Map;

public class MenuPopupWindow extends PopupWindow {
    public static final String TAG = "MenuPopupWindow";
    public YYLinearLayout container;
    public Context context;
    public String selectedItem;
    public int itemCount = 0;
    public String allLabel;

    public void setItemChangedListener(OnMenuItemChanged itemChangedListener) {
        this.itemChangedListener = itemChangedListener;
    }

    public OnMenuItemChanged itemChangedListener;

    public MenuPopupWindow(Context context, String selectedItem) {
        super(context);
        this.context=context;
        this.selectedItem=selectedItem;
        initPopup(context, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    public MenuPopupWindow(Context context, String selectedItem,String allLabel) {
        super(context);
        this.context=context;
        this.allLabel=allLabel;
        this.selectedItem=selectedItem;
        // Storing the selection as "全部" lets it match a row whose text is "全部", so that row is
        // highlighted and tapping it counts as no change.
        if(TextUtils.equals(selectedItem,allLabel)){
            this.selectedItem="全部";
        }
        initPopup(this.context, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * A ColorDrawable background together with focusable and outside-touchable lets a tap outside
     * the popup dismiss it.
     */
    private void initPopup(Context context,int width, int height) {
        View view = LayoutInflater.from(context).inflate(R.layout.message_center_popupwindow, null);
        container=(YYLinearLayout)view.findViewById(R.id.message_center_container);
        this.setWidth(width);
        this.setHeight(height);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable());
        this.setTouchable(true);
        setContentView(view);

    }
    /**
     * Rows are appended to the container without clearing it first, so a second call adds a second
     * set of rows after the first.
     */
    public void updateMenu(Map<Integer,String> list) {
        if(FP.isNullOrEmpty(list)) {
            MLog.error(TAG, "updateMenu list is null");
            return;
        }
        // itemCount is the number of entries with non-empty labels, which are the ones added
        // below.
        itemCount=0;
        for(String label :list.values()) {
            if(!TextUtils.isEmpty(label)) itemCount++;
        }
        // Only non-empty labels get a number, starting at 1; for example, {1:"A", 2:"", 3:"B"}
        // gives rows numbered 1 and 2 and an itemCount of 2. The map's iteration order decides the
        // row order.
        int no=0;
        for(Map.Entry<Integer,String> entry :list.entrySet()) {
            if(!TextUtils.isEmpty(entry.getValue())) {
                no++;
                addMenuItem(no,entry.getValue(),entry.getKey());
           }
        }
    }
    private void addMenuItem(int no,String itemLabel,int channelId){
        LinearLayout.LayoutParams paramLL = new LinearLayout.LayoutParams(DensityUtil.dp2px(140f), DensityUtil.dp2px(45f));
        paramLL.gravity=Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL;

        TextView itemView=new TextView(context);
        itemView.setText(itemLabel);
        itemView.setTextSize(16);
        itemView.setGravity(Gravity.CENTER);
        if(StringUtils.isEmpty(selectedItem)||!selectedItem.equals(itemLabel)){
            itemView.setTextColor(context.getResources().getColor(R.color.message_center_item_text_color));
        }else {
            itemView.setTextColor(context.getResources().getColor(R.color.bg_high_light));
        }

        // The first row gets the top background, the row numbered itemCount gets the bottom one,
        // and the others get the middle one. With a single row, no==1 is checked first, so that
        // row gets the top background.
        int bgId=R.drawable.selector_tuanchuan_bg_zhong;
        if(no==1){
            bgId=R.drawable.selector_tuanchuan_bg_shang;
        }else if(no==itemCount){
            bgId=R.drawable.selector_tuanchuan_bg_xia;
        }

        itemView.setTag(channelId);
        itemView.setBackgroundResource(bgId);
        itemView.setLayoutParams(paramLL);

        container.addView(itemView);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemChangedListener!=null){
                    TextView tv=(TextView)v;
                    // selectedItem is never updated here, so this check always compares against
                    // the selection passed to the constructor.
                    if(!TextUtils.equals(selectedItem,tv.getText().toString())){
                    	//不是同一频道才回调
                        itemChangedListener.onItemSelected(mapAllLabel(tv.getText().toString()),(Integer) tv.getTag());
                    }
                }
                dismiss();
            }
        });
        // A divider 1 pixel high follows every row except the last, so n rows give n-1 dividers.
        if(no!=itemCount) addDivider();
    }
    //先转换全部标识
    private String mapAllLabel(String label){
        // Returns allLabel only when it is non-empty and the label is exactly "全部"; any other
        // label is returned unchanged.
        return !TextUtils.isEmpty(allLabel)&&TextUtils.equals("全部",label)?allLabel:label;
    }
    private void addDivider(){
        LinearLayout.LayoutParams paramDevider = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        View devider=new View(context);
        devider.setLayoutParams(paramDevider);
        container.addView(devider);
    }
    public interface OnMenuItemChanged{
        void onItemSelected(String item,int channelId);
    }
}

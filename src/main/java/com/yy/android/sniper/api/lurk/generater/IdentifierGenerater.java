/*
 * Builds a readable path string for a clicked view from its Activity name, any enclosing list
 * containers, a bound fragment name and any TextView text met while walking up the parent chain.
 * addFragmentName binds fragment root views to page names in a weak map, and removeFragmentName
 * unbinds them. getViewIdentifier stops its upward walk at the first bound root or at the window's
 * decor view. Both public entry points build a description of the view and hand it to
 * getViewIdentifier.
 */
package com.yy.android.sniper.api.lurk.generater;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 标识符生成器
 */
public class IdentifierGenerater {

    /**
     * 标识符连接符
     */
    public final static String CONNECTOR = "_";

    /**
     * 活动名 未知
     */
    public final static String UNKNOWN = "unknown";

    /**
     * ListView
     */
    public final static String ListView_Name = "ListView";

    /**
     * ListView
     */
    public final static String ListView = "android.widget." + ListView_Name;

    /**
     * RecyclerView
     */
    public final static String RecyclerView_Name = "RecyclerView";

    /**
     * RecyclerView sdk
     */
    public final static String RecyclerView = "androidx.recyclerview.widget." + RecyclerView_Name;

    /**
     * Activity 根控件
     */
    public final static String DecorView = "com.android.internal.policy.PhoneWindow$DecorView";

    /**
     * Fragment 对应的页面名称
     */
    public Map<View, String> mFragmentNameMap = new WeakHashMap<>();

    /**
     * Keys are held weakly, so a binding also disappears once its root view is otherwise
     * unreachable, even if removeFragmentName is never called.
     */
    public void addFragmentName(View view, String pageName) {
        this.mFragmentNameMap.put(view, pageName);
    }

    /**
     * Values are compared case-insensitively, and only the first matching root view is removed.
     */
    public void removeFragmentName(String pageName) {
        View rootView = null;
        Set<Map.Entry<View, String>> set = this.mFragmentNameMap.entrySet();
        for (Map.Entry<View, String> entry : set) {
            String name = entry.getValue();
            if (name.equalsIgnoreCase(pageName)) {
                rootView = entry.getKey();
                break;
            }
        }
        if (null != rootView) {
            this.mFragmentNameMap.remove(rootView);
        }
    }

    public String getOnClickViewIdentifier(View view) {
        // For example, a Button with id 42 yields Button<ResId:42>, to which getViewIdentifier may
        // add [content:...] text.
        String info = String.format("%s<ResId:%s>", view.getClass().getSimpleName(),
                String.valueOf(view.getId()));
        return this.getViewIdentifier(view, info);
    }

    public String getListItemViewIdentifier(AdapterView<?> parent, View itemView, int position) {
        Adapter adapter = parent.getAdapter();
        String childViewName = "childView";
        // For adapter class FeedAdapter at position 3 the description is
        // FeedAdapter[index:3]childView.
        String info = new StringBuffer()
                .append(adapter.getClass().getSimpleName())
                .append("[index:").append(position).append("]")
                .append(childViewName).toString();
        return this.getViewIdentifier(itemView, info);
    }


    /**
     * 获得 View 在页面中的唯一标识
     *
     * @param view
     * @param info 例如:  注册界面_立即注册_Button 、 主界面_个人中心_ListView_我的钱包_TextView
     */
    public String getViewIdentifier(View view, String info) {

        StringBuffer identifier = new StringBuffer();

        // 拼接当前 View 的信息，如果包含文本，则要拼接文本
        info = getViewText(view, info);

        Context cxt = view.getContext();
        // A view whose context is not an Activity gets the prefix unknown_ and no parent walk.
        if (cxt instanceof Activity) {
            identifier.append(cxt.getClass().getSimpleName())
                    .append(CONNECTOR);

            ViewParent parentView = view.getParent();

            Log.e("getViewIdentifier", "parentView 遍历开始------->");
            while (null != parentView) {
                String parentViewName = parentView.getClass().getName();
                // Reaching the decor view returns the activity prefix and any collected container
                // names followed by info.
                if(parentViewName.equalsIgnoreCase(DecorView)) {
                    return (identifier.toString()+info);
                }
                Log.e("getViewIdentifier", "parentView------->" + parentViewName);
                // 如果是 Fragment 的根控件，则说明遍历当前控件的父节点已经完成
                if (isFragmentRootView(parentView)) {
                    return identifier.append(mFragmentNameMap.get(parentView))
                            .append(CONNECTOR)
                            .append(info).toString();
                }
                // Container names are matched against exact fully qualified class names, so
                // subclasses of ListView or RecyclerView are not recorded.
                if (parentViewName.equalsIgnoreCase(ListView)) {
                    identifier.append(ListView_Name).append(CONNECTOR);
                } else if (parentViewName.equalsIgnoreCase(RecyclerView)) {
                    identifier.append(RecyclerView_Name).append(CONNECTOR);
                }
                if (parentView instanceof View) {
                    // A TextView ancestor adds its text after the current info, so the text
                    // nearest the clicked view comes first.
                    info = getViewText((View) parentView, info);
                }

                parentView = parentView.getParent();
            }

            // 父节点已遍历完成
            info = identifier.append(info).toString();
        } else {
            identifier.append(UNKNOWN).append(CONNECTOR).append(info);
            info = identifier.toString();
        }
        return info;
    }

    public String getViewText(View child, String info) {
        String ret = info;
        if (child instanceof TextView) {
            TextView textView = (TextView) child;
            String text = textView.getText().toString();
            // Empty text leaves info unchanged; otherwise the text is appended as [content:text].
            if (!text.equalsIgnoreCase("")) {
                ret = String.format("%s[content:%s]", info, textView.getText().toString());
            }
        }
        return ret;
    }

    public boolean isFragmentRootView(ViewParent view) {
        return this.mFragmentNameMap.keySet().contains(view);
    }

}

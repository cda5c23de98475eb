/*
 * A settings row with a title, an optional subtitle, an optional description and an arrow layout;
 * a click on it can open a route and call a listener. createView inflates the layout and wires the
 * click handler. bindData subscribes to the item's Data values and copies them into the text views
 * or into the routeUri and clickListener fields. The click handler reads those two fields when the
 * click happens, so values bound after createView still take effect.
 */
package com.yy.mobile.ui.setting.widget;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.yy.mobile.ui.setting.item.Data;
import com.yy.mobile.ui.setting.item.NaviSettingItem;
import com.yy.mobile.ui.widget.extend.RxViewExt;
import com.yy.union.builtin.R;

import io.reactivex.functions.Consumer;

public class SysNotifySettingItemView extends SettingItemView<NaviSettingItem> {

    public TextView descView;
    public View.OnClickListener clickListener;
    /**
     * Set from the item's navigation command in bindData; while it is null, a click opens no
     * route.
     */
    public Uri routeUri = null;

    public SysNotifySettingItemView(Context context) {
        super(context);
    }

    /**
     * Passing this view as the root attaches the inflated layout to it, so LayoutInflater returns
     * this view itself rather than the layout's top element.
     */
    public View inflateItemView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_setting_sub_arrow_item, this);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        final View itemView = inflateItemView(inflater);
        titleView = itemView.findViewById(R.id.tv_setting_title);
        subtitleView = itemView.findViewById(R.id.tv_setting_subtitle);
        descView = itemView.findViewById(R.id.tv_setting_desc);
        // One click can run both actions below, the route navigation first and the listener
        // second.
        RxViewExt.safelyClicks(itemView, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (routeUri != null) {
                    ARouter.getInstance()
                            .build(routeUri)
                            .navigation(getContext());
                }
                if (clickListener != null) {
                    // Receives itemView, which is this view because inflateItemView attaches the
                    // layout to it.
                    clickListener.onClick(itemView);
                }

            }
        });

        return itemView;
    }

    @Override
    public void bindData(NaviSettingItem item) {
        item.getTitle().bind(new Data.BindData<CharSequence>() {
            @Override
            public void get(CharSequence charSequence) {
                titleView.setText(charSequence);
            }
        });

        item.getSubTitle().bind(new Data.BindData<CharSequence>() {
            @Override
            public void get(CharSequence charSequence) {
                // A null subtitle hides the view with GONE so it takes no layout space; a later
                // non-null value shows it again.
                if (charSequence != null) {
                    subtitleView.setVisibility(VISIBLE);
                    subtitleView.setText(charSequence);
                } else {
                    subtitleView.setVisibility(GONE);
                }
            }
        });

        item.getNaviDescText().bind(new Data.BindData<CharSequence>() {
            @Override
            public void get(CharSequence s) {
                if (s != null) {
                    descView.setVisibility(VISIBLE);
                    descView.setText(s);
                } else {
                    descView.setVisibility(GONE);
                }
            }
        });

        item.getNaviCommand().bind(new Data.BindData<Uri>() {
            @Override
            public void get(Uri s) {
                // Assigned even when null, so a later null command clears a route that was bound
                // before.
                routeUri = s;
            }
        });

        item.getNaviDescColor().bind(new Data.BindData<Integer>() {
            @Override
            public void get(Integer integer) {
                // A null color leaves the current text color unchanged.
                if (integer != null) {
                    descView.setTextColor(integer);
                }
            }
        });

        item.getTitleColor().bind(new Data.BindData<Integer>() {
            @Override
            public void get(Integer integer) {
                if (integer != null) {
                    titleView.setTextColor(integer);
                }
            }
        });

        item.getClickListener().bind(new Data.BindData<View.OnClickListener>() {
            @Override
            public void get(View.OnClickListener listener) {
                clickListener = listener;
            }
        });
    }

}

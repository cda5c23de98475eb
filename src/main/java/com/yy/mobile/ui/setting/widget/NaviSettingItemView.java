/*
 * Shows a navigation row for a NaviSettingItem. createView inflates the layout through the
 * overridable inflateArrowLayout hook. bindData copies the item's title, subtitle, description,
 * colors, target Uri and click listener into views and fields. On a click, the stored Uri is
 * routed through ARouter if set, and then the stored listener runs if set; when both are present,
 * both run in that order. Subclasses change only the layout, which must contain the three text
 * view ids looked up here.
 */
package com.yy.mobile.ui.setting.widget;

import android.annotation.SuppressLint;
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

@SuppressLint("ViewConstructor")
public class NaviSettingItemView extends SettingItemView<NaviSettingItem> {

    /**
     * Stays null until the item's navigation command is bound; a click while it is null skips
     * routing.
     */
    public Uri uri = null;
    public TextView descView;
    public View.OnClickListener clickListener;

    public NaviSettingItemView(Context context) {
        super(context);
    }

    /**
     * Runs from the base constructor through createView, before this class's field initializers,
     * so overrides must not rely on subclass fields.
     */
    public View inflateArrowLayout(LayoutInflater inflater){
        return inflater.inflate(R.layout.activity_setting_arrow_item,this);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        View arrowLayout = inflateArrowLayout(inflater);
        titleView = arrowLayout.findViewById(R.id.tv_setting_title);
        subtitleView = arrowLayout.findViewById(R.id.tv_setting_subtitle);
        descView = arrowLayout.findViewById(R.id.tv_setting_desc);
        // The consumer reads uri and clickListener at click time, so bindings made after
        // createView still take effect.
        RxViewExt.safelyClicks(arrowLayout, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if(uri != null){
                    ARouter.getInstance().build(uri).navigation(getContext());
                }
                if(clickListener!=null){
                    // The listener receives the whole row as the clicked view.
                    clickListener.onClick(arrowLayout);
                }
            }
        });
        return arrowLayout;
    }

    @Override
    public void bindData(NaviSettingItem data) {
        data.getTitle().bind(new Data.BindData<CharSequence>() {
            @Override
            public void get(CharSequence charSequence) {
                titleView.setText(charSequence);
            }
        });
        data.getSubTitle().bind(new Data.BindData<CharSequence>() {
            @Override
            public void get(CharSequence charSequence) {
                if(charSequence != null){
                    subtitleView.setVisibility(VISIBLE);
                    subtitleView.setText(charSequence);
                }else{
                    subtitleView.setVisibility(GONE);
                }
            }
        });
        data.getNaviDescText().bind(new Data.BindData<CharSequence>() {
            @Override
            public void get(CharSequence charSequence) {
                if(charSequence != null){
                    descView.setVisibility(VISIBLE);
                    descView.setText(charSequence);
                }else{
                    descView.setVisibility(GONE);
                }
            }
        });
        data.getNaviCommand().bind(new Data.BindData<Uri>() {
            @Override
            public void get(Uri uri) {
                // The qualified this is needed because the parameter shadows the field.
                NaviSettingItemView.this.uri = uri;
            }
        });
        data.getNaviDescColor().bind(new Data.BindData<Integer>() {
            @Override
            public void get(Integer integer) {
                // A null color leaves the current color in place, whereas a null text hides its
                // view.
                if(integer!=null){
                    descView.setTextColor(integer);
                }
            }
        });
        data.getTitleColor().bind(new Data.BindData<Integer>() {
            @Override
            public void get(Integer integer) {
                if(integer!=null){
                    titleView.setTextColor(integer);
                }
            }
        });
        data.getClickListener().bind(new Data.BindData<OnClickListener>() {
            @Override
            public void get(OnClickListener onClickListener) {
                clickListener = onClickListener;
            }
        });
    }
}

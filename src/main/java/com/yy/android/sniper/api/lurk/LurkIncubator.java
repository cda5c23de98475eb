/*
 * Forwards fragment lifecycle and click events to the listeners taken from a LurkBuilder, pairing
 * each click with a page-path identifier built by its IdentifierGenerater. Fragment creation binds
 * the fragment's root view to its name in the generator and destruction unbinds it, so identifiers
 * for views inside a live fragment include the fragment name. Either listener may be null; that
 * callback is then skipped, while the name binding still happens.
 */
package com.yy.android.sniper.api.lurk;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.yy.android.sniper.api.lurk.generater.IdentifierGenerater;
import com.yy.android.sniper.api.lurk.point.PointFragmentListener;
import com.yy.android.sniper.api.lurk.point.PointViewListener;

/**
 * LurkIncubator 正真的孵化器，通过它加入到运行时的 Activity中监听用户行为
 **/
public class LurkIncubator {

    /**
     * Set by the first getInstance call; later calls return this instance and ignore their builder
     * argument.
     */
    public static LurkIncubator mLurkIncubator;

    public PointViewListener mPointViewListener;
    public PointFragmentListener mPointFragmentListener;

    /**
     * 标识符生成类
     */
    public IdentifierGenerater mGenerater;


    public LurkIncubator() {
        this(null);
    }

    public LurkIncubator(LurkBuilder lurkBuilder) {
        mGenerater = new IdentifierGenerater();
        if (null != lurkBuilder) {
            // The builder's mPointContext receives the fragment callbacks and mPointView receives
            // the click callbacks. With no builder both stay null and only the name binding takes
            // effect.
            this.mPointFragmentListener = lurkBuilder.mPointContext;
            this.mPointViewListener = lurkBuilder.mPointView;
        }
    }

    /**
     * 用户自定义单例模式
     *
     * @param lurkBuilder
     * @return
     */
    public static LurkIncubator getInstance(LurkBuilder lurkBuilder) {
        if (null == mLurkIncubator) {
            mLurkIncubator = new LurkIncubator(lurkBuilder);
        }
        return mLurkIncubator;
    }

    public void callFragmentCreate(View view, Bundle bundle, String fragmentName) {

        if (null != mPointFragmentListener) {
            this.mPointFragmentListener.onFragmentCreated(bundle);
        }
        // 每一个 Fragment 的 ViewGroup 根控件都有不同的名称，绑定起来在产生标识符的时候可以用来获取页面名称
        this.mGenerater.addFragmentName(view, fragmentName);
    }

    /**
     * Unbinding is by name, matched case-insensitively against the first bound entry, so when two
     * live fragments share a name only one binding is removed.
     */
    public void callFragmentDestroy(String fragmentName) {

        if (null !=mPointFragmentListener) {
            this.mPointFragmentListener.onFragmentDestroy();
        }
        // 移除绑定关系
        this.mGenerater.removeFragmentName(fragmentName);
    }

    /**
     * 点击控件的回调
     *
     * @param view 当前被点击的控件
     */
    public void callOnClick(View view) {

        if (null !=mPointViewListener) {
            // The identifier is computed only when a view listener exists.
            this.mPointViewListener.onClick(view, this.mGenerater.getOnClickViewIdentifier(view));
        }
    }

    /**
     * Item 点击事件
     *
     * @param parent   容器控件
     * @param itemView 被点击的 Item 的子控件
     * @param position
     */
    public void callOnItemClick(AdapterView<?> parent, View itemView, int position) {
        
        if (null !=mPointViewListener) {
            // Item clicks reuse the view listener's onClick, with an identifier built from the
            // adapter's class name and the row position instead of the view id.
            this.mPointViewListener.onClick(itemView,
                    this.mGenerater.getListItemViewIdentifier(parent, itemView, position));
        }
    }
}

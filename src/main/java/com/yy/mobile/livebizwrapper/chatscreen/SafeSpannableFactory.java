/*
 * Spannable.Factory singleton that catches any Exception thrown by the default newSpannable and
 * returns an empty SpannableString instead, so the source text is dropped rather than failing.
 */
package com.yy.mobile.livebizwrapper.chatscreen;

import android.text.Spannable;
import android.text.SpannableString;

/**
 * <p>
 * 创建失败时返回空 Spannable 的工厂
 * </p>
 */
public class SafeSpannableFactory extends Spannable.Factory {
    /**
     * Created eagerly once; getInstance always returns this same object.
     */
    public static SafeSpannableFactory instance =new SafeSpannableFactory();
    public static SafeSpannableFactory getInstance(){
        return instance;
    }

    @Override
    public Spannable newSpannable(CharSequence source) {
        Spannable spannable;
        try {
            spannable = super.newSpannable(source);
        }catch (Exception throwable){
            spannable = new SpannableString("");
        }
        return spannable;
    }
}

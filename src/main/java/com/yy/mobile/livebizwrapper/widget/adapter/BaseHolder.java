/*
 * ViewHolder with chainable setters that each look up a child view by id and apply one property,
 * returning the holder so calls can be chained. findView caches lookups in a SparseArray, so each
 * id is searched in the item view only until a non-null view is found. The casts in the setters
 * assume the id names a view of the expected class. A mismatch throws ClassCastException.
 */
package com.yy.mobile.livebizwrapper.widget.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

public class BaseHolder extends RecyclerView.ViewHolder {
    public ViewGroup parent;
    /**
     * Maps view id to child view found under itemView. A holder is reused for many items, so
     * cached views stay valid across binds.
     */
    public final SparseArray<View> views = new SparseArray<>();
    public Context context;

    public BaseHolder(View itemView, ViewGroup parent) {
        super(itemView);
        this.parent = parent;
        this.context = itemView.getContext();
    }

    public BaseHolder setImageDrawable(int id, Drawable drawable) {
        ((ImageView) findView(id)).setImageDrawable(drawable);
        return this;
    }

    public BaseHolder setImageResource(int id, int res) {
        ((ImageView) findView(id)).setImageResource(res);
        return this;
    }

    public BaseHolder setImageBitmap(int id, Bitmap bitmap) {
        ((ImageView) findView(id)).setImageBitmap(bitmap);
        return this;
    }

    public BaseHolder setText(int id, CharSequence value) {
        ((TextView) findView(id)).setText(value);
        return this;
    }

    public BaseHolder setAlpha(int id, float alpha) {
        // Below API 11 View.setAlpha is unavailable. A zero-length AlphaAnimation with fillAfter
        // holds the alpha on screen instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            findView(id).setAlpha(alpha);
        } else {
            AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
            alphaAnimation.setDuration(0);
            alphaAnimation.setFillAfter(true);
            findView(id).startAnimation(alphaAnimation);
        }
        return this;
    }

    public BaseHolder setVisible(int id, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view also gives up its space in the layout.
        findView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseHolder linkify(int id) {
        // Linkify.ALL turns every pattern type Linkify recognises in the current text into
        // clickable links. Text set later is not linkified.
        Linkify.addLinks((TextView) findView(id), Linkify.ALL);
        return this;
    }

    public BaseHolder setTypeface(int id, Typeface typeface) {
        TextView view = findView(id);
        view.setTypeface(typeface);
        // ORing in the flag keeps the paint flags already on the view.
        view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        return this;
    }

    public BaseHolder setTypefaces(Typeface typeface, int... ids) {
        for (int id : ids) {
            TextView view = findView(id);
            view.setTypeface(typeface);
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    public BaseHolder setProgress(int id, int progress) {
        ((ProgressBar) findView(id)).setProgress(progress);
        return this;
    }

    public BaseHolder setProgressMax(int id, int max) {
        ((ProgressBar) findView(id)).setMax(max);
        return this;
    }

    public BaseHolder setProgressAndMax(int id, int progress, int max) {
        ProgressBar view = findView(id);
        // Max is set before progress because ProgressBar clamps progress to the current max. With
        // an old max of 100, setting progress 150 first would keep 100 even after the max became
        // 200.
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    public BaseHolder setRating(int id, float rating) {
        ((RatingBar) findView(id)).setRating(rating);
        return this;
    }

    public BaseHolder setRatingAndMax(int id, float rating, int max) {
        RatingBar view = findView(id);
        // Same order as setProgressAndMax, so the rating is not clamped by the previous max.
        view.setMax(max);
        view.setRating(rating);
        return this;
    }

    public BaseHolder setTextColor(int id, int color) {
        ((TextView) findView(id)).setTextColor(color);
        return this;
    }

    public BaseHolder setTextColorRes(int id, int color) {
        ((TextView) findView(id)).setTextColor(context.getResources().getColor(color));
        return this;
    }

    public BaseHolder setBackgroundColor(int id, int color) {
        findView(id).setBackgroundColor(color);
        return this;
    }

    public BaseHolder setBackgroundResource(int id, int background) {
        findView(id).setBackgroundResource(background);
        return this;
    }

    public BaseHolder setOnClickListener(int id, View.OnClickListener listener) {
        findView(id).setOnClickListener(listener);
        return this;
    }

    public BaseHolder setOnTouchListener(int id, View.OnTouchListener listener) {
        findView(id).setOnTouchListener(listener);
        return this;
    }

    public BaseHolder setOnLongClickListener(int id, View.OnLongClickListener listener) {
        findView(id).setOnLongClickListener(listener);
        return this;
    }

    public BaseHolder setOnItemSelectedListener(int id, AdapterView.OnItemSelectedListener listener) {
        ((AdapterView) findView(id)).setOnItemSelectedListener(listener);
        return this;
    }

    public BaseHolder setOnCheckedChangeListener(int id, CompoundButton.OnCheckedChangeListener listener) {
        ((CompoundButton) findView(id)).setOnCheckedChangeListener(listener);
        return this;
    }

    public BaseHolder setTag(int id, Object tag) {
        findView(id).setTag(tag);
        return this;
    }

    public BaseHolder setKeyedTag(int id, int key, Object tag) {
        // View.setTag(key, tag) needs key to be a resource id and throws IllegalArgumentException
        // otherwise.
        findView(id).setTag(key, tag);
        return this;
    }

    public BaseHolder setChecked(int id, boolean checked) {
        View view = findView(id);
        // Views that are neither CompoundButton nor CheckedTextView are left unchanged.
        if (view instanceof CompoundButton) {
            ((CompoundButton) view).setChecked(checked);
        } else if (view instanceof CheckedTextView) {
            ((CheckedTextView) view).setChecked(checked);
        }
        return this;
    }

    public <T extends View> T findView(int id) {
        View view = views.get(id);
        // A null lookup is cached too, but SparseArray.get then still returns null, so a missing
        // id is searched again on every call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // Unchecked cast: the caller's target type decides T, and a wrong type fails where the
        // result is used.
        return (T) view;
    }

    public BaseHolder loadImage(int id, String uri){
        ImageView imageView = findView(id);
        // Glide is bound to the holder's context and loads the uri into the view, replacing
        // whatever image it showed.
        Glide.with(context).load(uri).into(imageView);
        return this;
    }

    public BaseHolder setClickListener(int id,View.OnClickListener listener){
        // Same effect as setOnClickListener.
        findView(id).setOnClickListener(listener);
        return this;
    }

}

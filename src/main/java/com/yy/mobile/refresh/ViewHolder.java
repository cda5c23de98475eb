/*
 * Wraps a RecyclerView row view and caches child lookups by id, so that the chained setters can
 * update a row's children without searching the view tree each time. Instances come from create
 * for an existing view or from inflate for a layout resource. Every setter finds its target
 * through findView, applies one change and returns this, so calls can be chained. A child found
 * once stays in the views cache for the life of the holder, so replacing that child inside
 * rootView leaves the cache pointing at the old view.
 */
package com.yy.mobile.refresh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {

    public Context context;
    public SparseArray<View> views;
    public View rootView;

    public ViewHolder(Context context, View rootView) {
        super(rootView);

        this.context = context;
        this.rootView = rootView;
        // Cache of child views keyed by view id, filled lazily by findView.
        this.views = new SparseArray<View>();
    }

    public static ViewHolder create(Context context, View view) {
        return new ViewHolder(context, view);
    }

    /**
     * Here viewId is a layout resource id. Passing parent with attachToRoot false gives the row
     * layout params from the parent without adding it, because RecyclerView adds the row itself.
     */
    public static ViewHolder inflate(Context context, ViewGroup parent, int viewId){
        View itemView= LayoutInflater.from(context).inflate(
                viewId, parent, false);
        return new ViewHolder(context, itemView);
    }

    /**
     * The cast is unchecked, so asking for the wrong view type throws ClassCastException at the
     * caller's assignment. An id missing from the tree stores null, which SparseArray.get returns
     * as a miss, so that id is searched again on every call, and the setters then fail with
     * NullPointerException.
     */
    public <T extends View> T findView(int viewId) {

        View view = views.get(viewId);
        if (view == null) {
            //if the View of the ID is not in the SparseArray
            //it will find
            view = rootView.findViewById(viewId);
            //the view will save to the SpareArray
            views.put(viewId, view);
        }

        return (T) view;
    }


    public View getRootView() {
        return rootView;
    }


    public ViewHolder setText(int viewId, String text) {
        TextView textView = findView(viewId);

        textView.setText(text);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int textColor) {
        TextView textView = findView(viewId);
        textView.setTextColor(textColor);
        return this;
    }

    public ViewHolder setTextColorRes(int viewId, int textColorRes) {
        TextView textView = findView(viewId);

        textView.setTextColor(context.getResources().getColor(textColorRes));

        return this;
    }


    public ViewHolder setImageRes(int viewId, int imageId) {
        ImageView imageView = findView(viewId);

        imageView.setImageResource(imageId);

        return this;
    }

    public ViewHolder setImageBitmap(int viewId, Bitmap bm) {
        ImageView imageView = findView(viewId);
        imageView.setImageBitmap(bm);
        return this;
    }

    public ViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView imageView = findView(viewId);
        imageView.setImageDrawable(drawable);
        return this;
    }

    public ViewHolder setBackgroundColor(int viewId, int color) {
        View view = findView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = findView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public ViewHolder setAlpha(int viewId, float value) {
        // Views before Honeycomb have no setAlpha, so a zero-duration AlphaAnimation from value to
        // value, with fillAfter set, holds the alpha after it ends.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            findView(viewId).setAlpha(value);
        } else {
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            findView(viewId).startAnimation(alpha);
        }
        return this;
    }

    public ViewHolder setTypeface(Typeface typeface, int... viewIds) {
        TextView view;
        for (int viewId : viewIds) {
            view = findView(viewId);
            view.setTypeface(typeface);
            // The flag is ORed in so the paint flags the TextView already has are kept.
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    public ViewHolder setProgress(int viewId, int progress) {
        ProgressBar view = findView(viewId);
        view.setProgress(progress);
        return this;
    }

    public ViewHolder setProgressMax(int viewId, int max) {
        ProgressBar view = findView(viewId);
        view.setMax(max);
        return this;
    }

    public ViewHolder setProgressAndMax(int viewId, int progress, int max) {
        ProgressBar view = findView(viewId);
        // Max is set before progress because ProgressBar clamps progress to the current max. With
        // an old max of 100, progress 150 and new max 200, setting progress first would store 100.
        view.setMax(max);
        view.setProgress(progress);


        return this;
    }

    public ViewHolder setRating(int viewId, float rating) {
        RatingBar view = findView(viewId);
        view.setRating(rating);
        return this;
    }

    public ViewHolder setRatingAndMax(int viewId, float rating, int max) {
        RatingBar view = findView(viewId);

        // Max is set first, as in setProgressAndMax, so the rating is applied against the new max.
        view.setMax(max);
        view.setRating(rating);

        return this;
    }

    public ViewHolder setTag(int viewId, Object tag) {
        View view = findView(viewId);
        view.setTag(tag);
        return this;
    }

    public ViewHolder setTagWithKey(int viewId, int key, Object tag) {
        View view = findView(viewId);
        view.setTag(key, tag);
        return this;
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        View view = findView(viewId);
        // false gives GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setChecked(int viewId, boolean checked) {
        // The view must implement Checkable, as CheckBox or Switch do, or the cast fails.
        Checkable view = findView(viewId);
        view.setChecked(checked);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = findView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public ViewHolder setOnTouchListener(int viewId, View.OnTouchListener listener) {
        View view = findView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    public ViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        View view = findView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

    public ViewHolder addLinks(int viewId) {
        TextView view = findView(viewId);
        // Linkify.ALL turns web addresses, email addresses, phone numbers and map addresses in the
        // current text into clickable links.
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }
}

/*
 * Wraps one RecyclerView row and offers chainable helpers that find a child view by id and set its
 * text, image, color, progress, visibility, listeners or tag. Each helper resolves the child
 * through getView, which caches lookups in a SparseArray so repeated binds of a recycled row skip
 * findViewById. Every setter returns this so calls can be chained. Each setter casts the found
 * view to the type it needs, so an id of another view type fails with ClassCastException, and an
 * id not in the row fails with NullPointerException.
 */
package com.yy.mobile.ui.adapter;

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

    /**
     * Maps a view id to its child view; getView fills it lazily and it lasts as long as the
     * holder.
     */
    public final SparseArray<View> views;
    public Context context;
    public ViewGroup parent;

    public BaseHolder(View itemView, ViewGroup parent) {
        super(itemView);
        this.views = new SparseArray<>();
        this.parent = parent;
        // Taken from the row view so that helpers such as setTextColorRes and setImageUrl need no
        // extra argument.
        this.context = itemView.getContext();
    }

    public BaseHolder setText(int viewId, CharSequence text){
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BaseHolder setBackgroundResource(int viewId, int resid){
        View view = getView(viewId);
        view.setBackgroundResource(resid);
        return this;
    }

    public BaseHolder setImageResource(int viewId, int resid){
        ImageView view = getView(viewId);
        view.setImageResource(resid);
        return this;
    }

    public BaseHolder setProgressMax(int viewId, int max){
        ProgressBar view = getView(viewId);
        view.setMax(max);
        return this;
    }

    public BaseHolder setProgress(int viewId, int progress){
        ProgressBar view = getView(viewId);
        view.setProgress(progress);
        return this;
    }

    public BaseHolder setTextColor(int viewId, int textColor){
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseHolder setTextColorRes(int viewId, int textColorRes){
        TextView view = getView(viewId);
        // textColorRes is a color resource id that is resolved to a color value here; a value that
        // is already a color belongs in setTextColor instead.
        view.setTextColor(context.getResources().getColor(textColorRes));
        return this;
    }

    public BaseHolder setBackgroundColor(int viewId, int color){
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public BaseHolder setVisible(int viewId, boolean visible){
        View view = getView(viewId);
        // Hidden means GONE, so the view also gives up its space in the layout; this helper cannot
        // produce INVISIBLE.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseHolder setImageDrawable(int viewId, Drawable drawable){
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public BaseHolder setRating(int viewId, float rating){
        RatingBar view = getView(viewId);
        view.setRating(rating);
        return this;
    }

    public BaseHolder setImageUrl(int viewId, String url){
        ImageView view = getView(viewId);
        // Glide loads the url asynchronously and sets the image into the view when it is ready.
        Glide.with(context).load(url).into(view);
        return this;
    }

    public <T extends View> T getView(int viewId){
        View view = this.views.get(viewId);
        // On a cache miss the row is searched. A null result is stored too, so an absent id is
        // searched again on every call, because get returns null either way.
        if(view == null){
            view = this.itemView.findViewById(viewId);
            this.views.put(viewId, view);
        }
        // Unchecked cast: the target type comes from the assignment at the call site, so a
        // mismatch throws there rather than here.
        return (T) view;
    }

    public BaseHolder setImageBitmap(int viewId, Bitmap bitmap){
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public BaseHolder setAlpha(int viewId, float alpha) {
        // From API 11 the alpha property exists. Older versions imitate it with a zero-length
        // AlphaAnimation whose fillAfter keeps the faded state after the animation ends.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getView(viewId).setAlpha(alpha);
        } else {
            AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
            alphaAnimation.setDuration(0);
            alphaAnimation.setFillAfter(true);
            getView(viewId).startAnimation(alphaAnimation);
        }
        return this;
    }

    public BaseHolder linkify(int viewId) {
        TextView view = getView(viewId);
        // Linkify.ALL turns web addresses, email addresses, phone numbers and map addresses in the
        // current text into links, so call it after setText.
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    public BaseHolder setTypeface(int viewId, Typeface typeface) {
        TextView view = getView(viewId);
        view.setTypeface(typeface);
        // OR-ing keeps the existing paint flags, such as underline, and adds subpixel text
        // positioning.
        view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        return this;
    }

    public BaseHolder setTypefaceForViews(Typeface typeface, int... viewIds) {
        for (int viewId : viewIds) {
            TextView view = getView(viewId);
            view.setTypeface(typeface);
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    public BaseHolder setProgressAndMax(int viewId, int progress, int max) {
        ProgressBar view = getView(viewId);
        // Max is set first because ProgressBar clamps progress to the current max. With an old max
        // of 100, setting progress 150 before raising max to 200 would leave progress at 100.
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }

    public BaseHolder setRatingAndMax(int viewId, float rating, int max) {
        RatingBar view = getView(viewId);
        // Same order as setProgressAndMax: the new max is in place before the rating is applied.
        view.setMax(max);
        view.setRating(rating);
        return this;
    }

    public BaseHolder setOnItemClickListener(int viewId, final BaseAdapter.OnItemClickListener clickListener){
        final View target = getView(viewId);
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener still leaves the view clickable, since setOnClickListener marks
                // it so, but the click then does nothing.
                if(clickListener!=null){
                    // Passes both the clicked child and the whole row, so one listener can tell
                    // which row was hit.
                    clickListener.onItemClick(target, BaseHolder.this.itemView);
                }
            }
        });
        return this;
    }

    public BaseHolder setOnTouchListener(int viewId, View.OnTouchListener listener) {
        View view = getView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    public BaseHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        View view = getView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

    public BaseHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public BaseHolder setOnItemSelectedListener(int viewId, AdapterView.OnItemSelectedListener listener) {
        // Raw AdapterView cast; the id must name an AdapterView such as a Spinner.
        AdapterView view = getView(viewId);
        view.setOnItemSelectedListener(listener);
        return this;
    }

    public BaseHolder setOnCheckedChangeListener(int viewId, CompoundButton.OnCheckedChangeListener listener) {
        CompoundButton view = getView(viewId);
        view.setOnCheckedChangeListener(listener);
        return this;
    }

    public BaseHolder setTag(int viewId, Object tag) {
        View view = getView(viewId);
        view.setTag(tag);
        return this;
    }

    public BaseHolder setTagWithKey(int viewId, int key, Object tag) {
        View view = getView(viewId);
        view.setTag(key, tag);
        return this;
    }

    public BaseHolder setChecked(int viewId, boolean checked) {
        View view = getView(viewId);
        // Only CompoundButton and CheckedTextView carry a checked state here; any other view is
        // left unchanged without error.
        if (view instanceof CompoundButton) {
            ((CompoundButton) view).setChecked(checked);
        } else if (view instanceof CheckedTextView) {
            ((CheckedTextView) view).setChecked(checked);
        }
        return this;
    }

}

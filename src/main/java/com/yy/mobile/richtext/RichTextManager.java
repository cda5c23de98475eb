/*
 * A single instance keeps a Feature-to-filter map, filled by the constructor, and a list that
 * addFilter extends. The getSpannableString variants copy the text into a new builder,
 * applyFeatures reuses a Spannable argument, and applyRichText edits the caller's text; all pass
 * through apply, which runs the requested mapped filters in list order and then every added
 * filter. applyFilters instead runs every mapped filter, whatever the features, with the caller's
 * data.
 */
package com.yy.mobile.richtext;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.yy.union.builtin.R;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Turns message text into rich text: each requested feature runs its filter over the text, then
 * every filter registered through addFilter runs. Features without a filter are skipped.
 */
public class RichTextManager {

    /**
     * The constructor maps only EMOTICON and CHANNELAIRTICKET; the other constants change nothing.
     */
    public enum Feature {
        EMOTICON, CHANNELAIRTICKET, GROUPTICKET, NOBLEEMOTION, NOBLEGIFEMOTION, VIPEMOTICON2, VIPGIFEMOTICON2
    }

    private static final RichTextManager INSTANCE = new RichTextManager();

    /**
     * Concurrent collections let addFilter run while another thread iterates; a loop over the list
     * sees it as it was when the loop began.
     */
    private final Map<Feature, BaseRichTextFilter> filters = new ConcurrentHashMap<>();
    private final List<BaseRichTextFilter> addedFilters = new CopyOnWriteArrayList<>();

    public static RichTextManager getInstance() {
        return INSTANCE;
    }

    private RichTextManager() {
        filters.put(Feature.EMOTICON, new EmoticonFilter());
        filters.put(Feature.CHANNELAIRTICKET, new ChannelTicketFilter(R.drawable.icon_plane20));
    }

    public void addFilter(BaseRichTextFilter filter) {
        // Duplicates are judged by equals, so adding one filter twice still runs it once per pass.
        if (filter != null && !addedFilters.contains(filter)) {
            addedFilters.add(filter);
        }
    }

    public Spannable getSpannableString(Context context, CharSequence text, List<Feature> features) {
        return getSpannableString(context, text, features, 0);
    }

    /**
     * @param width image size handed to the filters' applyFilterWithInt; 0 keeps their own size
     */
    public Spannable getSpannableString(Context context, CharSequence text, List<Feature> features, int width) {
        return apply(context, new SpannableStringBuilder(text == null ? "" : text), features, width);
    }

    public Spannable getSizedSpannableString(Context context, CharSequence text, List<Feature> features, int size) {
        return getSpannableString(context, text, features, size);
    }

    public Spannable applyFeatures(Context context, CharSequence text, List<Feature> features) {
        // Null text becomes empty; a non-Spannable is copied, so only Spannable input is changed
        // in place.
        Spannable spannable = text instanceof Spannable ? (Spannable) text : new SpannableStringBuilder(text == null ? "" : text);
        return apply(context, spannable, features, 0);
    }

    /** Decorates an editable text in place. */
    public void applyRichText(Context context, Spannable text, List<Feature> features) {
        apply(context, text, features, 0);
    }

    /** Runs every filter, the features' and the added ones, over the text in place. */
    public void applyFilters(Context context, Spannable text, int viewLines, Object data) {
        // Zero or negative viewLines means no limit.
        int lines = viewLines > 0 ? viewLines : Integer.MAX_VALUE;
        // Map order is not Feature order, so these filters run in no fixed sequence.
        for (BaseRichTextFilter filter : filters.values()) {
            filter.applyFilterWithData(context, text, lines, data);
        }
        for (BaseRichTextFilter filter : addedFilters) {
            filter.applyFilterWithData(context, text, lines, data);
        }
    }

    private Spannable apply(Context context, Spannable spannable, List<Feature> features, int width) {
        if (features != null) {
            for (Feature feature : features) {
                BaseRichTextFilter filter = filters.get(feature);
                if (filter != null) {
                    run(filter, context, spannable, width);
                }
            }
        }
        for (BaseRichTextFilter filter : addedFilters) {
            run(filter, context, spannable, width);
        }
        return spannable;
    }

    private void run(BaseRichTextFilter filter, Context context, Spannable spannable, int width) {
        // Width 0 or less keeps each filter's own size; width 48, for example, makes
        // EmoticonFilter draw 48-pixel pictures.
        if (width > 0) {
            filter.applyFilterWithInt(context, spannable, Integer.MAX_VALUE, width);
        } else {
            filter.applyFilter(context, spannable, Integer.MAX_VALUE);
        }
    }
}

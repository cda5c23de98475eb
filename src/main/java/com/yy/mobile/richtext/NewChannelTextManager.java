/*
 * Keeps a map from rich-text feature to filter and runs those filters over text, adding spans to a
 * Spannable. initFilters fills the map once (until reset) with an emoticon filter, plus an
 * air-ticket filter when the diversity service is absent or enabled, and sets the emoticon size
 * from 18 dp. Other filters are added through the setters. Callers either run every registered
 * filter or pick features from a list. Listeners and text are forwarded to whichever filter is
 * registered for a feature.
 */
package com.yy.mobile.richtext;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.DimenConverter;
import com.yy.union.builtin.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class NewChannelTextManager {
    /**
     * Shared by every method and keyed by feature, so a later put for the same feature replaces
     * the earlier filter; HashMap gives no fixed order when iterating.
     */
    public Map<RichTextManager.Feature, BaseRichTextFilter> filters = new HashMap<RichTextManager.Feature, BaseRichTextFilter>();
    /**
     * Pixel width handed to EmoticonFilter in the feature-list paths; stays 0 until initFilters or
     * setEmoticonSize runs.
     */
    public int emoticonSize = 0;
     /**
      * Guards initFilters so repeated calls keep the current map, including filters added through
      * the setters after loading.
      */
     public boolean loaded ;

    /**
     * Empties the map and clears loaded, so the next initFilters call rebuilds the defaults;
     * filters added by the setters are gone until set again.
     */
    public void reset(){
        if (filters != null){
            filters.clear();
        }
        loaded = false;
    }

    public void initFilters() {
        if (loaded){
            return;
        }
        // Clearing here drops any filter set through the setters before the first load, so those
        // setters must be called after initFilters.
        filters.clear();
        // The air-ticket filter is added when no diversity implementation is registered, or when
        // one is registered and reports enabled; a registered but disabled one leaves it out.
        if (DartsApi.getDartsNullable(IRichTextManagerCoreDiversity.class) == null || DartsApi.getDartsNullable
                (IRichTextManagerCoreDiversity.class) != null && DartsApi.getDartsNullable(IRichTextManagerCoreDiversity
                .class).isEnabled()) {
            filters.put(RichTextManager.Feature.CHANNELAIRTICKET, new NewChannelAirTicketFilter(R.drawable.icon_plane20));
        }
        filters.put(RichTextManager.Feature.EMOTICON, new EmoticonFilter());
        emoticonSize =  DimenConverter.dip2px(BasicConfig.getInstance().getAppContext(), 18f);
        loaded = true;
    }

    public int getEmoticonSize() {
        return emoticonSize;
    }

    public void applyFilters(Context context, CharSequence text, int viewLines) {
        applyFiltersWithData(context, text, viewLines, null);
    }

    /**
     * A Spannable argument is changed in place; any other CharSequence is copied into a
     * SpannableStringBuilder that is not returned, so the caller only sees spans when it passes a
     * Spannable.
     */
    public void applyFiltersWithData(Context context, CharSequence text, int viewLines, Object data) {
        Spannable spannable;
        if (text instanceof Spannable) {
            spannable = (Spannable) text;
        } else {
            spannable = new SpannableStringBuilder(text);
        }
        // Every registered filter runs, in HashMap order; with null data each one gets
        // applyFilter, otherwise each gets applyFilterWithData with the same object.
        for (Map.Entry<RichTextManager.Feature, BaseRichTextFilter> entry : filters.entrySet()) {
            BaseRichTextFilter filter = entry.getValue();
            // A zero or negative limit means no limit, e.g. 0 becomes Integer.MAX_VALUE; the first
            // pass fixes the value for later ones.
            viewLines = viewLines > 0 ? viewLines : Integer.MAX_VALUE;
            if (data == null) {
                filter.applyFilter(context, spannable, viewLines);
            } else {
                filter.applyFilterWithData(context, spannable, viewLines, data);
            }
        }
    }

    /**
     * Each setter replaces any filter already registered under its feature, and only lasts if
     * initFilters has already run, since its first run clears the map.
     */
    public void setVipGifEmoticonFilter(BaseRichTextFilter filter) {
        filters.put(RichTextManager.Feature.VIPGIFEMOTICON2, filter);
    }

    public void setNobleGifEmoticonFilter(BaseRichTextFilter filter) {
        filters.put(RichTextManager.Feature.NOBLEGIFEMOTION, filter);
    }

    public void removeNobleGifEmoticonFilter() {
        filters.remove(RichTextManager.Feature.NOBLEGIFEMOTION);
    }

    public void setVipEmoticonFilter(BaseRichTextFilter filter) {
        filters.put(RichTextManager.Feature.VIPEMOTICON2, filter);
    }

    public void setNobleEmoticonFilter(BaseRichTextFilter filter) {
        filters.put(RichTextManager.Feature.NOBLEEMOTION, filter);
    }

    public void clearFeatureText(RichTextManager.Feature feature) {
        setFeatureText(feature, "");
    }

    /**
     * Does nothing when no filter is registered for the feature; otherwise passes the text to that
     * filter's clearListener, and clearFeatureText sends an empty string.
     */
    public void setFeatureText(RichTextManager.Feature feature, String text) {
        BaseRichTextFilter filter = filters.get(feature);
        if (filter != null) {
            filter.clearListener(text);
        }
    }

    public void setSpanClickListener(RichTextManager.Feature feature, BaseRichTextFilter.OnSpanClickListener listener) {
        setSpanClickListenerWithText(feature, listener, "");
    }

    /**
     * Silently ignored when the feature has no registered filter.
     */
    public void setSpanClickListenerWithText(RichTextManager.Feature feature, BaseRichTextFilter.OnSpanClickListener listener, String text) {
        BaseRichTextFilter filter = filters.get(feature);
        if (filter != null) {
            filter.setOnSpanClickListener(listener, text);
        }
    }

    /**
     * Runs only the listed features, in list order; a feature listed twice runs twice, and one
     * with no filter is skipped. EmoticonFilter gets emoticonSize as its width through
     * applyFilterWithInt, while every other filter gets applyFilter. Returns the Spannable that
     * received the spans: the argument itself or a new SpannableStringBuilder copy.
     */
    public Spannable applyFeaturesWithLimit(Context context, CharSequence source, List<RichTextManager.Feature> features, int viewLines) {
        Spannable spannable;
        if (source instanceof Spannable) {
            spannable = (Spannable) source;
        } else {
            spannable = new SpannableStringBuilder(source);
        }
        for (RichTextManager.Feature feature : features) {
            BaseRichTextFilter filter = filters.get(feature);
            if (filter != null && filter instanceof EmoticonFilter) {
                viewLines = viewLines > 0 ? viewLines : Integer.MAX_VALUE;
                filter.applyFilterWithInt(context, spannable, viewLines, emoticonSize);
            } else if (filter != null) {
                viewLines = viewLines > 0 ? viewLines : Integer.MAX_VALUE;
                filter.applyFilter(context, spannable, viewLines);
            }
        }

        return spannable;
    }

    /**
     * Integer.MAX_VALUE means no line limit.
     */
    public Spannable applyFeatures(Context context, CharSequence source, List<RichTextManager.Feature> features) {
        return applyFeaturesWithLimit(context, source, features, Integer.MAX_VALUE);
    }

    /**
     * Null when the feature has no registered filter.
     */
    public BaseRichTextFilter getFilter(RichTextManager.Feature feature) {
        return filters.get(feature);
    }

    public void setEmoticonSize(int size) {
        this.emoticonSize = size;
    }

    /**
     * 在一个spannable里面直接处理
     */
    public Spannable applyFeaturesInPlace(Context context, Spannable spannable, List<RichTextManager.Feature> features, int viewLines) {
        // Same per-feature dispatch as applyFeaturesWithLimit, but it works on the given Spannable
        // directly and returns it without copying.
        for (RichTextManager.Feature feature : features) {
            BaseRichTextFilter filter = filters.get(feature);
            if (filter != null && filter instanceof EmoticonFilter) {
                viewLines = viewLines > 0 ? viewLines : Integer.MAX_VALUE;
                filter.applyFilterWithInt(context, spannable, viewLines, emoticonSize);
            } else if (filter != null) {
                viewLines = viewLines > 0 ? viewLines : Integer.MAX_VALUE;
                filter.applyFilter(context, spannable, viewLines);
            }
        }

        return spannable;
    }
}

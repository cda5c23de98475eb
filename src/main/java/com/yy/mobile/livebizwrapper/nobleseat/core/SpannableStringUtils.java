package com.yy.mobile.livebizwrapper.nobleseat.core;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.BulletSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.MaskFilterSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import com.yy.mobile.config.BasicConfig;

/**
 * Static helper. Use of() to start a Builder.
 */
public class SpannableStringUtils {
	  /**
	   * Return the builder of {@link SpannableStringBuilder}.
	   *
	   * @param text The text.
	   * @return the single {@link Builder} instance
	   */
	  public static Builder of(CharSequence text) {
	    return new Builder(text);
	  }

	  public SpannableStringUtils() {
	    // The constructor is public but always throws, so creating an instance fails at runtime.
	    throw new UnsupportedOperationException("u can't instantiate me...");
	  }

	  /**
	   * Collects styles for the current text segment. They are applied when append() or build() is
	   * called, and each flag is then reset so styles do not carry into the next segment.
	   */
	  public static class Builder {
	    public CharSequence text;
	    public int        foregroundColor;
	    public int        backgroundColor;
	    public int        spanFlags;
	    public boolean    hasLeadingMargin;
	    public int        leadingFirstIndent;
	    public int        leadingRestIndent;
	    public boolean    hasBullet;
	    public int        bulletGapWidth;
	    public int        bulletColor;
	    public int        quoteColor;
	    public float      relativeSize;
	    public float      scaleX;
	    public boolean    hasStrikethrough;
	    public boolean    hasUnderline;
	    public boolean    hasSuperscript;
	    public boolean    hasSubscript;
	    public boolean    hasBold;
	    public boolean    hasItalic;
	    public boolean    hasBoldItalic;
	    public String     typeface;
	    public Layout.Alignment alignment;
	    public boolean    hasBitmap;
	    public Bitmap     bitmap;
	    public boolean    hasDrawable;
	    public Drawable   drawable;
	    public boolean    hasUri;
	    public Uri        uri;
	    public boolean    hasResId;
	    public int        resId;
	    public ClickableSpan  clickSpan;
	    public String     url;
	    public boolean    hasBlurMask;
	    public float      blurRadius;
	    public BlurMaskFilter.Blur blurStyle;
	    public SpannableStringBuilder builder;
	    /**
	     * Sentinel for "no color set". A color equal to this exact value is treated as unset and
	     * never applied.
	     */
	    public int noColor = 0x12000000;

	    private Builder(CharSequence text) {
	      this.text = text;
	      // By default spans do not grow when text is inserted at their edges.
	      spanFlags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
	      foregroundColor = noColor;
	      backgroundColor = noColor;
	      quoteColor = noColor;
	      // -1 means unset for both relativeSize and scaleX, so passing -1 to their setters has no
	      // effect.
	      relativeSize = -1;
	      scaleX = -1;
	      builder = new SpannableStringBuilder();
	    }

	    /**
	     * Set the color of foreground.
	     *
	     * @param color The color of foreground.
	     * @return the single {@link Builder} instance
	     */
	    public Builder setForegroundColor(int color) {
	      this.foregroundColor = color;
	      return this;
	    }

	    /**
	     * Set the color of background.
	     *
	     * @param color The color of background.
	     * @return the single {@link Builder} instance
	     */
	    public Builder setBackgroundColor(int color) {
	      this.backgroundColor = color;
	      return this;
	    }

	    /**
	     * Set the first line indent and the rest lines indent.
	     *
	     * @param first The first line indent
	     * @param rest  The rest lines indent
	     * @return the single {@link Builder} instance
	     */
	    public Builder setLeadingMargin(int first, int rest) {
	      this.leadingFirstIndent = first;
	      this.leadingRestIndent = rest;
	      this.hasLeadingMargin = true;
	      return this;
	    }

	    /**
	     * Set the span flags.
	     *
	     * @param flags The flags of span.
	     *              <ul>
	     *              <li>{@link Spanned#SPAN_EXCLUSIVE_EXCLUSIVE}</li>
	     *              <li>{@link Spanned#SPAN_EXCLUSIVE_INCLUSIVE}</li>
	     *              <li>{@link Spanned#SPAN_INCLUSIVE_EXCLUSIVE}</li>
	     *              <li>{@link Spanned#SPAN_INCLUSIVE_INCLUSIVE}</li>
	     *              </ul>
	     * @return the single {@link Builder} instance
	     */
	    public Builder setSpanFlags(int flags) {
	      // This only applies to the current segment, because applySpans resets the flags to
	      // SPAN_EXCLUSIVE_EXCLUSIVE afterwards.
	      this.spanFlags = flags;
	      return this;
	    }

	    /**
	     * Set the bullet.
	     *
	     * @param gapWidth The width of gap between bullet and text.
	     * @param color    The color of bullet.
	     * @return the single {@link Builder} instance
	     */
	    public Builder setBullet(int gapWidth, int color) {
	      this.bulletGapWidth = gapWidth;
	      this.bulletColor = color;
	      this.hasBullet = true;
	      return this;
	    }

	    /**
	     * Set the vertical line before text.
	     *
	     * @param color The color of vertical line.
	     * @return the single {@link Builder} instance
	     */

	    public Builder setQuoteColor(int color) {

	      this.quoteColor = color;
	      return this;
	    }

	    /**
	     * Set the proportion of text size.
	     *
	     * @param proportion The proportion of text size.
	     *                   <p>the standard text size * proportion</p>
	     * @return the single {@link Builder} instance
	     */
	    public Builder setRelativeSize(float proportion) {
	      this.relativeSize = proportion;
	      return this;
	    }

	    /**
	     * Set the proportion of text size on horizontal.
	     *
	     * @param proportion The proportion of text size on horizontal.
	     * @return the single {@link Builder} instance
	     */
	    public Builder setScaleX(float proportion) {
	      this.scaleX = proportion;
	      return this;
	    }

	    /**
	     * Set the style of strikethrough.
	     *
	     * @return the single {@link Builder} instance
	     */
	    public Builder setStrikethrough() {
	      this.hasStrikethrough = true;
	      return this;
	    }

	    /**
	     * Set the style of underline.
	     *
	     * @return the single {@link Builder} instance
	     */
	    public Builder setUnderline() {
	      this.hasUnderline = true;
	      return this;
	    }

	    /**
	     * Set the style of superscript.
	     *
	     * @return the single {@link Builder} instance
	     */
	    public Builder setSuperscript() {
	      this.hasSuperscript = true;
	      return this;
	    }

	    /**
	     * Set the style of subscript.
	     *
	     * @return the single {@link Builder} instance
	     */
	    public Builder setSubscript() {
	      this.hasSubscript = true;
	      return this;
	    }

	    /**
	     * Set the style of bold.
	     *
	     * @return the single {@link Builder} instance
	     */
	    public Builder setBold() {
	      this.hasBold = true;
	      return this;
	    }

	    /**
	     * Set the style of italic.
	     *
	     * @return the single {@link Builder} instance
	     */
	    public Builder setItalic() {
	      this.hasItalic = true;
	      return this;
	    }

	    /**
	     * Set the style of bold italic.
	     *
	     * @return the single {@link Builder} instance
	     */
	    public Builder setBoldItalic() {
	      this.hasBoldItalic = true;
	      return this;
	    }

	    /**
	     * Set the font family.
	     * <p>{@code sans-serif-light, sans-serif, monospace, serif, serif-monospace}</p>
	     *
	     * @param fontFamily The font family.
	     * @return the single {@link Builder} instance
	     */
	    public Builder setTypeface(String fontFamily) {
	      this.typeface = fontFamily;
	      return this;
	    }

	    /**
	     * the horizontal alignment of text.
	     *
	     * @param alignment The horizontal alignment of text.
	     * @return the single {@link Builder} instance
	     */
	    public Builder setAlignment(Layout.Alignment alignment) {
	      this.alignment = alignment;
	      return this;
	    }

	    /**
	     * Set the span of url.
	     *
	     * @param url The url.
	     * @return the single {@link Builder} instance
	     */
	    public Builder setUrl(String url) {
	      this.url = url;
	      return this;
	    }

	    /**
	     * Set the bitmap.
	     *
	     * @param bitmap The bitmap.
	     * @return the single {@link Builder} instance
	     */
	    public Builder setBitmap(Bitmap bitmap) {
	      this.bitmap = bitmap;
	      this.hasBitmap = true;
	      return this;
	    }

	    /**
	     * Set the drawable.
	     *
	     * @param drawable The drawable.
	     * @return the single {@link Builder} instance
	     */
	    public Builder setDrawable(Drawable drawable) {
	      this.drawable = drawable;
	      this.hasDrawable = true;
	      return this;
	    }

	    /**
	     * Set the uri of image.
	     *
	     * @param uri The uri of image.
	     * @return the single {@link Builder} instance
	     */
	    public Builder setUri(Uri uri) {
	      this.uri = uri;
	      this.hasUri = true;
	      return this;
	    }

	    /**
	     * Set the resource id of image.
	     *
	     * @param resId The resource id.
	     * @return the single {@link Builder} instance
	     */
	    public Builder setResourceImage(int resId) {
	      this.resId = resId;
	      this.hasResId = true;
	      return this;
	    }

	    /**
	     * Set the span of click.
	     *
	     * @param clickSpan The span of click.
	     * @return the single {@link Builder} instance
	     */
	    public Builder setClickSpan(ClickableSpan clickSpan) {
	      this.clickSpan = clickSpan;
	      return this;
	    }

	    /**
	     * Set the mask of blur.
	     *
	     * @param radius The radius of blur.
	     * @param style  The style of blur.
	     * @return the single {@link Builder} instance
	     */
	    public Builder setBlurMask(float radius, BlurMaskFilter.Blur style) {
	      this.blurRadius = radius;
	      this.blurStyle = style;
	      this.hasBlurMask = true;
	      return this;
	    }

	    /**
	     * Set the text.
	     *
	     * @param text The original text.
	     * @return the single {@link Builder} instance
	     */
	    public Builder append(CharSequence text) {
	      // Styles set before this call belong to the previous text. For example,
	      // of("a").setBold().append("b").build() gives a bold "a" and a plain "b".
	      applySpans();
	      this.text = text;
	      return this;
	    }

	    /**
	     * Return the built {@link SpannableStringBuilder}.
	     *
	     * @return the built {@link SpannableStringBuilder}.
	     */
	    public SpannableStringBuilder build() {
	      // Appends the last pending text with its styles. Calling build() again appends that text
	      // a second time.
	      applySpans();
	      return builder;
	    }

	    private void applySpans() {
	        // Spans cover only the newly appended segment. If the builder holds "ab" and text is
	        // "cd", the spans run from 2 to 4.
	        int start = builder.length();

	        builder.append(text);

	        int end = builder.length();

	        if (foregroundColor != noColor) {
	            builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, spanFlags);
	            foregroundColor = noColor;
	        }
	        if (backgroundColor != noColor) {
	            builder.setSpan(new BackgroundColorSpan(backgroundColor), start, end, spanFlags);
	            backgroundColor = noColor;
	        }
	        if (hasLeadingMargin) {
	            builder.setSpan(new LeadingMarginSpan.Standard(leadingFirstIndent, leadingRestIndent), start, end, spanFlags);
	            hasLeadingMargin = false;
	        }
	        if (quoteColor != noColor) {
	            // Quote and bullet spans use flag 0, not spanFlags, so setSpanFlags has no effect
	            // on them.
	            builder.setSpan(new QuoteSpan(quoteColor), start, end, 0);
	            quoteColor = noColor;
	        }
	        if (hasBullet) {
	            builder.setSpan(new BulletSpan(bulletGapWidth, bulletColor), start, end, 0);
	            hasBullet = false;
	        }
	        if (relativeSize != -1) {
	            builder.setSpan(new RelativeSizeSpan(relativeSize), start, end, spanFlags);
	            relativeSize = -1;
	        }
	        if (scaleX != -1) {
	            builder.setSpan(new ScaleXSpan(scaleX), start, end, spanFlags);
	            scaleX = -1;
	        }
	        if (hasStrikethrough) {
	            builder.setSpan(new StrikethroughSpan(), start, end, spanFlags);
	            hasStrikethrough = false;
	        }
	        if (hasUnderline) {
	            builder.setSpan(new UnderlineSpan(), start, end, spanFlags);
	            hasUnderline = false;
	        }
	        if (hasSuperscript) {
	            builder.setSpan(new SuperscriptSpan(), start, end, spanFlags);
	            hasSuperscript = false;
	        }
	        if (hasSubscript) {
	            builder.setSpan(new SubscriptSpan(), start, end, spanFlags);
	            hasSubscript = false;
	        }
	        if (hasBold) {
	            builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, spanFlags);
	            hasBold = false;
	        }
	        if (hasItalic) {
	            builder.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC), start, end, spanFlags);
	            hasItalic = false;
	        }
	        if (hasBoldItalic) {
	            builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD_ITALIC), start, end, spanFlags);
	            hasBoldItalic = false;
	        }
	        if (typeface != null) {
	            builder.setSpan(new TypefaceSpan(typeface), start, end, spanFlags);
	            typeface = null;
	        }
	        if (alignment != null) {
	            builder.setSpan(new AlignmentSpan.Standard(alignment), start, end, spanFlags);
	            alignment = null;
	        }
	        // Only one image span is applied per segment, with priority bitmap, then drawable,
	        // then uri, then resId. Any lower-priority image that was also set stays pending and
	        // is applied to the next segment.
	        if (hasBitmap || hasDrawable || hasUri || hasResId) {
	            if (hasBitmap) {
	                // Bitmap, uri and resource images are built with the app context from
	                // BasicConfig.
	                builder.setSpan(new ImageSpan(BasicConfig.getInstance().getAppContext(), bitmap), start, end, spanFlags);
	                bitmap = null;
	                hasBitmap = false;
	            } else if (hasDrawable) {
	                builder.setSpan(new ImageSpan(drawable), start, end, spanFlags);
	                drawable = null;
	                hasDrawable = false;
	            } else if (hasUri) {
	                builder.setSpan(new ImageSpan(BasicConfig.getInstance().getAppContext(), uri), start, end, spanFlags);
	                uri = null;
	                hasUri = false;
	            } else {
	                builder.setSpan(new ImageSpan(BasicConfig.getInstance().getAppContext(), resId), start, end, spanFlags);
	                resId = 0;
	                hasResId = false;
	            }
	        }
	        if (clickSpan != null) {
	            builder.setSpan(clickSpan, start, end, spanFlags);
	            clickSpan = null;
	        }
	        if (url != null) {
	            builder.setSpan(new URLSpan(url), start, end, spanFlags);
	            url = null;
	        }
	        if (hasBlurMask) {
	            // The blur radius and style keep their values after this. Only the flag is
	            // cleared, so the next setBlurMask call overwrites them.
	            builder.setSpan(new MaskFilterSpan(new BlurMaskFilter(blurRadius, blurStyle)),
	                    start, end, spanFlags);
	            hasBlurMask = false;
	        }

	        // Restores the default flags so a custom setSpanFlags value is not reused for later
	        // segments.
	        spanFlags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
	    }
	}
}

/*
 * Shows a configurable icon in the right compound-drawable slot while the field has text, removes
 * it when the text is empty, and reports touches on that icon to a listener. A TextWatcher built
 * during construction is added on attach and removed on detach. After each edit it sends the new
 * length through notifyTextLength to updateSmartIcon, which swaps only the right slot and leaves
 * the other three drawables alone. The flag iconShown ties showing, hiding and touch handling
 * together. The overridden setCompoundDrawablesWithIntrinsicBounds methods clear that flag
 * whenever the right slot is emptied. XML attributes can set interactivity, the icon and an
 * integer tag that is passed back on click.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.yy.union.builtin.R;

/**
 * EasyClearEditText
 * Used for edittext that can clear text when edit text has content. Has features:
 * 1. no need to write in code, use EasyClearEditText directly in XML.
 * 2. Customizeable.
 * 3. A small smart icon shows when has input;
 * 4. A specified clear listener can be invoked when click the smart icon;
 */
public class EasyClearEditText extends EditText {

    /**
     * OnSmartIconClickListener
     * Used for listener the smart clear icon click event;
     */
    public interface OnSmartIconClickListener {
        /**
         * iconId receives smartIconTag, which is -1 unless it was set through setSmartIconTag or
         * the tag attribute.
         */
        void onSmartIconClick(int iconId, EasyClearEditText clearEditText);
    }

    public static final String TAG = "EasyClearEditText";

    /**
     * When true, a release or cancel anywhere in the field fires the listener, but only on the
     * path where interaction is off or the icon is hidden.
     */
    public boolean selectAll = false;

    /**
     * Keeps attach and detach paired, so the watcher is added at most once per attachment.
     */
    public boolean attached = false;
    /**
     * When false, touches never reach the icon hit test.
     */
    public boolean allowInteractive = true;

    public OnSmartIconClickListener smartIconClickListener;
    /**
     * While this is null, showSmartIcon returns early, so no icon ever appears and iconShown stays
     * false.
     */
    public Drawable smartIcon = null;
    public int smartIconTag = -1;
    /**
     * Set by showSmartIcon. It is reset only when the right slot is emptied through one of the
     * overridden intrinsic-bounds setters.
     */
    public boolean iconShown = false;

    /**
     * Stays null in edit mode, because createTextWatcher skips creating it there.
     */
    public TextWatcher textWatcher;

    public EasyClearEditText(Context context) {
        super(context);
        init(null);
    }

    /**
     * Get default onsmarticonclick listener, which is a listener that can clear text when click the smart icon;
     *
     * @return a instance of OnSmartIconClickListener;
     */
    public static OnSmartIconClickListener getDefaultSmartIconClickListener() {
        // Builds a new listener on each call. Its setText("") fires the watcher with length 0,
        // which in turn hides the icon.
        return new OnSmartIconClickListener() {
            @Override
            public void onSmartIconClick(int iconId, EasyClearEditText clearEditText) {
                clearEditText.setText("");
            }
        };
    }

    /**
     * Notify the text length value;
     *
     * @param clearEditText 	the clear edit text to notify to
     * @param textLength 		the length;
     */
    public static void notifyTextLength(EasyClearEditText clearEditText, int textLength) {
        // Callers can also use this to force the icon state for a given length, for example 0 to
        // hide it.
        clearEditText.updateSmartIcon(textLength);
    }

    public EasyClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public EasyClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    // ---------- override super methods ----------


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Text set before attachment, such as text from XML, was never seen by the watcher, so the
        // icon is synced once here.
        if (!attached) {
            attached = true;
            addTextChangedListener(textWatcher);
            updateSmartIcon(getEditableText().length());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (attached) {
            attached = false;
            removeTextChangedListener(textWatcher);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With the icon hidden or interaction off, the event goes straight to EditText; the only
        // extra is the selectAll callback on release or cancel.
        if (!allowInteractive || !iconShown) {
            if (selectAll && smartIconClickListener != null && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)) {
                smartIconClickListener.onSmartIconClick(smartIconTag, this);
            }
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The array is ordered left, top, right, bottom, so index 2 is the icon slot.
                Drawable[] drawables = getCompoundDrawables();
                if (drawables == null || drawables.length != 4) {
                    break;
                }

                Drawable drawableRight = drawables[2];
                int drawableRightWidth = 0;
                if (drawableRight != null) {
                    drawableRightWidth = drawableRight.getBounds().width();
                }

                // The hit area is the icon width plus the right padding, measured from the right
                // edge. Example: width 300, icon 40, padding 10 gives x >= 250.
                if (event.getX() >= (getWidth() - drawableRightWidth - getPaddingRight())) {
                    if (smartIconClickListener != null) {
                        smartIconClickListener.onSmartIconClick(smartIconTag, this);
                    }
                }
                break;
        }
        // The event still goes to EditText after an icon hit, so focus and cursor handling happen
        // as well.
        return super.onTouchEvent(event);
    }

    // ---------- getter setter ----------

    public boolean isAllowInteractive() {
        return allowInteractive;
    }

    public void setAllowInteractive(boolean allowInteractive) {
        this.allowInteractive = allowInteractive;
    }

    public OnSmartIconClickListener getSmartIconClickListener() {
        return smartIconClickListener;
    }

    public void setSmartIconClickListener(OnSmartIconClickListener smartIconClickListener) {
        this.smartIconClickListener = smartIconClickListener;
    }

    public Drawable getSmartIcon() {
        return smartIcon;
    }

    public void setSmartIcon(Drawable smartIcon) {
        // Only the field changes. An icon already on screen stays as it is until the next hide and
        // show cycle.
        this.smartIcon = smartIcon;
    }

    public void setSmartIcon(int smartIconResId) {
        this.smartIcon = getResources().getDrawable(smartIconResId);
    }

    public int getSmartIconTag() {
        return smartIconTag;
    }

    public void setSmartIconTag(int smartIconTag) {
        this.smartIconTag = smartIconTag;
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        // Keeps iconShown in step with the view, so the next non-empty text shows the icon again
        // instead of being skipped.
        if (iconShown && right == 0) {
            iconShown = false;
        }
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // hideSmartIcon passes a null right drawable through here, and this is what resets
        // iconShown.
        if (iconShown && right == null) {
            iconShown = false;
        }
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public boolean isSelectAll() {
        return selectAll;
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll ;
    }

    // ---------- private methods ----------

    /**
     * Init: create instance and parse attrs;
     *
     * @param attrs AttributeSet
     */
    private void init(AttributeSet attrs) {
        createTextWatcher();
        parseAttributes(attrs);
    }

    private void createTextWatcher() {
        // isInEditMode is true in the layout preview, so no watcher is created there.
        if (!isInEditMode()) {
            textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // This runs after every change, including programmatic setText.
                    EasyClearEditText.notifyTextLength(EasyClearEditText.this, s.length());
                }
            };
        }
    }

    private void hideSmartIcon() {
        // Any drawable in the right slot is removed, even one that did not come from smartIcon.
        Drawable drawables[] = getCompoundDrawables();
        if (drawables != null && drawables.length == 4) {
            setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], null, drawables[3]);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    private void parseAttributes(AttributeSet attrs) {
        if (!isInEditMode()) {
            // Only the attributes actually present in the index loop are applied, so any attribute
            // that is left out keeps its field default.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.EasyClearEditText);
            int count = a.getIndexCount();
            for (int i = 0; i < count; i++) {
                int attr = a.getIndex(i);
                if (attr == R.styleable.EasyClearEditText_allowInteractive) {
                    allowInteractive = a.getBoolean(R.styleable.EasyClearEditText_allowInteractive, true);
                } else if (attr == R.styleable.EasyClearEditText_tipsIcon) {
                    int tipsIconId = a.getResourceId(R.styleable.EasyClearEditText_tipsIcon, 0);
                    // A resource id of 0 means no icon was given, so smartIcon becomes null.
                    smartIcon = (tipsIconId > 0) ? a.getResources().getDrawable(tipsIconId) : null;
                } else if (attr == R.styleable.EasyClearEditText_tag) {
                    int tagId = a.getResourceId(R.styleable.EasyClearEditText_tag, 0);
                    // The tag can be an integer resource reference or a literal value. Example:
                    // tag="3" yields 3; a reference is resolved through getInteger.
                    if (tagId > 0) {
                        smartIconTag = a.getResources().getInteger(tagId);
                    } else {
                        smartIconTag = a.getInt(R.styleable.EasyClearEditText_tag, -1);
                    }
                }
            }
            // The TypedArray must not be used after recycle, so this comes after the loop.
            a.recycle();
        }
    }

    /**
     * Update the smart icon by text length;
     */
    private void updateSmartIcon(int textLength) {
        // The icon is shown only when it goes from hidden to visible. Example: typing "a" shows
        // it, "ab" changes nothing, and deleting back to "" hides it.
        if (textLength > 0 && !iconShown) {
            showSmartIcon();
        } else if (textLength == 0) {
            hideSmartIcon();
        }
    }

    private void showSmartIcon() {
        if (smartIcon == null) {
            return;
        }
        // This is set before the setter call, which is safe because the override clears the flag
        // only when right is null, and smartIcon is non-null here.
        iconShown = true;

        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null && drawables.length == 4) {
            setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], smartIcon, drawables[3]);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, smartIcon, null);
        }
    }
}

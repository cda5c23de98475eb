/*
 * Lays out a list of Label objects as wrapping rows of tag views inside a RelativeLayout, each
 * with an optional delete mark. init reads margins, paddings and the available width from styled
 * attributes and dimension resources, and the first global layout pass sets laidOut and builds the
 * tags. After that, each addTag, addTags and removeTag rebuilds every child view through
 * layoutLabels. layoutLabels measures each tag's text, chains tags with RIGHT_OF rules and starts
 * a new row BELOW the previous row's anchor when the width runs out. Click and delete taps reach
 * the listeners with the tag and its list position.
 */
package com.yy.mobile.ui.widget.labelView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.util.ResolutionUtils;
import com.yy.union.builtin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签打点控件
 */
public class LabelView extends RelativeLayout {

    /**
     * 标签点击监听
     */
    public OnLabelClickListener            clickListener;
    /**
     * 标签删除监听
     */
    public OnLabelDeleteListener           deleteListener;
    /**
     * 布局的观察者
     */
    public ViewTreeObserver                treeObserver;
    /**
     * layout 填充
     */
    public LayoutInflater                  inflater;

    public int lineMargin;     // 行间距
    public int labelMargin;    // 标签间距
    public int textPaddingLeft;
    public int textPaddingRight;
    public int textPaddingTop;
    public int textPaddingBottom;
    /**
     * Width in pixels that rows wrap against; changing it does not rebuild the tags by itself.
     */
    public int layoutWidth;    // 布局宽度

    /**
     * getTags hands out this same list, so changes made through it show only after the next
     * rebuild.
     */
    public List<Label> tags = new ArrayList<>();   // 标签集合
    /**
     * rows counts from 1, and layout stops at the first wrap that goes past this value. With the
     * default 0, only the first row is shown and every later tag gets no view.
     */
    public int         limitRows       = 0;        // 限制行数
    /**
     * Set once by the global layout listener. Until then layoutLabels returns without building
     * anything, so tags added early are only held in the list.
     */
    public boolean     laidOut         = false;    // 是否已布局

    /**
     * 提供给Java代码使用
     */
    public LabelView(Context context) {
        super(context, null);
        init(context, null, 0);
    }

    /**
     * 提供给 XML 使用
     */
    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public LabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }



    /**
     * 绑定点击事件监听
     */
    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * 绑定删除点击事件监听
     */
    public void setOnLabelDeleteListener(OnLabelDeleteListener listener) {
        this.deleteListener = listener;
    }

    /**
     * 获取行间距
     */
    public int getLineMargin() {
        return lineMargin;
    }

    /**
     * 设置行间距
     */
    public void setLineMargin(float lineMargin) {
        // Takes dp and stores pixels. Like the other setters here, it does not rebuild existing
        // views, so the value applies from the next layoutLabels call.
        this.lineMargin = LabelUtils.dpToPx(getContext(), lineMargin);
    }

    /**
     * 获取标签水平间距
     */
    public int getLabelMargin() {
        return labelMargin;
    }

    /**
     * 设置标签水平间距
     */
    public void setLabelMargin(float labelMargin) {
        this.labelMargin = LabelUtils.dpToPx(getContext(), labelMargin);
    }

    /**
     * 获取标签集合
     */
    public List<Label> getTags() {
        return tags;
    }

    /**
     * 添加标签
     */
    public void addTag(Label tag) {
        tags.add(tag);
        layoutLabels();
    }

    /**
     * 添加多个标签
     */
    public void addTags(List<Label> tags) {
        // Appends in the given order and rebuilds once for the whole batch.
        this.tags.addAll(tags);
        layoutLabels();
    }

    /**
     * 移除标签
     */
    public void removeTag(int index) {
        // index is the position in tags, the same value passed to the listeners; List.remove
        // throws IndexOutOfBoundsException for a position outside the list.
        tags.remove(index);
        layoutLabels();
    }

    /**
     * 清空标签
     */
    public void clearTags() {
        tags.clear();
        // Removes the views directly instead of going through layoutLabels, so it clears them even
        // before the first layout pass.
        removeAllViews();
    }

    /**
     * 限制行数
     */
    public void setLimitRows(int limitRows) {
        // Not applied to views already built; it takes effect at the next rebuild by addTag,
        // addTags or removeTag.
        this.limitRows = limitRows;
    }

    /**
     * 获取限制行数
     */
    public int getLimitRows() {
        return limitRows;
    }

    /**
     * 获取标签内容与顶部间距
     */
    public int getTextPaddingTop() {
        return textPaddingTop;
    }

    /**
     * 设置标签内容与顶部间距
     */
    public void setTextPaddingTop(float textPaddingTop) {
        this.textPaddingTop = LabelUtils.dpToPx(getContext(), textPaddingTop);
    }

    /**
     * 获取标签内容与左边间距
     */
    public int getTextPaddingLeft() {
        return textPaddingLeft;
    }

    public void setTextPaddingLeft(float textPaddingLeft) {
        this.textPaddingLeft = LabelUtils.dpToPx(getContext(), textPaddingLeft);
    }

    public int getTextPaddingRight() {
        return textPaddingRight;
    }

    public void setTextPaddingRight(float textPaddingRight) {
        this.textPaddingRight = LabelUtils.dpToPx(getContext(), textPaddingRight);
    }

    public int getTexPaddingBottom() {
        return textPaddingBottom;
    }

    public void setTexPaddingBottom(float textPaddingBottom) {
        this.textPaddingBottom = LabelUtils.dpToPx(getContext(), textPaddingBottom);
    }

    @Deprecated
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Keeps the new width for later wrapping; tags already built are not rearranged here.
        this.layoutWidth = w;
    }

    /**
     * 设置布局宽度
     */
    public void setLayoutWidth(int width) {
        this.layoutWidth = width;
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        treeObserver = getViewTreeObserver();
        // The listener removes itself after it builds the tags on the first layout pass.
        treeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (!laidOut) {
                    laidOut = true;
                    layoutLabels();
                }
            }
        });

        // defStyleAttr is also passed as the default style resource. Attributes missing from the
        // XML fall back to 5dp margins and paddings.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LabelView, defStyleAttr, defStyleAttr);
        lineMargin = (int) a.getDimension(R.styleable.LabelView_labelLineMargin, LabelUtils.dpToPx(getContext(), 5));
        labelMargin = (int) a.getDimension(R.styleable.LabelView_labelMargin, LabelUtils.dpToPx(getContext(), 5));
        // Horizontal text paddings come from dimension resources, not from styled attributes, so
        // XML cannot change them.
        textPaddingLeft = (int)getContext().getResources().getDimension(R.dimen.hot_words_label_offset);
        textPaddingRight = (int)getContext().getResources().getDimension(R.dimen.hot_words_text_padding);
        textPaddingTop = (int) a.getDimension(R.styleable.LabelView_labelTextPaddingTop, LabelUtils.dpToPx(getContext(), 5));
        textPaddingBottom = (int) a.getDimension(R.styleable.LabelView_labelTextPaddingBottom, LabelUtils.dpToPx(getContext(), 5));
        // Starting width before any size change: screen width minus a reserve, 20dp unless
        // labelInitWidthReserved is set. For example, a 60px reserve on a 1080px-wide screen makes
        // rows wrap at 1020px.
        layoutWidth = ResolutionUtils.getScreenWidth(context) - (int) a.getDimension(R.styleable.LabelView_labelInitWidthReserved, LabelUtils.dpToPx(context, 20));
        // Recycled only after every attribute has been read; the TypedArray must not be used
        // afterwards.
        a.recycle();
        layoutLabels();
    }

    /**
     * 布局标签
     */
    private void layoutLabels() {
        if (!laidOut) {
            return;
        }
        // Each call starts from scratch: all old child views go, and ids, rows and anchors are
        // rebuilt from the current list order.
        removeAllViews();
        // Starts with this view's own horizontal padding so the wrap test counts it.
        float rowWidth 		= getPaddingLeft() + getPaddingRight();
        Label lastTag 		= null;
        int id 				= 1;
        int cacheHigherId 	= 1;	// 当前行首个标签的 id，用于顶部对齐
        int rows 			= 1;
        int cacheLastHigherId = 1;	// 换行时新行位于其下方的标签 id

        for (final Label tag : tags) {
            // View ids run from 1, so index (id - 1) is both this tag's list position and the view
            // id of the tag placed just before it.
            final int index = id - 1;

            // Inflated without a parent, so its placement comes only from the LayoutParams built
            // below.
            View tagView = inflater.inflate(R.layout.item_label_view, null);
            tagView.setId(id);
            TextView labelTextView = (TextView) tagView.findViewById(R.id.tv_label_item_contain);
            labelTextView.setText(tag.text);
            labelTextView.setPadding(textPaddingLeft, textPaddingTop, textPaddingRight, textPaddingBottom);
            labelTextView.setTextColor(tag.textColor);

            if (tag.backgroundRes > 0) {
                labelTextView.setBackgroundResource(tag.backgroundRes);
            }

            // Positive sizes go to TextView.setTextSize, which reads them as sp.
            if (tag.textSize > 0) {
                labelTextView.setTextSize(tag.textSize);
            }

            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The listener is read at click time, so setting it after the views exist
                        // still works; index is the position at the time the views were built.
                        clickListener.onLabelClick(tag, index);
                    }
                }
            });
            // Estimated width: the text width from the label's paint, at the size set above, plus
            // both horizontal paddings.
            float childWidth = labelTextView.getPaint().measureText(
                    (tag.text == null || tag.text.isEmpty()) ? "" : tag.text) + textPaddingLeft + textPaddingRight;

            TextView deleteTextView = (TextView) tagView.findViewById(R.id.tv_label_item_delete);
            if (tag.deletable) {
                deleteTextView.setVisibility(TextView.VISIBLE);
                deleteTextView.setText(tag.deleteText);
                deleteTextView.setPadding(0, textPaddingTop, textPaddingRight, textPaddingBottom);
                deleteTextView.setTextColor(tag.deleteTextColor);
                deleteTextView.setTextSize(LabelUtils.convertTextSize(getContext(), tag.deleteTextSize));
                deleteTextView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag is removed and all views rebuilt before the listener runs. The
                        // listener therefore sees a list without the tag, while it receives the
                        // removed tag and its former position.
                        removeTag(index);
                        if (deleteListener != null) {
                            deleteListener.onLabelDelete(tag, index);
                        }
                    }
                });
                // A deletable tag is widened by the delete text plus both horizontal paddings a
                // second time.
                childWidth += deleteTextView.getPaint().measureText(tag.deleteText) + textPaddingLeft + textPaddingRight;
            } else {
                deleteTextView.setVisibility(TextView.GONE);
            }

            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = lineMargin;
            // Wraps when the row plus this tag plus one margin would pass layoutWidth. Example
            // with layoutWidth 1000, no padding and labelMargin 10: tags of 300 and 400 fit (310
            // and 710), but a third of 300 gives 710 + 300 + 10 = 1020 and starts row 2.
            if (layoutWidth < rowWidth + childWidth + labelMargin) {
                rows += 1;

                // Ends the whole pass, so this tag and every one after it stay in tags without a
                // view.
                if (rows > limitRows) {
                    return;
                }

                // Places the new row under the previous row's anchor instead of its first tag.
                layoutParams.addRule(BELOW, cacheLastHigherId);
                // Reset to padding only; the first tag of a row gets no left margin.
                rowWidth = 0 + getPaddingLeft() + getPaddingRight();
                cacheHigherId = id;
                cacheLastHigherId = cacheHigherId;
            } else {
                // Every tag on the row aligns its top with the row's first tag.
                layoutParams.addRule(ALIGN_TOP, cacheHigherId);
                if (id != cacheHigherId) {
                    // Chains after the previous tag, whose view id is index, with labelMargin as
                    // the gap.
                    layoutParams.addRule(RIGHT_OF, index);
                    layoutParams.leftMargin = labelMargin;
                    rowWidth += layoutParams.leftMargin;
                    // A larger text size than the row's current anchor tag makes this tag the anchor
                    // that the next row is placed below.
                    if (lastTag != null && tags.get(cacheLastHigherId - 1).textSize < tag.textSize) {
                        cacheLastHigherId = id;
                    }
                }
            }
            rowWidth += childWidth;

            addView(tagView, layoutParams);
            id += 1;
            lastTag = tag;
        }
    }

    /**
     * 标签点击监听
     */
    public interface OnLabelClickListener {

        /**
         * 标签点击
         */
        void onLabelClick(Label tag, int position);
    }

    /**
     * 标签删除监听
     */
    public interface OnLabelDeleteListener {

        /**
         * 标签删除
         */
        void onLabelDelete(Label tag, int position);
    }
}

/*
 * Measures and places child views in wrapping rows, or in wrapping columns when the orientation is
 * vertical, and stores each child's computed position in its LayoutParam. onMeasure picks
 * measureHorizontal or measureVertical. Each walks the children in order, uses startRow/finishRow
 * (or startColumn/finishColumn) to open and close lines while shared cursor fields track how full
 * the current line is, then runs a second pass that turns the line lists into positionX/positionY
 * values according to gravity. Zero-sized weighted children are measured only when their line
 * closes, sharing the space left. onLayout just applies the stored positions, so it relies on a
 * measure pass having run first.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.yy.union.builtin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out its children in rows (horizontal orientation) or columns (vertical orientation),
 * wrapping to a new line when the available space runs out.
 *
 * @attr R.styleable#FlowLayout_florientation {@link R.styleable#FlowLayout_florientation}
 * @attr R.styleable#FlowLayout_flgravity {@link R.styleable#FlowLayout_flgravity}
 * @attr R.styleable#FlowLayout_verticalSpacing {@link R.styleable#FlowLayout_verticalSpacing}
 * @attr R.styleable#FlowLayout_horizontalSpacing {@link R.styleable#FlowLayout_horizontalSpacing}
 */
public class FlowLayout extends ViewGroup{

    /**
     * onMeasure compares the florientation value with these two; any other value keeps the size
     * from ViewGroup.onMeasure and measures no child.
     */
    public static final int ORIENTATION_HORIZONTAL = 2;
    public static final int ORIENTATION_VERTICAL = 3;
    /**
     * GRAVITY_AUTO and GRAVITY_UNSET share -1. In the placement passes only CENTER, END and
     * STRETCH move a line off its start edge, with STRETCH acting like END; every other value,
     * FILL included, places from the start.
     */
    public static final int GRAVITY_UNSET = -1;
    public static final int GRAVITY_START = 1;
    public static final int GRAVITY_CENTER = 2;
    public static final int GRAVITY_END = 3;
    public static final int GRAVITY_FILL = 4;
    public static final int GRAVITY_STRETCH = 5;
    public static final int GRAVITY_AUTO = -1;
    /**
     * Scratch state shared by the measure methods and the start/finish helpers. cursorX/cursorY is
     * the fill position in the current line, starting at the leading padding, and
     * currentLineHeight/currentColumnWidth is the largest cross size seen in it. maxLineWidth and
     * maxHeight keep the largest cursor value seen when a line closes.
     */
    public int cursorX = 0;
    public int currentLineHeight = 0;
    public int maxLineWidth = 0;
    public int currentColumnWidth = 0;
    public int cursorY = 0;
    public int maxHeight = 0;
    /**
     * Sum of the weights of the zero-sized weighted children collected since the last startRow or
     * startColumn; it is reset there and used as the divisor when their line closes.
     */
    public float totalWeight = 0;
    public int orientation = ORIENTATION_HORIZONTAL;
    public int gravity = GRAVITY_AUTO;
    /**
     * lineNum of the last child seen; a child whose lineNum differs closes the current line.
     * LayoutParam.lineNum defaults to the same Integer.MIN_VALUE, so children without a lineNum
     * never force a break on that account.
     */
    public int currentLineNum = Integer.MIN_VALUE;
    /**
     * A value of -1 from readAttributes means unset, and getChildHorizontalSpacing and
     * getChildVerticalSpacing read it as 0.
     */
    public int horizontalSpacing = 0;
    public int verticalSpacing = 0;
    /**
     * Per-line results built during measure: each inner list holds the child indexes of one row in
     * order, with its lineHeights and lineWidths entries at the same index. The column lists
     * mirror this for vertical orientation.
     */
    public List<List<Integer>> rows;
    public List<Integer> lineHeights;
    public List<Integer> lineWidths;
    public List<Integer> currentRow;
    public int availableWidth;
    public int availableHeight;
    public List<List<Integer>> columns;
    public List<Integer> columnWidths;
    public List<Integer> columnHeights;
    public List<Integer> currentColumn;
    /**
     * Indexes of children with size 0 and a non-zero weight that are waiting for their share; the
     * distribute methods empty it each time a line closes.
     */
    public List<Integer> weightedChildren;
    public boolean needsRelayout = false;

    public FlowLayout( Context context ) {
        this( context, null );
    }

    public FlowLayout( Context context, AttributeSet attrs ) {
        this( context, attrs, 0 );
    }

    public FlowLayout( Context context, AttributeSet attrs, int defStyleAttr ) {
        super( context, attrs, defStyleAttr );
        readAttributes( context, attrs, defStyleAttr );
    }

    /**
     * Spacing defaults to -1 so that an unset value can be told apart from an explicit 0. The
     * TypedArray is recycled in finally even if a read throws.
     */
    private void readAttributes( Context context, AttributeSet attrs, int defStyleAttr ) {
        TypedArray a = context.obtainStyledAttributes( attrs, R.styleable.FlowLayout, defStyleAttr, 0 );
        try {
            orientation = a.getInt( R.styleable.FlowLayout_florientation, ORIENTATION_HORIZONTAL );
            gravity = a.getInt( R.styleable.FlowLayout_flgravity, GRAVITY_AUTO );
            verticalSpacing = a.getDimensionPixelSize( R.styleable.FlowLayout_verticalSpacing, -1 );
            horizontalSpacing = a.getDimensionPixelSize( R.styleable.FlowLayout_horizontalSpacing, -1 );
        } finally {
            a.recycle();
        }
    }

    /**
     * Same scheme as measureHorizontal with the axes swapped: children stack downward into columns
     * limited by availableHeight, and each column moves the next one right by its widest child.
     */
    private void measureVertical( int widthMeasureSpec, int heightMeasureSpec ) {
        int widthSize = MeasureSpec.getSize( widthMeasureSpec );
        int heightSize = MeasureSpec.getSize( heightMeasureSpec );
        int widthMode = MeasureSpec.getMode( widthMeasureSpec );
        int heightMode = MeasureSpec.getMode( heightMeasureSpec );
        // Space between top and bottom padding; the fit checks compare it with cursorY, which
        // startColumn sets to getPaddingTop().
        availableHeight = heightSize - getPaddingTop() - getPaddingBottom();
        weightedChildren = new ArrayList<Integer>();
        columns = new ArrayList<List<Integer>>();
        columnWidths = new ArrayList<Integer>();
        columnHeights = new ArrayList<Integer>();
        maxHeight = 0;
        // A line change or overflow before any child has joined records this empty column, with
        // zero height and width, which shifts nothing in placement.
        startColumn();

        for( int i = 0; i < getChildCount(); ++i ) {
            View child = getChildAt( i );
            LayoutParam lp = ( LayoutParam )child.getLayoutParams();
            int childWidth = lp.width;
            int childHeight = lp.height;
            int _horizontalSpacing = getChildHorizontalSpacing( child );
            int _verticalSpacing = getChildVerticalSpacing( child );
            int childMeasuredWidth = childWidth;
            int childMeasuredHeight = childHeight;
            // A child may be measured with no width limit only when this view has no width limit
            // and the child asks for width 0; otherwise its width is forced exactly.
            int childWidthMode = widthMode == MeasureSpec.UNSPECIFIED && childWidth == 0 ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY;
            int childWidthMeasureSpec;
            int childHeightMeasureSpec1;
            // A change of lineNum closes the column even if room remains, giving the leftover
            // height, availableHeight - cursorY, to its weighted children.
            if( lp.lineNum != currentLineNum ) {
                finishColumn( availableHeight - cursorY );
                startColumn();
                currentLineNum = lp.lineNum;
            }

            // Any value other than MATCH_PARENT and WRAP_CONTENT is taken as a fixed height.
            if( lp.height != LayoutParams.MATCH_PARENT ) {
                // Zero height with a weight defers measurement: the child joins the column now but
                // adds nothing to cursorY, and distributeColumnWeight measures it when the column
                // closes.
                if( lp.height == 0 && lp.weight != 0.0F ) {
                    currentColumn.add( Integer.valueOf( i ) );
                    totalWeight = totalWeight + lp.weight;
                    weightedChildren.add( Integer.valueOf( i ) );
                } else {
                    // A wrap-content child is measured before the fit check, so the check uses its
                    // real height rather than WRAP_CONTENT.
                    if( childMeasuredHeight == LayoutParams.WRAP_CONTENT ) {
                        childWidthMeasureSpec = MeasureSpec.makeMeasureSpec( childMeasuredWidth, childWidthMode );
                        childHeightMeasureSpec1 = MeasureSpec.makeMeasureSpec( childMeasuredHeight, MeasureSpec.EXACTLY );
                        child.measure( childWidthMeasureSpec, childHeightMeasureSpec1 );
                        childMeasuredWidth = child.getMeasuredWidth();
                        childMeasuredHeight = child.getMeasuredHeight();
                    }

                    // The fit test counts margins and spacing. With availableHeight 400, cursorY
                    // 300, margins 5 and 5 and spacing 10, a 90 px child needs 410 and starts a
                    // new column, while an 80 px child fits and moves cursorY to 400.
                    if( cursorY + lp.topMargin + childMeasuredHeight + lp.bottomMargin + _verticalSpacing <= availableHeight ) {
                        currentColumn.add( Integer.valueOf( i ) );
                        cursorY += lp.topMargin + childMeasuredHeight + lp.bottomMargin + _verticalSpacing;
                        // Fixed-height children are measured only after they are placed;
                        // wrap-content ones were measured above and are not measured again.
                        if( lp.height != LayoutParams.WRAP_CONTENT ) {
                            childWidthMeasureSpec = MeasureSpec.makeMeasureSpec( childMeasuredWidth, childWidthMode );
                            childHeightMeasureSpec1 = MeasureSpec.makeMeasureSpec( childMeasuredHeight, MeasureSpec.EXACTLY );
                            child.measure( childWidthMeasureSpec, childHeightMeasureSpec1 );
                            childMeasuredWidth = child.getMeasuredWidth();
                            childMeasuredHeight = child.getMeasuredHeight();
                        }

                        // Children with no height and no vertical margins do not widen the column.
                        if( childMeasuredHeight + lp.topMargin + lp.bottomMargin != 0 ) {
                            currentColumnWidth = Math.max( currentColumnWidth, childMeasuredWidth + lp.leftMargin + lp.rightMargin + _horizontalSpacing );
                        }
                    } else {
                        // Overflow closes the column, handing its leftover height to its weighted
                        // children, and this child opens the next column, with cursorY set to this
                        // child's own extent.
                        finishColumn( availableHeight - cursorY );
                        startColumn();
                        currentColumn.add( Integer.valueOf( i ) );
                        cursorY = lp.topMargin + childMeasuredHeight + lp.bottomMargin + _verticalSpacing;
                        if( lp.height != LayoutParams.WRAP_CONTENT ) {
                            childWidthMeasureSpec = MeasureSpec.makeMeasureSpec( childMeasuredWidth, childWidthMode );
                            childHeightMeasureSpec1 = MeasureSpec.makeMeasureSpec( childMeasuredHeight, MeasureSpec.EXACTLY );
                            child.measure( childWidthMeasureSpec, childHeightMeasureSpec1 );
                            childMeasuredWidth = child.getMeasuredWidth();
                            childMeasuredHeight = child.getMeasuredHeight();
                        }

                        currentColumnWidth = Math.max( currentColumnWidth, childMeasuredWidth + lp.leftMargin + lp.rightMargin + _horizontalSpacing );
                    }
                }
            } else if( cursorY + lp.topMargin + childHeight + lp.bottomMargin + _verticalSpacing <= availableHeight ) {
                int childHeightSize = availableHeight - cursorY - lp.topMargin - lp.bottomMargin - _verticalSpacing;
                currentColumn.add( Integer.valueOf( i ) );
                // Putting cursorY at the bottom padding edge marks the column full, so
                // finishColumn raises maxHeight to the whole height.
                cursorY = heightSize - getPaddingBottom();
                if( childMeasuredHeight != LayoutParams.WRAP_CONTENT ) {
                    childWidthMeasureSpec = MeasureSpec.makeMeasureSpec( childMeasuredWidth, childWidthMode );
                    childHeightMeasureSpec1 = MeasureSpec.makeMeasureSpec( childHeightSize, MeasureSpec.EXACTLY );
                    child.measure( childWidthMeasureSpec, childHeightMeasureSpec1 );
                    childMeasuredWidth = child.getMeasuredWidth();
                    childMeasuredHeight = child.getMeasuredHeight();
                }

                currentColumnWidth = Math.max( currentColumnWidth, childMeasuredWidth + lp.leftMargin + lp.rightMargin + _horizontalSpacing );
                finishColumn( 0 );
                startColumn();
            } else {
                // A MATCH_PARENT child that does not fit closes the current column with no share
                // for its weighted children. It then sits alone in a new column, getting the full
                // available height minus margins and spacing, and that column is closed again at
                // once.
                finishColumn( 0 );
                startColumn();
                int childHeightSize = availableHeight - lp.topMargin - lp.bottomMargin - _verticalSpacing;
                currentColumn.add( Integer.valueOf( i ) );
                cursorY = heightSize - getPaddingBottom();
                if( childMeasuredHeight != LayoutParams.WRAP_CONTENT ) {
                    childWidthMeasureSpec = MeasureSpec.makeMeasureSpec( childMeasuredWidth, childWidthMode );
                    childHeightMeasureSpec1 = MeasureSpec.makeMeasureSpec( childHeightSize, MeasureSpec.EXACTLY );
                    child.measure( childWidthMeasureSpec, childHeightMeasureSpec1 );
                    childMeasuredWidth = child.getMeasuredWidth();
                    childMeasuredHeight = child.getMeasuredHeight();
                }

                currentColumnWidth = Math.max( currentColumnWidth, childMeasuredWidth + lp.leftMargin + lp.rightMargin + _horizontalSpacing );
                finishColumn( 0 );
                startColumn();
            }
        }

        // Closes the last open column, so every child index now sits in exactly one column list.
        finishColumn( availableHeight - cursorY );
        int innerX = getPaddingLeft();

        // Placement pass: each column is offset vertically by gravity, using its summed child
        // heights. Its children are then stacked top to bottom, and innerX advances by the
        // column's recorded width.
        for( int index = 0; index < columns.size(); ++index ) {
            List<Integer> column = columns.get( index );
            currentColumnWidth = columnWidths.get( index ).intValue();
            int totalHeight = columnHeights.get( index ).intValue();
            switch( gravity ) {
                case GRAVITY_CENTER:
                    // The leftover is availableHeight minus the summed measured heights, without
                    // margins or spacing. Values 400 and 300 give an offset of 50 for CENTER and
                    // 100 for END or STRETCH, added to the top padding.
                    cursorY = getPaddingTop() + ( availableHeight - totalHeight ) / 2;
                    break;
                case GRAVITY_END:
                case GRAVITY_STRETCH:
                    cursorY = getPaddingTop() + ( availableHeight - totalHeight );
                    break;
                default:
                    cursorY = getPaddingTop();
            }

            for( Integer childIndex : column ) {
                View childView = getChildAt( childIndex );
                LayoutParam childLayoutParam = ( LayoutParam )childView.getLayoutParams();
                int childHeight_ = childView.getMeasuredHeight();
                // Each child is shifted by half of its spacing on both axes. The advance below
                // adds margins and height but not spacing.
                childLayoutParam.positionY = cursorY + childLayoutParam.topMargin + getChildVerticalSpacing( childView ) / 2;
                childLayoutParam.positionX = childLayoutParam.leftMargin + innerX + getChildHorizontalSpacing( childView ) / 2;
                cursorY += childLayoutParam.topMargin + childHeight_ + childLayoutParam.bottomMargin;
            }

            innerX += currentColumnWidth;
        }

        // Integer.MIN_VALUE is the value of MeasureSpec.AT_MOST, so the content size replaces the
        // given size under both UNSPECIFIED and AT_MOST; under EXACTLY the spec size stays.
        if( widthMode == MeasureSpec.UNSPECIFIED || widthMode == Integer.MIN_VALUE ) {
            widthSize = innerX + getPaddingRight();
        }

        if( heightMode == MeasureSpec.UNSPECIFIED || heightMode == Integer.MIN_VALUE ) {
            heightSize = maxHeight + getPaddingTop() + getPaddingBottom();
        }

        setMeasuredDimension( widthSize, heightSize );
    }

    /**
     * Positions were fixed during onMeasure; the bounds passed in here are not used.
     */
    @Override
    public void onLayout( boolean changed, int l, int t, int r, int b ) {
        layoutChildren( changed, l, t, r, b );
    }

    @Override
    public void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
        // super.onMeasure sets a default size that the chosen method then replaces through
        // setMeasuredDimension.
        super.onMeasure( widthMeasureSpec, heightMeasureSpec );
        switch( orientation ) {
            case ORIENTATION_HORIZONTAL:
                measureHorizontal( widthMeasureSpec, heightMeasureSpec );
                break;
            case ORIENTATION_VERTICAL:
                measureVertical( widthMeasureSpec, heightMeasureSpec );
        }

    }

    /**
     * Gravity is applied during measure, so a change needs requestLayout to trigger a new measure
     * pass; setting the same value does nothing.
     */
    public void setGravity( int gravity ) {
        boolean needsLayout = gravity != this.gravity;
        this.gravity = gravity;
        if( needsLayout ) {
            requestLayout();
        }
    }

    /**
     * The first pass assigns each child to a row and measures it against availableWidth; a lineNum
     * change, an overflow or a MATCH_PARENT width ends a row. The second pass turns the rows into
     * positions using gravity.
     */
    private void measureHorizontal( int widthMeasureSpec, int heightMeasureSpec ) {
        int widthSize = MeasureSpec.getSize( widthMeasureSpec );
        int heightSize = MeasureSpec.getSize( heightMeasureSpec );
        int widthMode = MeasureSpec.getMode( widthMeasureSpec );
        int heightMode = MeasureSpec.getMode( heightMeasureSpec );
        availableWidth = widthSize - getPaddingLeft() - getPaddingRight();
        rows = new ArrayList<List<Integer>>();
        lineHeights = new ArrayList<Integer>();
        lineWidths = new ArrayList<Integer>();
        weightedChildren = new ArrayList<Integer>();
        maxLineWidth = 0;
        // Reset so that a lineNum left from an earlier pass does not force a break before the
        // first child.
        currentLineNum = Integer.MIN_VALUE;
        startRow();

        for( int i = 0; i < getChildCount(); ++i ) {
            View child = getChildAt( i );
            LayoutParam lp = ( LayoutParam )child.getLayoutParams();
            int childWidth = lp.width;
            int childHeight = lp.height;
            int _horizontalSpacing = getChildHorizontalSpacing( child );
            int _verticalSpacing = getChildVerticalSpacing( child );
            int childMeasuredWidth = childWidth;
            int childMeasuredHeight = childHeight;
            // Height is left unbounded only if this view's height is unspecified and the child's
            // height is 0.
            int childHeightMode = heightMode == MeasureSpec.UNSPECIFIED && childHeight == 0 ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY;
            int childWidthMeasureSpec;
            int childHeightMeasureSpec1;
            if( lp.lineNum != currentLineNum ) {
                finishRow( availableWidth - cursorX );
                startRow();
                currentLineNum = lp.lineNum;
            }

            if( lp.width != LayoutParams.MATCH_PARENT ) {
                // A zero-width weighted child adds nothing to cursorX; its width is settled in
                // distributeRowWeight when the row closes.
                if( lp.width == 0 && lp.weight != 0.0F ) {
                    totalWeight = totalWeight + lp.weight;
                    weightedChildren.add( Integer.valueOf( i ) );
                    currentRow.add( Integer.valueOf( i ) );
                } else {
                    if( childMeasuredWidth == LayoutParams.WRAP_CONTENT ) {
                        childWidthMeasureSpec = MeasureSpec.makeMeasureSpec( childMeasuredWidth, MeasureSpec.EXACTLY );
                        childHeightMeasureSpec1 = MeasureSpec.makeMeasureSpec( childMeasuredHeight, childHeightMode );
                        child.measure( childWidthMeasureSpec, childHeightMeasureSpec1 );
                        childMeasuredWidth = child.getMeasuredWidth();
                        childMeasuredHeight = child.getMeasuredHeight();
                    }

                    // With availableWidth 300 and cursorX 0, a 100 px child with margins 5 and 5
                    // and spacing 10 needs 120, fits, and moves cursorX to 120. A following 200 px
                    // child would need 340, so it starts a new row with cursorX 220.
                    if( cursorX + lp.leftMargin + childMeasuredWidth + lp.rightMargin + _horizontalSpacing <= availableWidth ) {
                        currentRow.add( Integer.valueOf( i ) );
                        cursorX += lp.leftMargin + childMeasuredWidth + lp.rightMargin + _horizontalSpacing;
                        if( lp.width != LayoutParams.WRAP_CONTENT ) {
                            childWidthMeasureSpec = MeasureSpec.makeMeasureSpec( childMeasuredWidth, MeasureSpec.EXACTLY );
                            childHeightMeasureSpec1 = MeasureSpec.makeMeasureSpec( childMeasuredHeight, childHeightMode );
                            child.measure( childWidthMeasureSpec, childHeightMeasureSpec1 );
                            childMeasuredWidth = child.getMeasuredWidth();
                            childMeasuredHeight = child.getMeasuredHeight();
                        }

                        // Zero-width children without horizontal margins add no height to the row.
                        if( childMeasuredWidth + lp.leftMargin + lp.rightMargin != 0 ) {
                            currentLineHeight = Math.max( currentLineHeight, childMeasuredHeight + lp.topMargin + lp.bottomMargin + _verticalSpacing );
                        }
                    } else {
                        // The full row closes, passing availableWidth - cursorX to its weighted
                        // children, and this child begins the next row.
                        finishRow( availableWidth - cursorX );
                        startRow();
                        currentRow.add( Integer.valueOf( i ) );
                        cursorX = lp.leftMargin + childMeasuredWidth + lp.rightMargin + _horizontalSpacing;
                        if( lp.width != LayoutParams.WRAP_CONTENT ) {
                            childWidthMeasureSpec = MeasureSpec.makeMeasureSpec( childMeasuredWidth, MeasureSpec.EXACTLY );
                            childHeightMeasureSpec1 = MeasureSpec.makeMeasureSpec( childMeasuredHeight, childHeightMode );
                            child.measure( childWidthMeasureSpec, childHeightMeasureSpec1 );
                            childMeasuredWidth = child.getMeasuredWidth();
                            childMeasuredHeight = child.getMeasuredHeight();
                        }

                        currentLineHeight = Math.max( currentLineHeight, childMeasuredHeight + lp.topMargin + lp.bottomMargin + _verticalSpacing );
                    }
                }
            } else if( cursorX + lp.leftMargin + lp.rightMargin + _horizontalSpacing <= availableWidth ) {
                int childWidthSize = availableWidth - cursorX - lp.leftMargin - lp.rightMargin - _horizontalSpacing;
                currentRow.add( Integer.valueOf( i ) );
                // cursorX at the right padding edge marks the row full, so finishRow sets
                // maxLineWidth to the full width.
                cursorX = widthSize - getPaddingRight();
                if( childMeasuredWidth != LayoutParams.WRAP_CONTENT ) {
                    childHeightMeasureSpec1 = MeasureSpec.makeMeasureSpec( childMeasuredHeight, childHeightMode );
                    childWidthMeasureSpec = MeasureSpec.makeMeasureSpec( childWidthSize, MeasureSpec.EXACTLY );
                    child.measure( childWidthMeasureSpec, childHeightMeasureSpec1 );
                    childMeasuredWidth = child.getMeasuredWidth();
                    childMeasuredHeight = child.getMeasuredHeight();
                }

                currentLineHeight = Math.max( currentLineHeight, childMeasuredHeight + lp.topMargin + lp.bottomMargin + _verticalSpacing );
                finishRow( 0 );
                startRow();
            } else {
                // With too little room even for margins and spacing, the current row closes with 0
                // left for its weighted children, and the child gets a row of its own.
                finishRow( 0 );
                startRow();
                int childWidthSize = availableWidth - lp.leftMargin - lp.rightMargin - _horizontalSpacing;
                currentRow.add( Integer.valueOf( i ) );
                cursorX = widthSize - getPaddingRight();
                if( childMeasuredWidth != LayoutParams.WRAP_CONTENT ) {
                    childHeightMeasureSpec1 = MeasureSpec.makeMeasureSpec( childMeasuredHeight, childHeightMode );
                    childWidthMeasureSpec = MeasureSpec.makeMeasureSpec( childWidthSize, MeasureSpec.EXACTLY );
                    child.measure( childWidthMeasureSpec, childHeightMeasureSpec1 );
                    childMeasuredWidth = child.getMeasuredWidth();
                    childMeasuredHeight = child.getMeasuredHeight();
                }

                currentLineHeight = Math.max( currentLineHeight, childMeasuredHeight + lp.topMargin + lp.bottomMargin + _verticalSpacing );
                finishRow( 0 );
                startRow();
            }
        }

        // Closes the last open row so its weighted children are measured and its size is recorded.
        finishRow( availableWidth - cursorX );
        int innerY = getPaddingTop();

        for( int index = 0; index < rows.size(); ++index ) {
            List<Integer> row = rows.get( index );
            currentLineHeight = lineHeights.get( index ).intValue();
            int totalWidth = lineWidths.get( index ).intValue();
            switch( gravity ) {
                case GRAVITY_CENTER:
                    // totalWidth sums only measured widths. With availableWidth 300 and totalWidth
                    // 200, CENTER starts the row 50 px past the left padding, and END or STRETCH
                    // starts it 100 px past.
                    cursorX = getPaddingLeft() + ( availableWidth - totalWidth ) / 2;
                    break;
                case GRAVITY_END:
                case GRAVITY_STRETCH:
                    cursorX = getPaddingLeft() + ( availableWidth - totalWidth );
                    break;
                case GRAVITY_START:
                default:
                    cursorX = getPaddingLeft();
            }

            for( Integer childIndex : row ) {
                View childView = getChildAt( childIndex );
                LayoutParam childLayoutParam = ( LayoutParam )childView.getLayoutParams();
                int childWidth_ = childView.getMeasuredWidth();
                // Every child in a row shares the row's top, innerY, plus its own top margin and
                // half its vertical spacing; shorter children are not centred within the row
                // height.
                childLayoutParam.positionY = childLayoutParam.topMargin + innerY + getChildVerticalSpacing( childView ) / 2;
                childLayoutParam.positionX = cursorX + childLayoutParam.leftMargin + getChildHorizontalSpacing( childView ) / 2;
                cursorX += childLayoutParam.leftMargin + childWidth_ + childLayoutParam.rightMargin;
            }

            // Row heights already include vertical margins and spacing, so rows stack with that
            // spacing between them.
            innerY += currentLineHeight;
        }

        // As in measureVertical, the content size is used unless the mode is EXACTLY; innerY
        // already includes the top padding.
        if( widthMode == MeasureSpec.UNSPECIFIED || widthMode == Integer.MIN_VALUE ) {
            widthSize = maxLineWidth + getPaddingRight() + getPaddingLeft();
        }

        if( heightMode == MeasureSpec.UNSPECIFIED || heightMode == Integer.MIN_VALUE ) {
            heightSize = innerY + getPaddingBottom();
        }

        setMeasuredDimension( widthSize, heightSize );
    }

    /**
     * Opens an empty column at the top padding and clears the weight sum; weightedChildren is left
     * alone because the finishColumn that runs before it has emptied the list.
     */
    private void startColumn() {
        currentColumn = new ArrayList<Integer>();
        currentColumnWidth = 0;
        cursorY = getPaddingTop();
        totalWeight = 0.0F;
    }

    /**
     * The parameter shadows the availableHeight field and is the space left for weighted children,
     * 0 when a MATCH_PARENT child filled the column. Weighted children are measured first so their
     * heights count in the column height that gravity uses.
     */
    private void finishColumn( int availableHeight ) {
        distributeColumnWeight( weightedChildren, availableHeight, totalWeight );
        int height = 0;
        for( Integer childIndex : currentColumn ) {
            View child = getChildAt( childIndex );
            height = height + child.getMeasuredHeight();
        }

        columnHeights.add( Integer.valueOf( height ) );
        columns.add( currentColumn );
        columnWidths.add( Integer.valueOf( currentColumnWidth ) );
        // cursorY, not the summed heights, sets the overall content height used for non-exact
        // height modes.
        maxHeight = Math.max( cursorY, maxHeight );
    }

    private void startRow() {
        currentRow = new ArrayList<Integer>();
        currentLineHeight = 0;
        cursorX = getPaddingLeft();
        totalWeight = 0.0F;
    }

    /**
     * Row counterpart of finishColumn: weighted children are measured before the measured widths
     * are summed for gravity, and maxLineWidth tracks the largest cursorX.
     */
    private void finishRow( int availableWidth ) {
        distributeRowWeight( weightedChildren, availableWidth, totalWeight );
        int width = 0;
        for( Integer childIndex : currentRow ) {
            View child = getChildAt( childIndex );
            width = width + child.getMeasuredWidth();
        }

        lineWidths.add( Integer.valueOf( width ) );
        rows.add( currentRow );
        lineHeights.add( Integer.valueOf( currentLineHeight ) );
        maxLineWidth = Math.max( cursorX, maxLineWidth );
    }

    /**
     * Measures each waiting child at an exact height of its weight / totalWeight share of
     * remainingSpace, truncated to int, and at an exact width of lp.width. Entries are removed as
     * they are handled, so the shared list is empty afterwards.
     */
    private void distributeColumnWeight( List<Integer> childrenNeedingDistribution, int remainingSpace, float totalWeight ) {
        while( childrenNeedingDistribution.size() > 0 ) {
            Integer childIndex = childrenNeedingDistribution.get( 0 );
            View child = getChildAt( childIndex.intValue() );
            LayoutParam lp = ( LayoutParam )child.getLayoutParams();
            // Weights 1 and 3 sharing 200 px give 1 / 4 * 200 = 50 and 3 / 4 * 200 = 150.
            int myWeight = ( int )( lp.weight / totalWeight * ( float )remainingSpace );
            int childWidthMeasureSpec = lp.width;
            // The column widens only when the child gets some height or has vertical margins.
            if( lp.topMargin + myWeight + lp.bottomMargin != 0 ) {
                currentColumnWidth = Math.max( currentColumnWidth, childWidthMeasureSpec + lp.leftMargin + lp.rightMargin );
            }

            int childWidthMeasureSpec1 = MeasureSpec.makeMeasureSpec( childWidthMeasureSpec, MeasureSpec.EXACTLY );
            int childHeightMeasureSpec1 = MeasureSpec.makeMeasureSpec( myWeight, MeasureSpec.EXACTLY );
            child.measure( childWidthMeasureSpec1, childHeightMeasureSpec1 );
            childrenNeedingDistribution.remove( 0 );
        }

    }

    /**
     * A child's own spacing wins unless it is -1; then the view's spacing applies, with -1 read as
     * 0. LayoutParams built in code start at 0 rather than -1, so they use 0 instead of the view's
     * spacing.
     */
    private int getChildVerticalSpacing( View child ) {
        LayoutParam lp = ( LayoutParam )child.getLayoutParams();
        int parentVerticalSpacing = verticalSpacing == -1 ? 0 : verticalSpacing;
        return lp.childVerticalSpacing != -1 ? lp.childVerticalSpacing : parentVerticalSpacing;
    }

    private int getChildHorizontalSpacing( View child ) {
        LayoutParam lp = ( LayoutParam )child.getLayoutParams();
        int parentHorizontalSpacing = horizontalSpacing == -1 ? 0 : horizontalSpacing;
        return lp.childHorizontalSpacing != -1 ? lp.childHorizontalSpacing : parentHorizontalSpacing;
    }

    /**
     * Row counterpart of distributeColumnWeight: the share becomes an exact width, while
     * childWidthMeasureSpec holds lp.height, which is used as the exact height and to grow
     * currentLineHeight before finishRow records it.
     */
    private void distributeRowWeight( List<Integer> childrenNeedingDistribution, int remainingSpace, float totalWeight ) {
        while( childrenNeedingDistribution.size() > 0 ) {
            Integer childIndex = childrenNeedingDistribution.get( 0 );
            View child = getChildAt( childIndex.intValue() );
            LayoutParam lp = ( LayoutParam )child.getLayoutParams();
            int myWeight = ( int )( lp.weight / totalWeight * ( float )remainingSpace );
            int childWidthMeasureSpec = lp.height;
            if( lp.leftMargin + myWeight + lp.rightMargin != 0 ) {
                currentLineHeight = Math.max( currentLineHeight, childWidthMeasureSpec + lp.topMargin + lp.bottomMargin );
            }

            int childWidthMeasureSpec1 = MeasureSpec.makeMeasureSpec( myWeight, MeasureSpec.EXACTLY );
            int childHeightMeasureSpec1 = MeasureSpec.makeMeasureSpec( childWidthMeasureSpec, MeasureSpec.EXACTLY );
            child.measure( childWidthMeasureSpec1, childHeightMeasureSpec1 );
            childrenNeedingDistribution.remove( 0 );
        }

    }

    /**
     * Both sizes are -1, which is MATCH_PARENT, so a child added without params takes the
     * MATCH_PARENT path in measure.
     */
    @Override
    public LayoutParam generateDefaultLayoutParams() {
        return new LayoutParam( -1, -1 );
    }

    @Override
    public LayoutParam generateLayoutParams( ViewGroup.LayoutParams p ) {
        return new LayoutParam( p );
    }

    @Override
    public LayoutParam generateLayoutParams( AttributeSet attrs ) {
        return new LayoutParam( this.getContext(), attrs );
    }

    /**
     * Uses positionX/positionY from the last measure pass as coordinates inside this view; GONE
     * children are skipped here.
     */
    private void layoutChildren( boolean changed, int leftPos, int topPos, int rightPos, int bottomPos ) {
        for( int i = 0; i < this.getChildCount(); ++i ) {
            View child = this.getChildAt( i );
            if( child.getVisibility() != GONE ) {
                LayoutParam lp = ( LayoutParam )child.getLayoutParams();
                int childLeft = lp.positionX;
                int childTop = lp.positionY;
                child.layout( childLeft, childTop, child.getMeasuredWidth() + childLeft, child.getMeasuredHeight() + childTop );
            }
        }

    }

    /**
     * The measure pass writes positionX and positionY and layoutChildren reads them; both are -1
     * until a measure pass runs.
     */
    public static class LayoutParam extends ViewGroup.MarginLayoutParams {

        public static final int UNSET_LINE_NUM = Integer.MIN_VALUE;
        public float weight = -1.0F;
        public int lineNum = Integer.MIN_VALUE;
        public int childHorizontalSpacing = 0;
        public int childVerticalSpacing = 0;
        public int positionX = -1;
        public int positionY = -1;

        public LayoutParam( int width, int height ) {
            super( width, height );
        }

        public LayoutParam( Context c, AttributeSet attrs ) {
            super( c, attrs );
            TypedArray a = c.obtainStyledAttributes( attrs, R.styleable.FlowLayout, 0, 0 );

            try {
                // weight is read with getInt and defaults to 0, while params built in code keep
                // -1; spacing defaults to -1 so the spacing getters can fall back to the view's
                // value.
                this.weight = ( float )a.getInt( R.styleable.FlowLayout_weight, 0 );
                this.lineNum = a.getInt( R.styleable.FlowLayout_lineNum, Integer.MIN_VALUE );
                this.childHorizontalSpacing = a.getDimensionPixelSize( R.styleable.FlowLayout_childHorizontalSpacing, -1 );
                this.childVerticalSpacing = a.getDimensionPixelSize( R.styleable.FlowLayout_childVerticalSpacing, -1 );
            } finally {
                a.recycle();
            }
        }

        /**
         * The flow fields keep their declared defaults here.
         */
        public LayoutParam( ViewGroup.LayoutParams source ) {
            super( source );
        }
    }
}

/*
 * Lays children out like a LinearLayout but reserves room for a divider drawable and paints it in
 * the gap before each child that gets one. The drawable, the showDividers flags and the inset come
 * from the style given to the constructor. Measuring writes the divider's width or height into
 * child margins before LinearLayout measures, and onDraw later paints the divider inside those
 * margins. Both passes ask hasDividerBeforeChild, so the space reserved and the dividers drawn
 * stay in step. Only the middle bit of showDividers leads to any divider.
 */
package com.rennonia.library.widget.topTab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

@SuppressLint("ViewConstructor")
public class DividerLinearLayout extends LinearLayout {

    /**
     * Reserved thickness comes from the drawable's intrinsic size: dividerWidth is used in
     * horizontal orientation, dividerHeight in vertical.
     */
    private Drawable divider;
    private int dividerWidth;
    private int dividerHeight;
    /**
     * Read from dividerPadding; shortens each divider at both ends, beyond the layout's padding.
     */
    private int dividerInset;
    private int showDividers;

    private static final int SHOW_DIVIDER_NONE = 0;
    private static final int SHOW_DIVIDER_BEGINNING = 1;
    private static final int SHOW_DIVIDER_MIDDLE = 2;

    /**
     * TypedArray indices below follow this order: 0 divider, 1 showDividers, 2 dividerPadding.
     */
    private static final int[] DIVIDER_ATTRS = {android.R.attr.divider, android.R.attr.showDividers, android.R.attr.dividerPadding};

    public DividerLinearLayout(Context context, int defStyle) {
        super(context);

        // No AttributeSet is passed, so the values come only from the theme attribute defStyle.
        final TypedArray array = context.obtainStyledAttributes(null, DIVIDER_ATTRS, defStyle, 0);
        setDividerDrawable(array.getDrawable(0));
        dividerInset = array.getDimensionPixelSize(2, 0);
        // With no showDividers value the mask is 0, so hasDividerBeforeChild returns false for
        // every child.
        showDividers = array.getInteger(1, SHOW_DIVIDER_NONE);
        array.recycle();
    }

    @SuppressLint("Override")
    @Override
    public void setDividerDrawable(Drawable drawable) {
        // The same drawable again would change nothing, so the relayout below is skipped.
        if (drawable == divider) {
            return;
        }
        divider = drawable;
        if (drawable != null) {
            dividerWidth = drawable.getIntrinsicWidth();
            dividerHeight = drawable.getIntrinsicHeight();
        } else {
            dividerWidth = 0;
            dividerHeight = 0;
        }
        // With no drawable the view skips onDraw. A relayout is requested because the reserved
        // margins depend on the divider size.
        setWillNotDraw(drawable == null);
        requestLayout();
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {

        final int index = indexOfChild(child);

        final int orientation = getOrientation();
        final LayoutParams params = (LayoutParams) child.getLayoutParams();
        // The margin is written into the child's own LayoutParams. For example, horizontal with a
        // 2px divider: child 1 gets leftMargin 2 when any earlier sibling is not GONE, and onDraw
        // fills that 2px gap.
        if (hasDividerBeforeChild(index)) {
            if (orientation == VERTICAL) {
                params.topMargin = dividerHeight;
            } else {
                params.leftMargin = dividerWidth;
            }
        }
        final int count = getChildCount();
        if (index == (count - 1) && hasDividerBeforeChild(count)) {
            if (orientation == VERTICAL) {
                params.bottomMargin = dividerHeight;
            } else {
                params.rightMargin = dividerWidth;
            }
        }
        super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }

    /**
     * Dividers are painted before super.onDraw, and children are drawn after onDraw, so children
     * cover any overlap.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (divider != null) {
            // A vertical layout stacks children, so its dividers are horizontal strips; the
            // reverse holds for horizontal.
            if (getOrientation() == VERTICAL) {
                drawHorizontalDividers(canvas);
            } else {
                drawVerticalDividers(canvas);
            }
        }
        super.onDraw(canvas);
    }

    private void drawHorizontalDividers(Canvas canvas) {
        final int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            final View child = getChildAt(i);
            if (child != null && child.getVisibility() != GONE) {
                if (hasDividerBeforeChild(i)) {
                    final LayoutParams params = (LayoutParams) child.getLayoutParams();
                    // Stepping back by topMargin lands on the top of the gap reserved during
                    // measuring.
                    final int top = (child.getTop() - params.topMargin);
                    drawHorizontalDivider(canvas, top);
                }
            }
        }

        if (hasDividerBeforeChild(count)) {
            final View child = getChildAt(count - 1);
            final int bottom;
            if (child == null) {
                bottom = getHeight() - getPaddingBottom() - dividerHeight;
            } else {
                bottom = child.getBottom();
            }
            drawHorizontalDivider(canvas, bottom);
        }
    }

    private void drawVerticalDividers(Canvas canvas) {
        final int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            final View child = getChildAt(i);
            if (child != null && child.getVisibility() != GONE) {
                if (hasDividerBeforeChild(i)) {
                    final LayoutParams params = (LayoutParams) child.getLayoutParams();
                    final int left = (child.getLeft() - params.leftMargin);
                    drawVerticalDivider(canvas, left);
                }
            }
        }

        if (hasDividerBeforeChild(count)) {
            final View child = getChildAt(count - 1);
            final int right;
            if (child == null) {
                right = getWidth() - getPaddingRight() - dividerWidth;
            } else {
                right = child.getRight();
            }
            drawVerticalDivider(canvas, right);
        }
    }

    private void drawHorizontalDivider(Canvas canvas, int top) {
        // The strip spans the width minus padding and inset. For example, width 300, padding 10 on
        // each side and inset 8 give left 18, right 282, with a height of dividerHeight.
        divider.setBounds(getPaddingLeft() + dividerInset, top, getWidth() - getPaddingRight() - dividerInset, top + dividerHeight);
        divider.draw(canvas);
    }

    private void drawVerticalDivider(Canvas canvas, int left) {
        // Vertical counterpart: dividerWidth wide, shortened top and bottom by padding plus inset.
        divider.setBounds(left, getPaddingTop() + dividerInset, left + dividerWidth, getHeight() - getPaddingBottom() - dividerInset);
        divider.draw(canvas);
    }

    /**
     * Returns true only when the middle flag is set and some earlier child is not GONE. Index 0
     * and index equal to the child count return false. For example, with A GONE and B visible, B
     * gets no divider because nothing visible comes before it.
     */
    private boolean hasDividerBeforeChild(int childIndex) {
        final int count = getChildCount();
        if (childIndex == 0 || childIndex == count) {
            return false;
        } else if ((showDividers & SHOW_DIVIDER_MIDDLE) != 0) {
            for (int i = childIndex - 1; i >= 0; --i) {
                if (getChildAt(i).getVisibility() != GONE) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

}

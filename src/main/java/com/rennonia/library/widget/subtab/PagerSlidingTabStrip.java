/*
 * Builds one TextView tab per pager page inside a horizontal LinearLayout and keeps the tabs in
 * step with a ViewPager that it listens to. setViewPager registers the strip as the pager's
 * page-change listener and rebuilds the tabs. onPageScrolled records the page and the swipe
 * fraction, which onDraw uses to slide the indicator between two tabs, and it also scrolls the
 * strip to keep that spot centred. onPageSelected and the idle scroll state restyle every tab from
 * selectedPosition. Most setters store a style field and then either restyle the tabs or only
 * redraw. Titles take effect only once a pager is set, because notifyDataSetChanged reads the
 * pager's adapter.
 */
package com.rennonia.library.widget.subtab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of text tabs over a ViewPager. The indicator line slides under the tabs as the pager
 * scrolls, a tap selects the tab's page, and the selected tab takes the selected text colour.
 * Titles come from setTitles, or from the adapter's page titles when none were set. Text size and
 * tab padding are given in dp; line heights in pixels.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * The strip's only child; its children are the tab TextViews in page order, and drawing,
     * scrolling and styling all index them by page position.
     */
    private final LinearLayout tabsContainer;
    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    private List<String> titles;
    private ViewPager pager;
    /**
     * currentPosition and currentPositionOffset are the page a swipe starts from and the fraction
     * moved toward the next page, as last reported by onPageScrolled; selectedPosition is the page
     * whose tab gets the selected colour and zoom.
     */
    private int currentPosition;
    private float currentPositionOffset;
    private int selectedPosition;

    private boolean shouldExpand;
    private boolean smoothScrollWhenClickTab = true;
    private boolean fadeEnabled;
    /**
     * Extra scale for the selected tab: 0.2 draws it at 1.2 times its size.
     */
    private float zoomMax;
    private Typeface typeface;
    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    private int textColor = 0xFF666666;
    private int selectedTextColor = 0xFF666666;
    /**
     * The heights and paddings are in pixels; the constructor fills them from dp defaults.
     */
    private int indicatorHeight;
    private int underlineHeight;
    private int dividerPadding;
    private int tabPadding;
    private float textSize = 14;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        // A ViewGroup skips its own onDraw unless this flag is cleared, and the indicator,
        // underline and dividers are drawn there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        // Used for every dp conversion: at density 2, the indicator is 6 px high and the tab
        // padding is 48 px.
        density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (3 * density);
        underlineHeight = (int) (1 * density);
        dividerPadding = (int) (12 * density);
        tabPadding = (int) (24 * density);
        // Keeps dividers at least 1 px wide on low-density screens.
        dividerPaint.setStrokeWidth(Math.max(1, density));
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Without a pager the titles are only stored; setViewPager applies them later.
     */
    public void setTitles(List<String> titles) {
        this.titles = titles;
        if (pager != null) {
            notifyDataSetChanged();
        }
    }

    /**
     * The pager must already have its adapter.
     */
    public void setViewPager(ViewPager pager) {
        // Detaches from the previous pager, so it no longer moves this strip.
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(this);
        }
        this.pager = pager;
        // The pager must be non-null here, since it is dereferenced at once.
        pager.addOnPageChangeListener(this);
        // The indicator and the selected style start on the pager's current page.
        currentPosition = pager.getCurrentItem();
        selectedPosition = currentPosition;
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        // Every tab is rebuilt, including its click listener and its style.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // With no adapter there are zero tabs, and onDraw then draws nothing.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title;
            // Titles may cover only the first pages: with 2 titles and 4 pages, tabs 0 and 1 use
            // the list and tabs 2 and 3 use getPageTitle.
            if (titles != null && i < titles.size()) {
                title = titles.get(i);
            } else {
                title = adapter.getPageTitle(i);
            }
            TextView tab = new TextView(getContext());
            tab.setText(title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setFocusable(true);
            // The listener keeps the index i, so a tap calls onTabClick(i).
            tab.setOnClickListener(new TabClick(this, i));
            tabsContainer.addView(tab);
        }
        updateTabStyles();
    }

    void onTabClick(int position) {
        if (pager != null) {
            // The pager's callbacks then move the indicator and restyle the tabs through the
            // listener methods below.
            pager.setCurrentItem(position, smoothScrollWhenClickTab);
        }
    }

    private void updateTabStyles() {
        // When expanding, the strip fills its width and each tab gets width 0 with weight 1, so
        // the tabs share the space equally; otherwise each tab wraps its text and the strip
        // scrolls.
        setFillViewport(shouldExpand);
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            LinearLayout.LayoutParams lp = shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tab.setLayoutParams(lp);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            if (typeface != null) {
                tab.setTypeface(typeface);
            }
            // This resets the colour and scale that onPageScrolled set on a tab mid-swipe, so only
            // the selected tab keeps the selected colour and the 1 + zoomMax scale.
            tab.setTextColor(i == selectedPosition ? selectedTextColor : textColor);
            float scale = i == selectedPosition ? 1 + zoomMax : 1;
            tab.setScaleX(scale);
            tab.setScaleY(scale);
        }
        invalidate();
    }

    /**
     * Centres the point under the indicator. With a child at left 300 and width 100, offset 0.5
     * and a strip 400 wide: 300 + 50 - 150 = 200.
     */
    private void scrollToChild(int position, float offset) {
        View child = tabsContainer.getChildAt(position);
        // A position with no tab, for example before any tabs exist, does nothing.
        if (child == null) {
            return;
        }
        // Keeps the tab under the indicator in the middle of the strip.
        int scrollX = (int) (child.getLeft() + offset * child.getWidth()) - (getWidth() - child.getWidth()) / 2;
        scrollTo(scrollX, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        // Nothing custom is drawn in the layout editor or when there are no tabs.
        if (isInEditMode() || count == 0) {
            return;
        }
        int height = getHeight();
        rectPaint.setColor(underlineColor);
        // The underline spans the whole tab row, not only the part that is visible.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        View current = tabsContainer.getChildAt(currentPosition);
        if (current != null) {
            float left = current.getLeft();
            float right = current.getRight();
            View next = tabsContainer.getChildAt(currentPosition + 1);
            // Moves both edges toward the next tab. With the current tab spanning 0 to 100, the
            // next spanning 100 to 250 and an offset of 0.4, the indicator spans 40 to 160.
            if (currentPositionOffset > 0f && next != null) {
                left = left + currentPositionOffset * (next.getLeft() - left);
                right = right + currentPositionOffset * (next.getRight() - right);
            }
            rectPaint.setColor(indicatorColor);
            canvas.drawRect(left, height - indicatorHeight, right, height, rectPaint);
        }

        dividerPaint.setColor(dividerColor);
        // Draws count - 1 dividers, at the right edge of every tab except the last.
        for (int i = 0; i < count - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page on the left of the swipe, and positionOffset runs from 0 to 1
        // toward position + 1.
        currentPosition = position;
        currentPositionOffset = positionOffset;
        scrollToChild(position, positionOffset);
        TextView from = (TextView) tabsContainer.getChildAt(position);
        TextView to = (TextView) tabsContainer.getChildAt(position + 1);
        // At offset 0 the pager is at rest, and onPageSelected or the idle state sets the final
        // styles.
        if (from != null && to != null && positionOffset > 0f) {
            if (fadeEnabled) {
                // The tab being left fades from the selected colour to the normal colour, and the
                // tab being entered does the reverse.
                from.setTextColor(blend(selectedTextColor, textColor, positionOffset));
                to.setTextColor(blend(textColor, selectedTextColor, positionOffset));
            }
            if (zoomMax > 0) {
                // With zoomMax 0.2 and an offset of 0.25, the tab being left is scaled 1.15 and
                // the tab being entered 1.05.
                from.setScaleX(1 + zoomMax * (1 - positionOffset));
                from.setScaleY(1 + zoomMax * (1 - positionOffset));
                to.setScaleX(1 + zoomMax * positionOffset);
                to.setScaleY(1 + zoomMax * positionOffset);
            }
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        selectedPosition = position;
        // Restyling snaps every tab to its final colour and scale for the new page.
        updateTabStyles();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // At rest the offset is cleared, so the indicator sits exactly under the current tab and
        // the strip is recentred on it.
        if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
            currentPositionOffset = 0f;
            scrollToChild(pager.getCurrentItem(), 0);
            updateTabStyles();
        }
    }

    /**
     * Blends each channel linearly: ratio 0 gives fromColor and 1 gives toColor. At 0.5 between
     * 0xFF000000 and 0xFFFFFFFF, each colour channel becomes (int) 127.5 = 127, giving 0xFF7F7F7F.
     */
    private static int blend(int fromColor, int toColor, float ratio) {
        int a = (int) (((fromColor >>> 24) & 0xff) * (1 - ratio) + ((toColor >>> 24) & 0xff) * ratio);
        int r = (int) (((fromColor >> 16) & 0xff) * (1 - ratio) + ((toColor >> 16) & 0xff) * ratio);
        int g = (int) (((fromColor >> 8) & 0xff) * (1 - ratio) + ((toColor >> 8) & 0xff) * ratio);
        int b = (int) ((fromColor & 0xff) * (1 - ratio) + (toColor & 0xff) * ratio);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        updateTabStyles();
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabStyles();
    }

    /**
     * Read only on the next tap, so nothing needs redrawing.
     */
    public void setSmoothScrollWhenClickTab(boolean smoothScroll) {
        this.smoothScrollWhenClickTab = smoothScroll;
    }

    public void setDividerColor(int color) {
        this.dividerColor = color;
        invalidate();
    }

    /**
     * @param paddingDp the gap above and below each divider, in dp
     */
    public void setDividerPaddingTopBottom(int paddingDp) {
        // Converted once, when set: 8 dp at density 3 is 24 px.
        this.dividerPadding = (int) (paddingDp * density);
        invalidate();
    }

    /**
     * Taken in pixels, unlike the padding setters.
     */
    public void setUnderlineHeight(int heightPx) {
        this.underlineHeight = heightPx;
        invalidate();
    }

    public void setUnderlineColor(int color) {
        this.underlineColor = color;
        invalidate();
    }

    public void setIndicatorHeight(int heightPx) {
        this.indicatorHeight = heightPx;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        this.indicatorColor = color;
        invalidate();
    }

    /**
     * @param sizeDp tab text size in dp
     */
    public void setTextSize(float sizeDp) {
        // Stored in dp and applied with COMPLEX_UNIT_DIP in updateTabStyles.
        this.textSize = sizeDp;
        updateTabStyles();
    }

    public void setSelectedTextColor(int color) {
        this.selectedTextColor = color;
        updateTabStyles();
    }

    public void setTextColor(int color) {
        this.textColor = color;
        updateTabStyles();
    }

    /**
     * When on, the text colours of the two tabs a swipe is between blend with the swipe.
     */
    public void setFadeEnabled(boolean fadeEnabled) {
        // Read only in onPageScrolled, so it takes effect on the next swipe.
        this.fadeEnabled = fadeEnabled;
    }

    /**
     * The selected tab is drawn 1 + zoomMax times larger; 0 keeps all tabs the same size.
     */
    public void setZoomMax(float zoomMax) {
        this.zoomMax = zoomMax;
        updateTabStyles();
    }

    /**
     * @param paddingDp the space left and right of each tab's text, in dp
     */
    public void setTabPaddingLeftRight(float paddingDp) {
        // The cast truncates: 10.5 dp at density 1.5 is 15.75, which becomes 15 px.
        this.tabPadding = (int) (paddingDp * density);
        updateTabStyles();
    }
}

/*
 * Shows a horizontally scrolling strip of text tabs kept in sync with a ViewPager. setViewPager
 * registers the indicator as a page listener, and reset builds one wrapper per page inside a
 * DividerLinearLayout. Each wrapper holds a TabTextView and, except on the last page, a small
 * separator image. Tab clicks go through TabClickListener to the pager, and pager changes come
 * back through onPageSelected. setCurrentItem marks the selected tab and posts a scroll to it.
 * onMeasure sets maxTabWidth, which each TabTextView reads to cap its width. A pager must be bound
 * before reset or setCurrentItem, or they fail.
 */
package com.rennonia.library.widget.topTab;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennonia.R;
import com.rennonia.library.widget.bottomTitle.PageIndicator;
import com.rennonia.presentation.application.HB100Application;

public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {

    /**
     * One listener instance is shared by every tab; it reads the index from the clicked view.
     */
    private final View.OnClickListener tabClickListener = new TabClickListener(this);
    private static final CharSequence EMPTY_TITLE = "";

    /**
     * The scroll request most recently posted, kept so it can be cancelled or posted again.
     */
    Runnable scrollRunnable;
    private final DividerLinearLayout tabContainer;
    OnTabReselectedListener reselectedListener;
    ViewPager.OnPageChangeListener pageChangeListener;
    private int selectedIndex;
    ViewPager viewPager;
    /**
     * Loaded from the application's assets each time an indicator is created.
     */
    private Typeface typeface = Typeface.createFromAsset(HB100Application.getApplication().getAssets(),"fonts/fzltxhjw.ttf");

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        setHorizontalScrollBarEnabled(false);
        tabContainer = new DividerLinearLayout(context, R.attr.vpiTabPageIndicatorStyle);
        addView(tabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnTabReselectedListener(OnTabReselectedListener reselectedListener) {
        this.reselectedListener = reselectedListener;
    }

    private int maxTabWidth;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth;
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        // Filling the viewport only under an exact width lets weighted tabs stretch across a
        // fixed-size strip.
        setFillViewport(specMode == MeasureSpec.EXACTLY);
        int tabCount = tabContainer.getChildCount();

        // Caps a single tab's width: with more than two tabs the cap is 40% of the available
        // width, with two it is half. For example, 1080px gives 432 for four tabs and 540 for two.
        // A single tab or an UNSPECIFIED mode gives -1, meaning no cap.
        if (tabCount > 1 && (specMode == MeasureSpec.EXACTLY || specMode == MeasureSpec.AT_MOST)) {
            if (tabCount > 2) {
                measuredWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
            } else {
                measuredWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
            maxTabWidth = measuredWidth;
        } else {
            this.maxTabWidth = -1;
        }

        // The width before measuring; if an exact measure changes it, tab positions have moved, so
        // the selection is applied again to scroll to the new spot.
        measuredWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int newMeasuredWidth = getMeasuredWidth();

        if (specMode == MeasureSpec.EXACTLY && measuredWidth != newMeasuredWidth) {
            setCurrentItem(selectedIndex);
        }
    }

    private void scrollToTab(int tabIndex) {
        View tabView = tabContainer.getChildAt(tabIndex);

        // Cancels any pending scroll so only the latest selection is acted on.
        if (scrollRunnable != null) {
            removeCallbacks(scrollRunnable);
        }
        scrollRunnable = new ScrollToTabRunnable(this, tabView);
        post(scrollRunnable);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removes the pending scroll, so it is posted again once the view is back in a
        // window.
        if (scrollRunnable != null) {
            post(scrollRunnable);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrollRunnable != null) {
            removeCallbacks(scrollRunnable);
        }
    }

    /**
     * The wrapper layout means each tabContainer child is a LinearLayout whose child 0 is the
     * TabTextView; setTabText and setCurrentItem depend on that order.
     */
    private void addTab(int index, CharSequence text, int resId) {
        TabTextView tabView = new TabTextView(getContext());
        tabView.tabIndex = index;
        tabView.setFocusable(true);
        tabView.setGravity(Gravity.CENTER);
        tabView.setOnClickListener(tabClickListener);
        tabView.setText(text);
        // 0 means no icon; otherwise the icon sits to the left of the text.
        if (resId != 0) {
            tabView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        }
        if (typeface != null) {
            tabView.setTypeface(typeface);
        }

        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Zero width with weight 1 makes the text take whatever the fixed-size separator leaves.
        LinearLayout.LayoutParams train = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F);
        linearLayout.addView(tabView,train);
        // separator after every tab except the last one
        if (index != viewPager.getAdapter().getCount()-1){
            ImageView imageView = new ImageView(getContext());
            // 2 by 40 pixels, centred vertically beside the text.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(2,40);
            params.gravity = Gravity.CENTER_VERTICAL;
            imageView.setLayoutParams(params);
            linearLayout.addView(imageView);
        }
        linearLayout.setBackgroundResource(R.color.white);
        // Weight 1 shares any spare width among the wrappers when the viewport is filled.
        tabContainer.addView(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));
    }

    public void setTabText(int index, CharSequence text) {
        ViewGroup tabLayout = (ViewGroup) tabContainer.getChildAt(index);

        // An index with no tab returns null from getChildAt and is ignored.
        if (tabLayout != null) {
            TabTextView tabTextView = (TabTextView) tabLayout.getChildAt(0);
            tabTextView.setText(text);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab selection in step before the page change is passed on.
        setCurrentItem(position);

        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void setViewPager(ViewPager pager) {
        // Binding the same pager again does nothing; a different one replaces the old pager's
        // listener registration.
        if (viewPager != pager) {
            if (viewPager != null) {
                viewPager.removeOnPageChangeListener(this);
            }
            PagerAdapter pagerAdapter = pager.getAdapter();

            if (pagerAdapter == null) {
                throw new IllegalStateException("ViewPager does not have adapter instance.");
            }
            this.viewPager = pager;
            pager.addOnPageChangeListener(this);
            reset();
        }
    }

    @Override
    public void reset() {
        // Rebuilds every tab from the adapter; null titles become an empty string.
        tabContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        TabIconProvider iconProvider = null;
        if (adapter instanceof TabIconProvider) {
            iconProvider = (TabIconProvider) adapter;
        }

        int count = adapter.getCount();
        for (int i = 0; i < count; ++i) {
            CharSequence text = adapter.getPageTitle(i);
            if (text == null) {
                text = EMPTY_TITLE;
            }

            int resId = 0;
            if (iconProvider != null) {
                resId = iconProvider.getIconResId(i);
            }

            addTab(i, text, resId);
        }

        // Keeps the selection inside the new page range. For example, index 5 with 3 pages becomes
        // 2.
        if (selectedIndex >= count) {
            selectedIndex = count - 1;
        }
        setCurrentItem(selectedIndex);
        requestLayout();
    }

    @Override
    public void bindViewPagerAtItem(ViewPager viewPager, int index) {
        setViewPager(viewPager);
        setCurrentItem(index);
    }

    public void setSelectedTabIndex(int index) {
        // Only stores the index; it takes effect at the next reset or at a re-selection triggered
        // by measuring.
        selectedIndex = index;
    }

    @Override
    public void setCurrentItem(int index) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        // Also moves the pager, so this path and onPageSelected can both run for one change.
        selectedIndex = index;
        viewPager.setCurrentItem(index);

        int tabCount = tabContainer.getChildCount();
        for (int i = 0; i < tabCount; ++i) {
            // Reaches through the wrapper to the TabTextView at position 0.
            View child = ((ViewGroup) tabContainer.getChildAt(i)).getChildAt(0);
            boolean isSelected = (i == index);
            child.setSelected(isSelected);
            if (isSelected) {
                scrollToTab(index);
            }
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    /**
     * Inner class so onMeasure can read the indicator's maxTabWidth.
     */
    class TabTextView extends TextView {

        /**
         * Set by addTab and read by TabClickListener to choose the page.
         */
        private int tabIndex;

        public TabTextView(Context context) {
            super(context, null, R.attr.vpiTabPageIndicatorStyle);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Measures freely first, then again at exactly the cap when too wide. For example,
            // 600px of text with a cap of 432 ends up 432 wide.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            if (maxTabWidth > 0) {
                int measuredWidth = getMeasuredWidth();
                if (measuredWidth > maxTabWidth) {
                    super.onMeasure(MeasureSpec.makeMeasureSpec(maxTabWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
                }
            }
        }

        public int getTabIndex() {
            return tabIndex;
        }
    }

    /**
     * Called by TabClickListener when the tab tapped is already the pager's current item.
     */
    public interface OnTabReselectedListener {
        void onTabReselected(int position);
    }

}

/*
 * Builds a bottom tab bar of up to five tabs under a pager that cannot be swiped, so pages change
 * only through tab taps or setCurrentItem. A tap moves the pager, and the page events forwarded by
 * the indicator reach onPageSelected. That handler repaints every icon and title in the normal
 * state, then marks the chosen one as selected. Callers must call setTitles, which collects the
 * icon and title views, and must supply normal and selected icon lists that cover every tab before
 * a page is selected or set. A click lock shared by all tabs is released by a timer task after 200
 * ms, and a second tap inside that window becomes a reselect event.
 */
package com.rennonia.library.widget.bottomTitle;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rennonia.R;
import com.rennonia.library.util.ImageUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * ViewPager自定义底部切换栏
 */
public class BottomTitleViewPager extends RelativeLayout implements ViewPager.OnPageChangeListener,
        View.OnClickListener {

    private static final int CLICK_LOCK_DELAY = 200;
    private UnderlinePageIndicator indicator;
    /**
     * The five tappable tab containers; onClick tells them apart by view id.
     */
    private RelativeLayout tabLayout1, tabLayout2, tabLayout3, tabLayout4, tabLayout5;
    private CustomViewPager viewPager;
    private LinearLayout bottomBar;
    /**
     * Title views in tab order, filled by initTabs, so index i matches page i.
     */
    private List<TextView> tabTitleViews;
    /**
     * Held per instance, so each bar reads only its own title count.
     */
    private List<String> titles;
    /**
     * Filled alongside tabTitleViews, so both lists hold one entry per title, up to five.
     */
    private List<ImageView> tabIconViews;     //标签图片
    /**
     * Notification badges, one per tab, changed only by setNotifyIcon.
     */
    private ImageView notifyDot1, notifyDot2, notifyDot3, notifyDot4, notifyDot5;
    private Context context;
    private LayoutInflater inflater;
    private View rootView;   //viewPager整体布局view
    private OnPageSelectListener pageSelectListener;
    private TabReselectListener tabReselectListener;
    /**
     * Image URIs per tab for the selected and normal states; index i must exist in each list for
     * every tab shown, or the icon loops throw IndexOutOfBoundsException.
     */
    private List<String> selectIcons, normalIcons;
    /**
     * One flag shared by all five tabs: an unlocked tap sets it, and a timer task clears it 200 ms
     * later on the timer's thread, so a tap on any tab inside that window counts as a reselect.
     */
    boolean clickLocked = false;  // 标签是否可用，防止重复点击造成 Fragment.onResume() 重复加载数据
    /**
     * Highest page index selected so far; because it starts at 1, it stays 1 while only page 0 has
     * been selected.
     */
    private int maxPosition = 1;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * 所有标签先显示默认图标，再给选中的标签显示选中图标
     *
     * @param index
     */
    private void showSelectedIcon(int index) {
        // Resetting first means only one tab shows its selected icon; with index 2 and three tabs,
        // tabs 0 to 2 load normal icons and then tab 2 gets its selected URI.
        showNormalIcons();
        imageLoader.displayImage(selectIcons.get(index), tabIconViews.get(index), ImageUtils.cacheOptions2);
    }

    /**
     * 高亮选中标签的标题
     *
     * @param title
     */
    private void highlightTitle(int title) {
        resetTitleColors();
        tabTitleViews.get(title).setTextColor(ContextCompat.getColor(context, R.color.navigation_click));
    }

    /**
     * Loops over the title count, which matches tabTitleViews only while there are at most five
     * titles, since initTabs adds no view past the fifth.
     */
    private void resetTitleColors() {
        for (int i = 0; i < getTitleLength(); i++) {
            tabTitleViews.get(i).setTextColor(ContextCompat.getColor(context, R.color.navigation_text_default));
        }
    }

    /**
     * Walks the icon views, so normalIcons needs at least as many entries as there are titled
     * tabs.
     */
    private void showNormalIcons() {
        for (int i = 0; i < tabIconViews.size(); i++) {
            imageLoader.displayImage(normalIcons.get(i), tabIconViews.get(i), ImageUtils.cacheOptions2);
        }
    }

    /**
     * The only constructor takes attributes, so the bar is built when inflated from XML; the views
     * must exist before setListeners wires them.
     */
    public BottomTitleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initViews();
        setListeners();
    }

    private void setListeners() {
        tabLayout1.setOnClickListener(this);
        tabLayout2.setOnClickListener(this);
        tabLayout3.setOnClickListener(this);
        tabLayout4.setOnClickListener(this);
        tabLayout5.setOnClickListener(this);
        // Page events are registered on the indicator rather than the pager, so onPageSelected
        // depends on setAdapter having bound the indicator to the pager.
        indicator.setOnPageChangeListener(this);
    }

    private void initViews() {
        // With this as root the layout is attached to this view and inflate returns this view, so
        // rootView is the widget itself.
        rootView = inflater.inflate(R.layout.custom_titleviewpager, this);
        indicator = (UnderlinePageIndicator) rootView.findViewById(R.id.indicator);
        bottomBar = (LinearLayout) rootView.findViewById(R.id.ll_bottom);
        notifyDot1 = (ImageView) rootView.findViewById(R.id.home_notify1);
        notifyDot2 = (ImageView) rootView.findViewById(R.id.home_notify2);
        notifyDot3 = (ImageView) rootView.findViewById(R.id.home_notify3);
        notifyDot4 = (ImageView) rootView.findViewById(R.id.home_notify4);
        notifyDot5 = (ImageView) rootView.findViewById(R.id.home_notify5);

        tabLayout1 = (RelativeLayout) rootView.findViewById(R.id.ll1);
        tabLayout2 = (RelativeLayout) rootView.findViewById(R.id.ll2);
        tabLayout3 = (RelativeLayout) rootView.findViewById(R.id.ll3);
        tabLayout4 = (RelativeLayout) rootView.findViewById(R.id.ll4);
        tabLayout5 = (RelativeLayout) rootView.findViewById(R.id.ll5);
        tabTitleViews = new ArrayList<>();
        tabIconViews = new ArrayList<>();
        viewPager = (CustomViewPager) rootView.findViewById(R.id.viewpager);

        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        try {
            // Swaps the pager's private scroller for a FixedSpeedScroller by reflection; if the
            // field lookup or the set fails, the exception is printed and the pager keeps its own
            // scroller.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext());
            mScroller.set(viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Swiping is off, so pages change only through tab taps or setCurrentItem.
        viewPager.setScrollable(false);
        // Empty until the setters replace them; showing a page before that throws on the first
        // get.
        selectIcons = new ArrayList<>();
        normalIcons = new ArrayList<>();
    }

    /**
     * Stores the caller's list without copying, so later changes to it show on the next repaint.
     */
    public void setNormalIcons(List<String> normalIcons) {
        this.normalIcons = normalIcons;
    }

    /**
     * Same storing rule as setNormalIcons; entry i is loaded when page i is selected.
     */
    public void setSelectIcons(List<String> selectIcons) {
        this.selectIcons = selectIcons;
    }

    @Override
    public void onClick(View v) {
        // Stays 0 for any id outside the five tabs, so such a view would select page 0.
        int position = 0;
        switch (v.getId()) {
            case R.id.ll1:
                position = 0;
                // A tap while unlocked takes the lock; a tap within the 200 ms window, even on
                // another tab, reports that tab as reselected.
                if (!clickLocked) {  //如果锁定，相当于重复点击
                    clickLocked = true;
                    // Each unlocked tap starts a new Timer whose task clears the shared flag.
                    new Timer().schedule(new UnlockTabOneTask(this), 200);
                } else {
                    // A quick second tap is reported only when a reselect listener is set.
                    if (tabReselectListener != null) tabReselectListener.onTabReselected(position);
                }
                break;
            case R.id.ll2:
                position = 1;
                if (!clickLocked) {  //如果锁定，相当于重复点击
                    clickLocked = true;
                    new Timer().schedule(new UnlockTabTwoTask(this), 200);
                } else {
                    if (tabReselectListener != null) tabReselectListener.onTabReselected(position);
                }
                break;
            case R.id.ll3:
                position = 2;
                if (!clickLocked) {  //如果锁定，相当于重复点击
                    clickLocked = true;
                    new Timer().schedule(new UnlockTabThreeTask(this), 200);
                } else {
                    if (tabReselectListener != null) tabReselectListener.onTabReselected(position);
                }
                break;
            case R.id.ll4:
                position = 3;
                if (!clickLocked) {  //如果锁定，相当于重复点击
                    clickLocked = true;
                    new Timer().schedule(new UnlockTabFourTask(this), 200);
                } else {
                    if (tabReselectListener != null) tabReselectListener.onTabReselected(position);
                }
                break;
            case R.id.ll5:
                position = 4;
                if (!clickLocked) {  //如果锁定，相当于重复点击
                    clickLocked = true;
                    new Timer().schedule(new UnlockTabFiveTask(this), 200);
                } else {
                    if (tabReselectListener != null) tabReselectListener.onTabReselected(position);
                }
                break;
        }
        // Runs on every tap, locked or not; the bar repaints through onPageSelected when the page
        // actually changes.
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        //没做任何处理
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        //没做任何处理
    }

    @Override
    public void onPageSelected(int position) {
        // The listener hears about the new page before the icons and titles change.
        if (pageSelectListener != null) {
            pageSelectListener.onPageSelect(position);    //添加页面选中事件
        }
        //记录一下曾经打开过最大that.position；
        if (position >= maxPosition) {
            maxPosition = position;
        }

        showSelectedIcon(position);
        highlightTitle(position);
    }

    /**
     * Each call rebuilds the icon and title view lists from the given titles.
     */
    public void setTitles(List<String> titles) {
        this.titles = titles;
        // Clearing first keeps indices aligned with pages when titles are set again; tabs four and
        // five stay visible even if the new list is shorter.
        tabIconViews.clear();
        tabTitleViews.clear();
        initTabs();
    }

    private int getTitleLength() {
        // A null list counts as zero titles, so the loops over it do nothing.
        if (titles == null) {
            return 0;
        } else {
            return titles.size();
        }
    }

    private void initTabs() {
        // Titles past the fifth match no case and get no view.
        for (int i = 0; i < getTitleLength(); i++) {
            switch (i) {
                case 0:
                    ImageView tab1_1 = (ImageView) rootView.findViewById(R.id.vp_img1);
                    tabIconViews.add(tab1_1);
                    TextView tabtv_1 = (TextView) rootView.findViewById(R.id.vp_tv1);
                    tabTitleViews.add(tabtv_1);
                    setTitleText(tabtv_1, titles.get(i));
                    break;
                case 1:
                    ImageView tab1_2 = (ImageView) rootView.findViewById(R.id.vp_img2);
                    tabIconViews.add(tab1_2);
                    TextView tabtv_2 = (TextView) rootView.findViewById(R.id.vp_tv2);
                    tabTitleViews.add(tabtv_2);
                    setTitleText(tabtv_2, titles.get(i));
                    break;
                case 2:
                    ImageView tab1_3 = (ImageView) rootView.findViewById(R.id.vp_img3);
                    tabIconViews.add(tab1_3);
                    TextView tabtv_3 = (TextView) rootView.findViewById(R.id.vp_tv3);
                    tabTitleViews.add(tabtv_3);
                    setTitleText(tabtv_3, titles.get(i));
                    break;
                case 3:
                    // Only tabs four and five are made visible here; tabs one to three keep
                    // whatever visibility the layout gives them.
                    tabLayout4.setVisibility(VISIBLE);
                    ImageView tab1_4 = (ImageView) rootView.findViewById(R.id.vp_img4);
                    tabIconViews.add(tab1_4);
                    TextView tabtv_4 = (TextView) rootView.findViewById(R.id.vp_tv4);
                    tabTitleViews.add(tabtv_4);
                    setTitleText(tabtv_4, titles.get(i));
                    break;
                case 4:
                    tabLayout5.setVisibility(VISIBLE);
                    ImageView tab1_5 = (ImageView) rootView.findViewById(R.id.vp_img5);
                    tabIconViews.add(tab1_5);
                    TextView tabtv_5 = (TextView) rootView.findViewById(R.id.vp_tv5);
                    tabTitleViews.add(tabtv_5);
                    setTitleText(tabtv_5, titles.get(i));
                    break;
            }
        }
    }

    private void setTitleText(TextView tv, String title) {
        tv.setText(title);
    }

    public void setCurrentItem(int position) {
        // Only negatives are clamped to 0; a position past the last tab throws when the icon lists
        // are read.
        if (position < 0) {
            position = 0;
        }
        // The bar is painted here directly instead of through onPageSelected, which the pager does
        // not report when it is already on that page.
        showSelectedIcon(position);
        highlightTitle(position);
        viewPager.setCurrentItem(position);
    }

    public void setAdapter(PagerAdapter adapter) {
        // A null adapter is ignored, leaving the current adapter and the indicator binding
        // unchanged.
        if (adapter != null) {
            viewPager.setAdapter(adapter);
            indicator.setViewPager(viewPager);
        }
    }

    /*
     * 设置首页各tab的标签(new)
     */
    public void setNotifyIcon(Boolean showNotify, int postion, String url) {
        // showNotify is unboxed, so it must not be null; positions outside 0 to 4 change nothing,
        // and the url is loaded only when the badge is shown.
        switch (postion) {
            case 0:
                if (showNotify) {
                    notifyDot1.setVisibility(VISIBLE);
                    imageLoader.displayImage(url, notifyDot1, ImageUtils.cacheOptions2);
                } else {
                    notifyDot1.setVisibility(GONE);
                }
                break;
            case 1:
                if (showNotify) {
                    notifyDot2.setVisibility(VISIBLE);
                    imageLoader.displayImage(url, notifyDot2, ImageUtils.cacheOptions2);
                } else {
                    notifyDot2.setVisibility(GONE);
                }
                break;
            case 2:
                if (showNotify) {
                    notifyDot3.setVisibility(VISIBLE);
                    imageLoader.displayImage(url, notifyDot3, ImageUtils.cacheOptions2);
                } else {
                    notifyDot3.setVisibility(GONE);
                }
                break;
            case 3:
                if (showNotify) {
                    notifyDot4.setVisibility(VISIBLE);
                    imageLoader.displayImage(url, notifyDot4, ImageUtils.cacheOptions2);
                } else {
                    notifyDot4.setVisibility(GONE);
                }
                break;
            case 4:
                if (showNotify) {
                    notifyDot5.setVisibility(VISIBLE);
                    imageLoader.displayImage(url, notifyDot5, ImageUtils.cacheOptions2);
                } else {
                    notifyDot5.setVisibility(GONE);
                }
                break;
        }
    }

    /**
     * Bottom Navigation Selected Listener
     */
    public interface OnPageSelectListener {
        void onPageSelect(int position);
    }

    public void setOnPageSelectListener(OnPageSelectListener onPageSelectListener) {
        pageSelectListener = onPageSelectListener;
    }

    /**
     * The listener is called from onClick when a tab is tapped while the click lock is held.
     */
    public void setDoubleClickListener(TabReselectListener onTabReselectListener) {
        tabReselectListener = onTabReselectListener;
    }

    public CustomViewPager getViewPager() {
        return viewPager;
    }

    public void hideBottomBar() {
        // Guards against the lookup in initViews having found no bottom bar.
        if (bottomBar != null) {
            bottomBar.setVisibility(View.GONE);
        }
    }
}

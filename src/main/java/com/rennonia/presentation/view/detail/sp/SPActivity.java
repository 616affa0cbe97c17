/*
 * Hosts a tabbed pager of SPFragment pages, one per entry in the classify_titles string array.
 * onCreate configures the window, sets the layout and loads the titles. setupContentView then
 * inflates the tab content with a themed inflater and builds one fragment per title with its
 * classify id. It also wires the adapter, indicator and listeners, and attaches the content to the
 * root layout. Fonts pass through Calligraphy via the wrapped base context.
 */
package com.rennonia.presentation.view.detail.sp;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.message.PushAgent;
import com.rennonia.R;
import com.rennonia.library.widget.topTab.SGridView;
import com.rennonia.library.widget.topTab.TabFragmentAdapter;
import com.rennonia.library.widget.topTab.TabPageIndicator;
import com.rennonia.library.widget.topTab.subsidy.SuperViewPager;
import com.rennonia.presentation.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SPActivity extends FragmentActivity {

    // 分享(分类)
    private RelativeLayout shareRootLayout;

    // 无数据
    private RelativeLayout noDataLayout;

    /**
     * classifyTitles, classifyIds and pageFragments are parallel: index i of each describes the
     * same page.
     */
    List<String> classifyTitles;
    List<String> classifyIds;
    View shadowView;
    SGridView moreGrid;
    SuperViewPager contentPager;
    ArrayList<BaseFragment> pageFragments;
    TabPageIndicator tabIndicator;
    TextView tabText;
    ImageView moreButton;
    LinearLayout slideLayout;
    /**
     * Starts on the first page with the more grid collapsed.
     */
    int currentIndex = 0;
    boolean moreExpanded = false;
    RotateAnimation rotateAnimation;
    TranslateAnimation translateAnimation;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its font handling to views inflated by
        // this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    // 使用默认配置，忽略系统设置（如字体大小）
    @Override
    public Resources getResources() {
        // Runs on every call, so the default configuration is applied again each time any code
        // asks for resources.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        if (res != null) {
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //去除默认背景色
        this.getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        //推送
        PushAgent.getInstance(this).onAppStart();
        setContentView(R.layout.activity_sp);
        shareRootLayout = (RelativeLayout) findViewById(R.id.rl_share_root);
        noDataLayout = (RelativeLayout) findViewById(R.id.rl_share_no_data);
        classifyTitles = new ArrayList<>();
        pageFragments = new ArrayList<>();
        // Titles must be loaded before setupContentView, whose loop runs once per title.
        Collections.addAll(classifyTitles, getResources().getStringArray(R.array.classify_titles));
        // Created empty here and filled in setupContentView, so it must exist before that call.
        classifyIds = new ArrayList<>();
        setupContentView();
    }

    private void setupContentView() {
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(SPActivity.this, R.style.StyledIndicators);
        LayoutInflater layoutInflater;
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The cloned inflater resolves view attributes against the StyledIndicators theme while
        // using this activity's inflater.
        layoutInflater = layoutInflater.cloneInContext(contextThemeWrapper);
        //主界面
        View contentView = layoutInflater.inflate(R.layout.content_home_share, shareRootLayout, false);
        moreGrid = (SGridView) contentView.findViewById(R.id.share_content_more_grid);
        contentPager = (SuperViewPager) contentView.findViewById(R.id.share_content_pager);
        tabIndicator = (TabPageIndicator) contentView.findViewById(R.id.share_content_indicator);
        tabText = (TextView) contentView.findViewById(R.id.share_content_tab_text);
        moreButton = (ImageView) contentView.findViewById(R.id.share_content_more);
        slideLayout = (LinearLayout) contentView.findViewById(R.id.share_content_slide);
        shadowView = contentView.findViewById(R.id.shadow);
        //Viewpager缓存的界面数
        contentPager.setOffscreenPageLimit(10);
        for (int i = 0; i < classifyTitles.size(); i++) {
            SPFragment fragment = new SPFragment();
            Bundle bd = new Bundle();
            // Example: four titles give classify ids 100, 0, 1, 2; the first page gets 100 and
            // page i gets i - 1.
            if (i == 0) {
                bd.putInt("classify_id", 100);
                classifyIds.add(String.valueOf(100));
            } else {
                bd.putInt("classify_id", i - 1);
                classifyIds.add(String.valueOf(i - 1));
            }
            fragment.setArguments(bd);
            // Because i equals the current size, inserting at i appends.
            pageFragments.add(i, fragment);
        }
        // The adapter receives the fragments and titles as parallel lists of the same length.
        TabFragmentAdapter adapter = new TabFragmentAdapter(SPActivity.this, getSupportFragmentManager(), pageFragments, classifyTitles);
        contentPager.setAdapter(adapter);
        //是否可以滚动
        contentPager.setIsCanScroll(true);
        tabIndicator.setViewPager(contentPager);
        // The layout keeps the strip hidden until it has a pager, since measuring it needs one.
        tabIndicator.setVisibility(View.VISIBLE);
        // Page changes are observed through the indicator, which was bound to the pager on the
        // line above.
        tabIndicator.setOnPageChangeListener(new SPPageChangeListener(this));
        moreButton.setOnClickListener(new TopTabToggleListener(this));
        shareRootLayout.addView(contentView);
        //隐藏无数据页面
        noDataLayout.setVisibility(View.GONE);
    }
}

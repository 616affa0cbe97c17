package com.rennonia.presentation.view.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import com.umeng.analytics.MobclickAgent;
import com.rennonia.R;
import com.rennonia.presentation.application.HB100Application;
import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.util.AppState;
import com.rennonia.library.widget.topTab.SGridView;
import com.rennonia.library.widget.topTab.TabFragmentAdapter;
import com.rennonia.library.widget.topTab.TabPageIndicator;
import com.rennonia.library.widget.topTab.subsidy.SuperViewPager;
import com.rennonia.presentation.model.localevent.DragControl;
import com.rennonia.presentation.model.sharelist.ShareType;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.view.base.BaseFragment;
import com.rennonia.presentation.view.home.fragment.sub.ShareListFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享赚Tab: a pager of ShareListFragment pages, one per share category, with a tab strip and a
 * drop-down grid of all categories. The fields below are package-visible because the page and
 * tab listeners read and write them.
 */
public class ShareFragment extends BaseFragment {

    SuperViewPager viewPager;
    List<BaseFragment> fragments;
    int currentPage = 0;
    /**
     * Category titles in tab order; items holds each category's type id as a string, in the same
     * order.
     */
    List<String> labels;
    List<String> items;
    /** Drop-down grid of all categories. */
    SGridView tabList;
    boolean expanded = false;
    View arrowView;
    /** Shadow over the pager while the grid is open; a tap on it closes the grid. */
    View closeButton;
    View openButton;
    View expandedTitle;
    /** The tab strip, shown while the grid is closed. */
    TabPageIndicator collapsedTitle;
    RotateAnimation rotateCloseAnim;
    TranslateAnimation hideAnim;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating through a clone themed with StyledIndicators gives the tab views that style.
        return super.onCreateView(inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.StyledIndicators)),
                container, savedInstanceState);
    }

    @Override
    public void onInit() {
        // Views are looked up once; repeated onInit calls keep the existing references.
        if (null == viewPager) {
            tabList = (SGridView) findView(R.id.share_content_more_grid);
            viewPager = (SuperViewPager) findView(R.id.share_content_pager);
            collapsedTitle = (TabPageIndicator) findView(R.id.share_content_indicator);
            expandedTitle = findView(R.id.share_content_tab_text);
            arrowView = findView(R.id.share_content_more);
            openButton = findView(R.id.share_content_slide);
            closeButton = findView(R.id.shadow);
        }
    }

    @Override
    public void onShow() {
        // The pages are built once, from the categories the server lists.
        if (null == fragments) {
            ApiRequests.postShareTypeList(getActivity(), UserManager.getInstance(getActivity()).getUser().getId(),
                    new ShareTypeResponseHandler(this));
        }
    }

    /**
     * One ShareListFragment page a category, in the server's order; each lists the articles of
     * its category's type id (type 0 also shows the share tip).
     */
    void setupPages(List<ShareType> types) {
        labels = new ArrayList<>();
        items = new ArrayList<>();
        fragments = new ArrayList<>();
        for (int i = 0; i < types.size(); i++) {
            ShareListFragment fragment = new ShareListFragment();
            Bundle bd = new Bundle();
            bd.putInt("typeid", types.get(i).getId());
            bd.putSerializable("pager", viewPager);
            fragment.setArguments(bd);
            fragments.add(i, fragment);
            labels.add(types.get(i).getTypename());
            items.add(String.valueOf(types.get(i).getId()));
        }
        viewPager.setAdapter(new TabFragmentAdapter(getActivity(), getChildFragmentManager(), fragments, labels));
        // TabPageListener loads pages only while this is set.
        viewPager.setIsCanScroll(true);
        collapsedTitle.setViewPager(viewPager);
        // The strip stays hidden until it has a pager, since measuring it needs one.
        collapsedTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHide() {
        // Page changes are observed through the tab strip, not set on the pager directly.
        collapsedTitle.setOnPageChangeListener(new TabPageListener(this));
        arrowView.setOnClickListener(new TopTabClickListener(this));
    }

    @Override
    public void onReleaseView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.content_home_share;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records this tab, so the next tab shown clears the image memory cache this list filled.
        if (isVisibleToUser) {
            AppState.setCurrentTab(HB100Application.getApplication().getString(R.string.home_tab5));
        }
    }

    @Override
    public void onLoad() {
        DragControl dragControl = DragControl.getInstance();
        dragControl.setIsHome(false);
        EventBus.getDefault().post(dragControl);
        MobclickAgent.onEventValue(getActivity(), "home_share", null, 0);
    }
}

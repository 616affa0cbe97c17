/*
 * Fades the home header views against the sticky header and tab bar as the list scrolls, reading
 * the sizes and views from HomeNewFragment. The scroll offset falls into one of three zones set by
 * the top view height and the stick bar height, and each zone sets its own alpha values. Every
 * scroll passes the adjusted offset to handleScrollOffset. When scrolling stops inside the fading
 * zone, the list snaps back to the top.
 */
package com.rennonia.presentation.view.home.fragment;

import android.widget.AbsListView;

/**
 * 列表滚动监听
 */
class HomeListScrollListener implements AbsListView.OnScrollListener {
    final HomeNewFragment owner;

    HomeListScrollListener(HomeNewFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // When the list comes to rest above topView height minus stickHead height, it scrolls back
        // to position 0 and all four header views are made fully opaque again.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {//滚动停止时
            if (owner.getScrollY() < (float) (owner.topView.getHeight() - owner.stickHead.getHeight())) {
                view.smoothScrollToPosition(0, 0);//滚动到顶部
                owner.headRl0.setAlpha(1.0F);
                owner.headRl1.setAlpha(1.0F);
                owner.headRl2.setAlpha(1.0F);
                owner.vrCodeLayout.setAlpha(1.0F);
            }
        }
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Zones: below topHeight − barHeight the header fades; from there up to topHeight the tab
        // bar fades in; beyond topHeight everything is opaque.
        if (owner.topView != null) {
            float scrollY = owner.getScrollY();
            float topHeight = owner.topView.getHeight();
            float stickBarHeight = owner.stickBar.getHeight();
            float tabHeight = (float) owner.stickHeight;

            if (scrollY < (topHeight - stickBarHeight)) {
                // A negative offset is clamped to 0 so that the header alpha never goes above 1.
                if (scrollY < 0) {
                    scrollY = 0;
                }

                if (owner.stickHead.getAlpha() != 0) {
                    owner.stickHead.setAlpha(0.0F);
                }

                // With top 600 and bar 100, scrollY 250 gives 1 − 250/500 = 0.5. The floor of 0.1
                // applies from scrollY 450 onward.
                float newAlpha = (1.0F - scrollY / (topHeight - stickBarHeight));
                if (newAlpha < 0.1) {
                    newAlpha = 0.1F;
                }
                owner.headRl0.setAlpha(newAlpha);//列表头部标题透明
                owner.headRl1.setAlpha(newAlpha);
                owner.headRl2.setAlpha(newAlpha);
                owner.vrCodeLayout.setAlpha(newAlpha);
            } else if (scrollY < topHeight) {
                if (owner.stickHead.getAlpha() != 1.0F) {
                    owner.stickHead.setAlpha(1.0F);
                }

                // headRl0 stands in for all four header views here, because this listener always
                // sets them together.
                if (owner.headRl0.getAlpha() != 0) {
                    owner.headRl0.setAlpha(0.0F);//列表头部标题隐藏
                    owner.headRl1.setAlpha(0.0F);
                    owner.headRl2.setAlpha(0.0F);
                    owner.vrCodeLayout.setAlpha(0.0F);//二维码隐藏
                }

                float stickBarStartY = (topHeight - stickBarHeight);
                // With top 600 and bar 100, this zone starts at 500; scrollY 560 gives (560 −
                // 500)/100 = 0.6.
                float newAlpha = (scrollY - stickBarStartY) / stickBarHeight;
                // Uses the same 0.1 floor as the header fade, so the bar never becomes fully
                // transparent in this zone.
                if (newAlpha < 0.1) {
                    newAlpha = 0.1F;
                }
                owner.stickBar.setAlpha(newAlpha);//tab标题透明
            } else {
                if (owner.stickHead.getAlpha() != 1.0F || owner.stickBar.getAlpha() != 1.0F) {
                    owner.stickHead.setAlpha(1.0F);//随动头部完全显示
                    owner.stickBar.setAlpha(1.0F);//tab标题完全显示
                }
            }

            // Only the first zone clamps scrollY. For example, scrollY 560, stickOffset 20 and
            // stickHeight 80 pass 500 to handleScrollOffset.
            owner.handleScrollOffset(scrollY + owner.stickOffset - tabHeight);
        }
    }

}

/*
 * A horizontally scrolling bar of nine text tabs in which exactly one tab is highlighted. Taps go
 * to HsvClickListener, which highlights the tab through selectTab and reports a bar type string to
 * OnBarSelectListener. setSel goes the other way: it maps a bar type to a tab, highlights it and
 * scrolls the bar. selectedIndex is the only selection state, and every path changes it through
 * selectTab.
 */
package com.rennonia.library.widget.hsv;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.rennonia.R;

import java.util.ArrayList;
import java.util.List;

public class HomeHSV extends HorizontalScrollView {

    /**
     * Filled by initViews in on-screen order; positions 0 to 8 are the tab indexes that setSel and
     * HsvClickListener use.
     */
    private List<TextView> tabs;
    private int selectedIndex = 0;
    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initViews attaches it.
     */
    private View.OnClickListener clickListener = new HsvClickListener(this);
    private Context context;

    public HomeHSV(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public HomeHSV(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public HomeHSV(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    // Maps a bar type to its tab index; unknown types select the first tab
    public void setSel(String sel) {
        // A null sel throws NullPointerException from the string switch; types "5" and "9" have no
        // case and fall back to index 0.
        int index = 0;
        switch (sel) {
            case "0":
                index = 0;
                break;
            case "1":
                index = 1;
                break;
            case "2":
                index = 2;
                break;
            case "3":
                index = 3;
                break;
            case "4":
                index = 4;
                break;
            case "6":
                index = 5;
                break;
            case "7":
                index = 6;
                break;
            case "8":
                index = 7;
                break;
            case "10":
                index = 8;
                break;
        }
        selectTab(index);
        // Worked offsets with x67 as one step: indexes 0 to 2 give 0, 4 and 5 give 3 steps, and
        // index 3 also reaches the last branch and gives 3 steps; index 8 (type "10") gives 8
        // steps.
        int dx;
        if (index < 3) {
            dx = 0;
        } else if (index > 3 && index <= 5) {
            dx = 3 * context.getResources().getDimensionPixelOffset(R.dimen.x67);
        } else {
            dx = index * context.getResources().getDimensionPixelOffset(R.dimen.x67);
        }

        smoothScrollTo(dx, 0);
    }

    /**
     * Repaints only when the position changes, so reselecting the current tab does nothing
     * visible; a position outside 0 to 8 throws IndexOutOfBoundsException.
     */
    final void selectTab(int position) {
        if (selectedIndex != position) {
            tabs.get(selectedIndex).setBackgroundResource(R.drawable.bg_hsv_un);
            tabs.get(selectedIndex).setTextColor(Color.parseColor("#333333"));

            tabs.get(position).setTextColor(Color.parseColor("#ffffff"));
            tabs.get(position).setBackgroundResource(R.drawable.bg_hsv_y);
        }
        selectedIndex = position;
    }

    private void initViews() {
        View.inflate(context, R.layout.home_hsv, this);
        tabs = new ArrayList<>();
        TextView hsv_tv_tuijian = (TextView) findViewById(R.id.hsv_tv_tuijian);
        TextView hsv_tv_wxgz = (TextView) findViewById(R.id.hsv_tv_wxgz);
        TextView hsv_tv_add = (TextView) findViewById(R.id.hsv_tv_add);
        TextView hsv_tv_circle = (TextView) findViewById(R.id.hsv_tv_circle);
        TextView hsv_tv_vote = (TextView) findViewById(R.id.hsv_tv_vote);
        TextView hsv_tv_download = (TextView) findViewById(R.id.hsv_tv_download);
        TextView hsv_tv_lcbk = (TextView) findViewById(R.id.hsv_tv_lcbk);
        TextView hsv_tv_xyk = (TextView) findViewById(R.id.hsv_tv_xyk);
        TextView hsv_tv_other = (TextView) findViewById(R.id.hsv_tv_other);

        tabs.add(hsv_tv_tuijian);
        tabs.add(hsv_tv_wxgz);
        tabs.add(hsv_tv_add);
        tabs.add(hsv_tv_circle);
        tabs.add(hsv_tv_vote);
        tabs.add(hsv_tv_download);
        tabs.add(hsv_tv_lcbk);
        tabs.add(hsv_tv_xyk);
        tabs.add(hsv_tv_other);

        hsv_tv_tuijian.setOnClickListener(clickListener);
        hsv_tv_wxgz.setOnClickListener(clickListener);
        hsv_tv_add.setOnClickListener(clickListener);
        hsv_tv_circle.setOnClickListener(clickListener);
        hsv_tv_vote.setOnClickListener(clickListener);
        hsv_tv_download.setOnClickListener(clickListener);
        hsv_tv_lcbk.setOnClickListener(clickListener);
        hsv_tv_xyk.setOnClickListener(clickListener);
        hsv_tv_other.setOnClickListener(clickListener);

        // Highlights the first tab by hand to match the initial selectedIndex of 0, because
        // selectTab(0) would skip the repaint.
        hsv_tv_tuijian.setBackgroundResource(R.drawable.bg_hsv_y);
        hsv_tv_tuijian.setTextColor(Color.parseColor("#ffffff"));
    }


    /**
     * Package-private so HsvClickListener can read it directly; while it is null, taps only move
     * the highlight.
     */
    OnBarSelectListener listener;

    public void setOnBarSeclect(OnBarSelectListener l) {
        listener = l;
    }

    public interface OnBarSelectListener {
        void onBarSelected(String type);
    }
}
